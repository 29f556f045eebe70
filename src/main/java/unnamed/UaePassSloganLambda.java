package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import me.didit.sdk.features.idmethods.ui.UaePassButtonKt;

/**
 * The UAE Pass option's slogan callbacks: kind 24 hides, 25 shows, 26 toggles the slogan
 * (no-argument); kind 16 sets the "what is" row's expand/collapse semantics, kind 5 the slogan's
 * own semantics (one argument: the semantics receiver).
 */
public final class UaePassSloganLambda implements Function0, Function1 {
    private final MutableState sloganVisible;
    private final int kind;

    public UaePassSloganLambda(MutableState sloganVisible, int kind) {
        this.sloganVisible = sloganVisible;
        this.kind = kind;
    }

    public UaePassSloganLambda(int kind) {
        this(null, kind);
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 24:
                return UaePassButtonKt.hideSlogan(sloganVisible);
            case 25:
                return UaePassButtonKt.showSlogan(sloganVisible);
            default:
                return UaePassButtonKt.toggleSlogan(sloganVisible);
        }
    }

    @Override
    public Object invoke(Object semantics) {
        if (kind == 16) {
            return UaePassButtonKt.applyWhatIsSemantics(sloganVisible, (SemanticsPropertyReceiver) semantics);
        }
        return UaePassButtonKt.applySloganSemantics((SemanticsPropertyReceiver) semantics);
    }
}
