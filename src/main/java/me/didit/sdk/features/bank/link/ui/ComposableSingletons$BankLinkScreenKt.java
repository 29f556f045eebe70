/*
 * Holds the composable bodies of the bank link screen as twelve ComposableLambda wrappers, built
 * together once when the class initializes and read back through getters. Each wrapper takes a
 * fixed integer key, one singleton body and a false flag. The lambda numbers do not follow the
 * body numbers: lambda_1 wraps body 1, lambdas 2 to 9 wrap bodies 5 to 12, and lambdas 10 to 12
 * wrap bodies 2 to 4. Every getter returns the same stored wrapper on each call, so callers share
 * one object per slot.
 */
package me.didit.sdk.features.bank.link.ui;

import unnamed.ComposableLambda;
import unnamed.Function2;
import unnamed.Function3;

public final class ComposableSingletons$BankLinkScreenKt {
    public static final ComposableSingletons$BankLinkScreenKt INSTANCE = new ComposableSingletons$BankLinkScreenKt();
    /**
     * Each field is assigned once in the static block below; the getters only read it.
     */
    private static Function2 lambda_1;
    private static Function2 lambda_10;
    private static Function2 lambda_11;
    private static Function2 lambda_12;
    private static Function2 lambda_2;
    private static Function2 lambda_3;
    private static Function2 lambda_4;
    /**
     * The one three-argument slot, because its body (number 8) also takes a column scope; every
     * other slot holds a two-argument body.
     */
    private static Function3 lambda_5;
    private static Function2 lambda_6;
    private static Function2 lambda_7;
    private static Function2 lambda_8;
    private static Function2 lambda_9;

    static {
        ComposableSingletons$BankLinkScreenKt$1 composableSingletons$BankLinkScreenKt$1 = ComposableSingletons$BankLinkScreenKt$1.INSTANCE;
        // Body 1 draws the bank info icon.
        lambda_1 = new ComposableLambda(-1436197296, composableSingletons$BankLinkScreenKt$1, false);
        ComposableSingletons$BankLinkScreenKt$5 composableSingletons$BankLinkScreenKt$5 = ComposableSingletons$BankLinkScreenKt$5.INSTANCE;
        // From here the slot and body numbers part: slot 2 takes body 5, and each later slot up to
        // 9 takes the next body, ending with body 12.
        lambda_2 = new ComposableLambda(-1125743870, composableSingletons$BankLinkScreenKt$5, false);
        ComposableSingletons$BankLinkScreenKt$6 composableSingletons$BankLinkScreenKt$6 = ComposableSingletons$BankLinkScreenKt$6.INSTANCE;
        lambda_3 = new ComposableLambda(345196915, composableSingletons$BankLinkScreenKt$6, false);
        ComposableSingletons$BankLinkScreenKt$7 composableSingletons$BankLinkScreenKt$7 = ComposableSingletons$BankLinkScreenKt$7.INSTANCE;
        lambda_4 = new ComposableLambda(1324257052, composableSingletons$BankLinkScreenKt$7, false);
        ComposableSingletons$BankLinkScreenKt$8 composableSingletons$BankLinkScreenKt$8 = ComposableSingletons$BankLinkScreenKt$8.INSTANCE;
        // Wraps the spinner body that runs inside a column scope.
        lambda_5 = new ComposableLambda(1346234649, composableSingletons$BankLinkScreenKt$8, false);
        ComposableSingletons$BankLinkScreenKt$9 composableSingletons$BankLinkScreenKt$9 = ComposableSingletons$BankLinkScreenKt$9.INSTANCE;
        lambda_6 = new ComposableLambda(-1258155868, composableSingletons$BankLinkScreenKt$9, false);
        ComposableSingletons$BankLinkScreenKt$10 composableSingletons$BankLinkScreenKt$10 = ComposableSingletons$BankLinkScreenKt$10.INSTANCE;
        lambda_7 = new ComposableLambda(1429505613, composableSingletons$BankLinkScreenKt$10, false);
        ComposableSingletons$BankLinkScreenKt$11 composableSingletons$BankLinkScreenKt$11 = ComposableSingletons$BankLinkScreenKt$11.INSTANCE;
        lambda_8 = new ComposableLambda(551361144, composableSingletons$BankLinkScreenKt$11, false);
        ComposableSingletons$BankLinkScreenKt$12 composableSingletons$BankLinkScreenKt$12 = ComposableSingletons$BankLinkScreenKt$12.INSTANCE;
        lambda_9 = new ComposableLambda(769515464, composableSingletons$BankLinkScreenKt$12, false);
        ComposableSingletons$BankLinkScreenKt$2 composableSingletons$BankLinkScreenKt$2 = ComposableSingletons$BankLinkScreenKt$2.INSTANCE;
        // Slots 10 to 12 pick up bodies 2 to 4, the remaining bank info icon bodies.
        lambda_10 = new ComposableLambda(-1784210560, composableSingletons$BankLinkScreenKt$2, false);
        ComposableSingletons$BankLinkScreenKt$3 composableSingletons$BankLinkScreenKt$3 = ComposableSingletons$BankLinkScreenKt$3.INSTANCE;
        lambda_11 = new ComposableLambda(1927505795, composableSingletons$BankLinkScreenKt$3, false);
        ComposableSingletons$BankLinkScreenKt$4 composableSingletons$BankLinkScreenKt$4 = ComposableSingletons$BankLinkScreenKt$4.INSTANCE;
        lambda_12 = new ComposableLambda(1775705409, composableSingletons$BankLinkScreenKt$4, false);
    }

    /**
     * Getters return the wrapper built in the static block, never a new instance; lambda_5 alone
     * is typed Function3.
     */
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

    public final Function2 getLambda_10$sdk_core_release() {
        return lambda_10;
    }

    public final Function2 getLambda_11$sdk_core_release() {
        return lambda_11;
    }

    public final Function2 getLambda_12$sdk_core_release() {
        return lambda_12;
    }
}
