package me.didit.sdk.core.localization

import me.didit.sdk.models.session.SessionCurrentStep

/**
 * Dashboard copy overrides, keyed by language and resolved onto the bundled string keys.
 *
 * Placeholders interpolated at resolve time: `{appName}`, `{stepIndex}`, `{stepTotal}`.
 * Active steps are reduced to front-facing app-flow steps first.
 */
object CopyOverrides {

    /**
     * Maps each dashboard override key to the bundled string keys it replaces.
     * Every alias receives the same override value.
     */
    val keyMap: Map<String, List<String>> = mapOf(
        // ---- Welcome tab ----
        "welcome.title" to listOf("didit_start_title"),
        "welcome.subtitle" to listOf("didit_start_subtitle"),
        "welcome.cta" to listOf("didit_start_continue", "didit_flow_start"),
        "welcome.step.document" to listOf("didit_feature_id_verification", "didit_flow_row_id_title"),
        "welcome.step.selfie" to listOf(
            "didit_feature_face_verification",
            "didit_flow_row_selfie_title",
            "didit_flow_row_selfie_only_title"
        ),
        "welcome.step.questionnaire" to listOf(
            "didit_feature_questionnaire",
            "didit_flow_row_questions_title"
        ),

        // ---- Document select ----
        "document.select.title" to listOf("didit_document_select_title"),
        "document.select.subtitle" to listOf("didit_document_select_subtitle"),
        "document.select.countryLabel" to listOf("didit_document_country_label"),
        "document.select.privacyNote" to listOf("didit_document_info_protection"),
        "document.select.cta" to listOf(
            "didit_document_take_photo_front"
        ),

        // ---- Document type ----
        "document.type.idCard" to listOf("didit_document_type_id_card"),
        "document.type.passport" to listOf("didit_document_type_passport"),

        // ---- Document capture ----
        "document.capture.title" to listOf(
            "didit_document_camera_front_title",
            "didit_doc_capture_front_title"
        ),
        "document.capture.hint1" to listOf("didit_document_camera_recommendation_1"),
        "document.capture.hint2" to listOf("didit_document_camera_recommendation_2"),
        "document.capture.hint3" to listOf("didit_document_camera_recommendation_3"),
        "document.capture.holdStill" to listOf("didit_instruction_hold_still"),
        "document.capture.description" to listOf("didit_doc_choice_body"),
        "document.capture.takePhotoDescription" to listOf("didit_doc_choice_take_detail"),
        "document.capture.uploadPhotoDescription" to listOf("didit_doc_choice_upload_detail"),
        "document.capture.chooseNote" to listOf("didit_doc_choice_note"),
        "document.capture.scanInstruction" to listOf(
            "didit_document_camera_front_instruction",
            "didit_doc_hint_fit_card"
        ),

        // ---- Selfie intro ----
        "selfie.intro.title" to listOf("didit_face_intro_title"),
        "selfie.intro.subtitle" to listOf("didit_face_intro_description"),
        "selfie.intro.hint1" to listOf("didit_face_intro_tip_light_title"),
        "selfie.intro.hint2" to listOf("didit_face_intro_tip_face_title"),
        "selfie.intro.cta" to listOf("didit_face_intro_continue"),

        // ---- Questionnaire ----
        "questionnaire.back" to listOf("didit_questionnaire_back"),
        "questionnaire.submit" to listOf("didit_questionnaire_submit"),

        // ---- Done ----
        "done.submitted.title" to listOf("didit_done_pending_title", "didit_flow_result_submitted_title"),
        "done.submitted.description" to listOf("didit_done_pending_description", "didit_flow_result_submitted_text"),
        "done.cta" to listOf("didit_done_continue", "didit_done_return", "didit_flow_result_back"),

        // ---- Common ----
        "common.continue" to listOf("didit_common_continue", "didit_feature_transition_continue"),
        "common.cancel" to listOf("didit_common_cancel"),
        "common.retry" to listOf("didit_common_try_again", "didit_face_upload_retry"),
        "common.takePhoto" to listOf("didit_document_take_photo_front", "didit_doc_choice_take"),
        "common.uploadPhoto" to listOf("didit_document_choose_from_device", "didit_doc_choice_upload"),
        "common.loading" to listOf(
            "didit_common_loading",
            "didit_upload_uploading",
            "didit_document_ai_uploading"
        )
    )

    /** Per-key step ownership so `{stepIndex}` resolves no matter the list order. */
    private val stepOwner: Map<String, SessionCurrentStep> = mapOf(
        "welcome.step.document" to SessionCurrentStep.OCR,
        "welcome.step.selfie" to SessionCurrentStep.FACE,
        "welcome.step.questionnaire" to SessionCurrentStep.QUESTIONNAIRE,
        "document.select.title" to SessionCurrentStep.OCR,
        "document.select.subtitle" to SessionCurrentStep.OCR,
        "document.select.cta" to SessionCurrentStep.OCR,
        "document.capture.title" to SessionCurrentStep.OCR,
        "document.capture.description" to SessionCurrentStep.OCR,
        "document.capture.takePhotoDescription" to SessionCurrentStep.OCR,
        "document.capture.uploadPhotoDescription" to SessionCurrentStep.OCR,
        "document.capture.chooseNote" to SessionCurrentStep.OCR,
        "document.capture.scanInstruction" to SessionCurrentStep.OCR,
        "selfie.intro.title" to SessionCurrentStep.FACE,
        "selfie.intro.subtitle" to SessionCurrentStep.FACE,
        "selfie.intro.cta" to SessionCurrentStep.FACE,
        "questionnaire.back" to SessionCurrentStep.QUESTIONNAIRE,
        "questionnaire.submit" to SessionCurrentStep.QUESTIONNAIRE
    )

    /** App name shown in `{appName}` when no non-blank app name is given. */
    const val DEFAULT_APP_NAME = "Didit"

    /**
     * Which title the start screen shows. A `welcome.title` override applies unless the
     * flow is KYB; otherwise a whitelabel app name, then KYB, then the standard title.
     */
    sealed class StartTitleSelection {
        object Standard : StartTitleSelection()
        /** Vendor-branded `{appName}` title. */
        data class Whitelabel(val appName: String) : StartTitleSelection()
        /** The dashboard `welcome.title` override applies. */
        object Override : StartTitleSelection()
        /** KYB title; overrides never apply to KYB. */
        object Kyb : StartTitleSelection()
    }

    fun resolveStartTitleSelection(
        hasOverride: Boolean,
        whitelabelAppName: String?,
        isKyb: Boolean
    ): StartTitleSelection = when {
        // KYB never takes welcome.title.
        hasOverride && !isKyb -> StartTitleSelection.Override
        // Reached only when no override applies. A non-null whitelabel name, even a blank one or
        // one under KYB, beats the KYB title.
        whitelabelAppName != null -> StartTitleSelection.Whitelabel(whitelabelAppName)
        isKyb -> StartTitleSelection.Kyb
        else -> StartTitleSelection.Standard
    }

    /**
     * Volatile so that a map assigned by apply or clear is seen by readers on other threads. This
     * object only ever replaces the map as a whole.
     */
    @Volatile
    var active: Map<String, String> = emptyMap()
        private set

    /** `appName` = vendor display name or null (interpolates `{appName}`); `activeSteps` = step keys used for `{stepTotal}` / `{stepIndex}`. */
    fun apply(
        overrides: Map<String, Map<String, String>>?,
        language: SupportedLanguage,
        appName: String?,
        activeSteps: List<String>
    ) {
        // The map is fully built before it is assigned, so readers see either the old set or the
        // new one, never a partial one.
        active = resolve(overrides, language, appName, activeSteps)
    }

    fun clear() { active = emptyMap() }

    /**
     * Maps step keys to user-visible steps: drops FINISHED and backend-only steps,
     * keeps each distinct unknown key once, deduplicates known steps and collapses
     * all face steps into the first one.
     */
    fun frontFacingSteps(activeSteps: List<String>): List<SessionCurrentStep> {
        val visible = mutableListOf<SessionCurrentStep>()
        val seenUnknownKeys = mutableSetOf<String>()
        for (stepKey in activeSteps) {
            val step = SessionCurrentStep.from(stepKey)
            // Backend-only steps never reach the user.
            if (step == SessionCurrentStep.FINISHED || step.isBackendOnly()) continue
            if (step == SessionCurrentStep.UNKNOWN) {
                // Each distinct unknown key counts as its own step. ["OCR", "x", "x", "y"] gives
                // [OCR, UNKNOWN, UNKNOWN], a total of 3.
                if (seenUnknownKeys.add(stepKey)) visible.add(step)
                continue
            }
            // Face steps describe the same user action; only the first one counts.
            if (step.isFaceStep()) {
                if (visible.none { it.isFaceStep() }) visible.add(step)
                continue
            }
            // A repeated known step counts once and keeps the position of its first occurrence.
            if (step !in visible) visible.add(step)
        }
        return visible
    }

    /**
     * Substitute `{appName}` / `{stepIndex}` / `{stepTotal}`. Returns null
     * (= drop the override) if a required placeholder can't be satisfied.
     */
    private fun interpolate(
        text: String,
        key: String,
        appName: String?,
        activeSteps: List<SessionCurrentStep>
    ): String? {
        var out = text
        if (out.contains("{appName}")) {
            // A null, empty or whitespace-only name falls back to DEFAULT_APP_NAME. A given name
            // is used trimmed.
            val name = appName?.trim().orEmpty().ifEmpty { DEFAULT_APP_NAME }
            out = out.replace("{appName}", name)
        }
        if (out.contains("{stepTotal}")) {
            // With no visible steps, the override is dropped rather than showing a total of 0.
            if (activeSteps.isEmpty()) return null
            out = out.replace("{stepTotal}", activeSteps.size.toString())
        }
        if (out.contains("{stepIndex}")) {
            val owner = stepOwner[key]
            val index = when {
                // Face steps are collapsed to the first one seen, which need not be FACE itself,
                // so a face owner matches any face step.
                owner != null -> activeSteps.indexOfFirst {
                    if (owner.isFaceStep()) it.isFaceStep() else it == owner
                }
                // Unowned welcome keys take the first position when any step exists.
                key.startsWith("welcome.") -> if (activeSteps.isEmpty()) -1 else 0
                else -> -1
            }
            // If the owning step is not in the flow, the override is dropped and the bundled text
            // stays.
            if (index < 0) return null
            // Positions are 1-based. With visible steps [OCR, FACE, QUESTIONNAIRE], a selfie key
            // gets "2".
            out = out.replace("{stepIndex}", (index + 1).toString())
        }
        return out
    }

    /**
     * Resolves the overrides for `language` into bundled key → text, dropping
     * unknown override keys and any whose placeholders can't be filled.
     */
    fun resolve(
        overrides: Map<String, Map<String, String>>?,
        language: SupportedLanguage,
        appName: String?,
        activeSteps: List<String>
    ): Map<String, String> {
        // Null overrides, or no entry for the language's code, yield no overrides.
        val rawOverrides = overrides?.get(language.code) ?: return emptyMap()
        if (rawOverrides.isEmpty()) return emptyMap()

        // The steps are reduced once, so every key sees the same indices and total.
        val stepEnum = frontFacingSteps(activeSteps)

        val resolved = mutableMapOf<String, String>()
        // Sort so common.* is applied first and screen-specific keys win alias collisions.
        val ordered = rawOverrides.entries.sortedByDescending { it.key.startsWith("common.") }
        for ((featureKey, text) in ordered) {
            // Keys that have no entry in keyMap are ignored.
            val aliases = keyMap[featureKey] ?: continue
            // A placeholder that can't be filled skips every alias of this key, not just one.
            val substituted = interpolate(text, featureKey, appName, stepEnum) ?: continue
            for (alias in aliases) {
                // Later entries overwrite earlier ones, so a screen key beats a common key that
                // shares an alias. With both "common.takePhoto" and "document.select.cta" set,
                // didit_document_take_photo_front gets the document.select.cta text.
                resolved[alias] = substituted
            }
        }
        return resolved
    }
}
