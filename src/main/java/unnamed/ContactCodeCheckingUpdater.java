package unnamed;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import me.didit.sdk.features.contact.ContactUiKt;

/** Restart updater of ContactUiKt.ContactCodeChecking: redraws it with the same arguments and flags; key is the index the compiled output gave the restart lambda (one target here). */
public final class ContactCodeCheckingUpdater implements Function2<Composer, Integer, Unit> {
    private final int changed;
    private final int key;

    public ContactCodeCheckingUpdater(int changed, int key) {
        this.changed = changed;
        this.key = key;
    }

    @Override
    public Unit invoke(Composer composer, Integer force) {
        return ContactUiKt.restartContactCodeChecking(changed, composer, force);
    }
}
