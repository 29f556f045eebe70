/*
 * Hosts one KYB step in Compose. It reads the coordinator's current screen from a state value and
 * renders the matching screen. Each screen receives the coordinator, stepIndex + 1, the generation
 * and the action callback. Per-parameter change flags let the body be skipped when all four inputs
 * are reported unchanged. A restart scope is registered so that a later restart calls KybStepView
 * again with the original arguments and flags.
 */
package me.didit.sdk.features.kyb.ui;

import kotlin.Unit;

import me.didit.sdk.features.kyb.KybCoordinator;
import me.didit.sdk.features.kyb.KybScreen;

import unnamed.ChangedFlags;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.ScopeUpdateScope;
import unnamed.NoArgCallback;
import unnamed.FlowStates;
import unnamed.KybStepViewUpdate;
import unnamed.ComposeRuntimeHelper;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.State;

public final class KybStepViewKt {
    /**
     * stepIndex is offset by one before it reaches any screen; for example, 2 arrives as 3.
     */
    public static final void KybStepView(KybCoordinator coordinator, int generation, int stepIndex, NoArgCallback onAction, Composer composer, int changed, int defaults) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        // This group is closed at 465 on both the compose path and the skip path.
        composerImpl.startRestartGroup(15370983);
        // Work out which parameters changed since the last composition
        int dirty;
        // Each parameter owns three flag bits: coordinator bits 1–3, generation bits 4–6,
        // stepIndex bits 7–9, onAction bits 10–12. Caller-supplied bits in a slot are kept;
        // otherwise the composer compares and writes 4 for changed or 2 for same, shifted into
        // that slot.
        if ((defaults & 1) != 0) {
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            dirty = (composerImpl.changedInstance(coordinator) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        // A set defaults bit fills that slot's two low bits (48 here) without comparing anything.
        if ((defaults & 2) != 0) {
            dirty |= 48;
        } else if ((changed & 48) == 0) {
            dirty |= composerImpl.changed(generation) ? 32 : 16;
        }
        if ((defaults & 4) != 0) {
            dirty |= 384;
        } else if ((changed & 384) == 0) {
            dirty |= composerImpl.changed(stepIndex) ? 256 : 128;
        }
        NoArgCallback action = onAction;
        if ((defaults & 8) != 0) {
            dirty |= 3072;
        } else if ((changed & 3072) == 0) {
            dirty |= composerImpl.changedInstance(onAction) ? 2048 : 1024;
        }
        // 1171 covers bit 0 plus the low "same" bit of every slot, and 1170 means all four are
        // same with bit 0 clear. For example, a changed generation writes 32 instead of 16, so
        // dirty & 1171 lacks 16 and the body runs. A composer that is not skipping runs it as
        // well.
        if ((dirty & 1171) != 1170 || !composerImpl.getSkipping()) {
            if ((defaults & 8) != 0) {
                // With defaults bit 8 set, any caller value is dropped and null is passed to the
                // screen.
                action = null;
            }
            // A null screen value would make the enum switch throw NullPointerException before any
            // branch runs.
            KybScreen kybScreen = CurrentScreenOf(FlowStates.collectAsState(coordinator.getCurrentScreen(), composerImpl));
            // Each screen gets the coordinator and generation change flags forwarded
            switch (kybScreen) {
                case SEARCH:
                    composerImpl.startReplaceGroup(-824677009);
                    // (dirty << 3) & 896 moves generation's flags from the second slot into the
                    // third, where screens take generation. The second slot, which carries
                    // stepIndex + 1, is left at zero. Coordinator and action flags keep their
                    // positions.
                    CompanySearchScreenKt.CompanySearchScreen(coordinator, 1 + stepIndex, generation, action, composerImpl, (dirty & 14) | ((dirty << 3) & 896) | (dirty & 7168), 0);
                    composerImpl.endReplaceGroup();
                    break;
                case RESULTS:
                    composerImpl.startReplaceGroup(-824413137);
                    SearchResultsScreenKt.SearchResultsScreen(coordinator, 1 + stepIndex, generation, action, composerImpl, (dirty & 14) | ((dirty << 3) & 896) | (dirty & 7168), 0);
                    composerImpl.endReplaceGroup();
                    break;
                case CONFIRMATION:
                    composerImpl.startReplaceGroup(-824144119);
                    CompanyConfirmationScreenKt.CompanyConfirmationScreen(coordinator, 1 + stepIndex, generation, action, composerImpl, (dirty & 14) | ((dirty << 3) & 896) | (dirty & 7168), 0);
                    composerImpl.endReplaceGroup();
                    break;
                case MANUAL_ENTRY:
                    composerImpl.startReplaceGroup(-823869583);
                    ManualEntryScreenKt.ManualEntryScreen(coordinator, 1 + stepIndex, generation, action, composerImpl, (dirty & 14) | ((dirty << 3) & 896) | (dirty & 7168), 0);
                    composerImpl.endReplaceGroup();
                    break;
                case PROCESSING:
                    composerImpl.startReplaceGroup(-823604750);
                    ProcessingScreenKt.ProcessingScreen(coordinator, 1 + stepIndex, generation, action, composerImpl, (dirty & 14) | ((dirty << 3) & 896) | (dirty & 7168), 0);
                    composerImpl.endReplaceGroup();
                    break;
                case DOCUMENTS:
                    composerImpl.startReplaceGroup(-823341746);
                    DocumentUploadScreenKt.DocumentUploadScreen(coordinator, 1 + stepIndex, generation, action, composerImpl, (dirty & 14) | ((dirty << 3) & 896) | (dirty & 7168), 0);
                    composerImpl.endReplaceGroup();
                    break;
                case KEY_PEOPLE_CONFIRMATION:
                    composerImpl.startReplaceGroup(-823060793);
                    KeyPeopleConfirmationScreenKt.KeyPeopleConfirmationScreen(coordinator, 1 + stepIndex, generation, action, composerImpl, (dirty & 14) | ((dirty << 3) & 896) | (dirty & 7168), 0);
                    composerImpl.endReplaceGroup();
                    break;
                // This screen and ASSOCIATED_PARTIES render the same composable but use different
                // replace group keys. Moving between the two therefore replaces the group instead
                // of reusing it.
                case SENDING_LINKS:
                    composerImpl.startReplaceGroup(-822783157);
                    AssociatedPartiesScreenKt.AssociatedPartiesScreen(coordinator, 1 + stepIndex, generation, action, composerImpl, (dirty & 14) | ((dirty << 3) & 896) | (dirty & 7168), 0);
                    composerImpl.endReplaceGroup();
                    break;
                case ASSOCIATED_PARTIES:
                    composerImpl.startReplaceGroup(-822504405);
                    AssociatedPartiesScreenKt.AssociatedPartiesScreen(coordinator, 1 + stepIndex, generation, action, composerImpl, (dirty & 14) | ((dirty << 3) & 896) | (dirty & 7168), 0);
                    composerImpl.endReplaceGroup();
                    break;
                default:
                    // Reached only for a screen value with no case above; the helper's return
                    // value is thrown.
                    throw ComposeRuntimeHelper.unmatchedBranch(-857885858, composerImpl, false);
            }
        } else {
            // Leaves the previous output of this group in place.
            composerImpl.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            // The lambda captures the incoming changed and defaults rather than dirty, so each
            // restart recomputes the flags from scratch.
            scope.updateScope(new KybStepViewUpdate(coordinator, generation, stepIndex, action, changed, defaults, 5));
        }
    }

    private static final KybScreen CurrentScreenOf(State scopeRef) {
        // The state's value must be a KybScreen; anything else fails here with ClassCastException.
        return (KybScreen) scopeRef.getValue();
    }

    private static final Unit restartKybStepView(KybCoordinator coordinator, int generation, int stepIndex, NoArgCallback onAction, int changed, int defaults,
            Composer composer, int restartChanged) {
        // changed | 1 sets bit 0 before ChangedFlags.update. If that bit reaches dirty, dirty &
        // 1171 can never equal 1170, and the restarted call does not skip.
        KybStepView(coordinator, generation, stepIndex, onAction, composer, ChangedFlags.update(changed | 1), defaults);
        return Unit.INSTANCE;
    }

    // Invoked by the restart scope to compose this step again
    public static Unit restart(KybCoordinator coordinator, int generation, int stepIndex, NoArgCallback onAction, int changed, int defaults, Composer composer, int restartChanged) {
        return restartKybStepView(coordinator, generation, stepIndex, onAction, changed, defaults, composer, restartChanged);
    }
}
