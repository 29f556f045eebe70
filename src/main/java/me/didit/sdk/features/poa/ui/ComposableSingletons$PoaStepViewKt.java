/*
 * Creates the six composable bodies of the proof-of-address step view once, in the static
 * initializer, each wrapped in a z50 with its own fixed number and false. The getters return those
 * same objects. lambda_n wraps ComposableSingletons$PoaStepViewKt$n, so 1 is the OK label, 2 the
 * error title, 3 PDF unlock, 4 cancel, 5 the password title and 6 its placeholder.
 */
package me.didit.sdk.features.poa.ui;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import unnamed.z50;

/**
 * Holds the composable lambdas of the proof-of-address step view.
 */
public final class ComposableSingletons$PoaStepViewKt {
    public static final ComposableSingletons$PoaStepViewKt INSTANCE = new ComposableSingletons$PoaStepViewKt();

    private static Function3 lambda_1;
    /**
     * lambda_2, lambda_5 and lambda_6 are Function2 because their bodies take no scope argument; the
     * other three are Function3.
     */
    private static Function2 lambda_2;
    private static Function3 lambda_3;
    private static Function3 lambda_4;
    private static Function2 lambda_5;
    private static Function2 lambda_6;

    static {
        // One z50 type fills both Function3 and Function2 fields without casts, so it implements
        // both interfaces; the field's type decides which invoke a caller uses.
        lambda_1 = new z50(-1009353426, ComposableSingletons$PoaStepViewKt$1.INSTANCE, false);
        lambda_2 = new z50(-1041120460, ComposableSingletons$PoaStepViewKt$2.INSTANCE, false);
        lambda_3 = new z50(1189938172, ComposableSingletons$PoaStepViewKt$3.INSTANCE, false);
        lambda_4 = new z50(-890645506, ComposableSingletons$PoaStepViewKt$4.INSTANCE, false);
        lambda_5 = new z50(726589570, ComposableSingletons$PoaStepViewKt$5.INSTANCE, false);
        lambda_6 = new z50(1396097010, ComposableSingletons$PoaStepViewKt$6.INSTANCE, false);
    }

    public final Function3 getLambda_1$sdk_core_release() { return lambda_1; }
    public final Function2 getLambda_2$sdk_core_release() { return lambda_2; }
    public final Function3 getLambda_3$sdk_core_release() { return lambda_3; }
    public final Function3 getLambda_4$sdk_core_release() { return lambda_4; }
    public final Function2 getLambda_5$sdk_core_release() { return lambda_5; }
    public final Function2 getLambda_6$sdk_core_release() { return lambda_6; }
}
