package unnamed;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import me.didit.sdk.features.document.ui.DocumentCaptureIntroScreensKt;
import me.didit.sdk.models.Country;
import me.didit.sdk.models.DocumentType;

/** Restart updater of DocumentCaptureChoice: redraws it with the same arguments and flags. */
public final class ErrorScreenUpdater implements Function2<Composer, Integer, Unit> {
    private final Function2 header;
    private final boolean back;
    private final Country country;
    private final DocumentType documentType;
    private final Callback2 onTakePhoto;
    private final Callback2 onUpload;
    private final Function2 extra;
    private final int changed;
    private final int defaults;

    public ErrorScreenUpdater(Function2 header, boolean back, Country country, DocumentType documentType,
            Callback2 onTakePhoto, Callback2 onUpload, Function2 extra, int changed, int defaults) {
        this.header = header;
        this.back = back;
        this.country = country;
        this.documentType = documentType;
        this.onTakePhoto = onTakePhoto;
        this.onUpload = onUpload;
        this.extra = extra;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public Unit invoke(Composer composer, Integer force) {
        return DocumentCaptureIntroScreensKt.documentCaptureChoice(header, back, country, documentType, onTakePhoto,
                onUpload, extra, changed, defaults, composer, force);
    }
}
