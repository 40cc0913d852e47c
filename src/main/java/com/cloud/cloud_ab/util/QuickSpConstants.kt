/*
 * Persisted properties whose reads and writes go through SPOwner delegates, default text empty.
 */
package com.cloud.cloud_ab.util

object QuickSpConstants: SPOwner() {

    /**
     * 服务端下发的配置信息
     */
    internal var spCloudABRemoteInfo: String? by spString("")

    /**
     * 服务端下发的配置信息同步日期
     */
    internal var spCloudABRemoteSyncDate: Long by spLong()
}
