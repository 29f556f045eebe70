package me.didit.sdk.features.idmethods

/**
 * The personal code format for a document country: the Latvian personas kods,
 * the Lithuanian or Estonian personal code, or the Belgian register number.
 */
internal data class PersonalCodeRule(
    /** Lower-case local document name ("personas kods", "asmens kodas", "isikukood"),
     *  or null for countries with no distinct local name (e.g. Belgium). */
    val localName: String?,
    /** Max digits for the input counter. */
    val digits: Int,
    private val pattern: Regex,
) {
    /** True if [value] is a well-formed personal code for this country. */
    fun accepts(value: String): Boolean = pattern.matches(value)

    /**
     * of() upper-cases its input, so "lva" and "LVA" give the same rule.
     */
    companion object {
        /** Build the rule for the document country, or null if there is none for it. */
        fun of(country: String): PersonalCodeRule? = when (country.uppercase()) {
            "LVA" -> PersonalCodeRule("personas kods", 11, Regex("^\\d{6}-?\\d{5}$"))
            "LTU" -> PersonalCodeRule("asmens kodas", 11, Regex("^\\d{11}$"))
            "EST" -> PersonalCodeRule("isikukood", 11, Regex("^\\d{11}$"))
            // Belgium: the register number is 11 digits.
            "BEL" -> PersonalCodeRule(null, 11, Regex("^\\d{11}$"))
            else -> null
        }

        /** Strip whitespace and dots; keep hyphens only for Latvia, where they're structural. */
        fun normalize(code: String, country: String): String = buildString {
            for (c in code) {
                // Dots and spaces never match any pattern, so "12.345 678.901" normalizes to
                // "12345678901".
                if (c.isWhitespace() || c == '.') continue
                // Other countries' patterns allow no hyphen, so "123456-78901" becomes
                // "12345678901"; Latvia keeps it because its pattern allows one after six digits.
                if (c == '-' && !country.equals("LVA", ignoreCase = true)) continue
                append(c)
            }
        }
    }
}
