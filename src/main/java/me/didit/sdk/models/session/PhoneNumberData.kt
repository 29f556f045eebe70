package me.didit.sdk.models.session

import me.didit.sdk.core.utils.CountryUtils

/** A phone answer: country (alpha-2), its calling code and the national number. */
data class PhoneNumberData(
    val countryCode: String,
    val callingCode: String,
    val number: String,
) {
    val isEmpty: Boolean get() = number.isBlank()

    /** E.164 form. */
    fun fullNumber(): String = "+$callingCode${number.filter { it.isDigit() }}"

    companion object {
        /** An empty number in the detected country, else in the US. */
        fun initial(detectedCountry: String?): PhoneNumberData {
            val alpha2 = detectedCountry?.uppercase() ?: "US"
            return PhoneNumberData(alpha2, CountryUtils.INSTANCE.alpha2ToCallingCode(alpha2) ?: "1", "")
        }
    }
}
