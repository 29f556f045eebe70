package me.didit.sdk.features.kyb

import com.google.gson.JsonElement
import com.google.gson.JsonParser

/** A company type the registry of a country knows: the value sent and the label shown. */
data class KybCompanyTypeOption(val value: String, val label: String)

/** What the company-type picker shows as chosen. */
sealed class KybCompanyTypeSelection {
    /** Nothing chosen yet ("---"). */
    object None : KybCompanyTypeSelection()

    /** "Other": the type is typed as free text. */
    object Other : KybCompanyTypeSelection()

    /** One of the country's options. */
    data class Option(val option: KybCompanyTypeOption) : KybCompanyTypeSelection()
}

/**
 * The selection for the stored [companyType]: Other when the user picked it, None when the type is
 * blank, the option whose value or label is the type (ignoring case), else Other (a typed type).
 */
fun kybCompanyTypeSelection(
    companyType: String,
    options: List<KybCompanyTypeOption>,
    otherChosen: Boolean,
): KybCompanyTypeSelection {
    if (otherChosen) return KybCompanyTypeSelection.Other
    val typed = companyType.trim()
    if (typed.isEmpty()) return KybCompanyTypeSelection.None
    val option = options.firstOrNull { it.value.equals(typed, ignoreCase = true) || it.label.equals(typed, ignoreCase = true) }
    return if (option != null) KybCompanyTypeSelection.Option(option) else KybCompanyTypeSelection.Other
}

/**
 * Reads the reply of /v1/kyb/company-types/: a list, or an object holding it under
 * `company_types`, of entries that are a plain value or an object with `value` and `label`.
 * Anything unreadable gives an empty list.
 */
fun parseKybCompanyTypeOptions(body: String?): List<KybCompanyTypeOption> {
    if (body.isNullOrBlank()) return emptyList()
    val root = runCatching { JsonParser.parseString(body) }.getOrNull() ?: return emptyList()
    val list = when {
        root.isJsonArray -> root.asJsonArray
        root.isJsonObject && root.asJsonObject.get("company_types")?.isJsonArray == true ->
            root.asJsonObject.getAsJsonArray("company_types")
        else -> return emptyList()
    }
    return list.mapNotNull { companyTypeOption(it) }.distinctBy { it.value }
}

private fun companyTypeOption(entry: JsonElement): KybCompanyTypeOption? {
    if (entry.isJsonPrimitive) {
        val value = entry.asString.trim()
        return if (value.isEmpty()) null else KybCompanyTypeOption(value, value)
    }
    if (!entry.isJsonObject) return null
    val obj = entry.asJsonObject
    val value = obj.get("value")?.takeIf { it.isJsonPrimitive }?.asString?.trim().orEmpty()
    if (value.isEmpty()) return null
    val label = obj.get("label")?.takeIf { it.isJsonPrimitive }?.asString?.trim()?.takeIf { it.isNotEmpty() } ?: value
    return KybCompanyTypeOption(value, label)
}
