/*
 * Creates the ServiceApi on first access, using the shared OkHttp client and Gson to parse bodies.
 */
package com.cloud.cloud_ab.network

import com.cloud.cloud_ab.config.ConfigHolder
import com.cloud.cloud_ab.network.service.ServiceApi

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

internal object RetrofitClient {
    /**
     * Retrofit API 服务
     */
    val retrofitServiceApi: ServiceApi by lazy {
        // Retrofit requires a base URL whose path ends in a slash.
        val retrofit = Retrofit.Builder()
            .baseUrl(ConfigHolder.hostConfig.host)
            .client(OkhttpClient.okhttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()

        retrofit.create(ServiceApi::class.java)
    }
}
