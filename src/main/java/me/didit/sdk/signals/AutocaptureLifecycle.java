package me.didit.sdk.signals;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * Tracks the resumed activity and, while autocapture is active, attaches the touch observer to it
 * and reports the screen it shows.
 */
public final class AutocaptureLifecycle implements Application.ActivityLifecycleCallbacks {

    private final AutocaptureEngine engine;

    /**
     * Held weakly so a finished activity can still be garbage collected; get() then yields null.
     */
    private WeakReference<Activity> resumed;

    /** Number of activities currently started; the app is in the foreground while above zero. */
    private int startedCount;

    public AutocaptureLifecycle(AutocaptureEngine engine) {
        this.engine = engine;
    }

    /** The activity that most recently resumed, if it is still alive. */
    public final Activity resumedActivity() {
        WeakReference<Activity> resumed = this.resumed;
        return resumed != null ? resumed.get() : null;
    }

    /**
     * Clears only when the stored activity is the given one, so a late pause or destroy of an
     * older activity cannot erase a newer resumed one.
     */
    private void forget(Activity activity) {
        WeakReference<Activity> resumed = this.resumed;
        if ((resumed != null ? resumed.get() : null) == activity) {
            this.resumed = null;
        }
    }

    /** Marks the given activity as the resumed one. */
    public final void inFront(Activity activity) {
        resumed = new WeakReference<>(activity);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

    @Override
    public void onActivityStarted(Activity activity) {
        // Reported only when the first activity starts, that is when the app leaves the
        // background.
        if (startedCount++ == 0) {
            engine.cameToForeground();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Recorded before the active check, so resumedActivity() stays current even while
        // autocapture is off.
        resumed = new WeakReference<>(activity);

        // Touches are observed and screens reported only while autocapture is active.
        if (!engine.isActive()) return;
        AutocaptureHooksKt.observeTouches(activity, engine);
        engine.screenAppeared(AutocaptureEngineKt.screenNameOf(activity.getClass()));
    }

    @Override
    public void onActivityPaused(Activity activity) {
        forget(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (startedCount > 0) {
            startedCount--;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

    @Override
    public void onActivityDestroyed(Activity activity) {
        forget(activity);
    }
}
