package unnamed;

import android.view.View;

/** Click of a zoom level button (kind 0). */
public final class ZoomButtonClickBlock implements Callback2 {
    private final boolean selected;
    private final View view;
    private final Callback2 onClick;
    private final int kind;

    public ZoomButtonClickBlock(boolean selected, View view, Callback2 onClick, int kind) {
        this.selected = selected;
        this.view = view;
        this.onClick = onClick;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        return me.didit.sdk.features.document.camera.CameraZoomControlKt.onZoomButtonClick(selected, view, onClick);
    }
}
