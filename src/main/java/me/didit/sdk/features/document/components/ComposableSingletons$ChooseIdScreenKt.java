package me.didit.sdk.features.document.components;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

import me.didit.sdk.R;

import unnamed.ComposableContent;
import unnamed.StringResources;

/**
 * Composable lambdas of ChooseIdScreen that capture nothing: the default wallet mark (a wallet
 * tile), the trailing pill of a wallet that is not available yet, and the lookup row's search tile.
 */
public final class ComposableSingletons$ChooseIdScreenKt {
    public static final ComposableSingletons$ChooseIdScreenKt INSTANCE = new ComposableSingletons$ChooseIdScreenKt();

    private static final Function3<ChooseWallet, Composer, Integer, Unit> lambda_1 = (wallet, composer, changed) -> {
        ChooseIdScreenKt.ChoiceTile(R.drawable.didit_ic_vf_wallet, composer, 0);
        return Unit.INSTANCE;
    };

    private static final ComposableContent lambda_2 = new ComposableContent() {
        @Override
        public Object invoke(Object composer, Object changed) {
            ChooseIdScreenKt.ChoicePill(StringResources.stringResource((Composer) composer,
                    R.string.didit_doc_choose_wallet_soon), (Composer) composer, 0);
            return Unit.INSTANCE;
        }
    };

    private static final ComposableContent lambda_3 = new ComposableContent() {
        @Override
        public Object invoke(Object composer, Object changed) {
            ChooseIdScreenKt.ChoiceTile(R.drawable.didit_ic_vf_search, (Composer) composer, 0);
            return Unit.INSTANCE;
        }
    };

    public final Function3<ChooseWallet, Composer, Integer, Unit> getLambda_1$sdk_core_release() {
        return lambda_1;
    }

    public final ComposableContent getLambda_2$sdk_core_release() {
        return lambda_2;
    }

    public final ComposableContent getLambda_3$sdk_core_release() {
        return lambda_3;
    }
}
