/*
 * Counts the camera screens currently showing in a Compose mutable state, so readers of
 * forcesLightSystemBarIcons recompose when the count crosses zero. Each screen must call
 * cameraScreenAppeared once and cameraScreenDisappeared once.
 */
package me.didit.sdk.ui.theme;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.SnapshotStateKt;

public final class StatusBarAppearanceState {
    public static final int $stable = 0;
    public static final StatusBarAppearanceState INSTANCE = new StatusBarAppearanceState();
    private static final MutableState activeCameraScreensState = SnapshotStateKt.mutableStateOf(0, SnapshotStateKt.structuralEqualityPolicy());

    private StatusBarAppearanceState() {
    }

    public final int getActiveCameraScreens() {
        return ((Number) activeCameraScreensState.getValue()).intValue();
    }

    private final void setActiveCameraScreens(int count) {
        activeCameraScreensState.setValue(count);
    }

    public final boolean getForcesLightSystemBarIcons() {
        return getActiveCameraScreens() > 0;
    }

    public final void cameraScreenAppeared() {
        setActiveCameraScreens(getActiveCameraScreens() + 1);
    }

    public final void cameraScreenDisappeared() {
        int activeCameraScreens = getActiveCameraScreens() - 1;
        // The count is clamped at zero so an extra disappear call cannot make it negative.
        // Starting from 1, two disappear calls give 0, and one later appear call brings it back to
        // 1.
        if (activeCameraScreens < 0) {
            activeCameraScreens = 0;
        }
        setActiveCameraScreens(activeCameraScreens);
    }
}
