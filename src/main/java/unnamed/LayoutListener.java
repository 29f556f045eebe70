/*
 * Forwards every global layout pass from a view tree observer to its host's onLayoutChanged.
 */
package unnamed;

import android.view.ViewTreeObserver;

public final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final LayoutHost host;

    public LayoutListener(LayoutHost host) {
        this.host = host;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public final void onGlobalLayout() {
        this.host.onLayoutChanged();
    }
}
