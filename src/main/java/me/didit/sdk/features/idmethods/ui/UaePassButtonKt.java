package me.didit.sdk.features.idmethods.ui;

import androidx.compose.foundation.a;
import androidx.compose.foundation.layout.d;

import kotlin.Unit;

import me.didit.sdk.Configuration;
import me.didit.sdk.DiditSdk;
import me.didit.sdk.R;
import me.didit.sdk.core.localization.SupportedLanguage;
import me.didit.sdk.features.idmethods.UaePass;
import me.didit.sdk.ui.theme.FlowColors;
import me.didit.sdk.ui.theme.FlowDimens;
import me.didit.sdk.ui.theme.FlowType;
import me.didit.sdk.ui.theme.ThemeManager;

import unnamed.a92;
import unnamed.al3;
import unnamed.au3;
import unnamed.aw2;
import unnamed.b70;
import unnamed.bj2;
import unnamed.bj3;
import unnamed.bm;
import unnamed.bw2;
import unnamed.bz1;
import unnamed.cf3;
import unnamed.dk;
import unnamed.dw2;
import unnamed.e;
import unnamed.e11;
import unnamed.e51;
import unnamed.eg1;
import unnamed.f51;
import unnamed.fo;
import unnamed.gg1;
import unnamed.gy1;
import unnamed.ib1;
import unnamed.ig;
import unnamed.iq0;
import unnamed.j51;
import unnamed.jg1;
import unnamed.kp;
import unnamed.mn2;
import unnamed.mw2;
import unnamed.n02;
import unnamed.nb;
import unnamed.nw2;
import unnamed.oh1;
import unnamed.op;
import unnamed.ow2;
import unnamed.q60;
import unnamed.rc3;
import unnamed.s23;
import unnamed.st;
import unnamed.t30;
import unnamed.tt1;
import unnamed.un2;
import unnamed.v30;
import unnamed.v60;
import unnamed.vf3;
import unnamed.vg1;
import unnamed.vn2;
import unnamed.vw1;
import unnamed.w60;
import unnamed.wc3;
import unnamed.wg1;
import unnamed.wi1;
import unnamed.x63;
import unnamed.xu1;
import unnamed.y0;
import unnamed.y80;
import unnamed.yw1;

/**
 * Compose UI for the UAE Pass sign-in button and for the option block that pairs it with a "what
 * is" row and an expandable slogan.
 */
public final class UaePassButtonKt {
    private static final float UAE_PASS_MAX_WIDTH = 330.0F;
    private static final float UAE_PASS_MIN_TOUCH = 48.0F;

    /**
     * In defaults, bit 2 lets modifier take its default and bit 4 makes disabled false. In
     * changed, each parameter has a two-bit pair at 6, 0x30 and 0x180.
     */
    public static final void UaePassButton(e51 onClick, yw1 modifier, boolean disabled, w60 composer, int changed, int defaults) {
        b70 startRestartGroup = (b70) composer;
        startRestartGroup.Y(-630336689);
        int dirty;
        // A pair becomes 4 when the composer reports the value changed and 2 when it did not.
        // Pairs the caller already set in changed are kept as given.
        if ((defaults & 1) != 0) {
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            dirty = (startRestartGroup.h(onClick) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        int modifierDefault = defaults & 2;
        yw1 modifier2;
        if (modifierDefault != 0) {
            dirty |= 0x30;
            modifier2 = modifier;
        } else if ((changed & 0x30) == 0) {
            modifier2 = modifier;
            dirty |= startRestartGroup.f(modifier) ? 32 : 16;
        } else {
            modifier2 = modifier;
        }
        int disabledDefault = defaults & 4;
        if (disabledDefault != 0) {
            dirty |= 0x180;
        } else if ((changed & 0x180) == 0) {
            dirty |= startRestartGroup.g(disabled) ? 256 : 128;
        }
        // 0x93 covers bit 0 and the low bit of each pair. 146 (2|16|128) means every argument was
        // reported unchanged with bit 0 clear, and only then is skipping tried.
        if ((dirty & 0x93) == 146 && startRestartGroup.C()) {
            startRestartGroup.Q();
        } else {
            vw1 modifierCompanion = vw1.L;
            // Defaults are resolved only on a pass that runs the body.
            if (modifierDefault != 0) {
                modifier2 = modifierCompanion;
            }
            if (disabledDefault != 0) {
                disabled = false;
            }
            UaePass uaePass = UaePass.INSTANCE;
            Configuration configuration = DiditSdk.INSTANCE.getConfiguration();
            // Without a configuration, or when it has no language, the device locale is used.
            SupportedLanguage languageLocale = configuration != null ? configuration.getLanguageLocale() : null;
            if (languageLocale == null) {
                languageLocale = SupportedLanguage.Companion.fromDeviceLocale();
            }
            // buttonLanguage decides both the drawable and the aspect ratio applied further down.
            final UaePass.ButtonLanguage buttonLanguage = uaePass.buttonLanguage(languageLocale);
            startRestartGroup.W(1729863491);
            Object rememberedValue = startRestartGroup.L();
            dk empty = v60.a;
            // A remembered value is built only while its slot holds the empty marker. This way the
            // interaction source, the pressed flag and the tracker are kept across recompositions.
            if (rememberedValue == empty) {
                rememberedValue = new gy1();
                startRestartGroup.f0(rememberedValue);
            }
            gy1 interactionSource = (gy1) rememberedValue;
            startRestartGroup.p(false);
            Object rememberedValue2 = startRestartGroup.L();
            if (rememberedValue2 == empty) {
                // Pressed starts false and changes only through the tracker below.
                rememberedValue2 = vg1.Q(Boolean.FALSE, n02.b0);
                startRestartGroup.f0(rememberedValue2);
            }
            bz1 pressedState = (bz1) rememberedValue2;
            Object rememberedValue3 = startRestartGroup.L();
            if (rememberedValue3 == empty) {
                rememberedValue3 = new e11(interactionSource, pressedState, null, 1);
                startRestartGroup.f0(rememberedValue3);
            }
            // Tracks the pressed state from the interaction source
            eg1.h(startRestartGroup, (j51) rememberedValue3, interactionSource);
            // Disabled wins over pressed, so a disabled button never shows the PRESSED artwork.
            final ArtworkState artworkState = disabled ? ArtworkState.DISABLED
                    : UaePassButton$lambda$1(pressedState) ? ArtworkState.PRESSED : ArtworkState.ACTIVE;
            // The click handler gets the same interactionSource as the pressed tracker, so the
            // artwork follows real presses. It also receives !disabled next to onClick.
            yw1 clickable = a.e(d.i(d.e(d.u(modifier2, UAE_PASS_MAX_WIDTH, 1), 1.0F), UAE_PASS_MIN_TOUCH, 0.0F, 2),
                    interactionSource, null, !disabled, null, new mn2(0), onClick, 8);
            xu1 measurePolicy = op.d(iq0.Q, false);
            int compositeKeyHash = startRestartGroup.P;
            a92 localMap = startRestartGroup.m();
            yw1 materialized = rc3.F(startRestartGroup, clickable);
            jg1 constructor = q60.b;
            startRestartGroup.a0();
            if (startRestartGroup.O) {
                startRestartGroup.l(constructor);
            } else {
                startRestartGroup.i0();
            }
            al3.c(startRestartGroup, q60.f, measurePolicy);
            al3.c(startRestartGroup, q60.e, localMap);
            nb setCompositeKeyHash = q60.g;
            if (startRestartGroup.O || !wg1.d(startRestartGroup.L(), compositeKeyHash)) {
                st.q(compositeKeyHash, startRestartGroup, compositeKeyHash, setCompositeKeyHash);
            }
            al3.c(startRestartGroup, q60.d, materialized);
            // The sign-in string goes to the image. At full width, the language's aspect ratio
            // sets the image height.
            au3.b(tt1.E(artwork(buttonLanguage, ThemeManager.INSTANCE.isDark(), artworkState), startRestartGroup, 0),
                    bj3.U(startRestartGroup, R.string.didit_idm_uae_pass_sign_in),
                    androidx.compose.foundation.layout.a.b(d.e(modifierCompanion, 1.0F), buttonLanguage.getAspectRatio(), false),
                    null, y80.b, 0.0F, null, startRestartGroup, 24576, 104);
            startRestartGroup.p(true);
        }
        bj2 endRestartGroup = startRestartGroup.u();
        if (endRestartGroup != null) {
            // The restart hook captures the caller's changed and defaults rather than dirty, so
            // defaults are resolved again on re-entry.
            endRestartGroup.d = new kp(onClick, modifier2, disabled, changed, defaults, 3);
        }
    }

    private static final boolean UaePassButton$lambda$1(x63 pressed) {
        return (Boolean) pressed.getValue();
    }

    private static final Unit UaePassButton$lambda$3(e51 onClick, yw1 modifier, boolean disabled, int changed, int defaults,
            w60 composer, int recomposeFlags) {
        // Re-enters with bit 0 of the caller's changed flags set. The skip test requires that bit
        // to be clear.
        UaePassButton(onClick, modifier, disabled, composer, au3.J(changed | 1), defaults);
        return Unit.INSTANCE;
    }

    public static final void UaePassOption(e51 onClick, w60 composer, int changed) {
        b70 startRestartGroup = (b70) composer;
        startRestartGroup.Y(-415989361);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (startRestartGroup.h(onClick) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        // onClick is the only parameter. A value of 2 means it was unchanged and bit 0 is clear.
        if ((dirty & 3) == 2 && startRestartGroup.C()) {
            startRestartGroup.Q();
        } else {
            startRestartGroup.W(-1536065311);
            Object rememberedValue = startRestartGroup.L();
            dk empty = v60.a;
            if (rememberedValue == empty) {
                // The slogan starts hidden. This flag is the only state the option keeps.
                rememberedValue = vg1.Q(Boolean.FALSE, n02.b0);
                startRestartGroup.f0(rememberedValue);
            }
            bz1 sloganVisible = (bz1) rememberedValue;
            startRestartGroup.p(false);
            vw1 modifierCompanion = vw1.L;
            yw1 fillWidth = d.e(modifierCompanion, 1.0F);
            fo horizontalAlignment = iq0.Z;
            v30 columnPolicy = t30.a(gg1.N, horizontalAlignment, startRestartGroup, 48);
            int compositeKeyHash = startRestartGroup.P;
            a92 localMap = startRestartGroup.m();
            yw1 materialized = rc3.F(startRestartGroup, fillWidth);
            jg1 constructor = q60.b;
            startRestartGroup.a0();
            if (startRestartGroup.O) {
                startRestartGroup.l(constructor);
            } else {
                startRestartGroup.i0();
            }
            nb setMeasurePolicy = q60.f;
            al3.c(startRestartGroup, setMeasurePolicy, columnPolicy);
            nb setLocals = q60.e;
            al3.c(startRestartGroup, setLocals, localMap);
            nb setCompositeKeyHash = q60.g;
            if (startRestartGroup.O || !wg1.d(startRestartGroup.L(), compositeKeyHash)) {
                st.q(compositeKeyHash, startRestartGroup, compositeKeyHash, setCompositeKeyHash);
            }
            nb setModifier = q60.d;
            al3.c(startRestartGroup, setModifier, materialized);
            // defaults 6 (2|4) makes the button use its own modifier and disabled=false, so the
            // null and false passed here are ignored. dirty & 0xe forwards onClick's change bits.
            UaePassButton(onClick, null, false, startRestartGroup, dirty & 0xe, 6);
            yw1 touchHeight = d.i(modifierCompanion, FlowDimens.INSTANCE.getTouch_D9Ej5fM(), 0.0F, 2);
            mn2 role = st.e(0, startRestartGroup, -1468535008);
            Object rememberedValue2 = startRestartGroup.L();
            if (rememberedValue2 == empty) {
                rememberedValue2 = new oh1(sloganVisible, 26);
                startRestartGroup.f0(rememberedValue2);
            }
            e51 toggleSlogan = (e51) rememberedValue2;
            startRestartGroup.p(false);
            // The "what is" row is clickable on its own, separately from the button, and runs the
            // remembered toggleSlogan callback.
            yw1 clickable = a.f(touchHeight, false, null, role, toggleSlogan, 3);
            startRestartGroup.W(-1468532820);
            Object rememberedValue3 = startRestartGroup.L();
            if (rememberedValue3 == empty) {
                rememberedValue3 = new bm(sloganVisible, 16);
                startRestartGroup.f0(rememberedValue3);
            }
            f51 whatIsSemantics = (f51) rememberedValue3;
            startRestartGroup.p(false);
            yw1 semantics = dw2.b(clickable, false, whatIsSemantics);
            xu1 boxPolicy = op.d(iq0.N, false);
            int compositeKeyHash2 = startRestartGroup.P;
            a92 localMap2 = startRestartGroup.m();
            yw1 materialized2 = rc3.F(startRestartGroup, semantics);
            startRestartGroup.a0();
            if (startRestartGroup.O) {
                startRestartGroup.l(constructor);
            } else {
                startRestartGroup.i0();
            }
            al3.c(startRestartGroup, setMeasurePolicy, boxPolicy);
            al3.c(startRestartGroup, setLocals, localMap2);
            if (startRestartGroup.O || !wg1.d(startRestartGroup.L(), compositeKeyHash2)) {
                st.q(compositeKeyHash2, startRestartGroup, compositeKeyHash2, setCompositeKeyHash);
            }
            al3.c(startRestartGroup, setModifier, materialized2);
            String stringResource = bj3.U(startRestartGroup, R.string.didit_idm_uae_pass_what_is);
            FlowType flowType = FlowType.INSTANCE;
            vf3 small = flowType.getSmall();
            FlowColors.Companion companion2 = FlowColors.Companion;
            long textSubtle = companion2.getCurrent().getTextSubtle_0d7_KjU();
            cf3.b(stringResource, androidx.compose.foundation.layout.a.m(modifierCompanion, 0.0F, 10.0F, 0.0F, 0.0F, 13),
                    textSubtle, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, small, startRestartGroup, 48, 0, 65528);
            startRestartGroup.p(true);
            startRestartGroup.W(-1468514026);
            // The slogan is composed only while the flag is true, so hiding it removes it from the
            // tree.
            if (UaePassOption$lambda$5(sloganVisible)) {
                un2 roundedCorner = vn2.b(12.0F);
                String stringResource2 = bj3.U(startRestartGroup, R.string.didit_idm_uae_pass_slogan);
                vf3 small2 = flowType.getSmall();
                long text2 = companion2.getCurrent().getText_0d7_KjU();
                yw1 sloganModifier = androidx.compose.foundation.layout.a.j(ig.o(a.b(d.u(modifierCompanion, 260.0F, 1),
                        companion2.getCurrent().getSurface_0d7_KjU(), roundedCorner), 1.0F,
                        companion2.getCurrent().getLine_0d7_KjU(), roundedCorner), 12.0F, 10.0F);
                startRestartGroup.W(-1468495388);
                Object rememberedValue4 = startRestartGroup.L();
                if (rememberedValue4 == empty) {
                    rememberedValue4 = new s23(5);
                    startRestartGroup.f0(rememberedValue4);
                }
                f51 sloganSemantics = (f51) rememberedValue4;
                startRestartGroup.p(false);
                cf3.b(stringResource2, dw2.b(sloganModifier, false, sloganSemantics), text2, 0L, null, 0L, null,
                        new wc3(3), 0L, 0, false, 0, 0, small2, startRestartGroup, 0, 0, 65016);
            }
            startRestartGroup.p(false);
            startRestartGroup.p(true);
        }
        bj2 endRestartGroup = startRestartGroup.u();
        if (endRestartGroup != null) {
            endRestartGroup.d = new ib1(onClick, changed, 3);
        }
    }

    // Exposes a hide action while the slogan is shown and a show action otherwise
    private static final Unit UaePassOption$lambda$16$lambda$12$lambda$11(bz1 sloganVisible, ow2 semantics) {
        if (UaePassOption$lambda$5(sloganVisible)) {
            oh1 hideAction = new oh1(sloganVisible, 24);
            wi1[] semanticsProperties = mw2.a;
            nw2 hideKey = aw2.s;
            y0 action = new y0(null, hideAction);
            ((bw2) semantics).c(hideKey, action);
        } else {
            oh1 showAction = new oh1(sloganVisible, 25);
            wi1[] semanticsProperties = mw2.a;
            nw2 showKey = aw2.r;
            y0 action = new y0(null, showAction);
            ((bw2) semantics).c(showKey, action);
        }
        return Unit.INSTANCE;
    }

    /**
     * The show and hide helpers set the flag and always return true.
     */
    private static final boolean UaePassOption$lambda$16$lambda$12$lambda$11$lambda$10(bz1 sloganVisible) {
        UaePassOption$lambda$6(sloganVisible, true);
        return true;
    }

    private static final boolean UaePassOption$lambda$16$lambda$12$lambda$11$lambda$9(bz1 sloganVisible) {
        UaePassOption$lambda$6(sloganVisible, false);
        return true;
    }

    private static final Unit UaePassOption$lambda$16$lambda$15$lambda$14(ow2 semantics) {
        mw2.i(semantics, 0);
        return Unit.INSTANCE;
    }

    /**
     * Flips the flag, so repeated calls alternate between shown and hidden.
     */
    private static final Unit UaePassOption$lambda$16$lambda$8$lambda$7(bz1 sloganVisible) {
        UaePassOption$lambda$6(sloganVisible, !UaePassOption$lambda$5(sloganVisible));
        return Unit.INSTANCE;
    }

    /**
     * Same re-entry as the button: bit 0 of changed is set before the call.
     */
    private static final Unit UaePassOption$lambda$17(e51 onClick, int changed, w60 composer, int recomposeFlags) {
        UaePassOption(onClick, composer, au3.J(changed | 1));
        return Unit.INSTANCE;
    }

    private static final boolean UaePassOption$lambda$5(bz1 sloganVisible) {
        return (Boolean) sloganVisible.getValue();
    }

    private static final void UaePassOption$lambda$6(bz1 sloganVisible, boolean visible) {
        sloganVisible.setValue(visible);
    }

    // Entry points used by the shared lambda classes
    public static Unit applySloganSemantics(ow2 semantics) {
        return UaePassOption$lambda$16$lambda$15$lambda$14(semantics);
    }

    // Picks the button drawable for the language, theme and state
    private static final int artwork(UaePass.ButtonLanguage buttonLanguage, boolean dark, ArtworkState artworkState) {
        switch (buttonLanguage) {
            case EN:
                if (dark) {
                    switch (artworkState) {
                        case ACTIVE:
                            return R.drawable.didit_uae_pass_en_white_active;
                        case PRESSED:
                            return R.drawable.didit_uae_pass_en_white_pressed;
                        case DISABLED:
                            return R.drawable.didit_uae_pass_en_white_disabled;
                        default:
                            // Enum values outside the listed cases reach e.c() and otherwise
                            // return 0, which Android never assigns as a resource id.
                            e.c();
                            return 0;
                    }
                }
                switch (artworkState) {
                    case ACTIVE:
                        return R.drawable.didit_uae_pass_en_black_active;
                    case PRESSED:
                        return R.drawable.didit_uae_pass_en_black_pressed;
                    case DISABLED:
                        return R.drawable.didit_uae_pass_en_black_disabled;
                    default:
                        e.c();
                        return 0;
                }
            case AR:
                if (dark) {
                    switch (artworkState) {
                        case ACTIVE:
                            return R.drawable.didit_uae_pass_ar_white_active;
                        case PRESSED:
                            return R.drawable.didit_uae_pass_ar_white_pressed;
                        case DISABLED:
                            return R.drawable.didit_uae_pass_ar_white_disabled;
                        default:
                            e.c();
                            return 0;
                    }
                }
                switch (artworkState) {
                    case ACTIVE:
                        return R.drawable.didit_uae_pass_ar_black_active;
                    case PRESSED:
                        return R.drawable.didit_uae_pass_ar_black_pressed;
                    case DISABLED:
                        return R.drawable.didit_uae_pass_ar_black_disabled;
                    default:
                        e.c();
                        return 0;
                }
            default:
                e.c();
                break;
        }
        return 0;
    }

    public static boolean hideSlogan(bz1 sloganVisible) {
        return UaePassOption$lambda$16$lambda$12$lambda$11$lambda$9(sloganVisible);
    }

    public static Unit restartUaePassOption(e51 onClick, int changed, w60 composer, int recomposeFlags) {
        return UaePassOption$lambda$17(onClick, changed, composer, recomposeFlags);
    }

    public static boolean showSlogan(bz1 sloganVisible) {
        return UaePassOption$lambda$16$lambda$12$lambda$11$lambda$10(sloganVisible);
    }

    public static Unit toggleSlogan(bz1 sloganVisible) {
        return UaePassOption$lambda$16$lambda$8$lambda$7(sloganVisible);
    }

    public static Unit applyWhatIsSemantics(bz1 sloganVisible, ow2 semantics) {
        return UaePassOption$lambda$16$lambda$12$lambda$11(sloganVisible, semantics);
    }

    public static Unit restartUaePassButton(e51 onClick, yw1 modifier, boolean disabled, int changed, int defaults,
            w60 composer, int recomposeFlags) {
        return UaePassButton$lambda$3(onClick, modifier, disabled, changed, defaults, composer, recomposeFlags);
    }
}
