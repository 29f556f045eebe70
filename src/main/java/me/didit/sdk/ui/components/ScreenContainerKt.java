package me.didit.sdk.ui.components;

import java.util.WeakHashMap;

import kotlin.Unit;

import me.didit.sdk.features.sandbox.ui.SandboxBannerKt;
import me.didit.sdk.ui.theme.ThemeManager;

import unnamed.a92;
import unnamed.al3;
import unnamed.au3;
import unnamed.b70;
import unnamed.bg2;
import unnamed.bj2;
import unnamed.gg1;
import unnamed.hm2;
import unnamed.in3;
import unnamed.iq0;
import unnamed.it3;
import unnamed.j51;
import unnamed.jg1;
import unnamed.jk3;
import unnamed.k51;
import unnamed.nb;
import unnamed.q60;
import unnamed.r60;
import unnamed.rc3;
import unnamed.st;
import unnamed.t30;
import unnamed.tt1;
import unnamed.v30;
import unnamed.vw1;
import unnamed.w30;
import unnamed.w60;
import unnamed.wg1;
import unnamed.x30;
import unnamed.xb;
import unnamed.yr3;
import unnamed.yw1;
import unnamed.zr3;

/** Themed full-screen container with the sandbox banner above a padded content column. */
public final class ScreenContainerKt {
    /**
     * Fills the screen with the theme background and lays the sandbox banner above a column
     * holding `content`. Bit 1 of `defaults` means "use the default modifier" and bit 2 means "use
     * 0 padding"; bit 4 is read only for change tracking.
     */
    public static final void ScreenContainer_uFdPcIQ(yw1 modifier, float horizontalPadding, k51 content, w60 composer,
            int changed, int defaults) {
        // A null content fails here with NullPointerException, before any group is started.
        content.getClass();
        b70 composerImpl = (b70) composer;
        composerImpl.Y(457766569);
        // `dirty` gives each parameter a two-bit slot: 0x6 for modifier, 0x30 for padding and
        // 0x180 for content. A defaulted parameter gets the whole slot. A slot the caller left at
        // zero becomes 4/32/256 or 2/16/128, depending on what f, c or h returns.
        int modifierDefault = defaults & 1;
        int dirty;
        if (modifierDefault != 0) {
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            dirty = (composerImpl.f(modifier) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        int paddingDefault = defaults & 2;
        if (paddingDefault != 0) {
            dirty |= 0x30;
        } else if ((changed & 0x30) == 0) {
            dirty |= composerImpl.c(horizontalPadding) ? 32 : 16;
        }
        if ((defaults & 4) != 0) {
            dirty |= 0x180;
        } else if ((changed & 0x180) == 0) {
            dirty |= composerImpl.h(content) ? 256 : 128;
        }
        // Worked number: 0x93 is 147 and 146 is 0x92. The test holds only when bit 0 is clear and
        // every slot shows the 2/16/128 or 6/0x30/0x180 pattern. A single 4/32/256 marker sends it
        // down the full path.
        if ((dirty & 0x93) == 146 && composerImpl.C()) {
            composerImpl.Q();
        } else {
            // Defaults are substituted only on the full path. On the skip path `modifier` stays as
            // passed, and that value is what the restart lambda captures.
            if (modifierDefault != 0) {
                modifier = vw1.L;
            }
            if (paddingDefault != 0) {
                horizontalPadding = 0.0F;
            }
            // The background color is read from ThemeManager each time this path runs, so a theme
            // change shows up on the next run.
            yw1 backgroundModifier = androidx.compose.foundation.a.b(
                    modifier.k(androidx.compose.foundation.layout.d.c),
                    ThemeManager.INSTANCE.getBackground_0d7_KjU(), wg1.d_2);
            WeakHashMap insetsCache = yr3.v;
            jk3 insets = in3.b(composerImpl).k;
            bg2 insetsSides = zr3.a;
            yw1 insetsModifier = rc3.k(backgroundModifier, new xb(7, insets));
            v30 columnPolicy = t30.a(gg1.N, iq0.Y, composerImpl, 0);
            int keyHash = composerImpl.P;
            a92 locals = composerImpl.m();
            yw1 materializedModifier = rc3.F(composerImpl, insetsModifier);
            r60.h.getClass();
            jg1 nodeFactory = q60.b;
            composerImpl.a0();
            if (composerImpl.O) {
                composerImpl.l(nodeFactory);
            } else {
                composerImpl.i0();
            }
            al3.c(composerImpl, q60.f, columnPolicy);
            al3.c(composerImpl, q60.e, locals);
            nb keyHashSetter = q60.g;
            // st.q runs only when composerImpl.O is set or L() no longer equals keyHash. An
            // unchanged hash is never rewritten.
            if (composerImpl.O || !wg1.d(composerImpl.L(), keyHash)) {
                st.q(keyHash, composerImpl, keyHash, keyHashSetter);
            }
            al3.c(composerImpl, q60.d, materializedModifier);
            // The banner is emitted before the content column, so it sits above it and is not
            // inset by horizontalPadding.
            SandboxBannerKt.SandboxBanner(null, false, composerImpl, 0, 3);
            final w30 columnScope = x30.a;
            final float padding = horizontalPadding;
            // it3.c receives the content lambda together with the value
            // getLocalSandboxStripShown().a(Boolean.TRUE). This comes after the banner has already
            // been emitted.
            it3.c(SandboxBannerKt.getLocalSandboxStripShown().a(Boolean.TRUE),
                    tt1.H(1881761887, new j51() {
                        public final void invoke(w60 columnComposer, int columnChanged) {
                            // The inner body is skipped only if `columnChanged` has low bits
                            // exactly 2 and C() is true. Any other value always recomposes it.
                            if ((columnChanged & 3) == 2) {
                                b70 skipComposer = (b70) columnComposer;
                                if (skipComposer.C()) {
                                    skipComposer.Q();
                                    return;
                                }
                            }
                            // horizontalPadding goes into this inner modifier only, with 0
                            // vertical. At the default of 0 the content touches the screen edges.
                            yw1 contentModifier = androidx.compose.foundation.layout.a.k(
                                    androidx.compose.foundation.layout.d.e(w30.a(columnScope, vw1.L, 1.0F), 1.0F),
                                    padding, 0.0F, 2);
                            k51 columnContent = content;
                            v30 contentPolicy = t30.a(gg1.N, iq0.Y, columnComposer, 0);
                            b70 columnImpl = (b70) columnComposer;
                            int contentKeyHash = columnImpl.P;
                            a92 contentLocals = columnImpl.m();
                            yw1 contentMaterialized = rc3.F(columnComposer, contentModifier);
                            r60.h.getClass();
                            jg1 contentFactory = q60.b;
                            columnImpl.a0();
                            if (columnImpl.O) {
                                columnImpl.l(contentFactory);
                            } else {
                                columnImpl.i0();
                            }
                            al3.c(columnComposer, q60.f, contentPolicy);
                            al3.c(columnComposer, q60.e, contentLocals);
                            nb contentKeyHashSetter = q60.g;
                            if (columnImpl.O || !wg1.d(columnImpl.L(), contentKeyHash)) {
                                st.q(contentKeyHash, columnImpl, contentKeyHash, contentKeyHashSetter);
                            }
                            al3.c(columnComposer, q60.d, contentMaterialized);
                            // 6 fills the first slot, the same marker this file uses for a
                            // defaulted first argument.
                            Integer contentChanged = 6;
                            columnContent.invoke(x30.a, columnComposer, contentChanged);
                            columnImpl.p(true);
                        }

                        @Override
                        public Object invoke(Object composerArg, Object changedArg) {
                            invoke((w60) composerArg, ((Number) changedArg).intValue());
                            return Unit.INSTANCE;
                        }
                    }, composerImpl), composerImpl, 56);
            composerImpl.p(true);
        }
        // The restart lambda captures the resolved modifier and padding together with the original
        // `changed` and `defaults`, not `dirty`.
        yw1 restartModifier = modifier;
        bj2 scope = composerImpl.u();
        if (scope != null) {
            scope.d = new hm2(restartModifier, horizontalPadding, content, changed, defaults);
        }
    }

    private static final Unit ScreenContainer_uFdPcIQ$lambda$1(yw1 modifier, float horizontalPadding, k51 content,
            int changed, int defaults, w60 composer, int restartChanged) {
        // On re-entry, `changed | 1` is passed through au3.J. `defaults` is passed unchanged, so
        // defaulted parameters are resolved the same way again.
        ScreenContainer_uFdPcIQ(modifier, horizontalPadding, content, composer, au3.J(changed | 1), defaults);
        return Unit.INSTANCE;
    }

    /** Entry point used by the recompose scope to restart the container. */
    public static Unit invokeScreenContainer$lambda$1(yw1 modifier, float horizontalPadding, k51 content, int changed,
            int defaults, w60 composer, int restartChanged) {
        return ScreenContainer_uFdPcIQ$lambda$1(modifier, horizontalPadding, content, changed, defaults, composer,
                restartChanged);
    }
}
