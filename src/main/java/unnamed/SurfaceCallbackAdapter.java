/*
 * Bridges SurfaceHolder callbacks to an optional listener and routes asynchronous redraw requests
 * through a Flutter renderer. Created, changed and destroyed events go to surfaceListener when it
 * is not null. surfaceRedrawNeededAsync passes drawingFinished to the renderer inside an x93, or
 * runs it at once when renderer is null; the synchronous redraw callback does nothing.
 */
package unnamed;

import android.os.Build;
import android.view.SurfaceHolder;

import io.flutter.embedding.engine.renderer.e;

public final class SurfaceCallbackAdapter implements SurfaceHolder.Callback2 {
    public final jz0 frameHandler;
    public final y93 redrawHandler;
    public final l01 surfaceListener;

    @Override
    public final void surfaceRedrawNeeded(SurfaceHolder holder) {
    }

    /**
     * Not final, so it can be replaced or set to null after construction; the async redraw reads
     * it again on each call.
     */
    public e renderer;
    public final m01 view;

    public SurfaceCallbackAdapter(l01 surfaceListener, m01 view, e renderer) {
        // frameHandler and both kinds of redraw handler receive this adapter, so they hold a
        // reference back to it.
        this.frameHandler = new jz0(3, this);
        // Before API 26 another redraw handler is used and the view starts transparent
        boolean legacy = Build.VERSION.SDK_INT < 26;
        this.redrawHandler = legacy
            ? new et2(3, this)
            : new ob2(this);
        this.surfaceListener = surfaceListener;
        this.renderer = renderer;
        this.view = view;
        if (legacy) {
            view.setAlpha(0.0f);
        }
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        l01 listener = this.surfaceListener;
        // A null listener makes each of these three callbacks a no-op.
        if (listener != null) {
            listener.surfaceChanged(holder, format, width, height);
        }
    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        l01 listener = this.surfaceListener;
        if (listener != null) {
            listener.surfaceCreated(holder);
        }
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
        l01 listener = this.surfaceListener;
        if (listener != null) {
            listener.surfaceDestroyed(holder);
        }
    }

    @Override
    public final void surfaceRedrawNeededAsync(SurfaceHolder holder, Runnable drawingFinished) {
        e renderer = this.renderer;
        // With no renderer the request is dropped and drawingFinished is run at once.
        if (renderer == null) {
            drawingFinished.run();
            return;
        }
        // drawingFinished is handed on inside the x93 and is not run here, so the redraw completes
        // only when the renderer acts on it.
        renderer.a(new x93(this, drawingFinished));
    }
}
