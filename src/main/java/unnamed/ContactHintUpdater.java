package unnamed;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import me.didit.sdk.features.contact.ContactUiKt;

/** Restart updater of ContactUiKt.ContactHint: redraws it with the same arguments and flags; key is the index the compiled output gave the restart lambda (one target here). */
public final class ContactHintUpdater implements Function2<Composer, Integer, Unit> {
    private final String text;
    private final Integer icon;
    private final int changed;
    private final int defaults;
    private final int key;

    public ContactHintUpdater(String text, Integer icon, int changed, int defaults, int key) {
        this.text = text;
        this.icon = icon;
        this.changed = changed;
        this.defaults = defaults;
        this.key = key;
    }

    @Override
    public Unit invoke(Composer composer, Integer force) {
        return ContactUiKt.restartContactHint(text, icon, changed, defaults, composer, force);
    }
}
