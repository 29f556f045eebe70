package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import me.didit.sdk.features.sandbox.ui.SandboxSampleStripKt;
import me.didit.sdk.models.DocumentType;

/**
 * Restart block of SandboxDocumentSampleStrip; the kind is the exit it was installed from (0 no
 * session data, 1 not sandbox, 2 no samples, 3 drawn). Each reruns the strip.
 */
public final class DocumentSampleStripUpdate implements Function2<Composer, Integer, Unit> {
    private final String country;
    private final DocumentType documentType;
    private final boolean isBackSide;
    private final boolean enabled;
    private final Function1 onSampleSelected;
    private final Modifier modifier;
    private final int changed;
    private final int defaults;
    private final int kind;

    public DocumentSampleStripUpdate(String country, DocumentType documentType, boolean isBackSide, boolean enabled,
            Function1 onSampleSelected, Modifier modifier, int changed, int defaults, int kind) {
        this.country = country;
        this.documentType = documentType;
        this.isBackSide = isBackSide;
        this.enabled = enabled;
        this.onSampleSelected = onSampleSelected;
        this.modifier = modifier;
        this.changed = changed;
        this.defaults = defaults;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Composer composer, Integer flags) {
        switch (kind) {
            case 0:
                return SandboxSampleStripKt.restartDocumentSampleStripWithoutData(country, documentType, isBackSide,
                        enabled, onSampleSelected, modifier, changed, defaults, composer, flags);
            case 1:
                return SandboxSampleStripKt.restartDocumentSampleStripOutsideSandbox(country, documentType, isBackSide,
                        enabled, onSampleSelected, modifier, changed, defaults, composer, flags);
            case 2:
                return SandboxSampleStripKt.restartDocumentSampleStripWithoutSamples(country, documentType, isBackSide,
                        enabled, onSampleSelected, modifier, changed, defaults, composer, flags);
            default:
                return SandboxSampleStripKt.restartDocumentSampleStrip(country, documentType, isBackSide, enabled,
                        onSampleSelected, modifier, changed, defaults, composer, flags);
        }
    }
}
