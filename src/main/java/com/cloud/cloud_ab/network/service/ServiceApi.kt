/*
 * Retrofit service for querying AB info; each call suspends until the server answers.
 */
package com.cloud.cloud_ab.network.service

import com.cloud.cloud_ab.network.BaseResult
import com.cloud.cloud_ab.network.model.req.QueryABInfoReqModel
import com.cloud.cloud_ab.network.model.resp.QueryABInfoRespModel
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

interface ServiceApi {
    @POST
    suspend fun queryABInfo(@Url tailUrl: String, @Body data: QueryABInfoReqModel): BaseResult<List<QueryABInfoRespModel>>
}
