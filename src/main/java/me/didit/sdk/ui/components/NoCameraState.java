package me.didit.sdk.ui.components;

import android.content.Context;

import me.didit.sdk.features.document.camera.CameraManager;

import unnamed.ComposeFactory;
import unnamed.IntBox;
import unnamed.IntState;
import unnamed.MutableBoolState;
import unnamed.SnapshotPolicies;

public final class NoCameraState {
    public static final int $stable = 0;
    private final MutableBoolState isShownState;
    private final IntState retriesState;

    /**
     * The retry count always starts at 0, independent of the initial shown flag.
     */
    public NoCameraState(boolean shown) {
        super();
        this.isShownState = ComposeFactory.mutableStateOf(shown, SnapshotPolicies.structural);
        this.retriesState = new IntBox(0);
    }

    private final void setRetries(int i) {
        ((IntBox) retriesState).setIntValue(i);
    }

    public final int getRetries() {
        return ((IntBox) retriesState).getIntValue();
    }

    public final boolean isShown() {
        return (Boolean) isShownState.getValue();
    }

    /**
     * Every call counts as a retry, even if the camera is still missing. Returns true when the
     * camera is now available and the state is hidden.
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
