package me.didit.sdk.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * The thirteen themed colour roles ThemeManager paints with: the Didit light and dark palettes,
 * or one built from a white-label config.
 */
data class Palette(
    val background: Color,
    val onBackground: Color,
    val primary: Color,
    val secondary: Color,
    val button1: Color,
    val button2: Color,
    val buttonText1: Color,
    val buttonText2: Color,
    val panel: Color,
    val panel10: Color,
    val onPanel1: Color,
    val onPanel2: Color,
    val pillText: Color,
) {
    companion object {
        /** The default Didit look. */
        val diditLight = Palette(
            background = DiditColors.background,
            onBackground = DiditColors.onBackground,
            primary = DiditColors.primary,
            secondary = DiditColors.secondary,
            button1 = DiditColors.button1,
            button2 = DiditColors.button2,
            buttonText1 = DiditColors.buttonText1,
            buttonText2 = DiditColors.buttonText2,
            panel = DiditColors.panel,
            panel10 = DiditColors.panel10,
            onPanel1 = DiditColors.onPanel1,
            onPanel2 = DiditColors.onPanel2,
            pillText = DiditColors.pillText,
        )

        /** The Didit look on a device in dark mode: the dark flow colours, Didit blue CTA. */
        val diditDark = Palette(
            background = FlowColors.dark.ground,
            onBackground = FlowColors.dark.text,
            primary = FlowColors.dark.heading,
            secondary = FlowColors.dark.textSubtle,
            button1 = DiditColors.button1,
            button2 = FlowColors.dark.surface,
            buttonText1 = DiditColors.buttonText1,
            buttonText2 = FlowColors.dark.heading,
            panel = DiditColors.panel,
            panel10 = FlowColors.dark.heading,
            onPanel1 = FlowColors.dark.textSubtle,
            onPanel2 = FlowColors.dark.surface2,
            pillText = FlowColors.dark.heading,
        )
    }
}
