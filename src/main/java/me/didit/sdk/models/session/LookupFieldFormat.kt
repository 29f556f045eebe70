package me.didit.sdk.models.session

import com.google.gson.annotations.SerializedName

/** Input format of a lookup field: length bounds, digits only, or a pattern. */
data class LookupFieldFormat(
    @SerializedName("min_len") val minLen: Int? = null,
    @SerializedName("max_len") val maxLen: Int? = null,
    @SerializedName("digits_only") val digitsOnly: Boolean = false,
    @SerializedName("regex") val regex: String? = null,
)
