/*
 * Lays out the decoration around a text field's inner input as a horizontal row, centred
 * vertically. The row's first child is a box that takes the remaining width, and its optional
 * second child is the trailing composable. Inside the box the placeholder is drawn first while the
 * value is empty, then the inner field content is drawn at top-start over it. The enclosing input
 * supplies value, placeholder, trailing and style when it constructs this object, and the text
 * field calls invoke with its inner content lambda on each composition.
 */
package me.didit.sdk.features.bank.ui;

import androidx.compose.foundation.layout.LayoutWeightElement;

import kotlin.Unit;

import me.didit.sdk.ui.theme.ThemeManager;

import unnamed.AlignmentConstants;
import unnamed.Arrangements;
import unnamed.BoxKt;
import unnamed.ComposeApplier;
import androidx.compose.runtime.CompositionLocalMap;
import unnamed.ComposeModifierUtils;
import unnamed.ComposeNodeCompanion;
import unnamed.ComposeNodeFlags;
import unnamed.ComposeRuntimeHelper;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import unnamed.ComposerSetter;
import unnamed.NodeSetter;
import unnamed.RowLayout;
import androidx.compose.ui.layout.MeasurePolicy;
import unnamed.TextComposable;
import androidx.compose.ui.text.TextStyle;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function2;
import androidx.compose.ui.Modifier;
import unnamed.ValueComparison;
import androidx.compose.ui.Alignment;

final class BankInputContent implements Function3 {
    final Function2 trailing;
    final String value;
    final String placeholder;
    final TextStyle textStyle;

    public BankInputContent(Function2 trailing, String value, String placeholder, TextStyle textStyle) {
        this.trailing = trailing;
        this.value = value;
        this.placeholder = placeholder;
        this.textStyle = textStyle;
    }

    /**
     * Opens two nodes (row, then box) and closes them in reverse order. The box is closed before
     * trailing runs, so the trailing content becomes the box's sibling inside the row rather than
     * its child.
     */
    public final void invoke(Function2 content, Composer composerContext, int changed) {
        content.getClass();
        // When the caller has not stated whether content changed, the instance is compared and its
        // slot records 4 for changed or 2 for same.
        if ((changed & 6) == 0) {
            changed |= ((ComposerImpl) composerContext).changedInstance(content) ? 4 : 2;
        }

        // The body is skipped only when the masked flags show content unchanged and the composer
        // allows skipping. Otherwise the whole row is emitted again.
        if ((changed & 19) != 18 || !((ComposerImpl) composerContext).getSkipping()) {
            Alignment.Vertical centerVertically = AlignmentConstants.CENTER_VERTICALLY;
            MeasurePolicy rowPolicy = RowLayout.rowMeasurePolicy(Arrangements.START, centerVertically, composerContext, 48);
            ComposerImpl composer = (ComposerImpl) composerContext;
            int compositeKey = composer.getCompoundKeyHash();
            CompositionLocalMap localValues = composer.getCurrentCompositionLocalMap();
            Modifier rowModifier = ComposeModifierUtils.materializeModifier(composerContext, Modifier.Companion);
            ComposeNodeCompanion.INSTANCE.getClass();
            ComposeApplier nodeFactory = ComposeNodeFlags.CONSTRUCTOR;
            composer.startReusableNode();
            // On first insertion a fresh layout node is created. On recomposition the existing
            // node is reused and only refreshed by the setters below.
            if (composer.getInserting()) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            NodeSetter setMeasurePolicy = ComposeNodeFlags.SET_MEASURE_POLICY;
            ComposerSetter.set(composerContext, setMeasurePolicy, rowPolicy);
            NodeSetter setLocalValues = ComposeNodeFlags.SET_LOCAL_VALUES;
            ComposerSetter.set(composerContext, setLocalValues, localValues);
            NodeSetter setCompositeKeyHash = ComposeNodeFlags.SET_COMPOSITE_KEY_HASH;
            // The key hash is written only while inserting or when the remembered hash differs,
            // which avoids redundant node writes.
            if (composer.getInserting() || !ValueComparison.isEqual(composer.rememberedValue(), compositeKey)) {
                ComposeRuntimeHelper.applyCompositeKeyHash(compositeKey, composer, compositeKey, setCompositeKeyHash);
            }
            NodeSetter setModifier = ComposeNodeFlags.SET_MODIFIER;
            ComposerSetter.set(composerContext, setModifier, rowModifier);

            // Weighted box holding the placeholder and the inner field
            LayoutWeightElement weight = new LayoutWeightElement(1f, true);
            // With weight 1 and fill true, the box takes all row width that the trailing slot
            // leaves, and its children align at top-start.
            MeasurePolicy boxPolicy = BoxKt.boxMeasurePolicy(AlignmentConstants.TOP_START, false);
            int boxKey = composer.getCompoundKeyHash();
            CompositionLocalMap boxLocalValues = composer.getCurrentCompositionLocalMap();
            Modifier boxModifier = ComposeModifierUtils.materializeModifier(composerContext, weight);
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            ComposerSetter.set(composerContext, setMeasurePolicy, boxPolicy);
            ComposerSetter.set(composerContext, setLocalValues, boxLocalValues);
            if (composer.getInserting() || !ValueComparison.isEqual(composer.rememberedValue(), boxKey)) {
                ComposeRuntimeHelper.applyCompositeKeyHash(boxKey, composer, boxKey, setCompositeKeyHash);
            }
            ComposerSetter.set(composerContext, setModifier, boxModifier);

            // Placeholder text
            composer.startReplaceGroup(-151629707);
            // The placeholder shows only while value is empty, and a null placeholder shows
            // nothing. The surrounding replace group is opened and closed either way, so the group
            // structure stays the same when text is typed or cleared.
            if (value.length() == 0 && placeholder != null) {
                TextComposable.text(placeholder, null, ThemeManager.INSTANCE.getSecondary_0d7_KjU(),
                        0L, null, 0L, null, null, 0L, 0, false, 1,
                        0, textStyle, composerContext, 0, 3072, 57338);
            }

            composer.endReplaceGroup();
            // Invoked after the placeholder and inside the same box, so the editable text overlaps
            // the placeholder. changed & 14 forwards only the content slot's flags.
            content.invoke(composerContext, changed & 14);
            composer.endNode();
            composer.startReplaceGroup(-1715998936);
            // A null trailing leaves the row with the box as its only child. The trailing lambda
            // receives 0 as its change flags.
            if (trailing != null) {
                trailing.invoke(composerContext, 0);
            }
            composer.endReplaceGroup();
            composer.endNode();
            return;
        }

        ((ComposerImpl) composerContext).skipToGroupEnd();
    }

    @Override
    public Object invoke(Object o, Object o2, Object o3) {
        // Untyped entry point: it casts the arguments, unboxes the flags to int, delegates, and
        // returns Unit because nothing is produced.
        invoke((Function2) o, (Composer) o2, ((Number) o3).intValue());
        return Unit.INSTANCE;
    }
}
