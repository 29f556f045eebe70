package me.didit.sdk.features.poa

import java.text.DateFormat
import java.util.Calendar
import java.util.Locale
import me.didit.sdk.models.session.POADocumentType
import me.didit.sdk.models.session.PoaDocumentsAllowed

/** Freshness and language rules of the proof-of-address step, read from the session's allowlist. */
object PoaRules {

    /**
     * How old (in months) a document of [type] from [country] may be; null when no country or
     * type is chosen, or the allowlist sets no limit.
     */
    fun cutoffMonths(allowlist: PoaDocumentsAllowed?, country: String?, type: POADocumentType?): Int? {
        if (allowlist == null || country == null || type == null) return null
        return allowlist.ageMonths(type, country)
    }

    /** The oldest issue date still accepted, [months] before today, as a long date in [locale]. */
    fun cutoffDate(months: Int, locale: Locale = Locale.getDefault()): String {
        val date = Calendar.getInstance().apply { add(Calendar.MONTH, -months) }.time
        return DateFormat.getDateInstance(DateFormat.LONG, locale).format(date)
    }

    /** Display names, in [locale], of the languages the allowlist marks as allowed (value 1, read as true). */
    fun languageNames(allowed: Map<String, Boolean>?, locale: Locale): List<String> =
        allowed.orEmpty()
            .filterValues { it }
            .keys
            .map { code -> Locale.forLanguageTag(code).getDisplayLanguage(locale).ifEmpty { code } }
            .sorted()
}
