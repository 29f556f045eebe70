/*
 * Formats dates and document names for KYB copy and builds the rows that say which values a
 * document must show or should match. formatKybDocumentDate strictly parses ISO dates and formats
 * them in UTC. kybDocumentInSentence adapts a document name for use mid-sentence. requirementRows
 * uses the legacy mustMatch list when both mustShow and shouldMatch are null, and the newer lists
 * otherwise.
 */
package me.didit.sdk.features.kyb

import me.didit.sdk.models.kyb.KybDocumentRequirements
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import java.util.regex.Pattern

/**
 * Renders an ISO `yyyy-MM-dd` value as a locale-formatted calendar date; any other
 * value is returned unchanged. Parsing always uses en-US in UTC.
 */
internal fun formatKybDocumentDate(value: String, locale: Locale, abbreviatedEnglishMonth: Boolean = false): String {
    // The pattern only checks the shape, so "2023-02-30" passes here and is then rejected by the
    // non-lenient parse, returning the input unchanged.
    val isoDate = Pattern.compile("[0-9]{4}-[0-9]{2}-[0-9]{2}")
    if (!isoDate.matcher(value).matches()) return value
    val utc = TimeZone.getTimeZone("UTC")
    val date = runCatching {
        SimpleDateFormat("yyyy-MM-dd", Locale.US).apply { isLenient = false; timeZone = utc }.parse(value)
    }.getOrNull() ?: return value
    // English uses the short "5 Nov 1990" form when abbreviated months are asked for.
    val formatter = if (abbreviatedEnglishMonth && locale.language == "en") {
        SimpleDateFormat("d MMM yyyy", locale)
    } else {
        // Non-English locales asking for abbreviated months get the MEDIUM style; everything else
        // gets LONG.
        DateFormat.getDateInstance(if (abbreviatedEnglishMonth) DateFormat.MEDIUM else DateFormat.LONG, locale)
    }
    // The formatter uses UTC, like the parser, so a date parsed as midnight UTC is not shown as
    // the previous day in zones behind UTC.
    formatter.timeZone = utc
    return formatter.format(date)
}

/** Lowercases the first character of `document` for use inside a sentence; leaves acronyms (UTR, VAT)
 *  intact and special-cases German, where nouns are always capitalised. */
internal fun kybDocumentInSentence(document: String, locale: Locale): String {
    if (locale.language == "de") return document
    // An uppercase second character marks an acronym: "VAT number" is kept, while "Certificate"
    // becomes "certificate"; a one-character name has no second character and is lowercased.
    if (document.getOrNull(1)?.isUpperCase() == true) return document
    return document.replaceFirstChar { it.lowercase(locale) }
}

internal fun KybDocumentRequirements.requirementRows(document: String? = null): KybRequirementRows {
    // Trimmed, non-empty, distinct values.
    fun values(vararg candidates: String?): List<String> =
        candidates.mapNotNull { it?.trim()?.takeIf { value -> value.isNotEmpty() } }.distinct()

    // Legacy path: each mustMatch field is sorted by severity into mustShow or shouldMatch.
    if (mustShow == null && shouldMatch == null) {
        val mustShow = mutableListOf<KybRequirementRow>()
        val shouldMatch = mutableListOf<KybRequirementRow>()
        val registrationOrTax = linkedSetOf<String>()
        mustMatch.orEmpty().forEach { field ->
            if (document != null && field.notRequiredForSubtypes.orEmpty().contains(document)) return@forEach
            val values = values(field.value)
            if (values.isEmpty()) return@forEach
            when {
                // Critical registration and tax values merge into one row; the linked set keeps
                // first-seen order and drops values repeated across both fields.
                field.severity == "critical" && field.field in listOf("registration_number", "tax_number") ->
                    registrationOrTax.addAll(values)
                field.severity == "critical" -> mustShow += KybRequirementRow(field.field, values)
                else -> shouldMatch += KybRequirementRow(field.field, values)
            }
        }
        if (registrationOrTax.isNotEmpty()) {
            // The merged row goes right after company_name, or first if there is none; for example
            // [company_name, address] becomes [company_name, registration_or_tax, address].
            val index = mustShow.indexOfFirst { it.field == "company_name" }.let { if (it == -1) 0 else it + 1 }
            mustShow.add(index, KybRequirementRow("registration_or_tax", registrationOrTax.toList()))
        }
        return KybRequirementRows(mustShow, shouldMatch)
    }
    // New path: a registration_number row also carries its tax number and is renamed
    // registration_or_tax. Subtype exemptions apply only to mustShow, not to shouldMatch.
    val mustShow = mustShow.orEmpty().mapNotNull { field ->
        if (document != null && field.notRequiredForSubtypes.orEmpty().contains(document)) return@mapNotNull null
        val registrationNumber = field.field == "registration_number"
        val values = values(field.value, if (registrationNumber) field.taxNumber else null)
        if (values.isEmpty()) null
        else KybRequirementRow(if (registrationNumber) "registration_or_tax" else field.field, values)
    }
    val shouldMatch = shouldMatch.orEmpty().mapNotNull { field ->
        val values = values(field.value)
        if (values.isEmpty()) null else KybRequirementRow(field.field, values)
    }
    return KybRequirementRows(mustShow, shouldMatch)
}
