package me.didit.sdk.ui.components;

import unnamed.Callback2;
import unnamed.Rect;
import unnamed.TextToolbar;
import unnamed.TextToolbarStatus;

/** Text toolbar that stays hidden and never shows a menu. */
final class NoTextToolbar implements TextToolbar {
    public static final NoTextToolbar INSTANCE = new NoTextToolbar();
    /**
     * The status is always Hidden because no menu is ever shown.
     */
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

    /**
     * The request is ignored, so no copy, paste, cut or select-all actions are offered. The rect
     * is still null-checked.
     */
    @Override
    public void showMenu(Rect rect, Callback2 onCopyRequested, Callback2 onPasteRequested, Callback2 onCutRequested, Callback2 onSelectAllRequested) {
        rect.getClass();
    }
}
