/*
 * Builds the Compose UI for one party whose verification is open. PendingPartyRow turns a
 * KeyPeoplePending into a display name, a details list, an optional nationality pair and a
 * copy-link flag, then emits a rounded column holding a header row, an optional details row and an
 * optional clickable link box. The header calls StatusBadge, which maps the status, plus the
 * sub-flow when pending, to a label and three colors; the link box calls LinkIcon, a 14dp canvas,
 * while drawLinkIcon holds the glyph's strokes. Each composable opens a restart group, may skip
 * when its flags show nothing new, and hands the runtime a restart object at the end; the private
 * render and content helpers rerun a composable with bit 0 of its flags set, and the public
 * Restart and linkIconDraw methods forward to them.
 */
package me.didit.sdk.features.kyb.components;

import androidx.compose.foundation.layout.LayoutWeightElement;

import java.util.Locale;

import kotlin.Unit;

import me.didit.sdk.R;
import me.didit.sdk.core.utils.CountryUtils;
import me.didit.sdk.models.kyb.KeyPeoplePending;
import me.didit.sdk.ui.components.RemoteFlagViewKt;
import me.didit.sdk.ui.theme.DiditColors;
import me.didit.sdk.ui.theme.DiditDimensions;
import me.didit.sdk.ui.theme.DiditTypography;
import me.didit.sdk.ui.theme.ThemeManager;

import unnamed.AlignmentConstants;
import unnamed.BorderModifiers;
import unnamed.BoxMeasurePolicies;
import java.util.List;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;
import unnamed.CanvasComposable;
import unnamed.ChangedFlags;
import unnamed.ColorValue;
import unnamed.ColumnMeasure;
import androidx.compose.ui.layout.MeasurePolicy;
import unnamed.ComposeLambda;
import unnamed.ComposeModifierUtils;
import unnamed.ComposeNodeCompanion;
import unnamed.ComposerCompanion;
import unnamed.CoreUtils;
import unnamed.CornerShapeFactory;
import androidx.compose.ui.graphics.drawscope.DrawScope;
import unnamed.FiveArgSelectorLambda;
import unnamed.FontWeightRef;
import unnamed.FourArgSelectorLambda;
import unnamed.InlineHelpers;
import unnamed.IntSelectorLambda;
import unnamed.ListOps;
import androidx.compose.runtime.CompositionLocalMap;
import unnamed.LayoutModifiers;
import unnamed.DrawArea;
import unnamed.Offsets;
import unnamed.TextStyles;
import unnamed.NodeConstructor;
import unnamed.NodeUpdater;
import unnamed.OffsetUtils;
import androidx.compose.runtime.ScopeUpdateScope;
import unnamed.RowMeasure;
import unnamed.SelectorLambda;
import unnamed.ShapeClipModifiers;
import androidx.compose.ui.graphics.Shape;
import unnamed.SharedHelpers;
import unnamed.SpacedArrangement;
import unnamed.StringResources;
import unnamed.StrokeStyle;
import unnamed.TextAlignment;
import unnamed.TextComposable;
import unnamed.TextOps;
import androidx.compose.ui.text.TextStyle;
import unnamed.TextUnits;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.Alignment;

/**
 * Row for a key person or corporate shareholder whose verification is still
 * open: name with status badge, a details line (position, role, ownership,
 * nationality) and, while pending with a verification link, a copy-link action.
 */
public final class PendingPartyRowKt {
    /**
     * Takes nothing but the composer, so it skips whenever $changed is zero and the composer
     * allows skipping; otherwise it places a 14dp canvas with a draw lambda kept in the slot
     * table.
     */
    private static final void LinkIcon(Composer composer, int $changed) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(-867434517);
        if ($changed == 0 && composerImpl.getSkipping()) {
            composerImpl.skipToGroupEnd();
        } else {
            Modifier iconModifier = LayoutModifiers.size(Modifier.Companion, 14.0F);
            composerImpl.startReplaceGroup(-1117192852);
            // rememberedValue returns the EMPTY marker on first composition; only then is the
            // lambda created and stored, so later recompositions pass the same instance to canvas.
            // The replace group brackets this one remembered slot.
            Object remembered = composerImpl.rememberedValue();
            if (remembered == ComposerCompanion.EMPTY) {
                remembered = new SelectorLambda(11);
                composerImpl.updateRememberedValue(remembered);
            }
            Function1 onDraw = (Function1) remembered;
            composerImpl.endReplaceGroup();
            CanvasComposable.canvas(iconModifier, onDraw, composerImpl, 54);
        }
        // A null result means no scope needs updating; otherwise the scope gets an object holding
        // $changed for a later rerun of this composable alone.
        ScopeUpdateScope endRestartGroup = composerImpl.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope(new IntSelectorLambda($changed, 9));
        }
    }

    // Draws the chain-link glyph: a diagonal bar between two open arcs.
    private static final Unit drawLinkIcon(DrawScope drawScope) {
        float strokeWidth;
        // The 1.5dp width is converted to pixels once and kept in strokeWidth, so the bar and both
        // arcs share one thickness.
        StrokeStyle strokeStyle = new StrokeStyle(strokeWidth = DrawArea.toPx(drawScope, 1.5F), 0.0F, 1, 0, null, 26);
        ThemeManager manager = ThemeManager.INSTANCE;
        // All three strokes use button1. Coordinates are dp values passed through toPx on the 14dp
        // canvas that LinkIcon sizes; the bar runs from (5.7, 8.3) to (8.3, 5.7), rising from left
        // to right because y grows downward.
        DrawArea.drawLine(drawScope, manager.getButton1_0d7_KjU(),
                Offsets.of(DrawArea.toPx(drawScope, 5.7F), DrawArea.toPx(drawScope, 8.3F)),
                Offsets.of(DrawArea.toPx(drawScope, 8.3F), DrawArea.toPx(drawScope, 5.7F)), strokeWidth);
        // Both arcs sweep 210 degrees with start angles 180 degrees apart (215 and 35). One is
        // anchored near the lower left at (1.8, 6.8) and the other near the upper right at (6.4,
        // 1.4), so the two ends of the glyph are the same shape turned half a turn.
        DrawArea.drawArc(drawScope, manager.getButton1_0d7_KjU(), 215.0F, 210.0F,
                Offsets.of(DrawArea.toPx(drawScope, 1.8F), DrawArea.toPx(drawScope, 6.8F)),
                Offsets.of(DrawArea.toPx(drawScope, 5.8F), DrawArea.toPx(drawScope, 5.8F)), strokeStyle);
        DrawArea.drawArc(drawScope, manager.getButton1_0d7_KjU(), 35.0F, 210.0F,
                Offsets.of(DrawArea.toPx(drawScope, 6.4F), DrawArea.toPx(drawScope, 1.4F)),
                Offsets.of(DrawArea.toPx(drawScope, 5.8F), DrawArea.toPx(drawScope, 5.8F)), strokeStyle);
        return Unit.INSTANCE;
    }

    /**
     * Restart entry for LinkIcon: it ORs 1 into the saved flags before ChangedFlags.update,
     * setting bit 0 so the rerun is not treated as a plain unchanged call. changed1 is not read.
     */
    private static final Unit linkIconContent(int $changed, Composer composer, int changed1) {
        LinkIcon(composer, ChangedFlags.update($changed | 1));
        return Unit.INSTANCE;
    }

    /**
     * Lays out one party card. party must be non-null because its getters run without checks,
     * onCopyLink runs when the link box is clicked, and modifier, when defaulted through bit 4 of
     * $default, is replaced by Modifier.Companion before use.
     */
    public static final void PendingPartyRow(KeyPeoplePending party, Function0 onCopyLink, Modifier modifier,
            Composer $composer, int $changed, int $default) {
        ComposeLambda spacedByAlignment = ComposeLambda.SPACED_BY_ALIGNMENT;
        ComposerImpl composer = (ComposerImpl) $composer;
        composer.startRestartGroup(-486094841);
        int $dirty;
        // Each parameter owns a pair of flag bits: party at mask 6, onCopyLink at 0x30, modifier
        // at 0x180. A default bit marks the pair settled; when the caller left the pair at zero,
        // the composer compares the argument with the last one and ORs in 4, 32 or 256 when it
        // differs, or 2, 16 or 128 when it matches.
        if (($default & 1) != 0) {
            $dirty = $changed | 6;
        } else if (($changed & 6) == 0) {
            $dirty = (composer.changed(party) ? 4 : 2) | $changed;
        } else {
            $dirty = $changed;
        }
        if (($default & 2) != 0) {
            $dirty |= 0x30;
        } else if (($changed & 0x30) == 0) {
            // The lambda is compared with changedInstance, which checks identity, so a new lambda
            // instance with the same behaviour still counts as changed.
            $dirty |= composer.changedInstance(onCopyLink) ? 32 : 16;
        }
        int modifierDefault = $default & 4;
        Modifier modifier2;
        if (modifierDefault != 0) {
            $dirty |= 0x180;
            // modifier2 holds the caller's modifier until the default is resolved; the restart
            // object later captures modifier2 rather than modifier.
            modifier2 = modifier;
        } else if (($changed & 0x180) == 0) {
            modifier2 = modifier;
            $dirty |= composer.changed(modifier) ? 256 : 128;
        } else {
            modifier2 = modifier;
        }
        // 0x93 keeps bit 0 plus the matched bit of each pair, and 146 (0x92) means all three
        // matched with bit 0 clear. Example: a changed onCopyLink gives 2 | 32 | 128 = 162, and
        // 162 & 0x93 = 0x82, which is not 146, so the row recomposes.
        if (($dirty & 0x93) == 146 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            Modifier.Companion companion = Modifier.Companion;
            // The default modifier is resolved only on the composing path; the skip path never
            // reads modifier2.
            if (modifierDefault != 0) {
                modifier2 = companion;
            }
            // The entity type must equal "company" exactly, with case significant. A company gets
            // a fixed prefix before its name and the fixed corporate label in the details in place
            // of its role.
            boolean isCompany = CoreUtils.areEqual(party.getEntityType(), "company");
            String name = party.getName();
            if (isCompany) {
                name = InlineHelpers.concat("\ud83c\udfe2 ", name);
            }
            // details collects at most three parts in display order: position, then the role or
            // the corporate label, then ownership. Missing or blank parts are left out, so it can
            // end up empty.
            List details = SharedHelpers.createListBuilder();
            String position = party.getPosition();
            if (position != null) {
                if (!TextOps.isBlank(position)) {
                    details.add(position);
                }
            }
            if (isCompany) {
                details.add("Corporate shareholder");
            } else {
                String role = party.getRole();
                if (role != null) {
                    if (!TextOps.isBlank(role)) {
                        if (role.length() > 0) {
                            // Only the first character is uppercased, with Locale.ROOT, and
                            // underscores then become spaces: "beneficial_owner" becomes
                            // "Beneficial_owner" and then "Beneficial owner".
                            String firstChar = String.valueOf(role.charAt(0));
                            String upperFirst = firstChar.toUpperCase(Locale.ROOT);
                            role = upperFirst + role.substring(1);
                        }
                        String label = role.replace('_', ' ');
                        details.add(label);
                    }
                }
            }
            Number ownershipPercent = party.getOwnershipPercent();
            if (ownershipPercent != null) {
                double pct = ownershipPercent.doubleValue();
                // Ownership is shown only above zero, so a zero or negative value adds nothing.
                // formatOwnership drops a whole-number fraction: 25.0 shows as "25%" and 12.5 as
                // "12.5%".
                if (pct > 0.0) {
                    details.add(formatOwnership(pct) + "%");
                }
            }
            // secondRow is built from details; whether it is empty decides if the details text and
            // the separator before the flag appear.
            List secondRow = SharedHelpers.buildList(details);
            String nationality = party.getNationality();
            String iso;
            if (nationality != null) {
                // Nationality is trimmed, and a null or blank value collapses to null, so no flag
                // or country name is shown.
                iso = TextOps.trim(nationality).toString();
            } else {
                iso = null;
            }
            if (iso == null) {
                iso = "";
            }
            if (TextOps.isBlank(iso)) {
                iso = null;
            }
            // Flag code (alpha-2) and display name for the nationality
            kotlin.Pair nat;
            if (iso != null) {
                // A three-letter code goes through alpha3ToAlpha2. Any other length, or a code
                // that method cannot map, falls back to the first two uppercase letters. Example:
                // " gb " trims to "gb", uppercases to "GB", has length 2 and keeps "GB" as its
                // flag code.
                String isoUpper = iso.toUpperCase(Locale.ROOT);
                String alpha2;
                if (isoUpper.length() != 3 || (alpha2 = CountryUtils.INSTANCE.alpha3ToAlpha2(isoUpper)) == null) {
                    alpha2 = TextOps.take(2, isoUpper);
                }
                // The country name is looked up from the uppercased, trimmed input, not from the
                // derived two-letter code.
                String countryName = CountryUtils.INSTANCE.getCountryName(isoUpper);
                nat = new kotlin.Pair(alpha2, countryName);
            } else {
                nat = null;
            }
            String verificationLink;
            boolean showCopy;
            // The copy action needs the status to equal "pending" exactly, compared without
            // lowercasing, and a non-blank verification link. StatusBadge lowercases the status,
            // so "Pending" gets the pending badge but no copy action.
            if (CoreUtils.areEqual(party.getStatus(), "pending") && (verificationLink = party.getVerificationLink()) != null
                    && !TextOps.isBlank(verificationLink)) {
                showCopy = true;
            } else {
                showCopy = false;
            }
            // Outer card: full width on the caller's modifier, clipped to radiusButton corners,
            // filled with surface2 through a rectangle shape that the clip rounds, then padded by
            // spacingLG and spacingMD inside the fill.
            Modifier fillWidth = LayoutModifiers.fillMaxWidth(modifier2, 1.0F);
            ThemeManager manager = ThemeManager.INSTANCE;
            Modifier clipped = ShapeClipModifiers.clip(fillWidth, CornerShapeFactory.rounded(manager.getRadiusButton_D9Ej5fM()));
            long surface2 = manager.getSurface2_0d7_KjU();
            Shape rectangle = CoreUtils.RECTANGLE_SHAPE;
            Modifier withBackground = LayoutModifiers.background(clipped, surface2, rectangle);
            DiditDimensions dimensions = DiditDimensions.INSTANCE;
            Modifier columnModifier = LayoutModifiers.padding(withBackground, dimensions.getSpacingLG_D9Ej5fM(),
                    dimensions.getSpacingMD_D9Ej5fM(), 0);
            // The card is a column arranged from the top, with children aligned to the start.
            MeasurePolicy columnPolicy = ColumnMeasure.columnMeasurePolicy(SharedHelpers.ARRANGEMENT_TOP,
                    AlignmentConstants.START, composer, 0);
            int columnKeyHash = composer.getCompoundKeyHash();
            CompositionLocalMap columnLocals = composer.getCurrentCompositionLocalMap();
            Modifier columnMaterialized = ComposeModifierUtils.materializeModifier(composer, columnModifier);
            NodeConstructor constructor = ComposeNodeCompanion.CONSTRUCTOR;
            // Every layout node here follows the same order: start a reusable node, create it
            // while inserting or reuse the existing one, then set the measure policy, composition
            // locals, the compound key hash and the materialized modifier. The hash is rewritten
            // only when inserting or when the stored value differs. Children are emitted after
            // this, and endNode closes the node.
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            ComposeLambda setMeasurePolicy = ComposeNodeCompanion.SET_MEASURE_POLICY;
            NodeUpdater.set(composer, setMeasurePolicy, columnPolicy);
            ComposeLambda setResolvedLocals = ComposeNodeCompanion.SET_RESOLVED_LOCALS;
            NodeUpdater.set(composer, setResolvedLocals, columnLocals);
            ComposeLambda setCompositeKeyHash = ComposeNodeCompanion.SET_COMPOSITE_KEY_HASH;
            if (composer.getInserting() || !CoreUtils.areEqual(composer.rememberedValue(), columnKeyHash)) {
                InlineHelpers.updateCompositeKeyHash(columnKeyHash, composer, columnKeyHash, setCompositeKeyHash);
            }
            ComposeLambda setModifier = ComposeNodeCompanion.SET_MODIFIER;
            NodeUpdater.set(composer, setModifier, columnMaterialized);
            // Header: name and status badge
            Modifier headerModifier = LayoutModifiers.fillMaxWidth(companion, 1.0F);
            Alignment.Vertical centerVertically = AlignmentConstants.CENTER_VERTICALLY;
            // With SpaceBetween and the name taking weight 1 with fill set, the name uses the
            // width the badge leaves, because weighted children are measured after unweighted
            // ones. The badge keeps its own width at the end of the row.
            MeasurePolicy headerPolicy = RowMeasure.rowMeasurePolicy(SharedHelpers.ARRANGEMENT_SPACE_BETWEEN,
                    centerVertically, composer, 54);
            int headerKeyHash = composer.getCompoundKeyHash();
            CompositionLocalMap headerLocals = composer.getCurrentCompositionLocalMap();
            Modifier headerMaterialized = ComposeModifierUtils.materializeModifier(composer, headerModifier);
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            NodeUpdater.set(composer, setMeasurePolicy, headerPolicy);
            NodeUpdater.set(composer, setResolvedLocals, headerLocals);
            if (composer.getInserting() || !CoreUtils.areEqual(composer.rememberedValue(), headerKeyHash)) {
                InlineHelpers.updateCompositeKeyHash(headerKeyHash, composer, headerKeyHash, setCompositeKeyHash);
            }
            NodeUpdater.set(composer, setModifier, headerMaterialized);
            DiditTypography typography = DiditTypography.INSTANCE;
            TextStyle smallCaption = typography.getSmallCaption();
            long nameSize = TextUnits.sp(14);
            androidx.compose.ui.text.font.FontWeight w500 = FontWeightRef.W500;
            // Name text: smallCaption at 14sp and W500, in the pillText color.
            TextStyle nameStyle = TextStyles.copyMasked(smallCaption, 0L, nameSize, w500, null, null, 0L, 0L, null, 0,
                    16777209);
            long pillText = manager.getPillText_0d7_KjU();
            TextComposable.text(name, new LayoutWeightElement(1.0F, true), pillText, 0L, null, 0L, null, null, 0L, 0,
                    false, 0, 0, nameStyle, composer, 0, 0, 65528);
            // Both default bits are clear here, so a null sub-flow reaches StatusBadge as null and
            // selects the plain pending label.
            StatusBadge(party.getStatus(), party.getSubFlow(), composer, 0, 0);
            // Closes the header row. The details row and the link box below are its siblings
            // inside the card column.
            composer.endNode();
            // Each optional block sits in a replace group with a fixed key, so the slot table can
            // tell a shown block from a hidden one when the data changes between compositions.
            composer.startReplaceGroup(-858279729);
            // The details row appears when there are details or a nationality. Its children are
            // spaced by spacingXS and center vertically, with extra spacingXS edge padding.
            if (!secondRow.isEmpty() || nat != null) {
                Modifier detailsModifier = LayoutModifiers.paddingEdges(LayoutModifiers.fillMaxWidth(companion, 1.0F), 0.0F,
                        dimensions.getSpacingXS_D9Ej5fM(), 0.0F, 0.0F, 13);
                float spacingXS = dimensions.getSpacingXS_D9Ej5fM();
                MeasurePolicy detailsPolicy = RowMeasure.rowMeasurePolicy(
                        new SpacedArrangement(spacingXS, true, spacedByAlignment), centerVertically, composer, 54);
                int detailsKeyHash = composer.getCompoundKeyHash();
                CompositionLocalMap detailsLocals = composer.getCurrentCompositionLocalMap();
                Modifier detailsMaterialized = ComposeModifierUtils.materializeModifier(composer, detailsModifier);
                composer.startReusableNode();
                if (composer.getInserting()) {
                    composer.createNode(constructor);
                } else {
                    composer.useNode();
                }
                NodeUpdater.set(composer, setMeasurePolicy, detailsPolicy);
                NodeUpdater.set(composer, setResolvedLocals, detailsLocals);
                if (composer.getInserting() || !CoreUtils.areEqual(composer.rememberedValue(), detailsKeyHash)) {
                    InlineHelpers.updateCompositeKeyHash(detailsKeyHash, composer, detailsKeyHash, setCompositeKeyHash);
                }
                NodeUpdater.set(composer, setModifier, detailsMaterialized);
                composer.startReplaceGroup(391922794);
                if (!secondRow.isEmpty()) {
                    // All details become one string joined by the separator, at 12sp and pillText
                    // at 60% alpha. Example: ["Director", "25%"] gives a single line with the
                    // separator between the two.
                    String detailsText = ListOps.joinToString(secondRow, " \u00b7 ", null, null, null, 62);
                    TextStyle detailsStyle = TextStyles.copyMasked(typography.getSmallCaption(), 0L, TextUnits.sp(12),
                            null, null, null, 0L, 0L, null, 0, 16777213);
                    TextComposable.text(detailsText, null, ColorValue.withAlpha(manager.getPillText_0d7_KjU(), 0.6F), 0L,
                            null, 0L, null, null, 0L, 0, false, 0, 0, detailsStyle, composer, 0, 0, 65530);
                }
                composer.endReplaceGroup();
                composer.startReplaceGroup(391933451);
                // A lone separator goes between the details and the nationality only when both are
                // present.
                if (!secondRow.isEmpty() && nat != null) {
                    TextStyle separatorStyle = TextStyles.copyMasked(typography.getSmallCaption(), 0L, TextUnits.sp(12),
                            null, null, null, 0L, 0L, null, 0, 16777213);
                    TextComposable.text("\u00b7", null, ColorValue.withAlpha(manager.getPillText_0d7_KjU(), 0.6F), 0L,
                            null, 0L, null, null, 0L, 0, false, 0, 0, separatorStyle, composer, 6, 0, 65530);
                }
                composer.endReplaceGroup();
                composer.startReplaceGroup(391944740);
                if (nat != null) {
                    String flagCode = (String) nat.getFirst();
                    String countryLabel = (String) nat.getSecond();
                    // The flag view takes the two-letter code in lower case at size 14, followed
                    // by the country name in the details style.
                    String flagCodeLower = flagCode.toLowerCase(Locale.ROOT);
                    RemoteFlagViewKt.RemoteFlagView_DzVHIIc(flagCodeLower, 14.0F, false, null, composer, 48, 12);
                    TextStyle countryStyle = TextStyles.copyMasked(typography.getSmallCaption(), 0L, TextUnits.sp(12),
                            null, null, null, 0L, 0L, null, 0, 16777213);
                    TextComposable.text(countryLabel, null, ColorValue.withAlpha(manager.getPillText_0d7_KjU(), 0.6F), 0L,
                            null, 0L, null, null, 0L, 0, false, 0, 0, countryStyle, composer, 0, 0, 65530);
                }
                composer.endReplaceGroup();
                // Closes the details row, which is opened only inside this branch.
                composer.endNode();
            }
            composer.endReplaceGroup();
            composer.startReplaceGroup(-858231455);
            // Link box: 10 of edge padding outside the tinted area, then full width, fully
            // rounded, filled with button1 at 10% alpha and made clickable to call onCopyLink.
            // spacingMD and spacingSM padding sit inside the clickable area.
            if (showCopy) {
                Modifier linkModifier = LayoutModifiers.padding(
                        LayoutModifiers.clickable(LayoutModifiers.background(ShapeClipModifiers.clip(
                                LayoutModifiers.fillMaxWidth(LayoutModifiers.paddingEdges(companion, 0.0F, 10.0F, 0.0F, 0.0F, 13), 1.0F),
                                CornerShapeFactory.rounded(dimensions.getRadiusFull_D9Ej5fM())),
                                ColorValue.withAlpha(manager.getButton1_0d7_KjU(), 0.1F), rectangle),
                                false, null, null, onCopyLink, 7),
                        dimensions.getSpacingMD_D9Ej5fM(), dimensions.getSpacingSM_D9Ej5fM(), 0);
                // The box centers its single child, the icon-and-label row, inside the full-width
                // bar.
                MeasurePolicy boxPolicy = BoxMeasurePolicies.boxMeasurePolicy(AlignmentConstants.CENTER, false);
                int boxKeyHash = composer.getCompoundKeyHash();
                CompositionLocalMap boxLocals = composer.getCurrentCompositionLocalMap();
                Modifier boxMaterialized = ComposeModifierUtils.materializeModifier(composer, linkModifier);
                composer.startReusableNode();
                if (composer.getInserting()) {
                    composer.createNode(constructor);
                } else {
                    composer.useNode();
                }
                NodeUpdater.set(composer, setMeasurePolicy, boxPolicy);
                NodeUpdater.set(composer, setResolvedLocals, boxLocals);
                if (composer.getInserting() || !CoreUtils.areEqual(composer.rememberedValue(), boxKeyHash)) {
                    InlineHelpers.updateCompositeKeyHash(boxKeyHash, composer, boxKeyHash, setCompositeKeyHash);
                }
                NodeUpdater.set(composer, setModifier, boxMaterialized);
                float spacingSM = dimensions.getSpacingSM_D9Ej5fM();
                MeasurePolicy linkRowPolicy = RowMeasure.rowMeasurePolicy(
                        new SpacedArrangement(spacingSM, true, spacedByAlignment), centerVertically, composer, 54);
                int linkRowKeyHash = composer.getCompoundKeyHash();
                CompositionLocalMap linkRowLocals = composer.getCurrentCompositionLocalMap();
                Modifier linkRowMaterialized = ComposeModifierUtils.materializeModifier(composer, companion);
                composer.startReusableNode();
                if (composer.getInserting()) {
                    composer.createNode(constructor);
                } else {
                    composer.useNode();
                }
                NodeUpdater.set(composer, setMeasurePolicy, linkRowPolicy);
                NodeUpdater.set(composer, setResolvedLocals, linkRowLocals);
                if (composer.getInserting() || !CoreUtils.areEqual(composer.rememberedValue(), linkRowKeyHash)) {
                    InlineHelpers.updateCompositeKeyHash(linkRowKeyHash, composer, linkRowKeyHash, setCompositeKeyHash);
                }
                NodeUpdater.set(composer, setModifier, linkRowMaterialized);
                // LinkIcon receives zero flags, so on recomposition it skips whenever the composer
                // allows.
                LinkIcon(composer, 0);
                String copyLabel = StringResources.stringResource(composer, R.string.didit_kyb_parties_copy_link);
                TextStyle linkStyle = TextStyles.copyMasked(typography.getSmallCaption(), 0L, TextUnits.sp(12), w500,
                        null, null, 0L, 0L, null, 0, 16777209);
                // The copy label comes from a string resource and is drawn in accentText at 12sp
                // and W500.
                TextComposable.text(copyLabel, null, manager.getAccentText_0d7_KjU(), 0L, null, 0L, null,
                        new TextAlignment(3), 0L, 0, false, 0, 0, linkStyle, composer, 0, 0, 65018);
                // These two endNode calls close the link row and then the box; the last one below
                // closes the card. Their count must match each startReusableNode above in reverse
                // order.
                composer.endNode();
                composer.endNode();
            }
            composer.endReplaceGroup();
            composer.endNode();
        }
        ScopeUpdateScope endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup != null) {
            // The restart object holds the resolved modifier2, the original $changed and $default,
            // so a rerun rebuilds this row with the same inputs.
            endRestartGroup.updateScope(new FiveArgSelectorLambda(party, onCopyLink, modifier2, $changed, $default, 4));
        }
    }

    /**
     * Rerun entry for PendingPartyRow: it passes the saved arguments with bit 0 set in the flags
     * and the same $default, so defaults resolve again. changed1 is not read.
     */
    private static final Unit renderPendingPartyRow(KeyPeoplePending party, Function0 onCopyLink, Modifier modifier,
            int changed, int $default, Composer composer, int changed1) {
        PendingPartyRow(party, onCopyLink, modifier, composer, ChangedFlags.update(changed | 1), $default);
        return Unit.INSTANCE;
    }

    /**
     * Picks a label and three colors from status and subFlow, then draws a pill. status is
     * lowercased with Locale.ROOT, so it must be non-null; the match ignores case.
     */
    public static final void StatusBadge(String status, String subFlow, Composer composer, int changed,
            int changedDefault) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(-1471265557);
        int $dirty;
        // status owns flag mask 6 and subFlow owns 0x30. The group skips only when ($dirty & 0x13)
        // == 18, meaning both pairs matched and bit 0 is clear.
        if ((changedDefault & 1) != 0) {
            $dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            $dirty = changed | (composerImpl.changed(status) ? 4 : 2);
        } else {
            $dirty = changed;
        }
        int subFlowDefault = changedDefault & 2;
        String subFlow2;
        if (subFlowDefault != 0) {
            $dirty |= 0x30;
            subFlow2 = subFlow;
        } else if ((changed & 0x30) == 0) {
            subFlow2 = subFlow;
            $dirty |= composerImpl.changed(subFlow) ? 32 : 16;
        } else {
            subFlow2 = subFlow;
        }
        if (($dirty & 0x13) == 18 && composerImpl.getSkipping()) {
            composerImpl.skipToGroupEnd();
        } else {
            if (subFlowDefault != 0) {
                // A defaulted subFlow becomes null, which later selects the plain pending label.
                subFlow2 = null;
            }
            String key = status.toLowerCase(Locale.ROOT);
            // label, text color, background color, border color
            Quad quad;
            // The labeled blocks route the switch. "verified" and "approved" exit to the success
            // case at the bottom; "in review" and "in_review" leave the switch into the in-review
            // case; "declined" builds its tuple inline; any other status, "pending" included,
            // reaches the pending case. Example: "IN_REVIEW" lowercases to "in_review" and gets
            // the in-review label.
            resolved: {
                verified: {
                    pending: {
                        switch (key) {
                            case "verified":
                                break verified;
                            case "in review":
                                break;
                            case "in_review":
                                break;
                            case "declined":
                                {
                                    // Each case does its string lookup inside its own replace
                                    // group with a distinct key, so a status change between
                                    // compositions swaps whole groups instead of reusing another
                                    // case's slots.
                                    composerImpl.startReplaceGroup(-1601012022);
                                    String label = StringResources.stringResource(composerImpl,
                                            R.string.didit_kyb_parties_status_declined);
                                    DiditColors colors = DiditColors.INSTANCE;
                                    long errorColor = colors.getError_0d7_KjU();
                                    ColorValue textColor = new ColorValue(errorColor);
                                    // Background and border use the base color at 10% and 20%
                                    // alpha; only the text uses it opaque.
                                    long bgValue = ColorValue.withAlpha(colors.getError_0d7_KjU(), 0.1F);
                                    ColorValue bgColor = new ColorValue(bgValue);
                                    long borderValue = ColorValue.withAlpha(colors.getError_0d7_KjU(), 0.2F);
                                    ColorValue borderColor = new ColorValue(borderValue);
                                    quad = new Quad<>(label, textColor, bgColor, borderColor);
                                    composerImpl.endReplaceGroup();
                                    break resolved;
                                }
                            case "approved":
                                break verified;
                            default:
                                break pending;
                        }
                        // The in-review, KYB-pending and pending cases share the button1 palette;
                        // only their labels differ.
                        composerImpl.startReplaceGroup(-1600683360);
                        String label = StringResources.stringResource(composerImpl,
                                R.string.didit_kyb_parties_status_in_review);
                        ThemeManager manager = ThemeManager.INSTANCE;
                        long buttonColor = manager.getButton1_0d7_KjU();
                        ColorValue textColor = new ColorValue(buttonColor);
                        long bgValue = ColorValue.withAlpha(manager.getButton1_0d7_KjU(), 0.1F);
                        ColorValue bgColor = new ColorValue(bgValue);
                        long borderValue = ColorValue.withAlpha(manager.getButton1_0d7_KjU(), 0.2F);
                        ColorValue borderColor = new ColorValue(borderValue);
                        quad = new Quad<>(label, textColor, bgColor, borderColor);
                        composerImpl.endReplaceGroup();
                        break resolved;
                    }
                    composerImpl.startReplaceGroup(-1600352032);
                    // Only the exact sub-flow "KYB" gives the KYB-pending label; null or any other
                    // value keeps the plain pending label.
                    if (CoreUtils.areEqual(subFlow2, "KYB")) {
                        composerImpl.startReplaceGroup(-1600324318);
                        String label = StringResources.stringResource(composerImpl,
                                R.string.didit_kyb_parties_status_kyb_pending);
                        ThemeManager manager = ThemeManager.INSTANCE;
                        long buttonColor = manager.getButton1_0d7_KjU();
                        ColorValue textColor = new ColorValue(buttonColor);
                        long bgValue = ColorValue.withAlpha(manager.getButton1_0d7_KjU(), 0.1F);
                        ColorValue bgColor = new ColorValue(bgValue);
                        long borderValue = ColorValue.withAlpha(manager.getButton1_0d7_KjU(), 0.2F);
                        ColorValue borderColor = new ColorValue(borderValue);
                        quad = new Quad<>(label, textColor, bgColor, borderColor);
                        composerImpl.endReplaceGroup();
                    } else {
                        composerImpl.startReplaceGroup(-1599991130);
                        String label = StringResources.stringResource(composerImpl,
                                R.string.didit_kyb_parties_status_pending);
                        ThemeManager manager = ThemeManager.INSTANCE;
                        long buttonColor = manager.getButton1_0d7_KjU();
                        ColorValue textColor = new ColorValue(buttonColor);
                        long bgValue = ColorValue.withAlpha(manager.getButton1_0d7_KjU(), 0.1F);
                        ColorValue bgColor = new ColorValue(bgValue);
                        long borderValue = ColorValue.withAlpha(manager.getButton1_0d7_KjU(), 0.2F);
                        ColorValue borderColor = new ColorValue(borderValue);
                        quad = new Quad<>(label, textColor, bgColor, borderColor);
                        composerImpl.endReplaceGroup();
                    }
                    composerImpl.endReplaceGroup();
                    break resolved;
                }
                composerImpl.startReplaceGroup(-1601494661);
                String label = StringResources.stringResource(composerImpl, R.string.didit_kyb_parties_status_verified);
                // Verified text takes CompanyCardKt's dark color in a dark theme and success at
                // 64% alpha otherwise. Background and border still come from success.
                long textValue = ThemeManager.INSTANCE.isDark() ? CompanyCardKt.getKYB_ACTIVE_TEXT_DARK()
                        : ColorValue.withAlpha(DiditColors.INSTANCE.getSuccess_0d7_KjU(), 0.64F);
                ColorValue textColor = new ColorValue(textValue);
                DiditColors colors = DiditColors.INSTANCE;
                long bgValue = ColorValue.withAlpha(colors.getSuccess_0d7_KjU(), 0.1F);
                ColorValue bgColor = new ColorValue(bgValue);
                long borderValue = ColorValue.withAlpha(colors.getSuccess_0d7_KjU(), 0.2F);
                ColorValue borderColor = new ColorValue(borderValue);
                quad = new Quad<>(label, textColor, bgColor, borderColor);
                composerImpl.endReplaceGroup();
            }
            // Each color travels as a ColorValue wrapping a packed long; .value unwraps it for the
            // modifier and text calls.
            String label = (String) quad.component1();
            long textColor = ((ColorValue) quad.component2()).value;
            long bgColor = ((ColorValue) quad.component3()).value;
            long borderColor = ((ColorValue) quad.component4()).value;
            DiditDimensions dimensions = DiditDimensions.INSTANCE;
            Shape shape = CornerShapeFactory.rounded(dimensions.getRadiusFull_D9Ej5fM());
            // The modifiers clip to a full radius, fill, draw a 1-wide border on the same shape,
            // and add padding last, so the 10 and 4 spacing lies inside the border.
            Modifier badgeModifier = LayoutModifiers.padding(BorderModifiers.border(
                    LayoutModifiers.background(ShapeClipModifiers.clip(Modifier.Companion, shape), bgColor,
                            CoreUtils.RECTANGLE_SHAPE),
                    1.0F, borderColor, CornerShapeFactory.rounded(dimensions.getRadiusFull_D9Ej5fM())), 10.0F, 4.0F, 0);
            // A box aligned to top-start with one child, the label text.
            MeasurePolicy boxPolicy = BoxMeasurePolicies.boxMeasurePolicy(AlignmentConstants.TOP_START, false);
            int keyHash = composerImpl.getCompoundKeyHash();
            CompositionLocalMap locals = composerImpl.getCurrentCompositionLocalMap();
            Modifier materialized = ComposeModifierUtils.materializeModifier(composerImpl, badgeModifier);
            NodeConstructor constructor = ComposeNodeCompanion.CONSTRUCTOR;
            composerImpl.startReusableNode();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(constructor);
            } else {
                composerImpl.useNode();
            }
            NodeUpdater.set(composerImpl, ComposeNodeCompanion.SET_MEASURE_POLICY, boxPolicy);
            NodeUpdater.set(composerImpl, ComposeNodeCompanion.SET_RESOLVED_LOCALS, locals);
            ComposeLambda setCompositeKeyHash = ComposeNodeCompanion.SET_COMPOSITE_KEY_HASH;
            if (composerImpl.getInserting() || !CoreUtils.areEqual(composerImpl.rememberedValue(), keyHash)) {
                InlineHelpers.updateCompositeKeyHash(keyHash, composerImpl, keyHash, setCompositeKeyHash);
            }
            NodeUpdater.set(composerImpl, ComposeNodeCompanion.SET_MODIFIER, materialized);
            // Badge text is 10sp and W500 over smallCaption, in the chosen text color.
            TextComposable.text(label, null, textColor, 0L, null, 0L, null, null, 0L, 0, false, 0, 0,
                    TextStyles.copyMasked(DiditTypography.INSTANCE.getSmallCaption(), 0L, TextUnits.sp(10),
                            FontWeightRef.W500, null, null, 0L, TextUnits.sp(10), null, 0, 16646137),
                    composerImpl, 0, 0, 65530);
            composerImpl.endNode();
        }
        ScopeUpdateScope endRestartGroup = composerImpl.endRestartGroup();
        if (endRestartGroup != null) {
            // The restart object stores subFlow2, which is null when the default bit was set,
            // along with the original flags.
            endRestartGroup.updateScope(new FourArgSelectorLambda(changed, changedDefault, 2, status, subFlow2));
        }
    }

    /**
     * Rerun entry for StatusBadge: it sets bit 0 in the saved flags and keeps changedDefault.
     * changed1 is not read.
     */
    private static final Unit renderStatusBadge(String status, String subFlow, int changed, int changedDefault,
            Composer composer, int changed1) {
        StatusBadge(status, subFlow, composer, ChangedFlags.update(changed | 1), changedDefault);
        return Unit.INSTANCE;
    }

    /**
     * Public static route to the row's rerun helper; it forwards every argument unchanged.
     */
    public static Unit pendingPartyRowRestart(KeyPeoplePending party, Function0 onCopyLink, Modifier modifier,
            int changed, int $default, Composer composer, int changed1) {
        return renderPendingPartyRow(party, onCopyLink, modifier, changed, $default, composer, changed1);
    }

    /**
     * Public static route to the glyph drawing.
     */
    public static Unit linkIconDraw(DrawScope drawScope) {
        return drawLinkIcon(drawScope);
    }

    /**
     * Public static route to the badge's rerun helper.
     */
    public static Unit statusBadgeRestart(String status, String subFlow, int changed, int changedDefault,
            Composer composer, int changed1) {
        return renderStatusBadge(status, subFlow, changed, changedDefault, composer, changed1);
    }

    /**
     * Public static route to the icon's rerun helper.
     */
    public static Unit linkIconRestart(int $changed, Composer composer, int changed1) {
        return linkIconContent($changed, composer, changed1);
    }

    /**
     * value % 1.0 == 0.0 detects a whole number, which is printed through an int cast without a
     * trailing ".0". Fractional values keep Double's default text: 33.5 gives "33.5".
     */
    private static final String formatOwnership(double value) {
        return !(value % 1.0 == 0.0) ? String.valueOf(value) : String.valueOf((int)value);
    }
}
