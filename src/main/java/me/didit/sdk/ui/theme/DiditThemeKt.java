package me.didit.sdk.ui.theme;

import kotlin.Unit;

import me.didit.sdk.Configuration;
import me.didit.sdk.DiditSdk;
import me.didit.sdk.core.localization.SupportedLanguage;

import unnamed.au3;
import unnamed.b70;
import unnamed.bj2;
import unnamed.f30;
import unnamed.f4;
import unnamed.i30;
import unnamed.it3;
import unnamed.j30;
import unnamed.j51;
import unnamed.l70;
import unnamed.lp0;
import unnamed.ru1;
import unnamed.tt1;
import unnamed.uk1;
import unnamed.w60;
import unnamed.wj3;

public final class DiditThemeKt {
    /**
     * Wraps content in the SDK colour scheme, typography and a layout direction taken from the SDK
     * language. Bits 1-2 of changed (mask 6) describe content.
     */
    public static final void DiditTheme(final j51 content, w60 composer, final int changed) {
        final int dirty;
        b70 startRestartGroup = (b70) composer;
        startRestartGroup.Y(-1148891092);
        // Mark the content as changed or unchanged unless the caller already did.
        if ((changed & 6) == 0) {
            dirty = changed | (startRestartGroup.h(content) ? 4 : 2);
        } else {
            dirty = changed;
        }
        // Low two bits equal to 2 mean content is unchanged. Only then, and only when C() returns
        // true, is the body skipped through Q().
        if ((dirty & 3) != 2 || !startRestartGroup.C()) {
            ThemeManager themeManager = ThemeManager.INSTANCE;
            // Slots follow the i30 constructor order, so moving one argument swaps colour roles.
            // The error slots come from DiditColors and do not follow ThemeManager.
            i30 colorScheme = new i30(themeManager.getButton1_0d7_KjU(), themeManager.getButtonText1_0d7_KjU(), f30.b(themeManager.getButton1_0d7_KjU(), 0.15F), themeManager.getButton1_0d7_KjU(), themeManager.getButtonText1_0d7_KjU(), themeManager.getButton2_0d7_KjU(), themeManager.getButtonText2_0d7_KjU(), themeManager.getButton2_0d7_KjU(), themeManager.getButtonText2_0d7_KjU(), themeManager.getButton1_0d7_KjU(), themeManager.getButtonText1_0d7_KjU(), themeManager.getSurface2_0d7_KjU(), themeManager.getOnBackground_0d7_KjU(), themeManager.getBackground_0d7_KjU(), themeManager.getOnBackground_0d7_KjU(), themeManager.getBackground_0d7_KjU(), themeManager.getOnBackground_0d7_KjU(), themeManager.getSurface2_0d7_KjU(), themeManager.getOnBackground_0d7_KjU(), themeManager.getBackground_0d7_KjU(), themeManager.getOnBackground_0d7_KjU(), themeManager.getBackground_0d7_KjU(), DiditColors.INSTANCE.getError_0d7_KjU(), DiditColors.INSTANCE.getButtonText1_0d7_KjU(), f30.b(DiditColors.INSTANCE.getError_0d7_KjU(), 0.1F), DiditColors.INSTANCE.getError_0d7_KjU(), themeManager.getSecondary_0d7_KjU(), themeManager.getSurface2_0d7_KjU(), f30.b(themeManager.getOnBackground_0d7_KjU(), 0.32F), themeManager.getBackground_0d7_KjU(), themeManager.getSurface2_0d7_KjU(), themeManager.getBackground_0d7_KjU(), themeManager.getBackground_0d7_KjU(), themeManager.getSurface2_0d7_KjU(), themeManager.getBackground_0d7_KjU(), themeManager.getBackground_0d7_KjU());
            lp0 defaults = j30.a;
            DiditTypography diditTypography = DiditTypography.INSTANCE;
            // Some styles fill several slots: title and headline appear three times each and
            // smallCaption twice, so changing one getter changes every slot it fills.
            wj3 typographyScheme = new wj3(diditTypography.getLargeTitle(), diditTypography.getTitle(), diditTypography.getHeadline(), diditTypography.getTitle(), diditTypography.getHeadline(), diditTypography.getBodyMedium(), diditTypography.getTitle(), diditTypography.getHeadline(), diditTypography.getStepTitle(), diditTypography.getBody(), diditTypography.getCaption(), diditTypography.getSmallCaption(), diditTypography.getButton(), diditTypography.getStepLabel(), diditTypography.getSmallCaption());
            Configuration configuration = DiditSdk.INSTANCE.getConfiguration();
            // A missing configuration or a null language both fall back to the device locale
            // before isRtl is asked.
            SupportedLanguage languageLocale = configuration != null ? configuration.getLanguageLocale() : null;
            if (languageLocale == null) {
                languageLocale = SupportedLanguage.Companion.fromDeviceLocale();
            }
            // Computed once per run of this body and captured by the inner lambda below.
            final uk1 layoutDirection = languageLocale.isRtl() ? uk1.Rtl : uk1.Ltr;
            ru1.a(colorScheme, null, typographyScheme, tt1.H(311637720, new j51() {
                public final void invoke(w60 composer, int changed) {
                    if ((changed & 3) != 2 || !((b70) composer).C()) {
                        it3.c(l70.l.a(layoutDirection), tt1.H(430521240, new DiditThemeKt$DiditTheme$1$1(content), composer), composer, 56);
                        return;
                    }
                    ((b70) composer).Q();
                }

                @Override
                public Object invoke(Object composer, Object changed) {
                    // Generic entry point. The second argument must be a Number or the cast
                    // throws.
                    invoke((w60) composer, ((Number) changed).intValue());
                    return Unit.INSTANCE;
                }
            }, startRestartGroup), startRestartGroup, 3072);
        } else {
            startRestartGroup.Q();
        }
        bj2 endRestartGroup = startRestartGroup.u();
        if (endRestartGroup != null) {
            // The restart callback stores the caller's original changed, not dirty, so a rerun
            // recomputes dirty from scratch.
            endRestartGroup.d = new f4(content, changed, 6);
        }
    }

    private static final Unit DiditTheme$lambda$0(j51 content, int changed, w60 composer, int ignored) {
        // Bit 0 of changed is set before it goes through au3.J on each restart.
        DiditTheme(content, composer, au3.J(changed | 1));
        return Unit.INSTANCE;
    }

    // Entry point used by the restart lambda to recompose the theme.
    public static Unit a(j51 content, int changed, w60 composer, int ignored) {
        return DiditTheme$lambda$0(content, changed, composer, ignored);
    }
}
