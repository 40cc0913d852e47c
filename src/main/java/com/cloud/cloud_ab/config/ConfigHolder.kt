/*
 * Keeps one shared CloudABConfig plus host and project settings read as UTF-8 JSON from the app's
 * assets. Each getter falls back to a default when nothing is stored. For the config, the default
 * has test mode and logging off and empty strings. For host and project, the default is EMPTY. The
 * asset folder is chosen from config.isTestEnvironment, so setConfig must run before the read
 * methods, or they read from the prod folder.
 */
package com.cloud.cloud_ab.config

import com.cloud.cloud_ab.CloudABManager
import com.cloud.cloud_ab.util.FileUtil
import com.cloud.cloud_ab.util.LogUtil
import java.io.File

internal object ConfigHolder {

    private var _config: CloudABConfig? = null
    private val defaultConfig: CloudABConfig = CloudABConfigBuilder().build()
    /**
     * Returns the stored config, or the default built config when setConfig has not run.
     */
    val config: CloudABConfig get() = _config ?: defaultConfig

    private var _hostConfig: HostConfig? = null
    private val defaultHostConfig: HostConfig = HostConfig.EMPTY
    val hostConfig: HostConfig get() = _hostConfig ?: defaultHostConfig
    private var _projectConfig: ProjectConfig? = null
    private val defaultProjectConfig: ProjectConfig = ProjectConfig.EMPTY
    val projectConfig: ProjectConfig get() = _projectConfig ?: defaultProjectConfig

    fun setConfig(config: CloudABConfig) {
        _config = config
    }


    fun readHostConfig() {
        // With no context, nothing is read and any earlier value is kept.
        CloudABManager.context?.let {
            val assetManager = it.assets
            val filePath = "$assetsChildPath${File.separator}${FileUtil.HOST_CONFIG_JSON_NAME}"

            // A failure to open or parse the file is logged, and the value is set to null. This
            // drops any earlier good read, so hostConfig returns EMPTY.
            _hostConfig = try {
                assetManager.open(filePath).bufferedReader(Charsets.UTF_8).use { reader ->
                    FileUtil.gson.fromJson(reader.readText(), HostConfig::class.java)
                }
            } catch (e: Exception) {
                LogUtil.printLog(e.stackTraceToString())
                null
            }
        }
    }

    fun readProjectConfig() {
        CloudABManager.context?.let {
            val assetManager = it.assets
            val filePath = "$assetsChildPath${File.separator}${FileUtil.PROJECT_CONFIG_JSON_NAME}"

            // Works like readHostConfig. A failure stores null, so projectConfig falls back to
            // ProjectConfig.EMPTY.
            _projectConfig = try {
                assetManager.open(filePath).bufferedReader(Charsets.UTF_8).use { reader ->
                    FileUtil.gson.fromJson(reader.readText(), ProjectConfig::class.java)
                }
            } catch (e: Exception) {
                LogUtil.printLog(e.stackTraceToString())
                null
            }
        }
    }

    /**
     * For example, with isTestEnvironment true the host file path becomes "cloud_ab_test" +
     * separator + HOST_CONFIG_JSON_NAME.
     */
    private val assetsChildPath: String
        get() = if (this.config.isTestEnvironment) "cloud_ab_test" else "cloud_ab_prod"
}
