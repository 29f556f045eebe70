package me.didit.sdk.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * Colour roles of the flow screens. [current] follows ThemeManager (its state is Compose state,
 * so reading it in a composable repaints on a theme change); [dark] is the fixed dark set that
 * ThemeManager's dark look and the contrast rules are built from. Java callers read the getters
 * under the `getX_0d7_KjU` names.
 */
class FlowColors(
    @get:JvmName("getGround_0d7_KjU") val ground: Color,
    @get:JvmName("getText_0d7_KjU") val text: Color,
    @get:JvmName("getHeading_0d7_KjU") val heading: Color,
    @get:JvmName("getTextSubtle_0d7_KjU") val textSubtle: Color,
    /** The faintest text: hints, placeholders, decorative glyphs. */
    @get:JvmName("getTextFaint_0d7_KjU") val textFaint: Color,
    @get:JvmName("getSurface_0d7_KjU") val surface: Color,
    @get:JvmName("getSurface2_0d7_KjU") val surface2: Color,
    @get:JvmName("getSurface3_0d7_KjU") val surface3: Color,
    @get:JvmName("getLine_0d7_KjU") val line: Color,
    @get:JvmName("getLineStrong_0d7_KjU") val lineStrong: Color,
    @get:JvmName("getFieldLine_0d7_KjU") val fieldLine: Color,
    @get:JvmName("getAccent_0d7_KjU") val accent: Color,
    @get:JvmName("getPlate_0d7_KjU") val plate: Color,
    @get:JvmName("getPlateLine_0d7_KjU") val plateLine: Color,
    @get:JvmName("getSuccess_0d7_KjU") val success: Color,
    @get:JvmName("getReview_0d7_KjU") val review: Color,
    @get:JvmName("getDanger_0d7_KjU") val danger: Color,
    @get:JvmName("getDangerText_0d7_KjU") val dangerText: Color,
    /** Fill of small chips (the reference chip). */
    @get:JvmName("getChip_0d7_KjU") val chip: Color,
    /** Soft accent fill and the ink on an accent fill. */
    @get:JvmName("getAccentSoft_0d7_KjU") val accentSoft: Color,
    @get:JvmName("getOnAccent_0d7_KjU") val onAccent: Color,
    /** Fill behind a success mark; fill and border of a warning note. */
    @get:JvmName("getSuccessBg_0d7_KjU") val successBg: Color,
    @get:JvmName("getWarningBg_0d7_KjU") val warningBg: Color,
    @get:JvmName("getWarningLine_0d7_KjU") val warningLine: Color,
    /** True for the dark set. */
    val isDark: Boolean,
    /** Fills behind review/danger/neutral/info marks (problem tones), like [successBg]; neutral ink is the subtle text, info ink the accent. */
    @get:JvmName("getReviewBg_0d7_KjU") val reviewBg: Color = review.copy(alpha = if (isDark) 0.22f else 0.16f),
    @get:JvmName("getDangerBg_0d7_KjU") val dangerBg: Color = danger.copy(alpha = if (isDark) 0.22f else 0.16f),
    @get:JvmName("getNeutral_0d7_KjU") val neutral: Color = textSubtle,
    @get:JvmName("getNeutralBg_0d7_KjU") val neutralBg: Color = textSubtle.copy(alpha = if (isDark) 0.22f else 0.16f),
    @get:JvmName("getInfo_0d7_KjU") val info: Color = accent,
    @get:JvmName("getInfoBg_0d7_KjU") val infoBg: Color = accent.copy(alpha = if (isDark) 0.22f else 0.16f),
) {
    companion object {
        /** The light set of the default Didit look. */
        val light = FlowColors(
            ground = DiditColors.background,
            text = DiditColors.onBackground,
            heading = DiditColors.primary,
            textSubtle = DiditColors.onPanel1,
            textFaint = DiditColors.gray400,
            surface = DiditColors.button2,
            surface2 = DiditColors.onPanel2,
            surface3 = Color(0xFFF1F1F3),
            line = DiditColors.gray200,
            lineStrong = DiditColors.gray400,
            fieldLine = DiditColors.gray200,
            accent = DiditColors.button1,
            plate = Color(0xFFF4F6FA),
            plateLine = Color(0xFFE3E8F0),
            success = DiditColors.success,
            review = DiditColors.warning,
            danger = DiditColors.error,
            dangerText = Color(0xFFD92D20),
            chip = Color(0xFFF1F1F3),
            accentSoft = DiditColors.button1.copy(alpha = 0.12f),
            onAccent = Color(0xFFFFFFFF),
            successBg = DiditColors.success.copy(alpha = 0.16f),
            warningBg = Color(0xFFFFF4E5),
            warningLine = Color(0xFFFFD8A8),
            isDark = false,
        )

        /** The fixed dark set. */
        val dark = FlowColors(
            ground = Color(0xFF0B0B0D),
            text = Color(0xFFE6E6EA),
            heading = Color(0xFFFFFFFF),
            textSubtle = Color(0xFF9A9AA3),
            textFaint = Color(0xFF5E5E66),
            surface = Color(0xFF1A1A1E),
            surface2 = Color(0xFF26262B),
            surface3 = Color(0xFF303036),
            line = Color(0xFF1F1F23),
            lineStrong = Color(0xFF3A3A40),
            fieldLine = Color(0xFF34343A),
            accent = Color(0xFF4D8BFF),
            plate = Color(0xFF16161A),
            plateLine = Color(0xFF2A2A30),
            success = DiditColors.success,
            review = DiditColors.warning,
            danger = DiditColors.error,
            dangerText = Color(0xFFFF6B6B),
            chip = Color(0xFF26262B),
            accentSoft = Color(0xFF4D8BFF).copy(alpha = 0.18f),
            onAccent = Color(0xFFFFFFFF),
            successBg = DiditColors.success.copy(alpha = 0.22f),
            warningBg = Color(0xFF2E2110),
            warningLine = Color(0xFF5C3F1A),
            isDark = true,
        )

        /**
         * The set for ThemeManager's current look: the palette's roles where ThemeManager has
         * them, else the fixed light or dark role for the current background.
         */
        val current: FlowColors
            get() {
                val theme = ThemeManager
                val base = if (theme.isDark) dark else light
                return FlowColors(
                    ground = theme.background,
                    text = theme.onBackground,
                    heading = theme.primary,
                    textSubtle = theme.secondary.takeIf { theme.isBranded } ?: base.textSubtle,
                    textFaint = base.textFaint,
                    surface = theme.button2,
                    surface2 = theme.surface2,
                    surface3 = base.surface3,
                    line = theme.line,
                    lineStrong = base.lineStrong,
                    fieldLine = base.fieldLine,
                    accent = theme.shellAccent,
                    plate = base.plate,
                    plateLine = base.plateLine,
                    success = base.success,
                    review = base.review,
                    danger = base.danger,
                    dangerText = base.dangerText,
                    chip = base.chip,
                    accentSoft = theme.shellAccent.copy(alpha = if (theme.isDark) 0.18f else 0.12f),
                    onAccent = theme.buttonText1,
                    successBg = base.successBg,
                    warningBg = base.warningBg,
                    warningLine = base.warningLine,
                    isDark = theme.isDark,
                )
            }
    }
}
