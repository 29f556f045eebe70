package me.didit.sdk.models

import java.util.Locale
import me.didit.sdk.core.utils.CountryUtils

/**
 * A country: its ISO 3166 alpha-3 [code] and its name in the SDK's language.
 */
data class Country(
    val code: String,
    val name: String,
) {
    val alpha2: String? get() = CountryUtils.INSTANCE.alpha3ToAlpha2(code)

    /** The alpha-2 code, "" when the alpha-3 code has none (the KYB screens read it under this name). */
    val alpha2Code: String get() = alpha2.orEmpty()

    val flagUrl: String? get() = CountryUtils.INSTANCE.getFlagUrl(code)

    companion object {
        /** The country of an alpha-3 code, or null when the code is blank or unknown. */
        fun from(code: String?): Country? {
            val alpha3 = code?.trim()?.uppercase(Locale.ROOT)?.takeIf { it.length == 3 } ?: return null
            CountryUtils.INSTANCE.alpha3ToAlpha2(alpha3) ?: return null
            return Country(alpha3, CountryUtils.INSTANCE.getCountryName(alpha3))
        }

        /** The country of an alpha-2 code, or null. */
        fun fromAlpha2(code: String?): Country? {
            val alpha2 = code?.trim()?.takeIf { it.length == 2 } ?: return null
            return from(CountryUtils.INSTANCE.alpha2ToAlpha3(alpha2))
        }

        /** An alpha-3 or alpha-2 code. */
        fun fromAny(code: String?): Country? = from(code) ?: fromAlpha2(code)

        /** Every ISO country, by name. */
        fun all(): List<Country> =
            Locale.getISOCountries().mapNotNull { fromAlpha2(it) }.distinctBy { it.code }.sortedBy { it.name }

        /** The countries of the given codes (either form), unknown ones dropped, by name. */
        fun fromAllowedCodes(codes: List<String>): List<Country> =
            codes.mapNotNull { fromAny(it) }.distinctBy { it.code }.sortedBy { it.name }

        /**
         * The [countries] whose name contains [query] (ignoring case and accents) or whose code is
         * it; all of them for a blank query.
         */
        fun search(query: String, countries: List<Country>): List<Country> {
            if (query.isBlank()) return countries
            val needle = CountryKt.withoutDiacritics(query.trim()).lowercase()
            return countries.filter {
                CountryKt.withoutDiacritics(it.name).lowercase().contains(needle) ||
                    it.code.equals(query.trim(), ignoreCase = true) ||
                    it.alpha2.equals(query.trim(), ignoreCase = true)
            }
        }
    }
}
