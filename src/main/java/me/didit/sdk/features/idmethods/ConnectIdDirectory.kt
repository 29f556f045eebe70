/*
 * Downloads the ConnectID participants directory and reduces it to the banks that can serve an
 * identity request. banks picks a URL through participantsUrl, fetches it on the IO dispatcher
 * with the lazily built shared client, and passes the body to parse along with today's date
 * encoded as a yyyymmdd integer. parse flattens every participant's authorisation servers and
 * keeps only those whose certifications are both Certified and in date, that cover the requested
 * claim variants, and that include the redirect FAPI2 profile. Any network, status or parse
 * failure becomes a failed Result and is logged only when SDK logging is enabled.
 */
package me.didit.sdk.features.idmethods

import android.util.Log
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.text.Collator
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import me.didit.sdk.core.network.ApiConfig
import me.didit.sdk.core.network.SdkEnvironment
import me.didit.sdk.core.utils.SdkLogger
import me.didit.sdk.models.session.WalletProvider
import okhttp3.OkHttpClient
import okhttp3.Request

/** Participants directory used to list the ConnectID banks. */
internal object ConnectIdDirectory {
    const val PROVIDER_ID = "connectid"
    private const val PRODUCTION_PARTICIPANTS =
        "https://data.directory.connectid.com.au/participants"
    private const val SANDBOX_PARTICIPANTS =
        "https://data.directory.sandbox.connectid.com.au/participants"
    /**
     * Only consulted for staging by participantsOverride; the alias must be 1 to 128 letters,
     * digits, dots, underscores or hyphens, and the whole string must match.
     */
    private val CONFORMANCE_PARTICIPANTS = Regex(
        "^https://api\\.sandbox\\.connectid\\.com\\.au/" +
            "oidf-conformance/participants\\?alias=a/[A-Za-z0-9._-]{1,128}$",
    )
    private const val CLAIMS_PROFILE = "ConnectID Claims"
    private const val REDIRECT_PROFILE = "Redirect"
    private const val FAPI2_VARIANT = "FAPI2 Adv. OP w/Private Key, PAR"
    private const val MANUAL_VARIANT = "Fallback Identity Service Provider"
    private val DEFAULT_CLAIMS = listOf("given_name", "family_name", "birthdate")
    /**
     * Any of these claims is collapsed into the single "name" variant by profileVariants.
     */
    private val NAME_CLAIMS = setOf("given_name", "middle_name", "family_name")

    /**
     * Points the participants list at another directory, e.g. the local stand-in
     * (`didit.connectid.participants` system property); null keeps the environment's directory.
     */
    var directoryUrl: String? = System.getProperty("didit.connectid.participants")

    internal val client: OkHttpClient by lazy { sharedClient() }

    private fun sharedClient(): OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .build()

    /**
     * A non-2xx status, a network error and a malformed body all end up as a failed Result rather
     * than a thrown exception.
     */
    suspend fun banks(
        participantsOverride: String? = null,
        claims: List<String>? = null,
    ): Result<List<ConnectIdBank>> = withContext(Dispatchers.IO) {
        runCatching {
            val request = Request.Builder()
                .url(participantsUrl(participantsOverride = participantsOverride))
                .get()
                .build()
            client.newCall(request).execute().use { response ->
                if (!response.isSuccessful) {
                    error("ConnectID participants answered ${response.code}")
                }
                // A missing body is read as empty text, so parse is still called and any exception
                // it throws is caught by runCatching.
                parse(response.body?.string().orEmpty(), today(), claims)
            }
        }.onFailure { error ->
            if (SdkLogger.isEnabled) {
                Log.w("IdKitSDK", "[ConnectIdDirectory] Participants could not be read: ${error.message}")
            }
        }
    }

    fun parse(
        json: String,
        today: Int,
        requestedClaims: List<String>? = null,
    ): List<ConnectIdBank> {
        // With the default claims this yields {"name", "birthdate"}, because given_name and
        // family_name share the "name" variant.
        val requiredVariants = profileVariants(requestedClaims ?: DEFAULT_CLAIMS)
        val collator = Collator.getInstance()
        // Results are sorted by name with the default-locale Collator, so ordering follows
        // language rules rather than raw character codes.
        return JsonParser.parseString(json).asJsonArray
            .flatMap { it.asJsonObject.array("AuthorisationServers") }
            .map { it.asJsonObject }
            .mapNotNull { server ->
                val currentCertifications = server.array("AuthorisationServerCertifications")
                    .map { it.asJsonObject }
                    .filter {
                        it.string("Status") == "Certified" &&
                            it.isCurrent(today)
                    }

                // True when a current certification has the given profile type and variant.
                fun has(profileType: String, profileVariant: String): Boolean =
                    currentCertifications.any {
                        it.string("ProfileType") == profileType &&
                            it.string("ProfileVariant") == profileVariant
                    }

                val claimsVariants = currentCertifications
                    .filter { it.string("ProfileType") == CLAIMS_PROFILE }
                    .mapNotNull { it.string("ProfileVariant") }
                // A server with a missing or blank id or display name is dropped silently.
                val id = server.string("AuthorisationServerId")
                    ?.takeIf { it.isNotBlank() }
                    ?: return@mapNotNull null
                val name = server.string("CustomerFriendlyName")
                    ?.takeIf { it.isNotBlank() }
                    ?: return@mapNotNull null
                // One current certification with the fallback variant excludes the server, even if
                // it meets every other condition.
                if (currentCertifications.any {
                        it.string("ProfileVariant") == MANUAL_VARIANT
                    }
                ) return@mapNotNull null
                // Every required variant must appear among the current ConnectID Claims
                // certifications; any extra variants are ignored.
                val eligible = claimsVariants.containsAll(requiredVariants) &&
                    has(REDIRECT_PROFILE, FAPI2_VARIANT)
                if (!eligible) return@mapNotNull null
                ConnectIdBank(
                    id = id,
                    name = name,
                    logoUrl = server.string("CustomerFriendlyLogoUri")
                        ?.takeIf { it.startsWith("https://") },
                )
            }
            .sortedWith { first, second ->
                collator.compare(first.name, second.name)
            }
    }

    fun participantsUrl(
        environment: SdkEnvironment = ApiConfig.environment,
        participantsOverride: String? = null,
    ): String {
        // Precedence runs from a valid staging conformance override, to directoryUrl, to the
        // sandbox directory for staging, to production for every other environment.
        return participantsOverride(participantsOverride, environment) ?: directoryUrl
            ?: if (environment == SdkEnvironment.STAGING) SANDBOX_PARTICIPANTS
            else PRODUCTION_PARTICIPANTS
    }

    fun participantsOverride(
        value: String?,
        environment: SdkEnvironment,
    ): String? {
        // An override is dropped outside staging or when it fails the conformance pattern, so the
        // caller falls back to the next source.
        return value?.takeIf {
            environment == SdkEnvironment.STAGING && CONFORMANCE_PARTICIPANTS.matches(it)
        }
    }

    /**
     * requiredClaims wins over claims, and the defaults apply only when both are null.
     */
    fun bankClaims(provider: WalletProvider): List<String> =
        provider.requiredClaims ?: provider.claims ?: DEFAULT_CLAIMS

    /**
     * For example, [given_name, email] becomes {"name", "email"}, while [email] stays {"email"}.
     */
    fun profileVariants(claims: List<String>): Set<String> =
        if (claims.any { it in NAME_CLAIMS }) {
            setOf("name") + claims.filterNot { it in NAME_CLAIMS }
        } else {
            claims.toSet()
        }

    internal fun today(): Int {
        val calendar = Calendar.getInstance()
        // Calendar months are zero-based, hence the +1; scaling the year by 10000 and the month by
        // 100 makes integer order match date order.
        return calendar.get(Calendar.YEAR) * 10000 +
            (calendar.get(Calendar.MONTH) + 1) * 100 +
            calendar.get(Calendar.DAY_OF_MONTH)
    }

    private fun JsonObject.isCurrent(today: Int): Boolean {
        val start = day(string("CertificationStartDate"))
        val end = day(string("CertificationExpirationDate"))
        // Both ends are inclusive, and a certification with an unreadable date never counts as
        // current.
        return start != null && end != null && today in start..end
    }

    /**
     * The text is read as day/month/year separated by slashes, and non-numeric parts are
     * discarded. Anything that leaves other than exactly three numbers returns null; parts d, m, y
     * become y*10000+m*100+d.
     */
    private fun day(value: String?): Int? {
        val parts = value?.split("/")
            ?.mapNotNull { it.trim().toIntOrNull() }
            ?.takeIf { it.size == 3 }
            ?: return null
        return parts[2] * 10000 + parts[1] * 100 + parts[0]
    }

    /**
     * A missing or non-array value becomes an empty array, so callers can iterate without null
     * checks.
     */
    private fun JsonObject.array(key: String): JsonArray =
        this[key]?.takeIf { it.isJsonArray }?.asJsonArray ?: JsonArray()

    /**
     * A missing value or a value that is not a primitive gives null, while numbers and booleans
     * come back as text.
     */
    private fun JsonObject.string(key: String): String? =
        this[key]?.takeIf { it.isJsonPrimitive }?.asString
}
