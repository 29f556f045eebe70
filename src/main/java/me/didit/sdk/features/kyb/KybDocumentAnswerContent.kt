/*
 * Turns a failed KYB document answer into the title, description and action text shown to the
 * user. The companion's from returns early for answers with no uploads left and then for integrity
 * answers. Otherwise it collects labelled facts from the read, expected and per-document values,
 * adds any missing fields, picks a title from the reason code and appends at most one closing
 * hint. The private helpers addFacts, result and text resolve every string through the given
 * Context.
 */
package me.didit.sdk.features.kyb

import android.content.Context
import androidx.annotation.StringRes
import me.didit.sdk.R
import me.didit.sdk.features.kyb.components.REQUIREMENT_FIELD_LABELS
import me.didit.sdk.features.kyb.components.DocumentGroupCardKt.documentAgeDescription
import me.didit.sdk.models.kyb.KybDocumentAnswer

/**
 * Builds the guidance shown when the document step fails.
 *
 * The copy is assembled from what was read off the document, the expected values
 * and the reason label of the answer.
 */
internal data class KybDocumentAnswerContent(
    val title: String,
    val description: String,
    val action: String,
) {
    companion object {
        fun from(context: Context, answer: KybDocumentAnswer): KybDocumentAnswerContent {
            // The no-uploads check runs first, so an answer that is also flagged as integrity
            // still gets the continue action.
            if (answer.noUploadsLeft) {
                return result(
                    context,
                    R.string.didit_kyb_answer_no_uploads_title,
                    text(context, R.string.didit_kyb_answer_no_uploads_description_generic),
                    action = R.string.didit_common_continue,
                )
            }
            if (answer.isIntegrity) {
                return result(
                    context,
                    R.string.didit_kyb_answer_unchanged_title,
                    text(context, R.string.didit_kyb_answer_unchanged_description),
                    action = R.string.didit_kyb_answer_upload_original,
                )
            }

            val labels = REQUIREMENT_FIELD_LABELS
            val facts = mutableListOf<String>()
            addFacts(labels, facts, context, answer.read, R.string.didit_kyb_answer_facts_read)
            addFacts(labels, facts, context, answer.expected, R.string.didit_kyb_answer_facts_expected)
            // Include the facts of every captured document set.
            answer.documents?.forEach { addFacts(labels, facts, context, it, R.string.didit_kyb_answer_facts_read) }

            // Missing keys are de-duplicated before lookup, and keys with no label are dropped, so
            // missing can be empty even when missingFields is not.
            val missing = answer.missingFields?.distinct()?.mapNotNull { labels[it] }?.map { text(context, it) }.orEmpty()
            if (missing.isNotEmpty()) {
                // The outstanding fields are listed as a labelled fact.
                facts += text(context, R.string.didit_kyb_answer_facts_missing, missing.joinToString(", "))
            }

            // Any reason code not listed here falls back to the generic not-accepted title.
            val title = when (answer.reason) {
                "KYB_ASSOCIATED_PARTY_MISMATCH", "KYB_DOCUMENT_INCORPORATION_DATE_MISMATCH",
                "KYB_DOCUMENT_ASSOCIATED_PARTY_MISMATCH", "LEGACY_DETAILS_MISMATCH" ->
                    R.string.didit_kyb_answer_details_title
                "KYB_DOCUMENT_NAME_MISMATCH" -> R.string.didit_kyb_answer_name_title
                "KYB_DOCUMENT_ADDRESS_MISMATCH" -> R.string.didit_kyb_answer_address_title
                "KYB_DOCUMENT_EXPIRED" -> R.string.didit_kyb_answer_too_old_title
                "KYB_DOCUMENT_MISSING_REQUIRED_FIELD" ->
                    if (answer.missingFields.orEmpty().let { it.isNotEmpty() && it.all { f -> f == "registration_number" || f == "tax_number" } })
                        // This title is used only when every missing field is a registration or
                        // tax number; for example ["tax_number"] picks it, while ["tax_number",
                        // "address"] or an empty list gets the not-accepted title.
                        R.string.didit_kyb_answer_missing_reg_number_title
                    else R.string.didit_kyb_answer_not_accepted_title
                "KYB_DOCUMENT_REG_NUMBER_MISMATCH" -> R.string.didit_kyb_answer_reg_number_title
                "KYB_DOCUMENT_CROSS_DOCUMENT_MISMATCH", "KYB_CROSS_DOCUMENT_MISMATCH" ->
                    R.string.didit_kyb_answer_disagree_title
                else -> R.string.didit_kyb_answer_not_accepted_title
            }

            // Expired documents get the read issue date, the allowed age, a fix hint and the
            // upload-recent action instead of upload-another.
            val tooOld = answer.reason == "KYB_DOCUMENT_EXPIRED"
            if (tooOld) {
                answer.read?.get("issue_date")?.takeIf { it.isNotBlank() }?.let {
                    // The U+2068 and U+2069 isolate marks keep a value in the other text direction
                    // from reordering the sentence around it.
                    facts += text(context, R.string.didit_kyb_answer_too_old_read, "\u2068$it\u2069")
                }
                answer.maxAgeDays?.let { facts += documentAgeDescription(context, it) }
                facts += text(context, R.string.didit_kyb_answer_too_old_fix)
            } else if (title == R.string.didit_kyb_answer_disagree_title) {
                facts += text(context, R.string.didit_kyb_answer_disagree_description)
            } else if (facts.isEmpty()) {
                facts += text(context, R.string.didit_kyb_answer_not_accepted_description)
            } else if (missing.isEmpty()) {
                // The "upload another" line is skipped when missing fields are already listed.
                facts += text(context, R.string.didit_kyb_answer_facts_fix)
            }

            // distinct drops repeated lines, such as the same value read both in answer.read and
            // in a document set, and the blank-line join makes each fact its own paragraph.
            return result(
                context,
                title,
                facts.distinct().joinToString("\n\n"),
                if (tooOld) R.string.didit_kyb_answer_upload_recent else R.string.didit_kyb_answer_upload_another,
            )
        }

        private fun addFacts(
            labels: Map<String, Int>,
            list: MutableList<String>,
            context: Context,
            facts: Map<String, String>?,
            formatRes: Int,
        ) {
            // Facts follow the order of the label map rather than of the answer's map, and keys
            // without a label or with a blank value are never shown.
            labels.forEach { (key, labelRes) ->
                val value = facts?.get(key)?.takeIf { it.isNotBlank() } ?: return@forEach
                list += text(context, formatRes, text(context, labelRes), "\u2068$value\u2069")
            }
        }

        /**
         * The default action is upload-another; the early returns in from pass their own actions.
         */
        private fun result(
            context: Context,
            title: Int,
            description: String,
            action: Int = R.string.didit_kyb_answer_upload_another,
        ) = KybDocumentAnswerContent(text(context, title), description, text(context, action))

        /**
         * The arguments are spread into getString as format arguments for the resource's
         * placeholders.
         */
        private fun text(context: Context, @StringRes id: Int, vararg arguments: String): String =
            context.getString(id, *arguments)
    }
}
