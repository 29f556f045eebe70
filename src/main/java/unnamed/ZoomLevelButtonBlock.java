package unnamed;

import androidx.compose.runtime.Composer;

/** Restart block of ZoomLevelButton. */
public final class ZoomLevelButtonBlock implements kotlin.jvm.functions.Function2<Composer, Integer, kotlin.Unit> {
    private final String label;
    private final boolean selected;
    private final boolean showLabel;
    private final Callback2 onClick;
    private final int changed;
    private final int kind;

    public ZoomLevelButtonBlock(String label, boolean selected, boolean showLabel, Callback2 onClick, int changed, int kind) {
        this.label = label;
        this.selected = selected;
        this.showLabel = showLabel;
        this.onClick = onClick;
        this.changed = changed;
        this.kind = kind;
    }

    @Override
    public kotlin.Unit invoke(Composer composer, Integer force) {
        return me.didit.sdk.features.document.camera.CameraZoomControlKt.restartZoomLevelButton(label, selected, showLabel, onClick, changed, composer, force);
    }
}
