@file:JvmName("SdkUserAgentKt")

package me.didit.sdk.core.network

import android.content.Context

import okhttp3.Request

/** Adds the device-fingerprint headers plus the SDK User-Agent to a request [builder]. */
fun DeviceFingerprintTransport.addVerificationHeaders(
    builder: Request.Builder, context: Context?, apiKey: String? = null
): Request.Builder =
    addHeaders(builder, context, apiKey).header("User-Agent", SdkUserAgent.INSTANCE.value)
