/*
 * Holds the no-camera notice's state in Compose snapshot state, so composables reading it
 * recompose on change. It tracks whether the notice shows and how many retries were made. retry
 * counts an attempt, re-checks availability through CameraManager, and hides the notice when a
 * camera is found.
 */
package me.didit.sdk.ui.components;

import android.content.Context;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotIntStateKt;

import me.didit.sdk.features.document.camera.CameraManager;

import unnamed.ComposeFactory;
import unnamed.SnapshotPolicies;

public final class NoCameraState {
    public static final int $stable = 0;
    private final MutableState isShownState;
    private final MutableIntState retriesState;

    public NoCameraState(boolean shown) {
        super();
        this.isShownState = ComposeFactory.mutableStateOf(shown, SnapshotPolicies.structural);
        this.retriesState = SnapshotIntStateKt.mutableIntStateOf(0);
    }

    private final void setRetries(int i) {
        retriesState.setIntValue(i);
    }

    public final int getRetries() {
        return retriesState.getIntValue();
    }

    public final boolean isShown() {
        return (Boolean) isShownState.getValue();
    }

    /**
     * Returns true when a camera is now available, which is also when the notice becomes hidden.
     * The count grows on every call, whatever the outcome.
     */
    public final boolean retry(Context context) {
        context.getClass();
        setRetries(getRetries() + 1);
        this.setShown(CameraManager.Companion.isCameraUnavailable(context));
        return !isShown();
    }

    public final void setShown(boolean shown) {
        isShownState.setValue(shown);
    }
}
