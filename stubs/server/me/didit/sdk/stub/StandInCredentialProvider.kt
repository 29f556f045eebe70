// Stand-in for the wallet app behind Android's Credential Manager (test scope). Robolectric has no
// credential service and no wallet app, so nothing answers a digital-credential request. This is an
// androidx.credentials CredentialProvider, the seam the library itself offers: the library finds it
// through the app's manifest (a service whose meta-data `androidx.credentials.CREDENTIAL_PROVIDER_KEY`
// names this class; `install(app)` adds that service to Robolectric's package manager). Asked for a
// digital credential, it plays a wallet that holds one person's ID and shares it at once: for the
// first OpenID4VP request it reads the DCQL query and answers each asked credential with an SD-JWT-like
// presentation of the asked claims only, bound to the request's nonce. Anything else: no credential.
package me.didit.sdk.stub

import android.app.Application
import android.content.Context
import android.content.pm.ServiceInfo
import android.os.Bundle
import android.os.CancellationSignal
import android.util.Base64
import androidx.credentials.ClearCredentialStateRequest
import androidx.credentials.CreateCredentialRequest
import androidx.credentials.CreateCredentialResponse
import androidx.credentials.CredentialManagerCallback
import androidx.credentials.CredentialProvider
import androidx.credentials.DigitalCredential
import androidx.credentials.ExperimentalDigitalCredentialApi
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetCredentialResponse
import androidx.credentials.GetDigitalCredentialOption
import androidx.credentials.exceptions.ClearCredentialException
import androidx.credentials.exceptions.CreateCredentialException
import androidx.credentials.exceptions.CreateCredentialUnsupportedException
import androidx.credentials.exceptions.GetCredentialException
import androidx.credentials.exceptions.NoCredentialException
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.util.concurrent.Executor
import org.robolectric.Shadows.shadowOf

@OptIn(ExperimentalDigitalCredentialApi::class)
class StandInCredentialProvider(@Suppress("UNUSED_PARAMETER") context: Context) : CredentialProvider {

    override fun isAvailableOnDevice(): Boolean = true

    override fun onGetCredential(
        context: Context,
        request: GetCredentialRequest,
        cancellationSignal: CancellationSignal?,
        executor: Executor,
        callback: CredentialManagerCallback<GetCredentialResponse, GetCredentialException>,
    ) {
        val answer = request.credentialOptions.filterIsInstance<GetDigitalCredentialOption>()
            .firstNotNullOfOrNull { option -> runCatching { answer(option.requestJson) }.getOrNull() }
        executor.execute {
            if (answer == null) callback.onError(NoCredentialException("The stand-in wallet holds no matching credential"))
            else callback.onResult(GetCredentialResponse(DigitalCredential(answer)))
        }
    }

    override fun onCreateCredential(
        context: Context,
        request: CreateCredentialRequest,
        cancellationSignal: CancellationSignal?,
        executor: Executor,
        callback: CredentialManagerCallback<CreateCredentialResponse, CreateCredentialException>,
    ) = executor.execute { callback.onError(CreateCredentialUnsupportedException("The stand-in wallet only shares")) }

    override fun onClearCredential(
        request: ClearCredentialStateRequest,
        cancellationSignal: CancellationSignal?,
        executor: Executor,
        callback: CredentialManagerCallback<Void?, ClearCredentialException>,
    ) = executor.execute { callback.onResult(null) }

    companion object {
        /** The ID the stand-in wallet holds. */
        val HOLDER: Map<String, String> = mapOf("given_name" to "Alex", "family_name" to "Stand-in", "birth_date" to "1990-04-12")

        /** The requests the wallet was asked (request JSON as the SDK handed it to Credential Manager). */
        val asked = mutableListOf<String>()

        /** Makes the app's manifest name this provider, as a wallet library's manifest entry does. */
        fun install(app: Application) {
            shadowOf(app.packageManager).addOrUpdateService(ServiceInfo().apply {
                packageName = app.packageName
                name = StandInCredentialProvider::class.java.name + "Service"
                metaData = Bundle().apply {
                    putString("androidx.credentials.CREDENTIAL_PROVIDER_KEY", StandInCredentialProvider::class.java.name)
                }
            })
            asked.clear()
        }

        /** The wallet's answer to an OpenID4VP request, or null when it cannot answer it. */
        private fun answer(requestJson: String): String? {
            asked += requestJson
            val request = JsonParser.parseString(requestJson).asJsonObject.getAsJsonArray("requests")
                .map { it.asJsonObject }
                .firstOrNull { it.get("protocol")?.asString?.startsWith("openid4vp") == true } ?: return null
            val data = request.getAsJsonObject("data")
            val nonce = data.get("nonce").asString
            val vpToken = JsonObject()
            for (asked in data.getAsJsonObject("dcql_query").getAsJsonArray("credentials").map { it.asJsonObject }) {
                val claims = JsonObject()
                for (claim in asked.getAsJsonArray("claims").map { it.asJsonObject }) {
                    val name = claim.getAsJsonArray("path").last().asString
                    HOLDER[name]?.let { claims.addProperty(name, it) }
                }
                if (claims.size() == 0) return null
                val payload = JsonObject().apply {
                    addProperty("nonce", nonce)
                    asked.getAsJsonObject("meta")?.getAsJsonArray("vct_values")?.firstOrNull()?.let { add("vct", it) }
                    add("claims", claims)
                }
                vpToken.add(asked.get("id").asString, JsonArray().apply { add(encode("""{"alg":"none"}""") + "." + encode(payload.toString()) + ".~") })
            }
            return JsonObject().apply {
                add("protocol", request.get("protocol"))
                add("data", JsonObject().apply { add("vp_token", vpToken) })
            }.toString()
        }

        private fun encode(text: String): String =
            Base64.encodeToString(text.toByteArray(), Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)

    }
}
