package me.didit.sdk.core.ml

import me.didit.sdk.R

/** The framing hint that document detection shows under the camera guide. */
enum class InstructionMessage(val stringResId: Int) {
    LOADING(R.string.didit_doc_hint_loading),
    PLACE_DOCUMENT(R.string.didit_doc_hint_fit_card),
    PLACE_DOCUMENT_BACK(R.string.didit_doc_hint_back),
    MOVE_CLOSER(R.string.didit_doc_hint_move_closer),
    MOVE_AWAY(R.string.didit_doc_hint_move_away),
    MOVE_LEFT(R.string.didit_doc_hint_move_left),
    MOVE_RIGHT(R.string.didit_doc_hint_move_right),
    MOVE_UP(R.string.didit_doc_hint_move_up),
    MOVE_DOWN(R.string.didit_doc_hint_move_down),
    HOLD_STILL(R.string.didit_doc_hint_hold_still),
    GLARE(R.string.didit_doc_hint_glare),
    BLURRY(R.string.didit_doc_hint_blurry),
    TOO_DARK(R.string.didit_doc_hint_too_dark),
    TOO_BRIGHT(R.string.didit_doc_hint_too_bright),
    CAPTURED(R.string.didit_doc_hint_captured),
}
