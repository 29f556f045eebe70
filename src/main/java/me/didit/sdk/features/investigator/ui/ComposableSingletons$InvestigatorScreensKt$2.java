/*
 * Shows the investigator-unavailable alert inside a column scope, with the link icon, neutral
 * tone, and a localized title and description. Before the skip test, invoke works out whether
 * scope itself changed, so the skip decision also covers the scope.
 */
package me.didit.sdk.features.investigator.ui;

import kotlin.Unit;

import me.didit.sdk.R;
import me.didit.sdk.ui.components.FlowMarkTone;
import me.didit.sdk.ui.components.VfUploadKt;

import unnamed.ComposerImpl;
import unnamed.StringResources;
import unnamed.Composer;
import unnamed.ColumnScope;
import unnamed.Function3;

final class ComposableSingletons$InvestigatorScreensKt$2 implements Function3 {
    public static final ComposableSingletons$InvestigatorScreensKt$2 INSTANCE = new ComposableSingletons$InvestigatorScreensKt$2();

    public ComposableSingletons$InvestigatorScreensKt$2() {
    }

    public final void invoke(ColumnScope scope, Composer composer, int i) {
        scope.getClass();
        // When the low two bits are zero, the caller has not said whether scope changed, so the
        // composer is asked and 4 (changed) or 2 (same) is ORed in; the skip test below reads
        // those bits.
        if ((i & 6) == 0) {
            i |= ((ComposerImpl) composer).changed(scope) ? 4 : 2;
        }
        // Nothing changed since the last composition: skip this group
        if ((i & 19) == 18) {
            ComposerImpl composerImpl = (ComposerImpl) composer;
            if (composerImpl.getSkipping()) {
                composerImpl.skipToGroupEnd();
                return;
            }
        }
        // (i & 14) forwards scope's change bits to VfAlertBody. Both strings are looked up through
        // the composer each time this group runs rather than being cached here.
        VfUploadKt.VfAlertBody(scope, R.drawable.didit_ic_flow_link, FlowMarkTone.NEUTRAL, StringResources.stringResource(composer, R.string.didit_investigator_unavailable_title), StringResources.stringResource(composer, R.string.didit_investigator_unavailable_description), null, false, null, composer, (i & 14) | 384, 112);
    }

    @Override
    public Object invoke(Object scope, Object composer, Object changed) {
        invoke((ColumnScope) scope, (Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}
