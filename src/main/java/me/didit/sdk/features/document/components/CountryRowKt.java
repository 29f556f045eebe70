/*
 * Draws one selectable country row with the country's flag, its name and a radio indicator that
 * follows selected. CountryRow first merges the caller's change bits and omitted-argument mask
 * into a dirty mask. When that mask reports nothing changed, it skips drawing. Otherwise it emits
 * a rounded, tinted, clickable row node with those three children. It then registers a restart
 * object holding the same arguments, and recomposeCountryRow re-runs CountryRow from them.
 */
package me.didit.sdk.features.document.components;

import androidx.compose.foundation.layout.LayoutWeightElement;

import kotlin.Unit;

import me.didit.sdk.models.Country;
import me.didit.sdk.ui.components.RemoteFlagViewKt;
import me.didit.sdk.ui.theme.DiditDimensions;
import me.didit.sdk.ui.theme.DiditTypography;
import me.didit.sdk.ui.theme.ThemeManager;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.text.TextStyle;

import kotlin.jvm.functions.Function0;

import me.didit.sdk.features.phone.components.ChannelSelectorKt;

import unnamed.Alignments;
import unnamed.ChangedFlags;
import unnamed.ClickableModifiers;
import unnamed.ColorValue;
import unnamed.ComposeModifierUtils;
import unnamed.ComposeNodeFlags;
import unnamed.ComposeRuntimeHelper;
import unnamed.CountryRowRestarter;
import unnamed.Intrinsics;
import unnamed.LayoutLambda;
import unnamed.LayoutModifiers;
import unnamed.LayoutUtils;
import unnamed.NodeFactory;
import unnamed.NodeUpdater;
import unnamed.RowLayout;
import unnamed.ShapeClipModifiers;
import unnamed.Shapes;
import unnamed.TextLabel;

public final class CountryRowKt {
    /**
     * Each parameter owns a slot of bits: country 1-2 (mask 6), selected 4-5 (0x30), modifier 7-8
     * (0x180), onClick 10-11 (0xc00). In a slot the lower bit (2, 16, 128, 1024) means unchanged
     * and the upper bit means changed. Bits 0-3 of defaults flag omitted arguments in the same
     * order, and an omitted one gets both bits of its slot.
     */
    public static final void CountryRow(Country country, boolean selected, Modifier modifier, Function0 onClick,
            Composer composer, int changed, int defaults) {
        Composer state = (Composer) composer;
        state.startRestartGroup(-1039910495);
        int dirty;
        if ((defaults & 1) != 0) {
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            dirty = (state.changed(country) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((defaults & 2) != 0) {
            dirty |= 0x30;
        } else if ((changed & 0x30) == 0) {
            dirty |= state.changed(selected) ? 32 : 16;
        }
        int modifierDefault = defaults & 4;
        Modifier rowModifier;
        if (modifierDefault != 0) {
            dirty |= 0x180;
            rowModifier = modifier;
        } else if ((changed & 0x180) == 0) {
            rowModifier = modifier;
            dirty |= state.changed(modifier) ? 256 : 128;
        } else {
            rowModifier = modifier;
        }
        if ((defaults & 8) != 0) {
            dirty |= 0xc00;
        } else if ((changed & 0xc00) == 0) {
            // onClick is compared by instance, so passing a new lambda object counts as a change.
            dirty |= state.changedInstance(onClick) ? 2048 : 1024;
        }
        // 0x493 picks bit 0 plus the low bit of every slot, and 1170 (0x492) means bit 0 is clear
        // and every slot has its low bit set. Example: a new onClick sets 2048 instead of 1024,
        // the test fails and the row is redrawn.
        if ((dirty & 0x493) == 1170 && state.getSkipping()) {
            state.skipToGroupEnd();
        } else {
            Modifier empty = Modifier.Companion;
            // The empty Modifier replaces an omitted one only on the drawing path, after the skip
            // test.
            if (modifierDefault != 0) {
                rowModifier = empty;
            }
            Shape shape = Shapes.rounded(8.0F);
            // Selected rows get a faint tint behind the clipped, clickable row.
            Modifier clickableModifier = ClickableModifiers.clickable(LayoutModifiers.background(
                    ShapeClipModifiers.clip(LayoutModifiers.fillMaxWidth(rowModifier, 1.0F), shape),
                    selected ? ColorValue.withAlpha(ColorValue.black, 0.03F) : ColorValue.transparent, shape), false, null,
                    null, onClick, 7);
            DiditDimensions dimensions = DiditDimensions.INSTANCE;
            // Padding comes after clickable in the chain, so the click area and the selection tint
            // also cover the padded margin.
            Modifier paddedModifier = LayoutModifiers.padding(clickableModifier,
                    dimensions.getSpacingMD_D9Ej5fM(), dimensions.getSpacingSM_D9Ej5fM());
            Alignment.Vertical centerVertically = Alignments.centerVertically;
            MeasurePolicy rowPolicy = RowLayout.measurePolicy(Arrangement.INSTANCE.getStart(), centerVertically, state, 48);
            int keyHash = state.getCompoundKeyHash();
            CompositionLocalMap locals = state.getCurrentCompositionLocalMap();
            Modifier materialized = ComposeModifierUtils.materialize(state, paddedModifier);
            NodeFactory constructor = ComposeNodeFlags.constructor;
            state.startReusableNode();
            if (state.getInserting()) {
                state.createNode(constructor);
            } else {
                state.useNode();
            }
            NodeUpdater.set(state, ComposeNodeFlags.setMeasurePolicy, rowPolicy);
            NodeUpdater.set(state, ComposeNodeFlags.setLocals, locals);
            LayoutLambda setKeyHash = ComposeNodeFlags.setCompositeKeyHash;
            // The key hash is written to the node only when inserting or when it differs from the
            // remembered value.
            if (state.getInserting() || !Intrinsics.areEqual(state.rememberedValue(), keyHash)) {
                ComposeRuntimeHelper.applyCompositeKeyHash(keyHash, state, keyHash, setKeyHash);
            }
            NodeUpdater.set(state, ComposeNodeFlags.setModifier, materialized);
            RemoteFlagViewKt.RemoteFlagView_DzVHIIc(country.getCode(), 32.0F, false, null, state, 48, 12);
            LayoutUtils.spacer(LayoutModifiers.width(empty, dimensions.getSpacingMD_D9Ej5fM()), state, 0);
            String name = country.getName();
            TextStyle body = DiditTypography.INSTANCE.getBody();
            long secondary = ThemeManager.INSTANCE.getSecondary_0d7_KjU();
            // Weight 1 with fill true gives the name all width left by flag, spacer and radio,
            // which keeps the radio at the row's end.
            TextLabel.text(name, new LayoutWeightElement(1.0F, true), secondary, 0L, null, 0L, null, null, 0L, 0, false,
                    0, 0, body, state, 0, 0, 65528);
            // Shifting right by 3 moves selected's bits 4-6 down to bits 1-3, the first-argument
            // slot. Example: dirty holding 32 (changed) gives 32 >> 3 = 4, and 4 & 0xe = 4, so the
            // indicator also sees a change.
            ChannelSelectorKt.SelectionRadioIndicator(selected, state, dirty >> 3 & 0xe);
            state.endNode();
        }
        ScopeUpdateScope scope = state.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new CountryRowRestarter(country, selected, rowModifier, onClick, changed, defaults, 0));
        }
    }

    /**
     * Re-enters CountryRow with changed | 1 passed through ChangedFlags.updateChangedFlags; the
     * trailing int is unused.
     */
    private static final Unit CountryRow$lambda$1(Country country, boolean selected, Modifier modifier,
            Function0 onClick, int changed, int defaults, Composer composer, int ignored) {
        CountryRow(country, selected, modifier, onClick, composer, ChangedFlags.updateChangedFlags(changed | 1),
                defaults);
        return Unit.INSTANCE;
    }

    /**
     * Forwards its arguments unchanged to the private re-entry method.
     */
    public static Unit recomposeCountryRow(Country country, boolean selected, Modifier modifier, Function0 onClick,
            int changed, int defaults, Composer composer, int ignored) {
        return CountryRow$lambda$1(country, selected, modifier, onClick, changed, defaults, composer, ignored);
    }
}
