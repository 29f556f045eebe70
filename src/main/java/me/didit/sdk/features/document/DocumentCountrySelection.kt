package me.didit.sdk.features.document

import me.didit.sdk.models.Country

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
}
