package me.didit.sdk.features.document.components;

import kotlin.Unit;

import me.didit.sdk.R;

import unnamed.Action;
import unnamed.ComposableContent;
import unnamed.ComposerApi;
import unnamed.ComposerEngine;
import unnamed.StringResources;

/**
 * Content of the lookup group: a single row that calls onLookup.
 */
final class ChooseIdScreenKt$ChooseIdScreen$1$7 implements ComposableContent {
    final Action $onLookup;

    public ChooseIdScreenKt$ChooseIdScreen$1$7(Action onLookup) {
        $onLookup = onLookup;
    }

    public final void invoke(ComposerApi composer, int changed) {
        if ((changed & 3) == 2) {
            ComposerEngine engine = (ComposerEngine) composer;
            if (engine.isSkipping()) {
                engine.skipToGroupEnd();
                return;
            }
        }
        String title = StringResources.stringResource(composer, R.string.didit_idm_lookup_row);
        String subtitle = StringResources.stringResource(composer, R.string.didit_idm_lookup_detail);
        // defaults 240 (16 + 32 + 64 + 128) makes the row enabled, divider-free, 64 high and
        // without trailing content; only the subtitle passed here is used.
        ChooseIdScreenKt.ChoiceRow_0vH8DBg(title,
                ComposableSingletons$ChooseIdScreenKt.INSTANCE.getLambda_3$sdk_core_release(), $onLookup, subtitle,
                false, false, 0.0F, null, composer, 48, 240);
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        invoke((ComposerApi) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}
