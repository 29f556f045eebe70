/*
 * Holds a signature receipt exactly as Gson reads it from JSON, with nested classes for each
 * nested JSON object. Every property is nullable and defaults to null, so a missing key leaves its
 * field null instead of failing. A few Kotlin names differ from their JSON keys: status becomes
 * stage, signature_otp_channel becomes codeChannel, and sha256_original becomes sha256. Timestamps
 * stay as strings. The adopted_signature and fields values stay as raw Gson trees for later
 * reading.
 */
package me.didit.sdk.features.signature

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

/**
 * Raw signature receipt as deserialized by Gson; every field is optional.
 */
internal data class SignatureReceiptRaw(
    @SerializedName("id") val id: String? = null,
    @SerializedName("status") val stage: String? = null,
    @SerializedName("level") val level: String? = null,
    @SerializedName("requires_code") val requiresCode: Boolean? = null,
    @SerializedName("signer_name_required") val signerNameRequired: Boolean? = null,
    @SerializedName("signer") val signer: Signer? = null,
    @SerializedName("confirmation") val confirmation: Confirmation? = null,
    @SerializedName("documents") val documents: List<Document>? = null,
    @SerializedName("signed_at") val signedAt: String? = null,
    @SerializedName("declined_at") val declinedAt: String? = null,
    @SerializedName("validation") val validation: Validation? = null,
    @SerializedName("attempts_remaining") val attemptsRemaining: Int? = null,
    @SerializedName("sends_remaining") val sendsRemaining: Int? = null,
    @SerializedName("email_unavailable_reason") val emailUnavailableReason: String? = null,
    @SerializedName("config") val config: Config? = null,
    @SerializedName("challenge_id") val challengeId: String? = null,
    @SerializedName("code_expires_at") val codeExpiresAt: String? = null,
    @SerializedName("resend_after") val resendAfter: String? = null,
    @SerializedName("support_url") val supportUrl: String? = null,
    @SerializedName("support_email") val supportEmail: String? = null,
    @SerializedName("warnings") val warnings: List<Warning>? = null,
    @SerializedName("adopted_signature") val adoptedSignature: JsonElement? = null,
) {
    // Party named on the receipt. Any part, including the name, can be null, so code that shows a
    // signer must handle that case.
    data class Signer(
        @SerializedName("name") val name: String? = null,
        @SerializedName("capacity") val capacity: String? = null,
        @SerializedName("company") val company: String? = null,
        @SerializedName("identity_session_id") val identitySessionId: String? = null,
    )

    // States how a code was sent and where to. Channel and destination are plain strings, so
    // unknown values pass through unchecked.
    data class Confirmation(
        @SerializedName("sent_by") val sentBy: String? = null,
        @SerializedName("channel") val channel: String? = null,
        @SerializedName("destination") val destination: String? = null,
    )

    // One document in the receipt. Its fields value is kept as an unparsed JsonArray, and nothing
    // here checks that pages is positive.
    data class Document(
        @SerializedName("id") val id: String? = null,
        @SerializedName("title") val title: String? = null,
        @SerializedName("pages") val pages: Int? = null,
        @SerializedName("consented_at") val consentedAt: String? = null,
        @SerializedName("mode") val mode: String? = null,
        @SerializedName("fields") val fields: JsonArray? = null,
        @SerializedName("source_format") val sourceFormat: String? = null,
        /** SHA-256 of the original document. */
        @SerializedName("sha256_original") val sha256: String? = null,
    )

    // Overall validation reason plus one result for each checked document, kept in JSON order.
    data class Validation(
        @SerializedName("reason") val reason: String? = null,
        @SerializedName("documents") val documents: List<CheckedDocument>? = null,
    ) {
        /**
         * Because qualified is a nullable Boolean, null means not reported, which is different
         * from false.
         */
        data class CheckedDocument(
            @SerializedName("qualified") val qualified: Boolean? = null,
            @SerializedName("trusted_list") val trustedList: TrustedList? = null,
        )
        /**
         * Carries only the reason from the trusted_list object; any other keys in it are dropped.
         */
        data class TrustedList(
            @SerializedName("reason") val reason: String? = null,
        )
    }

    // Signing settings. Each Kotlin name drops the signature_ prefix of its key, and an absent
    // list stays null rather than empty.
    data class Config(
        @SerializedName("signature_otp_channel") val codeChannel: String? = null,
        @SerializedName("signature_require_read_to_end") val requireReadToEnd: Boolean? = null,
        @SerializedName("signature_consent_per_document") val consentPerDocument: Boolean? = null,
        @SerializedName("signature_email_signed_copy") val emailSignedCopy: Boolean? = null,
        @SerializedName("signature_link_validity_days") val linkValidityDays: Int? = null,
        @SerializedName("required_signer_ids") val requiredSignerIds: List<String>? = null,
    )

    // Only the warning code is read; any other keys on a warning are ignored.
    data class Warning(
        @SerializedName("code") val code: String? = null,
    )
}
