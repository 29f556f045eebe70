package me.didit.sdk.features.document

import me.didit.sdk.models.Country
import me.didit.sdk.models.session.SessionStepData

/** Rules of the preselected country of the country pickers (document and proof-of-address steps). */
object DocumentCountrySelection {

    /**
     * The country a geolocation report ([detectedAlpha2]) replaces a provisional selection with:
     * only while the selection is [provisional] and only with a country among [countries]; else null.
     */
    fun geoUpgrade(provisional: Boolean, detectedAlpha2: String?, countries: List<Country>): Country? {
        if (!provisional || detectedAlpha2 == null) return null
        val detected = Country.fromAlpha2(detectedAlpha2) ?: return null
        return countries.firstOrNull { it.code == detected.code }
    }

    /** The countries the session enables at least one document type in, by name; none without [data]. */
    fun selectableCountries(data: SessionStepData?): List<Country> =
        data?.documentsAllowed?.countries?.let { Country.fromAllowedCodes(it) } ?: emptyList()

    /** The user may pick another country: the session does not fix one and there is more than one. */
    fun canChange(data: SessionStepData?): Boolean =
        data?.country.isNullOrEmpty() && selectableCountries(data).size > 1

    /** The country pinned at the top of the picker: the preselected one, unless it is only a positional default. */
    fun pinnedInPicker(preselected: Country?, isDefault: Boolean): Country? = if (isDefault) null else preselected

    /**
     * The document list opens the picker by itself once, when its country is only a positional
     * default the user may change (the ID-method view brings its own country choice).
     */
    fun opensPickerOnStart(isDefault: Boolean, canChange: Boolean, hasNonDocumentMethod: Boolean): Boolean =
        isDefault && canChange && !hasNonDocumentMethod
}
