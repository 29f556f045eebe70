/*
 * Draws a full-width, rounded, clickable card for one document type. The card shows the type's
 * icon, its localized name taking the spare width, and a ring indicator at the end that holds a
 * filled inner mark when isSelected is true. DocumentSelectorCard emits the card node and calls
 * RadioIndicator, handing down isSelected's change bits so the indicator can skip on its own. Both
 * are restartable composables: each compares its parameters with the previous composition through
 * a $dirty bit set, skips when nothing it reads changed, and registers a lambda that calls it
 * again with the force bit set. The show* methods are public pass-throughs to those restart
 * bodies.
 */
package me.didit.sdk.features.document.components;

import androidx.compose.foundation.layout.LayoutWeightElement;

import kotlin.Unit;

import me.didit.sdk.models.DocumentType;
import me.didit.sdk.ui.theme.DiditDimensions;
import me.didit.sdk.ui.theme.DiditTypography;
import me.didit.sdk.ui.theme.ThemeManager;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.text.TextStyle;

import kotlin.jvm.functions.Function0;

import unnamed.AlignmentConstants;
import unnamed.Borders;
import unnamed.BoxLayout;
import unnamed.ChangedFlags;
import unnamed.ClickableModifiers;
import unnamed.ColorValue;
import unnamed.ColumnMeasure;
import unnamed.ComposableLambdas;
import unnamed.ComposeApplier;
import unnamed.ComposeModifierUtils;
import unnamed.ComposeNodeCompanion;
import unnamed.ComposeNodeFlags;
import unnamed.ComposeRuntimeHelper;
import unnamed.ComposerSetter;
import unnamed.CoreUtils;
import unnamed.DocumentSelectorCardLambda;
import unnamed.EnumEntriesFactory;
import unnamed.IconComposable;
import unnamed.Intrinsics;
import unnamed.LayoutModifiers;
import unnamed.LayoutUtils;
import unnamed.RadioIndicatorLambda;
import unnamed.ShapeClipModifiers;
import unnamed.Shapes;
import unnamed.StringResources;
import unnamed.TextComposable;
import unnamed.VerticalArrangement;

public final class DocumentSelectorCardKt {
    /**
     * changed packs three state bits per parameter after force bit 0 (2 = same, 4 = different, 6 =
     * static, 0 = unknown), and defaultMask has one bit per parameter left at its default;
     * documentType is slot 0, isSelected slot 1, contentDescription slot 2, modifier slot 3,
     * onClick slot 4.
     */
    public static final void DocumentSelectorCard(DocumentType documentType, boolean isSelected, String contentDescription,
            Modifier modifier, Function0 onClick, Composer composer, int changed, int defaultMask) {
        // getClass() throws NullPointerException at entry when documentType or onClick is null.
        documentType.getClass();
        onClick.getClass();
        ComposerImpl $composer = (ComposerImpl) composer;
        // The integer is this function's group key, which the runtime uses to match this group
        // between compositions.
        $composer.startRestartGroup(-710158821);
        int $dirty;
        // A defaulted parameter is marked static, an unknown state is resolved by asking the
        // composer, and a known state is kept as passed; the same three-way step repeats for
        // isSelected (0x30), modifier (0xc00) and onClick (0x6000).
        if ((defaultMask & 1) != 0) {
            $dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            $dirty = ($composer.changed(documentType) ? 4 : 2) | changed;
        } else {
            $dirty = changed;
        }
        if ((defaultMask & 2) != 0) {
            $dirty |= 0x30;
        } else if ((changed & 0x30) == 0) {
            $dirty |= $composer.changed(isSelected) ? 32 : 16;
        }
        int modifierDefault = defaultMask & 8;
        Modifier modifier2;
        if (modifierDefault != 0) {
            $dirty |= 0xc00;
            modifier2 = modifier;
        } else if ((changed & 0xc00) == 0) {
            modifier2 = modifier;
            $dirty |= $composer.changed(modifier) ? 2048 : 1024;
        } else {
            modifier2 = modifier;
        }
        if ((defaultMask & 0x10) != 0) {
            $dirty |= 0x6000;
        } else if ((changed & 0x6000) == 0) {
            // onClick is compared by instance identity through changedInstance rather than by
            // equals.
            $dirty |= $composer.changedInstance(onClick) ? 16384 : 8192;
        }
        // Worked skip case: with documentType, isSelected, modifier and onClick all reported same,
        // $dirty holds 2 | 16 | 1024 | 8192 = 9234 (0x2412); the mask 0x2413 also demands bit 0
        // clear, so a forced restart never skips.
        String contentDescription2;
        // Nothing this card reads has changed, so the previous output is reused.
        if (($dirty & 0x2413) == 9234 && $composer.getSkipping()) {
            $composer.skipToGroupEnd();
            // On skip the passed values are kept unresolved, so the restart lambda receives them
            // exactly as given.
            contentDescription2 = contentDescription;
        } else {
            // Defaults are resolved only when the body runs: a default contentDescription becomes
            // null and a default modifier becomes the empty Modifier.Companion.
            contentDescription2 = (defaultMask & 4) != 0 ? null : contentDescription;
            Modifier.Companion companion = Modifier.Companion;
            if (modifierDefault != 0) {
                modifier2 = companion;
            }
            ThemeManager manager = ThemeManager.INSTANCE;
            Shape shape = Shapes.rounded(manager.getRadiusButton_D9Ej5fM());
            // Modifier order matters: width is filled first, then clipped to the button radius so
            // the background and click ripple stay inside the rounded shape, and padding comes
            // after clickable so the padded area still reacts to taps.
            Modifier clickableModifier = ClickableModifiers.clickable(LayoutModifiers.background(ShapeClipModifiers.clip(
                    LayoutModifiers.fillMaxWidth(modifier2, 1.0F), shape), manager.getSurface2_0d7_KjU(), shape),
                    false, null, null, onClick, 7);
            DiditDimensions dimensions = DiditDimensions.INSTANCE;
            Modifier paddedModifier = LayoutModifiers.padding(clickableModifier,
                    dimensions.getSpacingLG_D9Ej5fM(), dimensions.getSpacingMD_D9Ej5fM());
            Alignment.Vertical verticalAlignment = AlignmentConstants.centerVertically;
            // 54 = 6 | 48 marks both arguments as static, so the policy helper need not compare
            // them.
            MeasurePolicy measurePolicy = ColumnMeasure.measurePolicy(EnumEntriesFactory.start, verticalAlignment,
                    $composer, 54);
            // Node emission keeps a fixed order: read the key hash and composition locals,
            // materialize the modifier, create a node when inserting or reuse the existing one,
            // then set measure policy, locals, key hash and modifier before any child is emitted.
            int compoundKeyHash = $composer.getCompoundKeyHash();
            CompositionLocalMap density = $composer.getCurrentCompositionLocalMap();
            Modifier materialized = ComposeModifierUtils.materializeModifier($composer, paddedModifier);
            ComposeNodeCompanion.Companion.getClass();
            ComposeApplier constructor = ComposeNodeFlags.constructor;
            $composer.startReusableNode();
            if ($composer.getInserting()) {
                $composer.createNode(constructor);
            } else {
                $composer.useNode();
            }
            ComposerSetter.set($composer, ComposeNodeFlags.setMeasurePolicy, measurePolicy);
            ComposerSetter.set($composer, ComposeNodeFlags.setDensity, density);
            VerticalArrangement setCompositeKeyHash = ComposeNodeFlags.setCompositeKeyHash;
            // The key hash is written only on first insert or when the remembered value differs,
            // so steady recompositions do not rewrite it.
            if ($composer.getInserting() || !Intrinsics.areEqual($composer.rememberedValue(), compoundKeyHash)) {
                ComposeRuntimeHelper.updateCompositeKeyHash(compoundKeyHash, $composer, compoundKeyHash,
                        setCompositeKeyHash);
            }
            ComposerSetter.set($composer, ComposeNodeFlags.setModifier, materialized);
            // 432 = 48 | 384 marks the null description (slot 1) and the fixed 18-unit size
            // modifier (slot 2) as static.
            IconComposable.icon(ComposableLambdas.painterResource(documentType.getIconResId(), $composer, 0), null,
                    LayoutModifiers.size(companion, 18.0F), manager.getPillText_0d7_KjU(), $composer,
                    432);
            LayoutUtils.spacer(
                    LayoutModifiers.width(companion, dimensions.getSpacingMD_D9Ej5fM()), $composer, 0);
            String stringResource = StringResources.stringResource($composer, documentType.getStringResId());
            TextStyle body = DiditTypography.INSTANCE.getBody();
            long pillText_0d7_KjU = manager.getPillText_0d7_KjU();
            // The weight with fill true gives the name all width left after the icon and spacer,
            // which pushes the indicator to the end of the row.
            TextComposable.Text(stringResource, new LayoutWeightElement(1.0F, true), pillText_0d7_KjU, 0L, null, 0L,
                    null, null, 0L, 0, false, 0, 0, body, $composer, 0, 0, 65528);
            // $dirty >> 3 & 0xe moves isSelected's bits from slot 1 down to slot 0, for example a
            // different value of 32 becomes 4; defaultMask 2 leaves the indicator's modifier at
            // its default.
            RadioIndicator(isSelected, null, $composer, $dirty >> 3 & 0xe, 2);
            $composer.endNode();
        }
        // A null result means the runtime keeps no restart scope for this group, so nothing is
        // registered.
        ScopeUpdateScope endRestartGroup = $composer.endRestartGroup();
        if (endRestartGroup != null) {
            // The lambda captures the resolved values together with the original changed and
            // defaultMask, so a restart replays the same call.
            endRestartGroup.updateScope(new DocumentSelectorCardLambda(documentType, isSelected, contentDescription2,
                    modifier2, onClick, changed, defaultMask));
        }
    }

    /**
     * Restart body: calls the card again with bit 0 set in changed, which makes the skip check
     * fail for that pass; the flags go through updateChangedFlags first.
     */
    private static final Unit DocumentSelectorCard$lambda$1(DocumentType documentType, boolean isSelected,
            String contentDescription, Modifier modifier, Function0 onClick, int changed, int defaultMask,
            Composer composer, int force) {
        DocumentSelectorCard(documentType, isSelected, contentDescription, modifier, onClick, composer,
                ChangedFlags.updateChangedFlags(changed | 1), defaultMask);
        return Unit.INSTANCE;
    }

    /**
     * Draws an 18-unit box with a 2-unit border and, only when isSelected is true, a 10-unit
     * filled inner box in the panel colour; it skips when bit 0 is clear and both slots report
     * same, i.e. 2 | 16 = 18 under mask 0x13.
     */
    private static final void RadioIndicator(boolean isSelected, Modifier modifier, Composer composer, int changed,
            int defaultMask) {
        ComposerImpl $composer = (ComposerImpl) composer;
        $composer.startRestartGroup(-965427639);
        int $dirty;
        if ((defaultMask & 1) != 0) {
            $dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            $dirty = ($composer.changed(isSelected) ? 4 : 2) | changed;
        } else {
            $dirty = changed;
        }
        int modifierDefault = defaultMask & 2;
        if (modifierDefault != 0) {
            $dirty |= 0x30;
        } else if ((changed & 0x30) == 0) {
            $dirty |= $composer.changed(modifier) ? 32 : 16;
        }
        if (($dirty & 0x13) == 18 && $composer.getSkipping()) {
            $composer.skipToGroupEnd();
        } else {
            Modifier.Companion companion = Modifier.Companion;
            if (modifierDefault != 0) {
                modifier = companion;
            }
            ThemeManager manager = ThemeManager.INSTANCE;
            long panel_0d7_KjU = manager.getPanel_0d7_KjU();
            // The ring is dimmed while the option is not selected.
            long borderColor = !isSelected ? ColorValue.withAlpha(panel_0d7_KjU, 0.4F) : panel_0d7_KjU;
            Modifier sizedModifier = LayoutModifiers.size(modifier, 18.0F);
            Shape shape = CoreUtils.RECTANGLE_SHAPE;
            Modifier borderedModifier = Borders.border(sizedModifier, 2.0F, borderColor, shape);
            // The box policy uses center alignment, which places the inner mark in the middle of
            // the bordered box.
            MeasurePolicy measurePolicy = BoxLayout.measurePolicy(AlignmentConstants.center, false);
            int compoundKeyHash = $composer.getCompoundKeyHash();
            CompositionLocalMap density = $composer.getCurrentCompositionLocalMap();
            Modifier materialized = ComposeModifierUtils.materializeModifier($composer, borderedModifier);
            ComposeNodeCompanion.Companion.getClass();
            ComposeApplier constructor = ComposeNodeFlags.constructor;
            $composer.startReusableNode();
            if ($composer.getInserting()) {
                $composer.createNode(constructor);
            } else {
                $composer.useNode();
            }
            ComposerSetter.set($composer, ComposeNodeFlags.setMeasurePolicy, measurePolicy);
            ComposerSetter.set($composer, ComposeNodeFlags.setDensity, density);
            VerticalArrangement setCompositeKeyHash = ComposeNodeFlags.setCompositeKeyHash;
            if ($composer.getInserting() || !Intrinsics.areEqual($composer.rememberedValue(), compoundKeyHash)) {
                ComposeRuntimeHelper.updateCompositeKeyHash(compoundKeyHash, $composer, compoundKeyHash,
                        setCompositeKeyHash);
            }
            ComposerSetter.set($composer, ComposeNodeFlags.setModifier, materialized);
            // The replace group brackets the conditional child so toggling isSelected inserts or
            // removes only this group and the surrounding group structure stays stable.
            $composer.startReplaceGroup(-1728921893);
            if (isSelected) {
                BoxLayout.box(LayoutModifiers.background(LayoutModifiers.size(companion, 10.0F),
                        manager.getPanel_0d7_KjU(), shape), $composer, 0);
            }
            $composer.endReplaceGroup();
            $composer.endNode();
        }
        // modifier2 is the resolved modifier after a full run, or the passed one after a skip.
        Modifier modifier2 = modifier;
        ScopeUpdateScope endRestartGroup = $composer.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope(new RadioIndicatorLambda(isSelected, modifier2, changed, defaultMask, 1));
        }
    }

    /**
     * Restart body for RadioIndicator, replaying the call with the force bit set as the card's
     * does.
     */
    private static final Unit RadioIndicator$lambda$3(boolean isSelected, Modifier modifier, int changed,
            int defaultMask, Composer composer, int force) {
        RadioIndicator(isSelected, modifier, composer, ChangedFlags.updateChangedFlags(changed | 1), defaultMask);
        return Unit.INSTANCE;
    }

    /**
     * Public pass-through that takes modifier before isSelected and forwards to the restart body
     * with the two swapped.
     */
    public static Unit showRadioIndicator(Modifier modifier, boolean isSelected, int changed, int defaultMask,
            Composer composer, int force) {
        return RadioIndicator$lambda$3(isSelected, modifier, changed, defaultMask, composer, force);
    }

    /**
     * Public pass-through to the card's restart body with the same argument order.
     */
    public static Unit showDocumentSelectorCard(DocumentType documentType, boolean isSelected,
            String contentDescription, Modifier modifier, Function0 onClick, int changed, int defaultMask,
            Composer composer, int force) {
        return DocumentSelectorCard$lambda$1(documentType, isSelected, contentDescription, modifier, onClick, changed,
                defaultMask, composer, force);
    }
}
