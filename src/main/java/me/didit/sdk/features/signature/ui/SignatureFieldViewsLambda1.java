/*
 * Draws one text label, read from the didit_signature_signed_label string resource, with a size
 * scaled from a dimension of the scope. The Function3 call gets the scope and composer and may
 * return without drawing; otherwise it builds a style from that size and hands label, color and
 * style to TextComposable.text.
 */
package me.didit.sdk.features.signature.ui;

import androidx.compose.foundation.layout.BoxWithConstraintsScope;

import kotlin.Unit;

import me.didit.sdk.R;
import me.didit.sdk.features.bank.ui.BankComponentsKt;

import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.unit.Density;
import kotlin.jvm.functions.Function3;
import androidx.compose.ui.res.StringResources_androidKt;
import unnamed.CompositionLocals;
import androidx.compose.ui.text.font.FontWeight;
import unnamed.TextComposable;
import unnamed.TextUnitMath;
import unnamed.TextUnits;
import androidx.compose.ui.graphics.ColorKt;

final class SignatureFieldViewsLambda1 implements Function3 {
    public static final SignatureFieldViewsLambda1 INSTANCE = new SignatureFieldViewsLambda1();

    public SignatureFieldViewsLambda1() {}

    public final void invoke(BoxWithConstraintsScope scope, Composer composer, int changed) {
        int dirty;
        if ((changed & 6) == 0) {
            // Bits 2 and 4 are only filled in when neither is already set. changed(scope) adds 4 if true
            // and 2 if false, so changed 16 with changed(scope) false gives dirty 18.
            dirty = changed | (((ComposerImpl) composer).changed(scope) ? 4 : 2);
        } else {
            dirty = changed;
        }
        // Only dirty values equal to 18 under mask 19 can skip, and only when getSkipping() is also
        // true. Dirty 18 returns here, while dirty 20 always draws.
        if (((dirty & 19) == 18) && ((ComposerImpl) composer).getSkipping()) {
            ((ComposerImpl) composer).skipToGroupEnd();
            return;
        }
        ComposerImpl composerImpl = (ComposerImpl) composer;
        // Text size is derived from 40% of the scope's dimension
        long textSize = TextUnitMath.toSp((Density) composerImpl.consume(CompositionLocals.localDensity), TextUnitMath.maxHeight(scope) * 0.4f);
        String label = StringResources_androidKt.stringResource(R.string.didit_signature_signed_label, composerImpl, 0);
        TextUnitMath.checkArithmetic(textSize);
        // Same unit type as the text size, value scaled by 1.2
        TextStyle textStyle = BankComponentsKt.boardText_mDbLjjM(textSize, TextUnitMath.pack(0xff00000000L & textSize, TextUnitMath.value(textSize) * 1.2f), TextUnits.sp(0), FontWeight.Companion.getMedium());
        TextComposable.text(label, null, ColorKt.Color(-14996918), 0L, null, 0L, null, null, 0L, 0, false, 1, 0, textStyle, composerImpl, 384, 3072, 57338);
    }

    @Override
    public Object invoke(Object scope, Object composer, Object changed) {
        // A changed argument that is not a Number throws ClassCastException here.
        invoke((BoxWithConstraintsScope) scope, (Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}
