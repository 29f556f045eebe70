/*
 * Draws the scrollable body of the ID lookup form: a heading, the country row, one input per
 * lookup field, and a closing privacy or consent note. IdLookupFormScreen builds this lambda with
 * everything the body needs, so invoke takes only the Compose scope and change flags. The errors
 * and submitted MutableStates are shared with the outer screen: each field reads its error from
 * errors, and editing a field calls onValueChange and then revalidate, which rewrites errors only
 * after the first submit. Text fields either call handleSubmit or move focus when their keyboard
 * action fires, depending on their position in fields.
 */
package me.didit.sdk.features.idmethods.ui;

import android.content.Context;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.focus.FocusManager;
import androidx.compose.ui.focus.FocusRequester;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import me.didit.sdk.R;
import me.didit.sdk.core.utils.ExternalBrowserKt;
import me.didit.sdk.features.idmethods.FieldValidationError;
import me.didit.sdk.features.idmethods.IdLookupFieldCopy;
import me.didit.sdk.models.session.LookupFieldFormat;
import me.didit.sdk.models.session.LookupRequestField;
import me.didit.sdk.ui.components.LabeledFieldKt;
import me.didit.sdk.ui.components.ProblemScreenKt;
import me.didit.sdk.ui.flow.FlowFlagsKt;
import me.didit.sdk.ui.screens.StartKYCScreenKt;
import me.didit.sdk.ui.theme.ThemeManager;

import unnamed.Callback2;
import unnamed.CollectionUtils;
import unnamed.ComposerCompanion;
import unnamed.EnumEntriesFactory;
import unnamed.ErrorHandlingKt;
import unnamed.FocusMoves;
import unnamed.HashCombineKt;
import unnamed.StringResources;
import unnamed.StringsKt;

/**
 * Holds the values captured when IdLookupFormScreen builds the content lambda, and invoke reads
 * them instead of taking parameters; to pass anything new to the body, add a field here and an
 * argument where IdLookupFormScreen constructs this class.
 */
final class IdLookupFormScreenKt$IdLookupFormScreen$3 implements Function3 {
    final boolean needsSelfie;
    final IdMethodCountryRow countryRow;
    final List<LookupRequestField> fields;
    final String consent;
    final Context context;
    final Map<String, String> values;
    final String countryCode;
    final Function2 onValueChange;
    final Callback2 handleSubmit;
    final FocusManager focusManager;
    /**
     * Holds a Map of field key to FieldValidationError, read through
     * IdLookupFormScreenKt.readErrors; submitForm and revalidate are the only writers shown.
     */
    final MutableState errors;
    /**
     * Holds a Boolean that submitForm sets to true; while it is false, revalidate leaves errors
     * untouched.
     */
    final MutableState submitted;

    public IdLookupFormScreenKt$IdLookupFormScreen$3(boolean needsSelfie, IdMethodCountryRow countryRow,
            List<LookupRequestField> fields, String consent, Context context, Map<String, String> values,
            String countryCode, Function2 onValueChange, Callback2 handleSubmit, FocusManager focusManager,
            MutableState errors, MutableState submitted) {
        this.needsSelfie = needsSelfie;
        this.countryRow = countryRow;
        this.fields = fields;
        this.consent = consent;
        this.context = context;
        this.values = values;
        this.countryCode = countryCode;
        this.onValueChange = onValueChange;
        this.handleSubmit = handleSubmit;
        this.focusManager = focusManager;
        this.errors = errors;
        this.submitted = submitted;
    }

    /**
     * Static so the remembered privacy-policy callback can call it with only the captured context
     * and URL; it passes the literal "IdLookup" as the third argument of openInBrowser.
     */
    public static Unit openPrivacyPolicy(Context context, String url) {
        ExternalBrowserKt.openInBrowser(context, url, "IdLookup");
        return Unit.INSTANCE;
    }

    /**
     * Emits the heading, the country row, each field in list order, and then the note, pairing
     * every replace group it opens so the slot table stays balanced on each early return.
     */
    public final void invoke(ColumnScope scope, Composer composer, int changed) {
        scope.getClass();
        // Drawing is skipped only when the masked flags equal 16 and the composer is in skipping
        // mode; otherwise the whole body is emitted again.
        if ((changed & 17) != 16 || !((ComposerImpl) composer).getSkipping()) {
            // The body text switches to the selfie variant whenever needsSelfie is true, and the
            // title never changes.
            ProblemScreenKt.StepHead(StringResources.U(composer, R.string.didit_idm_lookup_title), StringResources.U(composer, this.needsSelfie ? R.string.didit_idm_lookup_body_selfie : R.string.didit_idm_lookup_body), composer, 0);
            IdMethodComponentsKt.MethodCountryRow(this.countryRow, composer, 0);
            ComposerImpl composerImpl = (ComposerImpl) composer;
            composerImpl.startReplaceGroup(1110889347);
            List list = this.fields;
            Map<String, String> map = this.values;
            Context context = this.context;
            String countryCode = this.countryCode;
            Function2 function2 = this.onValueChange;
            Callback2 submit = this.handleSubmit;
            FocusManager focusManager = this.focusManager;
            MutableState errorsState = this.errors;
            MutableState submittedState = this.submitted;
            Iterator it = list.iterator();
            // Index is the position of the field being drawn; it selects the keyboard action and
            // keys that field's remembered action callback.
            int index = 0;

            while (true) {
                boolean hasNext = it.hasNext();
                Object empty = ComposerCompanion.a;
                // Once all fields are drawn, the consent message is built. Every startReplaceGroup call below is
                // matched by an endReplaceGroup before its return.
                if (!hasNext) {
                    composerImpl.endReplaceGroup();
                    String consentMessage = StringResources.U(composer, R.string.didit_idm_lookup_sent_encrypted);
                    String consent = this.consent;
                    composerImpl.startReplaceGroup(1110944504);
                    // With consent null the note is just the encrypted-sent message; otherwise the
                    // consent string is formatted into its own resource and joined with a single
                    // space, for example "message" + " " + "consent text".
                    String consentText = consent == null ? null : ErrorHandlingKt.concat(consentMessage, " ", StringResources.T(R.string.didit_id_methods_lookup_consent, new Object[]{consent}, composer));
                    composerImpl.endReplaceGroup();
                    if (consentText != null) {
                        consentMessage = consentText;
                    }

                    String privacyPolicyUrl = ThemeManager.INSTANCE.getPrivacyPolicyUrl();
                    if (privacyPolicyUrl != null) {
                        // If the policy URL is null or StringsKt.isBlank returns true for it, the plain
                        // StepNote at the bottom is shown instead of PrivacyNote.
                        String policyUrl = StringsKt.isBlank(privacyPolicyUrl) ? null : privacyPolicyUrl;
                        if (policyUrl != null) {
                            composerImpl.startReplaceGroup(79759529);
                            String flowAppName = FlowFlagsKt.getFlowAppName();
                            composerImpl.startReplaceGroup(1110954198);
                            // Rebuilding the callback when the context instance or the URL changes
                            // keeps it from opening a URL taken from an earlier composition.
                            boolean invalidated = composerImpl.changedInstance(context) | composerImpl.changed(policyUrl);
                            Object openValue = composerImpl.rememberedValue();
                            if (invalidated || openValue == empty) {
                                openValue = (Callback2) () -> openPrivacyPolicy(context, policyUrl);
                                composerImpl.updateRememberedValue(openValue);
                            }

                            Callback2 onOpenPolicy = (Callback2) openValue;
                            // Nothing keys this FocusRequester, so it is created once at this
                            // position and the same one is handed to PrivacyNote on every
                            // recomposition.
                            Object noteState = HashCombineKt.nextGroupValue(1110956737, composerImpl, false);
                            if (noteState == empty) {
                                noteState = new FocusRequester();
                                composerImpl.updateRememberedValue(noteState);
                            }

                            composerImpl.endReplaceGroup();
                            StartKYCScreenKt.PrivacyNote(flowAppName, onOpenPolicy, (FocusRequester) noteState, consentMessage, R.drawable.didit_ic_vf_lock, false, composerImpl, 384, 32);
                            // This closes the startReplaceGroup(79759529) group; the endReplaceGroup above
                            // closes startReplaceGroup(1110954198).
                            composerImpl.endReplaceGroup();
                            return;
                        }
                    }

                    composerImpl.startReplaceGroup(80064941);
                    ProblemScreenKt.StepNote(consentMessage, R.drawable.didit_ic_vf_lock, null, false, composerImpl, 0, 12);
                    composerImpl.endReplaceGroup();
                    return;
                }

                int nextIndex = index + 1;
                // The index can only go negative by wrapping past Integer.MAX_VALUE fields, and in
                // that case the code throws instead of drawing.
                if (index < 0) {
                    EnumEntriesFactory.throwIndexOverflow();
                    throw null;
                }

                LookupRequestField field = (LookupRequestField) it.next();
                Map<String, String> map1 = map;
                // A key with no entry in values shows as an empty string, so an untouched field
                // renders blank and never receives null.
                String value = map.get(field.getKey());
                if (value == null) {
                    value = "";
                }

                String label = IdLookupFieldCopy.INSTANCE.label(context, field, countryCode);
                IdLookupFieldCopy copy = IdLookupFieldCopy.INSTANCE;
                String hint = copy.hint(context, field, countryCode);
                // The country-aware hint wins, and the format hint is used only when hint returns
                // null.
                if (hint == null) {
                    hint = copy.formatHint(context, field);
                }

                // The errors map stays empty until submitForm runs, so no field shows a message
                // before the first Continue press.
                FieldValidationError fieldValidationError = (FieldValidationError) IdLookupFormScreenKt.readErrors(errorsState).get(field.getKey());
                String errorMessage = fieldValidationError != null ? IdLookupFieldCopy.INSTANCE.errorMessage(context, fieldValidationError) : null;
                composerImpl.startReplaceGroup(-2120614421);
                // The change callback is rebuilt whenever onValueChange, this field, the field
                // list or the values map changes, because the closure captures all four.
                boolean invalid = composerImpl.changed(function2) | composerImpl.changedInstance(field) | composerImpl.changedInstance(list) | composerImpl.changedInstance(map1);
                Object changeValue = composerImpl.rememberedValue();
                if (invalid || changeValue == empty) {
                    LookupRequestField changedField = field;
                    List fieldList = list;
                    MutableState submittedRef = submittedState;
                    MutableState errorsRef = errorsState;
                    changeValue = (Function1) (input) -> {
                        String text = (String) input;
                        text.getClass();
                        function2.invoke(changedField.getKey(), text);
                        // The captured map1 still holds the previous text, so the new text is
                        // overlaid on it before validating; for example {"a":"1"} with "12" typed
                        // into key a validates {"a":"12"} while leaving map1 unchanged.
                        IdLookupFormScreenKt.revalidate(fieldList, submittedRef, errorsRef, kotlin.collections.MapsKt.plus(map1, new Pair(changedField.getKey(), text)));
                        return Unit.INSTANCE;
                    };
                    composerImpl.updateRememberedValue(changeValue);
                }

                Function1 onChange = (Function1) changeValue;
                composerImpl.endReplaceGroup();
                if (IdLookupFieldCopy.INSTANCE.isChoiceField(field)) {
                    composerImpl.startReplaceGroup(-2120607569);
                    Iterable options = field.getOptions();
                    // The list is presized from options, and each Pair keeps the raw option as the
                    // stored value and optionLabel as the text shown.
                    List<Pair<String, String>> choices = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(options));
                    Iterator it2 = options.iterator();

                    while (it2.hasNext()) {
                        String option = (String) it2.next();
                        choices.add(new Pair(option, IdLookupFieldCopy.INSTANCE.optionLabel(context, field, option)));
                    }

                    LabeledFieldKt.ChoiceField(label, value, choices, onChange, errorMessage, null, hint, composerImpl, 0, 32);
                    composerImpl.endReplaceGroup();
                } else if (IdLookupFieldCopy.INSTANCE.isDateField(field)) {
                    composerImpl.startReplaceGroup(-2120598815);
                    LabeledFieldKt.IsoDateField(label, value, onChange, errorMessage, null, hint, composerImpl, 0, 16);
                    composerImpl.endReplaceGroup();
                } else {
                    composerImpl.startReplaceGroup(-2120595450);
                    String example = IdLookupFieldCopy.INSTANCE.example(field, countryCode);
                    LookupFieldFormat format = field.getFormat();
                    // Keyboard type 3 is used only when the field has a format and that format is
                    // digits-only; every other field, including one with no format, gets 1.
                    int keyboardType = 1;
                    if (format != null) {
                        if (format.getDigitsOnly()) {
                            keyboardType = 3;
                        }
                    }

                    // The last field submits, the others move focus to the next one
                    int imeAction = index == list.size() - 1 ? 7 : 6;
                    int fieldIndex = index;
                    List fieldList = list;
                    FocusManager focusManager1 = focusManager;
                    Callback2 submitRef = submit;
                    composerImpl.startReplaceGroup(-2120579131);
                    // The action callback captures fieldIndex, list, submitRef and focusManager1,
                    // so a change to any of them must produce a new lambda.
                    boolean invalidAction = composerImpl.changed(index) | composerImpl.changedInstance(list) | composerImpl.changed(submitRef) | composerImpl.changedInstance(focusManager);
                    Object actionValue = composerImpl.rememberedValue();
                    if (invalidAction || actionValue == empty) {
                        actionValue = (Callback2) () -> {
                            // The last index is checked again when the key is pressed, against the
                            // list captured with the callback, so with three fields only index 2
                            // calls submit.
                            if (fieldIndex == CollectionsKt.getLastIndex(fieldList)) {
                                submitRef.invoke();
                            } else {
                                FocusMoves.moveFocus(focusManager1, 6);
                            }

                            return Unit.INSTANCE;
                        };
                        composerImpl.updateRememberedValue(actionValue);
                    }

                    Callback2 onImeAction = (Callback2) actionValue;
                    composerImpl.endReplaceGroup();
                    LabeledFieldKt.LabeledField_hM6hS2M(label, value, onChange, null, errorMessage, null, hint, example, false, keyboardType, 0, imeAction, onImeAction, null, null, null, null, null, composerImpl, 0, 0, 255272);
                    composerImpl.endReplaceGroup();
                }

                index = nextIndex;
            }
        } else {
            ((ComposerImpl) composer).skipToGroupEnd();
        }
    }

    /**
     * Bridge for Function3 callers: it casts the scope and composer and unboxes the flags before
     * delegating to the typed invoke.
     */
    @Override
    public Object invoke(Object scope, Object composer, Object changed) {
        invoke((ColumnScope) scope, (Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}
