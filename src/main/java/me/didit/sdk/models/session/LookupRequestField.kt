package me.didit.sdk.models.session

import com.google.gson.annotations.SerializedName

/** One field a database lookup asks the user for. */
data class LookupRequestField(
    @SerializedName("key") val key: String,
    @SerializedName("label") val label: String? = null,
    @SerializedName("placeholder") val placeholder: String? = null,
    @SerializedName("hint") val hint: String? = null,
    @SerializedName("error") val error: String? = null,
    @SerializedName("format") val format: LookupFieldFormat? = null,
    @SerializedName("options") val options: List<String> = emptyList(),
)
