package unnamed;

import kotlin.jvm.functions.Function1;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import java.util.List;

/** Restart blocks of CameraZoomControl (kind 0: on the early return, 1: after the body). */
public final class CameraZoomControlBlock implements kotlin.jvm.functions.Function2<Composer, Integer, kotlin.Unit> {
    private final List<Double> zoomLevels;
    private final Double selectedZoom;
    private final boolean enabled;
    private final boolean visible;
    private final Function1 onZoomSelected;
    private final Modifier modifier;
    private final int changed;
    private final int defaults;
    private final int kind;

    public CameraZoomControlBlock(List<Double> zoomLevels, Double selectedZoom, boolean enabled, boolean visible, Function1 onZoomSelected,
            Modifier modifier, int changed, int defaults, int kind) {
        this.zoomLevels = zoomLevels;
        this.selectedZoom = selectedZoom;
        this.enabled = enabled;
        this.visible = visible;
        this.onZoomSelected = onZoomSelected;
        this.modifier = modifier;
        this.changed = changed;
        this.defaults = defaults;
        this.kind = kind;
    }

    @Override
    public kotlin.Unit invoke(Composer composer, Integer force) {
        if (kind == 0) {
            return me.didit.sdk.features.document.camera.CameraZoomControlKt.recomposeCameraZoomControl(zoomLevels, selectedZoom, enabled, visible, onZoomSelected, modifier, changed, defaults, composer, force);
        }
        return me.didit.sdk.features.document.camera.CameraZoomControlKt.restartCameraZoomControl(zoomLevels, selectedZoom, enabled, visible, onZoomSelected, modifier, changed, defaults, composer, force);
    }
}
