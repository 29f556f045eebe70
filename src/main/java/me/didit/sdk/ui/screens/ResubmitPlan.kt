package me.didit.sdk.ui.screens

import java.util.Locale
import me.didit.sdk.models.session.ResubmitReason

// How many uploads a resubmission asks for, whether every reason is an expired
// document, and the lines that name each failed feature with its reason.
data class ResubmitPlan(
    val count: Int,
    val isExpired: Boolean,
    val lines: List<ResubmitLine>,
) {
    companion object {

        // Features left out of the user-facing counts and lines.
        private val BACKEND_ONLY = setOf(
            "AML", "AML_MONITORING", "DATABASE_VALIDATION", "IP_ANALYSIS", "FACE_SEARCH",
            "KYB_REGISTRY", "KYB_KEY_PEOPLE", "KYB_COMPANY_AML",
        )

        private val FACE = setOf("LIVENESS", "FACE_MATCH", "AGE_ESTIMATION", "FACE")

        /**
         * FACE is in both this map and FACE, so either spelling counts as a face check.
         */
        private val NAME_ALIASES = mapOf("OCR_BACK" to "OCR", "FACE" to "LIVENESS")

        internal fun name(f: String): String {
            val up = f.uppercase()
            return NAME_ALIASES[up] ?: up
        }

        // True when the user-facing checks of both lists are all face checks and
        // none of them is FACE_MATCH. Without the second list the answer is false.
        fun isSelfieOnly(fOriginal: List<String>, featureFields: List<String>?): Boolean {
            if (featureFields == null) return false
            val fields = (fOriginal + featureFields).map { name(it) }.filter { it !in BACKEND_ONLY }
            if (fields.isEmpty() || "FACE_MATCH" in fields) return false
            return fields.all { it in FACE }
        }

        // Described names of the failed checks without NFC, deduplicated and with
        // their first letter lowercased.
        fun keptWords(
            fOriginal: List<String>,
            locale: Locale,
            describe: (String) -> String?,
        ): List<String> {
            // Aliasing runs before NFC is dropped, and names that describe maps to null vanish.
            val names = fOriginal.map { name(it) }.filterNot { it == "NFC" }
            return names.mapNotNull(describe)
                .distinct()
                .map { it.lowercasedWord(locale) }
        }

        // Lowercases the first letter, except for German and for words whose first
        // two letters are both capitals.
        fun String.lowercasedWord(locale: Locale): String {
            // Upper exists and differs from its lowercase form; a missing character
            // or a script without case reports false.
            fun isUpper(c: Char?): Boolean =
                c != null && c.toString() != c.toString().lowercase(locale)

            if (locale.language == "de") return this
            // "Passport" becomes "passport" and "ID card" stays as is. An empty string comes back
            // unchanged.
            if (isEmpty() || (isUpper(this[0]) && isUpper(getOrNull(1)))) return this
            return this[0].toString().lowercase(locale) + substring(1)
        }

        fun make(
            fOriginal: List<String>,
            backendReasons: Map<String, ResubmitReason>?,
            fieldLabel: (String) -> String,
            reasonLabel: (String) -> String,
        ): ResubmitPlan {
            // Backend-only and UNKNOWN features get no line; the rest follow the order
            // of the failed checks, then their key.
            val order = fOriginal.map { name(it) }
            val tells = (backendReasons ?: emptyMap())
                .map { (key, r) ->
                    Triple(key, r.feature.uppercase(), r.reason)
                }
                .filter { it.second !in BACKEND_ONLY && it.second != "UNKNOWN" }
                .sortedWith(compareBy<Triple<String, String, String>> { t ->
                    val i = order.indexOf(name(t.second))
                    // Features absent from the failed checks sort after every listed one, then by
                    // key.
                    if (i < 0) Int.MAX_VALUE else i
                }.thenBy { it.first })

            // Two keys with the same label and reason give a single line.
            val lines = tells.map { (_, field, statuses) ->
                ResubmitLine(fieldLabel(name(field)), reasonLabel(statuses))
            }.distinct()

            // All face checks together take one upload; every other check takes its own.
            val failed = fOriginal.map { it.uppercase() }.filter { it !in BACKEND_ONLY }
            // Raw upper-cased names are counted here, not aliases, so OCR and OCR_BACK each take
            // an upload. For example, LIVENESS, FACE_MATCH and OCR give 1 + 1 = 2.
            val uploads =
                (if (failed.any { it in FACE }) 1 else 0) + failed.count { it !in FACE }
            // At least one upload, even when the list is empty or every failed check is
            // backend-only.
            val count = maxOf(uploads, 1)

            // With no kept reasons the plan is not expired.
            val isExpired = tells.isNotEmpty() &&
                tells.all { it.third.uppercase() == "DOCUMENT_EXPIRED" }

            return ResubmitPlan(count, isExpired, lines)
        }
    }
}
