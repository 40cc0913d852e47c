/*
 * Property delegate that reads and writes via injected decode and encode functions, keyed by
 * property name, using CloudABManager's context.
 */
package com.cloud.cloud_ab.util

import android.content.Context
import com.cloud.cloud_ab.CloudABManager
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class SPAdProperty<T>(
	private val encode: (Context?, String, T) -> Unit,
	private val decode: (Context?, String, T) -> Any?,
	private val defaultValue: T
) : ReadWriteProperty<SPOwner, T> {

	override fun getValue(thisRef: SPOwner, property: KProperty<*>): T {
		// decode receives defaultValue to fall back on; its Any? result is cast to T unchecked.
		return decode(CloudABManager.context, property.name, defaultValue) as T
	}

	override fun setValue(thisRef: SPOwner, property: KProperty<*>, value: T) {
		encode(CloudABManager.context, property.name, value)
	}
}
