package me.didit.sdk.features.bank.ui;

import androidx.compose.foundation.layout.LayoutWeightElement;

import kotlin.Unit;

import me.didit.sdk.ui.theme.ThemeManager;

import unnamed.AlignmentConstants;
import unnamed.Arrangements;
import unnamed.BoxFactory;
import unnamed.BoxMeasurePolicy;
import unnamed.ComposeApplier;
import unnamed.ComposeDensity;
import unnamed.ComposeModifierUtils;
import unnamed.ComposeNodeCompanion;
import unnamed.ComposeNodeFlags;
import unnamed.ComposeRuntimeHelper;
import unnamed.ComposerContext;
import unnamed.ComposerEngine;
import unnamed.ComposerSetter;
import unnamed.ModifierCompanion;
import unnamed.NodeSetter;
import unnamed.RowFactory;
import unnamed.RowMeasurePolicy;
import unnamed.TextComposable;
import unnamed.TextStyleBuilder;
import unnamed.ThreeArgCallback;
import unnamed.TwoArgCallback;
import unnamed.UiModifier;
import unnamed.ValueComparison;
import unnamed.VerticalAlignment;

/**
 * Decoration for the text field: a row holding a weighted box with the placeholder and inner
 * field, then an optional trailing slot.
 */
final class BankInputContent implements ThreeArgCallback {
    final TwoArgCallback trailing;
    final String value;
    final String placeholder;
    final TextStyleBuilder textStyle;

    public BankInputContent(TwoArgCallback trailing, String value, String placeholder, TextStyleBuilder textStyle) {
        this.trailing = trailing;
        this.value = value;
        this.placeholder = placeholder;
        this.textStyle = textStyle;
    }

    public final void invoke(TwoArgCallback content, ComposerContext composerContext, int changed) {
        content.getClass();
        // Only content's own change bits are tracked. The body is skipped only when the flags
        // match the skip pattern and the composer allows skipping.
        if ((changed & 6) == 0) {
            changed |= ((ComposerEngine) composerContext).changedInstance(content) ? 4 : 2;
        }

        if ((changed & 19) != 18 || !((ComposerEngine) composerContext).isSkipping()) {
            VerticalAlignment centerVertically = AlignmentConstants.CENTER_VERTICALLY;
            RowMeasurePolicy rowPolicy = RowFactory.rowMeasurePolicy(Arrangements.START, centerVertically, composerContext, 48);
            ComposerEngine composer = (ComposerEngine) composerContext;
            int compositeKey = composer.compoundKeyHash;
            ComposeDensity localValues = composer.currentLocalValues();
            UiModifier rowModifier = ComposeModifierUtils.materializeModifier(composerContext, ModifierCompanion.INSTANCE);
            ComposeNodeCompanion.INSTANCE.getClass();
            ComposeApplier nodeFactory = ComposeNodeFlags.CONSTRUCTOR;
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            NodeSetter setMeasurePolicy = ComposeNodeFlags.SET_MEASURE_POLICY;
            ComposerSetter.set(composerContext, setMeasurePolicy, rowPolicy);
            NodeSetter setLocalValues = ComposeNodeFlags.SET_LOCAL_VALUES;
            ComposerSetter.set(composerContext, setLocalValues, localValues);
            NodeSetter setCompositeKeyHash = ComposeNodeFlags.SET_COMPOSITE_KEY_HASH;
            if (composer.inserting || !ValueComparison.isEqual(composer.rememberedValue(), compositeKey)) {
                ComposeRuntimeHelper.applyCompositeKeyHash(compositeKey, composer, compositeKey, setCompositeKeyHash);
            }
            NodeSetter setModifier = ComposeNodeFlags.SET_MODIFIER;
            ComposerSetter.set(composerContext, setModifier, rowModifier);

            // Weighted box holding the placeholder and the inner field
            LayoutWeightElement weight = new LayoutWeightElement(1f, true);
            BoxMeasurePolicy boxPolicy = BoxFactory.boxMeasurePolicy(AlignmentConstants.TOP_START, false);
            int boxKey = composer.compoundKeyHash;
            ComposeDensity boxLocalValues = composer.currentLocalValues();
            UiModifier boxModifier = ComposeModifierUtils.materializeModifier(composerContext, weight);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            ComposerSetter.set(composerContext, setMeasurePolicy, boxPolicy);
            ComposerSetter.set(composerContext, setLocalValues, boxLocalValues);
            if (composer.inserting || !ValueComparison.isEqual(composer.rememberedValue(), boxKey)) {
                ComposeRuntimeHelper.applyCompositeKeyHash(boxKey, composer, boxKey, setCompositeKeyHash);
            }
            ComposerSetter.set(composerContext, setModifier, boxModifier);

            // Placeholder text
            composer.startReplaceGroup(-151629707);
            // The placeholder shows only when the value captured at construction is empty and a
            // placeholder is given. It is composed before content in the same box, so the inner
            // field draws over it.
            if (value.length() == 0 && placeholder != null) {
                TextComposable.text(placeholder, null, ThemeManager.INSTANCE.getSecondary_0d7_KjU(),
                        0L, null, 0L, null, null, 0L, 0, false, 1,
                        0, textStyle, composerContext, 0, 3072, 57338);
            }

            composer.endGroup(false);
            // Only content's own slot bits are passed on.
            content.invoke(composerContext, changed & 14);
            composer.endGroup(true);
            composer.startReplaceGroup(-1715998936);
            // With no trailing slot nothing is emitted, but the group is still opened and closed,
            // so the group order stays the same.
            if (trailing != null) {
                trailing.invoke(composerContext, 0);
            }
            composer.endGroup(false);
            composer.endGroup(true);
            return;
        }

        ((ComposerEngine) composerContext).skipToGroupEnd();
    }

    @Override
    public Object invoke(Object o, Object o2, Object o3) {
        // o3 must be a Number and the other arguments the listed types, or the casts throw.
        invoke((TwoArgCallback) o, (ComposerContext) o2, ((Number) o3).intValue());
        return Unit.INSTANCE;
    }
}
