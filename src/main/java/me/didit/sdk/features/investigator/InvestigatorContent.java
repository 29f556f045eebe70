/*
 * Composable body that InvestigatorActivity places inside its theme. It remembers a FinishCallback
 * bound to the activity and renders InvestigatorPage with the controller and that callback, so the
 * page can close the activity on its own.
 */
package me.didit.sdk.features.investigator;

import kotlin.Unit;

import me.didit.sdk.features.investigator.ui.InvestigatorScreensKt;

import unnamed.Callback2;
import androidx.compose.runtime.Composer;
import unnamed.ComposerCompanion;
import androidx.compose.runtime.ComposerImpl;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionReference;

final class InvestigatorContent implements Function2 {
    final InvestigatorController controller;
    final InvestigatorActivity activity;

    public InvestigatorContent(InvestigatorController controller, InvestigatorActivity activity) {
        this.controller = controller;
        this.activity = activity;
    }

    public final void invoke(Composer $composer, int $changed) {
        if (($changed & 3) == 2) {
            ComposerImpl skipComposer = (ComposerImpl) $composer;
            if (skipComposer.getSkipping()) {
                skipComposer.skipToGroupEnd();
                return;
            }
        }
        ComposerImpl composerImpl = (ComposerImpl) $composer;

        composerImpl.startReplaceGroup(-1866629995);
        boolean invalid = composerImpl.changed(this.activity);
        Object to = composerImpl.rememberedValue();
        // The callback survives recompositions and is rebuilt only when the activity instance
        // changes or nothing is stored yet, so InvestigatorPage keeps getting the same reference.
        if (invalid || to == ComposerCompanion.Empty) {
            to = new FinishCallback(this.activity);
            composerImpl.updateRememberedValue(to);
        }
        FunctionReference finishReference = (FunctionReference) to;
        composerImpl.endReplaceGroup();
        InvestigatorScreensKt.InvestigatorPage(this.controller, (Callback2) finishReference, composerImpl, 0);
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        invoke((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}
