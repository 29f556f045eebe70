package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import me.didit.sdk.features.idmethods.ui.BankIdCzButtonKt;
import me.didit.sdk.features.idmethods.ui.UaePassButtonKt;

/**
 * Restart blocks of the official wallet buttons (idmethods/ui): each re-enters its composable with
 * the caller's changed flags and defaults.
 */
public final class ButtonRecomposeLambda implements Function2<Composer, Integer, kotlin.Unit> {
    /** 0 = BankIdCzButton, 3 = UaePassButton, 4 = UaePassOption. */
    private final int kind;
    private final int changed;
    private final int defaults;
    private final Function0 onClick;
    private final Modifier modifier;
    private final String walletName;
    private final boolean disabled;

    /** BankIdCzButton (kind 0). */
    public ButtonRecomposeLambda(int changed, int defaults, int kind, Function0 onClick, Modifier modifier, String walletName, boolean disabled) {
        this.kind = kind;
        this.changed = changed;
        this.defaults = defaults;
        this.onClick = onClick;
        this.modifier = modifier;
        this.walletName = walletName;
        this.disabled = disabled;
    }

    /** UaePassButton (kind 3). */
    public ButtonRecomposeLambda(Function0 onClick, Modifier modifier, boolean disabled, int changed, int defaults, int kind) {
        this(changed, defaults, kind, onClick, modifier, null, disabled);
    }

    /** UaePassOption (its own kind 3 is stored as 4). */
    public ButtonRecomposeLambda(Function0 onClick, int changed, int kind) {
        this(changed, 0, 4, onClick, null, null, false);
    }

    @Override
    public kotlin.Unit invoke(Composer composer, Integer force) {
        switch (kind) {
            case 0:
                return BankIdCzButtonKt.restartBankIdCzButton(walletName, onClick, modifier, disabled, changed, defaults, composer, force);
            case 3:
                return UaePassButtonKt.restartUaePassButton(onClick, modifier, disabled, changed, defaults, composer, force);
            default:
                return UaePassButtonKt.restartUaePassOption(onClick, changed, composer, force);
        }
    }
}
