/*
 * Fills the lookup card with a single ChoiceRow. Its title and subtitle come from the lookup
 * string resources, its leading content is a shared singleton lambda, and its click calls onLookup
 * directly.
 */
package me.didit.sdk.features.document.components;

import kotlin.Unit;

import me.didit.sdk.R;

import kotlin.jvm.functions.Function0;
import unnamed.ComposableContent;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import unnamed.StringResources;

final class ChooseIdScreenKt$ChooseIdScreen$1$7 implements ComposableContent {
    final Function0 $onLookup;

    public ChooseIdScreenKt$ChooseIdScreen$1$7(Function0 onLookup) {
        $onLookup = onLookup;
    }

    public final void invoke(Composer composer, int changed) {
        if ((changed & 3) == 2) {
            ComposerImpl engine = (ComposerImpl) composer;
            if (engine.getSkipping()) {
                engine.skipToGroupEnd();
                return;
            }
        }
        String title = StringResources.stringResource(composer, R.string.didit_idm_lookup_row);
        String subtitle = StringResources.stringResource(composer, R.string.didit_idm_lookup_detail);
        // Defaults mask 240 sets bits 16, 32, 64 and 128. The row is therefore enabled, has no
        // divider, a minHeight of 64 and no trailing content, so it ends in a chevron.
        ChooseIdScreenKt.ChoiceRow_0vH8DBg(title,
                ComposableSingletons$ChooseIdScreenKt.INSTANCE.getLambda_3$sdk_core_release(), $onLookup, subtitle,
                false, false, 0.0F, null, composer, 48, 240);
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        invoke((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}
