/*
 * Renders the localized didit_flow_back_kept string as text in FlowType's small style and the
 * current FlowColors text color, and is kept as one shared stateless instance. The boxed invoke
 * unboxes and delegates to the typed invoke, which reads the string resource and theme values
 * through the composer on each draw or skips the group.
 */
package me.didit.sdk.ui.screens;

import kotlin.Unit;

import me.didit.sdk.R;
import me.didit.sdk.ui.theme.FlowColors;
import me.didit.sdk.ui.theme.FlowType;

import unnamed.ComposerImpl;
import androidx.compose.ui.res.StringResources_androidKt;
import unnamed.cf3;
import unnamed.Function2;
import unnamed.vf3;
import unnamed.Composer;

final class ComposableSingletons$StartKYCScreenKt$1 implements Function2 {
    public static final ComposableSingletons$StartKYCScreenKt$1 INSTANCE = new ComposableSingletons$StartKYCScreenKt$1();

    public ComposableSingletons$StartKYCScreenKt$1() {
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        invoke((Composer) p1, ((Number) p2).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int $changed) {
        if (($changed & 3) != 2 || !((ComposerImpl) composer).getSkipping()) {
            vf3 small = FlowType.INSTANCE.getSmall();
            // Besides the text, color, style and composer, every argument is 0, 0L, null or false,
            // except the trailing 65530, so only those three properties differ from the defaults.
            cf3.b(StringResources_androidKt.stringResource(R.string.didit_flow_back_kept, composer, 0), null, FlowColors.Companion.getCurrent().getText_0d7_KjU(), 0L, null, 0L, null, null, 0L, 0, false, 0, 0, small, composer, 0, 0, 65530);
        } else {
            ((ComposerImpl) composer).skipToGroupEnd();
        }
    }
}
