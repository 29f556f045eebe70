package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import me.didit.sdk.features.contact.SmsConsentKt;

/** Restart blocks of caption composables; kind 10 = SmsConsentKt.SmsConsentCaption. */
public final class CaptionLambda implements Function2<Composer, Integer, Unit> {
    private final int changed;
    private final int kind;

    public CaptionLambda(int changed, int kind) {
        this.changed = changed;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Composer composer, Integer flags) {
        return SmsConsentKt.recomposeCaption(changed, composer, flags);
    }
}
