package com.cloud.cloud_ab

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import com.cloud.cloud_ab.config.CloudABConfigBuilder
import com.cloud.cloud_ab.config.ConfigHolder
import com.cloud.cloud_ab.config.ProjectConfig
import com.cloud.cloud_ab.constants.TagConstants
import com.cloud.cloud_ab.model.TargetCloudABInfo
import com.cloud.cloud_ab.network.BaseResult
import com.cloud.cloud_ab.network.flow.withSyncRequest
import com.cloud.cloud_ab.network.model.FinalResult
import com.cloud.cloud_ab.util.FileUtil
import com.cloud.cloud_ab.util.LogUtil
import com.cloud.cloud_ab.util.NetworkUtil
import com.cloud.cloud_ab.util.OnAutoCheckCallback
import com.cloud.cloud_ab.util.QuickSpConstants
import com.cloud.cloud_ab.util.SPOwner
import com.cloud.cloud_ab.util.autoCheck
import com.cloud.cloud_ab.util.autoCheckDataNotNull
import com.cloud.cloud_ab.util.forEach
import com.cloud.cloud_ab.util.spBoolean
import com.cloud.cloud_ab.util.spInt
import com.cloud.cloud_ab.util.spLong
import com.cloud.cloud_ab.util.spString
import com.google.gson.JsonParser
import java.net.InetAddress
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/** The library's calls, run in the example host app; the A/B server is a MockWebServer. */
@RunWith(RobolectricTestRunner::class)
class CloudABTest {

    /**
     * Passed to every init, and compared by identity with CloudABManager.context.
     */
    private val app = RuntimeEnvironment.getApplication()
    private val server = MockWebServer()
    /**
     * Every code passed to onComplete, in order, null included; query and pumpUntil watch its size
     * to know that a query has finished.
     */
    private val codes = mutableListOf<String?>()
    /**
     * Counts calls of the success lambda; the failure test expects it to stay 0 across all cases.
     */
    private var successes = 0
    private val callback = object : IQueryResult {
        override fun onComplete(costTime: Long, code: String?, message: String?) {
            codes += code
        }
    }

    /**
     * Delegates backed by SharePreferenceUtil with CloudABManager.context; per
     * spOwnerDelegatesNeedAContext, unset reads give "none", 0, 0L and false.
     */
    private object Prefs : SPOwner() {
        var name by spString("none")
        var count by spInt()
        var stamp by spLong()
        var flag by spBoolean()
    }

    /**
     * The server is started before init so that any request made during or after init reaches it.
     */
    @Before
    fun setUp() {
        // The host of example/assets/cloud_ab_test/host_config.json.
        server.start(InetAddress.getByName("127.0.0.1"), 18089)
        // Re-initialising here restores the context and the enabled log that some tests change.
        CloudABInitializer.init(app, testConfig().build())
    }

    @After
    fun tearDown() = server.shutdown()

    /**
     * The test environment selects the cloud_ab_test asset folder, and enabled logging lets tests
     * read the library's output from ShadowLog.
     */
    private fun testConfig() = CloudABConfigBuilder().setGaid("user-1").setLanguage("en")
        .setCountry("US").setVersion("2.0").setIsTestEnvironment(true).setEnableLog(true)

    /**
     * Polls for up to 10 s, idling the main looper between checks and sleeping 10 ms so the
     * request thread can progress; the final assert fails with "timed out" if done() is still
     * false.
     */
    private fun pumpUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue("timed out", done())
    }

    /**
     * Waits for exactly one more onComplete; a query that only calls the success lambda would time
     * out here.
     */
    private fun query() {
        val before = codes.size
        CloudABManager.queryCloudABInfo(callback) { successes++ }
        pumpUntil { codes.size > before }
    }

    /**
     * build() must snapshot the builder: changing gaid and the environment afterwards leaves
     * config untouched, and unset strings read as "".
     */
    @Test
    fun builderCopiesValuesOnceAndReportsUnsetAsEmpty() {
        val builder = CloudABConfigBuilder().setGaid("g").setVersion("1").setEnableLog(true)
        val config = builder.build()
        builder.setGaid("other").setIsTestEnvironment(true)
        assertEquals("CloudABConfig{isTestEnvironment=false, enableLog=true, gaid='g', language='', " +
                "version='1', country=''}", config.toString())
        assertEquals("", config.language)
    }

    @Test
    fun initReadsTheAssetFolderOfItsEnvironment() {
        assertSame(app, CloudABManager.context)
        assertEquals("http://127.0.0.1:18089/", ConfigHolder.hostConfig.host)
        assertEquals("demo-test", ConfigHolder.projectConfig.projectId)
        // A default builder is the production environment, whose assets give port 8089 and project
        // "demo".
        CloudABInitializer.init(app, CloudABConfigBuilder().build())
        assertEquals("http://127.0.0.1:8089/", ConfigHolder.hostConfig.host)
        assertEquals("demo", ConfigHolder.projectConfig.projectId)
    }

    /**
     * Checks the request sent by init's first query, the reported code, the stored result and the
     * logged body, then shows that a second query sends nothing.
     */
    @Test
    fun initQueriesStoresTheInfoThenSkipsTheNextQuery() {
        server.enqueue(MockResponse().setBody("""{"code":"10000","msg":"success","data":[
            {"layerId":"layer-1","expId":"exp-b","id":"user-1","info":{"key":"button_color","value":"blue"}}]}"""))
        CloudABInitializer.init(app, testConfig().build(), true, callback) { successes++ }
        pumpUntil { codes.isNotEmpty() }

        val request = server.takeRequest()
        assertEquals("/ab/query", request.path)
        assertEquals("Android", request.getHeader("PLATFORM"))
        val body = JsonParser.parseString(request.body.readUtf8()).asJsonObject
        assertEquals("user-1", body["gaid"].asString)
        assertEquals("demo-test", body["projectId"].asString)
        // The JSON text is compared exactly, so the field order language, country, version
        // matters.
        assertEquals("""{"language":"en","country":"US","version":"2.0"}""", body["userInfo"].toString())
        assertEquals(listOf("10000"), codes)
        assertEquals(1, successes)
        assertEquals(TargetCloudABInfo("user-1", "demo-test", "exp-b", "layer-1", "button_color", "blue"),
            CloudABManager.getCloudABInfo("button_color"))
        // LOGGING_INTERCEPTOR logs the bodies through LogUtil.
        assertTrue(ShadowLog.getLogsForTag(TagConstants.TAG).any { it.msg.contains("\"gaid\":\"user-1\"") })

        // The second query makes no request and no onComplete call, only the success lambda runs,
        // so the wait is on successes rather than codes.
        CloudABManager.queryCloudABInfo(callback) { successes++ }
        pumpUntil { successes == 2 }
        assertEquals(1, server.requestCount)
        assertEquals(1, codes.size)
    }

    /**
     * Each response maps to the code onComplete must report: a server code, the HTTP status for a
     * 500, and "99998" when data is not a list.
     */
    @Test
    fun failedQueriesReportACodeAndStoreNothing() {
        val cases = listOf(
            MockResponse().setBody("""{"code":"10001","msg":"unknown project","data":null}""") to "10001",
            MockResponse().setBody("""{"code":"10002","msg":"bad","data":[]}""") to "10002",
            MockResponse().setResponseCode(500) to "500",
            MockResponse().setBody("""{"code":"10000","data":"not a list"}""") to "99998",
        )
        for ((response, code) in cases) {
            server.enqueue(response)
            query()
            assertEquals(code, codes.last())
        }
        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Marking every network disconnected makes the next query report "88888" without a
        // request, as requestCount still equalling cases.size shows.
        connectivity.allNetworkInfo.forEach { shadowOf(it).setConnectionStatus(NetworkInfo.State.DISCONNECTED) }
        query()
        assertEquals("88888", codes.last())
        assertEquals(cases.size, server.requestCount)
        assertEquals(0, successes)
        assertNull(CloudABManager.getCloudABInfo("button_color"))
    }

    /**
     * Writes the stored JSON and sync date directly, then expects a match by info key, the shared
     * EMPTY instance for an unknown key or unparsable JSON, and null before anything is stored.
     */
    @Test
    fun getCloudABInfoMatchesTheKeyOrGivesEmpty() {
        assertNull(CloudABManager.getCloudABInfo("price_tier"))
        QuickSpConstants.spCloudABRemoteInfo =
            """[{"layerId":"l2","expId":"e2","id":"u","info":{"key":"price_tier","value":"9.99"}}]"""
        QuickSpConstants.spCloudABRemoteSyncDate = 1L
        assertEquals("9.99", CloudABManager.getCloudABInfo("price_tier")?.value)
        assertSame(TargetCloudABInfo.EMPTY, CloudABManager.getCloudABInfo("unknown"))
        QuickSpConstants.spCloudABRemoteInfo = "not json"
        assertSame(TargetCloudABInfo.EMPTY, CloudABManager.getCloudABInfo("price_tier"))
    }

    /**
     * Null data is accepted only with checkData = false; a result with no code and a thrown block
     * both give "99999".
     */
    @Test
    fun withSyncRequestYieldsOneResult() = runBlocking {
        assertEquals(FinalResult(listOf(1), "10000", "ok", true),
            withSyncRequest { BaseResult("ok", "10000", listOf(1)) })
        assertEquals(FinalResult<Int>(null, "10000", null, true),
            withSyncRequest(checkData = false) { BaseResult<Int>(code = "10000") })
        assertEquals("99999", withSyncRequest(checkData = false) { BaseResult<Int>() }.code)
        assertEquals("99999", withSyncRequest<Int> { error("boom") }.code)
    }

    /**
     * autoCheck sends any successful result to onSuccess, even with null data;
     * autoCheckDataNotNull sends null data to onFailed with the same code. forEach visits items
     * only on success and returns the same result.
     */
    @Test
    fun finalResultHelpersRouteBySuccessAndData() {
        val seen = mutableListOf<String>()
        val check: OnAutoCheckCallback<List<Int>>.() -> Unit = {
            onSuccess { seen += "ok $it" }
            onFailed { code, _ -> seen += "failed $code" }
        }
        FinalResult<List<Int>>(null, "10000", null, true).autoCheck(check)
        FinalResult<List<Int>>(null, "10000", null, true).autoCheckDataNotNull(check)
        FinalResult(listOf(1), "10000", null, true).autoCheckDataNotNull(check)
        FinalResult(listOf(2), "500", null, false).autoCheck(check)
        val result = FinalResult(listOf(3, 4), "10000", null, true)
        assertSame(result, result.forEach { seen += "item $it" })
        FinalResult(listOf(5), "500", null, false).forEach { seen += "item $it" }
        assertEquals(listOf("ok null", "failed 10000", "ok [1]", "failed 500", "item 3", "item 4"), seen)
    }

    /**
     * Without a context, reads give the defaults and the write of 9 is dropped, so 3 is read once
     * the context is back.
     */
    @Test
    fun spOwnerDelegatesNeedAContext() {
        Prefs.name = "a"; Prefs.count = 3; Prefs.stamp = 5L; Prefs.flag = true
        assertEquals(listOf("a", 3, 5L, true), listOf(Prefs.name, Prefs.count, Prefs.stamp, Prefs.flag))
        CloudABManager.context = null
        assertEquals(listOf("none", 0, 0L, false), listOf(Prefs.name, Prefs.count, Prefs.stamp, Prefs.flag))
        Prefs.count = 9
        CloudABManager.context = app
        assertEquals(3, Prefs.count)
    }

    /**
     * A missing asset gives null rather than throwing.
     */
    @Test
    fun readAssetsJsonFileParsesOrGivesNull() {
        assertEquals("demo", FileUtil.readAssetsJsonFile<ProjectConfig>("cloud_ab_prod", "project_config.json", app)?.projectId)
        assertNull(FileUtil.readAssetsJsonFile<ProjectConfig>("cloud_ab_prod", "missing.json", app))
    }

    @Test
    fun networkIsAvailableOnlyWithAContext() {
        assertTrue(NetworkUtil.isNetworkAvailable())
        CloudABManager.context = null
        assertFalse(NetworkUtil.isNetworkAvailable())
    }

    /**
     * LogUtil reads the config on every call, so re-initialising with logging off silences the
     * next message.
     */
    @Test
    fun printLogOnlyWhenEnabled() {
        LogUtil.printLog("on")
        CloudABInitializer.init(app, testConfig().setEnableLog(false).build())
        LogUtil.printLog("off")
        val logged = ShadowLog.getLogsForTag(TagConstants.TAG).map { it.msg }
        assertTrue("on" in logged)
        assertFalse("off" in logged)
    }
}
