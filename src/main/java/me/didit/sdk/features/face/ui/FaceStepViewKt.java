/*
 * Renders the face step as a full-size centered box. Its first child is the consent, intro or
 * passive capture screen, chosen from the coordinator's current screen. An active liveness WebView
 * and an upload progress sheet may follow it. User actions from the children go back into
 * FaceCoordinator through callbacks remembered per coordinator instance. Three coordinator values
 * are read as State on each composition, so the chosen screen and the overlays follow them. The
 * three private getters at the end only cast those State values to their types.
 */
package me.didit.sdk.features.face.ui;

import android.content.Context;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.State;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.core.content.ContextCompat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionReferenceImpl;

import me.didit.sdk.DiditSdk;
import me.didit.sdk.features.consent.ui.BiometricConsentScreenKt;
import me.didit.sdk.features.face.FaceCoordinator;
import me.didit.sdk.features.face.FaceScreen;
import me.didit.sdk.features.face.models.FaceUploadState;
import me.didit.sdk.features.face.webview.ActiveLivenessWebViewKt;
import me.didit.sdk.models.NextStepResponse;
import me.didit.sdk.models.session.SessionStepData;

import unnamed.BoxLayout;
import unnamed.Callback2;
import unnamed.ChangedFlags;
import unnamed.ComposeApplier;
import unnamed.ComposeNodeFlags;
import unnamed.ComposeRuntimeHelper;
import unnamed.ComposeUtils;
import unnamed.ComposerCompanion;
import unnamed.ComposerGroups;
import unnamed.ComposerSetter;
import unnamed.EnumEntriesFactory;
import unnamed.Intrinsics;
import unnamed.VerticalArrangement;

public final class FaceStepViewKt {
    /**
     * changedMask carries the caller's change flags for each parameter. defaultMask has one bit
     * per omitted parameter: 1 coordinator, 2 stepIndex, 4 stepCount, 8 onClose, 16 isUploading.
     * An omitted onClose becomes null and an omitted isUploading becomes false. In dirty, each
     * parameter owns a three-bit field that starts at bit 1 and moves up three bits per parameter.
     * Within a field, the middle bit marks a change and the low bit marks no change, for example
     * 32 versus 16 for stepIndex.
     */
    public static final void FaceStepView(final FaceCoordinator coordinator, final int stepIndex, final int stepCount, Function0 onClose, boolean isUploading, Composer composer, final int changedMask, final int defaultMask) {
        int dirty;
        Function0 onCloseAction;
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(-1274223491);
        if ((defaultMask & 1) != 0) {
            // An omitted argument gets both of its flag bits, here 6, and the skip test reads that
            // the same as unchanged.
            dirty = changedMask | 6;
        } else if ((changedMask & 6) == 0) {
            // The composer is asked only when the caller left this field empty; changed compares
            // the value with the one stored by the previous composition.
            dirty = (composerImpl.changed(coordinator) ? 4 : 2) | changedMask;
        } else {
            dirty = changedMask;
        }
        if ((defaultMask & 2) != 0) {
            dirty |= 48;
        } else if ((changedMask & 48) == 0) {
            dirty |= composerImpl.changed(stepIndex) ? 32 : 16;
        }
        if ((defaultMask & 4) != 0) {
            dirty |= 384;
        } else if ((changedMask & 384) == 0) {
            dirty |= composerImpl.changed(stepCount) ? 256 : 128;
        }
        if ((defaultMask & 8) != 0) {
            dirty |= 3072;
            onCloseAction = onClose;
        } else {
            onCloseAction = onClose;
            if ((changedMask & 3072) == 0) {
                dirty |= composerImpl.changed(onCloseAction) ? 2048 : 1024;
            }
        }
        if ((defaultMask & 16) != 0) {
            dirty |= 24576;
        } else if ((changedMask & 24576) == 0) {
            dirty |= composerImpl.changed(isUploading) ? 16384 : 8192;
        }
        // Skip when no argument changed and the composer allows skipping.
        if ((dirty & 9363) == 9362 && composerImpl.getSkipping()) {
            // Reached when (dirty & 9363) == 9362. That means bits 2, 16, 128, 1024 and 8192, the
            // unchanged marks of all five fields, are set and bit 0 is clear. If stepIndex
            // changed, dirty holds 32 instead of 16, the test fails and the body runs.
            composerImpl.skipToGroupEnd();
        } else {
            // Defaults are resolved only on this branch; the restart lambda below captures the
            // resolved values.
            if ((defaultMask & 8) != 0) {
                onCloseAction = null;
            }
            if ((defaultMask & 16) != 0) {
                isUploading = false;
            }
            Context context = (Context) composerImpl.consume(AndroidCompositionLocals_androidKt.getLocalContext());
            // Each coordinator source is wrapped as a State and read through the private getters.
            // Reading a State during composition ties this composable to its updates.
            State currentScreenState = EnumEntriesFactory.observeAsState(coordinator.getCurrentScreen(), composerImpl);
            State livenessInProgressState = EnumEntriesFactory.observeAsState(coordinator.isActiveLivenessInProgress(), composerImpl);
            State livenessUrlState = EnumEntriesFactory.observeAsState(coordinator.getActiveLivenessUrl(), composerImpl);
            SessionStepData sessionStepData = DiditSdk.INSTANCE.getSessionStepData();
            // Without session step data, audio recording for the liveness WebView stays off.
            boolean isFaceAudioRecordingEnabled = sessionStepData != null ? sessionStepData.getFaceAudioRecordingEnabled() : false;
            // 0 is PackageManager.PERMISSION_GRANTED. The check runs on every recomposition, so a
            // permission granted while the step is showing counts on the next pass.
            boolean hasCameraPermission = ContextCompat.checkSelfPermission(context, "android.permission.CAMERA") == 0;
            Modifier fillElement = SizeKt.fillMaxSize(Modifier.Companion, 1.0f);
            // Centered Box policy. A Box draws later children over earlier ones, which is how the
            // WebView and the upload sheet sit above the screen.
            MeasurePolicy measurePolicy = BoxLayout.measurePolicy(Alignment.Companion.getCenter(), false);
            int compoundKeyHash = composerImpl.getCompoundKeyHash();
            CompositionLocalMap currentDensity = composerImpl.getCurrentCompositionLocalMap();
            Modifier modifier = ComposeUtils.materialize(composerImpl, fillElement);
            ComposeApplier nodeConstructor = ComposeNodeFlags.CONSTRUCTOR;
            // Emits the box node, creating it on first composition and reusing it afterwards. Its
            // measure policy, composition locals and modifier are written before any child is
            // emitted.
            composerImpl.startNode();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(nodeConstructor);
            } else {
                composerImpl.useNode();
            }
            ComposerSetter.set(composerImpl, ComposeNodeFlags.SetMeasurePolicy, measurePolicy);
            ComposerSetter.set(composerImpl, ComposeNodeFlags.SetDensity, currentDensity);
            VerticalArrangement setCompoundKey = ComposeNodeFlags.SetCompoundKey;
            // The compound key is rewritten only on insertion or when the stored key differs from
            // the current one.
            if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), compoundKeyHash)) {
                ComposeRuntimeHelper.updateCompoundKeyHash(compoundKeyHash, composerImpl, compoundKeyHash, setCompoundKey);
            }
            ComposerSetter.set(composerImpl, ComposeNodeFlags.SetModifier, modifier);
            FaceScreen currentScreen = currentScreen(currentScreenState);
            Object emptyMarker = ComposerCompanion.empty;
            // Exactly one screen is emitted per composition, each in its own replaceable group, so
            // switching screens replaces that subtree.
            switch (currentScreen) {
                case CONSENT: {
                    composerImpl.startReplaceableGroup(344489110);
                    composerImpl.startReplaceableGroup(149666770);
                    // The callback is rebuilt only when the coordinator instance changes or the
                    // slot is still empty. Consecutive compositions therefore hand the consent
                    // screen the same object, and its own change checks can pass.
                    boolean givenChanged = composerImpl.changed(coordinator);
                    Object givenValue = composerImpl.rememberedValue();
                    if (givenChanged || givenValue == emptyMarker) {
                        // Bound reference to consentGiven on the captured coordinator. The name
                        // and signature passed to FunctionReferenceImpl identify that target.
                        final class ConsentGivenReference extends FunctionReferenceImpl implements Callback2 {
                            public ConsentGivenReference(Object boundReceiver) {
                                super(0, boundReceiver, FaceCoordinator.class, "consentGiven", "consentGiven()V", 0);
                            }

                            @Override
                            public Object invoke() {
                                ((FaceCoordinator) receiver).consentGiven();
                                return Unit.INSTANCE;
                            }
                        }
                        givenValue = new ConsentGivenReference(coordinator);
                        composerImpl.updateRememberedValue(givenValue);
                    }
                    Callback2 onConsentGiven = (Callback2) givenValue;
                    composerImpl.endReplaceableGroup();
                    composerImpl.startReplaceableGroup(149668594);
                    boolean endedChanged = composerImpl.changed(coordinator);
                    Object endedValue = composerImpl.rememberedValue();
                    if (endedChanged || endedValue == emptyMarker) {
                        final class ConsentEndReference extends FunctionReferenceImpl implements Function1 {
                            public ConsentEndReference(Object boundReceiver) {
                                super(1, boundReceiver, FaceCoordinator.class, "consentEnded", "consentEnded(Lme/didit/sdk/models/NextStepResponse;)V", 0);
                            }

                            public final void invoke(NextStepResponse response) {
                                ((FaceCoordinator) receiver).consentEnded(response);
                            }

                            /**
                             * The generic invoke casts its argument, calls the typed overload and
                             * returns Unit to satisfy Function1.
                             */
                            @Override
                            public Object invoke(Object response) {
                                invoke((NextStepResponse) response);
                                return Unit.INSTANCE;
                            }
                        }
                        endedValue = new ConsentEndReference(coordinator);
                        composerImpl.updateRememberedValue(endedValue);
                    }
                    Function1 onConsentEnded = (Function1) endedValue;
                    composerImpl.endReplaceableGroup();
                    // (dirty >> 3) drops the coordinator field and moves the stepIndex, stepCount
                    // and onClose fields into the first three slots, so stepIndex's 16 becomes 2.
                    // Masking with 1022 keeps bits 1 to 9 and clears bit 0.
                    BiometricConsentScreenKt.BiometricConsentScreen(stepIndex, stepCount, onCloseAction, onConsentGiven, onConsentEnded, composerImpl, (dirty >> 3) & 1022);
                    composerImpl.endReplaceableGroup();
                    break;
                }
                case INTRO: {
                    composerImpl.startReplaceableGroup(344857979);
                    composerImpl.startReplaceableGroup(149680059);
                    boolean introChanged = composerImpl.changed(coordinator);
                    Object introValue = composerImpl.rememberedValue();
                    if (introChanged || introValue == emptyMarker) {
                        introValue = (Callback2) () -> {
                            coordinator.proceedFromIntro();
                            return Unit.INSTANCE;
                        };
                        composerImpl.updateRememberedValue(introValue);
                    }
                    Callback2 onProceed = (Callback2) introValue;
                    composerImpl.endReplaceableGroup();
                    // dirty & 8190 keeps bits 1 to 12, the fields of coordinator, stepIndex,
                    // stepCount and onClose, matching the intro screen's first four parameters in
                    // order. The final 0 leaves every default bit clear.
                    FaceIntroScreenKt.FaceIntroScreen(coordinator, stepIndex, stepCount, onCloseAction, onProceed, composerImpl, dirty & 8190, 0);
                    composerImpl.endReplaceableGroup();
                    break;
                }
                case CAPTURE: {
                    composerImpl.startReplaceableGroup(345220958);
                    // dirty & 1022 forwards only the coordinator, stepIndex and stepCount fields;
                    // this screen receives no close action.
                    PassiveFaceCaptureScreenKt.PassiveFaceCaptureScreen(coordinator, stepIndex, stepCount, composerImpl, dirty & 1022);
                    composerImpl.endReplaceableGroup();
                    break;
                }
                default:
                    // Any screen value outside the three handled cases ends in the exception
                    // returned by this helper.
                    throw ComposeRuntimeHelper.unmatchedBranch(149658764, composerImpl, false);
            }
            String activeLivenessUrl = activeLivenessUrl(livenessUrlState);
            // This group exists whether or not the WebView shows, keeping the slots after it in
            // place.
            composerImpl.startReplaceableGroup(149702798);
            // The WebView is emitted only while liveness is in progress, the camera permission is
            // granted and a URL is present. If any of the three stops holding, nothing is emitted
            // here on the next pass.
            if (isActiveLivenessInProgress(livenessInProgressState) && hasCameraPermission && activeLivenessUrl != null) {
                composerImpl.startReplaceableGroup(149708788);
                boolean readyChanged = composerImpl.changed(coordinator);
                Object readyValue = composerImpl.rememberedValue();
                if (readyChanged || readyValue == emptyMarker) {
                    readyValue = (Callback2) () -> {
                        coordinator.onWebViewReady();
                        return Unit.INSTANCE;
                    };
                    composerImpl.updateRememberedValue(readyValue);
                }
                Callback2 onWebViewReady = (Callback2) readyValue;
                composerImpl.endReplaceableGroup();
                composerImpl.startReplaceableGroup(149714766);
                boolean completeChanged = composerImpl.changed(coordinator);
                Object completeValue = composerImpl.rememberedValue();
                if (completeChanged || completeValue == emptyMarker) {
                    completeValue = (Callback2) () -> {
                        coordinator.handleActiveLivenessComplete();
                        return Unit.INSTANCE;
                    };
                    composerImpl.updateRememberedValue(completeValue);
                }
                Callback2 onLivenessComplete = (Callback2) completeValue;
                composerImpl.endReplaceableGroup();
                composerImpl.startReplaceableGroup(149721374);
                boolean errorChanged = composerImpl.changed(coordinator);
                Object errorValue = composerImpl.rememberedValue();
                if (errorChanged || errorValue == emptyMarker) {
                    // Both callback arguments are cast to String and forwarded to
                    // handleActiveLivenessError.
                    errorValue = (Function2) (error, details) -> {
                        coordinator.handleActiveLivenessError((String) error, (String) details);
                        return Unit.INSTANCE;
                    };
                    composerImpl.updateRememberedValue(errorValue);
                }
                Function2 onLivenessError = (Function2) errorValue;
                composerImpl.endReplaceableGroup();
                // Emitted after the screen inside the box, so it is drawn above it.
                ActiveLivenessWebViewKt.ActiveLivenessWebView(activeLivenessUrl, isFaceAudioRecordingEnabled, onWebViewReady, onLivenessComplete, onLivenessError, composerImpl, 0);
            }
            composerImpl.endReplaceableGroup();
            composerImpl.startReplaceableGroup(149726111);
            // While uploading, a Processing sheet is drawn above everything else, and every
            // callback it receives is a no-op.
            if (isUploading) {
                FaceUploadState.Processing processing = FaceUploadState.Processing.INSTANCE;
                composerImpl.startReplaceableGroup(149736091);
                // These no-op callbacks capture nothing, so they are remembered once with no key
                // and reused while this group stays.
                Object firstValue = composerImpl.rememberedValue();
                if (firstValue == emptyMarker) {
                    firstValue = (Callback2) () -> Unit.INSTANCE;
                    composerImpl.updateRememberedValue(firstValue);
                }
                Callback2 emptyAction = (Callback2) firstValue;
                Object resultValue = ComposerGroups.nextSlot(149737147, composerImpl, false);
                if (resultValue == emptyMarker) {
                    resultValue = (Function1) response -> Unit.INSTANCE;
                    composerImpl.updateRememberedValue(resultValue);
                }
                Function1 emptyResultHandler = (Function1) resultValue;
                Object secondValue = ComposerGroups.nextSlot(149738171, composerImpl, false);
                if (secondValue == emptyMarker) {
                    secondValue = (Callback2) () -> Unit.INSTANCE;
                    composerImpl.updateRememberedValue(secondValue);
                }
                Callback2 emptySecondaryAction = (Callback2) secondValue;
                composerImpl.endReplaceableGroup();
                // The step passes as stepIndex + 1, so index 0 goes in as 1. ((dirty << 15) &
                // 29360128) moves stepCount's field from bits 7 to 9 into bits 22 to 24, the
                // eighth parameter's slot; for example 128 becomes 4194304.
                FaceUploadStatusSheetKt.FaceUploadStatusSheet(processing, emptyAction, emptyResultHandler, null, emptySecondaryAction, false, stepIndex + 1, stepCount, null, composerImpl, ((dirty << 15) & 29360128) | 25014, 296);
            }
            composerImpl.endReplaceableGroup();
            composerImpl.endNode();
        }
        // When the composer returns a scope, this composable can later be re-run on its own.
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            // onClose and isUploading are captured after defaults were applied.
            final Function0 restartOnClose = onCloseAction;
            final boolean restartIsUploading = isUploading;
            // Restarts this composable with the same arguments on recomposition.
            scope.updateScope((Function2) (nextComposer, flags) -> {
                // defaultMask is passed again, so omitted arguments resolve the same way on each
                // restart.
                FaceStepView(coordinator, stepIndex, stepCount, restartOnClose, restartIsUploading, (Composer) nextComposer, ChangedFlags.updateChangedFlags(changedMask | 1), defaultMask);
                return Unit.INSTANCE;
            });
        }
    }

    private static final FaceScreen currentScreen(State scopeRef) {
        return (FaceScreen) scopeRef.getValue();
    }

    private static final boolean isActiveLivenessInProgress(State scopeRef) {
        return ((Boolean) scopeRef.getValue()).booleanValue();
    }

    private static final String activeLivenessUrl(State scopeRef) {
        return (String) scopeRef.getValue();
    }
}
