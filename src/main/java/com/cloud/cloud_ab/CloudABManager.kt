/*
 * Fetches A/B experiment entries from the server, keeps them as JSON with a sync time in
 * QuickSpConstants, and then serves single entries by key. queryCloudABInfo launches a coroutine
 * in the process lifecycle scope. It skips the request when a job is active or data is already
 * stored. isCloudABInfoReady checks the two stored values, and getCloudABInfo parses the JSON
 * again on each call. CloudABInitializer must set context first.
 */
package com.cloud.cloud_ab

import android.annotation.SuppressLint
import android.content.Context
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.cloud.cloud_ab.config.ConfigHolder
import com.cloud.cloud_ab.model.TargetCloudABInfo
import com.cloud.cloud_ab.network.RetrofitClient
import com.cloud.cloud_ab.network.flow.withSyncRequest
import com.cloud.cloud_ab.network.model.req.QueryABInfoReqModel
import com.cloud.cloud_ab.network.model.req.UserInfoModel
import com.cloud.cloud_ab.network.model.resp.QueryABInfoRespModel
import com.cloud.cloud_ab.util.LogUtil
import com.cloud.cloud_ab.util.QuickSpConstants
import com.google.gson.Gson
import kotlin.reflect.jvm.javaType
import kotlin.reflect.typeOf
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

@SuppressLint("StaticFieldLeak")
object CloudABManager {

    /**
     * Set by CloudABInitializer.init. While it is null, a launched query logs and returns without
     * a request.
     */
    internal var context: Context? = null

    /**
     * The last launched query. While it is active, further calls return at once.
     */
    private var queryJob: Job? = null

    /**
     * Synchronized so the active check and the assignment of queryJob happen together, and two
     * threads cannot both launch.
     */
    @Synchronized
    fun queryCloudABInfo(
        callback: IQueryResult? = null,
        doOnResponseSuccess: () -> Unit = {}
    ) {
        if (queryJob?.isActive == true) {
            LogUtil.printLog("already has query job, return")
            return
        }

        queryJob = ProcessLifecycleOwner.get().lifecycleScope.launch {
            if (context == null) {
                LogUtil.printLog("context is null, may be you forget init")
                return@launch
            }

            // When data is already stored, the success action runs but callback is not called.
            if (isCloudABInfoReady()) {
                doOnResponseSuccess()
                LogUtil.printLog("already has cloud ab info")
                return@launch
            }

            // 记录开始时间
            val start = System.currentTimeMillis()

            // 开始请求
            val requestResult = withSyncRequest {
                // Built inside the request block, so ConfigHolder values are read when the request
                // starts.
                val model = QueryABInfoReqModel(
                    gaid = ConfigHolder.config.gaid,
                    projectId = ConfigHolder.projectConfig.projectId,
                    null,
                    userInfo = UserInfoModel(
                        language = ConfigHolder.config.language,
                        country = ConfigHolder.config.country,
                        version = ConfigHolder.config.version
                    )
                )

                // hostConfig.path supplies the endpoint tail, so readHostConfig must have run
                // before.
                RetrofitClient.retrofitServiceApi.queryABInfo(
                    tailUrl = ConfigHolder.hostConfig.path,
                    data = model
                )
            }

            // 记录结束时间
            val costTime = System.currentTimeMillis() - start

            // 结果回调
            if (requestResult?.succeed == true) {
                LogUtil.printLog("queryCloudABInfo success")
                // Both the JSON and a nonzero sync time are needed for isCloudABInfoReady to
                // return true.
                QuickSpConstants.spCloudABRemoteInfo = Gson().toJson(requestResult.data)
                QuickSpConstants.spCloudABRemoteSyncDate = System.currentTimeMillis()

                doOnResponseSuccess()
            } else {
                LogUtil.printLog("queryCloudABInfo failed, code = ${requestResult?.code}, msg = ${requestResult?.msg}")
            }
            // Runs after success and failure alike. code and message are null when requestResult
            // is null.
            callback?.onComplete(
                costTime = costTime,
                code = requestResult?.code,
                message = requestResult?.msg,
            )
        }
    }

    internal fun isCloudABInfoReady(): Boolean {
        // Ready only when the sync time is not 0 and the stored JSON is neither null nor blank.
        return QuickSpConstants.spCloudABRemoteSyncDate != 0L && QuickSpConstants.spCloudABRemoteInfo.isNullOrBlank()
                .not()
    }

    /**
     * Returns null when nothing is stored. It returns TargetCloudABInfo.EMPTY when no entry's
     * info.key equals target, which includes failed parsing. Otherwise it returns the first match,
     * with missing fields as empty strings.
     */
    fun getCloudABInfo(target: String): TargetCloudABInfo? {
        if (!isCloudABInfoReady()) {
            return null
        }

        // isCloudABInfoReady has just checked that this value is neither null nor blank.
        val remote = QuickSpConstants.spCloudABRemoteInfo!!

        // 转换成 Java 对象
        val remoteResp: List<QueryABInfoRespModel>? = remote.convertJsonArray()

        // 没找到目标就返回空
        val targetRemoteResp = remoteResp?.find { it.info?.key == target }
        return when (targetRemoteResp) {
            null -> TargetCloudABInfo.EMPTY
            else -> {
                TargetCloudABInfo(
                    id = targetRemoteResp.id ?: "",
                    projectId = ConfigHolder.projectConfig.projectId,
                    experimentId = targetRemoteResp.expId ?: "",
                    layerId = targetRemoteResp.layerId ?: "",
                    key = targetRemoteResp.info?.key ?: "",
                    value = targetRemoteResp.info?.value ?: "",
                )
            }
        }
    }

    /**
     * The reified T gives Gson the full List<T> type, so elements keep their class. On any
     * exception it prints the trace and returns null. A new Gson is made when none is passed.
     */
    inline fun <reified T> String.convertJsonArray(gson: Gson? = null): List<T>? {
        return try {
            val type = typeOf<List<T>>().javaType
            (gson ?: Gson()).fromJson<List<T>>(this, type)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

}
