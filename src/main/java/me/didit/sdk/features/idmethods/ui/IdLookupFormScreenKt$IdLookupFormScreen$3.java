package me.didit.sdk.features.idmethods.ui;

import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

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
import unnamed.ColumnScope;
import unnamed.Composer;
import unnamed.ComposerCompanion;
import unnamed.ComposerEmpty;
import unnamed.ComposerImpl;
import unnamed.EnumEntriesFactory;
import unnamed.ErrorHandlingKt;
import unnamed.FieldAnswer;
import unnamed.FocusManager;
import unnamed.FocusMover;
import unnamed.Function1;
import unnamed.Function2;
import unnamed.Function3;
import unnamed.HashCombineKt;
import unnamed.MapsKt;
import unnamed.MutableState;
import unnamed.ScrollStateHolder;
import unnamed.StringResources;
import unnamed.StringsKt;

/**
 * Content of the lookup step. It shows a heading, the country row, one input per lookup field in
 * list order, and then the consent or privacy note.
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
    final MutableState errors;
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
     * Opens the policy URL in an external browser, tagged "IdLookup".
     */
    public static Unit openPrivacyPolicy(Context context, String url) {
        ExternalBrowserKt.openInBrowser(context, url, "IdLookup");
        return Unit.INSTANCE;
    }

    public final void invoke(ColumnScope scope, Composer composer, int changed) {
        scope.getClass();
        if ((changed & 17) != 16 || !((ComposerImpl) composer).C()) {
            // The body text switches to the selfie variant when needsSelfie is true.
            ProblemScreenKt.StepHead(StringResources.U(composer, R.string.didit_idm_lookup_title), StringResources.U(composer, this.needsSelfie ? R.string.didit_idm_lookup_body_selfie : R.string.didit_idm_lookup_body), composer, 0);
            IdMethodComponentsKt.MethodCountryRow(this.countryRow, composer, 0);
            ComposerImpl composerImpl = (ComposerImpl) composer;
            composerImpl.W(1110889347);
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
            int index = 0;

            while (true) {
                boolean hasNext = it.hasNext();
                ComposerEmpty empty = ComposerCompanion.a;
                // Once all fields are drawn, the consent message is built. Every W call below is
                // matched by a p(false) before its return.
                if (!hasNext) {
                    composerImpl.p(false);
                    String consentMessage = StringResources.U(composer, R.string.didit_idm_lookup_sent_encrypted);
                    String consent = this.consent;
                    composerImpl.W(1110944504);
                    // With no consent, the message is only the "sent encrypted" line. Otherwise
                    // the formatted consent text is appended after a space.
                    String consentText = consent == null ? null : ErrorHandlingKt.u(consentMessage, " ", StringResources.T(R.string.didit_id_methods_lookup_consent, new Object[]{consent}, composer));
                    composerImpl.p(false);
                    if (consentText != null) {
                        consentMessage = consentText;
                    }

                    String privacyPolicyUrl = ThemeManager.INSTANCE.getPrivacyPolicyUrl();
                    if (privacyPolicyUrl != null) {
                        // If the policy URL is null or StringsKt.O0 returns true for it, the plain
                        // StepNote at the bottom is shown instead of PrivacyNote.
                        String policyUrl = StringsKt.O0(privacyPolicyUrl) ? null : privacyPolicyUrl;
                        if (policyUrl != null) {
                            composerImpl.W(79759529);
                            String flowAppName = FlowFlagsKt.getFlowAppName();
                            composerImpl.W(1110954198);
                            // The open-policy action is rebuilt when the context or the URL
                            // changes.
                            boolean invalidated = composerImpl.h(context) | composerImpl.f(policyUrl);
                            Object openValue = composerImpl.L();
                            if (invalidated || openValue == empty) {
                                openValue = new UiActionThunk(context, 0, policyUrl);
                                composerImpl.f0(openValue);
                            }

                            Callback2 onOpenPolicy = (Callback2) openValue;
                            // The note's ScrollStateHolder is created once and kept across
                            // recompositions.
                            Object noteState = HashCombineKt.h(1110956737, composerImpl, false);
                            if (noteState == empty) {
                                noteState = new ScrollStateHolder();
                                composerImpl.f0(noteState);
                            }

                            composerImpl.p(false);
                            StartKYCScreenKt.PrivacyNote(flowAppName, onOpenPolicy, (ScrollStateHolder) noteState, consentMessage, R.drawable.didit_ic_vf_lock, false, composerImpl, 384, 32);
                            // This closes the W(79759529) group; the p(false) above closes
                            // W(1110954198).
                            composerImpl.p(false);
                            return;
                        }
                    }

                    composerImpl.W(80064941);
                    ProblemScreenKt.StepNote(consentMessage, R.drawable.didit_ic_vf_lock, null, false, composerImpl, 0, 12);
                    composerImpl.p(false);
                    return;
                }

                int nextIndex = index + 1;
                // index is negative only after the counter overflows, and this path then throws.
                if (index < 0) {
                    EnumEntriesFactory.k0();
                    throw null;
                }

                LookupRequestField field = (LookupRequestField) it.next();
                Map<String, String> map1 = map;
                // A field with no entry in values is shown as an empty string.
                String value = map.get(field.getKey());
                if (value == null) {
                    value = "";
                }

                String label = IdLookupFieldCopy.INSTANCE.label(context, field, countryCode);
                IdLookupFieldCopy copy = IdLookupFieldCopy.INSTANCE;
                String hint = copy.hint(context, field, countryCode);
                // The format hint is used only when the field has no specific hint.
                if (hint == null) {
                    hint = copy.formatHint(context, field);
                }

                // Errors are present only after a submit attempt, because only submitForm and
                // revalidate write them.
                FieldValidationError fieldValidationError = (FieldValidationError) IdLookupFormScreenKt.readErrors(errorsState).get(field.getKey());
                String errorMessage = fieldValidationError != null ? IdLookupFieldCopy.INSTANCE.errorMessage(context, fieldValidationError) : null;
                composerImpl.W(-2120614421);
                // onChange is rebuilt when the callback, the field, the field list or the values
                // map changes, so it never captures an outdated map1.
                boolean invalid = composerImpl.f(function2) | composerImpl.h(field) | composerImpl.h(list) | composerImpl.h(map1);
                Object changeValue = composerImpl.L();
                if (invalid || changeValue == empty) {
                    LookupRequestField changedField = field;
                    List fieldList = list;
                    MutableState submittedRef = submittedState;
                    MutableState errorsRef = errorsState;
                    changeValue = (Function1) (input) -> {
                        String text = (String) input;
                        text.getClass();
                        function2.invoke(changedField.getKey(), text);
                        // Revalidation uses map1 together with this field's new text, so the error
                        // for the edited field reflects the keystroke just typed.
                        IdLookupFormScreenKt.revalidate(fieldList, submittedRef, errorsRef, MapsKt.U(map1, new FieldAnswer(changedField.getKey(), text)));
                        return Unit.INSTANCE;
                    };
                    composerImpl.f0(changeValue);
                }

                Function1 onChange = (Function1) changeValue;
                composerImpl.p(false);
                // A choice field is checked before a date field, and anything else falls through
                // to a text input.
                if (IdLookupFieldCopy.INSTANCE.isChoiceField(field)) {
                    composerImpl.W(-2120607569);
                    Iterable options = field.getOptions();
                    // Each option keeps its raw value for storage alongside its display label.
                    List<FieldAnswer> choices = new ArrayList<FieldAnswer>(CollectionUtils.r0(options));
                    Iterator it2 = options.iterator();

                    while (it2.hasNext()) {
                        String option = (String) it2.next();
                        choices.add(new FieldAnswer(option, IdLookupFieldCopy.INSTANCE.optionLabel(context, field, option)));
                    }

                    LabeledFieldKt.ChoiceField(label, value, choices, onChange, errorMessage, null, hint, composerImpl, 0, 32);
                    composerImpl.p(false);
                } else if (IdLookupFieldCopy.INSTANCE.isDateField(field)) {
                    composerImpl.W(-2120598815);
                    LabeledFieldKt.IsoDateField(label, value, onChange, errorMessage, null, hint, composerImpl, 0, 16);
                    composerImpl.p(false);
                } else {
                    composerImpl.W(-2120595450);
                    String example = IdLookupFieldCopy.INSTANCE.example(field, countryCode);
                    LookupFieldFormat format = field.getFormat();
                    // A digits-only format switches keyboardType from 1 to 3. A null format keeps
                    // 1.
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
                    composerImpl.W(-2120579131);
                    // The IME action is rebuilt when the index, the list, the submit callback or
                    // the focus manager changes.
                    boolean invalidAction = composerImpl.d(index) | composerImpl.h(list) | composerImpl.f(submitRef) | composerImpl.h(focusManager);
                    Object actionValue = composerImpl.L();
                    if (invalidAction || actionValue == empty) {
                        actionValue = (Callback2) () -> {
                            // At press time this chooses between submitting and moving focus, and
                            // it must agree with the imeAction chosen above.
                            if (fieldIndex == EnumEntriesFactory.D(fieldList)) {
                                submitRef.invoke();
                            } else {
                                ((FocusMover) focusManager1).e(6);
                            }

                            return Unit.INSTANCE;
                        };
                        composerImpl.f0(actionValue);
                    }

                    Callback2 onImeAction = (Callback2) actionValue;
                    composerImpl.p(false);
                    LabeledFieldKt.LabeledField_hM6hS2M(label, value, onChange, null, errorMessage, null, hint, example, false, keyboardType, 0, imeAction, onImeAction, null, null, null, null, null, composerImpl, 0, 0, 255272);
                    composerImpl.p(false);
                }

                index = nextIndex;
            }
        } else {
            ((ComposerImpl) composer).Q();
        }
    }

    @Override
    public Object invoke(Object scope, Object composer, Object changed) {
        invoke((ColumnScope) scope, (Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}
