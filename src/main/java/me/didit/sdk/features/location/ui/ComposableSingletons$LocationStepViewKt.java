/*
 * Holds one shared ComposableLambda per static location-step block and hands them out through
 * getters, so every composition reuses the same wrapper. The field numbers do not follow the
 * wrapped class numbers: lambda_1 wraps $1, lambda_2 to lambda_9 wrap $3 to $10, and lambda_10
 * wraps $2. The VPN section block ($2, exposed as lambda_10) reads lambda_7, lambda_8 and lambda_9
 * through INSTANCE when it builds its list. Those three fields must therefore keep holding the
 * app, proxy and data tip rows.
 */
package me.didit.sdk.features.location.ui;

import unnamed.ComposableLambda;
import unnamed.Function2;
import unnamed.Function3;

public final class ComposableSingletons$LocationStepViewKt {
    public static final ComposableSingletons$LocationStepViewKt INSTANCE = new ComposableSingletons$LocationStepViewKt();

    /**
     * Each field passes a distinct int and false to ComposableLambda, and each wraps a block's
     * shared INSTANCE.
     */
    private static Function2 lambda_1 = new ComposableLambda(1040574476, ComposableSingletons$LocationStepViewKt$1.INSTANCE, false);

    private static Function2 lambda_2 = new ComposableLambda(110564728, ComposableSingletons$LocationStepViewKt$3.INSTANCE, false);

    private static Function2 lambda_3 = new ComposableLambda(-353550189, ComposableSingletons$LocationStepViewKt$4.INSTANCE, false);

    private static Function2 lambda_4 = new ComposableLambda(583137107, ComposableSingletons$LocationStepViewKt$5.INSTANCE, false);

    /**
     * lambda_5 (spinner), lambda_6 (load failed) and lambda_10 (VPN section) are the only
     * Function3 column blocks. The rest are Function2 rows.
     */
    private static Function3 lambda_5 = new ComposableLambda(-1755699893, ComposableSingletons$LocationStepViewKt$6.INSTANCE, false);

    private static Function3 lambda_6 = new ComposableLambda(-1980757150, ComposableSingletons$LocationStepViewKt$7.INSTANCE, false);

    private static Function2 lambda_7 = new ComposableLambda(692442247, ComposableSingletons$LocationStepViewKt$8.INSTANCE, false);

    private static Function2 lambda_8 = new ComposableLambda(-897195344, ComposableSingletons$LocationStepViewKt$9.INSTANCE, false);

    private static Function2 lambda_9 = new ComposableLambda(2064972751, ComposableSingletons$LocationStepViewKt$10.INSTANCE, false);

    private static Function3 lambda_10 = new ComposableLambda(-1892536629, ComposableSingletons$LocationStepViewKt$2.INSTANCE, false);

    public final Function2 getLambda_1$sdk_core_release() {
        return lambda_1;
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

    public final Function3 getLambda_5$sdk_core_release() {
        return lambda_5;
    }

    public final Function3 getLambda_6$sdk_core_release() {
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

    public final Function3 getLambda_10$sdk_core_release() {
        return lambda_10;
    }
}
