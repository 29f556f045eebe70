/*
 * Double-tap listener that reports every double tap as handled without acting on it.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

public final class GestureTapListener extends GestureDetector.SimpleOnGestureListener {
    public final KindDelegate owner;

    public GestureTapListener(KindDelegate owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onDoubleTap(MotionEvent motionEvent) {
        motionEvent.getClass();
        motionEvent.getX();
        motionEvent.getY();
        // Returning true tells the detector the double tap was consumed.
        return true;
    }
}
