package unnamed;

import kotlin.jvm.functions.Function0;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import me.didit.sdk.features.contact.ContactUiKt;

/** Restart updater of ContactUiKt.ContactLinkLine: redraws it with the same arguments and flags; key is the index the compiled output gave the restart lambda (one target here). */
public final class ContactLinkLineUpdater implements Function2<Composer, Integer, Unit> {
    private final String prefix;
    private final String link;
    private final boolean useEnabled;
    private final Function0 onClick;
    private final int changed;
    private final int key;

    public ContactLinkLineUpdater(String prefix, String link, boolean useEnabled, Function0 onClick, int changed, int key) {
        this.prefix = prefix;
        this.link = link;
        this.useEnabled = useEnabled;
        this.onClick = onClick;
        this.changed = changed;
        this.key = key;
    }

    @Override
    public Unit invoke(Composer composer, Integer force) {
        return ContactUiKt.restartContactLinkLine(prefix, link, useEnabled, onClick, changed, composer, force);
    }
}
