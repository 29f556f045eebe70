/*
 * Draws one text label, read from the didit_signature_signed_label string resource, with a size
 * scaled from a dimension of the scope. The Function3 call gets the scope and composer and may
 * return without drawing; otherwise it builds a style from that size and hands label, color and
 * style to cf3.b.
 */
package me.didit.sdk.features.signature.ui;

import androidx.compose.foundation.layout.c;

import kotlin.Unit;

import me.didit.sdk.R;
import me.didit.sdk.features.bank.ui.BankComponentsKt;

import unnamed.ComposerImpl;
import unnamed.Composer;
import unnamed.Function3;
import unnamed.bj3;
import unnamed.cf3;
import unnamed.l70;
import unnamed.o31;
import unnamed.qf1;
import unnamed.up;
import unnamed.vf3;
import unnamed.vg1;
import unnamed.yi0;
import unnamed.zf3;

final class SignatureFieldViewsLambda1 implements Function3 {
    public static final SignatureFieldViewsLambda1 INSTANCE = new SignatureFieldViewsLambda1();

    public SignatureFieldViewsLambda1() {}

    public final void invoke(up scope, Composer composer, int changed) {
        int dirty;
        if ((changed & 6) == 0) {
            // Bits 2 and 4 are only filled in when neither is already set. f(scope) adds 4 if true
            // and 2 if false, so changed 16 with f false gives dirty 18.
            dirty = changed | (((ComposerImpl) composer).f(scope) ? 4 : 2);
        } else {
            dirty = changed;
        }
        // Only dirty values equal to 18 under mask 19 can skip, and only when C() is also true.
        // Dirty 18 returns here, while dirty 20 always draws.
        if (((dirty & 19) == 18) && ((ComposerImpl) composer).C()) {
            ((ComposerImpl) composer).Q();
            return;
        }
        ComposerImpl composerImpl = (ComposerImpl) composer;
        // Text size is derived from 40% of the scope's dimension
        long textSize = ((yi0) composerImpl.k(l70.f)).y(((c) scope).c() * 0.4f);
        String label = bj3.U(composerImpl, R.string.didit_signature_signed_label);
        qf1.j(textSize);
        // Same unit type as the text size, value scaled by 1.2
        vf3 textStyle = BankComponentsKt.boardText_mDbLjjM(textSize, qf1.H(0xff00000000L & textSize, zf3.c(textSize) * 1.2f), qf1.D(0), o31.Q);
        cf3.b(label, null, vg1.d(-14996918), 0L, null, 0L, null, null, 0L, 0, false, 1, 0, textStyle, composerImpl, 384, 3072, 57338);
    }

    @Override
    public Object invoke(Object scope, Object composer, Object changed) {
        // A changed argument that is not a Number throws ClassCastException here.
        invoke((up) scope, (Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}
