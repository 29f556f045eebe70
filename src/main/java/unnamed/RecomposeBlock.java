package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.Unit;

import me.didit.sdk.features.document.components.ChooseIdScreenKt;

/** Restart block of ChoiceGroup (kind 4): reruns it with its label and content. */
public final class RecomposeBlock implements kotlin.jvm.functions.Function2<Composer, Integer, Unit> {
    private final int changed;
    private final int kind;
    private final String label;
    private final kotlin.jvm.functions.Function2 content;

    public RecomposeBlock(int changed, int kind, String label, kotlin.jvm.functions.Function2 content) {
        this.changed = changed;
        this.kind = kind;
        this.label = label;
        this.content = content;
    }

    // ---- restart block of IdMethodsEntryScreen (idmethods/ui)
    private java.util.List groups;
    private String countryCode;
    private boolean showWalletTitle;
    private int currentFeatureIndex;
    private int totalFeatures;
    private kotlin.jvm.functions.Function0 onClose;
    private kotlin.jvm.functions.Function0 onBack;
    private kotlin.jvm.functions.Function1 onSelect;
    private androidx.compose.ui.Modifier modifier;
    private int defaults;

    public RecomposeBlock(java.util.List groups, String countryCode, boolean showWalletTitle, int currentFeatureIndex,
            int totalFeatures, kotlin.jvm.functions.Function0 onClose, kotlin.jvm.functions.Function0 onBack,
            kotlin.jvm.functions.Function1 onSelect, androidx.compose.ui.Modifier modifier, int changed, int defaults) {
        this(changed, -1, null, null);
        this.groups = groups;
        this.countryCode = countryCode;
        this.showWalletTitle = showWalletTitle;
        this.currentFeatureIndex = currentFeatureIndex;
        this.totalFeatures = totalFeatures;
        this.onClose = onClose;
        this.onBack = onBack;
        this.onSelect = onSelect;
        this.modifier = modifier;
        this.defaults = defaults;
    }

    @Override
    public Unit invoke(Composer composer, Integer force) {
        if (kind == -1) {
            return me.didit.sdk.features.idmethods.ui.IdMethodsEntryScreenKt.restartIdMethodsEntryScreen(groups, countryCode,
                    showWalletTitle, currentFeatureIndex, totalFeatures, onClose, onBack, onSelect, modifier, changed, defaults,
                    composer, force);
        }
        return ChooseIdScreenKt.choiceGroupRestart(label, content, changed, composer, force);
    }
}
