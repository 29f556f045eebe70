package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import me.didit.sdk.features.contact.ContactUiKt;

/** Restart updater of ContactUiKt.ContactInlineError: redraws it with the same arguments and flags; key is the index the compiled output gave the restart lambda (one target here). */
public final class ContactInlineErrorUpdater implements Function2<Composer, Integer, Unit> {
    private final String text;
    private final Modifier modifier;
    private final int changed;
    private final int defaults;
    private final int key;

    public ContactInlineErrorUpdater(String text, Modifier modifier, int changed, int defaults, int key) {
        this.text = text;
        this.modifier = modifier;
        this.changed = changed;
        this.defaults = defaults;
        this.key = key;
    }

    @Override
    public Unit invoke(Composer composer, Integer force) {
        return ContactUiKt.restartContactInlineError(text, modifier, changed, defaults, composer, force);
    }
}
