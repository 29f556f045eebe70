package me.didit.sdk.ui.theme;

import kotlin.Unit;

import unnamed.b70;
import unnamed.j51;
import unnamed.w60;

/**
 * Innermost wrapper that runs the host content inside the theme and layout direction.
 */
final class DiditThemeKt$DiditTheme$1$1 implements j51 {
    final j51 $content;

    public DiditThemeKt$DiditTheme$1$1(j51 content) {
        this.$content = content;
    }

    public final void invoke(w60 composer, int changed) {
        if ((changed & 3) != 2 || !((b70) composer).C()) {
            // Content is always called with a changed mask of 0, so it receives no change bits
            // from here.
            this.$content.invoke(composer, 0);
            return;
        }
        ((b70) composer).Q();
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        invoke((w60) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}
