package unnamed;

import kotlin.jvm.functions.Function0;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import me.didit.sdk.features.contact.ContactUiKt;

/** Restart updater of ContactUiKt.ContactCountryNotice: redraws it with the same arguments and flags. */
public final class ContactCountryNoticeUpdater implements Function2<Composer, Integer, Unit> {
    private final String value;
    private final String fix;
    private final String keepLabel;
    private final boolean useEnabled;
    private final Function0 onFix;
    private final Function0 onKeep;
    private final int changed;

    public ContactCountryNoticeUpdater(String value, String fix, String keepLabel, boolean useEnabled, Function0 onFix, Function0 onKeep, int changed) {
        this.value = value;
        this.fix = fix;
        this.keepLabel = keepLabel;
        this.useEnabled = useEnabled;
        this.onFix = onFix;
        this.onKeep = onKeep;
        this.changed = changed;
    }

    @Override
    public Unit invoke(Composer composer, Integer force) {
        return ContactUiKt.restartContactCountryNotice(value, fix, keepLabel, useEnabled, onFix, onKeep, changed, composer, force);
    }
}
