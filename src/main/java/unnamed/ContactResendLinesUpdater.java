package unnamed;

import kotlin.jvm.functions.Function0;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import me.didit.sdk.features.contact.ContactUiKt;

/**
 * Restart updater of ContactUiKt.ContactResendLines: redraws it with the same arguments and flags.
 * Variant 0 is the block stored on the early return at a zero countdown, 1 the one of the normal path.
 */
public final class ContactResendLinesUpdater implements Function2<Composer, Integer, Unit> {
    private final String grant;
    private final Integer secondsLeft;
    private final boolean ready;
    private final Function0 onResend;
    private final String phone;
    private final Function0 tryVoip;
    private final boolean preferCall;
    private final boolean deepLink;
    private final int changed;
    private final int changed1;
    private final int variant;

    public ContactResendLinesUpdater(String grant, Integer secondsLeft, boolean ready, Function0 onResend, String phone,
            Function0 tryVoip, boolean preferCall, boolean deepLink, int changed, int changed1, int variant) {
        this.grant = grant;
        this.secondsLeft = secondsLeft;
        this.ready = ready;
        this.onResend = onResend;
        this.phone = phone;
        this.tryVoip = tryVoip;
        this.preferCall = preferCall;
        this.deepLink = deepLink;
        this.changed = changed;
        this.changed1 = changed1;
        this.variant = variant;
    }

    @Override
    public Unit invoke(Composer composer, Integer force) {
        if (variant == 0) {
            return ContactUiKt.restartContactResendLinesEarly(grant, secondsLeft, ready, onResend, phone, tryVoip,
                    preferCall, deepLink, changed, changed1, composer, force);
        }
        return ContactUiKt.restartContactResendLines(grant, secondsLeft, ready, onResend, phone, tryVoip, preferCall,
                deepLink, changed, changed1, composer, force);
    }
}
