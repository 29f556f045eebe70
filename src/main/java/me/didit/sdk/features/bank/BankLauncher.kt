package me.didit.sdk.features.bank

import com.google.gson.JsonObject
import me.didit.sdk.core.network.ApiException
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

/** How a started verification sends the customer on. */
sealed class BankLauncher {
    /** The bank's approval page, opened in the browser. */
    data class Redirect(val url: String) : BankLauncher()

    /** The account details are typed into the SDK's own form. */
    data class AccountForm(val fields: List<BankAccountField>) : BankLauncher()

    /** The bank's sign-in is collected in the SDK's own form. */
    data class CredentialForm(val fields: List<BankCredentialField>) : BankLauncher()

    /** A hosted account-link page, reached by its client secret. */
    data class Stripe(val url: String, val clientSecret: String?) : BankLauncher() {
        /** The hosted page, with the client secret as its fragment when one is given. */
        fun hostedPageUrl(): String = if (clientSecret.isNullOrEmpty()) url else "$url#$clientSecret"
    }

    companion object {
        /** The one error of a start response that cannot be used. */
        fun invalid(): ApiException = ApiException(200, "Bank start response is invalid", "invalid_bank_start", null)

        /**
         * The launcher a start response names (`type` redirect, credential_form or stripe); a bare
         * authorize URL is a redirect. Throws [invalid] when none can be made.
         */
        fun parse(launcher: JsonObject?, authorizeUrl: String?, credentialFields: List<BankCredentialField>?): BankLauncher {
            val type = launcher?.get("type")?.takeIf { it.isJsonPrimitive }?.asString
            val url = launcher?.get("url")?.takeIf { it.isJsonPrimitive }?.asString ?: authorizeUrl
            return when (type) {
                "credential_form" -> {
                    val fields = credentialFields?.takeIf { it.isNotEmpty() } ?: throw invalid()
                    CredentialForm(fields)
                }
                "stripe" -> {
                    val page = url?.takeIf { it.toHttpUrlOrNull() != null } ?: throw invalid()
                    Stripe(page, launcher.get("client_secret")?.takeIf { it.isJsonPrimitive }?.asString)
                }
                null, "redirect" -> Redirect(url?.takeIf { it.toHttpUrlOrNull() != null } ?: throw invalid())
                else -> throw invalid()
            }
        }
    }
}
