package unnamed;

import kotlin.jvm.functions.Function0;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import me.didit.sdk.features.contact.ContactUiKt;

/** Restart updater of ContactUiKt.ContactTriedCard: redraws it with the same arguments and flags; key is the index the compiled output gave the restart lambda (one target here). */
public final class ContactTriedCardUpdater implements Function2<Composer, Integer, Unit> {
    private final String title;
    private final String value;
    private final Integer icon;
    private final Function0 onChange;
    private final int changed;
    private final int key;

    public ContactTriedCardUpdater(String title, String value, Integer icon, Function0 onChange, int changed, int key) {
        this.title = title;
        this.value = value;
        this.icon = icon;
        this.onChange = onChange;
        this.changed = changed;
        this.key = key;
    }

    @Override
    public Unit invoke(Composer composer, Integer force) {
        return ContactUiKt.restartContactTriedCard(title, value, icon, onChange, changed, composer, force);
    }
}
