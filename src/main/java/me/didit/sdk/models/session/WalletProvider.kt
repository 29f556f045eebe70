package me.didit.sdk.models.session

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

/**
 * Normalized, flat view of one mobile wallet provider, ready for the UI. Built from the
 * raw [WalletProviderRaw] by [from]. Blank optional values are dropped.
 */
data class WalletProvider(
  /** The provider identifier. */
  val id: String,
  /** Display name. Falls back to [id] when the backend sends none or a blank one. */
  val name: String,
  /** Availability. Defaults to [WalletAvailability.AVAILABLE]. */
  val availability: WalletAvailability = WalletAvailability.AVAILABLE,
  /** Participants URI (from the entry's `participants_uri`). */
  val participantsUri: String? = null,
  /** Representative-issuer display name (from the entry's `representative.name`). */
  val representativeName: String? = null,
  /** Whether the provider declares a beneficiary (from the presence of an object `beneficiary`). */
  val hasBeneficiary: Boolean = false,
  /** Beneficiary display name (from the entry's `beneficiary.name`). */
  val beneficiaryName: String? = null,
  /**
   * Beneficiary logo URL from the entry's `beneficiary.logo_url`: an `https` URL or a
   * `data:image/...;base64` logo.
   */
  val beneficiaryLogoUrl: String? = null,
  /** Data-sharing description. */
  val dataSharingDescription: String? = null,
  /** The credential claims (from the entry's `claims`). */
  val claims: List<String>? = null,
  /** The required credential claims (from the entry's `required_claims`). */
  val requiredClaims: List<String>? = null,
  /** Onboarding-sheet intro-text variant. */
  val introTextType: String? = null,
  /** Wallet-button label. */
  val buttonLabel: String? = null,
  /**
   * Whether the info content is shown. Defaults to false when the backend doesn't send a
   * boolean flag.
   */
  val showInfoContent: Boolean = false,
) {
  /** Whether this provider is a known but not-yet-selectable ("Coming soon") entry. */
  val isComingSoon: Boolean get() = availability == WalletAvailability.COMING_SOON

  companion object {
    /** A `data:image/{png|jpeg|gif|webp};base64,…` logo. */
    private val DATA_IMAGE = Regex("""^data:image/(png|jpe?g|gif|webp);base64,[A-Za-z0-9+/=]+$""")

    /** A non-blank string at `element[field]`, trimmed, or null. */
    private fun JsonElement?.field(field: String): String? = text((this as? JsonObject)?.get(field))

    /** All non-blank string elements of an array, or null when absent / not an array. */
    private fun JsonElement?.strings(): List<String>? {
      val array = this as? com.google.gson.JsonArray ?: return null
      // Non-string and blank elements are dropped, not the whole array. For example, ["a", 3, " "]
      // gives ["a"], and an array of only such elements gives an empty list, not null.
      return array.mapNotNull { text(it) }
    }

    /** A trimmed, non-blank string, or null. */
    private fun text(element: JsonElement?): String? {
      // Only JSON strings count. A number or boolean would otherwise convert through asString, so
      // it returns null here instead.
      if (element == null || !element.isJsonPrimitive || !element.asJsonPrimitive.isString) return null
      // For example, "  Acme " becomes "Acme", and "   " becomes null.
      return element.asString.trim().ifBlank { null }
    }

    /** Whether a beneficiary logo source is safe to render (an https URL or a data:image). */
    fun isLogoSource(source: String): Boolean {
      // toHttpUrlOrNull only parses http and https URLs, so a `data:` source always falls through
      // to the regex. A plain http URL parses but is rejected by isHttps.
      val parsed = source.toHttpUrlOrNull()
      // `&&` binds tighter than `||`, so a source passes when it is a parsed https URL, or else
      // when the whole string matches DATA_IMAGE. The regex is anchored, so a data URL embedded in
      // longer text does not pass.
      return parsed != null && parsed.isHttps || DATA_IMAGE.containsMatchIn(source)
    }

    /** Builds the presentation model from the raw backend provider. */
    fun from(raw: WalletProviderRaw): WalletProvider = WalletProvider(
      id = raw.id,
      name = raw.name?.takeUnless { it.isBlank() } ?: raw.id,
      availability = WalletAvailability.Companion.from(raw.availability),
      participantsUri = text(raw.participantsUri),
      representativeName = raw.representative.field("name"),
      hasBeneficiary = raw.beneficiary is JsonObject,
      beneficiaryName = raw.beneficiary.field("name"),
      beneficiaryLogoUrl = raw.beneficiary.field("logo_url")?.takeIf { isLogoSource(it) },
      dataSharingDescription = text(raw.dataSharingDescription),
      claims = raw.claims.strings(),
      requiredClaims = raw.requiredClaims.strings(),
      introTextType = text(raw.introTextType),
      buttonLabel = text(raw.buttonLabel),
      showInfoContent = raw.showInfoContent?.takeIf { it.isJsonPrimitive && it.asJsonPrimitive.isBoolean }?.asBoolean == true,
    )
  }
}
