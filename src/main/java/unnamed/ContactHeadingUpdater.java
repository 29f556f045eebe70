package unnamed;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import me.didit.sdk.features.contact.ContactUiKt;

/** Restart updater of ContactUiKt.ContactHeading: redraws it with the same arguments and flags; key is the index the compiled output gave the restart lambda (one target here). */
public final class ContactHeadingUpdater implements Function2<Composer, Integer, Unit> {
    private final ColumnScope scope;
    private final String title;
    private final Function2 fields;
    private final int changed;
    private final int key;

    public ContactHeadingUpdater(ColumnScope scope, String title, Function2 fields, int changed, int key) {
        this.scope = scope;
        this.title = title;
        this.fields = fields;
        this.changed = changed;
        this.key = key;
    }

    @Override
    public Unit invoke(Composer composer, Integer force) {
        return ContactUiKt.restartContactHeading(scope, title, fields, changed, composer, force);
    }
}
