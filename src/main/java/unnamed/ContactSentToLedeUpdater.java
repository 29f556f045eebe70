package unnamed;

import kotlin.jvm.functions.Function0;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import me.didit.sdk.features.contact.ContactUiKt;

/** Restart updater of ContactUiKt.ContactSentToLede: redraws it with the same arguments and flags; key is the index the compiled output gave the restart lambda (one target here). */
public final class ContactSentToLedeUpdater implements Function2<Composer, Integer, Unit> {
    private final int changed;
    private final int key;
    private final Function0 onChange;
    private final String text;
    private final String target;

    public ContactSentToLedeUpdater(int changed, int key, Function0 onChange, String text, String target) {
        this.changed = changed;
        this.key = key;
        this.onChange = onChange;
        this.text = text;
        this.target = target;
    }

    @Override
    public Unit invoke(Composer composer, Integer force) {
        return ContactUiKt.restartContactSentToLede(text, target, onChange, changed, composer, force);
    }
}
