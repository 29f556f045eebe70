/*
 * Builds a complete theming config from an optional raw white-label customization, so the UI never
 * has to deal with nulls for colors, radii or the font family. from() copies each raw field and
 * falls back to a shared constant when a field is null. It also runs the supplied color strings
 * through FlowContrast.isHex to set the validation flags and the supplied pill colors. default()
 * builds the same shape with no input, and returns the fallback used when there is nothing to map.
 */
package me.didit.sdk.models.session

import me.didit.sdk.ui.theme.FlowContrast

/**
 * Color fields are plain strings and are not checked when the object is built; only
 * hasBrandColors, hasGuardColors and the supplied* fields record whether values are valid hex.
 * Code that calls the constructor directly gets true flags and null supplied colors unless it
 * passes them.
 */
data class WhiteLabelConfig(
    val borderRadiusButtons: Int,
    val borderRadiusPanel: Int,
    val colorBackground: String,
    val colorButtonText1: String,
    val colorButtonText2: String,
    val colorOnBackground: String,
    val colorOnPanel1: String,
    val colorOnPanel2: String,
    val colorPanel: String,
    val colorPanel10: String,
    val colorPrimary: String,
    val colorSecondary: String,
    val colorButton1: String,
    val colorButton2: String,
    val colorPillText: String,
    val fontFamily: String,
    val fontUrl: String?,
    val fontWeights: List<String>,
    val isActive: Boolean,
    val logoUrl: String?,
    val logoDarkUrl: String?,
    val favicon: String?,
    val appName: String?,
    val privacyPolicyUrl: String?,
    val callbackSeconds: Int?,
    val skipWelcomeScreen: Boolean,
    val disableLoginWithDidit: Boolean?,
    val hideProgressBar: Boolean,
    val copyOverrides: Map<String, Map<String, String>>?,
    val completionDisplayMode: CompletionDisplayMode,
    val appearance: WhiteLabelAppearance = WhiteLabelAppearance.BRAND,
    val hasBrandColors: Boolean = true,
    val hasGuardColors: Boolean = true,
    val suppliedPillsFill: String? = null,
    val suppliedPillText: String? = null
) {
    /**
     * from() and default() share these constants, so a field missing from the raw input ends up
     * with the same value as in the default config.
     */
    companion object {
        private const val DEFAULT_BORDER_RADIUS_PANEL = 10
        private const val DEFAULT_BORDER_RADIUS_BUTTONS = 12
        private const val DEFAULT_COLOR_BACKGROUND = "#fefefe"
        private const val DEFAULT_COLOR_BUTTON_TEXT_1 = "#ffffff"
        private const val DEFAULT_COLOR_BUTTON_TEXT_2 = "#1a1a1a"
        private const val DEFAULT_COLOR_ON_BACKGROUND = "#191919"
        private const val DEFAULT_COLOR_ON_PANEL_1 = "#6e6e73"
        private const val DEFAULT_COLOR_ON_PANEL_2 = "#f8f8f8"
        private const val DEFAULT_COLOR_PANEL = "#2667ff"
        private const val DEFAULT_COLOR_PANEL_10 = "#191919"
        private const val DEFAULT_COLOR_PRIMARY = "#1a1a1a"
        private const val DEFAULT_COLOR_SECONDARY = "#9da1a1"
        private const val DEFAULT_COLOR_BUTTON_1 = "#2667ff"
        private const val DEFAULT_COLOR_BUTTON_2 = "#f8f8f8"
        private const val DEFAULT_COLOR_PILL_TEXT = "#111827"
        private const val DEFAULT_FONT_FAMILY = "Inter"

        /**
         * Returns null for null input, so callers can tell "no customization" apart from a default
         * config, and must call default() themselves if they want a fallback. The elvis fallbacks
         * only catch null: an empty or non-hex string such as "" for colorBackground is kept as
         * is, and is reflected only in the derived flags.
         */
        fun from(raw: WhiteLabelCustomizationRaw?): WhiteLabelConfig? {
            if (raw == null){
                return null
            }

            // appName takes appPublicName when that is non-null and otherwise raw.appName.
            // isActive, skipWelcomeScreen and hideProgressBar become false when absent.
            // suppliedPillsFill and suppliedPillText keep the raw color only if it passes isHex,
            // while colorOnPanel2 and colorPillText keep the raw string whatever it is.
            return WhiteLabelConfig(
                borderRadiusButtons = raw.borderRadiusButtons ?: DEFAULT_BORDER_RADIUS_BUTTONS,
                borderRadiusPanel = raw.borderRadiusPanel ?: DEFAULT_BORDER_RADIUS_PANEL,
                colorBackground = raw.colorBackground ?: DEFAULT_COLOR_BACKGROUND,
                colorButtonText1 = raw.colorButtonText1 ?: DEFAULT_COLOR_BUTTON_TEXT_1,
                colorButtonText2 = raw.colorButtonText2 ?: DEFAULT_COLOR_BUTTON_TEXT_2,
                colorOnBackground = raw.colorOnBackground ?: DEFAULT_COLOR_ON_BACKGROUND,
                colorOnPanel1 = raw.colorOnPanel1 ?: DEFAULT_COLOR_ON_PANEL_1,
                colorOnPanel2 = raw.colorOnPanel2 ?: DEFAULT_COLOR_ON_PANEL_2,
                colorPanel = raw.colorPanel ?: DEFAULT_COLOR_PANEL,
                colorPanel10 = raw.colorPanel10 ?: DEFAULT_COLOR_PANEL_10,
                colorPrimary = raw.colorPrimary ?: DEFAULT_COLOR_PRIMARY,
                colorSecondary = raw.colorSecondary ?: DEFAULT_COLOR_SECONDARY,
                colorButton1 = raw.colorButton1 ?: DEFAULT_COLOR_BUTTON_1,
                colorButton2 = raw.colorButton2 ?: DEFAULT_COLOR_BUTTON_2,
                colorPillText = raw.colorPillText ?: DEFAULT_COLOR_PILL_TEXT,
                fontFamily = raw.fontFamily ?: DEFAULT_FONT_FAMILY,
                fontUrl = raw.fontUrl,
                fontWeights = raw.fontWeights ?: emptyList(),
                isActive = raw.isActive ?: false,
                logoUrl = raw.logoRectangular,
                logoDarkUrl = raw.logoRectangularDark,
                favicon = raw.favicon,
                appName = raw.appPublicName ?: raw.appName,
                privacyPolicyUrl = raw.privacyPolicyUrl,
                callbackSeconds = raw.callbackSeconds,
                skipWelcomeScreen = raw.skipWelcomeScreen ?: false,
                disableLoginWithDidit = raw.disableLoginWithDidit,
                hideProgressBar = raw.hideProgressBar ?: false,
                copyOverrides = raw.copyOverrides,
                completionDisplayMode = CompletionDisplayMode.from(raw.completionDisplayMode),
                appearance = WhiteLabelAppearance.Companion.from(raw.appearance),
                // true when at least one supplied color is a valid hex value
                hasBrandColors = listOfNotNull(
                    raw.colorBackground, raw.colorButtonText1, raw.colorButtonText2,
                    raw.colorOnBackground, raw.colorOnPanel1, raw.colorOnPanel2,
                    raw.colorPanel, raw.colorPanel10, raw.colorPrimary, raw.colorSecondary,
                    raw.colorButton1, raw.colorButton2, raw.colorPillText
                ).any { FlowContrast.isHex(it) },
                // supplied background/button colors must be hex, and on-panel-2 too when given
                hasGuardColors = run {
                    // listOfNotNull drops absent colors, so all() over an empty list is true: raw
                    // input that gives none of background, button1 or buttonText1 still passes.
                    // For example, background "#fff", button1 null and buttonText1 "x" give the
                    // list ["#fff", "x"], and requiredHex is false unless isHex accepts both
                    // values.
                    val requiredHex = listOfNotNull(raw.colorBackground, raw.colorButton1, raw.colorButtonText1)
                        .all { FlowContrast.isHex(it) }
                    // The value is copied to a local so that the emptiness check and the isHex
                    // call test the same value, and the compiler treats it as non-null in the
                    // second operand.
                    val onPanel2 = raw.colorOnPanel2
                    // On-panel-2 is optional in a looser way than the three required colors: null
                    // or an empty string counts as absent and passes. Any other value must pass
                    // isHex.
                    requiredHex && (onPanel2.isNullOrEmpty() || FlowContrast.isHex(onPanel2))
                },
                suppliedPillsFill = raw.colorOnPanel2?.takeIf { FlowContrast.isHex(it) },
                suppliedPillText = raw.colorPillText?.takeIf { FlowContrast.isHex(it) }
            )
        }

        /**
         * appearance, hasBrandColors, hasGuardColors and the supplied pill colors are left at the
         * constructor defaults: BRAND, true, true, null and null. completionDisplayMode is set to
         * DECISION directly, while from() gets it from CompletionDisplayMode.from.
         */
        fun default(): WhiteLabelConfig {
            return WhiteLabelConfig(
                borderRadiusButtons = DEFAULT_BORDER_RADIUS_BUTTONS,
                borderRadiusPanel = DEFAULT_BORDER_RADIUS_PANEL,
                colorBackground = DEFAULT_COLOR_BACKGROUND,
                colorButtonText1 = DEFAULT_COLOR_BUTTON_TEXT_1,
                colorButtonText2 = DEFAULT_COLOR_BUTTON_TEXT_2,
                colorOnBackground = DEFAULT_COLOR_ON_BACKGROUND,
                colorOnPanel1 = DEFAULT_COLOR_ON_PANEL_1,
                colorOnPanel2 = DEFAULT_COLOR_ON_PANEL_2,
                colorPanel = DEFAULT_COLOR_PANEL,
                colorPanel10 = DEFAULT_COLOR_PANEL_10,
                colorPrimary = DEFAULT_COLOR_PRIMARY,
                colorSecondary = DEFAULT_COLOR_SECONDARY,
                colorButton1 = DEFAULT_COLOR_BUTTON_1,
                colorButton2 = DEFAULT_COLOR_BUTTON_2,
                colorPillText = DEFAULT_COLOR_PILL_TEXT,
                fontFamily = DEFAULT_FONT_FAMILY,
                fontUrl = null,
                fontWeights = emptyList(),
                isActive = false,
                logoUrl = null,
                logoDarkUrl = null,
                favicon = null,
                appName = null,
                privacyPolicyUrl = null,
                callbackSeconds = null,
                skipWelcomeScreen = false,
                disableLoginWithDidit = null,
                hideProgressBar = false,
                copyOverrides = null,
                completionDisplayMode = CompletionDisplayMode.DECISION
            )
        }
    }
}
