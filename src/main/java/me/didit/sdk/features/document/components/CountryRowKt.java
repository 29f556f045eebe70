package me.didit.sdk.features.document.components;

import androidx.compose.foundation.layout.LayoutWeightElement;

import kotlin.Unit;

import me.didit.sdk.models.Country;
import me.didit.sdk.ui.components.RemoteFlagViewKt;
import me.didit.sdk.ui.components.ThemedRadioIndicatorKt;
import me.didit.sdk.ui.theme.DiditDimensions;
import me.didit.sdk.ui.theme.DiditTypography;
import me.didit.sdk.ui.theme.ThemeManager;

import unnamed.Alignments;
import unnamed.Callback;
import unnamed.Checks;
import unnamed.ClipModifiers;
import unnamed.ColorValue;
import unnamed.CommonDefaults;
import unnamed.ComposerState;
import unnamed.CountryRowRestarter;
import unnamed.EmptyModifier;
import unnamed.KeyHashHelper;
import unnamed.LocalValues;
import unnamed.ModifierMaterializer;
import unnamed.NodeFactory;
import unnamed.NodeOps;
import unnamed.NodeUpdater;
import unnamed.RestartScope;
import unnamed.RoundedShape;
import unnamed.RowLayouts;
import unnamed.RowPolicy;
import unnamed.RuntimeHelpers;
import unnamed.ShapeFactory;
import unnamed.SharedLambda;
import unnamed.SpacerViews;
import unnamed.TextStyleSpec;
import unnamed.TextViews;
import unnamed.UiComposer;
import unnamed.UiModifier;
import unnamed.VerticalAlign;

public final class CountryRowKt {
    /**
     * Draws one selectable country row: the flag, the name taking the remaining width, and a radio
     * indicator. `changed` holds two bits per parameter (country 0x6, selected 0x30, modifier
     * 0x180, onClick 0xc00) plus a force bit 0x1. `defaults` bits 1, 2, 4 and 8 mark parameters
     * left at their defaults.
     */
    public static final void CountryRow(Country country, boolean selected, UiModifier modifier, Callback onClick,
            UiComposer composer, int changed, int defaults) {
        ComposerState state = (ComposerState) composer;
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
            dirty |= state.changedBoolean(selected) ? 32 : 16;
        }
        // Only the modifier gets a real default. When bit 4 of `defaults` is set, the empty
        // modifier replaces whatever was passed, but only once the body runs.
        int modifierDefault = defaults & 4;
        UiModifier rowModifier;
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
            dirty |= state.changedInstance(onClick) ? 2048 : 1024;
        }
        // The body is skipped only when all four parameters report "unchanged" (bits 0x2, 0x10,
        // 0x80 and 0x400) and the force bit 0x1 is clear. That means the masked value must be
        // exactly 0x492.
        if ((dirty & 0x493) == 1170 && state.getSkipping()) {
            state.skipToGroupEnd();
        } else {
            EmptyModifier empty = EmptyModifier.INSTANCE;
            if (modifierDefault != 0) {
                rowModifier = empty;
            }
            RoundedShape shape = ShapeFactory.rounded(8.0F);
            // Selected rows get a faint tint behind the clipped, clickable row.
            UiModifier clickableModifier = androidx.compose.foundation.a.f(androidx.compose.foundation.a.b(
                    ClipModifiers.clip(androidx.compose.foundation.layout.d.e(rowModifier, 1.0F), shape),
                    selected ? ColorValue.withAlpha(ColorValue.tintBase, 0.03F) : ColorValue.clear, shape), false, null,
                    null, onClick, 7);
            DiditDimensions dimensions = DiditDimensions.INSTANCE;
            UiModifier paddedModifier = androidx.compose.foundation.layout.a.j(clickableModifier,
                    dimensions.getSpacingMD_D9Ej5fM(), dimensions.getSpacingSM_D9Ej5fM());
            VerticalAlign centerVertically = Alignments.centerVertically;
            RowPolicy rowPolicy = RowLayouts.rowPolicy(CommonDefaults.startArrangement, centerVertically, state, 48);
            int keyHash = state.compoundKeyHash;
            LocalValues locals = state.currentLocals();
            UiModifier materialized = ModifierMaterializer.materialize(state, paddedModifier);
            NodeFactory constructor = NodeOps.constructor;
            // The row node is created on first composition and reused after that. The key hash is
            // written only when the node is new or the stored hash differs.
            state.startReusableNode();
            if (state.inserting) {
                state.createNode(constructor);
            } else {
                state.useNode();
            }
            NodeUpdater.set(state, NodeOps.setMeasurePolicy, rowPolicy);
            NodeUpdater.set(state, NodeOps.setLocals, locals);
            SharedLambda setKeyHash = NodeOps.setKeyHash;
            if (state.inserting || !Checks.sameValue(state.rememberedValue(), keyHash)) {
                KeyHashHelper.updateKeyHash(keyHash, state, keyHash, setKeyHash);
            }
            NodeUpdater.set(state, NodeOps.setModifier, materialized);
            // The flag, spacer, name and radio are emitted in this order as children of the row
            // node, and that is their left-to-right order.
            RemoteFlagViewKt.RemoteFlagView_DzVHIIc(country.getCode(), 32.0F, false, null, state, 48, 12);
            SpacerViews.spacer(state, androidx.compose.foundation.layout.d.s(empty, dimensions.getSpacingMD_D9Ej5fM()));
            String name = country.getName();
            TextStyleSpec body = DiditTypography.INSTANCE.getBody();
            long secondary = ThemeManager.INSTANCE.getSecondary_0d7_KjU();
            TextViews.text(name, new LayoutWeightElement(1.0F, true), secondary, 0L, null, 0L, null, null, 0L, 0, false,
                    0, 0, body, state, 0, 0, 65528);
            // Shifts the `selected` bits from 0x30 down into the first-parameter slot 0x6, so the
            // indicator learns whether `selected` changed. For example, 0x20 >> 3 & 0xe = 0x4.
            ThemedRadioIndicatorKt.ThemedRadioIndicator(selected, null, state, dirty >> 3 & 0xe, 2);
            // Closes the row node. Every child must be emitted before this call.
            state.end(true);
        }
        RestartScope scope = state.endRestartGroup();
        // The scope is null when nothing read here can trigger recomposition. Otherwise this block
        // re-runs the row with the same arguments.
        if (scope != null) {
            scope.updateBlock = new CountryRowRestarter(country, selected, rowModifier, onClick, changed, defaults, 0);
        }
    }

    private static final Unit CountryRow$lambda$1(Country country, boolean selected, UiModifier modifier,
            Callback onClick, int changed, int defaults, UiComposer composer, int ignored) {
        // Sets the force bit so the re-run cannot skip itself.
        CountryRow(country, selected, modifier, onClick, composer, RuntimeHelpers.updateChangedFlags(changed | 1),
                defaults);
        return Unit.INSTANCE;
    }

    public static Unit recomposeCountryRow(Country country, boolean selected, UiModifier modifier, Callback onClick,
            int changed, int defaults, UiComposer composer, int ignored) {
        return CountryRow$lambda$1(country, selected, modifier, onClick, changed, defaults, composer, ignored);
    }
}
