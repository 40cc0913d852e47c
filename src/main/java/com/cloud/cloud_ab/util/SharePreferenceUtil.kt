package com.cloud.cloud_ab.util

import android.content.Context

/**
 * Backs the SPOwner delegates. The type of the value (or of the default) picks the
 * SharedPreferences method; anything other than Int, Long or Boolean is a String?.
 * Without a context, reads give the default and writes are dropped.
 */
object SharePreferenceUtil {

    private const val SP_FILE_NAME = "cloud_ab_sp"

    private fun preferences(context: Context?) = context?.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE)

    fun <T> setParam(context: Context?, key: String, value: T) {
        val editor = preferences(context)?.edit() ?: return
        when (value) {
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Boolean -> editor.putBoolean(key, value)
            else -> editor.putString(key, value as String?)
        }
        editor.apply()
    }

    fun <T> getParam(context: Context?, key: String, default: T): Any? {
        val sp = preferences(context) ?: return default
        return when (default) {
            is Int -> sp.getInt(key, default)
            is Long -> sp.getLong(key, default)
            is Boolean -> sp.getBoolean(key, default)
            else -> sp.getString(key, default as String?)
        }
    }
}
