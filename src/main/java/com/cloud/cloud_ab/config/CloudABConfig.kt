/*
 * Holds the SDK settings as read-only values. Each value is read once from the builder when the
 * object is constructed, so later changes to the builder do not affect it.
 */
package com.cloud.cloud_ab.config

class CloudABConfig internal constructor(builder: ICloudABConfigBuilder){
    /**
     * Keeps the Java getter named getIsTestEnvironment instead of the default isTestEnvironment.
     */
    @get:JvmName("getIsTestEnvironment")
    val isTestEnvironment:Boolean = builder.getIsTestEnvironment()
    val enableLog:Boolean = builder.getEnableLogging()
    /**
     * The type is nullable, but CloudABConfigBuilder turns an unset string into "", so configs
     * built with it never hold null here.
     */
    val gaid:String? = builder.getGaid()
    val language:String? = builder.getLanguage()
    val version:String? = builder.getVersion()
    val country:String? = builder.getCountry()

    override fun toString(): String {
        return "CloudABConfig{" +
                "isTestEnvironment=" + isTestEnvironment +
                ", enableLog=" + enableLog +
                ", gaid='" + gaid + '\'' +
                ", language='" + language + '\'' +
                ", version='" + version + '\'' +
                ", country='" + country + '\'' +
                '}'
    }
}
