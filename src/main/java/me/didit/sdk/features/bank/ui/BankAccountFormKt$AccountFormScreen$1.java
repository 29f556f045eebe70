/*
 * Draws the body of the bank account form inside a column: an optional holder input, a spinner
 * while fields load, one input per account field, and a footer that is either a link or a note.
 * Every input comes through the constructor from AccountFormScreen. That includes the snapshot
 * states for entered values, touched field keys and the dismissed server error, which the body
 * reads and writes through the accessor methods of BankAccountFormKt. Each field's error text
 * comes first from the server refusal and then from the local problems of touched fields. Value
 * edits, focus loss and the keyboard Done action feed back into those shared states or into the
 * submit callback.
 */
package me.didit.sdk.features.bank.ui;

import java.util.List;
import java.util.Map;

import kotlin.Unit;

import me.didit.sdk.R;
import me.didit.sdk.features.bank.BankAccountField;
import me.didit.sdk.features.bank.BankAccountFields;
import me.didit.sdk.features.bank.BankAccountProblem;
import me.didit.sdk.features.bank.BankAccountSubmitError;
import me.didit.sdk.features.bank.BankConfig;
import me.didit.sdk.features.bank.BankState;

import androidx.compose.foundation.layout.ColumnScope;
import unnamed.Callback2;
import androidx.compose.runtime.Composer;
import unnamed.ComposerCompanion;
import androidx.compose.runtime.ComposerImpl;
import unnamed.EnumEntriesFactory;
import kotlin.Pair;
import androidx.compose.ui.focus.FocusRequester;
import androidx.compose.ui.focus.FocusState;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import unnamed.Intrinsics;
import kotlin.reflect.KFunction;
import androidx.compose.foundation.text.KeyboardActionScope;
import androidx.compose.foundation.text.KeyboardActions;
import androidx.compose.foundation.text.KeyboardOptions;
import unnamed.MapsKt;
import androidx.compose.ui.Modifier;
import androidx.compose.runtime.MutableState;
import unnamed.SetOperations;
import unnamed.SnapshotPolicy;
import unnamed.SnapshotStates;
import unnamed.StringResources;
import androidx.compose.ui.text.input.VisualTransformation;

/**
 * Composable content lambda taking a column scope, a composer and changed flags. The captured
 * values are fixed when the object is built, and AccountFormScreen builds a new instance on each
 * run of its body.
 */
final class BankAccountFormKt$AccountFormScreen$1 implements Function3 {
    final BankState $state;
    final List<BankAccountField> $fields;
    final boolean $busy;
    final BankActions $actions;
    /**
     * Key of the field the server refused, or null; when set, that field's error text comes from
     * $refusal instead of local checks.
     */
    final String $refusedField;
    final BankAccountSubmitError.Invalid $refusal;
    /**
     * Local validation result per field key; the submit logic treats a null value as a field that
     * passed.
     */
    final Map<String, BankAccountProblem> $problems;
    /**
     * Snapshot states shared with BankAccountFormKt: the entered values map, the touched key set
     * and the last server error already dismissed by an edit.
     */
    final MutableState $values$delegate;
    final Callback2 $submit;
    final Map<String, FocusRequester> $focus;
    final MutableState $touched$delegate;
    final MutableState $dismissed$delegate;

    public BankAccountFormKt$AccountFormScreen$1(BankState bankState, List<BankAccountField> list, boolean z,
            BankActions bankActions, String str, BankAccountSubmitError.Invalid invalid,
            Map<String, ? extends BankAccountProblem> map, MutableState valuesState, Callback2 callback2,
            Map<String, FocusRequester> map2, MutableState touchedState, MutableState dismissedState) {
        this.$state = bankState;
        this.$fields = list;
        this.$busy = z;
        this.$actions = bankActions;
        this.$refusedField = str;
        this.$refusal = invalid;
        this.$problems = (Map<String, BankAccountProblem>) map;
        this.$values$delegate = valuesState;
        this.$submit = callback2;
        this.$focus = map2;
        this.$touched$delegate = touchedState;
        this.$dismissed$delegate = dismissedState;
    }

    /**
     * Only null-checks the text and returns Unit; no state is changed.
     */
    public static Unit ignoreReferenceName(String value) {
        return invoke$lambda$2$lambda$1$lambda$0(value);
    }

    public static Unit changeFieldValue(BankAccountField bankAccountField, BankState bankState,
            MutableState valuesState, MutableState dismissedState, String value) {
        return invoke$lambda$14$lambda$9$lambda$8(bankAccountField, bankState, valuesState, dismissedState, value);
    }

    public static Unit submitFromKeyboard(Callback2 submit, KeyboardActionScope scope) {
        return invoke$lambda$14$lambda$11$lambda$10(submit, scope);
    }

    public static Unit changeFieldFocus(BankAccountField bankAccountField, MutableState focusedOnce,
            MutableState touchedState, FocusState focusState) {
        return invoke$lambda$14$lambda$13$lambda$12(bankAccountField, focusedOnce, touchedState, focusState);
    }

    /**
     * Keyboard Done on any field runs the same submit callback as the form button, so the same
     * validation and focus moving happen there.
     */
    private static final Unit invoke$lambda$14$lambda$11$lambda$10(Callback2 submit, KeyboardActionScope scope) {
        scope.getClass();
        submit.invoke();
        return Unit.INSTANCE;
    }

    private static final Unit invoke$lambda$14$lambda$13$lambda$12(BankAccountField bankAccountField,
            MutableState focusedOnce, MutableState touchedState, FocusState focusState) {
        // focusedOnce is only ever set to true, never back to false. A blur counts only after a
        // real focus, so a blur event that arrives before any focus leaves the touched set
        // unchanged. The contains check avoids writing a new set when the key is already present.
        // Example: focus the IBAN field and then tap another field; the blur adds the IBAN key and
        // its local problem starts to show.
        focusState.getClass();
        if (focusState.isFocused()) {
            invoke$lambda$14$lambda$7(focusedOnce, true);
        } else if (invoke$lambda$14$lambda$6(focusedOnce)
                && !BankAccountFormKt.AccountFormScreen$lambda$4(touchedState).contains(bankAccountField.getKey())) {
            // A field counts as touched once it loses focus after having had it
            BankAccountFormKt.AccountFormScreen$lambda$5(touchedState,
                    kotlin.collections.SetsKt.plus(BankAccountFormKt.AccountFormScreen$lambda$4(touchedState),
                    bankAccountField.getKey()));
        }
        return Unit.INSTANCE;
    }

    private static final boolean invoke$lambda$14$lambda$6(MutableState focusedOnce) {
        return (Boolean) focusedOnce.getValue();
    }

    private static final void invoke$lambda$14$lambda$7(MutableState focusedOnce, boolean z) {
        focusedOnce.setValue(z);
    }

    private static final Unit invoke$lambda$14$lambda$9$lambda$8(BankAccountField bankAccountField,
            BankState bankState, MutableState valuesState, MutableState dismissedState, String value) {
        // The text stored is the result of BankAccountFields.clean, not the raw input. The map is
        // replaced by a copy that holds the new pair, so the state receives a new value.
        value.getClass();
        Map values = BankAccountFormKt.AccountFormScreen$lambda$1(valuesState);
        String key = bankAccountField.getKey();
        String cleaned = BankAccountFields.INSTANCE.clean(bankAccountField, value);
        BankAccountFormKt.AccountFormScreen$lambda$2(valuesState, kotlin.collections.MapsKt.plus(values, new Pair(key, cleaned)));
        // Recording the current server error as dismissed hides it on the next composition,
        // because AccountFormScreen drops an error equal to the dismissed one. Example: the server
        // refuses the IBAN, the user types one character, and the refusal message disappears.
        BankAccountFormKt.AccountFormScreen$lambda$8(dismissedState, bankState.getAccountError());
        return Unit.INSTANCE;
    }

    private static final Unit invoke$lambda$2$lambda$1$lambda$0(String value) {
        value.getClass();
        return Unit.INSTANCE;
    }

    /**
     * Each conditional part sits in its own replace group, so the composer can match slots when a
     * branch appears or disappears between compositions.
     */
    public final void invoke(ColumnScope columnScope, Composer composer, int changed) {
        columnScope.getClass();
        // The whole body is skipped when the caller reports nothing changed and the composer
        // allows skipping.
        if ((changed & 0x11) == 16) {
            ComposerImpl skipComposer = (ComposerImpl) composer;
            if (skipComposer.getSkipping()) {
                skipComposer.skipToGroupEnd();
                return;
            }
        }
        BankConfig config = $state.getConfig();
        String referenceName;
        if (config != null) {
            referenceName = config.getReferenceName();
        } else {
            referenceName = null;
        }
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startReplaceGroup(-210634151);
        Object empty = ComposerCompanion.a;
        // The holder input appears only when the config carries a reference name, and it shows
        // that name as its value. Its change callback is remembered once, with no keys.
        if (referenceName != null) {
            String holderLabel = StringResources.U(composerImpl, R.string.didit_bank_close_holder_label);
            composerImpl.startReplaceGroup(1987513170);
            Object holderRemembered = composerImpl.rememberedValue();
            if (holderRemembered == empty) {
                holderRemembered = new ReferenceNameChange(0);
                composerImpl.updateRememberedValue(holderRemembered);
            }
            Function1 onHolderChange = (Function1) holderRemembered;
            composerImpl.endReplaceGroup();
            BankInputKt.BankInput_Id_Pb_0(holderLabel, referenceName, onHolderChange, null, false, false, null, null,
                    null, null, null, null, 0.0F, false, false,
                    ComposableSingletons$BankAccountFormKt.INSTANCE.getLambda_1$sdk_core_release(), composerImpl,
                    196992, 196608, 32728);
            Unit unit = Unit.INSTANCE;
        }
        composerImpl.endReplaceGroup();
        composerImpl.startReplaceGroup(-210623636);
        // The spinner appears only while there are no fields yet and the flow is starting.
        if ($fields.isEmpty() && $state.isStarting()) {
            BankComponentsKt.BankListSpinner(composerImpl, 0);
        }
        composerImpl.endReplaceGroup();
        composerImpl.startReplaceGroup(-210618760);
        Iterable iterable = $fields;
        String refusedField = $refusedField;
        BankAccountSubmitError.Invalid refusal = $refusal;
        BankState state = $state;
        Map<String, BankAccountProblem> problems = $problems;
        MutableState valuesState = $values$delegate;
        Callback2 submit = $submit;
        Map<String, FocusRequester> focus = $focus;
        MutableState touchedState = $touched$delegate;
        MutableState dismissedState = $dismissed$delegate;
        int index = 0;
        for (Object item : iterable) {
            int nextIndex = index + 1;
            // A negative index means the int counter overflowed; this branch always ends in a
            // throw.
            if (index < 0) {
                EnumEntriesFactory.throwIndexOverflow();
                throw null;
            }
            BankAccountField field = (BankAccountField) item;
            // Keying the group by field key keeps each field's remembered state, such as
            // focusedOnce, attached to that field if the list changes order.
            composerImpl.startMovableGroup(1987525728, field.getKey());
            // A missing value is shown and checked as empty text.
            String value = (String) BankAccountFormKt.AccountFormScreen$lambda$1(valuesState).get(field.getKey());
            if (value == null) {
                value = "";
            }
            String error;
            // Error priority: a server refusal on this field wins, then local problems of touched
            // fields, and untouched fields show none. A refusal with a null reason still gets
            // text, because problemText falls back to its generic message. REQUIRED is dropped
            // here, so a touched but empty required field shows its help text rather than an
            // error. Example: a touched IBAN with LENGTH shows the length message, while one with
            // REQUIRED shows none.
            if (Intrinsics.d(refusedField, field.getKey())) {
                composerImpl.startReplaceGroup(1987528399);
                BankAccountProblem reason;
                if (refusal != null) {
                    reason = refusal.getReason();
                } else {
                    reason = null;
                }
                error = BankAccountFormKt.problemText(field, reason, value, state.getLookupCountry(), composerImpl, 0);
                composerImpl.endReplaceGroup();
            } else if (BankAccountFormKt.AccountFormScreen$lambda$4(touchedState).contains(field.getKey())) {
                composerImpl.startReplaceGroup(1484124760);
                BankAccountProblem problem = problems.get(field.getKey());
                if (problem == null || problem == BankAccountProblem.REQUIRED) {
                    problem = null;
                }
                error = problem == null ? null
                        : BankAccountFormKt.problemText(field, problem, value, state.getLookupCountry(), composerImpl, 0);
                composerImpl.endReplaceGroup();
            } else {
                composerImpl.startReplaceGroup(1484209389);
                composerImpl.endReplaceGroup();
                error = null;
            }
            composerImpl.startReplaceGroup(1987542162);
            Object focusedRemembered = composerImpl.rememberedValue();
            if (focusedRemembered == empty) {
                // Per-field flag remembered inside the movable group. It starts false and records
                // whether this field has ever had focus.
                focusedRemembered = SnapshotStates.mutableStateOf(Boolean.FALSE, SnapshotPolicy.DEFAULT);
                composerImpl.updateRememberedValue(focusedRemembered);
            }
            MutableState focusedOnce = (MutableState) focusedRemembered;
            composerImpl.endReplaceGroup();
            BankAccountFields bankAccountFields = BankAccountFields.INSTANCE;
            String label = StringResources.U(composerImpl, bankAccountFields.label(field));
            composerImpl.startReplaceGroup(1987548834);
            // The value callback captures the field, the state and the values state, so it is
            // rebuilt when any of them changes.
            boolean valueInputsChanged = composerImpl.changed(valuesState) | composerImpl.changedInstance(field) | composerImpl.changedInstance(state);
            Object valueRemembered = composerImpl.rememberedValue();
            if (valueInputsChanged || valueRemembered == empty) {
                valueRemembered = new AccountValueChange(field, state, valuesState, dismissedState, 0);
                composerImpl.updateRememberedValue(valueRemembered);
            }
            Function1 onValueChange = (Function1) valueRemembered;
            composerImpl.endReplaceGroup();
            String placeholder = bankAccountFields.placeholder(field);
            Object defaultOptions = KeyboardOptions.Companion.getDefault();
            // The uppercase and numeric flags from BankAccountFields choose the capitalization and
            // keyboard type codes passed to the options factory.
            int uppercase = bankAccountFields.isUppercase(field) ? 1 : 0;
            int keyboardType = bankAccountFields.isNumeric(field) ? 3 : 2;
            KeyboardOptions keyboardOptions = unnamed.KeyboardOptionsFactory.of(uppercase, keyboardType, 7, 112);
            composerImpl.startReplaceGroup(1987577532);
            boolean submitChanged = composerImpl.changed(submit);
            Object doneRemembered = composerImpl.rememberedValue();
            // Rebuilding when submit changes keeps the Done action pointing at the newest submit
            // callback.
            if (submitChanged || doneRemembered == empty) {
                doneRemembered = new KeyboardDoneAction(submit, 0);
                composerImpl.updateRememberedValue(doneRemembered);
            }
            Function1 onDone = (Function1) doneRemembered;
            composerImpl.endReplaceGroup();
            KeyboardActions keyboardActions = new KeyboardActions(onDone, null, null, null, null, null);
            // Only fields whose identifier type is exactly "iban" get the grouping transformation.
            // It changes only the display; the value passed to the callbacks stays ungrouped.
            VisualTransformation transformation = Intrinsics.d(field.getIdentifierType(), "iban")
                    ? BankAccountFormKt.IbanGroups : VisualTransformation.Companion.getNone();
            // The requester comes from the map AccountFormScreen builds from the same field list,
            // keyed by field key.
            FocusRequester focusRequester = (FocusRequester) MapsKt.getValue(field.getKey(), focus);
            Modifier focusModifier = androidx.compose.ui.focus.FocusRequesterModifierKt.focusRequester(Modifier.Companion, focusRequester);
            composerImpl.startReplaceGroup(1987585835);
            // The focus callback captures touchedState and the field. focusedOnce is not among the
            // keys because it comes from this same field's group.
            boolean focusInputsChanged = composerImpl.changed(touchedState) | composerImpl.changedInstance(field);
            Object focusChangeRemembered = composerImpl.rememberedValue();
            if (focusInputsChanged || focusChangeRemembered == empty) {
                focusChangeRemembered = (Function1) focusState -> changeFieldFocus(field, focusedOnce, touchedState,
                        (FocusState) focusState);
                composerImpl.updateRememberedValue(focusChangeRemembered);
            }
            Function1 onFocusChanged = (Function1) focusChangeRemembered;
            composerImpl.endReplaceGroup();
            Modifier fieldModifier = androidx.compose.ui.focus.FocusChangedModifierKt.onFocusChanged(focusModifier, onFocusChanged);
            float topSpacing;
            // Only the first field gets the larger top gap (25 instead of 16), and only when no
            // holder input sits above it.
            if (index == 0) {
                BankConfig stateConfig = state.getConfig();
                if ((stateConfig != null ? stateConfig.getReferenceName() : null) == null) {
                    topSpacing = 25.0F;
                } else {
                    topSpacing = 16.0F;
                }
            } else {
                topSpacing = 16.0F;
            }
            BankInputKt.BankInput_Id_Pb_0(label, value, onValueChange, null, false, false, placeholder, error,
                    keyboardOptions, transformation, keyboardActions, fieldModifier, topSpacing, true, false, null,
                    composerImpl, 0, 3072, 49208);
            // Below each input goes either the error, styled as an error, or the field's help
            // text. The two branches use separate group keys even though both call FieldMessage.
            if (error != null) {
                composerImpl.startReplaceGroup(1987598995);
                BankAccountFormKt.FieldMessage(error, true, composerImpl, 48, 0);
            } else {
                composerImpl.startReplaceGroup(1987600331);
                BankAccountFormKt.FieldMessage(StringResources.U(composerImpl, bankAccountFields.help(field)), false,
                        composerImpl, 0, 2);
            }
            composerImpl.endReplaceGroup();
            composerImpl.endMovableGroup();
            index = nextIndex;
        }
        composerImpl.endReplaceGroup();
        // When sign-in is offered, the footer is a link to the picker that is disabled while busy.
        // The method returns right after closing that group, so the note below is not drawn.
        if ($state.getOffersSignIn()) {
            composerImpl.startReplaceGroup(-210535514);
            String signInText = StringResources.U(composerImpl, R.string.didit_bank_account_sign_in_instead);
            boolean enabled = !$busy;
            BankActions actions = $actions;
            composerImpl.startReplaceGroup(-210532508);
            boolean actionsChanged = composerImpl.changedInstance(actions);
            Object pickerRemembered = composerImpl.rememberedValue();
            // The method reference is rebuilt when the actions instance changes, so goToPicker is
            // never called on an old receiver.
            if (actionsChanged || pickerRemembered == empty) {
                pickerRemembered = new BankAccountFormKt$AccountFormScreen$1$3$1(actions);
                composerImpl.updateRememberedValue(pickerRemembered);
            }
            KFunction goToPicker = (KFunction) pickerRemembered;
            composerImpl.endReplaceGroup();
            BankComponentsKt.BankLink(signInText, enabled, (Callback2) goToPicker, composerImpl, 0, 0);
            composerImpl.endReplaceGroup();
            return;
        }
        // Without sign-in, the footer is a note with a clock icon instead.
        composerImpl.startReplaceGroup(-210531326);
        BankComponentsKt.BankTextNote_EUb7tLY(StringResources.U(composerImpl, R.string.didit_bank_account_seconds_note),
                0.0F, R.drawable.didit_ic_location_clock, null, null, composerImpl, 0, 26);
        composerImpl.endReplaceGroup();
    }

    @Override
    public Object invoke(Object o, Object o2, Object o3) {
        // Unpacks the generic arguments; the changed flags arrive as a Number.
        invoke((ColumnScope) o, (Composer) o2, ((Number) o3).intValue());
        return Unit.INSTANCE;
    }
}
