/*
 * Builds the two account screens of the bank step and the helpers they share. AccountFormScreen
 * keeps the entered values, touched field keys, dismissed server error and focus requesters in
 * remembered state tied to the account field list. It computes local problems and whether
 * submission is allowed, then hands all of this to the column content lambda together with a
 * submit callback. That callback either reveals problems and focuses the first bad field, or
 * passes the non-empty values to BankActions.reviewAccount. AccountConfirmScreen shows the masked
 * account and the ownership checks, with submit and edit buttons bound to BankActions.
 * FieldMessage, problemText and the IBAN transformation render messages and grouped text, while
 * the static accessors and entry methods let the content lambda share state and let the composer
 * restart each screen.
 */
package me.didit.sdk.features.bank.ui;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Unit;

import me.didit.sdk.R;
import me.didit.sdk.core.utils.CountryUtils;
import me.didit.sdk.features.bank.BankAccountField;
import me.didit.sdk.features.bank.BankAccountFields;
import me.didit.sdk.features.bank.BankAccountProblem;
import me.didit.sdk.features.bank.BankAccountSubmitError;
import me.didit.sdk.features.bank.BankConfig;
import me.didit.sdk.features.bank.BankModel;
import me.didit.sdk.features.bank.BankScopes;
import me.didit.sdk.features.bank.BankState;
import me.didit.sdk.ui.theme.DiditColors;
import me.didit.sdk.ui.theme.ThemeManager;

import androidx.compose.ui.text.AnnotatedString;
import unnamed.BankScreenRestart;
import unnamed.Callback2;
import unnamed.CollectionOperations;
import unnamed.CollectionUtils;
import androidx.compose.foundation.layout.ColumnScope;
import unnamed.ComposableLambdas;
import androidx.compose.runtime.Composer;
import unnamed.ComposerCompanion;
import androidx.compose.runtime.ComposerImpl;
import unnamed.DpUnits;
import kotlin.collections.EmptySet;
import unnamed.EnumEntriesFactory;
import unnamed.FieldMessageRestart;
import androidx.compose.ui.focus.FocusRequester;
import unnamed.FontWeightRef;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReferenceImpl;
import unnamed.HashCombineKt;
import unnamed.IndexedLambdas;
import kotlin.reflect.KFunction;
import unnamed.MapsKt;
import androidx.compose.ui.Modifier;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.text.input.OffsetMapping;
import androidx.compose.runtime.ScopeUpdateScope;
import unnamed.ChangedFlags;
import unnamed.SemanticsModifiers;
import unnamed.SemanticsProps;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import unnamed.SnapshotPolicy;
import unnamed.SnapshotStates;
import unnamed.StringResources;
import unnamed.TextComposable;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.input.TransformedText;
import unnamed.Unreachable;
import androidx.compose.ui.text.input.VisualTransformation;

public final class BankAccountFormKt {
    /**
     * Display-only transformation for IBAN inputs; for each new text it calls
     * ibanVisualTransformation.
     */
    static final VisualTransformation IbanGroups = text -> ibanVisualTransformation(text);

    /**
     * Confirmation screen shown before the account is sent. It reads everything from the state
     * passed in and remembers only the two action references.
     */
    public static final void AccountConfirmScreen(ColumnScope columnScope, BankState bankState, BankActions bankActions,
            Composer composer, int changed) {
        columnScope.getClass();
        bankState.getClass();
        bankActions.getClass();
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(-1113478971);
        int dirty;
        // When the caller leaves a parameter's change state open, the parameter is compared with
        // the previous composition and the result is merged into dirty. bankActions is compared by
        // equality or by identity, depending on a flag from the caller.
        if ((changed & 6) == 0) {
            dirty = (composerImpl.changed(columnScope) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composerImpl.changedInstance(bankState) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= ((changed & 0x200) == 0 ? composerImpl.changed(bankActions) : composerImpl.changedInstance(bankActions)) ? 256 : 128;
        }
        // The body is skipped only when no parameter changed and the composer allows skipping.
        if ((dirty & 0x93) == 146 && composerImpl.getSkipping()) {
            composerImpl.skipToGroupEnd();
        } else {
            String title = StringResources.U(composerImpl, R.string.didit_bank_account_confirm_title);
            String description = StringResources.U(composerImpl, R.string.didit_bank_account_confirm_description);
            BankNote bankNote = new BankNote(StringResources.U(composerImpl, R.string.didit_bank_account_confirm_note),
                    R.drawable.didit_ic_bank_lock);
            String submitText = StringResources.U(composerImpl, R.string.didit_bank_account_submit);
            boolean submitting = bankState.isSubmitting();
            composerImpl.startReplaceGroup(277689760);
            int actionsBits = dirty & 0x380;
            int actionsChangedValue = 1;
            // The submit reference is rebuilt when bankActions changed, either as the caller
            // reported or as a fresh identity check finds.
            int submitInvalid = actionsBits != 256 && ((dirty & 0x200) == 0 || !composerImpl.changedInstance(bankActions)) ? 0 : 1;
            Object submitRemembered = composerImpl.rememberedValue();
            Object empty = ComposerCompanion.a;
            if (submitInvalid != 0 || submitRemembered == empty) {
                final class SubmitAccountReference extends FunctionReferenceImpl implements Callback2 {
                    public SubmitAccountReference(Object obj) {
                        super(0, obj, BankActions.class, "submitAccount", "submitAccount()V", 0);
                    }

                    public final void invokeTarget() {
                        ((BankActions) receiver).submitAccount();
                    }

                    @Override
                    public Object invoke() {
                        invokeTarget();
                        return Unit.INSTANCE;
                    }
                }
                submitRemembered = new SubmitAccountReference(bankActions);
                composerImpl.updateRememberedValue(submitRemembered);
            }
            KFunction submitFunction = (KFunction) submitRemembered;
            composerImpl.endReplaceGroup();
            Callback2 onSubmit = (Callback2) submitFunction;
            // The submit button carries the submitting flag from the state, so it reflects a
            // request already in progress.
            BankButton submitButton = new BankButton(submitText, true, submitting, false, 0.0F, onSubmit::invoke, 24, null);
            String editText = StringResources.U(composerImpl, R.string.didit_bank_account_edit);
            composerImpl.startReplaceGroup(277693758);
            int editInvalid = actionsBits != 256 && ((dirty & 0x200) == 0 || !composerImpl.changedInstance(bankActions)) ? 0
                    : actionsChangedValue;
            Object editRemembered = composerImpl.rememberedValue();
            if (editInvalid != 0 || editRemembered == empty) {
                final class EditAccountReference extends FunctionReferenceImpl implements Callback2 {
                    public EditAccountReference(Object obj) {
                        super(0, obj, BankActions.class, "editAccount", "editAccount()V", 0);
                    }

                    public final void invokeTarget() {
                        ((BankActions) receiver).editAccount();
                    }

                    @Override
                    public Object invoke() {
                        invokeTarget();
                        return Unit.INSTANCE;
                    }
                }
                editRemembered = new EditAccountReference(bankActions);
                composerImpl.updateRememberedValue(editRemembered);
            }
            BankButton[] bankButtonArr = new BankButton[2];
            bankButtonArr[0] = submitButton;
            KFunction editFunction = (KFunction) editRemembered;
            composerImpl.endReplaceGroup();
            Callback2 onEdit = (Callback2) editFunction;
            // The edit button calls editAccount and always receives false in the slot where the
            // submit button gets the submitting flag.
            bankButtonArr[1] = new BankButton(editText, false, false, false, 0.0F, onEdit::invoke, 28, null);
            BankComponentsKt.BankColumnScreen(columnScope, title, description, bankNote,
                    EnumEntriesFactory.listOf(bankButtonArr), false, null, false, null, false, null,
                    ComposableLambdas.rememberComposableLambda(1965240809, new Function3() {
                public final void invoke(ColumnScope scope, Composer content, int contentChanged) {
                    scope.getClass();
                    // The content body is skipped when nothing changed and skipping is allowed.
                    if ((contentChanged & 0x11) == 16) {
                        ComposerImpl skipComposer = (ComposerImpl) content;
                        if (skipComposer.getSkipping()) {
                            skipComposer.skipToGroupEnd();
                            return;
                        }
                    }
                    BankComponentsKt.BankSectionLabel_DzVHIIc(
                            StringResources.U(content, R.string.didit_bank_account_confirm_label), 0.0F, null, null,
                            content, 0, 14);
                    BankAccountFields bankAccountFields = BankAccountFields.INSTANCE;
                    // The row shows the masked form of the saved values. It is labelled with the
                    // account field's label when accountField finds one, and with null otherwise.
                    String masked = bankAccountFields.masked(bankState.getAccountFields(),
                            bankState.getAccountValues());
                    Function2 leadingContent = ComposableSingletons$BankAccountFormKt.INSTANCE
                            .getLambda_2$sdk_core_release();
                    BankAccountField accountField = bankAccountFields.accountField(bankState.getAccountFields());
                    ComposerImpl contentComposer = (ComposerImpl) content;
                    contentComposer.startReplaceGroup(-1045080132);
                    String accountLabel = accountField == null ? null
                            : StringResources.U(contentComposer, bankAccountFields.label(accountField));
                    contentComposer.endReplaceGroup();
                    BankComponentsKt.BankRow_Vmd5ePE(masked, leadingContent, accountLabel, null, null, false, false,
                            false, false, false, 0.0F, false, null, null, false, null, contentComposer, 48, 0, 65528);
                    BankComponentsKt.BankSectionLabel_DzVHIIc(
                            StringResources.U(contentComposer, R.string.didit_bank_account_confirm_check_label),
                            20.0F, null, null, contentComposer, 48, 12);
                    BankModel model = BankModel.INSTANCE;
                    BankConfig config = bankState.getConfig();
                    BankScopes scopes;
                    // A missing config or missing scopes fall back to a new BankScopes, so
                    // ownershipScopes never receives null.
                    if (config == null || (scopes = config.getScopes()) == null) {
                        scopes = new BankScopes();
                    }
                    BankStepViewKtKt.BankScopeRows(model.ownershipScopes(scopes), contentComposer, 0);
                    // Only a Failed error shows the failure message here; an Invalid error is
                    // shown next to its field by the form screen instead.
                    if (bankState.getAccountError() instanceof BankAccountSubmitError.Failed) {
                        BankAccountFormKt.FieldMessage(
                                StringResources.U(contentComposer, R.string.didit_bank_account_failed), true,
                                contentComposer, 48, 0);
                    }
                }

                @Override
                public Object invoke(Object o, Object o2, Object o3) {
                    invoke((ColumnScope) o, (Composer) o2, ((Number) o3).intValue());
                    return Unit.INSTANCE;
                }
            }, composerImpl), composerImpl, dirty & 0xe, 48, 1008);
        }
        // Registers a restart object holding the same arguments, so this screen can be recomposed
        // on its own.
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new BankScreenRestart(columnScope, bankState, bankActions, changed, 1));
        }
    }

    private static final Unit accountConfirmScreenEntry$lambda$41(ColumnScope columnScope, BankState bankState,
            BankActions bankActions, int changed, Composer composer, int ignoredChanged) {
        // Restart entry: runs the screen again with its original arguments, passing the caller's
        // flags with the lowest bit set through ChangedFlags.J.
        AccountConfirmScreen(columnScope, bankState, bankActions, composer, ChangedFlags.J(changed | 1));
        return Unit.INSTANCE;
    }

    public static final void AccountFormScreen(ColumnScope columnScope, BankState bankState, BankActions bankActions,
            Composer composer, int changed) {
        androidx.compose.runtime.SnapshotMutationPolicy policy = SnapshotPolicy.DEFAULT;
        columnScope.getClass();
        bankState.getClass();
        bankActions.getClass();
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(-1594618045);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composerImpl.changed(columnScope) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        int minCapacity = 16;
        if ((changed & 0x30) == 0) {
            dirty |= composerImpl.changedInstance(bankState) ? 32 : 16;
        }
        // Same parameter change tracking as AccountConfirmScreen; fullDirty also holds the result
        // for bankActions.
        int fullDirty = (changed & 0x180) == 0
                ? dirty | (((changed & 0x200) == 0 ? composerImpl.changed(bankActions) : composerImpl.changedInstance(bankActions)) ? 256
                        : 128)
                : dirty;
        // The body is skipped only when no parameter changed and the composer allows skipping.
        if ((fullDirty & 0x93) == 146 && composerImpl.getSkipping()) {
            composerImpl.skipToGroupEnd();
        } else {
            // Values, touched set and focus requesters are remembered with the field list as key.
            // When the list changes by equality, the values are seeded again from the state's
            // saved values, the touched set resets to empty, and every key gets a new requester.
            List accountFields = bankState.getAccountFields();
            composerImpl.startReplaceGroup(1129742122);
            boolean valuesKeyChanged = composerImpl.changed(accountFields);
            Object valuesRemembered = composerImpl.rememberedValue();
            Object empty = ComposerCompanion.a;
            if (valuesKeyChanged || valuesRemembered == empty) {
                valuesRemembered = SnapshotStates.mutableStateOf(bankState.getAccountValues(), policy);
                composerImpl.updateRememberedValue(valuesRemembered);
            }
            MutableState valuesState = (MutableState) valuesRemembered;
            composerImpl.endReplaceGroup();
            composerImpl.startReplaceGroup(1129746857);
            boolean touchedKeyChanged = composerImpl.changed(accountFields);
            Object touchedRemembered = composerImpl.rememberedValue();
            if (touchedKeyChanged || touchedRemembered == empty) {
                touchedRemembered = SnapshotStates.mutableStateOf(EmptySet.INSTANCE, policy);
                composerImpl.updateRememberedValue(touchedRemembered);
            }
            MutableState touchedState = (MutableState) touchedRemembered;
            // The dismissed error is remembered with no key, so it survives a change of fields; it
            // starts as null.
            Object dismissedRemembered = HashCombineKt.nextGroupValue(1129751596, composerImpl, false);
            if (dismissedRemembered == empty) {
                dismissedRemembered = SnapshotStates.mutableStateOf(null, policy);
                composerImpl.updateRememberedValue(dismissedRemembered);
            }
            MutableState dismissedState = (MutableState) dismissedRemembered;
            composerImpl.endReplaceGroup();
            composerImpl.startReplaceGroup(1129754006);
            boolean focusKeyChanged = composerImpl.changed(accountFields);
            Object focusRemembered = composerImpl.rememberedValue();
            if (focusKeyChanged || focusRemembered == empty) {
                // Capacity comes from mapCapacity for the field count, raised to at least 16. The
                // map keeps field order with one requester per key, and if a key repeats, the
                // later field's requester replaces the earlier one.
                int focusSize = MapsKt.mapCapacity(CollectionUtils.collectionSizeOrDefault(accountFields));
                int focusCapacity = focusSize < 16 ? 16 : focusSize;
                LinkedHashMap focusMap = new LinkedHashMap<>(focusCapacity);
                focusRemembered = focusMap;
                Iterator iterator = accountFields.iterator();
                while (iterator.hasNext()) {
                    focusMap.put(((BankAccountField) iterator.next()).getKey(), new FocusRequester());
                }
                composerImpl.updateRememberedValue(focusRemembered);
            }
            Map focusRequesters = (Map) focusRemembered;
            composerImpl.endReplaceGroup();
            // Problems are computed again on every composition from the current values, so they
            // follow each keystroke. Missing values are checked as empty text, and if a key
            // repeats, the later field's result wins.
            int problemSize = MapsKt.mapCapacity(CollectionUtils.collectionSizeOrDefault(accountFields));
            int problemCapacity = problemSize >= 16 ? problemSize : minCapacity;
            LinkedHashMap problems = new LinkedHashMap<>(problemCapacity);
            for (BankAccountField bankAccountField : (List<BankAccountField>) accountFields) {
                String key = bankAccountField.getKey();
                BankAccountFields bankAccountFields = BankAccountFields.INSTANCE;
                String value = (String) AccountFormScreen$lambda$1(valuesState).get(bankAccountField.getKey());
                problems.put(key, bankAccountFields.problem(bankAccountField, value == null ? "" : value));
            }
            BankAccountSubmitError accountError = bankState.getAccountError();
            // An error already answered by an edit is not shown again
            if (accountError == null || accountError == AccountFormScreen$lambda$7(dismissedState)) {
                accountError = null;
            }
            // Only an Invalid error names a refused field; every other error type leaves
            // refusedField null.
            BankAccountSubmitError.Invalid invalid;
            if (accountError instanceof BankAccountSubmitError.Invalid) {
                invalid = (BankAccountSubmitError.Invalid) accountError;
            } else {
                invalid = null;
            }
            String refusedField;
            if (invalid != null) {
                refusedField = invalid.getField();
                // An Invalid error with no field is pinned to the first field so its message still
                // shows. With no fields at all, no field is refused.
                if (refusedField == null) {
                    BankAccountField firstField = (BankAccountField) CollectionOperations.firstOrNull(accountFields);
                    if (firstField != null) {
                        refusedField = firstField.getKey();
                    } else {
                        refusedField = null;
                    }
                }
            } else {
                refusedField = null;
            }
            boolean canSubmit;
            // canSubmit is true only when there is at least one field and every required field has
            // non-empty text; optional fields and local problems do not count. Example: an IBAN
            // field (required) and a reference field (optional) with values {IBAN: ""} give false.
            // Typing any IBAN character gives true, even if the format is still wrong.
            decided: {
                missingRequired: {
                    if (!accountFields.isEmpty()) {
                        if (!accountFields.isEmpty()) {
                            for (BankAccountField requiredField : (List<BankAccountField>) accountFields) {
                                if (requiredField.getRequired()) {
                                    String value = (String) AccountFormScreen$lambda$1(valuesState)
                                            .get(requiredField.getKey());
                                    if (value == null) {
                                        value = "";
                                    }
                                    if (value.length() > 0) {
                                        continue;
                                    }
                                    break missingRequired;
                                }
                            }
                        }
                        canSubmit = true;
                        break decided;
                    }
                }
                canSubmit = false;
            }
            boolean busy;
            // busy covers starting, submitting and cancelling; any one of them disables the button
            // and turns the callback into a no-op.
            if (!bankState.isStarting() && !bankState.isSubmitting() && !bankState.isCancelling()) {
                busy = false;
            } else {
                busy = true;
            }
            composerImpl.startReplaceGroup(1129775029);
            // The submit callback captures plain copies of canSubmit and busy and reads the other
            // inputs directly, so every one of them is a key here. Leaving one out would let an
            // old callback act on stale flags or an old field list.
            boolean inputsChanged = composerImpl.changed(canSubmit) | composerImpl.changed(busy) | composerImpl.changedInstance(accountFields)
                    | composerImpl.changedInstance(problems) | composerImpl.changed(touchedState) | composerImpl.changedInstance(focusRequesters);
            // A change to bankActions, as reported by the caller or found by identity, also
            // rebuilds the callback.
            boolean submitInvalid = ((fullDirty & 0x380) == 256 || (fullDirty & 0x200) != 0 && composerImpl.changedInstance(bankActions))
                    | inputsChanged | composerImpl.changed(valuesState);
            Object submitRemembered = composerImpl.rememberedValue();
            if (submitInvalid || submitRemembered == empty) {
                List fieldList = accountFields;
                boolean busyNow = busy;
                boolean canSubmitNow = canSubmit;
                submitRemembered = (Callback2) () -> AccountFormScreen$lambda$19$lambda$18(canSubmitNow, busyNow,
                        fieldList, focusRequesters, bankActions, problems, touchedState, valuesState);
                composerImpl.updateRememberedValue(submitRemembered);
            }
            Callback2 callback2 = (Callback2) submitRemembered;
            composerImpl.endReplaceGroup();
            String title = StringResources.U(composerImpl, R.string.didit_bank_account_title);
            String description = StringResources.U(composerImpl, R.string.didit_bank_account_description);
            BankNote bankNote = new BankNote(StringResources.U(composerImpl, R.string.didit_bank_account_form_note),
                    R.drawable.didit_ic_bank_lock);
            // The button is enabled under the same condition the callback checks, and the keyboard
            // Done action in the content uses the same callback.
            boolean enabled = canSubmit && !busy;
            // The column content is the AccountFormScreen$1 lambda, built with every value
            // computed above; it draws the inputs and writes back into the shared states.
            BankComponentsKt.BankColumnScreen(columnScope, title, description, bankNote,
                    EnumEntriesFactory.listOf(new BankButton(StringResources.U(composerImpl, R.string.didit_bank_account_submit),
                    true, false, enabled, 0.0F, callback2::invoke, 20, null)), false, null, false, null, false, null,
                    ComposableLambdas.rememberComposableLambda(-862996321,
                    new BankAccountFormKt$AccountFormScreen$1(bankState, accountFields, busy, bankActions, refusedField,
                    invalid, problems, valuesState, callback2, focusRequesters, touchedState, dismissedState),
                    composerImpl), composerImpl, fullDirty & 0xe, 48, 1008);
        }
        // Registers a restart object holding the same arguments, so the form can be recomposed on
        // its own.
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new BankScreenRestart(columnScope, bankState, bankActions, changed, 0));
        }
    }

    /**
     * Accessors for the snapshot states, visible in the package so the content lambda reads and
     * writes the same objects; a read during composition subscribes that scope to later changes.
     */
    static final Map<String, String> AccountFormScreen$lambda$1(MutableState valuesState) {
        return (Map) valuesState.getValue();
    }

    /**
     * Submit logic shared by the button and the keyboard Done action. It does nothing unless
     * canSubmit is true and busy is false. Otherwise the loop finds the first field, in list
     * order, whose problem is non-null.
     */
    private static final Unit AccountFormScreen$lambda$19$lambda$18(boolean canSubmit, boolean busy, List fields,
            Map focusRequesters, BankActions bankActions, Map problems, MutableState touchedState,
            MutableState valuesState) {
        if (canSubmit && !busy) {
            Iterator iterator = fields.iterator();
            Object candidate;
            do {
                if (!iterator.hasNext()) {
                    candidate = null;
                    break;
                }
                candidate = iterator.next();
            } while (problems.get(((BankAccountField) candidate).getKey()) == null);
            BankAccountField firstInvalid = (BankAccountField) candidate;
            if (firstInvalid != null) {
                // Show every field's problem and move focus to the first invalid one
                ArrayList keys = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(fields));
                Iterator keyIterator = fields.iterator();
                while (keyIterator.hasNext()) {
                    keys.add(((BankAccountField) keyIterator.next()).getKey());
                }
                // Marking every key touched makes every field's local problem visible at once, not
                // only the problem of the field that gets focus.
                AccountFormScreen$lambda$5(touchedState, CollectionOperations.toSet(keys));
                FocusRequester focusRequester = (FocusRequester) focusRequesters.get(firstInvalid.getKey());
                // If the key has no requester in the map, focus is not moved.
                if (focusRequester != null) {
                    focusRequester.requestFocus();
                }
                return Unit.INSTANCE;
            }
            // With no problems left, only non-empty values go to reviewAccount, in the values
            // map's order. Example: {iban: "1234", ref: ""} sends only the iban entry.
            Map<String, String> values = AccountFormScreen$lambda$1(valuesState);
            AbstractMap filledValues = new LinkedHashMap<>();
            for (Map.Entry entry : values.entrySet()) {
                if (((String) entry.getValue()).length() > 0) {
                    filledValues.put(entry.getKey(), entry.getValue());
                }
            }
            bankActions.reviewAccount(filledValues);
            return Unit.INSTANCE;
        }
        return Unit.INSTANCE;
    }

    static final void AccountFormScreen$lambda$2(MutableState valuesState, Map<String, String> map) {
        valuesState.setValue(map);
    }

    private static final Unit AccountFormScreen$lambda$20(ColumnScope columnScope, BankState bankState,
            BankActions bankActions, int changed, Composer composer, int ignoredChanged) {
        AccountFormScreen(columnScope, bankState, bankActions, composer, ChangedFlags.J(changed | 1));
        return Unit.INSTANCE;
    }

    static final Set<String> AccountFormScreen$lambda$4(MutableState touchedState) {
        return (Set) touchedState.getValue();
    }

    static final void AccountFormScreen$lambda$5(MutableState touchedState, Set<String> set) {
        touchedState.setValue(set);
    }

    private static final BankAccountSubmitError AccountFormScreen$lambda$7(MutableState dismissedState) {
        return (BankAccountSubmitError) dismissedState.getValue();
    }

    static final void AccountFormScreen$lambda$8(MutableState dismissedState,
            BankAccountSubmitError bankAccountSubmitError) {
        dismissedState.setValue(bankAccountSubmitError);
    }

    /**
     * Message line under an input, drawn in the error color when isError is set and in the theme's
     * surface color otherwise.
     */
    public static final void FieldMessage(String str, boolean isError, Composer composer, int changed, int defaults) {
        str.getClass();
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(-1836380374);
        int dirty;
        // A set bit in defaults marks an argument as omitted: bit 1 for the text and bit 2 for
        // isError. An omitted isError is treated as false in the body.
        if ((defaults & 1) != 0) {
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            dirty = changed | (composerImpl.changed(str) ? 4 : 2);
        } else {
            dirty = changed;
        }
        int errorDefaulted = defaults & 2;
        if (errorDefaulted != 0) {
            dirty |= 0x30;
        } else if ((changed & 0x30) == 0) {
            dirty |= composerImpl.changed(isError) ? 32 : 16;
        }
        // The body is skipped when neither argument changed and the composer allows skipping.
        if ((dirty & 0x13) == 18 && composerImpl.getSkipping()) {
            composerImpl.skipToGroupEnd();
        } else {
            if (errorDefaulted != 0) {
                isError = false;
            }
            TextStyle boardText = BankComponentsKt.boardText_mDbLjjM(DpUnits.fromInt(12), DpUnits.fromInt(17),
                    DpUnits.fromDouble(-0.2), FontWeightRef.STANDARD);
            long color = isError ? DiditColors.INSTANCE.getError_0d7_KjU() : ThemeManager.INSTANCE.getSurface1_0d7_KjU();
            Modifier semantics = Modifier.Companion;
            Modifier padded = unnamed.LayoutModifiers.paddingEdges(semantics, 0.0F, 8.0F, 0.0F, 0.0F, 13);
            composerImpl.startReplaceGroup(2137986794);
            // Only error messages get an extra semantics modifier, built from a properties lambda
            // that is remembered once; help text stays plain.
            if (isError) {
                composerImpl.startReplaceGroup(2137987710);
                Object remembered = composerImpl.rememberedValue();
                if (remembered == ComposerCompanion.a) {
                    remembered = new IndexedLambdas(10);
                    composerImpl.updateRememberedValue(remembered);
                }
                Function1 properties = (Function1) remembered;
                composerImpl.endReplaceGroup();
                semantics = SemanticsModifiers.semantics(semantics, false, properties);
            }
            composerImpl.endReplaceGroup();
            // The padding is applied before the semantics modifier, and only the text argument's
            // change bits are passed on.
            TextComposable.text(str, padded.then(semantics), color, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, boardText,
                    composerImpl, dirty & 0xe, 0, 65528);
        }
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new FieldMessageRestart(str, isError, changed, defaults, 0));
        }
    }

    /**
     * Marks the receiver as a live region through SemanticsProps.liveRegion, so screen readers can
     * announce text that changes.
     */
    private static final Unit fieldMessageSemantics$lambda(SemanticsPropertyReceiver receiver) {
        receiver.getClass();
        SemanticsProps.liveRegion(receiver, 0);
        return Unit.INSTANCE;
    }

    private static final Unit fieldMessageEntry$lambda$26$lambda$25(String str, boolean isError, int changed,
            int defaults, Composer composer, int ignoredChanged) {
        FieldMessage(str, isError, composer, ChangedFlags.J(changed | 1), defaults);
        return Unit.INSTANCE;
    }

    private static final TransformedText ibanVisualTransformation$lambda$30$lambda$29(AnnotatedString text) {
        text.getClass();
        // Returns the text from BankAccountFields.ibanGroups with no styles, plus a mapping
        // between raw and grouped cursor positions.
        return new TransformedText(new AnnotatedString(BankAccountFields.INSTANCE.ibanGroups(text.getText()), kotlin.collections.CollectionsKt.emptyList(), kotlin.collections.CollectionsKt.emptyList()),
                new OffsetMapping() {
            // One space follows every complete group of four characters
            @Override
            public int originalToTransformed(int offset) {
                // A raw offset gains one space for each full group before it; an offset right
                // after a group's fourth character still counts as inside that group. Example: 0
                // stays 0, 4 stays 4, and 5 becomes 6.
                int previous = offset - 1;
                return (previous < 0 ? 0 : previous) / 4 + offset;
            }

            @Override
            public int transformedToOriginal(int offset) {
                // Every five displayed characters hold one space, so integer division by 5 removes
                // them. Example: 6 maps to 5, and 5, the position just after the space, maps to 4.
                return offset - offset / 5;
            }
        });
    }

    /**
     * Public static methods that forward to the private lambda bodies, so code outside this class
     * can call them.
     */
    public static Unit fieldMessageSemantics(SemanticsPropertyReceiver receiver) {
        return fieldMessageSemantics$lambda(receiver);
    }

    public static Unit accountFormScreenEntry(ColumnScope columnScope, BankState bankState, BankActions bankActions,
            int changed, Composer composer, int ignoredChanged) {
        return AccountFormScreen$lambda$20(columnScope, bankState, bankActions, changed, composer, ignoredChanged);
    }

    public static TransformedText ibanVisualTransformation(AnnotatedString text) {
        return ibanVisualTransformation$lambda$30$lambda$29(text);
    }

    public static Unit fieldMessageEntry(String str, boolean isError, int changed, int defaults, Composer composer,
            int ignoredChanged) {
        return fieldMessageEntry$lambda$26$lambda$25(str, isError, changed, defaults, composer, ignoredChanged);
    }

    public static Unit accountConfirmScreenEntry(ColumnScope columnScope, BankState bankState,
            BankActions bankActions, int changed, Composer composer, int ignoredChanged) {
        return accountConfirmScreenEntry$lambda$41(columnScope, bankState, bankActions, changed, composer,
                ignoredChanged);
    }

    /**
     * Turns a problem into message text, starting from the generic invalid message. Any case
     * without enough data for a specific message keeps that default, and a null problem maps to
     * branch -1, which does the same.
     */
    static final String problemText(BankAccountField bankAccountField, BankAccountProblem bankAccountProblem,
            String str, String str2, Composer composer, int changed) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startReplaceGroup(443782602);
        Integer minLength = bankAccountField.getMinLength();
        Integer maxLength = bankAccountField.getMaxLength();
        String text = StringResources.U(composerImpl, R.string.didit_bank_account_invalid);
        int branch;
        if (bankAccountProblem == null) {
            branch = -1;
        } else {
            branch = WhenMappings.$EnumSwitchMapping$0[bankAccountProblem.ordinal()];
        }
        switch (branch) {
            case 1:
                composerImpl.startReplaceGroup(-594076965);
                text = StringResources.U(composerImpl, R.string.didit_bank_account_error_required);
                composerImpl.endReplaceGroup();
                break;
            case 2: {
                composerImpl.startReplaceGroup(-1236410988);
                // Each branch confirms the charset name with equals after the hash test, so only
                // exactly "letters", "alphanumeric" or "digits" pick a specific message. A null or
                // any other charset keeps the default.
                String charset = bankAccountField.getCharset();
                if (charset != null) {
                    int hashCode = charset.hashCode();
                    if (hashCode != -1331909402) {
                        if (hashCode != -1144011793) {
                            if (hashCode == 68378893 && charset.equals("letters")) {
                                composerImpl.startReplaceGroup(-594065222);
                                text = StringResources.U(composerImpl, R.string.didit_bank_account_error_letters);
                                composerImpl.endReplaceGroup();
                            } else {
                                composerImpl.startReplaceGroup(-594062776);
                                composerImpl.endReplaceGroup();
                            }
                        } else if (charset.equals("alphanumeric")) {
                            composerImpl.startReplaceGroup(-594068545);
                            text = StringResources.U(composerImpl, R.string.didit_bank_account_error_alphanumeric);
                            composerImpl.endReplaceGroup();
                        } else {
                            composerImpl.startReplaceGroup(-594062776);
                            composerImpl.endReplaceGroup();
                        }
                    } else if (charset.equals("digits")) {
                        composerImpl.startReplaceGroup(-594071847);
                        text = StringResources.U(composerImpl, R.string.didit_bank_account_error_digits);
                        composerImpl.endReplaceGroup();
                    } else {
                        composerImpl.startReplaceGroup(-594062776);
                        composerImpl.endReplaceGroup();
                    }
                } else {
                    composerImpl.startReplaceGroup(-594062776);
                    composerImpl.endReplaceGroup();
                }
                composerImpl.endReplaceGroup();
                break;
            }
            case 3:
                composerImpl.startReplaceGroup(-594060425);
                // A known prefix wins over the lookup country, and CountryUtils turns the country
                // code in str2 into a display name. With neither, the default stays.
                if (bankAccountField.getPrefix() != null) {
                    composerImpl.startReplaceGroup(-594059257);
                    text = StringResources.T(R.string.didit_bank_account_error_prefix,
                            new Object[] { bankAccountField.getPrefix() }, composerImpl);
                    composerImpl.endReplaceGroup();
                } else if (str2 != null) {
                    composerImpl.startReplaceGroup(-594055968);
                    text = StringResources.T(R.string.didit_bank_account_error_country,
                            new Object[] { CountryUtils.INSTANCE.getCountryName(str2) }, composerImpl);
                    composerImpl.endReplaceGroup();
                } else {
                    composerImpl.startReplaceGroup(-594052344);
                    composerImpl.endReplaceGroup();
                }
                composerImpl.endReplaceGroup();
                break;
            case 4:
                composerImpl.startReplaceGroup(-594050106);
                // Example: min 10 and max 10 give the exact-length message, and min 8 with max 34
                // give the range message. Only min 8 with a 5-character value gives too short, and
                // only max 11 with 12 characters gives too long. A min alone with a long enough
                // value keeps the default.
                if (minLength != null && minLength.equals(maxLength)) {
                    composerImpl.startReplaceGroup(-594048988);
                    text = StringResources.T(R.string.didit_bank_account_error_length_exact,
                            new Object[] { minLength }, composerImpl);
                    composerImpl.endReplaceGroup();
                } else if (minLength != null && maxLength != null) {
                    composerImpl.startReplaceGroup(-594045463);
                    text = StringResources.T(R.string.didit_bank_account_error_length_range,
                            new Object[] { minLength, maxLength }, composerImpl);
                    composerImpl.endReplaceGroup();
                } else if (minLength != null && str.length() < minLength.intValue()) {
                    composerImpl.startReplaceGroup(-594041572);
                    text = StringResources.U(composerImpl, R.string.didit_bank_account_error_too_short);
                    composerImpl.endReplaceGroup();
                } else if (maxLength != null && str.length() > maxLength.intValue()) {
                    composerImpl.startReplaceGroup(-594038085);
                    text = StringResources.U(composerImpl, R.string.didit_bank_account_error_too_long);
                    composerImpl.endReplaceGroup();
                } else {
                    composerImpl.startReplaceGroup(-594035608);
                    composerImpl.endReplaceGroup();
                }
                composerImpl.endReplaceGroup();
                break;
            case 5:
                composerImpl.startReplaceGroup(-594033733);
                text = StringResources.U(composerImpl, R.string.didit_bank_account_error_checksum);
                composerImpl.endReplaceGroup();
                break;
            // Branch 0, for unmapped ordinals, and branch -1, for a null problem, keep the generic
            // text.
            default:
                composerImpl.startReplaceGroup(-594028824);
                composerImpl.endReplaceGroup();
                break;
        }
        composerImpl.endReplaceGroup();
        return text;
    }

    /**
     * Maps each BankAccountProblem ordinal to case numbers 1 to 5 of problemText's switch. Slots
     * that are never set stay 0 and reach the default branch. A constant missing at runtime raises
     * NoSuchFieldError, which is caught so its slot also stays 0.
     */
    public static final class WhenMappings {
        public static final int[] $EnumSwitchMapping$0;

        static {
            int[] iArr = new int[BankAccountProblem.values().length];
            try {
                iArr[BankAccountProblem.REQUIRED.ordinal()] = 1;
            } catch (NoSuchFieldError unused) {
            }
            try {
                iArr[BankAccountProblem.CHARSET.ordinal()] = 2;
            } catch (NoSuchFieldError unused2) {
            }
            try {
                iArr[BankAccountProblem.COUNTRY_MISMATCH.ordinal()] = 3;
            } catch (NoSuchFieldError unused3) {
            }
            try {
                iArr[BankAccountProblem.LENGTH.ordinal()] = 4;
            } catch (NoSuchFieldError unused4) {
            }
            try {
                iArr[BankAccountProblem.CHECKSUM.ordinal()] = 5;
            } catch (NoSuchFieldError unused5) {
            }
            $EnumSwitchMapping$0 = iArr;
        }
    }
}
