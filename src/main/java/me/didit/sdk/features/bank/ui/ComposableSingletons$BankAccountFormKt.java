package me.didit.sdk.features.bank.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import me.didit.sdk.R;

/** The account screens' lambdas that capture nothing: the holder row's lock mark and the confirm row's bank mark. */
public final class ComposableSingletons$BankAccountFormKt {
    public static final ComposableSingletons$BankAccountFormKt INSTANCE = new ComposableSingletons$BankAccountFormKt();

    private static final Function2 lambda_1 = ComposableLambdaKt.composableLambdaInstance(-1307540571, false,
            new Function2<Composer, Integer, Unit>() {
                @Override
                public Unit invoke(Composer composer, Integer changed) {
                    if ((changed & 3) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        unnamed.IconImage.icon(unnamed.ComposableLambdas.painterResource(R.drawable.didit_ic_bank_lock, composer, 0), null,
                                unnamed.LayoutModifiers.size(androidx.compose.ui.Modifier.Companion, 16.0F),
                                me.didit.sdk.ui.theme.ThemeManager.INSTANCE.getPillText_0d7_KjU(), composer, 0);
                    }
                    return Unit.INSTANCE;
                }
            });

    private static final Function2 lambda_2 = ComposableLambdaKt.composableLambdaInstance(1228436742, false,
            new Function2<Composer, Integer, Unit>() {
                @Override
                public Unit invoke(Composer composer, Integer changed) {
                    if ((changed & 3) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        BankComponentsKt.BankRowIcon(R.drawable.didit_ic_bank_bank, composer, 0);
                    }
                    return Unit.INSTANCE;
                }
            });

    public final Function2 getLambda_1$sdk_core_release() {
        return lambda_1;
    }

    public final Function2 getLambda_2$sdk_core_release() {
        return lambda_2;
    }
}
