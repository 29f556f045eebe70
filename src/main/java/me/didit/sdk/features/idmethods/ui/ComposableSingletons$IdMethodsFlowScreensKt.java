/*
 * Holds fourteen composable lambdas, each built once in static init by passing a key, one body
 * singleton and false to z50, and returns each from its own getter so callers share one instance
 * per field. Field numbers do not follow the body class numbers, so check the mapping below before
 * changing either side.
 */
package me.didit.sdk.features.idmethods.ui;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;
import unnamed.z50;

public final class ComposableSingletons$IdMethodsFlowScreensKt {
    public static final ComposableSingletons$IdMethodsFlowScreensKt INSTANCE = new ComposableSingletons$IdMethodsFlowScreensKt();
    /**
     * lambda_1 wraps body $1, which calls RunningRing with 48f and 3f.
     */
    private static Function2 lambda_1 = new z50(1699776246, ComposableSingletons$IdMethodsFlowScreensKt$1.INSTANCE, false);
    /**
     * lambda_2 through lambda_9 wrap bodies $7 through $14, each body number five above its field
     * number, so lambda_2 gets $7, the FlowSpinner at 56f.
     */
    private static Function2 lambda_2 = new z50(-141263553, ComposableSingletons$IdMethodsFlowScreensKt$7.INSTANCE, false);
    /**
     * lambda_3 wraps $8, which draws nothing.
     */
    private static Function2 lambda_3 = new z50(1414631240, ComposableSingletons$IdMethodsFlowScreensKt$8.INSTANCE, false);
    /**
     * lambda_4 ($9) and lambda_6 ($11) wrap bodies that make the same ProblemMark call, with the
     * server drawable, NEUTRAL tone and 72f, but under different keys.
     */
    private static Function2 lambda_4 = new z50(-996390689, ComposableSingletons$IdMethodsFlowScreensKt$9.INSTANCE, false);
    private static Function2 lambda_5 = new z50(-1978191215, ComposableSingletons$IdMethodsFlowScreensKt$10.INSTANCE, false);
    private static Function2 lambda_6 = new z50(-230661094, ComposableSingletons$IdMethodsFlowScreensKt$11.INSTANCE, false);
    private static Function2 lambda_7 = new z50(-559872637, ComposableSingletons$IdMethodsFlowScreensKt$12.INSTANCE, false);
    private static Function2 lambda_8 = new z50(237266595, ComposableSingletons$IdMethodsFlowScreensKt$13.INSTANCE, false);
    private static Function2 lambda_9 = new z50(-1045004815, ComposableSingletons$IdMethodsFlowScreensKt$14.INSTANCE, false);
    /**
     * lambda_10 to lambda_14 wrap bodies $2 to $6, each body number eight below its field number,
     * so lambda_10 gets $2, the life_buoy mark.
     */
    private static Function2 lambda_10 = new z50(-1469593556, ComposableSingletons$IdMethodsFlowScreensKt$2.INSTANCE, false);
    /**
     * Only lambda_11 and lambda_12 are typed Function4. They wrap the four-argument bodies that take a
     * scope and a slot or marker, so their getters return Function4 rather than Function2.
     */
    private static Function4 lambda_11 = new z50(1985593204, ComposableSingletons$IdMethodsFlowScreensKt$3.INSTANCE, false);
    /**
     * The body behind lambda_12 takes a bh marker, where the one behind lambda_11 takes a ch slot.
     */
    private static Function4 lambda_12 = new z50(-2069034370, ComposableSingletons$IdMethodsFlowScreensKt$4.INSTANCE, false);
    /**
     * lambda_13 wraps $5, the RunningRing drawn with 28f and 2.5f.
     */
    private static Function2 lambda_13 = new z50(1525535619, ComposableSingletons$IdMethodsFlowScreensKt$5.INSTANCE, false);
    /**
     * lambda_14 wraps $6, the check drawable with SUCCESS tone.
     */
    private static Function2 lambda_14 = new z50(2087251914, ComposableSingletons$IdMethodsFlowScreensKt$6.INSTANCE, false);

    /**
     * The getters follow the string order of their names (1, 10 to 14, then 2 to 9), and each
     * returns its static field unchanged.
     */
    public final Function2 getLambda_1$sdk_core_release() {
        return lambda_1;
    }

    public final Function2 getLambda_10$sdk_core_release() {
        return lambda_10;
    }

    public final Function4 getLambda_11$sdk_core_release() {
        return lambda_11;
    }

    public final Function4 getLambda_12$sdk_core_release() {
        return lambda_12;
    }

    public final Function2 getLambda_13$sdk_core_release() {
        return lambda_13;
    }

    public final Function2 getLambda_14$sdk_core_release() {
        return lambda_14;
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
