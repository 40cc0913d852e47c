/*
 * Builds SPAdProperty objects that pair SharePreferenceUtil's setParam and getParam with a
 * default: null for String, 0 for Int and Long, false for Boolean.
 */
package com.cloud.cloud_ab.util

/**
字符串 String
 */
fun spString(
    default: String? = null
): SPAdProperty<String?> {
    // Only the String variant allows a null default; all four pass the same two references, which
    // must match SPAdProperty's type argument.
    return SPAdProperty(
        SharePreferenceUtil::setParam,
        SharePreferenceUtil::getParam,
        default
    )
}

/**
Int
 */
fun spInt(
    default: Int = 0
): SPAdProperty<Int> {
    return SPAdProperty(
        SharePreferenceUtil::setParam,
        SharePreferenceUtil::getParam,
        default
    )
}

/**
Long
 */
fun spLong(
    default: Long = 0
): SPAdProperty<Long> {
    return SPAdProperty(
        SharePreferenceUtil::setParam,
        SharePreferenceUtil::getParam,
        default
    )
}

/**
Boolean
 */
fun spBoolean(
    default: Boolean = false
): SPAdProperty<Boolean> {
    return SPAdProperty(
        SharePreferenceUtil::setParam,
        SharePreferenceUtil::getParam,
        default
    )
}
