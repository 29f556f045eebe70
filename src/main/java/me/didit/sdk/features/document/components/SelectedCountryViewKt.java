/*
 * Renders a country picker field as a Compose composable: a column holding a label, then a
 * clickable, rounded, full-width row that shows the chosen country's flag and name or a
 * placeholder, plus a down arrow while enabled. The composable builds a dirty bitmask of changed
 * parameters so the runtime can skip it. It opens its two layout nodes by hand and, on exit, hands
 * the recompose scope a restart lambda. restartSelectedCountryView reruns the composable with the
 * stored arguments and with changed | 1 passed through ChangedFlags.J.
 */
package me.didit.sdk.features.document.components;

import androidx.compose.foundation.layout.LayoutWeightElement;

import kotlin.Unit;

import me.didit.sdk.R;
import me.didit.sdk.models.Country;
import me.didit.sdk.ui.components.RemoteFlagViewKt;
import me.didit.sdk.ui.theme.DiditDimensions;
import me.didit.sdk.ui.theme.DiditTypography;
import me.didit.sdk.ui.theme.ThemeManager;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.KeyboardArrowDownKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.text.TextStyle;

import kotlin.jvm.functions.Function0;

import me.didit.sdk.ui.components.VfBlocksKt;

import unnamed.AlignmentConstants;
import unnamed.ChangedFlags;
import unnamed.ClickableModifiers;
import unnamed.ColumnLayout;
import unnamed.ComposeApplier;
import unnamed.ComposeModifierUtils;
import unnamed.ComposeNodeCompanion;
import unnamed.ComposeNodeFlags;
import unnamed.ComposeRuntimeHelper;
import unnamed.ComposerSetter;
import unnamed.CountryViewRestartLambda;
import unnamed.EnumEntriesFactory;
import unnamed.GroupEnds;
import unnamed.IconComposable;
import unnamed.Intrinsics;
import unnamed.LayoutModifiers;
import unnamed.LayoutUtils;
import unnamed.RoundedCornerShapes;
import unnamed.RowLayout;
import unnamed.ShapeClipModifiers;
import unnamed.SpacedArrangement;
import unnamed.StringResources;
import unnamed.TextComposable;
import unnamed.VerticalArrangement;

public final class SelectedCountryViewKt {
    /**
     * Shows the chosen country's flag and name, or a select-country prompt when country is null,
     * in a full-width rounded row under a section label. Bits 0 to 3 of defaults mark country,
     * enabled, modifier and onClick as omitted. Only enabled (true) and modifier
     * (Modifier.Companion) get substitute values below.
     */
    public static final void SelectedCountryView(final Country country, boolean enabled, Modifier modifier, final Function0 onClick, Composer composer, final int changed, final int defaults) {
        boolean enabled2;
        Modifier modifier2;
        Composer composerImpl = composer;
        // The group key is fixed for this call site. The matching endRestartGroup runs on both the
        // compose path and the skip path.
        composerImpl.startRestartGroup(-789006231);
        int dirty;
        // Each parameter owns a slot in dirty: country uses mask 6 (bits 1-2), enabled 48,
        // modifier 384 and onClick 3072. A defaulted parameter sets both bits and a slot the
        // caller already filled is kept. Otherwise the composer compares the value, so country
        // gives 4 when it changed and 2 when it did not.
        if ((defaults & 1) != 0) {
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            dirty = (composerImpl.changed(country) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((defaults & 2) != 0) {
            dirty |= 48;
            enabled2 = enabled;
        } else if ((changed & 48) == 0) {
            enabled2 = enabled;
            dirty |= composerImpl.changed(enabled2) ? 32 : 16;
        } else {
            enabled2 = enabled;
        }
        if ((defaults & 4) != 0) {
            dirty |= 384;
            modifier2 = modifier;
        } else if ((changed & 384) == 0) {
            modifier2 = modifier;
            dirty |= composerImpl.changed(modifier2) ? 256 : 128;
        } else {
            modifier2 = modifier;
        }
        if ((defaults & 8) != 0) {
            dirty |= 3072;
        } else if ((changed & 3072) == 0) {
            // changedInstance compares onClick by instance identity rather than by equals.
            dirty |= composerImpl.changedInstance(onClick) ? 2048 : 1024;
        }
        // 1171 is bit 0 plus the low bit of each slot (1+2+16+128+1024). The masked value equals
        // 1170 only when every slot has its low bit set (unchanged or defaulted) and bit 0 is
        // clear, so the body is skipped only then, and only if the composer reports skipping.
        if ((dirty & 1171) != 1170 || !composerImpl.getSkipping()) {
            // Defaults are swapped in only on the compose path. The skip path restores the raw
            // arguments, so the restart lambda gets what the caller passed.
            if ((defaults & 2) != 0) {
                enabled2 = true;
            }
            if ((defaults & 4) != 0) {
                modifier2 = Modifier.Companion;
            }
            // One shape serves both the clip and the background of the row, so both follow the
            // same button radius.
            Shape shape = RoundedCornerShapes.roundedCorner(ThemeManager.INSTANCE.getRadiusButton_D9Ej5fM());
            Modifier fullWidth = LayoutModifiers.fillMaxWidth(modifier2, 1.0f);
            DiditDimensions diditDimensions = DiditDimensions.INSTANCE;
            float spacingSM_D9Ej5fM = diditDimensions.getSpacingSM_D9Ej5fM();
            // Column children are spaced by SM vertically and aligned to the start edge.
            MeasurePolicy columnPolicy = ColumnLayout.measurePolicy(new SpacedArrangement(spacingSM_D9Ej5fM, true, VerticalArrangement.V), AlignmentConstants.START, composerImpl, 6);
            int columnKeyHash = composerImpl.getCompoundKeyHash();
            CompositionLocalMap columnLocals = composerImpl.getCurrentCompositionLocalMap();
            Modifier columnModifier = ComposeModifierUtils.materialize(composerImpl, fullWidth);
            ComposeNodeCompanion.h.getClass();
            ComposeApplier nodeFactory = ComposeNodeFlags.b;
            // The node is created on first composition (inserting) and reused afterwards. The
            // setters that follow push the measure policy, composition locals, compound key hash
            // and modifier onto it.
            composerImpl.startReusableNode();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(nodeFactory);
            } else {
                composerImpl.useNode();
            }
            VerticalArrangement setMeasurePolicy = ComposeNodeFlags.f;
            ComposerSetter.c(composerImpl, setMeasurePolicy, columnPolicy);
            VerticalArrangement setLocals = ComposeNodeFlags.e;
            ComposerSetter.c(composerImpl, setLocals, columnLocals);
            VerticalArrangement setKeyHash = ComposeNodeFlags.g;
            // The key hash is written only while inserting or when the remembered value differs
            // from the current hash, so unchanged recompositions skip the write.
            if (composerImpl.getInserting() || !Intrinsics.d(composerImpl.rememberedValue(), Integer.valueOf(columnKeyHash))) {
                ComposeRuntimeHelper.q(columnKeyHash, composerImpl, columnKeyHash, setKeyHash);
            }
            VerticalArrangement setModifier = ComposeNodeFlags.d;
            ComposerSetter.c(composerImpl, setModifier, columnModifier);
            VfBlocksKt.VfLabel(StringResources.U(composerImpl, R.string.didit_document_country_label), null, composerImpl, 0, 2);
            // Order matters: clip to the shape, fill surface2 inside it, then make it clickable,
            // gated by enabled2. Padding is applied after clickable, so the padded area still lies
            // inside the click target.
            Modifier clickable = ClickableModifiers.clickable(LayoutModifiers.background(ShapeClipModifiers.clip(LayoutModifiers.fillMaxWidth(Modifier.Companion, 1.0f), shape), ThemeManager.INSTANCE.getSurface2_0d7_KjU(), shape), enabled2, null, null, onClick, 6);
            // Row children start at the leading edge and are centered vertically.
            MeasurePolicy rowPolicy = RowLayout.measurePolicy(EnumEntriesFactory.START, AlignmentConstants.CENTER_VERTICALLY, composerImpl, 48);
            int rowKeyHash = composerImpl.getCompoundKeyHash();
            CompositionLocalMap rowLocals = composerImpl.getCurrentCompositionLocalMap();
            Modifier rowModifier = ComposeModifierUtils.materialize(composerImpl, LayoutModifiers.padding(clickable, diditDimensions.getSpacingMD_D9Ej5fM(), diditDimensions.getSpacingSM_D9Ej5fM()));
            // This second node is the row; it nests inside the column because the column node has
            // not been ended yet.
            composerImpl.startReusableNode();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(nodeFactory);
            } else {
                composerImpl.useNode();
            }
            ComposerSetter.c(composerImpl, setMeasurePolicy, rowPolicy);
            ComposerSetter.c(composerImpl, setLocals, rowLocals);
            if (composerImpl.getInserting() || !Intrinsics.d(composerImpl.rememberedValue(), Integer.valueOf(rowKeyHash))) {
                ComposeRuntimeHelper.q(rowKeyHash, composerImpl, rowKeyHash, setKeyHash);
            }
            ComposerSetter.c(composerImpl, setModifier, rowModifier);
            // Distinct replace-group keys keep the flag-and-name branch and the placeholder branch
            // from sharing slot state when country switches between null and non-null.
            if (country != null) {
                composerImpl.startReplaceGroup(1575039850);
                // The flag is loaded from the country code at size 24, followed by an MD-wide
                // spacer before the name.
                RemoteFlagViewKt.RemoteFlagView_DzVHIIc(country.getCode(), 24.0f, false, null, composerImpl, 48, 12);
                LayoutUtils.spacer(LayoutModifiers.width(Modifier.Companion, diditDimensions.getSpacingMD_D9Ej5fM()), composerImpl, 0);
                String name = country.getName();
                TextStyle body = DiditTypography.INSTANCE.getBody();
                long pillText_0d7_KjU = ThemeManager.INSTANCE.getPillText_0d7_KjU();
                // A weight of 1 with fill true lets the name take all row width left after the
                // flag and arrow.
                TextComposable.text(name, new LayoutWeightElement(1.0f, true), pillText_0d7_KjU, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, body, composerImpl, 0, 0, 65528);
                composerImpl.endReplaceGroup();
            } else {
                composerImpl.startReplaceGroup(1575582319);
                String placeholder = StringResources.U(composerImpl, R.string.didit_document_select_country);
                TextStyle body2 = DiditTypography.INSTANCE.getBody();
                long pillText_0d7_KjU2 = ThemeManager.INSTANCE.getPillText_0d7_KjU();
                TextComposable.text(placeholder, new LayoutWeightElement(1.0f, true), pillText_0d7_KjU2, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, body2, composerImpl, 0, 0, 65528);
                composerImpl.endReplaceGroup();
            }
            // No endReplaceGroup follows in this method. The GroupEnds.endNodes call is the only
            // closing step before the restart group ends.
            composerImpl.startReplaceGroup(-1057539444);
            if (enabled2) {
                // The arrow appears only while enabled, at size 24, tinted surface1, with the
                // content description "Select country".
                IconComposable.icon(KeyboardArrowDownKt.getKeyboardArrowDown(Icons.Filled.INSTANCE), "Select country", LayoutModifiers.size(Modifier.Companion, 24), ThemeManager.INSTANCE.getSurface1_0d7_KjU(), composerImpl, 432, 0);
            }
            GroupEnds.endNodes(composerImpl, false, true, true);
        } else {
            // On the skip path the runtime keeps the previous output, and enabled2 and modifier2
            // fall back to the raw arguments.
            composerImpl.skipToGroupEnd();
            enabled2 = enabled;
            modifier2 = modifier;
        }
        // The scope may be null. A restart lambda is registered only on a non-null scope.
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            // The lambda captures enabled2 and modifier2 after substitution, together with the
            // original changed and defaults bits.
            scope.updateScope(new CountryViewRestartLambda(country, enabled2, modifier2, onClick, changed, defaults, 1));
        }
    }

    private static final Unit SelectedCountryView$lambda$2(Country country, boolean enabled, Modifier modifier, Function0 onClick, int changed, int defaults, Composer composer, int force) {
        // Sets bit 0 of changed before ChangedFlags.J processes it. defaults is passed through
        // unchanged, so omitted parameters are substituted again on the rerun.
        SelectedCountryView(country, enabled, modifier, onClick, composer, ChangedFlags.J(changed | 1), defaults);
        return Unit.INSTANCE;
    }

    // Entry point used by the recompose scope to restart this composable.
    public static Unit restartSelectedCountryView(Country country, boolean enabled, Modifier modifier, Function0 onClick, int changed, int defaults, Composer composer, int force) {
        return SelectedCountryView$lambda$2(country, enabled, modifier, onClick, changed, defaults, composer, force);
    }
}
