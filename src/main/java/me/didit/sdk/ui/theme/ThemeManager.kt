package me.didit.sdk.ui.theme

import android.content.res.Configuration
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.core.graphics.ColorUtils

import me.didit.sdk.models.session.WhiteLabelAppearance
import me.didit.sdk.models.session.WhiteLabelConfig

/**
 * White-label theming as observable app state.
 *
 * Every themed value is backed by Compose state, so applying a white-label
 * config or following the device's dark mode repaints the UI at runtime.
 *
 * The welcome panel resolves its colors once, when a white-label is applied,
 * into a [WelcomePanel].
 */
object ThemeManager {

    /** Welcome panel fill/label/link, resolved once in [applyWhiteLabel]. */
    data class WelcomePanel(val fill: Color, val label: Color, val link: Color)

    // Backing state. Mutations go through the matching private set*() wrapper,
    // which writes the backing state so Compose is notified.
    private val paletteState = mutableStateOf(Palette.diditLight)
    /**
     * Non-null only while a guarded brand is applied.
     */
    private val contrastState = mutableStateOf<FlowContrast?>(null)
    private val isBrandedState = mutableStateOf(false)
    private val isCustomizedState = mutableStateOf(false)
    private val isDarkLookState = mutableStateOf(false)
    private val deviceDarkState = mutableStateOf(false)
    private val radiusButtonState = mutableStateOf(DiditDimensions.radiusButton)
    private val radiusPanelState = mutableStateOf(DiditDimensions.radiusPanel)
    private val appNameState = mutableStateOf<String?>(null)
    private val logoUrlState = mutableStateOf<String?>(null)
    private val logoDarkUrlState = mutableStateOf<String?>(null)
    private val privacyPolicyUrlState = mutableStateOf<String?>(null)
    private val skipWelcomeScreenState = mutableStateOf(false)
    private val hideProgressBarState = mutableStateOf(false)
    /**
     * "Inter" is the default family, restored by reset().
     */
    private val fontFamilyState = mutableStateOf<String?>("Inter")

    // The brand palette the consumer supplied, kept to derive the dark-look
    // palette. `null` when no brand colors were supplied. `appearance` is a
    // plain `var`: it is only read inside `paint()`.
    private var brand: Palette? = null
    /**
     * Not Compose state, so changing it alone repaints nothing. Every change is followed by
     * paint().
     */
    private var appearance: WhiteLabelAppearance = WhiteLabelAppearance.BRAND

    // Dark-look CTA / link colors for branded themes. `null` falls back to the
    // palette's own button colors.
    private var darkButton: FlowContrast.Button? = null
    private var darkLink: Color? = null

    // Contrast resolved for brands without guard colors; drives the shell accent.
    private var sparseLinks: FlowContrast? = null
    private var suppliedWelcomePanel: WelcomePanel? = null

    val appName: String? get() = appNameState.value
    val isBranded: Boolean get() = isBrandedState.value

    /** `true` iff a white-label config was applied. */
    val isCustomized: Boolean get() = isCustomizedState.value

    /** `true` when the device reports dark mode. */
    val deviceDark: Boolean get() = deviceDarkState.value

    /**
     * Half-opacity pill text, so it follows the active palette.
     */
    @get:JvmName("getPlaceholder_0d7_KjU") val placeholder: Color get() = pillText.copy(alpha = 0.5f)

    // Luminance test on the current background, so it holds whether the dark
    // look comes from the appearance overlay or from the device.
    val isDark: Boolean get() = ColorUtils.calculateLuminance(background.toArgb()) < 0.179

    // The Didit default theme in dark mode, not a brand overlay.
    val isDiditDark: Boolean get() = deviceDark && !isBranded

    val isDarkLook: Boolean get() = isDarkLookState.value

    /** Pick the dark or light Didit palette for the default theme. */
    private fun diditPalette(): Palette = if (deviceDark) Palette.diditDark else Palette.diditLight

    /**
     * Restyle the UI from a remote [whiteLabel] config. `null` reverts to the
     * defaults.
     */
    internal fun applyWhiteLabel(whiteLabel: WhiteLabelConfig?) {
        // A null config goes to reset(), which also returns appearance to BRAND.
        whiteLabel ?: run { reset(); return }
        appearance = whiteLabel.appearance

        // Clear everything guardedBrand() derives. A config without brand colors skips it, and
        // would otherwise keep the previous brand's contrast, dark CTA and welcome panel.
        setContrast(null)
        darkButton = null
        darkLink = null
        sparseLinks = null
        suppliedWelcomePanel = null
        // guardedBrand() is not pure. It sets contrast, sparseLinks, darkButton, darkLink and
        // suppliedWelcomePanel, so it has to run after the clearing above and before paint(),
        // whose dark look reads darkButton.
        val resolved = whiteLabel.takeIf { it.hasBrandColors }?.guardedBrand()
        brand = resolved
        setBranded(resolved != null)
        setCustomized(true)
        paint()

        // Theme metadata applies whenever a config was supplied, with or
        // without brand colors.
        setRadiusButton(whiteLabel.borderRadiusButtons.dp)
        setRadiusPanel(whiteLabel.borderRadiusPanel.dp)
        setAppName(whiteLabel.appName)
        setLogoUrl(whiteLabel.logoUrl)
        setLogoDarkUrl(whiteLabel.logoDarkUrl)
        setPrivacyPolicyUrl(whiteLabel.privacyPolicyUrl)
        setSkipWelcomeScreen(whiteLabel.skipWelcomeScreen)
        setHideProgressBar(whiteLabel.hideProgressBar)
        setFontFamily(whiteLabel.fontFamily)
        // Typography is restyled separately, from the same config.
        DiditTypography.setBrandFontFamily(BrandFont.family(whiteLabel))
    }

    /** Follow the night mode of [configuration]. */
    fun followDevice(configuration: Configuration) {
        // Only the night bits of uiMode count. UI_MODE_NIGHT_UNDEFINED and UI_MODE_NIGHT_NO both
        // count as light.
        followDevice((configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES)
    }

    /** Re-resolve the palette; does nothing when the device mode is unchanged. */
    fun followDevice(dark: Boolean) {
        // With an unchanged mode, paint() is skipped entirely, so a repeated call leaves the
        // palette untouched.
        if (dark == deviceDark) return
        setDeviceDark(dark)
        paint()
    }

    /**
     * Resolve the palette for the current brand + appearance: the Didit
     * palette when unbranded, the dark-look overlay for `DARK` (or
     * `MATCH_DEVICE` on a dark device), else the brand palette itself.
     */
    private fun paint() {
        val brand = brand
        // The dark-look flag is written first because the palette choice below reads it back
        // through isDarkLook.
        setDarkLook(
            brand != null &&
                (appearance == WhiteLabelAppearance.DARK ||
                    (appearance == WhiteLabelAppearance.MATCH_DEVICE && deviceDark)),
        )
        setPalette(
            when {
                brand == null -> diditPalette()
                // The brand's CTA colors are kept unless guardedBrand() produced a dark button.
                isDarkLook -> brand.darkLook()
                else -> brand
            },
        )
    }

    /** Overlay the dark flow colors on a brand palette, keeping the brand's CTA colors. */
    private fun Palette.darkLook(): Palette {
        val dark = FlowColors.dark
        return copy(
            background = dark.ground,
            onBackground = dark.text,
            primary = dark.heading,
            secondary = dark.textSubtle,
            button1 = darkButton?.fill?.toColor() ?: this.button1,
            button2 = dark.surface,
            buttonText1 = darkButton?.label?.toColor() ?: this.buttonText1,
            buttonText2 = dark.heading,
            panel10 = dark.heading,
            onPanel1 = dark.textSubtle,
            onPanel2 = dark.surface2,
            pillText = dark.heading,
        )
    }

    /** Build the brand palette from the config, resolving contrast-guarded CTA colors. */
    private fun WhiteLabelConfig.guardedBrand(): Palette {
        // The background is forced opaque.
        val background = colorBackground.toColor(DiditColors.background).let {
            // Only the alpha is raised, and the RGB stays. The CTA and pill colors are flattened
            // onto this background, so it must be opaque itself.
            if (it.alpha < 1f) it.copy(alpha = 1f) else it
        }
        val brand = Palette(
            background = background,
            onBackground = colorOnBackground.toColor(DiditColors.onBackground),
            primary = colorPrimary.toColor(DiditColors.primary),
            secondary = colorSecondary.toColor(DiditColors.secondary),
            button1 = colorButton1.toColor(DiditColors.button1),
            button2 = colorButton2.toColor(DiditColors.button2),
            buttonText1 = colorButtonText1.toColor(DiditColors.buttonText1),
            buttonText2 = colorButtonText2.toColor(DiditColors.buttonText2),
            panel = colorPanel.toColor(DiditColors.panel),
            panel10 = colorPanel10.toColor(DiditColors.panel10),
            onPanel1 = colorOnPanel1.toColor(DiditColors.onPanel1),
            onPanel2 = colorOnPanel2.toColor(DiditColors.onPanel2),
            pillText = colorPillText.toColor(DiditColors.pillText),
        )
        val bgHex = background.cssHex()
        val contrast = FlowContrast.of(
            bgHex,
            brand.button1.cssHex(),
            brand.buttonText1.cssHex(),
            brand.onPanel2.cssHex(),
        )
        // Guarded brands publish the contrast; the others keep it only for the shell accent.
        setContrast(if (hasGuardColors) contrast else null)
        // Exactly one of contrast and sparseLinks is non-null for a branded config, depending on
        // hasGuardColors.
        sparseLinks = if (hasGuardColors) null else contrast

        // This reads the contrast set just above, so only guarded brands get their
        // button1/buttonText1 replaced by the contrast pairing. Unguarded brands keep the supplied
        // CTA colors.
        val resolved = ThemeManager.contrast?.let {
            brand.copy(
                button1 = it.button.fill.toColor(),
                buttonText1 = it.button.label.toColor(),
            )
        } ?: brand

        // The dark-look CTA and link are derived from the resolved (possibly guarded) colors as
        // they appear composited over the brand background.
        val bgFlat = FlowContrast.flatten(resolved.button1.cssHex(), bgHex)
        val onBgFlat = FlowContrast.flatten(resolved.buttonText1.cssHex(), bgHex)
        darkButton = FlowContrast.darkBrandButton(bgFlat, onBgFlat)
        darkLink = FlowContrast.darkBrandLink(bgFlat).color.toColor()

        // Welcome panel from the supplied pills fill: the link uses the brand
        // button color when it reaches 4.5:1 against the fill, else the label.
        suppliedWelcomePanel = suppliedPillsFill?.let { pill ->
            val pillBg = FlowContrast.flatten(pill, bgHex)
            val pillLabel = FlowContrast.readableLabel(suppliedPillText, pillBg)
            // This uses the supplied button1, not the contrast-guarded one.
            val button = FlowContrast.flatten(brand.button1.cssHex(), bgHex)
            // The button color becomes the link only at a contrast ratio of at least 4.5:1 against
            // the flattened pill fill. Otherwise the link falls back to the readable pill label.
            val line = if (FlowContrast.ratio(button, pillBg) >= 4.5) button else pillLabel
            WelcomePanel(pillBg.toColor(), pillLabel.toColor(), line.toColor())
        }

        return resolved
    }

    /** Contrast pairing of a guarded brand, `null` otherwise. */
    internal val contrast: FlowContrast? get() = contrastState.value

    // -------------------------------------------------- Palette surfaces
    val palette: Palette get() = paletteState.value
    @get:JvmName("getBackground_0d7_KjU") val background: Color get() = palette.background
    @get:JvmName("getOnBackground_0d7_KjU") val onBackground: Color get() = palette.onBackground
    @get:JvmName("getPrimary_0d7_KjU") val primary: Color get() = palette.primary
    @get:JvmName("getSecondary_0d7_KjU") val secondary: Color get() = palette.secondary
    @get:JvmName("getButton1_0d7_KjU") val button1: Color get() = palette.button1
    @get:JvmName("getButton2_0d7_KjU") val button2: Color get() = palette.button2
    @get:JvmName("getButtonText1_0d7_KjU") val buttonText1: Color get() = palette.buttonText1
    @get:JvmName("getButtonText2_0d7_KjU") val buttonText2: Color get() = palette.buttonText2
    @get:JvmName("getPanel_0d7_KjU") val panel: Color get() = palette.panel
    @get:JvmName("getPanel10_0d7_KjU") val panel10: Color get() = palette.panel10
    @get:JvmName("getOnPanel1_0d7_KjU") val onPanel1: Color get() = palette.onPanel1
    @get:JvmName("getOnPanel2_0d7_KjU") val onPanel2: Color get() = palette.onPanel2
    @get:JvmName("getPillText_0d7_KjU") val pillText: Color get() = palette.pillText

    // -------------------------------------------------- Derived surfaces
    @get:JvmName("getSurface1_0d7_KjU") val surface1: Color get() = onPanel1
    @get:JvmName("getSurface2_0d7_KjU") val surface2: Color get() = onPanel2

    /** Footer separator: the full surface2 on dark backgrounds, faded on light ones. */
    @get:JvmName("getFooterSeparator_0d7_KjU") val footerSeparator: Color get() = surface2.copy(alpha = if (isDark) 1.0f else 0.2f)

    /** Default hairline border. */
    @get:JvmName("getLine_0d7_KjU") val line: Color
        get() = when {
            // The Didit dark theme has its own hairline, distinct from the branded dark look's
            // fieldLine.
            isDiditDark -> Color(0xFF1F1F23)
            isDarkLook -> FlowColors.dark.fieldLine
            else -> DiditColors.gray200
        }

    /** Bottom-sheet grabber color. */
    @get:JvmName("getSheetGrabber_0d7_KjU") val sheetGrabber: Color
        get() = when {
            // Only the Didit dark theme tints the grabber. Branded dark looks keep the light gray.
            isDiditDark -> surface1.copy(alpha = 0.4f)
            else -> Color(0xFFCFCFCF)
        }
    @get:JvmName("getRadiusButton_D9Ej5fM") val radiusButton: Dp get() = radiusButtonState.value
    @get:JvmName("getRadiusPanel_D9Ej5fM") val radiusPanel: Dp get() = radiusPanelState.value
    val logoUrl: String? get() = logoUrlState.value

    /**
     * The logo for the current look: the dark logo on dark backgrounds, else
     * the light one, falling back to whichever variant is present.
     */
    val displayLogoUrl: String?
        get() = if (isDark) {
            // Either URL may be null. The other variant is used before giving up, so null means
            // neither logo was supplied.
            logoDarkUrl ?: logoUrl
        } else {
            logoUrl ?: logoDarkUrl
        }

    val logoDarkUrl: String? get() = logoDarkUrlState.value
    val privacyPolicyUrl: String? get() = privacyPolicyUrlState.value
    val skipWelcomeScreen: Boolean get() = skipWelcomeScreenState.value
    val hideProgressBar: Boolean get() = hideProgressBarState.value
    val fontFamily: String? get() = fontFamilyState.value

    /**
     * Accent for text links. Didit dark → a fixed blue; dark look → the
     * dark-look link color; light → the contrast's light link, falling back
     * to button1.
     */
    @get:JvmName("getAccentText_0d7_KjU") val accentText: Color
        get() = when {
            isDiditDark -> Color(0xFF4D8BFF)
            // darkLink is null only if no brand was resolved, which cannot coincide with the dark
            // look. The button1 fallback keeps the getter total.
            isDarkLook -> darkLink ?: button1
            else -> contrast?.lightLink?.color?.toColor() ?: button1
        }

    /**
     * Accent for the shell: for brands without guard colors (outside the dark
     * look) the link resolved for the current background, else [accentText].
     */
    @get:JvmName("getShellAccent_0d7_KjU") val shellAccent: Color
        get() = sparseLinks?.takeUnless { isDarkLook }?.let {
            (if (isDark) it.darkLink else it.lightLink).color.toColor()
        } ?: accentText

    /** Pair of camera-problem colors for the current light or dark background. */
    val cameraProblemColors: Pair<Color, Color>
        get() = if (isDark) {
            Pair(Color(0xFFFFB35C), Color(0xFFFF7426).copy(alpha = 0.14f))
        } else {
            Pair(Color(0xFF9A5200), Color(0xFFFFF1DE))
        }

    /** The supplied welcome panel, only for a branded dark background outside the dark look. */
    val welcomePanel: WelcomePanel?
        get() = if (isBranded && isDark && !isDarkLook) suppliedWelcomePanel else null

    /** Revert to the default Didit theme. */
    fun reset() {
        setBranded(false)
        setCustomized(false)
        // brand must be null before paint() below, so the palette resolves to the Didit one for
        // the current device mode.
        brand = null
        appearance = WhiteLabelAppearance.BRAND
        setContrast(null)
        darkButton = null
        darkLink = null
        sparseLinks = null
        suppliedWelcomePanel = null
        paint()
        setRadiusButton(DiditDimensions.radiusButton)
        setRadiusPanel(DiditDimensions.radiusPanel)
        setAppName(null)
        setLogoUrl(null)
        setLogoDarkUrl(null)
        setPrivacyPolicyUrl(null)
        setSkipWelcomeScreen(false)
        setHideProgressBar(false)
        // This matches the initial fontFamilyState value, so reset() restores the startup default.
        setFontFamily("Inter")
        DiditTypography.setBrandFontFamily(null)
    }

    // -------------------------------------------------- backing-state setters
    // The only place a backing `*State.value` is written.

    private fun setPalette(value: Palette) { paletteState.value = value }
    private fun setContrast(value: FlowContrast?) { contrastState.value = value }
    private fun setBranded(value: Boolean) { isBrandedState.value = value }
    private fun setCustomized(value: Boolean) { isCustomizedState.value = value }
    private fun setDarkLook(value: Boolean) { isDarkLookState.value = value }
    private fun setDeviceDark(value: Boolean) { deviceDarkState.value = value }
    private fun setRadiusButton(value: Dp) { radiusButtonState.value = value }
    private fun setRadiusPanel(value: Dp) { radiusPanelState.value = value }
    private fun setAppName(value: String?) { appNameState.value = value }
    private fun setLogoUrl(value: String?) { logoUrlState.value = value }
    private fun setLogoDarkUrl(value: String?) { logoDarkUrlState.value = value }
    private fun setPrivacyPolicyUrl(value: String?) { privacyPolicyUrlState.value = value }
    private fun setSkipWelcomeScreen(value: Boolean) { skipWelcomeScreenState.value = value }
    private fun setHideProgressBar(value: Boolean) { hideProgressBarState.value = value }
    private fun setFontFamily(value: String?) { fontFamilyState.value = value }
}
