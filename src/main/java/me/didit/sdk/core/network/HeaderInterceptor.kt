/*
 * Adds headers to each outgoing OkHttp request: the verification headers from
 * DeviceFingerprintTransport, then Session-Token if a token has been set.
 */
package me.didit.sdk.core.network

import android.content.Context
import okhttp3.Interceptor
import okhttp3.Response

/**
 * OkHttp interceptor computing per-request verification headers via [DeviceFingerprintTransport].
 */
internal class HeaderInterceptor(
    private val context: Context
) : Interceptor {

    /**
     * Read on every request, so a token set later applies to requests made after that; while null,
     * no Session-Token header is added.
     */
    var sessionToken: String? = null

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val builder = DeviceFingerprintTransport.addVerificationHeaders(originalRequest.newBuilder(), context)
        sessionToken?.let { builder.addHeader("Session-Token", it) }
        return chain.proceed(builder.build())
    }
}
