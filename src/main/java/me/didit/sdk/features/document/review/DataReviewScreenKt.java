/*
 * Builds the document data review step in Jetpack Compose: DataReviewScreen derives the initial
 * field values from the extracted document data, keeps an editable copy in a saveable MutableState
 * map, and passes both to the step content, which renders one ReviewField per shown field.
 * ReviewField picks an editor by key. Keys in DATE_FIELDS get a date field, gender and marital
 * status get a choice list, nationality gets a read-only field with a country picker modal, and
 * every other key gets a plain text field. The confirm button is wired to a callback built from
 * onSubmit, the initial map and the edited values. The public static methods only forward to the
 * private helpers.
 */
package me.didit.sdk.features.document.review;

import android.content.Context;
import android.content.res.Resources;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

import me.didit.sdk.R;
import me.didit.sdk.core.utils.CountryUtils;
import me.didit.sdk.features.document.components.CountrySelectionModalKt;
import me.didit.sdk.features.document.components.DocumentFlow;
import me.didit.sdk.features.document.components.DocumentFlowKt;
import me.didit.sdk.models.Country;
import me.didit.sdk.models.DocumentDataReviewExtracted;
import me.didit.sdk.models.DocumentType;
import me.didit.sdk.ui.components.LabeledFieldKt;
import me.didit.sdk.ui.components.ProblemAction;
import me.didit.sdk.ui.components.ProblemActionStyle;
import me.didit.sdk.ui.components.ProblemScreenKt;

import unnamed.Callback2;
import unnamed.ChangedFlags;
import unnamed.CollectionUtils;
import unnamed.ComposableLambdas;
import androidx.compose.runtime.Composer;
import unnamed.ComposerCompanion;
import androidx.compose.runtime.ComposerImpl;
import unnamed.CompositionLocals;
import unnamed.CountrySelectLambda;
import unnamed.EnumEntriesFactory;
import kotlin.Pair;
import androidx.compose.ui.focus.FocusManager;
import unnamed.FocusMoves;
import unnamed.ComposableCallbacks;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import unnamed.HashCombineKt;
import unnamed.IndexedAction;
import unnamed.IndexedHandler;
import unnamed.Intrinsics;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ScopeUpdateScope;
import unnamed.RecomposeUpdater;
import unnamed.ResourceStringLambda;
import unnamed.SnapshotStates;
import unnamed.SaveableStates;
import unnamed.StateAction;
import unnamed.StatePolicies;
import unnamed.StringResources;
import unnamed.StringsKt;

public final class DataReviewScreenKt {
    /**
     * Renders the review step for one set of extracted data. error is a screen-level message,
     * fieldErrors holds messages per key, loading is passed to the confirm button, and onSubmit
     * receives the payload map.
     */
    public static final void DataReviewScreen(DocumentDataReviewExtracted extracted, String error,
            Map<String, String> fieldErrors, boolean loading, Function1 onSubmit, Composer composer, int flags) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(-1293972607);
        int dirty;
        // Each parameter owns a 3-bit slot in flags: 6 for extracted, 0x30 for error, 0x180 for
        // fieldErrors, 0xc00 for loading and 0x6000 for onSubmit. When the caller left a slot at
        // zero, the composer is asked, and the slot gets 4 (changed) or 2 (unchanged) shifted into
        // place. For example, a changed error adds 32 and an unchanged one adds 16.
        if ((flags & 6) == 0) {
            dirty = (composerImpl.changedInstance(extracted) ? 4 : 2) | flags;
        } else {
            dirty = flags;
        }
        if ((flags & 0x30) == 0) {
            dirty |= composerImpl.changed(error) ? 32 : 16;
        }
        if ((flags & 0x180) == 0) {
            dirty |= composerImpl.changedInstance(fieldErrors) ? 256 : 128;
        }
        if ((flags & 0xc00) == 0) {
            dirty |= composerImpl.changed(loading) ? 2048 : 1024;
        }
        if ((flags & 0x6000) == 0) {
            dirty |= composerImpl.changedInstance(onSubmit) ? 16384 : 8192;
        }
        // 9362 is 0x2492, the sum of every slot's unchanged bit (2+16+128+1024+8192). The mask
        // also includes bit 0, so the body is skipped only when all five arguments are unchanged,
        // bit 0 is clear, and the composer allows skipping.
        if ((dirty & 0x2493) == 9362 && composerImpl.getSkipping()) {
            composerImpl.skipToGroupEnd();
        } else {
            composerImpl.startReplaceGroup(1419839539);
            boolean extractedChanged = composerImpl.changed(extracted);
            Object initialValue = composerImpl.rememberedValue();
            Object empty = ComposerCompanion.empty;
            // The initial map is rebuilt only on first composition or when extracted changes.
            // Later remembered values key on this map instance, so keeping it stable keeps them
            // stable too.
            if (extractedChanged || initialValue == empty) {
                initialValue = DataReviewForm.INSTANCE.initialValues(extracted);
                composerImpl.updateRememberedValue(initialValue);
            }
            Map initial = (Map) initialValue;
            composerImpl.endReplaceGroup();
            Object[] inputs = {extracted};
            composerImpl.startReplaceGroup(1419843023);
            boolean initialChanged = composerImpl.changedInstance(initial);
            Object initFactory = composerImpl.rememberedValue();
            if (initialChanged || initFactory == empty) {
                initFactory = (Callback2) () -> rememberValues(initial);
                composerImpl.updateRememberedValue(initFactory);
            }
            Callback2 init = (Callback2) initFactory;
            composerImpl.endReplaceGroup();
            // rememberSaveable is keyed on extracted, so new extracted data drops the edited map
            // and restarts from the initial one. Otherwise the edited map is kept across
            // recompositions.
            MutableState values = (MutableState) SaveableStates.rememberSaveable(inputs, init, composerImpl, 0);
            // The document type is read from the LocalDocumentFlow composition local, so a
            // DocumentFlow must be provided above this screen. Here it only selects the subtitle
            // string.
            DocumentType documentType = ((DocumentFlow) composerImpl.consume(DocumentFlowKt.getLocalDocumentFlow()))
                    .getDocumentType();
            Function2 header = ComposableSingletons$DataReviewScreenKt.INSTANCE.getLambda_1$sdk_core_release();
            String confirmLabel = StringResources.stringResource(composerImpl, R.string.didit_data_review_confirm);
            ProblemActionStyle style = ProblemActionStyle.PRIMARY;
            composerImpl.startReplaceGroup(1419852870);
            // (dirty & 0xe000) == 16384 means onSubmit was reported changed. The confirm callback
            // is rebuilt then, or when the values state or the initial map instance changes, so it
            // does not keep an older onSubmit.
            boolean submitChanged = (dirty & 0xe000) == 16384 | composerImpl.changed(values)
                    | composerImpl.changedInstance(initial);
            Object submitValue = composerImpl.rememberedValue();
            if (submitChanged || submitValue == empty) {
                // The confirm action captures onSubmit, initial and values, the same three inputs
                // submitPayload uses to build the payload.
                submitValue = new IndexedAction(onSubmit, initial, values, 4);
                composerImpl.updateRememberedValue(submitValue);
            }
            Callback2 onConfirm = (Callback2) submitValue;
            composerImpl.endReplaceGroup();
            // A single primary confirm button is shown, with its loading flag taken straight from
            // the caller. The body lambda gets the document type, the error, both maps and the
            // shared values state.
            ProblemScreenKt.StepScreen(header,
                    EnumEntriesFactory.listOf(new ProblemAction(confirmLabel, style, loading, true, null, onConfirm)),
                    null, null,
                    ComposableCallbacks.callback3(-109375174,
                            new DataReviewStepContent(documentType, error, initial, fieldErrors, values), composerImpl),
                    composerImpl, 24582, 12);
        }
        // A non-null scope gets an updater that re-runs DataReviewScreen with the same arguments
        // when only this group needs recomposing.
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new RecomposeUpdater(extracted, error, fieldErrors, loading, onSubmit, flags));
        }
    }

    private static final MutableState createValuesState(Map map) {
        return SnapshotStates.mutableStateOf(map, StatePolicies.defaultPolicy);
    }

    static final Map<String, String> readValues(MutableState state) {
        return (Map) state.getValue();
    }

    static final void writeValues(MutableState state, Map<String, String> values) {
        state.setValue(values);
    }

    /**
     * Reads the edited map when the callback runs rather than when it was built, so the payload
     * has the latest edits. DataReviewForm.payload receives both the edited map and the initial
     * map.
     */
    private static final Unit submitPayload(Function1 onSubmit, Map initial, MutableState values) {
        onSubmit.invoke(DataReviewForm.INSTANCE.payload(readValues(values), initial));
        return Unit.INSTANCE;
    }

    /**
     * Restart path: flags | 1 sets bit 0 before ChangedFlags.update, and the skip test in
     * DataReviewScreen requires that bit to be clear, so the re-run does not skip on the old
     * flags.
     */
    private static final Unit renderDataReviewScreen(DocumentDataReviewExtracted extracted, String error, Map fieldErrors,
            boolean loading, Function1 onSubmit, int flags, Composer composer, int unused) {
        DataReviewScreen(extracted, error, fieldErrors, loading, onSubmit, composer, ChangedFlags.update(flags | 1));
        return Unit.INSTANCE;
    }

    /**
     * Renders one editable field. key is the full form key, value the current text, changed
     * selects the changed note, error the message shown with the field, and onValueChange receives
     * each new string. Flags use the same 3-bit slots and skip test as DataReviewScreen.
     */
    static final void ReviewField(String key, String value, boolean changed, String error, Function1 onValueChange,
            Composer composer, int flags) {
        String displayValue = value;
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(-1574133960);
        int dirty;
        if ((flags & 6) == 0) {
            dirty = (composerImpl.changed(key) ? 4 : 2) | flags;
        } else {
            dirty = flags;
        }
        if ((flags & 0x30) == 0) {
            dirty |= composerImpl.changed(value) ? 32 : 16;
        }
        if ((flags & 0x180) == 0) {
            dirty |= composerImpl.changed(changed) ? 256 : 128;
        }
        if ((flags & 0xc00) == 0) {
            dirty |= composerImpl.changed(error) ? 2048 : 1024;
        }
        if ((flags & 0x6000) == 0) {
            dirty |= composerImpl.changedInstance(onValueChange) ? 16384 : 8192;
        }
        if ((dirty & 0x2493) == 9362 && composerImpl.getSkipping()) {
            composerImpl.skipToGroupEnd();
        } else {
            FocusManager focusManager = (FocusManager) composerImpl.consume(CompositionLocals.localFocusManager);
            // A key such as extra_fields.x is labelled by its bare name x. The branch checks below
            // still test the full key.
            String fieldName = StringsKt.removePrefix(key, "extra_fields.");
            Resources resources = ((Context) composerImpl.consume(AndroidCompositionLocals_androidKt.getLocalContext()))
                    .getResources();
            DocumentDataReviewCopy copy = DocumentDataReviewCopy.INSTANCE;
            composerImpl.startReplaceGroup(1220463530);
            boolean resourcesChanged = composerImpl.changedInstance(resources);
            Object formatterValue = composerImpl.rememberedValue();
            Object empty = ComposerCompanion.empty;
            // The formatter wraps the context's Resources and is rebuilt only when that Resources
            // instance changes. It is handed to copy.label for the label lookup.
            if (resourcesChanged || formatterValue == empty) {
                formatterValue = new ResourceStringLambda(0, resources);
                composerImpl.updateRememberedValue(formatterValue);
            }
            Function2 formatter = (Function2) formatterValue;
            composerImpl.endReplaceGroup();
            String label = copy.label(fieldName, formatter);
            // A key with no known label falls back to a humanized form of the bare name.
            if (label == null) {
                label = copy.humanize(fieldName);
            }
            composerImpl.startReplaceGroup(1220467108);
            String changedNote;
            // The changed note is resolved only while changed is true; otherwise the field gets
            // null.
            if (changed) {
                changedNote = StringResources.stringResource(composerImpl, R.string.didit_doc_review_changed);
            } else {
                changedNote = null;
            }
            composerImpl.endReplaceGroup();
            DataReviewForm form = DataReviewForm.INSTANCE;
            // Date keys are matched on the full key, so a date under extra_fields. takes this
            // branch only if DATE_FIELDS lists it with the prefix.
            if (form.getDATE_FIELDS().contains(key)) {
                composerImpl.startReplaceGroup(1220471297);
                LabeledFieldKt.IsoDateField(label, value, onValueChange, error, changedNote, null, composerImpl,
                        dirty & 0x1c00 | (dirty & 0x70 | dirty >> 6 & 0x380), 32);
                composerImpl.endReplaceGroup();
            } else if (!key.equals("gender") && !key.equals("marital_status")) {
                if (key.equals("nationality")) {
                    composerImpl.startReplaceGroup(-819509369);
                    composerImpl.startReplaceGroup(1220490174);
                    Object pickerOpenValue = composerImpl.rememberedValue();
                    // The picker-open flag is remembered with no key. It starts false on first
                    // composition and keeps its value while this field stays at the same place in
                    // the composition.
                    if (pickerOpenValue == empty) {
                        pickerOpenValue = SnapshotStates.mutableStateOf(Boolean.FALSE, StatePolicies.defaultPolicy);
                        composerImpl.updateRememberedValue(pickerOpenValue);
                    }
                    MutableState pickerOpen = (MutableState) pickerOpenValue;
                    composerImpl.endReplaceGroup();
                    // Country codes are shown by their country name when one is known.
                    String countryName;
                    // Values that isCountryCode rejects, or that CountryUtils cannot name, are
                    // shown as the raw stored value.
                    if (!copy.isCountryCode(key, value) || (countryName = CountryUtils.INSTANCE.getCountryName(value)) == null) {
                        countryName = displayValue;
                    }
                    composerImpl.startReplaceGroup(1220498462);
                    // These two callbacks are created once per field position, because neither
                    // captures anything that changes between recompositions apart from the
                    // remembered picker state.
                    Object ignoreInputValue = composerImpl.rememberedValue();
                    if (ignoreInputValue == empty) {
                        ignoreInputValue = new IndexedHandler(20);
                        composerImpl.updateRememberedValue(ignoreInputValue);
                    }
                    Function1 ignoreInput = (Function1) ignoreInputValue;
                    Object openPickerValue = HashCombineKt.nextGroupValue(1220501355, composerImpl, false);
                    if (openPickerValue == empty) {
                        openPickerValue = new StateAction(pickerOpen, 12);
                        composerImpl.updateRememberedValue(openPickerValue);
                    }
                    Callback2 openPicker = (Callback2) openPickerValue;
                    composerImpl.endReplaceGroup();
                    LabeledFieldKt.LabeledField_hM6hS2M(label, countryName, ignoreInput, null, error, changedNote, null, null,
                            false, 0, 0, 0, null, null, openPicker, R.drawable.didit_ic_vf_chevron_down, null, null,
                            composerImpl, dirty << 3 & 0xe000 | 0x180, 24576, 212936);
                    // The modal is composed only while the open flag is true, and it leaves the
                    // composition when the flag turns false.
                    if (readCountryPickerOpen(pickerOpen)) {
                        composerImpl.startReplaceGroup(1220507542);
                        Object countriesValue = composerImpl.rememberedValue();
                        // The full country list is built once per field position and reused on
                        // later openings.
                        if (countriesValue == empty) {
                            countriesValue = Country.Companion.all();
                            composerImpl.updateRememberedValue(countriesValue);
                        }
                        List countries = (List) countriesValue;
                        composerImpl.endReplaceGroup();
                        // Country.from turns the stored code into the Country passed to the modal
                        // alongside the list.
                        Country country = Country.Companion.from(value);
                        composerImpl.startReplaceGroup(1220511687);
                        // 16384 in onValueChange's slot means the caller reported it changed. The
                        // select callback captures it, so it is rebuilt in that case, while the
                        // dismiss callback needs only the open flag and is made once.
                        int callbackChanged = (dirty & 0xe000) == 16384 ? 1 : 0;
                        Object selectValue = composerImpl.rememberedValue();
                        if (callbackChanged != 0 || selectValue == empty) {
                            selectValue = new CountrySelectLambda(onValueChange, pickerOpen, 0);
                            composerImpl.updateRememberedValue(selectValue);
                        }
                        Function1 onSelect = (Function1) selectValue;
                        Object dismissValue = HashCombineKt.nextGroupValue(1220516108, composerImpl, false);
                        if (dismissValue == empty) {
                            dismissValue = new StateAction(pickerOpen, 13);
                            composerImpl.updateRememberedValue(dismissValue);
                        }
                        Callback2 onDismiss = (Callback2) dismissValue;
                        composerImpl.endReplaceGroup();
                        CountrySelectionModalKt.CountrySelectionModal(countries, country, null, onSelect, onDismiss, null,
                                false, null, null, composerImpl, 24576, 484);
                    }
                    composerImpl.endReplaceGroup();
                } else {
                    composerImpl.startReplaceGroup(1220518778);
                    composerImpl.startReplaceGroup(1220525867);
                    boolean focusChanged = composerImpl.changedInstance(focusManager);
                    Object nextValue = composerImpl.rememberedValue();
                    if (focusChanged || nextValue == empty) {
                        // The keyboard action runs moveFocusNext with the current FocusManager and
                        // is rebuilt when that instance changes.
                        nextValue = (Callback2) () -> setImeAction(focusManager);
                        composerImpl.updateRememberedValue(nextValue);
                    }
                    Callback2 onNext = (Callback2) nextValue;
                    composerImpl.endReplaceGroup();
                    LabeledFieldKt.LabeledField_hM6hS2M(label, value, onValueChange, null, error, changedNote, null, null,
                            false, 0, 0, 6, onNext, null, null, null, null, null, composerImpl,
                            dirty & 0x70 | dirty >> 6 & 0x380 | dirty << 3 & 0xe000, 48, 255944);
                    composerImpl.endReplaceGroup();
                }
            } else {
                composerImpl.startReplaceGroup(1220475726);
                composerImpl.startReplaceGroup(1220481728);
                Iterable options;
                if (key.equals("gender")) {
                    options = form.getGENDER_OPTIONS();
                } else {
                    options = form.getMARITAL_OPTIONS();
                }
                // Each option becomes a pair of stored value and display label, in the order the
                // form's option list gives. An option with no label resource shows its raw stored
                // value.
                ArrayList<Pair<String, String>> choices = new ArrayList<>(CollectionUtils.sizeOrDefault(options));
                for (String option : (Iterable<String>) options) {
                    Number labelRes = DocumentDataReviewCopy.INSTANCE.valueRes(key, option);
                    // stringResource is wrapped in a group per option, so the number of composer
                    // reads can vary with the option list.
                    composerImpl.startReplaceGroup(1220483486);
                    String optionLabel;
                    if (labelRes == null) {
                        optionLabel = null;
                    } else {
                        optionLabel = StringResources.stringResource(composerImpl, labelRes.intValue());
                    }
                    composerImpl.endReplaceGroup();
                    if (optionLabel == null) {
                        optionLabel = option;
                    }
                    choices.add(new Pair<>(option, optionLabel));
                }
                composerImpl.endReplaceGroup();
                LabeledFieldKt.ChoiceField(label, value, choices, onValueChange, error, changedNote, null, composerImpl,
                        dirty & 0x70 | dirty >> 3 & 0x1c00 | dirty << 3 & 0xe000, 64);
                composerImpl.endReplaceGroup();
            }
        }
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new RecomposeUpdater(key, value, changed, error, onValueChange, flags));
        }
    }

    /**
     * The cast assumes the state holds a Boolean, as the flag created in ReviewField does.
     */
    private static final boolean readCountryPickerOpen(MutableState state) {
        return (Boolean) state.getValue();
    }

    private static final void writeCountryPickerOpen(MutableState state, boolean open) {
        state.setValue(open);
    }

    private static final Unit acceptFieldValue(String value) {
        return Unit.INSTANCE;
    }

    private static final Unit openCountryPicker(MutableState state) {
        writeCountryPickerOpen(state, true);
        return Unit.INSTANCE;
    }

    /**
     * Closes the picker before reporting the country code, so the flag is already false when
     * onValueChange runs.
     */
    private static final Unit selectCountry(Function1 onValueChange, MutableState state, Country country) {
        writeCountryPickerOpen(state, false);
        onValueChange.invoke(country.getCode());
        return Unit.INSTANCE;
    }

    private static final Unit closeCountryPicker(MutableState state) {
        writeCountryPickerOpen(state, false);
        return Unit.INSTANCE;
    }

    private static final Unit moveFocusNext(FocusManager focusManager) {
        FocusMoves.moveFocus(focusManager, 6);
        return Unit.INSTANCE;
    }

    private static final Unit renderReviewField(String key, String value, boolean changed, String error,
            Function1 onValueChange, int flags, Composer composer, int unused) {
        ReviewField(key, value, changed, error, onValueChange, composer, ChangedFlags.update(flags | 1));
        return Unit.INSTANCE;
    }

    /**
     * Arrays.copyOf passes a copy of args as the format arguments to Resources.getString.
     */
    private static final String formatResourceString(Resources resources, int id, Object[] args) {
        String string = resources.getString(id, Arrays.copyOf(args, args.length));
        return string;
    }

    // Entry points used by the generated lambda classes.
    public static String getFormattedString(Resources resources, int id, Object[] args) {
        return formatResourceString(resources, id, args);
    }

    public static Unit onCountryPickerDismissed(MutableState state) {
        return closeCountryPicker(state);
    }

    public static Unit onCountryPickerOpened(MutableState state) {
        return openCountryPicker(state);
    }

    public static Unit onCountrySelected(Function1 onValueChange, MutableState state, Country country) {
        return selectCountry(onValueChange, state, country);
    }

    public static Unit setImeAction(FocusManager focusManager) {
        return moveFocusNext(focusManager);
    }

    public static Unit invokeDataReviewScreen(DocumentDataReviewExtracted extracted, String error, Map fieldErrors,
            boolean loading, Function1 onSubmit, int flags, Composer composer, int unused) {
        return renderDataReviewScreen(extracted, error, fieldErrors, loading, onSubmit, flags, composer, unused);
    }

    public static Unit invokeReviewField(String key, String value, boolean changed, String error,
            Function1 onValueChange, int flags, Composer composer, int unused) {
        return renderReviewField(key, value, changed, error, onValueChange, flags, composer, unused);
    }

    public static Unit onFieldValueChanged(String value) {
        return acceptFieldValue(value);
    }

    public static Unit onSubmit(Function1 onSubmit, Map initial, MutableState values) {
        return submitPayload(onSubmit, initial, values);
    }

    public static MutableState rememberValues(Map map) {
        return createValuesState(map);
    }

    // String resource naming the document the data was read from.
    static final int reviewSource(DocumentType type) {
        // A null type gives -1, and any type not set in WhenMappings reads 0. Both fall through to
        // the generic ID string. For example, PASSPORT maps to 1 and returns the passport string.
        int i;
        if (type == null) {
            i = -1;
        } else {
            i = WhenMappings.$EnumSwitchMapping$0[type.ordinal()];
        }
        if (i != 1) {
            if (i != 2) {
                if (i != 3) {
                    if (i != 4) {
                        return R.string.didit_doc_review_from_id;
                    }
                    return R.string.didit_doc_review_from_id_card;
                }
                return R.string.didit_doc_review_from_permit;
            }
            return R.string.didit_doc_review_from_license;
        }
        return R.string.didit_doc_review_from_passport;
    }

    public static final class WhenMappings {
        public static final int[] $EnumSwitchMapping$0;

        static {
            // The table is indexed by ordinal and filled once. A constant missing at run time
            // throws NoSuchFieldError, which is caught, so that entry stays 0 and reviewSource
            // uses the fallback for it.
            int[] mapping = new int[DocumentType.values().length];
            try {
                mapping[DocumentType.PASSPORT.ordinal()] = 1;
            } catch (NoSuchFieldError e) {}
            try {
                mapping[DocumentType.DRIVERS_LICENSE.ordinal()] = 2;
            } catch (NoSuchFieldError e) {}
            try {
                mapping[DocumentType.RESIDENCE_PERMIT.ordinal()] = 3;
            } catch (NoSuchFieldError e) {}
            try {
                mapping[DocumentType.ID_CARD.ordinal()] = 4;
            } catch (NoSuchFieldError e) {}
            $EnumSwitchMapping$0 = mapping;
        }
    }
}
