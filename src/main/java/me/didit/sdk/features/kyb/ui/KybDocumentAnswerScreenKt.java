/*
 * Builds the screen shown after a KYB document upload answer and chooses its actions and content
 * from whether uploads remain. KybDocumentAnswerScreen turns the answer into display copy, builds
 * a primary action plus an optional see-accepted action, and hands VfScreen a header lambda and a
 * content lambda. It then registers a restart scope holding every argument. The two static helpers
 * below call it again with bit 0 of the flags set.
 */
package me.didit.sdk.features.kyb.ui;

import android.content.Context;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import me.didit.sdk.R;
import me.didit.sdk.features.kyb.KybDocumentAnswerContent;
import me.didit.sdk.models.kyb.KybDocumentAnswer;
import me.didit.sdk.ui.components.FlowButtonKind;
import me.didit.sdk.ui.components.FlowMarkTone;
import me.didit.sdk.ui.components.VfAction;
import me.didit.sdk.ui.components.VfBlocksKt;

import kotlin.jvm.functions.Function0;
import unnamed.ChangedFlags;
import unnamed.ComposableLambdas;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.Composer;
import unnamed.CollectionOperations;
import kotlin.collections.EmptyList;
import unnamed.EnumEntriesFactory;
import kotlin.jvm.functions.Function3;
import androidx.compose.foundation.layout.ColumnScope;
import unnamed.KybDocumentAnswerScreenUpdate;
import androidx.compose.runtime.ScopeUpdateScope;
import unnamed.StringResources;

/**
 * Screen shown for the answer to a KYB document upload, with the actions that follow it.
 */
public final class KybDocumentAnswerScreenKt {
    /**
     * The answer and the first three callbacks must be non-null. onClose is not checked and goes
     * straight to the header. currentStep and totalSteps are only forwarded to the header.
     */
    public static final void KybDocumentAnswerScreen(final KybDocumentAnswer answer, final int currentStep, final int totalSteps, final Function0 onPrimaryAction, final Function0 onSeeAccepted, final Function0 onAddMore, final Function0 onClose, Composer $composer, int $changed) {
        answer.getClass();
        onPrimaryAction.getClass();
        onSeeAccepted.getClass();
        onAddMore.getClass();
        ComposerImpl composerImpl = (ComposerImpl) $composer;
        composerImpl.startRestartGroup(552063546);
        int $dirty = $changed;
        // For each parameter whose bit pair the caller left at zero, changed compares it with the
        // last composition's value. It sets the higher bit of the pair on a difference and the
        // lower bit otherwise, and pairs the caller already filled are kept as given.
        if (($changed & 6) == 0) {
            $dirty |= composerImpl.changed(answer) ? 4 : 2;
        }
        if (($changed & 48) == 0) {
            $dirty |= composerImpl.changed(currentStep) ? 32 : 16;
        }
        if (($changed & 384) == 0) {
            $dirty |= composerImpl.changed(totalSteps) ? 256 : 128;
        }
        if (($changed & 3072) == 0) {
            $dirty |= composerImpl.changed(onPrimaryAction) ? 2048 : 1024;
        }
        if (($changed & 24576) == 0) {
            $dirty |= composerImpl.changed(onSeeAccepted) ? 16384 : 8192;
        }
        if (($changed & 196608) == 0) {
            $dirty |= composerImpl.changed(onAddMore) ? 131072 : 65536;
        }
        if (($changed & 1572864) == 0) {
            $dirty |= composerImpl.changed(onClose) ? 1048576 : 524288;
        }
        // The mask covers bit 0 and the lower bit of each of the seven pairs, so skipping needs
        // all seven marked unchanged, bit 0 clear and a composer that can skip. The re-entry below
        // sets bit 0, which makes this test always true.
        if (($dirty & 599187) != 599186 || !composerImpl.getSkipping()) {
            Context context = (Context) composerImpl.consume(AndroidCompositionLocals_androidKt.getLocalContext());
            // Display copy comes from the answer with the current Android context, so its text
            // follows that context's resources.
            final KybDocumentAnswerContent copy = KybDocumentAnswerContent.Companion.from(context, answer);
            // finished drives every branch below: the primary callback, whether a second action
            // exists, the mark tone, the header callback and the chip.
            final boolean finished = answer.getNoUploadsLeft();
            // With no uploads left, the primary button labelled by copy.getAction() runs
            // onAddMore; otherwise it runs onPrimaryAction.
            List actions = EnumEntriesFactory.listOf(new VfAction(copy.getAction(), FlowButtonKind.PRIMARY, true, false, null, finished ? onAddMore : onPrimaryAction));
            // The group wraps the conditional stringResource call, so the slot layout stays
            // aligned whether or not that call happens.
            composerImpl.startReplaceableGroup(-625532662);
            List secondaryActions = finished ? EmptyList.INSTANCE : EnumEntriesFactory.listOf(new VfAction(StringResources.stringResource(composerImpl, R.string.didit_kyb_answer_see_accepted), FlowButtonKind.QUIET, true, false, null, onSeeAccepted));
            composerImpl.endReplaceGroup();
            // The primary action comes first, so the list is [primary] when finished and [primary,
            // see accepted] otherwise.
            ArrayList actions2 = CollectionOperations.plus(actions, secondaryActions);
            // The header lambda is built each time with the current values. The content lambda
            // captures copy, finished and answer.
            VfBlocksKt.VfScreen(ComposableLambdas.composableLambda(-83803005, new KybDocumentAnswerScreenKt$KybDocumentAnswerScreen$1(currentStep, totalSteps, finished, onSeeAccepted, onClose), composerImpl), actions2, null, true, null, null, ComposableLambdas.composableLambda(1274802841, new Function3() {
                public final void invoke(ColumnScope $this$VfScreen, Composer $composer2, int $changed) {
                    $this$VfScreen.getClass();
                    if (($changed & 17) != 16 || !((ComposerImpl) $composer2).getSkipping()) {
                        // The mark tone is NEUTRAL when finished and REVIEW while uploads remain.
                        VfBlocksKt.VfMark_UuyPYSY(R.drawable.didit_ic_vf_file_check, finished ? FlowMarkTone.NEUTRAL : FlowMarkTone.REVIEW, 56.0F, 26.0F, $composer2, 3456, 0);
                        VfBlocksKt.VfHead(copy.getTitle(), copy.getDescription(), false, null, true, $composer2, 24576, 12);
                        // The remaining-uploads chip is shown only while more uploads are possible.
                        Number uploadsLeft = answer.getUploadsLeft();
                        // Worked cases: uploadsLeft 2 with finished false keeps 2 and shows the
                        // chip, and 0 with finished false shows it too. A value of -1, or any
                        // value when finished is true, becomes null, and null stays null, so no
                        // chip is drawn.
                        if (uploadsLeft != null && (uploadsLeft.intValue() < 0 || finished)) {
                            uploadsLeft = null;
                        }
                        if (uploadsLeft != null) {
                            int i = uploadsLeft.intValue();
                            // The count serves both as the plural selector and as the format
                            // argument, so a count of 2 picks the plural form and prints 2.
                            String label = StringResources.pluralStringResource(R.plurals.didit_kyb_answer_uploads_left, i, new Object[]{i}, $composer2);
                            VfBlocksKt.VfChip_jgcpOPg(label, null, R.drawable.didit_ic_vf_rotate_cw, null, 0L, 0.0F, $composer2, 0, 58);
                        }
                    } else {
                        ((ComposerImpl) $composer2).skipToGroupEnd();
                    }
                }

                @Override
                public Object invoke(Object p1, Object p2, Object obj2) {
                    invoke((ColumnScope) p1, (Composer) p2, ((Number) obj2).intValue());
                    return Unit.INSTANCE;
                }
            }, composerImpl), composerImpl, 1575942, 52);
        } else {
            composerImpl.skipToGroupEnd();
        }
        // endRestartGroup returns null when no restart scope is needed. Otherwise the scope stores
        // every argument and the original $changed, so the call can run again with the same
        // inputs.
        ScopeUpdateScope endRestartGroup = composerImpl.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope(new KybDocumentAnswerScreenUpdate(answer, currentStep, totalSteps, onPrimaryAction, onSeeAccepted, onAddMore, onClose, $changed));
        }
    }

    private static final Unit invokeKybDocumentAnswerScreen(KybDocumentAnswer answer, int currentStep, int totalSteps, Function0 onPrimaryAction, Function0 onSeeAccepted, Function0 onAddMore, Function0 onClose, int $changed, Composer $composer, int i) {
        // Runs the screen again with bit 0 forced on, after updateChangedFlags adjusts the stored
        // flags, so the skip test cannot pass.
        KybDocumentAnswerScreen(answer, currentStep, totalSteps, onPrimaryAction, onSeeAccepted, onAddMore, onClose, $composer, ChangedFlags.updateChangedFlags($changed | 1));
        return Unit.INSTANCE;
    }

    /**
     * This public entry forwards every argument unchanged to invokeKybDocumentAnswerScreen and
     * returns its Unit.
     */
    public static Unit recomposeKybDocumentAnswerScreen(KybDocumentAnswer answer, int currentStep, int totalSteps, Function0 onPrimaryAction, Function0 onSeeAccepted, Function0 onAddMore, Function0 onClose, int $changed, Composer composer, int i) {
        return invokeKybDocumentAnswerScreen(answer, currentStep, totalSteps, onPrimaryAction, onSeeAccepted, onAddMore, onClose, $changed, composer, i);
    }
}
