/*
 * Talks to the investigator backend for one link and turns its JSON answer into a request or
 * decision payload. Loading sends a GET. Reply and contest build multipart forms and POST them,
 * contest to a "contest/" sub-path. All three go through the private call, which runs on the IO
 * dispatcher and maps network errors, 404, 400 and other non-2xx codes to typed failures before
 * parsing the body by the link kind. A single OkHttp client and Gson instance serve every call.
 */
package me.didit.sdk.features.investigator

import com.google.gson.Gson
import com.google.gson.JsonParser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import me.didit.sdk.core.network.SdkUserAgent
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.util.concurrent.TimeUnit

internal object InvestigatorApi {

    /**
     * Redirects are not followed, so a 3xx answer falls into the non-2xx branch as FAILED. Writes
     * allow 60 seconds, double the connect and read limits.
     */
    private val client = OkHttpClient.Builder()
        .connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .writeTimeout(60, TimeUnit.SECONDS)
        .followRedirects(false)
        .followSslRedirects(false)
        .build()

    private val gson = Gson()

    suspend fun load(baseUrl: String, link: InvestigatorLink): InvestigatorPayload =
        call(baseUrl, link, body = null)

    suspend fun reply(
        baseUrl: String,
        link: InvestigatorLink,
        text: String,
        photos: List<InvestigatorPhoto>,
    ): InvestigatorPayload {
        val multipart = MultipartBody.Builder().setType(MultipartBody.FORM)
        // Empty text is left out, and each photo becomes its own "files" part. With empty text and
        // no photos the form has no parts, and OkHttp's build() throws for that.
        if (text.isNotEmpty()) multipart.addFormDataPart("text", text)
        photos.forEach {
            multipart.addFormDataPart(
                "files",
                it.name,
                it.bytes.toRequestBody(it.mimeType.toMediaType()),
            )
        }
        return call(baseUrl, link, multipart.build())
    }

    suspend fun contest(
        baseUrl: String,
        link: InvestigatorLink,
        text: String,
        photo: InvestigatorPhoto?,
    ): InvestigatorPayload {
        // Unlike reply, text is always sent, even when empty, and at most one photo goes under the
        // singular "file" name.
        val multipart = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("text", text)
        photo?.let {
            multipart.addFormDataPart(
                "file",
                it.name,
                it.bytes.toRequestBody(it.mimeType.toMediaType()),
            )
        }
        return call(baseUrl, link, multipart.build(), path = "contest/")
    }

    private suspend fun call(
        baseUrl: String,
        link: InvestigatorLink,
        body: RequestBody?,
        path: String = "",
    ): InvestigatorPayload = withContext(Dispatchers.IO) {
        // The token header's name depends on the link kind. A null body selects GET; otherwise the
        // body is POSTed.
        val request = Request.Builder()
            .url(url(baseUrl, link, path))
            .header(link.kind.tokenHeader, link.token)
            .header("User-Agent", SdkUserAgent.INSTANCE.value)
            .apply { if (body != null) post(body) else get() }
            .build()

        // Any failure while executing or reading the body becomes FAILED, and use closes the
        // response either way.
        val (code, text) = try {
            client.newCall(request).execute().use { it.code to (it.body?.string().orEmpty()) }
        } catch (e: Exception) {
            throw InvestigatorApiException(InvestigatorFailure.FAILED)
        }

        // 404 and 400 are checked before the general 2xx range, so they get their own failures
        // instead of FAILED.
        if (code == 404) throw InvestigatorApiException(InvestigatorFailure.UNAVAILABLE)
        if (code == 400) throw InvestigatorApiException(rejection(text))
        if (code !in 200..299) throw InvestigatorApiException(InvestigatorFailure.FAILED)

        val type = when (link.kind) {
            InvestigatorLinkKind.REQUEST -> InvestigatorRequest::class.java
            InvestigatorLinkKind.DECISION -> InvestigatorDecision::class.java
        }
        runCatching {
            // The body must be a JSON object that holds the kind's id field. Otherwise, or if
            // parsing throws or Gson yields null, the result is FAILED.
            val json = JsonParser.parseString(text).asJsonObject.takeIf { it.has(link.kind.idField) }
            json?.let { gson.fromJson(it, type) }
        }.getOrNull() ?: throw InvestigatorApiException(InvestigatorFailure.FAILED)
    }

    internal fun url(baseUrl: String, link: InvestigatorLink, path: String): String {
        val host = baseUrl.trimEnd('/')
        val kind = link.kind.path
        val id = link.id
        // The result always ends in a slash, because path is either empty or "contest/". For
        // example, base "h/" with path "contest/" gives
        // "h/v3/investigator/public/<kind>/<id>/contest/".
        return "$host/v3/investigator/public/$kind/$id/$path"
    }

    /** Maps the fields named in a 400 response body to a failure. */
    private fun rejection(body: String): InvestigatorFailure {
        // A body that is not a JSON object yields no keys and so REJECTED. Photo keys win over
        // text, so a body naming both "text" and "file" gives INVALID_PHOTO.
        val keys = runCatching { JsonParser.parseString(body).asJsonObject.keySet() }.getOrDefault(setOf())
        return when {
            keys.contains("files") || keys.contains("file") -> InvestigatorFailure.INVALID_PHOTO
            keys.contains("text") -> InvestigatorFailure.INVALID_TEXT
            else -> InvestigatorFailure.REJECTED
        }
    }
}
