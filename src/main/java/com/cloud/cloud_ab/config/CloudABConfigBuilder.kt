/*
 * Collects settings through chained setters that each change and return this same instance. The
 * getters then hand the values to CloudABConfig, which reads them all when build() is called.
 * Unset strings come back as "" rather than null, and unset flags stay false. The builder can be
 * changed and built again to get another config without touching earlier ones.
 */
package com.cloud.cloud_ab.config

class CloudABConfigBuilder : ICloudABConfigBuilder {
    private var _isTestEnvironment: Boolean = false
    private var _enableLog:Boolean = false
    private var _gaid:String? = null
    private var _language:String? = null
    private var _version:String? = null
    private var _country:String? = null

    fun setCountry(country:String?): CloudABConfigBuilder{
        _country = country
        return this
    }
    fun setVersion(version:String?): CloudABConfigBuilder{
        _version = version
        return this
    }
    fun setLanguage(language:String?): CloudABConfigBuilder{
        _language = language
        return this
    }

    fun setGaid(gaid:String?): CloudABConfigBuilder{
        _gaid = gaid
        return this
    }

    fun setIsTestEnvironment(isTestEnvironment:Boolean): CloudABConfigBuilder{
        _isTestEnvironment = isTestEnvironment
        return this
    }

    fun setEnableLog(enableLog:Boolean): CloudABConfigBuilder{
        _enableLog = enableLog
        return this
    }

    override fun getIsTestEnvironment(): Boolean {
        return _isTestEnvironment
    }

    override fun getEnableLogging(): Boolean {
        return _enableLog
    }

    /**
     * Null becomes "": after setGaid(null), a built config has gaid equal to "". Language, version
     * and country work the same way.
     */
    override fun getGaid(): String {
        return _gaid ?: ""
    }

    override fun getLanguage(): String {
        return _language ?: ""
    }

    override fun getVersion(): String {
        return _version ?: ""
    }

    override fun getCountry(): String {
        return _country ?: ""
    }


    /**
     * Each call makes a new config from the values set so far.
     */
    fun build(): CloudABConfig {
        return CloudABConfig(this)
    }
}
