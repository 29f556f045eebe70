package me.didit.sdk.features.kyb.components

import androidx.annotation.StringRes
import java.util.Locale
import me.didit.sdk.R
import unnamed.KybFieldAnswer

/**
 * The local names of company numbers and corporate documents in the countries that have one (a
 * UK company number, a US EIN, a French Kbis extract ...). Anything else keeps the generic name.
 */
object KybCountryDocumentNames {
    /** Field labels by (generic label, country). */
    private val FIELDS: Map<Pair<Int, String>, Int> = mapOf(
        (R.string.didit_kyb_field_registration_number to "GB") to R.string.didit_kyb_country_gb_company_number,
        (R.string.didit_kyb_field_registration_number_placeholder to "GB") to R.string.didit_kyb_country_gb_company_number_placeholder,
        (R.string.didit_kyb_field_tax_number to "GB") to R.string.didit_kyb_country_gb_utr,
        (R.string.didit_kyb_field_tax_number to "US") to R.string.didit_kyb_country_us_ein,
        (R.string.didit_kyb_field_tax_number_placeholder to "US") to R.string.didit_kyb_country_us_ein_placeholder,
        (R.string.didit_kyb_field_registration_number to "DE") to R.string.didit_kyb_country_de_hrb,
        (R.string.didit_kyb_field_registration_number to "FR") to R.string.didit_kyb_country_fr_siren,
        (R.string.didit_kyb_field_tax_number to "ES") to R.string.didit_kyb_country_es_nif,
    )

    /** Document subtype names by (subtype, country). */
    private val SUBTYPES: Map<Pair<String, String>, Int> = mapOf(
        ("REGISTRY_EXCERPT" to "GB") to R.string.didit_kyb_country_gb_registry_excerpt,
        ("REGISTRY_EXCERPT" to "DE") to R.string.didit_kyb_country_de_registry_excerpt,
        ("REGISTRY_EXCERPT" to "FR") to R.string.didit_kyb_country_fr_registry_excerpt,
        ("REGISTRY_EXCERPT" to "ES") to R.string.didit_kyb_country_es_registry_excerpt,
        ("CERTIFICATE_OF_INCORPORATION" to "US") to R.string.didit_kyb_country_us_articles_of_incorporation,
    )

    private fun country(code: String?): String = code?.trim()?.uppercase(Locale.ROOT)?.substringBefore('-').orEmpty()

    /** The label (or placeholder) [res] as the company's country names it. */
    @StringRes
    fun fieldRes(@StringRes res: Int, country: String?): Int = FIELDS[res to country(country)] ?: res

    /** The country's own name of a document subtype, or null when it uses the generic one. */
    fun subtypeRes(subtype: String, country: String?): Int? = SUBTYPES[subtype.uppercase(Locale.ROOT) to country(country)]

    /** The company-number label and in-sentence term for the registry search of [country]. */
    fun searchNumberTerms(country: String?): KybFieldAnswer =
        if (country(country) == "GB") {
            KybFieldAnswer(R.string.didit_kyb_country_gb_company_number, R.string.didit_kyb_country_gb_company_number_term)
        } else {
            KybFieldAnswer(fieldRes(R.string.didit_kyb_field_registration_number, country), R.string.didit_kyb_search_registration_number_term)
        }
}
