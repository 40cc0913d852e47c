/*
 * The read side of the builder, which the CloudABConfig constructor uses to pull each setting.
 */
package com.cloud.cloud_ab.config

interface ICloudABConfigBuilder {
    fun getIsTestEnvironment(): Boolean
    fun getEnableLogging(): Boolean
    fun getGaid(): String
    fun getLanguage(): String
    fun getVersion(): String
    fun getCountry(): String
}
