package me.didit.sdk.features.idmethods

import com.google.gson.JsonObject
import me.didit.sdk.ui.components.IsoDatePickerKt

/**
 * A session's verified identity: the fields actually present, plus the bank-account figures when
 * the flow verified one. Absent fields are null and left out of [fields].
 */
internal data class VerifiedIdentity(
    val fullName: String?,
    val dateOfBirth: String?,
    val address: String? = null,
    val phoneNumber: String? = null,
    val email: String? = null,
    val bankAccount: VerifiedBankAccount? = null,
) {
    val fields: List<IdentityField>
        get() = listOfNotNull(
            if (fullName != null) IdentityField.NAME else null,
            if (dateOfBirth != null) IdentityField.BIRTH else null,
            if (address != null) IdentityField.ADDRESS else null,
            if (phoneNumber != null) IdentityField.PHONE else null,
            if (email != null) IdentityField.EMAIL else null,
            if (bankAccount != null) IdentityField.BANK else null,
        )

    companion object {
        private val ISO_DAY = Regex("^\\d{4}-\\d{2}-\\d{2}$")
        private val ADDRESS_PARTS = listOf("street_address", "locality", "region", "postal_code", "country")

        /** Trimmed string value of [key], or null when missing, not a string, or blank. */
        private fun JsonObject.fromText(key: String): String? =
            get(key)?.takeIf { it.isJsonPrimitive && it.asJsonPrimitive.isString }?.asString?.trim()?.takeIf { it.isNotEmpty() }

        /**
         * Build from the object's `identity` member. Only returns something when at least one
         * field is present. Dates must be ISO days that [formatIsoDate] accepts, else they are
         * dropped.
         */
        fun from(obj: JsonObject): VerifiedIdentity? {
            val identity = obj.get("identity")?.takeIf { it.isJsonObject }?.asJsonObject ?: return null
            // A non-blank full_name wins; otherwise present first, middle and last names join with
            // spaces, e.g. "Ana" and "Ruiz" give "Ana Ruiz", and none gives null.
            val name = identity.fromText("full_name") ?: listOfNotNull(
                identity.fromText("first_name"),
                identity.fromText("middle_name"),
                identity.fromText("last_name"),
            ).joinToString(" ").takeIf { it.isNotEmpty() }

            // Kept only when exactly YYYY-MM-DD and formatIsoDate also parses it; otherwise just
            // the birth date is dropped.
            val birth = identity.fromText("date_of_birth")
                ?.takeIf { ISO_DAY.matches(it) && IsoDatePickerKt.formatIsoDate(it) != null }

            // A string address wins; an object gives its formatted text, else its present parts
            // joined by ", " in ADDRESS_PARTS order.
            val address = identity.fromText("address") ?: identity.get("address")?.takeIf { it.isJsonObject }?.asJsonObject?.let { nested ->
                nested.fromText("formatted") ?: ADDRESS_PARTS.mapNotNull { nested.fromText(it) }.joinToString(", ").takeIf { it.isNotEmpty() }
            }
            // An account holding only a name is dropped, so BANK needs a BSB or account number.
            val account = identity.get("bank_account")?.takeIf { it.isJsonObject }?.asJsonObject?.let { nested ->
                VerifiedBankAccount(
                    bsb = nested.fromText("bsb"),
                    accountNumber = nested.fromText("account_number"),
                    accountName = nested.fromText("account_name"),
                )
            }?.takeIf { it.bsb != null || it.accountNumber != null }

            // Null when every field is absent, so callers never receive an empty identity.
            return VerifiedIdentity(
                fullName = name,
                dateOfBirth = birth,
                address = address,
                phoneNumber = identity.fromText("phone_number"),
                email = identity.fromText("email"),
                bankAccount = account,
            ).takeIf { it.fields.isNotEmpty() }
        }
    }
}
