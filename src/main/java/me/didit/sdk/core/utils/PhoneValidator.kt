package me.didit.sdk.core.utils

import android.telephony.PhoneNumberUtils
import java.util.Locale

/** Phone number checks and formats, per calling code (digits without '+'). */
object PhoneValidator {

    private const val MIN_NATIONAL_DIGITS = 4
    private const val MAX_E164_DIGITS = 15

    private fun digits(number: String): String = number.filter { it.isDigit() }

    /** A plausible national number: only phone characters, 4 digits at least, 15 with the code. */
    fun validate(number: String, callingCode: String): Boolean {
        if (number.any { !it.isDigit() && it !in " -().+" }) return false
        val national = digits(number)
        return national.length >= MIN_NATIONAL_DIGITS &&
            national.length + callingCode.length <= MAX_E164_DIGITS
    }

    /** E.164 form sent to the server: "+" calling code and national digits. */
    fun formatForAPI(number: String, callingCode: String): String = "+$callingCode${digits(number)}"

    /** The number as shown to the user, formatted for its country where the platform can. */
    fun formatForDisplay(number: String, callingCode: String, alpha2: String?): String {
        val e164 = formatForAPI(number, callingCode)
        val formatted = runCatching {
            PhoneNumberUtils.formatNumber(e164, (alpha2 ?: "").uppercase(Locale.ROOT))
        }.getOrNull()
        return formatted ?: "+$callingCode ${digits(number)}"
    }

    /**
     * Splits international digits (no '+') into calling code and national number; calling codes
     * are prefix-free, so the first prefix that is a calling code is the one. Null when none is.
     */
    fun splitInternational(digits: String): Pair<String, String>? {
        for (len in 1..3) {
            if (digits.length <= len) return null
            val code = digits.substring(0, len)
            if (CountryUtils.INSTANCE.callingCodeToAlpha2(code) != null) {
                return code to digits.substring(len)
            }
        }
        return null
    }

    /**
     * The country (alpha-2) a number with [callingCode] belongs to when several share that code:
     * the detected country, then the current one, then the calling code's main country; limited to
     * [allowed] when given. Null when no candidate fits.
     */
    fun prefilledCountry(
        callingCode: String,
        detected: String?,
        current: String?,
        allowed: List<String>?,
    ): String? {
        val candidates = Locale.getISOCountries()
            .filter { CountryUtils.INSTANCE.alpha2ToCallingCode(it) == callingCode }
            .filter { allowed == null || allowed.any { a -> a.equals(it, ignoreCase = true) } }
        if (candidates.isEmpty()) return null
        return listOfNotNull(detected?.uppercase(), current?.uppercase()).firstOrNull { it in candidates }
            ?: CountryUtils.INSTANCE.callingCodeToAlpha2(callingCode)?.takeIf { it in candidates }
            ?: candidates.first()
    }
}
