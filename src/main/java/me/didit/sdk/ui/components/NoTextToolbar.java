/*
 * Supplies a TextToolbar whose status is always Hidden. Its hide and showMenu calls do nothing, so
 * the copy, paste, cut and select-all callbacks are never invoked.
 */
package me.didit.sdk.ui.components;

import kotlin.jvm.functions.Function0;
import androidx.compose.ui.geometry.Rect;
import androidx.compose.ui.platform.TextToolbar;
import androidx.compose.ui.platform.TextToolbarStatus;

/** Text toolbar that stays hidden and never shows a menu. */
final class NoTextToolbar implements TextToolbar {
    public static final NoTextToolbar INSTANCE = new NoTextToolbar();
    private static final TextToolbarStatus status = TextToolbarStatus.Hidden;

    private NoTextToolbar() {
        super();
    }

    @Override
    public TextToolbarStatus getStatus() {
        return NoTextToolbar.status;
    }

    @Override
    public void hide() {
    }

    @Override
    public void showMenu(Rect rect, Function0 onCopyRequested, Function0 onPasteRequested, Function0 onCutRequested, Function0 onSelectAllRequested) {
        // Only the rect is checked for null; the four action callbacks are dropped without being
        // called.
        rect.getClass();
    }
}
