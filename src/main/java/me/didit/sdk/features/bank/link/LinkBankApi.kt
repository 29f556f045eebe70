/*
 * Wraps the Bank Link session routes over HTTP. redeem and resume POST to the session path and
 * pass the decoded answer through requiringVersion, which refuses a connect link unless its
 * contract version is 2. Every request goes through call, which adds the language, app id and
 * credential, then runs the blocking OkHttp call on the IO dispatcher. Failures are turned into
 * BankLinkException: transport and body-read errors become NETWORK, non-2xx answers are decoded by
 * errorOf, and unreadable success bodies become MALFORMED. session returns a LinkBankSession built
 * with this client and the given session id.
 */
package me.didit.sdk.features.bank.link

import android.util.Log
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import java.io.IOException
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import me.didit.sdk.DiditSdk
import me.didit.sdk.core.localization.SupportedLanguage
import me.didit.sdk.core.network.ApiConfig
import me.didit.sdk.core.network.SdkUserAgent
import me.didit.sdk.core.utils.CountryUtils
import me.didit.sdk.core.utils.SdkLogger
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/** REST client for the Bank Link session routes. */
internal class LinkBankApi(
    baseUrl: String = ApiConfig.baseUrl,
    private val appId: String = DiditSdk.applicationContext?.packageName.orEmpty(),
    private val client: OkHttpClient = defaultClient(),
    private val sdkVersion: String = "4.16.2",
    private val explicitLanguage: () -> String? = { null },
    // Region hint defaults to the device locale's country, as an alpha-3 code.
    private val regionHint: () -> String? = {
        Locale.getDefault().country.takeIf { it.length == 2 }?.let { CountryUtils.INSTANCE.alpha2ToAlpha3(it) }
    },
) : BankLinkTransport {
    private val base = baseUrl.trimEnd('/')
    private val gson = Gson()
    // Request bodies are written with this instance so null entries such as parent_origin are sent
    // as JSON null rather than dropped; the plain gson is only used to read answers.
    private val nullsGson = GsonBuilder().serializeNulls().create()
    private val jsonMediaType = "application/json".toMediaType()

    override suspend fun redeem(
        token: String,
        instanceId: String,
        presentation: String?,
        sdkVersionOverride: String?,
    ): LinkRedeemed {
        // presentation and the region hint may be null and still go out as keys; a non-null
        // sdkVersionOverride replaces the constructor's version.
        val body = mapOf(
            "token" to token,
            "instance_id" to instanceId,
            "platform" to PLATFORM,
            "presentation" to presentation,
            "sdk_version" to (sdkVersionOverride ?: sdkVersion),
            "parent_origin" to null,
            "contract_version" to 2,
            "region_hint" to regionHint(),
        )
        return requiringVersion(
            call(
                method = "POST",
                path = "$SESSION_PATH",
                body = body,
                type = TypeToken.get(LinkRedeemed::class.java),
            ),
        )
    }

    override suspend fun resume(resumeCode: String, instanceId: String): LinkRedeemed {
        val body = mapOf("resume_code" to resumeCode, "instance_id" to instanceId)
        return requiringVersion(
            call(
                method = "POST",
                path = "$SESSION_PATH" + "resume/",
                body = body,
                type = TypeToken.get(LinkRedeemed::class.java),
            ),
        )
    }

    override fun session(sessionId: String): BankLinkSession = LinkBankSession(this, sessionId)

    /** A connect link must come with contract version 2; any other version is refused as malformed. */
    private fun requiringVersion(redeemed: LinkRedeemed): LinkRedeemed {
        // Answers with no link, or with a mode other than CONNECT, pass through without the
        // version check.
        if (redeemed.link?.modeValue != BankLinkMode.CONNECT) return redeemed
        if (redeemed.contractVersion != 2) {
            if (SdkLogger.isEnabled) {
                Log.e(
                    "DiditSDK",
                    "[BankLink] The server answered contract version ${redeemed.contractVersion ?: "none"} to a connect link",
                )
            }
            throw BankLinkException.MALFORMED
        }
        return redeemed
    }

    suspend fun <T> call(
        method: String,
        path: String,
        credential: String? = null,
        query: Map<String, String?> = emptyMap(),
        body: Map<String, Any?>? = null,
        type: TypeToken<T>,
    ): T = withContext(Dispatchers.IO) {
        // Read once per call; null means no language field is added anywhere.
        val language = explicitLanguage()

        // GET carries the language in the query; other methods carry it in the body.
        val queryWithLanguage = if (language != null && method == "GET") {
            query + ("language" to language)
        } else query

        val bodyWithLanguage = if (language != null && method != "GET") {
            // language is put first, so a "language" key already in the caller's body overwrites
            // it.
            buildMap {
                put("language", language)
                body?.forEach { (key, value) -> put(key, value) }
            }
        } else body

        // An unparseable URL yields null from toHttpUrlOrNull, and the builder may throw
        // IllegalArgumentException; both end as MALFORMED. Query entries with null values are
        // skipped.
        val url = try {
            (base + path).toHttpUrlOrNull()?.newBuilder()?.run {
                queryWithLanguage.forEach { (name, value) -> if (value != null) addQueryParameter(name, value) }
                build()
            }
        } catch (e: IllegalArgumentException) {
            null
        } ?: throw BankLinkException.MALFORMED

        val request = okhttp3.Request.Builder()
            .url(url)
            .header("Accept", "application/json")
            .header("User-Agent", SdkUserAgent.INSTANCE.value)
            .apply {
                if (appId.isNotEmpty()) header(APP_ID_HEADER, appId)
                // Sent as "Authorization: BankLink <credential>", and omitted when no credential
                // is given.
                if (credential != null) header("Authorization", "BankLink $credential")
                if (bodyWithLanguage != null) {
                    header("Content-Type", "application/json")
                    method(method, nullsGson.toJson(bodyWithLanguage).toRequestBody(jsonMediaType))
                } else {
                    method(method, null)
                }
            }
            .build()

        val response = try {
            // execute blocks the thread, which is why the whole call runs inside
            // withContext(Dispatchers.IO).
            client.newCall(request).execute()
        } catch (e: IOException) {
            if (SdkLogger.isEnabled) {
                Log.e("DiditSDK", "[BankLink] $method $path did not reach the server: ${e.javaClass.simpleName}")
            }
            throw BankLinkException.NETWORK
        }

        // use closes the response on every path, including the throws below.
        response.use {
            val text = try {
                // The body is read fully before the status check, so a stream that breaks mid-read
                // is reported as NETWORK even for an error status.
                response.body?.string().orEmpty()
            } catch (e: IOException) {
                throw BankLinkException.NETWORK
            }
            if (!response.isSuccessful) {
                val error = errorOf(response.code, text)
                if (SdkLogger.isEnabled) {
                    Log.e("DiditSDK", "[BankLink] $method $path answered ${response.code} ${error.code}")
                }
                throw error
            }

            try {
                // Gson returns null for an empty body, so an empty 2xx answer becomes MALFORMED. A
                // BankLinkException is rethrown unchanged, while other runtime failures such as
                // JSON syntax errors are logged and mapped to MALFORMED.
                gson.fromJson<T>(text, type.type) ?: throw BankLinkException.MALFORMED
            } catch (e: BankLinkException) {
                throw e
            } catch (e: RuntimeException) {
                if (SdkLogger.isEnabled) {
                    Log.e("DiditSDK", "[BankLink] unreadable $path answer: ${e.message}")
                }
                throw BankLinkException.MALFORMED
            }
        }
    }

    private fun errorOf(status: Int, body: String): BankLinkException {
        // If the body is not JSON or has no code, only the status is kept: a 502 with an HTML body
        // gives BankLinkException(502, "unknown"), and status 0 gives "network".
        val error = runCatching { gson.fromJson(body, LinkOutcomeError::class.java) }.getOrNull()
        val code = error?.code
        if (error == null || code == null) {
            return BankLinkException(status, if (status == 0) "network" else "unknown")
        }

        return BankLinkException(
            status,
            code,
            error.requestId,
            error.retryAfter,
            error.nextAction,
            error.field,
            error.message,
            error.linkStatus,
        )
    }

    companion object {
        const val APP_ID_HEADER = "X-Didit-App-Id"
        const val PLATFORM = "android"
        const val SESSION_PATH = "/v3/bank/link-session/"

        /**
         * Connecting may take up to 30 seconds, and reads and writes up to 60 seconds each.
         */
        fun defaultClient(): OkHttpClient = OkHttpClient.Builder()
            .connectTimeout(30L, TimeUnit.SECONDS)
            .readTimeout(60L, TimeUnit.SECONDS)
            .writeTimeout(60L, TimeUnit.SECONDS)
            .build()

        /** A language's wire value. Montenegrin's wire value is "cnr"; the rest coincide with [SupportedLanguage.code]. */
        fun wireLanguage(language: SupportedLanguage): String = when (language) {
            SupportedLanguage.MONTENEGRIN -> "cnr"
            else -> language.code
        }
    }
}
