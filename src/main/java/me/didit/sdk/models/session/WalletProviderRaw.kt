package me.didit.sdk.models.session

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

/**
 * The backend's per-provider object, raw and untyped: apart from `id`, `name` and
 * `availability`, every field is a single JSON element. The typed [WalletProvider] is mapped
 * from this and drops a field whose type doesn't match.
 *
 * Every field except `id` is optional.
 */
data class WalletProviderRaw(
  @SerializedName("id") val id: String,
  @SerializedName("name") val name: String? = null,
  /** The raw availability string; mapped by [WalletAvailability.from]. */
  @SerializedName("availability") val availability: String? = null,
  @SerializedName("participants_uri") val participantsUri: JsonElement? = null,
  @SerializedName("representative") val representative: JsonElement? = null,
  @SerializedName("beneficiary") val beneficiary: JsonElement? = null,
  @SerializedName("data_sharing_description") val dataSharingDescription: JsonElement? = null,
  @SerializedName("claims") val claims: JsonElement? = null,
  @SerializedName("required_claims") val requiredClaims: JsonElement? = null,
  @SerializedName("intro_text_type") val introTextType: JsonElement? = null,
  @SerializedName("button_label") val buttonLabel: JsonElement? = null,
  @SerializedName("show_info_content") val showInfoContent: JsonElement? = null,
)
