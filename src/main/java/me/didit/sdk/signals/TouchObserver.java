/*
 * Decorates a window's existing callback so that touches can be reported without changing how the
 * host handles them. Only dispatchTouchEvent adds work: it sends gesture starts and moves to the
 * engine before delegating. Every other method passes straight through, though the menu and item
 * methods throw a NullPointerException on a null argument instead of delegating it. Both fields
 * are fixed at construction and must be non-null.
 */
package me.didit.sdk.signals;

import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.KeyboardShortcutGroup;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SearchEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;

import java.util.List;

/**
 * Wraps the host's {@link Window.Callback}, forwarding every call to it, and reports touches to
 * the {@link AutocaptureEngine}.
 */
public final class TouchObserver implements Window.Callback {

    private final Window.Callback original;
    private final AutocaptureEngine engine;

    public TouchObserver(Window.Callback original, AutocaptureEngine engine) {
        if (original == null) throw new NullPointerException("original");
        if (engine == null) throw new NullPointerException("engine");
        this.original = original;
        this.engine = engine;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        try {
            // A null event gives a null action, which matches neither branch, so nothing is
            // reported and the null event still goes to the host.
            Integer action = event != null ? Integer.valueOf(event.getActionMasked()) : null;

            // ACTION_DOWN (0) starts a gesture and reports an action; ACTION_MOVE (2) reports the position.
            if (action == null || action.intValue() != 0) {
                if (action != null && action.intValue() == 2) {
                    // getX and getY read the first pointer, so only that pointer's position is
                    // sent during multi-touch moves. ACTION_UP, ACTION_CANCEL and all other
                    // actions are not reported.
                    engine.move(event.getX(), event.getY());
                }
            } else {
                // Both calls run once for each ACTION_DOWN, with gestureStarted first.
                engine.gestureStarted();
                engine.action();
            }
        } catch (Exception unused) {
            // Errors in observation are ignored so the host's touch handling always runs.
        }
        // Delegation happens after observation and outside the try, so the host's return value
        // decides whether the touch was consumed, and any exception thrown by the host still
        // propagates.
        return original.dispatchTouchEvent(event);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Key, trackball and generic motion events are forwarded untouched; only touches are
        // observed.
        return original.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchKeyShortcutEvent(KeyEvent event) {
        return original.dispatchKeyShortcutEvent(event);
    }

    @Override
    public boolean dispatchTrackballEvent(MotionEvent event) {
        return original.dispatchTrackballEvent(event);
    }

    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent event) {
        return original.dispatchGenericMotionEvent(event);
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
        return original.dispatchPopulateAccessibilityEvent(event);
    }

    @Override
    public View onCreatePanelView(int featureId) {
        return original.onCreatePanelView(featureId);
    }

    @Override
    public boolean onCreatePanelMenu(int featureId, Menu menu) {
        // A null menu throws here, before the host's callback is reached; the same check guards
        // the other panel and menu methods.
        if (menu == null) throw new NullPointerException("menu");
        return original.onCreatePanelMenu(featureId, menu);
    }

    @Override
    public boolean onPreparePanel(int featureId, View view, Menu menu) {
        if (menu == null) throw new NullPointerException("menu");
        return original.onPreparePanel(featureId, view, menu);
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        if (menu == null) throw new NullPointerException("menu");
        return original.onMenuOpened(featureId, menu);
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        if (item == null) throw new NullPointerException("item");
        return original.onMenuItemSelected(featureId, item);
    }

    @Override
    public void onWindowAttributesChanged(WindowManager.LayoutParams attrs) {
        // Window lifecycle and focus calls are forwarded unchanged, so the host keeps receiving
        // them after its callback has been replaced.
        original.onWindowAttributesChanged(attrs);
    }

    @Override
    public void onContentChanged() {
        original.onContentChanged();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        original.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onAttachedToWindow() {
        original.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        original.onDetachedFromWindow();
    }

    @Override
    public void onPanelClosed(int featureId, Menu menu) {
        if (menu == null) throw new NullPointerException("menu");
        original.onPanelClosed(featureId, menu);
    }

    @Override
    public boolean onSearchRequested() {
        return original.onSearchRequested();
    }

    @Override
    public boolean onSearchRequested(SearchEvent searchEvent) {
        // Each search overload forwards to its own counterpart, so the host's behaviour for each
        // one is kept.
        return original.onSearchRequested(searchEvent);
    }

    @Override
    public ActionMode onWindowStartingActionMode(ActionMode.Callback callback) {
        // Action mode calls return the host's ActionMode unchanged, including null.
        return original.onWindowStartingActionMode(callback);
    }

    @Override
    public ActionMode onWindowStartingActionMode(ActionMode.Callback callback, int type) {
        return original.onWindowStartingActionMode(callback, type);
    }

    @Override
    public void onActionModeStarted(ActionMode mode) {
        original.onActionModeStarted(mode);
    }

    @Override
    public void onActionModeFinished(ActionMode mode) {
        original.onActionModeFinished(mode);
    }

    @Override
    public void onProvideKeyboardShortcuts(List<KeyboardShortcutGroup> data, Menu menu, int deviceId) {
        // Keyboard shortcut and pointer capture calls are forwarded with their arguments as given.
        original.onProvideKeyboardShortcuts(data, menu, deviceId);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        original.onPointerCaptureChanged(hasCapture);
    }
}
