package me.didit.sdk.ui.theme

import android.content.Context
import android.graphics.Typeface
import android.util.Log
import androidx.compose.ui.text.font.AndroidFont
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontLoadingStrategy
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontVariation
import androidx.compose.ui.text.font.FontWeight
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import me.didit.sdk.core.utils.SdkLogger
import me.didit.sdk.models.session.WhiteLabelConfig
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.security.MessageDigest
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

/**
 * The partner's font on the SDK's own text. The [AndroidFont.TypefaceLoader] fetches
 * the stylesheet and the font file through OkHttp, caches the file on disk and hands
 * it to [Typeface].
 */
internal object BrandFont {

    /** The family for which no stylesheet is requested. */
    private const val DEFAULT_FAMILY = "Inter"

    private const val REGULAR = 400

    /** One `@font-face` block of a stylesheet; group 1 is its body. */
    private val FACE = Regex("@font-face\\s*\\{([^}]*)\\}")

    /** The HTTP client, with a 15-second call timeout. */
    private val client: OkHttpClient by lazy {
        OkHttpClient.Builder().callTimeout(15, TimeUnit.SECONDS).build()
    }

    /** Downloaded stylesheets, by their URL. */
    private val stylesheets = ConcurrentHashMap<String, String>()

    /** The body of [url], failing on an unsuccessful or empty response. */
    private fun get(url: String): ByteArray =
        client.newCall(Request.Builder().url(url).build()).execute().use { response ->
            check(response.isSuccessful) { "HTTP ${response.code}" }
            response.body?.bytes() ?: error("empty body")
        }

    /** The source URL of the first upright face of [weight] in [stylesheet]. */
    internal fun faceUrl(stylesheet: String, weight: Int): String? =
        FACE.findAll(stylesheet).map { it.groupValues[1] }.firstNotNullOfOrNull { block ->
            val faceWeight = Regex("font-weight:\\s*(\\d+)").find(block)?.groupValues?.get(1)?.toIntOrNull()
            // Italic faces are skipped, so only upright faces are matched.
            val italic = Regex("font-style:\\s*italic").containsMatchIn(block)
            if (faceWeight == weight && !italic) {
                // The URL ends at a quote, a closing parenthesis or whitespace.
                Regex("src:\\s*url\\(\\s*['\"]?([^'\")\\s]+)").find(block)?.groupValues?.get(1)
            } else {
                null
            }
        }

    /**
     * The brand font of a flow, or null when the config names no font to download.
     */
    fun family(config: WhiteLabelConfig?): FontFamily? {
        val config = config ?: return null
        val weights = weights(config.fontWeights)
        val sheet = stylesheetUrl(config.fontUrl, config.fontFamily, weights) ?: return null
        return FontFamily(weights.map { WebFont(sheet, FontWeight(it)) })
    }

    /** The stylesheet of every weight of [fontUrl], one request for all of them. */
    internal fun stylesheetUrl(fontUrl: String?, fontFamily: String, weights: List<Int>): String? {
        val base = fontUrl?.trim().orEmpty()
        // Only an https URL is fetched, and the default family never gets a stylesheet, so it is
        // never downloaded.
        if (!base.startsWith("https://") || fontFamily.trim().equals(DEFAULT_FAMILY, ignoreCase = true)) return null
        // For weights 400 and 700 the suffix is `:wght@400;700`, so one stylesheet covers every
        // weight.
        return "$base:wght@${weights.joinToString(";")}"
    }

    /** The valid weights of the request, de-duplicated, in the order asked. */
    internal fun weights(asked: List<String>): List<Int> {
        // Non-numeric values and weights outside 1..1000 are dropped; if none remain, only 400 is
        // asked for.
        val weights = asked.mapNotNull { value -> value.trim().toIntOrNull()?.takeIf { it in 1..1000 } }
        return weights.distinct().ifEmpty { listOf(REGULAR) }
    }

    internal data class WebFont(val stylesheet: String, override val weight: FontWeight) :
        AndroidFont(FontLoadingStrategy.Async, Loader, FontVariation.Settings(weight, FontStyle.Normal)) {

        override val style: FontStyle
            get() = FontStyle.Normal
    }

    private object Loader : AndroidFont.TypefaceLoader {

        /**
         * There is no synchronous load; the typeface only ever comes from awaitLoad.
         */
        override fun loadBlocking(context: Context, font: AndroidFont): Typeface? = null

        override suspend fun awaitLoad(context: Context, font: AndroidFont): Typeface? =
            withContext(Dispatchers.IO) {
                val remote = font as WebFont
                // Any failure (network, missing face, storage) gives null and a log line instead
                // of an exception.
                runCatching {
                    // Weights sharing a stylesheet reuse one download once it is stored.
                    val sheet = stylesheets[remote.stylesheet]
                        ?: String(get(remote.stylesheet)).also { stylesheets[remote.stylesheet] = it }
                    val url = faceUrl(sheet, remote.weight.weight) ?: error("no face of weight ${remote.weight.weight}")
                    Typeface.createFromFile(cached(context, url))
                }.onFailure {
                    if (SdkLogger.isEnabled) Log.w("AcmeSDK", "White-label font not loaded (${remote.weight.weight}): ${it.message}")
                }.getOrNull()
            }

        /** Written under a temporary name and renamed once complete, so an interrupted download never
         * becomes a cached, truncated file. */
        private fun cached(context: Context, url: String): File {
            // The SHA-256 hex of the URL gives a 64-character, filesystem-safe name per font file.
            val digest = MessageDigest.getInstance("SHA-256").digest(url.toByteArray()).joinToString("") { "%02x".format(it) }
            val directory = File(context.cacheDir, "acme-fonts").apply { mkdirs() }
            val file = File(directory, "$digest.ttf")
            // A missing file has length 0, so an empty file is fetched again.
            if (file.length() > 0) return file
            val partial = File(file.parentFile, "$digest.part").apply { writeBytes(get(url)) }
            // A failed rename throws, which the caller's runCatching turns into null.
            return file.takeIf { partial.renameTo(it) } ?: error("cannot store the font")
        }
    }
}
