package me.didit.sdk.ui.screens

import me.didit.sdk.R
import me.didit.sdk.ui.components.FlowMarkTone

/**
 * The outcome the done screen shows (see resultOf): its copy, mark, whether it shows the session
 * reference (with its own text when none is available) and whether its button is the primary one.
 * Texts take the app name as their argument.
 */
enum class ResultKind(
    val title: Int,
    val text: Int,
    val textNoReference: Int,
    val tone: FlowMarkTone,
    val icon: Int,
    val showsReference: Boolean,
    val primaryAction: Boolean,
) {
    APPROVED(
        R.string.didit_flow_result_approved_title, R.string.didit_flow_result_approved_text,
        R.string.didit_flow_result_approved_text, FlowMarkTone.OK, R.drawable.didit_ic_flow_check, false, true,
    ),
    DECLINED(
        R.string.didit_flow_result_declined_title, R.string.didit_flow_result_declined_text,
        R.string.didit_flow_result_declined_text_no_reference, FlowMarkTone.BAD, R.drawable.didit_ic_flow_x, true, false,
    ),
    EXPIRED(
        R.string.didit_flow_result_expired_title, R.string.didit_flow_result_expired_text,
        R.string.didit_flow_result_expired_text, FlowMarkTone.NEUTRAL, R.drawable.didit_ic_flow_clock, false, false,
    ),
    ID_EXPIRED(
        R.string.didit_flow_result_id_expired_title, R.string.didit_flow_result_id_expired_text,
        R.string.didit_flow_result_id_expired_text, FlowMarkTone.BAD, R.drawable.didit_ic_flow_doc_id_card, false, false,
    ),
    IN_REVIEW(
        R.string.didit_flow_result_in_review_title, R.string.didit_flow_result_in_review_text,
        R.string.didit_flow_result_in_review_text_no_reference, FlowMarkTone.REVIEW, R.drawable.didit_ic_flow_timer, true, true,
    ),
    SUBMITTED(
        R.string.didit_flow_result_submitted_title, R.string.didit_flow_result_submitted_text,
        R.string.didit_flow_result_submitted_text, FlowMarkTone.OK, R.drawable.didit_ic_flow_check, false, true,
    ),
}
