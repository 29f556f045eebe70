package me.didit.sdk.models.session

import com.google.gson.annotations.SerializedName

/**
 * One field a database lookup asks the user for. Every parameter has a default, so Gson builds it
 * through the no-arg constructor and a field sent without options keeps the empty list.
 */
data class LookupRequestField(
    @SerializedName("key") val key: String = "",
    @SerializedName("label") val label: String? = null,
    @SerializedName("placeholder") val placeholder: String? = null,
    @SerializedName("hint") val hint: String? = null,
    @SerializedName("error") val error: String? = null,
    @SerializedName("format") val format: LookupFieldFormat? = null,
    @SerializedName("options") val options: List<String> = emptyList(),
)
