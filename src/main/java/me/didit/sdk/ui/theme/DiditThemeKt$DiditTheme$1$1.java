/*
 * This is the innermost content lambda of DiditTheme, run by the layout-direction provider. It
 * renders the caller's content with zero change flags unless the composer can skip.
 */
package me.didit.sdk.ui.theme;

import kotlin.Unit;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;

import kotlin.jvm.functions.Function2;

final class DiditThemeKt$DiditTheme$1$1 implements Function2 {
    final Function2 $content;

    public DiditThemeKt$DiditTheme$1$1(Function2 content) {
        this.$content = content;
    }

    public final void invoke(Composer composer, int changed) {
        // It skips only when the low two bits equal 2 and the composer is skipping. For example,
        // changed=2 while skipping jumps to the group end.
        if ((changed & 3) != 2 || !((ComposerImpl) composer).getSkipping()) {
            this.$content.invoke(composer, 0);
            return;
        }
        ((ComposerImpl) composer).skipToGroupEnd();
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        invoke((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}
