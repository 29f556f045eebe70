package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import me.didit.sdk.features.kyb.components.DocumentGroupCardKt;

/** Restart updater of DocumentGroupCardKt.DocumentGroupCard: re-enters it with the captured arguments. */
public final class UpdateLambda implements Function2<Composer, Integer, Unit> {
    private final String title;
    private final String group;
    private final Map subtypes;
    private final boolean added;
    private final Modifier modifier;
    private final String orgCountry;
    private final Map map;
    private final List addedDocuments;
    private final Function0 onAdd;
    private final int changed;
    private final int defaults;

    public UpdateLambda(String title, String group, Map subtypes, boolean added, Modifier modifier, String orgCountry,
            Map map, List addedDocuments, Function0 onAdd, int changed, int defaults) {
        this.title = title;
        this.group = group;
        this.subtypes = subtypes;
        this.added = added;
        this.modifier = modifier;
        this.orgCountry = orgCountry;
        this.map = map;
        this.addedDocuments = addedDocuments;
        this.onAdd = onAdd;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public Unit invoke(Composer composer, Integer force) {
        return DocumentGroupCardKt.recomposeDocumentGroupCard(title, group, subtypes, added, modifier, orgCountry, map,
                addedDocuments, onAdd, changed, defaults, composer, force);
    }
}
