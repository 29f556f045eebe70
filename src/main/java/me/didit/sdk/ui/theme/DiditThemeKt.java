/*
 * A composable theme wrapper. It builds a Material color scheme from ThemeManager colors plus
 * fixed error colors, a Typography from DiditTypography styles, and a layout direction from the
 * configured or device language. It then runs the caller's content inside MaterialTheme with that
 * direction provided. Control runs DiditTheme, then MaterialTheme, then the anonymous lambda, then
 * CompositionLocalProvider, then DiditThemeKt$DiditTheme$1$1, then content. After the group ends,
 * a restart scope is registered that calls back through a, so the whole theme can recompose with
 * the same content.
 */
package me.didit.sdk.ui.theme;

import kotlin.Unit;

import me.didit.sdk.Configuration;
import me.didit.sdk.DiditSdk;
import me.didit.sdk.core.localization.SupportedLanguage;

import androidx.compose.material3.ColorScheme;
import androidx.compose.material3.ColorSchemeKt;
import androidx.compose.material3.MaterialThemeKt;
import androidx.compose.material3.Typography;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.platform.CompositionLocalsKt;
import androidx.compose.ui.unit.LayoutDirection;

import kotlin.jvm.functions.Function2;

import unnamed.ColorSchemes;
import unnamed.ColorValue;
import unnamed.ComposableLambdas;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class DiditThemeKt {
    public static final void DiditTheme(final Function2 content, Composer composer, final int changed) {
        final int dirty;
        ComposerImpl startRestartGroup = (ComposerImpl) composer;
        startRestartGroup.startRestartGroup(-1148891092);
        // Mark the content as changed or unchanged unless the caller already did.
        if ((changed & 6) == 0) {
            // With changed=0, an unchanged content instance gives dirty=2 and a new instance gives
            // dirty=4. These values feed the skip check below.
            dirty = changed | (startRestartGroup.changedInstance(content) ? 4 : 2);
        } else {
            dirty = changed;
        }
        // A changed content (dirty=4, low bits 0) always rebuilds. Work is skipped only for low
        // bits 2 while the composer is skipping.
        if ((dirty & 3) != 2 || !startRestartGroup.getSkipping()) {
            ThemeManager themeManager = ThemeManager.INSTANCE;
            // The scheme is rebuilt on every pass that is not skipped, so new ThemeManager values
            // take effect on the next recomposition. Three entries are alpha blends: button1 at
            // 0.15, error at 0.1 and onBackground at 0.32.
            ColorScheme colorScheme = ColorSchemes.of(themeManager.getButton1_0d7_KjU(), themeManager.getButtonText1_0d7_KjU(), ColorValue.withAlpha(themeManager.getButton1_0d7_KjU(), 0.15F), themeManager.getButton1_0d7_KjU(), themeManager.getButtonText1_0d7_KjU(), themeManager.getButton2_0d7_KjU(), themeManager.getButtonText2_0d7_KjU(), themeManager.getButton2_0d7_KjU(), themeManager.getButtonText2_0d7_KjU(), themeManager.getButton1_0d7_KjU(), themeManager.getButtonText1_0d7_KjU(), themeManager.getSurface2_0d7_KjU(), themeManager.getOnBackground_0d7_KjU(), themeManager.getBackground_0d7_KjU(), themeManager.getOnBackground_0d7_KjU(), themeManager.getBackground_0d7_KjU(), themeManager.getOnBackground_0d7_KjU(), themeManager.getSurface2_0d7_KjU(), themeManager.getOnBackground_0d7_KjU(), themeManager.getBackground_0d7_KjU(), themeManager.getOnBackground_0d7_KjU(), themeManager.getBackground_0d7_KjU(), DiditColors.INSTANCE.getError_0d7_KjU(), DiditColors.INSTANCE.getButtonText1_0d7_KjU(), ColorValue.withAlpha(DiditColors.INSTANCE.getError_0d7_KjU(), 0.1F), DiditColors.INSTANCE.getError_0d7_KjU(), themeManager.getSecondary_0d7_KjU(), themeManager.getSurface2_0d7_KjU(), ColorValue.withAlpha(themeManager.getOnBackground_0d7_KjU(), 0.32F), themeManager.getBackground_0d7_KjU(), themeManager.getSurface2_0d7_KjU(), themeManager.getBackground_0d7_KjU(), themeManager.getBackground_0d7_KjU(), themeManager.getSurface2_0d7_KjU(), themeManager.getBackground_0d7_KjU(), themeManager.getBackground_0d7_KjU());
            ProvidableCompositionLocal defaults = ColorSchemeKt.getLocalColorScheme();
            DiditTypography diditTypography = DiditTypography.INSTANCE;
            // The fifteen Typography slots are filled in the order display, headline, title, body
            // and label, each as large, medium and small. Title and Headline each fill three
            // slots, and SmallCaption fills both bodySmall and labelSmall. Each getter builds a
            // new style with the font family that is current at this moment.
            Typography typographyScheme = new Typography(diditTypography.getLargeTitle(), diditTypography.getTitle(), diditTypography.getHeadline(), diditTypography.getTitle(), diditTypography.getHeadline(), diditTypography.getBodyMedium(), diditTypography.getTitle(), diditTypography.getHeadline(), diditTypography.getStepTitle(), diditTypography.getBody(), diditTypography.getCaption(), diditTypography.getSmallCaption(), diditTypography.getButton(), diditTypography.getStepLabel(), diditTypography.getSmallCaption());
            Configuration configuration = DiditSdk.INSTANCE.getConfiguration();
            // A missing configuration and a configuration with no language both fall back to the
            // device locale before the RTL check.
            SupportedLanguage languageLocale = configuration != null ? configuration.getLanguageLocale() : null;
            if (languageLocale == null) {
                languageLocale = SupportedLanguage.Companion.fromDeviceLocale();
            }
            // An RTL language forces right-to-left layout for all themed content even on a
            // left-to-right device, and the reverse also holds.
            final LayoutDirection layoutDirection = languageLocale.isRtl() ? LayoutDirection.Rtl : LayoutDirection.Ltr;
            // Shapes are passed as null, and the default mask 2 marks that second parameter as
            // defaulted, so MaterialTheme uses its own shapes.
            MaterialThemeKt.MaterialTheme(colorScheme, null, typographyScheme, ComposableLambdas.rememberComposableLambda(311637720, new Function2() {
                public final void invoke(Composer composer, int changed) {
                    if ((changed & 3) != 2 || !((ComposerImpl) composer).getSkipping()) {
                        // The layout direction is provided inside MaterialTheme, so it wraps only
                        // the caller's content.
                        CompositionLocalKt.CompositionLocalProvider(CompositionLocalsKt.getLocalLayoutDirection().provides(layoutDirection), ComposableLambdas.<Function2>rememberComposableLambda(430521240, new DiditThemeKt$DiditTheme$1$1(content), composer), composer, 56);
                        return;
                    }
                    ((ComposerImpl) composer).skipToGroupEnd();
                }

                @Override
                public Object invoke(Object composer, Object changed) {
                    invoke((Composer) composer, ((Number) changed).intValue());
                    return Unit.INSTANCE;
                }
            }, startRestartGroup), startRestartGroup, 3072, 2);
        } else {
            startRestartGroup.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = startRestartGroup.endRestartGroup();
        if (endRestartGroup != null) {
            // The restart lambda captures the original changed value, not dirty, and the flags are
            // derived again from it on each restart.
            endRestartGroup.updateScope((c, f) -> a(content, changed, c, f));
        }
    }

    private static final Unit DiditTheme$lambda$0(Function2 content, int changed, Composer composer, int ignored) {
        // Bit 0 of changed is set before it goes through updateChangedFlags on each restart.
        DiditTheme(content, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }

    // Entry point used by the restart lambda to recompose the theme.
    public static Unit a(Function2 content, int changed, Composer composer, int ignored) {
        return DiditTheme$lambda$0(content, changed, composer, ignored);
    }
}
