/*
 * Hosts the ID lookup form screen and the validation state behind it. IdLookupFormScreen remembers
 * an errors map and a submitted flag, builds the step header, a Continue action and an optional
 * use-another-method action, and hands its content to IdLookupFormScreenKt$IdLookupFormScreen$3
 * together with both states. Continue runs submitForm, which validates every field, stores the
 * result and calls onSubmit only when nothing failed. After that first attempt, each edit goes
 * through revalidate, so error messages follow the user's typing. The read and write helpers are
 * the only places that touch the two MutableState values.
 */
package me.didit.sdk.features.idmethods.ui;

import android.content.Context;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.focus.FocusManager;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import me.didit.sdk.R;
import me.didit.sdk.features.idmethods.FieldValidationError;
import me.didit.sdk.features.idmethods.IdLookupValidators;
import me.didit.sdk.models.session.LookupRequestField;
import me.didit.sdk.ui.components.FeatureStepsHeaderKt;
import me.didit.sdk.ui.components.ProblemAction;
import me.didit.sdk.ui.components.ProblemActionStyle;
import me.didit.sdk.ui.components.ProblemScreenKt;

import unnamed.Callback2;
import unnamed.ArrayUtils;
import unnamed.ChangedFlags;
import unnamed.ComposableLambdas;
import unnamed.ComposerCompanion;
import unnamed.CompositionLocals;
import unnamed.HashCombineKt;
import unnamed.SnapshotPolicy;
import unnamed.StateFactory;
import unnamed.StringResources;

public final class IdLookupFormScreenKt {
    /**
     * Composes the lookup step; bits 1024, 2048 and 4096 of defaults replace needsSelfie with
     * false and countryCode and countryRow with null, and onUseAnotherMethod may be null to hide
     * the second button.
     */
    public static final void IdLookupFormScreen(List<LookupRequestField> fields, Map<String, String> values, String consent,
            boolean isLoading, int currentFeatureIndex, int totalFeatures, Callback2 onClose, Function2 onValueChange,
            Callback2 onSubmit, Callback2 onUseAnotherMethod, boolean needsSelfie, String countryCode,
            IdMethodCountryRow countryRow, Composer composer, int changed, int changed1, int defaults) {
        // Calling getClass throws a NullPointerException for a null value, so a null fields,
        // values, onValueChange or onSubmit fails immediately; onClose, onUseAnotherMethod and
        // consent are not checked here.
        fields.getClass();
        values.getClass();
        onValueChange.getClass();
        onSubmit.getClass();
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(-1556706650);
        // Compose change flags, three bits per parameter
        int dirty = changed;
        // Each parameter slot records 2 when Compose saw the same value and 4 when it changed,
        // shifted three bits per position; for example, a new fields list adds 4 and a new values
        // map adds 32.
        if ((defaults & 1) != 0) {
            dirty |= 6;
        } else if ((changed & 6) == 0) {
            dirty |= composerImpl.changedInstance(fields) ? 4 : 2;
        }
        if ((defaults & 2) != 0) {
            dirty |= 48;
        } else if ((changed & 48) == 0) {
            dirty |= composerImpl.changedInstance(values) ? 32 : 16;
        }
        if ((defaults & 4) != 0) {
            dirty |= 384;
        } else if ((changed & 384) == 0) {
            dirty |= composerImpl.changed(consent) ? 256 : 128;
        }
        if ((defaults & 8) != 0) {
            dirty |= 3072;
        } else if ((changed & 3072) == 0) {
            dirty |= composerImpl.changed(isLoading) ? 2048 : 1024;
        }
        if ((defaults & 16) != 0) {
            dirty |= 24576;
        } else if ((changed & 24576) == 0) {
            dirty |= composerImpl.changed(currentFeatureIndex) ? 16384 : 8192;
        }
        if ((defaults & 32) != 0) {
            dirty |= 196608;
        } else if ((changed & 196608) == 0) {
            dirty |= composerImpl.changed(totalFeatures) ? 131072 : 65536;
        }
        if ((defaults & 64) != 0) {
            dirty |= 1572864;
        } else if ((changed & 1572864) == 0) {
            dirty |= composerImpl.changedInstance(onClose) ? 1048576 : 524288;
        }
        if ((defaults & 128) != 0) {
            dirty |= 12582912;
        } else if ((changed & 12582912) == 0) {
            dirty |= composerImpl.changedInstance(onValueChange) ? 8388608 : 4194304;
        }
        if ((defaults & 256) != 0) {
            dirty |= 100663296;
        } else if ((changed & 100663296) == 0) {
            dirty |= composerImpl.changedInstance(onSubmit) ? 67108864 : 33554432;
        }
        if ((defaults & 512) != 0) {
            dirty |= 805306368;
        } else if ((changed & 805306368) == 0) {
            dirty |= composerImpl.changedInstance(onUseAnotherMethod) ? 536870912 : 268435456;
        }
        // The last three parameters get their own flag word, using the same slot layout starting
        // again at the low bits.
        int dirty1 = changed1;
        if ((defaults & 1024) != 0) {
            dirty1 |= 6;
        } else if ((changed1 & 6) == 0) {
            dirty1 |= composerImpl.changed(needsSelfie) ? 4 : 2;
        }
        if ((defaults & 2048) != 0) {
            dirty1 |= 48;
        } else if ((changed1 & 48) == 0) {
            dirty1 |= composerImpl.changed(countryCode) ? 32 : 16;
        }
        if ((defaults & 4096) != 0) {
            dirty1 |= 384;
        } else if ((changed1 & 384) == 0) {
            dirty1 |= composerImpl.changed(countryRow) ? 256 : 128;
        }
        boolean resolvedNeedsSelfie;
        String resolvedCountryCode;
        IdMethodCountryRow resolvedCountryRow;
        // Skipping needs the "same" bit in every slot of both words and bit 0 clear, which is what
        // 306783378 and 146 encode under their masks; a single changed parameter breaks the match
        // and recomposes everything.
        if ((dirty & 306783379) == 306783378 && (dirty1 & 147) == 146 && composerImpl.getSkipping()) {
            composerImpl.skipToGroupEnd();
            resolvedNeedsSelfie = needsSelfie;
            resolvedCountryCode = countryCode;
            resolvedCountryRow = countryRow;
        } else {
            // These defaults are resolved only when composing, and the resolved values are what
            // the restart lambda passes back in.
            resolvedNeedsSelfie = (defaults & 1024) != 0 ? false : needsSelfie;
            resolvedCountryCode = (defaults & 2048) != 0 ? null : countryCode;
            resolvedCountryRow = (defaults & 4096) != 0 ? null : countryRow;
            Context context = (Context) composerImpl.consume(AndroidCompositionLocals_androidKt.getLocalContext());
            FocusManager focusManager = (FocusManager) composerImpl.consume(CompositionLocals.localFocusManager);
            // The errors state starts as an empty map and is remembered with no keys, so it
            // survives recomposition until this screen leaves the composition.
            composerImpl.startReplaceGroup(-650099217);
            Object errorsValue = composerImpl.rememberedValue();
            Object empty = ComposerCompanion.a;
            if (errorsValue == empty) {
                Map emptyMap = kotlin.collections.MapsKt.emptyMap();
                androidx.compose.runtime.SnapshotMutationPolicy stateFactoryMarker = SnapshotPolicy.DEFAULT;
                errorsValue = StateFactory.mutableStateOf(emptyMap, stateFactoryMarker);
                composerImpl.updateRememberedValue(errorsValue);
            }
            MutableState errors = (MutableState) errorsValue;
            // Submitted starts false and is created once, just like errors, so submitForm's true
            // value persists across recompositions.
            Object submittedValue = HashCombineKt.nextGroupValue(-650096185, composerImpl, false);
            if (submittedValue == empty) {
                submittedValue = StateFactory.mutableStateOf(Boolean.FALSE, SnapshotPolicy.DEFAULT);
                composerImpl.updateRememberedValue(submittedValue);
            }
            MutableState submitted = (MutableState) submittedValue;
            composerImpl.endReplaceGroup();
            composerImpl.startReplaceGroup(-650089115);
            // The submit callback is recreated when the isLoading slot reports changed (2048 under
            // mask 7168) or the onSubmit slot does (67108864 under mask 234881024), and also when
            // the fields or values instance changes; submitted and errors are left out because
            // they never change.
            boolean invalid = (dirty & 7168) == 2048 | composerImpl.changedInstance(fields) | composerImpl.changedInstance(values)
                    | (dirty & 234881024) == 67108864;
            Object submitValue = composerImpl.rememberedValue();
            if (invalid || submitValue == empty) {
                submitValue = (Callback2) () -> submitForm(isLoading, fields, values, onSubmit, submitted, errors);
                composerImpl.updateRememberedValue(submitValue);
            }
            Callback2 handleSubmit = (Callback2) submitValue;
            composerImpl.endReplaceGroup();
            // The header lambda skips only when its flags report no change and the composer can
            // skip.
            Function2 header = ComposableLambdas.rememberComposableLambda(1717521547, (Function2) (headerComposer, headerChanged) -> {
                if ((((Number) headerChanged).intValue() & 3) == 2) {
                    ComposerImpl headerImpl = (ComposerImpl) headerComposer;
                    if (headerImpl.getSkipping()) {
                        headerImpl.skipToGroupEnd();
                        return Unit.INSTANCE;
                    }
                }
                // The step number is one-based for display, so currentFeatureIndex 0 with
                // totalFeatures 3 is passed as step 1 of 3.
                FeatureStepsHeaderKt.FeatureStepsHeader(currentFeatureIndex + 1, totalFeatures, onUseAnotherMethod,
                        onClose, null, (Composer) headerComposer, 0, 16);
                return Unit.INSTANCE;
            }, composerImpl);
            // While loading, both actions are disabled and Continue is given isLoading as its
            // third argument; submitForm also ignores presses in that state.
            boolean enabled = !isLoading;
            ProblemAction continueAction = new ProblemAction(StringResources.U(composerImpl, R.string.didit_common_continue),
                    ProblemActionStyle.PRIMARY, isLoading, enabled, null, handleSubmit);
            composerImpl.startReplaceGroup(-650063755);
            ProblemAction anotherMethodAction;
            // With no onUseAnotherMethod callback, the second action is left null and only
            // Continue is built.
            if (onUseAnotherMethod == null) {
                anotherMethodAction = null;
            } else {
                anotherMethodAction = new ProblemAction(
                        StringResources.U(composerImpl, R.string.didit_id_methods_use_another_method),
                        ProblemActionStyle.GHOST, false, enabled, null, onUseAnotherMethod);
            }
            composerImpl.endReplaceGroup();
            // The body receives handleSubmit and both remembered states, so the Continue button
            // and the last field's keyboard action run the same submitForm call.
            ProblemScreenKt.StepScreen(header, ArrayUtils.filterNotNull(new ProblemAction[]{continueAction, anotherMethodAction}), null,
                    null, ComposableLambdas.rememberComposableLambda(-2096148449,
                    new IdLookupFormScreenKt$IdLookupFormScreen$3(resolvedNeedsSelfie, resolvedCountryRow, fields, consent,
                            context, values, resolvedCountryCode, onValueChange, handleSubmit, focusManager, errors,
                            submitted), composerImpl), composerImpl, 24582, 12);
        }
        // A non-null restart scope means this group can be recomposed on its own, and the lambda
        // re-enters the function with the captured arguments.
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            scope.updateScope((Function2) (scopeComposer, scopeChanged) -> {
                // The resolved values are passed back with the same defaults, and bit 0 is set on
                // the first flag word so the restart does not skip.
                IdLookupFormScreen(fields, values, consent, isLoading, currentFeatureIndex, totalFeatures, onClose,
                        onValueChange, onSubmit, onUseAnotherMethod, resolvedNeedsSelfie, resolvedCountryCode,
                        resolvedCountryRow, (Composer) scopeComposer, ChangedFlags.J(changed | 1),
                        ChangedFlags.J(changed1), defaults);
                return Unit.INSTANCE;
            });
        }
    }

    /**
     * Casts the state without checking, so anything written to errors must be a Map keyed by field
     * key.
     */
    static final Map<String, FieldValidationError> readErrors(MutableState errors) {
        return (Map) errors.getValue();
    }

    private static final void writeErrors(MutableState errors, Map<String, FieldValidationError> map) {
        errors.setValue(map);
    }

    private static final boolean readSubmitted(MutableState submitted) {
        return (Boolean) submitted.getValue();
    }

    private static final void writeSubmitted(MutableState submitted, boolean z) {
        submitted.setValue(Boolean.valueOf(z));
    }

    // Validates the whole form and submits only when no field has an error.
    public static Unit submitForm(boolean isLoading, List fields, Map values, Callback2 onSubmit, MutableState submitted,
            MutableState errors) {
        // A press while loading does nothing at all, not even setting submitted, so editing stays
        // quiet until a press that is actually handled.
        if (!isLoading) {
            IdLookupValidators idLookupValidators = IdLookupValidators.INSTANCE;
            Map<String, FieldValidationError> validationErrors = idLookupValidators.validateLookupForm(fields, values);
            // Submitted is set even when validation fails, so every later edit revalidates and
            // clears each message as its field becomes valid.
            writeSubmitted(submitted, true);
            writeErrors(errors, validationErrors);
            // An empty error map is the only path to onSubmit; any failing field keeps the user on
            // the form with errors showing.
            if (validationErrors.isEmpty()) {
                onSubmit.invoke();
            }
        }
        return Unit.INSTANCE;
    }

    static final void revalidate(List<LookupRequestField> fields, MutableState submitted, MutableState errors,
            Map<String, String> answers) {
        // Before the first handled submit this does nothing, so typing never shows errors on a
        // fresh form.
        if (readSubmitted(submitted)) {
            writeErrors(errors, IdLookupValidators.INSTANCE.validateLookupForm(fields, answers));
        }
    }
}
