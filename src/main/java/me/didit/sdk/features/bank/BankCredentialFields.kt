package me.didit.sdk.features.bank

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import me.didit.sdk.R
import me.didit.sdk.core.network.ApiException

/** Reads the bank's sign-in fields from a response and interprets refused sign-ins. */
internal object BankCredentialFields {

    /**
     * The sign-in fields of a response (`credential_fields`), empty when there are none, or null when
     * one is malformed or two share a key.
     */
    fun of(json: JsonObject): List<BankCredentialField>? {
        val array = json.get("credential_fields")?.takeIf { it.isJsonArray }?.asJsonArray ?: return emptyList()
        val fields = array.map { field(it) ?: return null }
        return fields.takeIf { it.map { field -> field.key }.toSet().size == it.size }
    }

    private fun field(element: JsonElement): BankCredentialField? {
        val obj = element.takeIf { it.isJsonObject }?.asJsonObject ?: return null
        val key = text(obj.get("key")) ?: return null
        val type = text(obj.get("type")) ?: BankCredentialKind.TEXT.wire
        val kind = BankCredentialKind.entries.firstOrNull { it.wire == type } ?: return null
        val choices = obj.get("choices")?.takeIf { it.isJsonArray }?.asJsonArray?.map { choice ->
            val item = choice.takeIf { it.isJsonObject }?.asJsonObject ?: return null
            val value = text(item.get("value")) ?: return null
            BankCredentialField.Choice(text(item.get("label")) ?: value, value)
        }.orEmpty()
        // A choice field without choices cannot be answered.
        if (kind == BankCredentialKind.CHOICE && choices.isEmpty()) return null
        val required = obj.get("required")?.takeIf { it.isJsonPrimitive && it.asJsonPrimitive.isBoolean }?.asBoolean ?: true
        return BankCredentialField(
            key = key,
            kind = kind,
            label = text(obj.get("label")) ?: key,
            prompt = text(obj.get("prompt")),
            required = required,
            choices = choices,
            language = text(obj.get("language")),
        )
    }

    /** A follow-up question from the bank rather than the sign-in itself: no password asked. */
    fun isChallenge(fields: List<BankCredentialField>): Boolean =
        fields.isNotEmpty() && fields.none { it.kind == BankCredentialKind.PASSWORD }

    /**
     * The SDK's own label for a sign-in field whose label is not in [languageCode], or null to keep
     * the bank's label.
     */
    fun ownLabel(field: BankCredentialField, languageCode: String): Int? {
        val language = field.language ?: return null
        if (language.substringBefore('-').equals(languageCode.substringBefore('-'), ignoreCase = true)) return null
        return when (field.kind) {
            BankCredentialKind.PASSWORD -> R.string.didit_bank_credentials_label_password
            BankCredentialKind.OTP -> R.string.didit_bank_credentials_label_code
            else -> if (field.key == "username") R.string.didit_bank_credentials_label_username else null
        }
    }

    /**
     * Interprets a failed submit: 409 a conflict, 400 or 401 a refusal naming its field and reason,
     * anything else a plain failure.
     */
    fun submitError(error: Throwable): BankCredentialSubmitError {
        val api = error as? ApiException ?: return BankCredentialSubmitError.Failed
        return when (api.statusCode) {
            409 -> BankCredentialSubmitError.Conflict
            400, 401 -> {
                val body = api.responseBody
                val reason = text(body?.get("reason"))
                BankCredentialSubmitError.Invalid(
                    field = text(body?.get("field")),
                    reason = BankAccountProblem.entries.firstOrNull { it.wire == reason },
                )
            }
            else -> BankCredentialSubmitError.Failed
        }
    }

    private fun text(element: JsonElement?): String? =
        element?.takeIf { it.isJsonPrimitive && it.asJsonPrimitive.isString }?.asString?.trim()?.takeIf { it.isNotEmpty() }
}
