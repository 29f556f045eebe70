package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

/** Restart blocks of ZoomSnapshotOverlay (kind 0: after the body, 1: on the early return). */
public final class ZoomSnapshotBlock implements kotlin.jvm.functions.Function2<Composer, Integer, kotlin.Unit> {
    private final me.didit.sdk.features.document.camera.ZoomSnapshot snapshot;
    private final Modifier modifier;
    private final int changed;
    private final int defaults;
    private final int kind;

    public ZoomSnapshotBlock(me.didit.sdk.features.document.camera.ZoomSnapshot snapshot, Modifier modifier, int changed, int defaults, int kind) {
        this.snapshot = snapshot;
        this.modifier = modifier;
        this.changed = changed;
        this.defaults = defaults;
        this.kind = kind;
    }

    @Override
    public kotlin.Unit invoke(Composer composer, Integer force) {
        if (kind == 1) {
            return me.didit.sdk.features.document.camera.CameraZoomControlKt.recomposeZoomSnapshotOverlay(snapshot, modifier, changed, defaults, composer, force);
        }
        return me.didit.sdk.features.document.camera.CameraZoomControlKt.restartZoomSnapshotOverlay(snapshot, modifier, changed, defaults, composer, force);
    }
}
