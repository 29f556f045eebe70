/*
 * Renders the body of the data review step. It shows a heading whose subtitle depends on the
 * document type, a danger note when there is a screen-level error, and an info note. Below them is
 * a column with one ReviewField for each field that DataReviewForm.shownFields picks from the
 * initial map. The editable values MutableState is shared with DataReviewScreen, and each field's
 * change callback replaces it with a new map holding the edited entry. A field shows the caller's
 * error for its key when there is one; otherwise core fields that are empty both initially and
 * currently get a not-read hint.
 */
package me.didit.sdk.features.document.review;

import java.util.Map;

import kotlin.Unit;

import me.didit.sdk.R;
import me.didit.sdk.models.DocumentType;
import me.didit.sdk.ui.components.ProblemScreenKt;
import me.didit.sdk.ui.components.ProblemTone;

import unnamed.AlignmentConstants;
import unnamed.ColumnLayout;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.runtime.CompositionLocalMap;
import unnamed.ComposeModifierUtils;
import unnamed.ComposeNodeFlags;
import unnamed.ComposeRuntimeHelper;
import androidx.compose.runtime.Composer;
import unnamed.ComposerCompanion;
import androidx.compose.runtime.ComposerImpl;
import unnamed.ComposerSetter;
import kotlin.Pair;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import unnamed.Intrinsics;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.Modifier;
import unnamed.FieldValueLambda;
import unnamed.OverlayDraws;
import androidx.compose.runtime.MutableState;
import unnamed.NodeFactory;
import unnamed.StringResources;
import unnamed.VerticalArrangement;

/**
 * Holds the inputs DataReviewScreen passes to the step body. $values$delegate is the same state
 * instance passed to the confirm action.
 */
final class DataReviewStepContent implements Function3 {
    final DocumentType $documentType;
    final String $error;
    final Map<String, String> $initial;
    final Map<String, String> $fieldErrors;
    final MutableState $values$delegate;

    public DataReviewStepContent(DocumentType documentType, String error, Map<String, String> initial,
            Map<String, String> fieldErrors, MutableState values) {
        $documentType = documentType;
        $error = error;
        $initial = initial;
        $fieldErrors = fieldErrors;
        $values$delegate = values;
    }

    public static Unit updateFieldValue(String key, MutableState values, String value) {
        return putFieldValue(key, values, value);
    }

    /**
     * Replaces the whole map rather than mutating it, so the state receives a new value. For
     * example, {a=1} with key b and value 2 becomes {a=1, b=2}, and an existing key is
     * overwritten.
     */
    private static final Unit putFieldValue(String key, MutableState values, String value) {
        DataReviewScreenKt.writeValues(values,
                kotlin.collections.MapsKt.plus(DataReviewScreenKt.readValues(values), new Pair(key, value)));
        return Unit.INSTANCE;
    }

    public final void invoke(ColumnScope scope, Composer composer, int flags) {
        // Skips when the flags mark nothing changed (0x10 set, 0x01 clear) and the composer allows
        // skipping.
        if ((flags & 0x11) == 16) {
            ComposerImpl composerImpl = (ComposerImpl) composer;
            if (composerImpl.getSkipping()) {
                composerImpl.skipToGroupEnd();
                return;
            }
        }
        ProblemScreenKt.StepHead(StringResources.stringResource(composer, R.string.didit_doc_review_title),
                StringResources.stringResource(composer, DataReviewScreenKt.reviewSource($documentType)), composer, 0);
        String error = $error;
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startReplaceGroup(125550182);
        // The danger note is added only for a non-null error. The replace group keeps the
        // composer's slots aligned whether or not the note is present.
        if (error != null) {
            ProblemScreenKt.StepNote(error, R.drawable.didit_ic_vf_alert, ProblemTone.DANGER, true, composerImpl, 3456, 0);
            Unit unit = Unit.INSTANCE;
        }
        composerImpl.endReplaceGroup();
        ProblemScreenKt.StepNote(StringResources.stringResource(composerImpl, R.string.didit_doc_review_note),
                R.drawable.didit_ic_vf_info, null, false, composerImpl, 384, 8);
        androidx.compose.foundation.layout.Arrangement.Vertical spacing = OverlayDraws.spacedBy(16.0F, AlignmentConstants.TOP);
        Map<String, String> initial = $initial;
        Map<String, String> fieldErrors = $fieldErrors;
        MutableState values = $values$delegate;
        // The lines down to endNode build a Column node inline. The node is created on first
        // composition or reused later, then its measure policy, composition locals and modifier
        // are set. The key hash is written only when inserting or when it differs from the
        // remembered value.
        MeasurePolicy measurePolicy = ColumnLayout.measurePolicy(spacing, AlignmentConstants.START,
                composerImpl, 6);
        int keyHash = composerImpl.getCompoundKeyHash();
        CompositionLocalMap localMap = composerImpl.getCurrentCompositionLocalMap();
        Modifier modifier = ComposeModifierUtils.materialize(composerImpl, Modifier.Companion);
        NodeFactory factory = ComposeNodeFlags.nodeFactory;
        composerImpl.startReusableNode();
        if (composerImpl.getInserting()) {
            composerImpl.createNode(factory);
        } else {
            composerImpl.useNode();
        }
        ComposerSetter.set(composerImpl, ComposeNodeFlags.setMeasurePolicy, measurePolicy);
        ComposerSetter.set(composerImpl, ComposeNodeFlags.setLocalMap, localMap);
        VerticalArrangement setKeyHash = ComposeNodeFlags.setCompositeKeyHash;
        if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), keyHash)) {
            ComposeRuntimeHelper.updateCompositeKeyHash(keyHash, composerImpl, keyHash, setKeyHash);
        }
        ComposerSetter.set(composerImpl, ComposeNodeFlags.setModifier, modifier);
        composerImpl.startReplaceGroup(-2091039659);
        // Fields appear in the order shownFields returns them. A key with no edited value yet is
        // shown as empty text.
        for (String field : DataReviewForm.INSTANCE.shownFields(initial)) {
            String current = (String) DataReviewScreenKt.readValues(values).get(field);
            if (current == null) {
                current = "";
            }
            DataReviewForm form = DataReviewForm.INSTANCE;
            // isChanged receives the field key, the current edited map and the initial map.
            boolean changed = form.isChanged(field, DataReviewScreenKt.readValues(values), initial);
            String fieldError = fieldErrors.get(field);
            composerImpl.startReplaceGroup(-2091032200);
            // Core fields that were not read and are still empty get a "not read" hint.
            if (fieldError == null) {
                fieldError = StringResources.stringResource(composerImpl, R.string.didit_doc_review_not_read);
                // Trace: a caller error is kept as is. Otherwise a non-core field gets no message,
                // and a core field with an extracted value gets none. A core field with an empty
                // initial value keeps the hint until it has text, so initial "" with current "X"
                // clears it.
                if (form.getCORE_FIELDS().contains(field)) {
                    CharSequence initialValue = initial.get(field);
                    if (initialValue == null || initialValue.length() == 0) {
                        CharSequence currentValue = (CharSequence) DataReviewScreenKt.readValues(values).get(field);
                        if (currentValue != null && currentValue.length() != 0) {
                            fieldError = null;
                        }
                    } else {
                        fieldError = null;
                    }
                } else {
                    fieldError = null;
                }
            }
            composerImpl.endReplaceGroup();
            composerImpl.startReplaceGroup(572235028);
            // The change callback is rebuilt only when the values state or the field key changes,
            // so each field keeps one listener across recompositions.
            boolean listenerChanged = composerImpl.changed(values) | composerImpl.changed(field);
            Object listenerValue = composerImpl.rememberedValue();
            if (listenerChanged || listenerValue == ComposerCompanion.empty) {
                listenerValue = new FieldValueLambda(values, field);
                composerImpl.updateRememberedValue(listenerValue);
            }
            Function1 onValueChange = (Function1) listenerValue;
            composerImpl.endReplaceGroup();
            // Passing 0 as flags makes ReviewField ask the composer itself whether each argument
            // changed.
            DataReviewScreenKt.ReviewField(field, current, changed, fieldError, onValueChange, composerImpl, 0);
        }
        composerImpl.endReplaceGroup();
        composerImpl.endNode();
    }

    /**
     * Untyped Function3 entry point: it casts the arguments and forwards to the typed invoke, so
     * flags must be a Number.
     */
    @Override
    public Object invoke(Object scope, Object composer, Object flags) {
        invoke((ColumnScope) scope, (Composer) composer, ((Number) flags).intValue());
        return Unit.INSTANCE;
    }
}
