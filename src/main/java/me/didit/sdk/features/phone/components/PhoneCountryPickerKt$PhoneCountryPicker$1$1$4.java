/*
 * Draws the search row that wraps the picker's search text field: a rounded, filled row with a
 * search icon, a weighted box holding the hint and the field itself, and a clear button. It reads
 * the query from the shared searchText state. An empty query shows the hint, and a non-empty query
 * shows the clear button. The clear action writes an empty string back into that same state. Nodes
 * are opened and closed in strict pairs, so the row opened first is closed last.
 */
package me.didit.sdk.features.phone.components;

import androidx.compose.foundation.layout.LayoutWeightElement;

import kotlin.Unit;
import androidx.compose.runtime.Composer;

import me.didit.sdk.R;
import me.didit.sdk.ui.theme.DiditDimensions;
import me.didit.sdk.ui.theme.DiditTypography;
import me.didit.sdk.ui.theme.ThemeManager;

import unnamed.AlignmentConstants;
import unnamed.BoxKt;
import unnamed.ClipFactory;
import unnamed.ColumnMeasure;
import unnamed.ComposeApplier;
import unnamed.ComposeCallback;
import unnamed.ComposeModifierUtils;
import unnamed.ComposeNodeFlags;
import unnamed.ComposeRuntimeHelper;
import unnamed.ComposerCompanion;
import androidx.compose.runtime.ComposerImpl;
import unnamed.ComposerSetter;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import unnamed.IconComposable;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.Modifier;
import unnamed.Intrinsics;
import unnamed.SpacerSpec;
import unnamed.StringResources;
import unnamed.TextComposable;
import unnamed.TextStyleBuilder;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.foundation.layout.SizeKt;
import unnamed.LayoutModifiers;

/**
 * Used as the text field's decoration content; the field supplies innerTextField, which is invoked
 * once inside the weighted box.
 */
final class PhoneCountryPickerKt$PhoneCountryPicker$1$1$4 implements Function3 {
    /**
     * Used both to clip the row and to paint its background, so the fill follows the rounded
     * corners.
     */
    final Shape searchShape;
    /**
     * Query state shared with the picker; read here to toggle the hint and the clear button,
     * written by the clear action.
     */
    final MutableState searchText;

    public PhoneCountryPickerKt$PhoneCountryPicker$1$1$4(Shape roundedShape, MutableState mutableStateHolder) {
        this.searchShape = roundedShape;
        this.searchText = mutableStateHolder;
    }

    /**
     * Sets the query to the empty string; on the next recomposition the clear button disappears
     * and the hint returns.
     */
    public static Unit clearSearch(MutableState mutableStateHolder) {
        return invoke$lambda$3$lambda$2$lambda$1(mutableStateHolder);
    }

    private static final Unit invoke$lambda$3$lambda$2$lambda$1(MutableState mutableStateHolder) {
        PhoneCountryPickerKt.setPickerQuery(mutableStateHolder, "");
        return Unit.INSTANCE;
    }

    /**
     * Emits a row of search icon, weighted box and optional clear button; the box stacks the hint
     * beneath the inner field.
     */
    public final void invoke(Function2 innerTextField, Composer composerContext, int changed) {
        // When the caller gave no stability info for innerTextField, the composer is asked and 4
        // (changed) or 2 (unchanged) is recorded.
        if ((changed & 6) == 0) {
            changed |= ((ComposerImpl) composerContext).changed(innerTextField) ? 4 : 2;
        }
        // Masked value 18 means innerTextField is marked unchanged and no forced recomposition is
        // flagged; only then may the whole row be skipped.
        if ((changed & 19) == 18) {
            ComposerImpl composer = (ComposerImpl) composerContext;
            if (composer.getSkipping()) {
                composer.skipToGroupEnd();
                return;
            }
        }
        Modifier.Companion modifierCompanion = Modifier.Companion;
        // Order matters: fill the width, clip to the shape, then paint the background with the
        // same shape; padding comes after, so it sits inside the filled area.
        Modifier clipped = ClipFactory.clip(SizeKt.fillMaxWidth(modifierCompanion, 1.0F), this.searchShape);
        ThemeManager themeManager = ThemeManager.INSTANCE;
        Modifier background = LayoutModifiers.background(clipped, themeManager.getSurface2_0d7_KjU(), this.searchShape);
        DiditDimensions diditDimensions = DiditDimensions.INSTANCE;
        Modifier padded = LayoutModifiers.padding(background, diditDimensions.getSpacingLG_D9Ej5fM(),
                diditDimensions.getSpacingMD_D9Ej5fM());
        Alignment.Vertical centerVertically = AlignmentConstants.CenterVertically;
        float spacing = diditDimensions.getSpacingMD_D9Ej5fM();
        // Spaced arrangement puts spacingMD between the icon, the text box and the clear button.
        SpacerSpec spacerSpec = new SpacerSpec(spacing, true, ComposeCallback.spacedAlignment);
        MutableState searchTextState = this.searchText;
        MeasurePolicy measurePolicy = ColumnMeasure.rowMeasurePolicy(spacerSpec, centerVertically, composerContext, 54);
        ComposerImpl composer = (ComposerImpl) composerContext;
        int keyHash = composer.getCompoundKeyHash();
        CompositionLocalMap currentDensity = composer.getCurrentCompositionLocalMap();
        Modifier modifierEffect = ComposeModifierUtils.materializeModifier(composerContext, padded);
        ComposeApplier nodeFactory = ComposeNodeFlags.nodeFactory;
        ComposerImpl nodeComposer = (ComposerImpl) composerContext;
        // A node is opened, created on first insertion or reused afterwards, then given its
        // measure policy, locals, key hash and modifier; the matching endNode closes it.
        nodeComposer.startReusableNode();
        if (nodeComposer.getInserting()) {
            nodeComposer.createNode(nodeFactory);
        } else {
            nodeComposer.useNode();
        }
        ComposeCallback setMeasurePolicy = ComposeNodeFlags.setMeasurePolicy;
        ComposerSetter.set(composerContext, setMeasurePolicy, measurePolicy);
        ComposeCallback setLocalMap = ComposeNodeFlags.setLocalMap;
        ComposerSetter.set(composerContext, setLocalMap, currentDensity);
        ComposeCallback setKeyHash = ComposeNodeFlags.setCompositeKeyHash;
        // The key hash is applied only on insertion or when the remembered hash differs, so an
        // unchanged hash is not rewritten on every recomposition.
        if (nodeComposer.getInserting() || !Intrinsics.areEqual(nodeComposer.rememberedValue(), keyHash)) {
            ComposeRuntimeHelper.applyKeyHash(keyHash, nodeComposer, keyHash, setKeyHash);
        }
        ComposeCallback setModifier = ComposeNodeFlags.setModifier;
        ComposerSetter.set(composerContext, setModifier, modifierEffect);
        ImageVector searchIcon = StringResources.searchIcon();
        long placeholder = themeManager.getPlaceholder_0d7_KjU();
        // Search icon at 23 dp in the placeholder colour, with no content description.
        IconComposable.icon(searchIcon, null, LayoutModifiers.size(modifierCompanion, 23.0F), placeholder, composerContext, 432, 0);
        // Weight 1 with fill true lets the text box take all width left after the icon and the
        // clear button.
        LayoutWeightElement weightElement = new LayoutWeightElement(1.0F, true);
        // A TopStart box stacks its children, so the hint and the inner field overlap at the same
        // origin.
        MeasurePolicy boxPolicy = BoxKt.boxMeasurePolicy(AlignmentConstants.TopStart, false);
        int keyHash2 = nodeComposer.getCompoundKeyHash();
        CompositionLocalMap currentDensity2 = nodeComposer.getCurrentCompositionLocalMap();
        Modifier modifierEffect2 = ComposeModifierUtils.materializeModifier(composerContext, weightElement);
        nodeComposer.startReusableNode();
        if (nodeComposer.getInserting()) {
            nodeComposer.createNode(nodeFactory);
        } else {
            nodeComposer.useNode();
        }
        ComposerSetter.set(composerContext, setMeasurePolicy, boxPolicy);
        ComposerSetter.set(composerContext, setLocalMap, currentDensity2);
        if (nodeComposer.getInserting() || !Intrinsics.areEqual(nodeComposer.rememberedValue(), keyHash2)) {
            ComposeRuntimeHelper.applyKeyHash(keyHash2, nodeComposer, keyHash2, setKeyHash);
        }
        ComposerSetter.set(composerContext, setModifier, modifierEffect2);
        // A replace group keeps slot positions stable when the hint appears or disappears as the
        // query flips between empty and non-empty.
        nodeComposer.startReplaceGroup(1946251271);
        // Placeholder hint while the query is empty.
        if (PhoneCountryPickerKt.PhoneCountryPicker$lambda$1(searchTextState).length() == 0) {
            String hint = StringResources.stringResource(composerContext, R.string.didit_common_search);
            TextStyle bodyStyle = DiditTypography.INSTANCE.getBody();
            TextComposable.text(hint, null, themeManager.getPlaceholder_0d7_KjU(), 0L, null, 0L, null, null, 0L, 0, false,
                    0, 0, bodyStyle, composerContext, 0, 0, 65530);
        }
        nodeComposer.endReplaceGroup();
        // Called after the hint, so the field is drawn above it; only the innerTextField bits of
        // changed (mask 0xe) are forwarded.
        innerTextField.invoke(composerContext, changed & 0xe);
        // Closes the weighted box; the clear button that follows is a sibling in the row.
        nodeComposer.endNode();
        nodeComposer.startReplaceGroup(643307963);
        // Clear button once something has been typed.
        if (PhoneCountryPickerKt.PhoneCountryPicker$lambda$1(searchTextState).length() > 0) {
            nodeComposer.startReplaceGroup(643310970);
            // The clear callback is created once, while the slot still holds the empty marker, and
            // reused on later recompositions.
            Object objectRememberedValue = nodeComposer.rememberedValue();
            if (objectRememberedValue == ComposerCompanion.empty) {
                objectRememberedValue = new PhoneComponentThunk(2, searchTextState);
                nodeComposer.updateRememberedValue(objectRememberedValue);
            }
            Function0 onClear = (Function0) objectRememberedValue;
            nodeComposer.endReplaceGroup();
            // Clear button at 24 dp wired to onClear; its icon content comes from the shared
            // composable singletons.
            ComposeModifierUtils.iconButton(onClear, LayoutModifiers.size(modifierCompanion, 24.0F), false, null,
                    ComposableSingletons$PhoneCountryPickerKt.INSTANCE.getLambda_1$sdk_core_release(), composerContext,
                    196662, 28);
        }
        nodeComposer.endReplaceGroup();
        // Closes the row opened at the start of invoke.
        nodeComposer.endNode();
    }

    @Override
    public Object invoke(Object innerTextField, Object composerContext, Object changed) {
        invoke((Function2) innerTextField, (Composer) composerContext, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}
