/*
 * Wraps each of the thirteen SignatureStepView lambda singletons in a composable lambda once, when the class
 * loads, and hands out those wrappers through one getter each. The field number does not match the
 * lambda class number. Several fields hold identical drawings: lambda_1, 2, 8 and 11 all draw the
 * document row icon, lambda_6 and 13 the neutral x mark, and lambda_3, 5 and 7 the review alert
 * mark.
 */
package me.didit.sdk.features.signature.ui;

import androidx.compose.runtime.internal.ComposableLambdaKt;
import kotlin.jvm.functions.Function2;

public final class ComposableSingletons$SignatureStepViewKt {
    public static final ComposableSingletons$SignatureStepViewKt INSTANCE = new ComposableSingletons$SignatureStepViewKt();
    /**
     * The fields are static and not final. They are assigned only in the static block below and
     * never reassigned, so each getter always returns the same wrapper.
     */
    private static Function2 lambda_1;
    private static Function2 lambda_2;
    private static Function2 lambda_3;
    private static Function2 lambda_4;
    private static Function2 lambda_5;
    private static Function2 lambda_6;
    private static Function2 lambda_7;
    private static Function2 lambda_8;
    private static Function2 lambda_9;
    private static Function2 lambda_10;
    private static Function2 lambda_11;
    private static Function2 lambda_12;
    private static Function2 lambda_13;

    // Each singleton wraps its lambda with a fixed composition key
    static {
        // Only lambda_1 matches its class number. lambda_2 through lambda_9 wrap classes 6 through
        // 13, so lambda_n uses class n+4, and lambda_10 through lambda_13 wrap classes 2 through
        // 5, so lambda_n uses class n-8.
        SignatureStepViewLambda1 block1 = SignatureStepViewLambda1.INSTANCE;
        lambda_1 = ComposableLambdaKt.composableLambdaInstance(-1959380435, false, block1);
        SignatureStepViewLambda6 block6 = SignatureStepViewLambda6.INSTANCE;
        lambda_2 = ComposableLambdaKt.composableLambdaInstance(-1470171828, false, block6);
        SignatureStepViewLambda7 block7 = SignatureStepViewLambda7.INSTANCE;
        lambda_3 = ComposableLambdaKt.composableLambdaInstance(-455945742, false, block7);
        SignatureStepViewLambda8 block8 = SignatureStepViewLambda8.INSTANCE;
        lambda_4 = ComposableLambdaKt.composableLambdaInstance(-420611245, false, block8);
        SignatureStepViewLambda9 block9 = SignatureStepViewLambda9.INSTANCE;
        lambda_5 = ComposableLambdaKt.composableLambdaInstance(-1446254837, false, block9);
        SignatureStepViewLambda10 block10 = SignatureStepViewLambda10.INSTANCE;
        lambda_6 = ComposableLambdaKt.composableLambdaInstance(-1484225017, false, block10);
        SignatureStepViewLambda11 block11 = SignatureStepViewLambda11.INSTANCE;
        lambda_7 = ComposableLambdaKt.composableLambdaInstance(696594169, false, block11);
        SignatureStepViewLambda12 block12 = SignatureStepViewLambda12.INSTANCE;
        lambda_8 = ComposableLambdaKt.composableLambdaInstance(1092919464, false, block12);
        SignatureStepViewLambda13 block13 = SignatureStepViewLambda13.INSTANCE;
        // lambda_9 wraps SignatureStepViewLambda13. SignatureStepViewLambda2, wrapped as
        // lambda_10, reads lambda_9 back through getLambda_9 when it draws.
        lambda_9 = ComposableLambdaKt.composableLambdaInstance(1238713207, false, block13);
        SignatureStepViewLambda2 block2 = SignatureStepViewLambda2.INSTANCE;
        lambda_10 = ComposableLambdaKt.composableLambdaInstance(348809587, false, block2);
        SignatureStepViewLambda3 block3 = SignatureStepViewLambda3.INSTANCE;
        lambda_11 = ComposableLambdaKt.composableLambdaInstance(1661936973, false, block3);
        SignatureStepViewLambda4 block4 = SignatureStepViewLambda4.INSTANCE;
        lambda_12 = ComposableLambdaKt.composableLambdaInstance(1589724073, false, block4);
        SignatureStepViewLambda5 block5 = SignatureStepViewLambda5.INSTANCE;
        lambda_13 = ComposableLambdaKt.composableLambdaInstance(1896358947, false, block5);
    }

    /**
     * Each getter returns its field directly, with no lazy creation or copying.
     */
    public final Function2 getLambda_1$sdk_core_release() {
        return lambda_1;
    }

    public final Function2 getLambda_10$sdk_core_release() {
        return lambda_10;
    }

    public final Function2 getLambda_11$sdk_core_release() {
        return lambda_11;
    }

    public final Function2 getLambda_12$sdk_core_release() {
        return lambda_12;
    }

    public final Function2 getLambda_13$sdk_core_release() {
        return lambda_13;
    }

    public final Function2 getLambda_2$sdk_core_release() {
        return lambda_2;
    }

    public final Function2 getLambda_3$sdk_core_release() {
        return lambda_3;
    }

    public final Function2 getLambda_4$sdk_core_release() {
        return lambda_4;
    }

    public final Function2 getLambda_5$sdk_core_release() {
        return lambda_5;
    }

    public final Function2 getLambda_6$sdk_core_release() {
        return lambda_6;
    }

    public final Function2 getLambda_7$sdk_core_release() {
        return lambda_7;
    }

    public final Function2 getLambda_8$sdk_core_release() {
        return lambda_8;
    }

    public final Function2 getLambda_9$sdk_core_release() {
        return lambda_9;
    }
}
