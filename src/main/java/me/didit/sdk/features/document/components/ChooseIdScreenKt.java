/*
 * Provides the composables of the choose-ID step. ChooseIdScreen decides the layout and hands a
 * remembered body lambda to StepScreen. That body uses ChoiceGroup for titled cards, ChoiceRow for
 * each tappable row and ChoiceTile for document icons, while documentIcon and documentLabel supply
 * a row's icon and text. ChoiceGroup, ChoicePill, ChoiceRow, ChoiceTile and ChooseIdScreen share
 * one pattern: open a restart group, fold each argument's change state into a dirty mask, and skip
 * when every slot reports same and the composer is skipping, otherwise emit layout nodes. On exit
 * each registers a restart block that calls it again with the force bit set.
 */
package me.didit.sdk.features.document.components;

import android.content.Context;

import androidx.compose.foundation.layout.LayoutWeightElement;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;

import me.didit.sdk.R;
import me.didit.sdk.features.idmethods.BankIdCz;
import me.didit.sdk.features.idmethods.UaePass;
import me.didit.sdk.models.Country;
import me.didit.sdk.models.DocumentType;
import me.didit.sdk.ui.components.FlowChrome;
import me.didit.sdk.ui.components.FlowShellKt;
import me.didit.sdk.ui.components.ProblemScreenKt;
import me.didit.sdk.ui.theme.FlowColors;
import me.didit.sdk.ui.theme.FlowDimens;
import me.didit.sdk.ui.theme.FlowType;

import kotlin.jvm.functions.Function0;
import unnamed.CoreUtils;
import unnamed.ShapeClipModifiers;
import unnamed.Borders;
import unnamed.Shapes;
import unnamed.ColumnLayout;
import unnamed.RowLayout;
import unnamed.BoxLayout;
import unnamed.LayoutModifiers;
import unnamed.ClickableModifiers;
import unnamed.AlignmentConstants;
import androidx.compose.foundation.layout.Arrangement;
import unnamed.Arrangements;
import unnamed.ChangedFlags;
import unnamed.Roles;
import androidx.compose.ui.layout.MeasurePolicy;
import kotlin.jvm.functions.Function2;
import unnamed.ComposableLambdas;
import unnamed.ComposeModifierUtils;
import unnamed.ComposeNodeCompanion;
import unnamed.ComposeNodeFlags;
import unnamed.ComposeRuntimeHelper;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import unnamed.ComposerSetter;
import unnamed.ContentHelpers;
import androidx.compose.ui.Alignment;
import unnamed.IconComposable;
import androidx.compose.ui.graphics.painter.Painter;
import unnamed.LayoutLambda;
import unnamed.LayoutUtils;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.ui.Modifier;
import unnamed.ModifierUtils;
import unnamed.NodeFactory;
import unnamed.PillRecomposeLambda;
import unnamed.RecomposeBlock;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.graphics.Shape;
import kotlin.jvm.functions.Function3;
import unnamed.SpacedArrangement;
import unnamed.StepScreenDefaults;
import unnamed.StringResources;
import unnamed.TextComposable;
import androidx.compose.ui.text.TextStyle;
import unnamed.TileRecomposeLambda;
import androidx.compose.ui.Modifier;
import kotlin.jvm.functions.Function1;

public final class ChooseIdScreenKt {
    /**
     * Draws an optional uppercase header above a full-width rounded card and runs content inside
     * the card's column. Slot 0 of changed is label (bits 1 and 2) and slot 1 is content (bits 4
     * and 5). When the caller leaves a slot at 0 it is computed here: 4 or 32 means changed, 2 or
     * 16 means same.
     */
    public static final void ChoiceGroup(String label, Function2 content, Composer composer, int changed) {
        content.getClass();
        ComposerImpl engine = (ComposerImpl) composer;
        engine.startRestartGroup(-397842276);
        int labelDirty;
        if ((changed & 6) == 0) {
            labelDirty = changed | (engine.changed(label) ? 4 : 2);
        } else {
            labelDirty = changed;
        }
        int dirty = (changed & 0x30) == 0 ? labelDirty | (engine.changedInstance(content) ? 32 : 16) : labelDirty;
        // 0x13 tests the force bit and the same bit of both slots, and 18 means both are same with
        // no force. For example, dirty 0x12 skips while the composer is skipping, but 0x13 or 0x14
        // always redraws.
        if ((dirty & 0x13) == 18 && engine.getSkipping()) {
            engine.skipToGroupEnd();
        } else {
            float bodyGap_D9Ej5fM = FlowDimens.INSTANCE.getBodyGap_D9Ej5fM();
            SpacedArrangement spacing = new SpacedArrangement(bodyGap_D9Ej5fM, true, LayoutLambda.SPACED_ALIGNMENT);
            Alignment.Horizontal start = AlignmentConstants.START;
            MeasurePolicy outerPolicy = ColumnLayout.measurePolicy(spacing, start, engine, 6);
            int outerKeyHash = engine.getCompoundKeyHash();
            CompositionLocalMap outerLocals = engine.getCurrentCompositionLocalMap();
            Modifier.Companion modifierRoot = Modifier.Companion;
            Modifier outerModifier = ComposeModifierUtils.materialize(engine, modifierRoot);
            ComposeNodeCompanion.INSTANCE.getClass();
            NodeFactory factory = ComposeNodeFlags.factory;
            // Node emission runs in a fixed order: startReusableNode, then createNode while
            // inserting or useNode when reusing, then the measure policy, locals, key hash and
            // modifier setters. Every started node must be closed by endNode.
            engine.startReusableNode();
            if (engine.getInserting()) {
                engine.createNode(factory);
            } else {
                engine.useNode();
            }
            LayoutLambda setPolicy = ComposeNodeFlags.setMeasurePolicy;
            ComposerSetter.set(engine, setPolicy, outerPolicy);
            LayoutLambda setLocals = ComposeNodeFlags.setLocals;
            ComposerSetter.set(engine, setLocals, outerLocals);
            LayoutLambda setKeyHash = ComposeNodeFlags.setCompositeKeyHash;
            // The composite key hash is written only on insertion or when the remembered value
            // differs from the current hash.
            if (engine.getInserting() || !CoreUtils.areEqual(engine.rememberedValue(), outerKeyHash)) {
                ComposeRuntimeHelper.applyCompositeKeyHash(outerKeyHash, engine, outerKeyHash, setKeyHash);
            }
            LayoutLambda setModifier = ComposeNodeFlags.setModifier;
            ComposerSetter.set(engine, setModifier, outerModifier);
            engine.startReplaceGroup(-71638128);
            if (label != null) {
                // Locale.ROOT keeps the uppercasing independent of the device locale.
                String upperCase = label.toUpperCase(Locale.ROOT);
                upperCase.getClass();
                TextStyle labelStyle = FlowType.INSTANCE.getLabel();
                TextComposable.text(upperCase, null, FlowColors.Companion.getCurrent().getTextSubtle_0d7_KjU(), 0L, null,
                        0L, null, null, 0L, 0, false, 0, 0, labelStyle, engine, 0, 0, 65530);
            }
            engine.endReplaceGroup();
            // The card is clipped and bordered with the same 16-rounded shape and filled with the
            // surface color, with a 1-wide line-colored border.
            Shape shape = Shapes.rounded(16.0F);
            Modifier clipped = ShapeClipModifiers.clip(LayoutModifiers.fillMaxWidth(modifierRoot, 1.0F), shape);
            FlowColors.Companion companion = FlowColors.Companion;
            Modifier cardModifier = Borders.border(LayoutModifiers.background(clipped,
                    companion.getCurrent().getSurface_0d7_KjU(), CoreUtils.RECTANGLE_SHAPE), 1.0F,
                    companion.getCurrent().getLine_0d7_KjU(), shape);
            MeasurePolicy cardPolicy = ColumnLayout.measurePolicy(Arrangements.TOP, start, engine, 0);
            int cardKeyHash = engine.getCompoundKeyHash();
            CompositionLocalMap cardLocals = engine.getCurrentCompositionLocalMap();
            Modifier cardMaterialized = ComposeModifierUtils.materialize(engine, cardModifier);
            engine.startReusableNode();
            if (engine.getInserting()) {
                engine.createNode(factory);
            } else {
                engine.useNode();
            }
            ComposerSetter.set(engine, setPolicy, cardPolicy);
            ComposerSetter.set(engine, setLocals, cardLocals);
            if (engine.getInserting() || !CoreUtils.areEqual(engine.rememberedValue(), cardKeyHash)) {
                ComposeRuntimeHelper.applyCompositeKeyHash(cardKeyHash, engine, cardKeyHash, setKeyHash);
            }
            ComposerSetter.set(engine, setModifier, cardMaterialized);
            // dirty >> 3 & 0xe moves content's slot (bits 4 to 6) down to slot 0 so content sees
            // its own change state. For example, dirty 0x20 becomes 0x4.
            content.invoke(engine, dirty >> 3 & 0xe);
            // The first endNode closes the card column and the second closes the outer column; the
            // order must match the two startReusableNode calls.
            engine.endNode();
            engine.endNode();
        }
        ScopeUpdateScope scope = engine.endRestartGroup();
        // When a scope is returned, a restart block holding the original changed value and
        // arguments is registered so this group can be redrawn on its own.
        if (scope != null) {
            scope.updateScope(new RecomposeBlock(changed, 4, label, content));
        }
    }

    /**
     * Restart body that calls ChoiceGroup again with bit 0 of changed set, through
     * ChangedFlags.update.
     */
    private static final Unit ChoiceGroup$lambda$8(String label, Function2 content, int changed,
            Composer composer, int force) {
        ChoiceGroup(label, content, composer, ChangedFlags.update(changed | 1));
        return Unit.INSTANCE;
    }

    /**
     * Draws text in the small style and subtle color on a pill-shaped surface3 background with
     * padding of 10 and 4. Only text has a slot, so the skip test is (dirty & 3) == 2: dirty 2 may
     * skip and dirty 4 redraws. A null text throws at getClass.
     */
    public static final void ChoicePill(String text, Composer composer, int changed) {
        text.getClass();
        ComposerImpl engine = (ComposerImpl) composer;
        engine.startRestartGroup(-79789531);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = changed | (engine.changed(text) ? 4 : 2);
        } else {
            dirty = changed;
        }
        if ((dirty & 3) == 2 && engine.getSkipping()) {
            engine.skipToGroupEnd();
        } else {
            TextStyle small = FlowType.INSTANCE.getSmall();
            FlowColors.Companion companion = FlowColors.Companion;
            long textSubtle_0d7_KjU = companion.getCurrent().getTextSubtle_0d7_KjU();
            long surface3_0d7_KjU = companion.getCurrent().getSurface3_0d7_KjU();
            Shape shape = Shapes.pill();
            TextComposable.text(text, LayoutModifiers.padding(LayoutModifiers.background(
                    Modifier.Companion, surface3_0d7_KjU, shape), 10.0F, 4.0F), textSubtle_0d7_KjU, 0L, null, 0L,
                    null, null, 0L, 0, false, 0, 0, small, engine, dirty & 0xe, 0, 65528);
        }
        ScopeUpdateScope scope = engine.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new PillRecomposeLambda(text, changed, 0));
        }
    }

    /**
     * Restart body that reruns ChoicePill with the force bit set in changed.
     */
    private static final Unit ChoicePill$lambda$16(String text, int changed, Composer composer, int force) {
        ChoicePill(text, composer, ChangedFlags.update(changed | 1));
        return Unit.INSTANCE;
    }

    /**
     * Draws one full-width row: a clickable row holding leading content, a weighted column with
     * the title and an optional subtitle, then trailing content, a chevron or nothing, followed by
     * an optional divider. Bits 3 to 7 of defaults make subtitle, enabled, showDivider, minHeight
     * and trailing take their defaults (null, true, false, 64, null), and the passed value is then
     * ignored. title, leading and onClick throw on null.
     */
    public static final void ChoiceRow_0vH8DBg(String title, Function2 leading, Function0 onClick, String subtitle,
            boolean enabled, boolean showDivider, float minHeight, Function2 trailing, Composer composer,
            int changed, int defaults) {
        int dirty = changed;
        LayoutLambda defaultAlign = LayoutLambda.SPACED_ALIGNMENT;
        title.getClass();
        leading.getClass();
        onClick.getClass();
        ComposerImpl engine = (ComposerImpl) composer;
        engine.startRestartGroup(2130685455);
        // Each parameter contributes a "changed" state to the dirty mask unless it uses its default.
        if ((defaults & 1) != 0) {
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            dirty = (engine.changed(title) ? 4 : 2) | changed;
        }
        if ((defaults & 2) != 0) {
            dirty |= 0x30;
        } else if ((changed & 0x30) == 0) {
            dirty |= engine.changedInstance(leading) ? 32 : 16;
        }
        if ((defaults & 4) != 0) {
            dirty |= 0x180;
        } else if ((changed & 0x180) == 0) {
            dirty |= engine.changedInstance(onClick) ? 256 : 128;
        }
        int subtitleDefault = defaults & 8;
        String subtitleValue;
        if (subtitleDefault != 0) {
            dirty |= 0xc00;
            subtitleValue = subtitle;
        } else if ((changed & 0xc00) == 0) {
            subtitleValue = subtitle;
            dirty |= engine.changed(subtitle) ? 2048 : 1024;
        } else {
            subtitleValue = subtitle;
        }
        int enabledDefault = defaults & 0x10;
        if (enabledDefault != 0) {
            dirty |= 0x6000;
        } else if ((changed & 0x6000) == 0) {
            dirty |= engine.changed(enabled) ? 16384 : 8192;
        }
        int dividerDefault = defaults & 0x20;
        if (dividerDefault != 0) {
            dirty |= 0x30000;
        } else if ((0x30000 & changed) == 0) {
            dirty |= engine.changed(showDivider) ? 131072 : 65536;
        }
        int heightDefault = defaults & 0x40;
        if (heightDefault != 0) {
            dirty |= 0x180000;
        } else if ((changed & 0x180000) == 0) {
            dirty |= engine.changed(minHeight) ? 1048576 : 524288;
        }
        int trailingDefault = defaults & 0x80;
        if (trailingDefault != 0) {
            dirty |= 0xc00000;
        } else if ((changed & 0xc00000) == 0) {
            dirty |= engine.changedInstance(trailing) ? 8388608 : 4194304;
        }
        Function2 trailingValue;
        // 0x492493 tests the force bit and the same bit of all eight slots. 0x492492 (4793490)
        // means every argument is same with no force, so the row may be skipped.
        if ((dirty & 0x492493) == 4793490 && engine.getSkipping()) {
            engine.skipToGroupEnd();
            trailingValue = trailing;
        } else {
            // Defaults are applied only when the row is drawn; in the skip branch the raw
            // arguments are kept for the restart block.
            trailingValue = null;
            if (subtitleDefault != 0) {
                subtitleValue = null;
            }
            if (enabledDefault != 0) {
                enabled = true;
            }
            showDivider = dividerDefault != 0 ? false : showDivider;
            if (heightDefault != 0) {
                minHeight = 64.0F;
            }
            if (trailingDefault == 0) {
                trailingValue = trailing;
            }
            Arrangement.Vertical top = Arrangements.TOP;
            Alignment.Horizontal start = AlignmentConstants.START;
            MeasurePolicy outerPolicy = ColumnLayout.measurePolicy(top, start, engine, 0);
            int outerKeyHash = engine.getCompoundKeyHash();
            CompositionLocalMap outerLocals = engine.getCurrentCompositionLocalMap();
            Modifier.Companion modifierRoot = Modifier.Companion;
            Modifier outerModifier = ComposeModifierUtils.materialize(engine, modifierRoot);
            ComposeNodeCompanion.INSTANCE.getClass();
            NodeFactory factory = ComposeNodeFlags.factory;
            engine.startReusableNode();
            if (engine.getInserting()) {
                engine.createNode(factory);
            } else {
                engine.useNode();
            }
            LayoutLambda setPolicy = ComposeNodeFlags.setMeasurePolicy;
            ComposerSetter.set(engine, setPolicy, outerPolicy);
            LayoutLambda setLocals = ComposeNodeFlags.setLocals;
            ComposerSetter.set(engine, setLocals, outerLocals);
            LayoutLambda setKeyHash = ComposeNodeFlags.setCompositeKeyHash;
            if (engine.getInserting() || !CoreUtils.areEqual(engine.rememberedValue(), outerKeyHash)) {
                ComposeRuntimeHelper.applyCompositeKeyHash(outerKeyHash, engine, outerKeyHash, setKeyHash);
            }
            LayoutLambda setModifier = ComposeNodeFlags.setModifier;
            ComposerSetter.set(engine, setModifier, outerModifier);
            // The modifier chain runs: full width, minimum height minHeight, clickable with the
            // enabled flag and onClick, alpha 0.5 when disabled or 1 when enabled, then padding of
            // 16 and 12. Because the padding comes last, it lies inside the click area.
            Modifier rowModifier = LayoutModifiers.padding(ModifierUtils.alpha(
                    ClickableModifiers.clickable(LayoutModifiers.heightIn(
                    LayoutModifiers.fillMaxWidth(modifierRoot, 1.0F), minHeight, 0.0F, 2), enabled, null,
                    Roles.of(0), onClick, 2), enabled ? 1.0F : 0.5F), 16.0F, 12.0F);
            Alignment.Vertical centerVertically = AlignmentConstants.CENTER_VERTICALLY;
            // Children are spaced 14 apart and centered vertically.
            MeasurePolicy rowPolicy = RowLayout.measurePolicy(new SpacedArrangement(14.0F, true, defaultAlign),
                    centerVertically, engine, 54);
            int rowKeyHash = engine.getCompoundKeyHash();
            CompositionLocalMap rowLocals = engine.getCurrentCompositionLocalMap();
            Modifier rowMaterialized = ComposeModifierUtils.materialize(engine, rowModifier);
            engine.startReusableNode();
            if (engine.getInserting()) {
                engine.createNode(factory);
            } else {
                engine.useNode();
            }
            ComposerSetter.set(engine, setPolicy, rowPolicy);
            ComposerSetter.set(engine, setLocals, rowLocals);
            if (engine.getInserting() || !CoreUtils.areEqual(engine.rememberedValue(), rowKeyHash)) {
                ComposeRuntimeHelper.applyCompositeKeyHash(rowKeyHash, engine, rowKeyHash, setKeyHash);
            }
            ComposerSetter.set(engine, setModifier, rowMaterialized);
            // dirty >> 3 & 0xe gives leading its own slot, in the same way as ChoiceGroup's
            // content.
            leading.invoke(engine, dirty >> 3 & 0xe);
            // Weight 1 with fill lets the text column take the width left between the leading and
            // trailing content.
            LayoutWeightElement element = new LayoutWeightElement(1.0F, true);
            MeasurePolicy textPolicy = ColumnLayout.measurePolicy(new SpacedArrangement(2.0F, true, defaultAlign), start,
                    engine, 6);
            int textKeyHash = engine.getCompoundKeyHash();
            CompositionLocalMap textLocals = engine.getCurrentCompositionLocalMap();
            Modifier textMaterialized = ComposeModifierUtils.materialize(engine, element);
            engine.startReusableNode();
            if (engine.getInserting()) {
                engine.createNode(factory);
            } else {
                engine.useNode();
            }
            ComposerSetter.set(engine, setPolicy, textPolicy);
            ComposerSetter.set(engine, setLocals, textLocals);
            if (engine.getInserting() || !CoreUtils.areEqual(engine.rememberedValue(), textKeyHash)) {
                ComposeRuntimeHelper.applyCompositeKeyHash(textKeyHash, engine, textKeyHash, setKeyHash);
            }
            ComposerSetter.set(engine, setModifier, textMaterialized);
            FlowType type = FlowType.INSTANCE;
            TextStyle rowTitle = type.getRowTitle();
            FlowColors.Companion companion = FlowColors.Companion;
            // dirty & 0xe forwards title's slot to the text call.
            TextComposable.text(title, null, companion.getCurrent().getHeading_0d7_KjU(), 0L, null, 0L, null, null, 0L,
                    0, false, 0, 0, rowTitle, engine, dirty & 0xe, 0, 65530);
            engine.startReplaceGroup(-641906625);
            if (subtitleValue != null) {
                TextStyle rowText = type.getRowText();
                TextComposable.text(subtitleValue, null, companion.getCurrent().getTextSubtle_0d7_KjU(), 0L, null, 0L,
                        null, null, 0L, 0, false, 0, 0, rowText, engine, 0, 0, 65530);
                Unit unit = Unit.INSTANCE;
            }
            engine.endReplaceGroup();
            engine.endNode();
            // Present trailing content always replaces the chevron, and a disabled row without
            // trailing content ends in nothing. dirty >> 21 & 0xe moves trailing's slot (bits 22
            // to 24) to slot 0; for example, 0x800000 becomes 0x4.
            if (trailingValue != null) {
                engine.startReplaceGroup(-1251908023);
                ContentHelpers.invokeThenEnd(dirty >> 21 & 0xe, trailingValue, engine, false);
            } else if (enabled) {
                engine.startReplaceGroup(-1251842954);
                Painter chevron = ComposableLambdas.painterResource(R.drawable.didit_ic_vf_chevron_right, engine, 0);
                long textSubtle_0d7_KjU = companion.getCurrent().getTextSubtle_0d7_KjU();
                IconComposable.icon(chevron, null, LayoutModifiers.size(modifierRoot, 18.0F),
                        textSubtle_0d7_KjU, engine, 432);
                engine.endReplaceGroup();
            } else {
                engine.startReplaceGroup(-1251661325);
                engine.endReplaceGroup();
            }
            // This endNode closes the row. The divider below goes into the outer column, which the
            // final endNode closes.
            engine.endNode();
            engine.startReplaceGroup(240856234);
            // The divider is a full-width spacer 1 high filled with the line color.
            if (showDivider) {
                LayoutUtils.spacer(LayoutModifiers.background(LayoutModifiers.height(
                        LayoutModifiers.fillMaxWidth(modifierRoot, 1.0F), 1.0F),
                        companion.getCurrent().getLine_0d7_KjU(), CoreUtils.RECTANGLE_SHAPE), engine, 0);
            }
            engine.endReplaceGroup();
            engine.endNode();
        }
        ScopeUpdateScope scope = engine.endRestartGroup();
        if (scope != null) {
            // The restart lambda captures subtitle, enabled, showDivider, minHeight and trailing
            // as they stand here and passes defaults again, so a restart reapplies any defaults.
            String restartSubtitle = subtitleValue;
            boolean restartEnabled = enabled;
            boolean restartDivider = showDivider;
            float restartHeight = minHeight;
            Function2 restartTrailing = trailingValue;
            scope.updateScope((restartComposer, restartChanged) -> choiceRowRestart(title, leading, onClick,
                    restartSubtitle, restartEnabled, restartDivider, restartHeight, restartTrailing, changed, defaults,
                    (Composer) restartComposer, (Integer) restartChanged));
        }
    }

    /**
     * Restart body that reruns ChoiceRow with the force bit set in changed.
     */
    private static final Unit ChoiceRow_0vH8DBg$lambda$15(String title, Function2 leading, Function0 onClick,
            String subtitle, boolean enabled, boolean showDivider, float minHeight, Function2 trailing,
            int changed, int defaults, Composer composer, int force) {
        ChoiceRow_0vH8DBg(title, leading, onClick, subtitle, enabled, showDivider, minHeight, trailing, composer,
                ChangedFlags.update(changed | 1), defaults);
        return Unit.INSTANCE;
    }

    /**
     * Draws a box sized 40 with a 12-rounded surface3 background and centers a 20-sized icon from
     * iconRes tinted with the heading color. Only iconRes has a slot, so the skip test matches
     * ChoicePill's.
     */
    public static final void ChoiceTile(int iconRes, Composer composer, int changed) {
        ComposerImpl engine = (ComposerImpl) composer;
        engine.startRestartGroup(816182776);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (engine.changed(iconRes) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((dirty & 3) == 2 && engine.getSkipping()) {
            engine.skipToGroupEnd();
        } else {
            Modifier.Companion modifierRoot = Modifier.Companion;
            Modifier sized = LayoutModifiers.size(modifierRoot, 40.0F);
            FlowColors.Companion companion = FlowColors.Companion;
            Modifier tileModifier = LayoutModifiers.background(sized, companion.getCurrent().getSurface3_0d7_KjU(),
                    Shapes.rounded(12.0F));
            MeasurePolicy boxPolicy = BoxLayout.measurePolicy(AlignmentConstants.CENTER, false);
            int keyHash = engine.getCompoundKeyHash();
            CompositionLocalMap locals = engine.getCurrentCompositionLocalMap();
            Modifier materialized = ComposeModifierUtils.materialize(engine, tileModifier);
            ComposeNodeCompanion.INSTANCE.getClass();
            NodeFactory factory = ComposeNodeFlags.factory;
            engine.startReusableNode();
            if (engine.getInserting()) {
                engine.createNode(factory);
            } else {
                engine.useNode();
            }
            ComposerSetter.set(engine, ComposeNodeFlags.setMeasurePolicy, boxPolicy);
            ComposerSetter.set(engine, ComposeNodeFlags.setLocals, locals);
            LayoutLambda setKeyHash = ComposeNodeFlags.setCompositeKeyHash;
            if (engine.getInserting() || !CoreUtils.areEqual(engine.rememberedValue(), keyHash)) {
                ComposeRuntimeHelper.applyCompositeKeyHash(keyHash, engine, keyHash, setKeyHash);
            }
            ComposerSetter.set(engine, ComposeNodeFlags.setModifier, materialized);
            // dirty & 0xe forwards iconRes's slot to painterResource.
            Painter painter = ComposableLambdas.painterResource(iconRes, engine, dirty & 0xe);
            long heading_0d7_KjU = companion.getCurrent().getHeading_0d7_KjU();
            IconComposable.icon(painter, null, LayoutModifiers.size(modifierRoot, 20.0F),
                    heading_0d7_KjU, engine, 432);
            engine.endNode();
        }
        ScopeUpdateScope scope = engine.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new TileRecomposeLambda(iconRes, changed, 3));
        }
    }

    /**
     * Restart body that reruns ChoiceTile with the force bit set in changed.
     */
    private static final Unit ChoiceTile$lambda$10(int iconRes, int changed, Composer composer, int force) {
        ChoiceTile(iconRes, composer, ChangedFlags.update(changed | 1));
        return Unit.INSTANCE;
    }

    /**
     * Entry composable of the step. It folds ten arguments, topContent to walletMark, into dirty
     * and titleOverride into dirty1, then applies the defaults for walletMark (bit 9) and
     * titleOverride (bit 10). Next it reads FlowChrome, derives the methods flag, the official
     * button wallet and the row wallets, and passes a remembered body to StepScreen under
     * topContent. topContent, documents, wallets, onDocument, onWallet and onLookup throw on null;
     * the other references are not checked here.
     */
    public static final void ChooseIdScreen(Function2 topContent, Country country, Function0 onChangeCountry,
            List<? extends DocumentType> documents, List<ChooseWallet> wallets, boolean lookup, Function1 onDocument,
            Function1 onWallet, Function0 onLookup, Function3 walletMark, String titleOverride, Composer composer,
            int changed, int changed1, int defaults) {
        int dirty = changed;
        topContent.getClass();
        documents.getClass();
        wallets.getClass();
        onDocument.getClass();
        onWallet.getClass();
        onLookup.getClass();
        ComposerImpl engine = (ComposerImpl) composer;
        engine.startRestartGroup(-1344256694);
        if ((defaults & 1) != 0) {
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            dirty = (engine.changedInstance(topContent) ? 4 : 2) | changed;
        }
        if ((defaults & 2) != 0) {
            dirty |= 0x30;
        } else if ((changed & 0x30) == 0) {
            dirty |= engine.changed(country) ? 32 : 16;
        }
        if ((defaults & 4) != 0) {
            dirty |= 0x180;
        } else if ((changed & 0x180) == 0) {
            dirty |= engine.changedInstance(onChangeCountry) ? 256 : 128;
        }
        if ((defaults & 8) != 0) {
            dirty |= 0xc00;
        } else if ((changed & 0xc00) == 0) {
            dirty |= engine.changedInstance(documents) ? 2048 : 1024;
        }
        if ((defaults & 0x10) != 0) {
            dirty |= 0x6000;
        } else if ((changed & 0x6000) == 0) {
            dirty |= engine.changedInstance(wallets) ? 16384 : 8192;
        }
        if ((defaults & 0x20) != 0) {
            dirty |= 0x30000;
        } else if ((changed & 0x30000) == 0) {
            dirty |= engine.changed(lookup) ? 131072 : 65536;
        }
        if ((defaults & 0x40) != 0) {
            dirty |= 0x180000;
        } else if ((changed & 0x180000) == 0) {
            dirty |= engine.changedInstance(onDocument) ? 1048576 : 524288;
        }
        if ((defaults & 0x80) != 0) {
            dirty |= 0xc00000;
        } else if ((changed & 0xc00000) == 0) {
            dirty |= engine.changedInstance(onWallet) ? 8388608 : 4194304;
        }
        if ((defaults & 0x100) != 0) {
            dirty |= 0x6000000;
        } else if ((changed & 0x6000000) == 0) {
            dirty |= engine.changedInstance(onLookup) ? 67108864 : 33554432;
        }
        int walletMarkDefault = defaults & 0x200;
        Function3 walletMarkValue;
        if (walletMarkDefault != 0) {
            dirty |= 0x30000000;
            walletMarkValue = walletMark;
        } else {
            walletMarkValue = walletMark;
            if ((changed & 0x30000000) == 0) {
                dirty |= engine.changedInstance(walletMark) ? 536870912 : 268435456;
            }
        }
        // titleOverride is the eleventh argument and lives in slot 0 of changed1, because changed
        // holds only ten slots.
        int titleDefault = defaults & 0x400;
        int dirty1;
        String titleValue;
        if (titleDefault != 0) {
            titleValue = titleOverride;
            dirty1 = changed1 | 6;
        } else {
            titleValue = titleOverride;
            dirty1 = (changed1 & 6) == 0 ? changed1 | (engine.changed(titleOverride) ? 4 : 2) : changed1;
        }
        // Redraws unless all ten slots of dirty report same (0x12492492, that is 306783378, under
        // mask 0x12492493), dirty1 reports same for titleOverride ((dirty1 & 3) == 2), and the
        // composer is skipping.
        if ((dirty & 0x12492493) != 306783378 || (dirty1 & 3) != 2 || !engine.getSkipping()) {
            if (walletMarkDefault != 0) {
                // The default walletMark is a shared singleton lambda, and the default title is
                // null, which makes the body fall back to resource titles.
                walletMarkValue = ComposableSingletons$ChooseIdScreenKt.INSTANCE.getLambda_1$sdk_core_release();
            }
            if (titleDefault != 0) {
                titleValue = null;
            }
            // FlowChrome comes from the flow shell's composition local; a non-null repeat counter
            // from it turns on the counter chip and the repeat title in the body.
            FlowChrome chrome = (FlowChrome) engine.consume(FlowShellKt.getLocalFlowChrome());
            String repeatCounter = chrome.getRepeatCounter();
            // The methods layout is used when wallets exist and lookup is on or an official ID app wallet is offered.
            boolean methods = false;
            // Example: wallets holding only google_wallet with lookup off leave methods false.
            // Adding a coming-soon UAE Pass wallet makes it true, because coming soon is not
            // checked in this test.
            if (!wallets.isEmpty()) {
                if (lookup) {
                    methods = true;
                } else {
                    for (ChooseWallet wallet : wallets) {
                        if (UaePass.INSTANCE.isWallet(wallet.getId()) || BankIdCz.INSTANCE.isWallet(wallet.getId())) {
                            methods = true;
                            break;
                        }
                    }
                }
            }
            // The first available official wallet gets its own button, except on a repeat pass.
            ChooseWallet firstOfficialWallet = null;
            // Unlike the methods test, this search passes over coming-soon wallets.
            for (ChooseWallet wallet : wallets) {
                if ((UaePass.INSTANCE.isWallet(wallet.getId()) || BankIdCz.INSTANCE.isWallet(wallet.getId()))
                        && !wallet.getComingSoon()) {
                    firstOfficialWallet = wallet;
                    break;
                }
            }
            // When a repeat counter is present no official button is shown, so that wallet stays
            // among the rows.
            ChooseWallet officialButtonWallet = repeatCounter == null ? firstOfficialWallet : null;
            ArrayList<ChooseWallet> rowWallets = new ArrayList<>();
            // rowWallets keeps wallet order and drops every wallet equal to officialButtonWallet.
            for (ChooseWallet wallet : wallets) {
                if (!CoreUtils.areEqual(wallet, officialButtonWallet)) {
                    rowWallets.add(wallet);
                }
            }
            // The body lambda is remembered under a fixed key and receives every value it draws
            // from as a captured argument.
            Function3 body = ComposableLambdas.rememberLambda(2049133571,
                    new ChooseIdScreenKt$ChooseIdScreen$1(repeatCounter, titleValue, methods, chrome, country,
                    officialButtonWallet, rowWallets, documents, wallets, lookup, onLookup, onChangeCountry, onWallet,
                    walletMarkValue, onDocument), engine);
            // dirty & 0xe forwards topContent's slot to StepScreen.
            ProblemScreenKt.StepScreen(topContent, StepScreenDefaults.DEFAULT, null, null, body, engine,
                    dirty & 0xe | 0x6030, 12);
        } else {
            engine.skipToGroupEnd();
        }
        ScopeUpdateScope scope = engine.endRestartGroup();
        // The restart block captures walletMark and titleOverride after defaults and reuses the
        // original changed, changed1 and defaults.
        if (scope != null) {
            Function3 restartWalletMark = walletMarkValue;
            String restartTitle = titleValue;
            scope.updateScope((restartComposer, restartChanged) -> chooseIdScreenRestart(topContent, country,
                    onChangeCountry, documents, wallets, lookup, onDocument, onWallet, onLookup, restartWalletMark,
                    restartTitle, changed, changed1, defaults, (Composer) restartComposer, (Integer) restartChanged));
        }
    }

    /**
     * Restart body that reruns ChooseIdScreen with the force bit set in changed; changed1 only
     * passes through ChangedFlags.update.
     */
    private static final Unit ChooseIdScreen$lambda$4(Function2 topContent, Country country,
            Function0 onChangeCountry, List<? extends DocumentType> documents, List<ChooseWallet> wallets, boolean lookup,
            Function1 onDocument, Function1 onWallet, Function0 onLookup, Function3 walletMark,
            String titleOverride, int changed, int changed1, int defaults, Composer composer, int force) {
        ChooseIdScreen(topContent, country, onChangeCountry, documents, wallets, lookup, onDocument, onWallet, onLookup,
                walletMark, titleOverride, composer, ChangedFlags.update(changed | 1), ChangedFlags.update(changed1),
                defaults);
        return Unit.INSTANCE;
    }

    /**
     * Target of ChoiceRow's restart lambda; it forwards every captured value to the private
     * restart body.
     */
    public static Unit choiceRowRestart(String title, Function2 leading, Function0 onClick, String subtitle,
            boolean enabled, boolean showDivider, float minHeight, Function2 trailing, int changed,
            int defaults, Composer composer, int force) {
        return ChoiceRow_0vH8DBg$lambda$15(title, leading, onClick, subtitle, enabled, showDivider, minHeight, trailing,
                changed, defaults, composer, force);
    }

    public static Unit choicePillRestart(String text, int changed, Composer composer, int force) {
        return ChoicePill$lambda$16(text, changed, composer, force);
    }

    /**
     * Target of ChooseIdScreen's restart lambda; it forwards every captured value to the private
     * restart body.
     */
    public static Unit chooseIdScreenRestart(Function2 topContent, Country country, Function0 onChangeCountry,
            List<? extends DocumentType> documents, List<ChooseWallet> wallets, boolean lookup, Function1 onDocument,
            Function1 onWallet, Function0 onLookup, Function3 walletMark, String titleOverride, int changed,
            int changed1, int defaults, Composer composer, int force) {
        return ChooseIdScreen$lambda$4(topContent, country, onChangeCountry, documents, wallets, lookup, onDocument,
                onWallet, onLookup, walletMark, titleOverride, changed, changed1, defaults, composer, force);
    }

    public static Unit choiceTileRestart(int iconRes, int changed, Composer composer, int force) {
        return ChoiceTile$lambda$10(iconRes, changed, composer, force);
    }

    /**
     * Maps passport, ID card, driver's license and residence permit to the SDK's own drawables,
     * and any other type falls back to its own icon resource. A null type throws.
     */
    public static final int documentIcon(DocumentType documentType) {
        documentType.getClass();
        switch (documentType) {
            case PASSPORT:
                return R.drawable.didit_ic_vf_doc_passport;
            case ID_CARD:
                return R.drawable.didit_ic_vf_doc_id_card;
            case DRIVERS_LICENSE:
                return R.drawable.didit_ic_vf_doc_driving_license;
            case RESIDENCE_PERMIT:
                return R.drawable.didit_ic_vf_doc_residence_permit;
            default:
                return documentType.getIconResId();
        }
    }

    /**
     * Reads the Android Context from its composition local to get the type's display name for
     * countryCode, which may be null. The replace group wraps that read and the string lookup.
     */
    public static final String documentLabel(DocumentType documentType, String countryCode, Composer composer,
            int changed) {
        documentType.getClass();
        ComposerImpl engine = (ComposerImpl) composer;
        engine.startReplaceGroup(1723200978);
        String displayName = documentType.displayName(countryCode,
                (Context) engine.consume(AndroidCompositionLocals_androidKt.getLocalContext()));
        // Fall back to the localized resource when no country-specific name exists.
        String label = CoreUtils.areEqual(displayName, documentType.getApiString())
                ? StringResources.stringResource(engine, documentType.getStringResId()) : displayName;
        engine.endReplaceGroup();
        return label;
    }

    public static Unit choiceGroupRestart(String label, Function2 content, int changed, Composer composer,
            int force) {
        return ChoiceGroup$lambda$8(label, content, changed, composer, force);
    }
}
