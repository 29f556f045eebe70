package me.didit.sdk.ui.components;

import kotlin.Unit;

import me.didit.sdk.ui.theme.ThemeManager;

import unnamed.a92;
import unnamed.al3;
import unnamed.ao2;
import unnamed.au3;
import unnamed.b70;
import unnamed.bj2;
import unnamed.e51;
import unnamed.fj1;
import unnamed.gg1;
import unnamed.gy2;
import unnamed.ig;
import unnamed.iq0;
import unnamed.j51;
import unnamed.jg1;
import unnamed.nb;
import unnamed.op;
import unnamed.q60;
import unnamed.r50;
import unnamed.r60;
import unnamed.rc3;
import unnamed.st;
import unnamed.t30;
import unnamed.tt1;
import unnamed.uj0;
import unnamed.v30;
import unnamed.vn2;
import unnamed.vw1;
import unnamed.w60;
import unnamed.wg1;
import unnamed.wq;
import unnamed.xu1;
import unnamed.yw1;
import unnamed.zn2;

/** Themed alert dialog with optional title, body text and dismiss button next to the confirm button. */
public final class SdkAlertDialogKt {
    /**
     * Dialog whose card holds title, then text, then a row with the dismiss button followed by the
     * confirm button. The defaults from `defaults` are: modifier vw1.L (bit 4), no dismiss button,
     * title or text (bits 8, 0x10, 0x20), shape vn2.b(16.0F) (bit 0x40) and the ThemeManager
     * background color (bit 0x80).
     */
    public static final void SdkAlertDialog_88mDfTA(e51 onDismissRequest, j51 confirmButton, yw1 modifier,
            j51 dismissButton, j51 title, j51 text, gy2 shape, long containerColor, w60 composer, int changed,
            int defaults) {
        int dirty = changed;
        // Only onDismissRequest and confirmButton are required. A null for either throws
        // NullPointerException here.
        onDismissRequest.getClass();
        confirmButton.getClass();
        b70 composerImpl = (b70) composer;
        composerImpl.Y(-1964830943);
        // There are eight two-bit slots, from 0x6 (onDismissRequest) through 0xc00000
        // (containerColor). Each is set the same way as in ScreenContainer.
        if ((defaults & 1) != 0) {
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            dirty = (composerImpl.h(onDismissRequest) ? 4 : 2) | changed;
        }
        if ((defaults & 2) != 0) {
            dirty |= 0x30;
        } else if ((changed & 0x30) == 0) {
            dirty |= composerImpl.h(confirmButton) ? 32 : 16;
        }
        int modifierDefault = defaults & 4;
        yw1 currentModifier;
        if (modifierDefault != 0) {
            dirty |= 0x180;
            currentModifier = modifier;
        } else if ((changed & 0x180) == 0) {
            currentModifier = modifier;
            dirty |= composerImpl.f(modifier) ? 256 : 128;
        } else {
            currentModifier = modifier;
        }
        int dismissDefault = defaults & 8;
        j51 currentDismissButton;
        if (dismissDefault != 0) {
            dirty |= 0xc00;
            currentDismissButton = dismissButton;
        } else if ((changed & 0xc00) == 0) {
            currentDismissButton = dismissButton;
            dirty |= composerImpl.h(dismissButton) ? 2048 : 1024;
        } else {
            currentDismissButton = dismissButton;
        }
        int titleDefault = defaults & 0x10;
        j51 currentTitle;
        if (titleDefault != 0) {
            dirty |= 0x6000;
            currentTitle = title;
        } else if ((changed & 0x6000) == 0) {
            currentTitle = title;
            dirty |= composerImpl.h(title) ? 16384 : 8192;
        } else {
            currentTitle = title;
        }
        int textDefault = defaults & 0x20;
        j51 currentText;
        if (textDefault != 0) {
            dirty |= 0x30000;
            currentText = text;
        } else if ((0x30000 & changed) == 0) {
            currentText = text;
            dirty |= composerImpl.h(text) ? 131072 : 65536;
        } else {
            currentText = text;
        }
        gy2 currentShape;
        // Unlike the earlier parameters, a defaulted shape gets only the 524288 marker and a
        // defaulted color only the 4194304 marker, not a full slot. So defaults for these two
        // never count as fixed.
        if ((0x180000 & changed) == 0) {
            int shapeFlag;
            if ((defaults & 0x40) == 0) {
                currentShape = shape;
                if (composerImpl.f(shape)) {
                    shapeFlag = 1048576;
                } else {
                    shapeFlag = 524288;
                }
            } else {
                currentShape = shape;
                shapeFlag = 524288;
            }
            dirty |= shapeFlag;
        } else {
            currentShape = shape;
        }
        if ((0xc00000 & changed) == 0) {
            dirty |= (defaults & 0x80) == 0 && composerImpl.e(containerColor) ? 8388608 : 4194304;
        }
        // Worked number: 0x492493 checks bit 0 plus bit 1 of each of the eight slots. 4793490 is
        // 0x492492, which requires bit 0 clear and all eight slots in the 2-style pattern.
        if ((dirty & 0x492493) == 4793490 && composerImpl.C()) {
            composerImpl.Q();
        } else {
            composerImpl.S();
            // When bit 0 of `changed` is set and A() is false, the values passed in are kept and
            // defaults are not recomputed. Only the shape and color slot bits are cleared.
            if ((changed & 1) != 0 && !composerImpl.A()) {
                composerImpl.Q();
                if ((defaults & 0x40) != 0) {
                    // ~0x380000 clears bits 19–21 (the shape slot plus one bit). 0xfe3fffff clears
                    // 0x1c00000, bits 22–24, for the color slot.
                    dirty &= ~0x380000;
                }
                if ((defaults & 0x80) != 0) {
                    dirty &= 0xfe3fffff;
                }
            } else {
                // A null dismiss button, title or text means that part is simply not emitted
                // further down.
                if (modifierDefault != 0) {
                    currentModifier = vw1.L;
                }
                if (dismissDefault != 0) {
                    currentDismissButton = null;
                }
                if (titleDefault != 0) {
                    currentTitle = null;
                }
                if (textDefault != 0) {
                    currentText = null;
                }
                if ((defaults & 0x40) != 0) {
                    // Shape and color defaults also drop their dirty bits, matching the restart
                    // branch above.
                    currentShape = vn2.b(16.0F);
                    dirty &= ~0x380000;
                }
                if ((defaults & 0x80) != 0) {
                    containerColor = ThemeManager.INSTANCE.getBackground_0d7_KjU();
                    dirty &= 0xfe3fffff;
                }
            }
            composerImpl.q();
            yw1 $modifier = currentModifier;
            gy2 $shape = currentShape;
            long $containerColor = containerColor;
            j51 $title = currentTitle;
            j51 $text = currentText;
            j51 $dismissButton = currentDismissButton;
            // ig.f gets the onDismissRequest slot bits (`dirty & 0xe`) plus the constant 0x1b0.
            // For example, a slot value of 4 gives 0x1b4 = 436.
            ig.f(onDismissRequest, new uj0(7), tt1.H(2056126890, new j51() {
                public final void invoke(w60 dialogComposer, int dialogChanged) {
                    Integer noChanges = 0;
                    if ((dialogChanged & 3) == 2) {
                        b70 skipComposer = (b70) dialogComposer;
                        if (skipComposer.C()) {
                            skipComposer.Q();
                            return;
                        }
                    }
                    // The same $shape is passed to both fj1.S and wq.j. A custom shape therefore
                    // applies to both, and $containerColor is painted after them.
                    yw1 boxModifier = androidx.compose.foundation.layout.a.i(androidx.compose.foundation.a.b(
                            wq.j(fj1.S(androidx.compose.foundation.layout.d.t($modifier, 280.0F, 560.0F), 6.0F,
                                    $shape, 0L, 0L, 28), $shape),
                            $containerColor, wg1.d_2), 24.0F);
                    j51 titleContent = $title;
                    j51 textContent = $text;
                    j51 dismissContent = $dismissButton;
                    j51 confirmContent = confirmButton;
                    xu1 boxPolicy = op.d(iq0.M, false);
                    b70 dialogImpl = (b70) dialogComposer;
                    int boxKeyHash = dialogImpl.P;
                    a92 boxLocals = dialogImpl.m();
                    yw1 boxMaterialized = rc3.F(dialogComposer, boxModifier);
                    r60.h.getClass();
                    jg1 nodeFactory = q60.b;
                    dialogImpl.a0();
                    if (dialogImpl.O) {
                        dialogImpl.l(nodeFactory);
                    } else {
                        dialogImpl.i0();
                    }
                    nb policySetter = q60.f;
                    al3.c(dialogComposer, policySetter, boxPolicy);
                    nb localsSetter = q60.e;
                    al3.c(dialogComposer, localsSetter, boxLocals);
                    nb keyHashSetter = q60.g;
                    if (dialogImpl.O || !wg1.d(dialogImpl.L(), boxKeyHash)) {
                        st.q(boxKeyHash, dialogImpl, boxKeyHash, keyHashSetter);
                    }
                    nb modifierSetter = q60.d;
                    al3.c(dialogComposer, modifierSetter, boxMaterialized);
                    vw1 emptyModifier = vw1.L;
                    yw1 columnModifier = androidx.compose.foundation.layout.d.e(emptyModifier, 1.0F);
                    v30 columnPolicy = t30.a(gg1.N, iq0.Y, dialogComposer, 0);
                    int columnKeyHash = dialogImpl.P;
                    a92 columnLocals = dialogImpl.m();
                    yw1 columnMaterialized = rc3.F(dialogComposer, columnModifier);
                    dialogImpl.a0();
                    if (dialogImpl.O) {
                        dialogImpl.l(nodeFactory);
                    } else {
                        dialogImpl.i0();
                    }
                    al3.c(dialogComposer, policySetter, columnPolicy);
                    al3.c(dialogComposer, localsSetter, columnLocals);
                    if (dialogImpl.O || !wg1.d(dialogImpl.L(), columnKeyHash)) {
                        st.q(columnKeyHash, dialogImpl, columnKeyHash, keyHashSetter);
                    }
                    al3.c(dialogComposer, modifierSetter, columnMaterialized);
                    dialogImpl.W(-1017420429);
                    // The 16 gap follows the title and the 24 gap follows the text. Each gap
                    // exists only if its slot is non-null, so a missing title or text leaves no
                    // empty space.
                    if (titleContent != null) {
                        titleContent.invoke(dialogComposer, noChanges);
                        fj1.d(dialogComposer, androidx.compose.foundation.layout.d.g(emptyModifier, 16.0F));
                    }
                    dialogImpl.p(false);
                    dialogImpl.W(-1017414767);
                    if (textContent != null) {
                        textContent.invoke(dialogComposer, noChanges);
                        fj1.d(dialogComposer, androidx.compose.foundation.layout.d.g(emptyModifier, 24.0F));
                    }
                    dialogImpl.p(false);
                    yw1 rowModifier = androidx.compose.foundation.layout.d.e(emptyModifier, 1.0F);
                    ao2 rowPolicy = zn2.a(gg1.M, iq0.W, dialogComposer, 54);
                    int rowKeyHash = dialogImpl.P;
                    a92 rowLocals = dialogImpl.m();
                    yw1 rowMaterialized = rc3.F(dialogComposer, rowModifier);
                    dialogImpl.a0();
                    if (dialogImpl.O) {
                        dialogImpl.l(nodeFactory);
                    } else {
                        dialogImpl.i0();
                    }
                    al3.c(dialogComposer, policySetter, rowPolicy);
                    al3.c(dialogComposer, localsSetter, rowLocals);
                    if (dialogImpl.O || !wg1.d(dialogImpl.L(), rowKeyHash)) {
                        st.q(rowKeyHash, dialogImpl, rowKeyHash, keyHashSetter);
                    }
                    al3.c(dialogComposer, modifierSetter, rowMaterialized);
                    dialogImpl.W(-900959892);
                    // Dismiss is invoked before confirm, so it comes first in the row. Confirm is
                    // always emitted.
                    if (dismissContent != null) {
                        dismissContent.invoke(dialogComposer, noChanges);
                    }
                    dialogImpl.p(false);
                    confirmContent.invoke(dialogComposer, noChanges);
                    r50.m(dialogImpl, true, true, true);
                }

                @Override
                public Object invoke(Object composerArg, Object changedArg) {
                    invoke((w60) composerArg, ((Number) changedArg).intValue());
                    return Unit.INSTANCE;
                }
            }, composerImpl), composerImpl, dirty & 0xe | 0x1b0);
        }
        gy2 restartShape = currentShape;
        bj2 scope = composerImpl.u();
        if (scope != null) {
            yw1 restartModifier = currentModifier;
            j51 restartDismissButton = currentDismissButton;
            j51 restartTitle = currentTitle;
            j51 restartText = currentText;
            long restartColor = containerColor;
            // The lambda captures the resolved values plus the original `changed` and `defaults`,
            // so a restart keeps the same default rules.
            scope.d = (restartComposer, restartChanged) -> SdkAlertDialog_88mDfTA$lambda$0(onDismissRequest,
                    confirmButton, restartModifier, restartDismissButton, restartTitle, restartText, restartShape,
                    restartColor, changed, defaults, (w60) restartComposer, (Integer) restartChanged);
        }
    }

    private static final Unit SdkAlertDialog_88mDfTA$lambda$0(e51 onDismissRequest, j51 confirmButton, yw1 modifier,
            j51 dismissButton, j51 title, j51 text, gy2 shape, long containerColor, int changed, int defaults,
            w60 composer, int restartChanged) {
        // `changed | 1` is handed to au3.J for the re-entry call.
        SdkAlertDialog_88mDfTA(onDismissRequest, confirmButton, modifier, dismissButton, title, text, shape,
                containerColor, composer, au3.J(changed | 1), defaults);
        return Unit.INSTANCE;
    }
}
