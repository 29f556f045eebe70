/*
 * Defines the tip lists shown on the capture screens. Each tip pairs a drawable with a title
 * string resource and an optional detail string. DOCUMENT holds three tips with titles only.
 * SELFIE holds five, and only its first two carry detail lines.
 */
package me.didit.sdk.features.document.camera

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import me.didit.sdk.R

/**
 * One camera tip: an icon, a title, and an optional detail line.
 */
data class CameraTip(
    @param:DrawableRes val icon: Int,
    @param:StringRes val title: Int,
    @param:StringRes val detail: Int? = null,
) {
    /**
     * Both lists live on the companion, so they are built once and shared by every caller, and
     * detail stays null wherever only a title is given.
     */
    companion object {
        /** Document-capture tips. */
        val DOCUMENT =
            listOf(
                CameraTip(R.drawable.didit_ic_vf_sun, R.string.didit_document_camera_recommendation_1),
                CameraTip(R.drawable.didit_ic_flow_search, R.string.didit_document_camera_recommendation_2),
                CameraTip(R.drawable.didit_ic_vf_ban, R.string.didit_document_camera_recommendation_3),
            )

        /** Selfie-capture tips. */
        val SELFIE =
            listOf(
                CameraTip(R.drawable.didit_ic_vf_sun, R.string.didit_face_intro_tip_light_title, R.string.didit_face_intro_tip_light_body),
                CameraTip(R.drawable.didit_ic_eye_slash, R.string.didit_face_intro_tip_face_title, R.string.didit_face_intro_tip_face_body),
                CameraTip(R.drawable.didit_ic_vf_eye, R.string.didit_face_tip_look_at_camera),
                CameraTip(R.drawable.didit_ic_vf_smartphone, R.string.didit_face_intro_flash_tip_hold),
                CameraTip(R.drawable.didit_ic_vf_user, R.string.didit_face_tip_only_you),
            )
    }
}
