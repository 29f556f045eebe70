/*
 * Compose building blocks for verification-flow screens: static composables that emit layout nodes
 * directly through ComposerImpl. VfScreen wraps FlowShellKt.FlowScaffold, provides LocalVfCentered
 * to its body and puts a VfButton per action in the footer; VfHead and VfSmall read that local to
 * choose centered or start alignment. VfList runs its content on a VfListScope, then provides
 * LocalVfPlainList, which VfRow reads to size itself. Each restartable block builds a dirty mask
 * from changed and defaults, skips when nothing changed, resolves defaults, draws, and registers a
 * restart closure that calls it again with bit 0 of changed set.
 */
package me.didit.sdk.ui.components;

import java.util.Iterator;
import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import androidx.compose.foundation.ScrollKt;
import androidx.compose.foundation.ScrollState;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.ColumnScopeInstance;
import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.platform.TestTagKt;
import androidx.compose.ui.semantics.SemanticsModifierKt;
import androidx.compose.ui.semantics.SemanticsPropertiesKt;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.text.TextStyle;
import me.didit.sdk.DiditSdk;
import me.didit.sdk.R;
import me.didit.sdk.ui.theme.FlowColors;
import me.didit.sdk.ui.theme.FlowDimens;
import me.didit.sdk.ui.theme.FlowType;
import me.didit.sdk.ui.theme.ThemeManager;
import unnamed.BoxKt;
import unnamed.BoxLayout;
import unnamed.Borders;
import unnamed.ChangedFlags;
import unnamed.ClickableModifiers;
import unnamed.CollectionOperations;
import unnamed.ColorValue;
import unnamed.ColumnMeasure;
import unnamed.ComposableLambdas;
import unnamed.ComposeApplier;
import unnamed.ComposeModifierUtils;
import unnamed.ComposeNodeCompanion;
import unnamed.ComposeNodeFlags;
import unnamed.ComposeRuntimeHelper;
import unnamed.ComposeUtils;
import unnamed.ComposerCompanion;
import unnamed.ComposerSetter;
import unnamed.ContentHelpers;
import unnamed.DefaultProvider;
import unnamed.DescriptionUpdater;
import unnamed.EnumEntriesFactory;
import unnamed.VfScreenUpdater;
import unnamed.FlowMarkPaint;
import unnamed.FlowMarkUpdater;
import unnamed.HeadUpdater;
import unnamed.IconComposable;
import unnamed.InsetPadding;
import unnamed.Intrinsics;
import unnamed.LabelUpdater;
import unnamed.LayoutModifiers;
import unnamed.ListUpdater;
import unnamed.NoteUpdater;
import unnamed.Roles;
import unnamed.RowMeasure;
import unnamed.ScopeUpdater;
import unnamed.SemanticsDelegate;
import unnamed.ShapeClipModifiers;
import unnamed.Shapes;
import unnamed.SmallTextUpdater;
import unnamed.SpacedArrangement;
import unnamed.StringResources;
import unnamed.StringsKt;
import unnamed.TextAlignment;
import unnamed.TextComposable;
import unnamed.TextStyleCopies;
import unnamed.VerticalArrangement;
import androidx.compose.foundation.layout.Arrangement;

public final class VfBlocksKt {

    /**
     * Centering flag for Vf content. VfScreen provides its resolved centered value here, and
     * VfHead and VfSmall consume it. Because the local uses structural equality, providing an
     * equal Boolean again does not invalidate its readers.
     */
    private static final ProvidableCompositionLocal LocalVfCentered;
    /**
     * Plain-list flag. VfList provides its resolved plain value here for the rows it hosts, and
     * VfRow reads it to pick between the plain and the card height and padding.
     */
    private static final ProvidableCompositionLocal LocalVfPlainList;

    static {
        // The Boolean a reader sees outside any provider comes from the DefaultProvider instance
        // given here, not from this class.
        DefaultProvider centeredDefault = new DefaultProvider(19);
        LocalVfCentered = CompositionLocalKt.compositionLocalOf(SnapshotStateKt.structuralEqualityPolicy(), centeredDefault);
        DefaultProvider plainListDefault = new DefaultProvider(20);
        LocalVfPlainList = CompositionLocalKt.compositionLocalOf(SnapshotStateKt.structuralEqualityPolicy(), plainListDefault);
    }

    /**
     * Constant false, returned as is by isVfCentered.
     */
    private static final boolean LocalVfCentered$lambda$1() {
        return false;
    }

    /**
     * Constant true, returned as is by isVfPlainList.
     */
    private static final boolean LocalVfPlainList$lambda$19() {
        return true;
    }

    /**
     * Renders one VfAction as a FlowButton. Defaults bit 1 makes the modifier fall back to
     * Modifier.Companion.
     */
    public static final void VfButton(VfAction action, Modifier modifier, Composer composer, int changed, int defaults) {
        // getClass() on a null action throws NullPointerException before any group is opened, so a
        // null action never reaches the composer.
        action.getClass();
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(-1297264523);
        int dirty;
        // Builds dirty, the change mask. Each parameter owns a three-bit slot starting at bit 1.
        // In its low two bits, 2 means unchanged, 4 means changed and 6 means defaulted or static,
        // which also reads as unchanged. A slot the caller already filled in changed is kept and
        // not compared again.
        if ((defaults & 1) != 0) {
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            dirty = (composerImpl.changedInstance(action) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        int modifierDefault = defaults & 2;
        if (modifierDefault != 0) {
            dirty |= 0x30;
        } else if ((changed & 0x30) == 0) {
            dirty |= composerImpl.changed(modifier) ? 32 : 16;
        }
        // 0x13 selects bit 0 and the low bit of both slots, and 18 = 2 | 16 means both are
        // unchanged with no forced restart. Example: action unchanged (2) and modifier defaulted
        // (0x30) give 0x32, and 0x32 & 0x13 = 0x12 = 18, so the group is skipped when the composer
        // allows skipping.
        if ((dirty & 0x13) == 18 && composerImpl.getSkipping()) {
            composerImpl.skipToGroupEnd();
        } else {
            if (modifierDefault != 0) {
                // This also replaces a null argument. VfFooter and the VfScreen footer both pass
                // null with defaults 2.
                modifier = Modifier.Companion;
            }
            String label = action.getLabel();
            Function0 onClick = action.getOnClick();
            String testTag = action.getTestTag();
            Modifier taggedModifier;
            // Without a test tag the modifier passes through as it is; with one, the tag is
            // chained onto the caller's modifier.
            if (testTag == null || (taggedModifier = TestTagKt.testTag(modifier, testTag)) == null) {
                taggedModifier = modifier;
            }
            // FlowButton gets changed 0 and defaults 0. It therefore compares every argument
            // itself and uses the VfAction values for all of them, including style, enabled,
            // loading, icon and expandForText.
            FlowShellKt.FlowButton(label, onClick, taggedModifier, action.getStyle(), action.getEnabled(),
                    action.getLoading(), action.getIcon(), action.getExpandForText(), composerImpl, 0, 0);
        }
        // The restart closure keeps the resolved modifier, which is Modifier.Companion when it
        // was defaulted.
        Modifier finalModifier = modifier;
        // endRestartGroup may return null when the group needs no restart scope. Only a non-null
        // scope gets a restart closure.
        ScopeUpdateScope recomposeScope = composerImpl.endRestartGroup();
        if (recomposeScope != null) {
            recomposeScope.updateScope(new ScopeUpdater(changed, defaults, 10, action, finalModifier));
        }
    }

    /**
     * Restart re-entry. It calls VfButton again with bit 0 of changed set through ChangedFlags.J
     * and the caller's original defaults. The trailing int from the restart scope is unused.
     */
    private static final Unit VfButton$lambda$6(VfAction action, Modifier modifier, int changed, int defaults,
            Composer composer, int ignored) {
        VfButton(action, modifier, composer, ChangedFlags.J(changed | 1), defaults);
        return Unit.INSTANCE;
    }

    /**
     * Pill chip: optional leading content or icon, then the text, in a row with 6 dp gaps.
     * Defaults: modifier Modifier.Companion, icon and leading null, color the FlowColors text
     * color, minHeight 28.
     */
    public static final void VfChip_jgcpOPg(String text, Modifier modifier, Integer icon, Function2 leading, long color,
            float minHeight, Composer composer, int changed, int defaults) {
        // dirty starts as the caller's flags. Each block below fills one parameter's slot only
        // when the caller left it at 0, or when that parameter is defaulted.
        int dirty = changed;
        text.getClass();
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(1513764271);
        // A defaulted text still gets the static value 6. The text itself cannot fall back to
        // anything, because the null check above has already run.
        if ((defaults & 1) != 0) {
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            dirty = (composerImpl.changed(text) ? 4 : 2) | changed;
        }
        int modifierDefault = defaults & 2;
        Modifier chipModifier;
        if (modifierDefault != 0) {
            dirty |= 0x30;
            chipModifier = modifier;
        } else if ((changed & 0x30) == 0) {
            chipModifier = modifier;
            dirty |= composerImpl.changed(modifier) ? 32 : 16;
        } else {
            chipModifier = modifier;
        }
        int iconDefault = defaults & 4;
        Integer chipIcon;
        // icon and leading stay as passed here. Their defaulted null values are assigned only
        // inside the defaults group further down, so both the skip path and the restart closure
        // see the argument as given.
        if (iconDefault != 0) {
            dirty |= 0x180;
            chipIcon = icon;
        } else if ((changed & 0x180) == 0) {
            chipIcon = icon;
            dirty |= composerImpl.changed(icon) ? 256 : 128;
        } else {
            chipIcon = icon;
        }
        int leadingDefault = defaults & 8;
        Function2 chipLeading;
        if (leadingDefault != 0) {
            dirty |= 0xc00;
            chipLeading = leading;
        } else if ((changed & 0xc00) == 0) {
            chipLeading = leading;
            dirty |= composerImpl.changedInstance(leading) ? 2048 : 1024;
        } else {
            chipLeading = leading;
        }
        // color's default is a theme read, so it is never marked static. Defaulted or unchanged
        // gives 8192 (same), and only an explicit color that differs gives 16384.
        if ((changed & 0x6000) == 0) {
            int colorFlag;
            if ((defaults & 0x10) == 0 && composerImpl.changed(color)) {
                colorFlag = 16384;
            } else {
                colorFlag = 8192;
            }
            dirty |= colorFlag;
        }
        int minHeightDefault = defaults & 0x20;
        if (minHeightDefault != 0) {
            dirty |= 0x30000;
        } else if ((0x30000 & changed) == 0) {
            dirty |= composerImpl.changed(minHeight) ? 131072 : 65536;
        }
        // 0x12493 selects bit 0 plus the low bit of all six slots, and 74898 is 0x12492, the six
        // low bits alone. A single changed argument or a forced restart fails the test and the
        // chip is drawn again.
        if ((0x12493 & dirty) == 74898 && composerImpl.getSkipping()) {
            composerImpl.skipToGroupEnd();
        } else {
            // Defaults are resolved inside a defaults group. On a forced restart (bit 0 of
            // changed) with defaults still valid, the group is skipped and the arguments passed in
            // are used; they are the resolved values that the previous run stored in its restart
            // closure.
            composerImpl.startDefaults();
            Modifier emptyModifier = Modifier.Companion;
            if ((changed & 1) != 0 && !composerImpl.getDefaultsInvalid()) {
                composerImpl.skipToGroupEnd();
                if ((defaults & 0x10) != 0) {
                    // A defaulted color came from the theme, so its slot is cleared to 0
                    // (uncertain). Text then compares the color itself rather than trusting a
                    // stale flag.
                    dirty &= ~0xe000;
                }
            } else {
                if (modifierDefault != 0) {
                    chipModifier = emptyModifier;
                }
                if (iconDefault != 0) {
                    chipIcon = null;
                }
                if (leadingDefault != 0) {
                    chipLeading = null;
                }
                if ((defaults & 0x10) != 0) {
                    // The default color is read from FlowColors.Companion.getCurrent() at the
                    // moment defaults are resolved, so it follows the theme in effect at that
                    // time.
                    color = FlowColors.Companion.getCurrent().getText_0d7_KjU();
                    dirty &= ~0xe000;
                }
                if (minHeightDefault != 0) {
                    minHeight = 28.0F;
                }
            }
            composerImpl.endDefaults();
            // minHeight is the lower height bound. Because the height comes first in the chain,
            // the bound covers the background, the border and the padding added next.
            Modifier sizedModifier = LayoutModifiers.heightIn(chipModifier, minHeight, 0.0F, 2);
            FlowColors.Companion companion = FlowColors.Companion;
            long surface_0d7_KjU = companion.getCurrent().getSurface_0d7_KjU();
            Shape pillShape = Shapes.pill();
            // Order matters: pill background, then a 1 dp lineStrong border on the same pill
            // shape, then 10 and 4 dp padding. Because the padding comes last, it sits inside the
            // drawn background and border.
            Modifier paddedModifier = LayoutModifiers.padding(Borders.border(
                    LayoutModifiers.background(sizedModifier, surface_0d7_KjU, pillShape), 1.0F,
                    companion.getCurrent().getLineStrong_0d7_KjU(), pillShape), 10.0F, 4.0F);
            Alignment.Vertical centerVertically = Alignment.Companion.getCenterVertically();
            MeasurePolicy rowPolicy = RowMeasure.measurePolicy(new SpacedArrangement(6.0F, true, VerticalArrangement.V),
                    centerVertically, composerImpl, 54);
            // The node setup that follows recurs throughout this class. It reads the compound key
            // hash and the current locals, and materializes the modifier. It then creates a node
            // while the composer is inserting and otherwise reuses the one at this position.
            // Finally it passes the measure policy, locals, key hash and modifier through
            // ComposerSetter.c and ComposeRuntimeHelper.q.
            int compositeKeyHash = composerImpl.getCompoundKeyHash();
            CompositionLocalMap localMap = composerImpl.getCurrentCompositionLocalMap();
            Modifier materialized = ComposeModifierUtils.materialize(composerImpl, paddedModifier);
            ComposeNodeCompanion.h.getClass();
            ComposeApplier constructor = ComposeNodeFlags.b;
            composerImpl.startReusableNode();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(constructor);
            } else {
                composerImpl.useNode();
            }
            ComposerSetter.c(composerImpl, ComposeNodeFlags.f, rowPolicy);
            ComposerSetter.c(composerImpl, ComposeNodeFlags.e, localMap);
            VerticalArrangement setCompositeKeyHash = ComposeNodeFlags.g;
            // The key hash goes to ComposeRuntimeHelper.q only on insertion, or when it differs
            // from the remembered value. A reused node with the same hash skips that call.
            if (composerImpl.getInserting() || !Intrinsics.d(composerImpl.rememberedValue(), compositeKeyHash)) {
                ComposeRuntimeHelper.q(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash);
            }
            ComposerSetter.c(composerImpl, ComposeNodeFlags.d, materialized);
            // A leading lambda wins over icon, so when both are given the icon is not drawn. Each
            // branch opens a replace group with its own key, so switching branches replaces the
            // content instead of reusing the other branch's slots.
            if (chipLeading != null) {
                composerImpl.startReplaceGroup(-1194901072);
                // dirty >> 9 & 0xe moves leading's slot from bits 10-12 down to bits 1-3, which
                // becomes the lambda's changed value.
                ContentHelpers.invokeThenEnd(dirty >> 9 & 0xe, chipLeading, composerImpl, false);
            } else if (chipIcon != null) {
                composerImpl.startReplaceGroup(-1194899796);
                // The icon is drawn 14 dp square in the chip color. painterResource gets icon's
                // slot moved from bits 7-9 to bits 1-3, and color's slot moves from bits 13-15 to
                // bits 10-12 through dirty >> 3 & 0x1c00.
                IconComposable.icon(ComposableLambdas.painterResource(chipIcon, composerImpl, dirty >> 6 & 0xe), null,
                        LayoutModifiers.size(emptyModifier, 14.0F), color, composerImpl,
                        dirty >> 3 & 0x1c00 | 0x1b0);
                composerImpl.endReplaceGroup();
            } else {
                composerImpl.startReplaceGroup(1612888219);
                composerImpl.endReplaceGroup();
            }
            // Text flags keep text's slot (dirty & 0xe) and move color's slot from bits 13-15 to
            // bits 7-9 (dirty >> 6 & 0x380). If color was defaulted, that slot was cleared above,
            // so Text compares the color itself.
            TextComposable.text(text, null, color, 0L, null, 0L, null, null, 0L, 0, false, 0, 0,
                    FlowType.INSTANCE.getChip(), composerImpl, dirty & 0xe | dirty >> 6 & 0x380, 0, 65530);
            composerImpl.endNode();
        }
        // The locals are copied for capture by the restart lambda. They hold resolved values, so a
        // forced restart that skips the defaults group still draws the same icon, color, modifier
        // and height.
        Integer finalIcon = chipIcon;
        long finalColor = color;
        ScopeUpdateScope recomposeScope = composerImpl.endRestartGroup();
        if (recomposeScope != null) {
            Modifier finalModifier = chipModifier;
            Function2 finalLeading = chipLeading;
            float finalMinHeight = minHeight;
            recomposeScope.updateScope((scopeComposer, scopeChanged) -> restartVfChip(text, finalModifier, finalIcon,
                    finalLeading, finalColor, finalMinHeight, changed, defaults, (Composer) scopeComposer,
                    (Integer) scopeChanged));
        }
    }

    /**
     * Restart re-entry for the chip. It calls VfChip_jgcpOPg with bit 0 of changed set through
     * ChangedFlags.J and the original defaults, and restartVfChip forwards to it.
     */
    private static final Unit VfChip_jgcpOPg$lambda$27(String text, Modifier modifier, Integer icon, Function2 leading,
            long color, float minHeight, int changed, int defaults, Composer composer, int ignored) {
        VfChip_jgcpOPg(text, modifier, icon, leading, color, minHeight, composer, ChangedFlags.J(changed | 1),
                defaults);
        return Unit.INSTANCE;
    }

    /**
     * Draws a String description in the lede style and the subtle text color. VfHead calls it with
     * the alignment it derived from LocalVfCentered and defaults 0. A caller that sets defaults
     * bit 2 gets textAlign 5, start alignment.
     */
    public static final void VfDescription_5stqomU(String description, int textAlign, Composer composer, int changed,
            int defaults) {
        description.getClass();
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(1238764371);
        int dirty;
        if ((defaults & 1) != 0) {
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            dirty = changed | (composerImpl.changed(description) ? 4 : 2);
        } else {
            dirty = changed;
        }
        // textAlign's default is applied only inside the defaults group, so the parameter is never
        // marked static. A defaulted textAlign gets 16 (same); an explicit one that differs gets
        // 32.
        if ((changed & 0x30) == 0) {
            int alignFlag;
            if ((defaults & 2) == 0 && composerImpl.changed(textAlign)) {
                alignFlag = 32;
            } else {
                alignFlag = 16;
            }
            dirty |= alignFlag;
        }
        // Both slots must read unchanged (2 and 16) and bit 0 must be clear for the group to be
        // skipped.
        if ((dirty & 0x13) == 18 && composerImpl.getSkipping()) {
            composerImpl.skipToGroupEnd();
        } else {
            composerImpl.startDefaults();
            // On a forced restart with valid defaults, the previous run's textAlign comes back
            // through DescriptionUpdater, so no new default is computed.
            if ((changed & 1) != 0 && !composerImpl.getDefaultsInvalid()) {
                composerImpl.skipToGroupEnd();
                if ((defaults & 2) != 0) {
                    dirty &= ~0x70;
                }
            } else if ((defaults & 2) != 0) {
                // A defaulted textAlign becomes 5 and its slot is cleared, so Text compares the
                // alignment it receives.
                dirty &= ~0x70;
                textAlign = 5;
            }
            composerImpl.endDefaults();
            TextStyle lede = FlowType.INSTANCE.getLede();
            // Text gets description's slot (dirty & 0xe) and textAlign's slot moved from bits 4-6
            // to bits 28-30 by the shift of 24 and the 0x70000000 mask.
            TextComposable.text(description, null, FlowColors.Companion.getCurrent().getTextSubtle_0d7_KjU(), 0L, null,
                    0L, null, new TextAlignment(textAlign), 0L, 0, false, 0, 0, lede, composerImpl,
                    dirty & 0xe | dirty << 24 & 0x70000000, 0, 65018);
        }
        ScopeUpdateScope recomposeScope = composerImpl.endRestartGroup();
        if (recomposeScope != null) {
            // DescriptionUpdater receives the resolved textAlign together with the original
            // changed and defaults. The String and AnnotatedString overloads both use it, with 2
            // here and 1 in the other.
            recomposeScope.updateScope(new DescriptionUpdater(textAlign, changed, description, defaults, 2));
        }
    }

    /**
     * Restart re-entry for the String description. It calls the String overload again with bit 0
     * of changed set, and restartVfDescription forwards to it.
     */
    private static final Unit VfDescription_5stqomU$lambda$12(String description, int textAlign, int changed,
            int defaults, Composer composer, int ignored) {
        VfDescription_5stqomU(description, textAlign, composer, ChangedFlags.J(changed | 1), defaults);
        return Unit.INSTANCE;
    }

    /**
     * Restart re-entry for the AnnotatedString description, reached through
     * restartVfDescriptionAnnotated. Overload resolution on the AnnotatedString type picks the
     * rich-text overload.
     */
    private static final Unit VfDescription_5stqomU$lambda$13(AnnotatedString description, int textAlign, int changed,
            int defaults, Composer composer, int ignored) {
        VfDescription_5stqomU(description, textAlign, composer, ChangedFlags.J(changed | 1), defaults);
        return Unit.INSTANCE;
    }

    /**
     * Standalone footer column, centered horizontally with 10 dp between children: optional
     * footerTop content, then one VfButton per action in list order, then PoweredByView. An empty
     * action list still draws footerTop, when given, and PoweredByView.
     */
    public static final void VfFooter(List<VfAction> actions, Function3 footerTop, Composer composer, int changed,
            int defaults) {
        actions.getClass();
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(1759923661);
        int dirty;
        if ((defaults & 1) != 0) {
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            dirty = changed | (composerImpl.changedInstance(actions) ? 4 : 2);
        } else {
            dirty = changed;
        }
        int footerTopDefault = defaults & 2;
        if (footerTopDefault != 0) {
            dirty |= 0x30;
        } else if ((changed & 0x30) == 0) {
            dirty |= composerImpl.changedInstance(footerTop) ? 32 : 16;
        }
        // top is set on both paths for the restart closure. On the skip path it keeps the argument
        // as passed; otherwise a defaulted footerTop becomes null.
        Function3 top;
        if ((dirty & 0x13) == 18 && composerImpl.getSkipping()) {
            composerImpl.skipToGroupEnd();
            top = footerTop;
        } else {
            if (footerTopDefault != 0) {
                top = null;
            } else {
                top = footerTop;
            }
            // The column spans the full width. It has FlowDimens side padding at both ends and
            // fixed 12 and 20 dp in the other two edge arguments of paddingEdges.
            Modifier fillWidth = LayoutModifiers.fillMaxWidth(Modifier.Companion, 1.0F);
            FlowDimens dimens = FlowDimens.INSTANCE;
            Modifier paddedModifier = LayoutModifiers.paddingEdges(fillWidth, dimens.getSidePadding_D9Ej5fM(),
                    12.0F, dimens.getSidePadding_D9Ej5fM(), 20.0F, 0);
            Alignment.Horizontal centerHorizontally = Alignment.Companion.getCenterHorizontally();
            MeasurePolicy columnPolicy = ColumnMeasure.measurePolicy(new SpacedArrangement(10.0F, true, VerticalArrangement.V),
                    centerHorizontally, composerImpl, 54);
            int compositeKeyHash = composerImpl.getCompoundKeyHash();
            CompositionLocalMap localMap = composerImpl.getCurrentCompositionLocalMap();
            Modifier materialized = ComposeModifierUtils.materialize(composerImpl, paddedModifier);
            ComposeNodeCompanion.h.getClass();
            ComposeApplier constructor = ComposeNodeFlags.b;
            composerImpl.startReusableNode();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(constructor);
            } else {
                composerImpl.useNode();
            }
            ComposerSetter.c(composerImpl, ComposeNodeFlags.f, columnPolicy);
            ComposerSetter.c(composerImpl, ComposeNodeFlags.e, localMap);
            VerticalArrangement setCompositeKeyHash = ComposeNodeFlags.g;
            if (composerImpl.getInserting() || !Intrinsics.d(composerImpl.rememberedValue(), compositeKeyHash)) {
                ComposeRuntimeHelper.q(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash);
            }
            ComposerSetter.c(composerImpl, ComposeNodeFlags.d, materialized);
            // footerTop has its own replace group, so showing or hiding it does not shift the
            // slots of the buttons drawn after it.
            composerImpl.startReplaceGroup(-1766832446);
            if (top != null) {
                // footerTop receives 6 in bits 1-3, marking the ColumnScope argument static, plus
                // dirty's bits 4-6 as they are.
                Integer topChanged = dirty & 0x70 | 6;
                top.invoke(ColumnScopeInstance.INSTANCE, composerImpl, topChanged);
            }
            composerImpl.endReplaceGroup();
            composerImpl.startReplaceGroup(-1766831506);
            // The buttons are keyed by position only. Reordering actions recomposes buttons in
            // place rather than moving their state along with the action.
            Iterator<VfAction> iterator = actions.iterator();
            while (iterator.hasNext()) {
                // Each button gets changed 0 and defaults 2, so its modifier falls back to
                // Modifier.Companion.
                VfButton(iterator.next(), null, composerImpl, 0, 2);
            }
            composerImpl.endReplaceGroup();
            // PoweredByView is drawn after the buttons on every composition of the footer,
            // whatever the list holds.
            PoweredByViewKt.PoweredByView(null, composerImpl, 0, 1);
            composerImpl.endNode();
        }
        ScopeUpdateScope recomposeScope = composerImpl.endRestartGroup();
        if (recomposeScope != null) {
            recomposeScope.updateScope(new ScopeUpdater(changed, defaults, 11, actions, top));
        }
    }

    /**
     * Restart re-entry for the footer, used by restartVfFooter. It passes bit 0 of changed through
     * ChangedFlags.J.
     */
    private static final Unit VfFooter$lambda$4(List list, Function3 footerTop, int changed, int defaults,
            Composer composer, int ignored) {
        VfFooter(list, footerTop, composer, ChangedFlags.J(changed | 1), defaults);
        return Unit.INSTANCE;
    }

    /**
     * Title plus optional description in a full-width column with 8 dp gaps. When LocalVfCentered
     * is true, children use Alignment.Companion.getCenterHorizontally() and text align 3. Otherwise they use
     * Alignment.Companion.getStart() and 5.
     */
    public static final void VfHead(String title, String description, boolean smallTitle,
            AnnotatedString richDescription, boolean compact, Composer composer, int changed, int defaults) {
        // A null title throws here before the restart group opens.
        title.getClass();
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(1158438915);
        int dirty;
        if ((defaults & 1) != 0) {
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            dirty = (composerImpl.changed(title) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        // description, smallTitle, richDescription and compact all have constant defaults. Their
        // slots are set to the static value, and the defaults are applied without a defaults
        // group.
        int descriptionDefault = defaults & 2;
        String headDescription;
        if (descriptionDefault != 0) {
            dirty |= 0x30;
            headDescription = description;
        } else if ((changed & 0x30) == 0) {
            headDescription = description;
            dirty |= composerImpl.changed(description) ? 32 : 16;
        } else {
            headDescription = description;
        }
        int smallTitleDefault = defaults & 4;
        if (smallTitleDefault != 0) {
            dirty |= 0x180;
        } else if ((changed & 0x180) == 0) {
            dirty |= composerImpl.changed(smallTitle) ? 256 : 128;
        }
        int richDescriptionDefault = defaults & 8;
        AnnotatedString headRichDescription;
        if (richDescriptionDefault != 0) {
            dirty |= 0xc00;
            headRichDescription = richDescription;
        } else if ((changed & 0xc00) == 0) {
            headRichDescription = richDescription;
            dirty |= composerImpl.changed(richDescription) ? 2048 : 1024;
        } else {
            headRichDescription = richDescription;
        }
        int compactDefault = defaults & 0x10;
        if (compactDefault != 0) {
            dirty |= 0x6000;
        } else if ((changed & 0x6000) == 0) {
            dirty |= composerImpl.changed(compact) ? 16384 : 8192;
        }
        // 0x2493 selects bit 0 and the low bit of all five slots, and 9362 is 0x2492, the five low
        // bits alone. A changed argument or a forced restart makes the head draw again.
        if ((dirty & 0x2493) == 9362 && composerImpl.getSkipping()) {
            composerImpl.skipToGroupEnd();
        } else {
            if (descriptionDefault != 0) {
                headDescription = null;
            }
            if (smallTitleDefault != 0) {
                smallTitle = false;
            }
            if (richDescriptionDefault != 0) {
                headRichDescription = null;
            }
            if (compactDefault != 0) {
                compact = false;
            }
            // Reading LocalVfCentered ties this group to it, so a different value provided by
            // VfScreen makes VfHead recompose.
            boolean centered = (Boolean) composerImpl.consume(LocalVfCentered);
            // 3 = centered text, 5 = start-aligned text
            int textAlign;
            if (centered) {
                textAlign = 3;
            } else {
                textAlign = 5;
            }
            Modifier.Companion emptyModifier = Modifier.Companion;
            Modifier fillWidth = LayoutModifiers.fillMaxWidth(emptyModifier, 1.0F);
            // The 8 dp column aligns its children with the same centered flag that picks the text
            // alignment. A centered head therefore has centered boxes as well as centered lines.
            MeasurePolicy columnPolicy = ColumnMeasure.measurePolicy(new SpacedArrangement(8.0F, true, VerticalArrangement.V),
                    centered ? Alignment.Companion.getCenterHorizontally() : Alignment.Companion.getStart(), composerImpl, 6);
            int compositeKeyHash = composerImpl.getCompoundKeyHash();
            CompositionLocalMap localMap = composerImpl.getCurrentCompositionLocalMap();
            Modifier materialized = ComposeModifierUtils.materialize(composerImpl, fillWidth);
            ComposeNodeCompanion.h.getClass();
            ComposeApplier constructor = ComposeNodeFlags.b;
            composerImpl.startReusableNode();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(constructor);
            } else {
                composerImpl.useNode();
            }
            ComposerSetter.c(composerImpl, ComposeNodeFlags.f, columnPolicy);
            ComposerSetter.c(composerImpl, ComposeNodeFlags.e, localMap);
            VerticalArrangement setCompositeKeyHash = ComposeNodeFlags.g;
            if (composerImpl.getInserting() || !Intrinsics.d(composerImpl.rememberedValue(), compositeKeyHash)) {
                ComposeRuntimeHelper.q(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash);
            }
            ComposerSetter.c(composerImpl, ComposeNodeFlags.d, materialized);
            FlowType type = FlowType.INSTANCE;
            // smallTitle picks the small title style over the regular one. compact then copies
            // whichever style was picked through TextStyleCopies.copyWithLineBreak, so the two
            // flags combine into four possible styles.
            TextStyle baseStyle = smallTitle ? type.getTitleSmall() : type.getTitle();
            TextStyle titleStyle = compact
                    ? TextStyleCopies.copyWithLineBreak(baseStyle, 131587)
                    : baseStyle;
            long heading_0d7_KjU = FlowColors.Companion.getCurrent().getHeading_0d7_KjU();
            // The semantics block is remembered under its own replace group. It is created once,
            // when the slot holds ComposerCompanion.a, and the same instance is reused on later
            // compositions, so the semantics modifier gets an equal argument each time.
            composerImpl.startReplaceGroup(1523024904);
            Object remembered = composerImpl.rememberedValue();
            if (remembered == ComposerCompanion.a) {
                remembered = new SemanticsDelegate(7);
                composerImpl.updateRememberedValue(remembered);
            }
            Function1 headingSemantics = (Function1) remembered;
            composerImpl.endReplaceGroup();
            // Title Text gets only title's slot (dirty & 0xe). The modifier, color, alignment and
            // style are rebuilt here each time, so Text compares those values itself.
            TextComposable.text(title, SemanticsModifierKt.semantics(emptyModifier, false, headingSemantics), heading_0d7_KjU, 0L,
                    null, 0L, null, new TextAlignment(textAlign), 0L, 0, false, 0, 0, titleStyle, composerImpl,
                    dirty & 0xe, 0, 65016);
            // richDescription takes precedence: when both are given, the String description is not
            // shown. Each branch uses a distinct replace-group key so switching between them does
            // not reuse the other branch's slots.
            if (headRichDescription != null) {
                composerImpl.startReplaceGroup(1523027424);
                // richDescription's slot moves from bits 10-12 to bits 1-3. With defaults 0,
                // VfDescription uses VfHead's alignment instead of its own default of 5.
                VfDescription_5stqomU(headRichDescription, textAlign, composerImpl, dirty >> 9 & 0xe, 0);
                composerImpl.endReplaceGroup();
            } else if (headDescription != null) {
                composerImpl.startReplaceGroup(1523029756);
                // description's slot moves from bits 4-6 to bits 1-3 (dirty >> 3 & 0xe), and the
                // call again passes VfHead's alignment with defaults 0.
                VfDescription_5stqomU(headDescription, textAlign, composerImpl, dirty >> 3 & 0xe, 0);
                composerImpl.endReplaceGroup();
            } else {
                composerImpl.startReplaceGroup(-30676185);
                composerImpl.endReplaceGroup();
            }
            composerImpl.endNode();
        }
        ScopeUpdateScope recomposeScope = composerImpl.endRestartGroup();
        if (recomposeScope != null) {
            // HeadUpdater gets the resolved description, smallTitle, richDescription and compact
            // with the original flags. A forced restart therefore draws the same values.
            recomposeScope.updateScope(new HeadUpdater(title, headDescription, smallTitle, headRichDescription, compact,
                    changed, defaults));
        }
    }

    /**
     * Semantics block that marks the node as a heading. applyHeadingSemantics gives public access
     * to it.
     */
    private static final Unit VfHead$lambda$10$lambda$9$lambda$8(SemanticsPropertyReceiver semantics) {
        semantics.getClass();
        SemanticsPropertiesKt.heading(semantics);
        return Unit.INSTANCE;
    }

    /**
     * Restart re-entry for the head, reached through restartVfHead. It sets bit 0 of changed
     * through ChangedFlags.J.
     */
    private static final Unit VfHead$lambda$11(String title, String description, boolean smallTitle,
            AnnotatedString richDescription, boolean compact, int changed, int defaults, Composer composer,
            int ignored) {
        VfHead(title, description, smallTitle, richDescription, compact, composer, ChangedFlags.J(changed | 1),
                defaults);
        return Unit.INSTANCE;
    }

    /**
     * Caption label: the text is uppercased with the SDK locale and drawn in the label style and
     * the subtle text color.
     */
    public static final void VfLabel(String text, Modifier modifier, Composer composer, int changed, int defaults) {
        text.getClass();
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(1729233658);
        int dirty;
        if ((defaults & 1) != 0) {
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            dirty = changed | (composerImpl.changed(text) ? 4 : 2);
        } else {
            dirty = changed;
        }
        int modifierDefault = defaults & 2;
        Modifier labelModifier;
        if (modifierDefault != 0) {
            dirty |= 0x30;
            labelModifier = modifier;
        } else if ((changed & 0x30) == 0) {
            labelModifier = modifier;
            dirty |= composerImpl.changed(modifier) ? 32 : 16;
        } else {
            labelModifier = modifier;
        }
        if ((dirty & 0x13) == 18 && composerImpl.getSkipping()) {
            composerImpl.skipToGroupEnd();
        } else {
            if (modifierDefault != 0) {
                labelModifier = Modifier.Companion;
            }
            // String.toUpperCase with a Locale follows that locale's case rules. In a Turkish
            // locale, for example, i becomes a dotted capital İ, so the result follows the SDK's
            // locale, not the device default.
            String upperCase = text.toUpperCase(DiditSdk.INSTANCE.getSdkLocale$sdk_core_release());
            upperCase.getClass();
            TextStyle label = FlowType.INSTANCE.getLabel();
            // Only the modifier's slot (dirty & 0x70) goes to Text. The string passed is the
            // uppercase copy rather than the text argument, so text's slot is dropped and Text
            // compares the string itself.
            TextComposable.text(upperCase, labelModifier, FlowColors.Companion.getCurrent().getTextSubtle_0d7_KjU(), 0L,
                    null, 0L, null, null, 0L, 0, false, 0, 0, label, composerImpl, dirty & 0x70, 0, 65528);
        }
        ScopeUpdateScope recomposeScope = composerImpl.endRestartGroup();
        if (recomposeScope != null) {
            // LabelUpdater gets the original text (not the uppercase copy) and the resolved
            // modifier, so a restart uppercases the text again.
            recomposeScope.updateScope(new LabelUpdater(text, labelModifier, changed, defaults, 4));
        }
    }

    /**
     * Restart re-entry for the label, reached through restartVfLabel.
     */
    private static final Unit VfLabel$lambda$16(String text, Modifier modifier, int changed, int defaults,
            Composer composer, int ignored) {
        VfLabel(text, modifier, composer, ChangedFlags.J(changed | 1), defaults);
        return Unit.INSTANCE;
    }

    /**
     * Runs the plain Function1 content on a fresh VfListScope to collect rows, then stacks them in
     * a column with dividers. When plain is false the column becomes a card clipped to a 16 dp
     * rounded shape, with a surface background and a 1 dp line border.
     */
    public static final void VfList(Modifier modifier, boolean plain, Function1 content, Composer composer, int changed,
            int defaults) {
        content.getClass();
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(-1622310162);
        int modifierDefault = defaults & 1;
        int dirty;
        if (modifierDefault != 0) {
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            dirty = (composerImpl.changed(modifier) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        int plainDefault = defaults & 2;
        if (plainDefault != 0) {
            dirty |= 0x30;
        } else if ((changed & 0x30) == 0) {
            dirty |= composerImpl.changed(plain) ? 32 : 16;
        }
        if ((defaults & 4) != 0) {
            dirty |= 0x180;
        } else if ((changed & 0x180) == 0) {
            dirty |= composerImpl.changedInstance(content) ? 256 : 128;
        }
        // 0x93 selects bit 0 and the three low slot bits, and 146 is 0x92. With modifier, plain
        // and content all unchanged and no forced restart, the list is skipped.
        if ((dirty & 0x93) == 146 && composerImpl.getSkipping()) {
            composerImpl.skipToGroupEnd();
        } else {
            if (modifierDefault != 0) {
                modifier = Modifier.Companion;
            }
            if (plainDefault != 0) {
                plain = false;
            }
            // A new VfListScope is filled on every composition of this group. content is not
            // composable; it only registers rows, which are read back through
            // getRows$sdk_core_release afterwards.
            VfListScope listScope = new VfListScope();
            content.invoke(listScope);
            List rows = listScope.getRows$sdk_core_release();
            Shape cardShape = Shapes.rounded(16.0F);
            Modifier listModifier;
            // A plain list only fills the width, with no clip, background or border.
            if (plain) {
                listModifier = LayoutModifiers.fillMaxWidth(modifier, 1.0F);
            } else {
                // The clip comes before the background, so the rectangular surface fill is cut to
                // the rounded shape. The border is then drawn along the same 16 dp shape.
                Modifier clipped = ShapeClipModifiers.clip(LayoutModifiers.fillMaxWidth(modifier, 1.0F), cardShape);
                FlowColors.Companion companion = FlowColors.Companion;
                listModifier = Borders.border(LayoutModifiers.background(clipped,
                        companion.getCurrent().getSurface_0d7_KjU(), ComposeUtils.RECTANGLE_SHAPE), 1.0F,
                        companion.getCurrent().getLine_0d7_KjU(), cardShape);
            }
            // Rows stack from the top with no spacing. The 1 dp dividers are the only separators
            // between them.
            MeasurePolicy columnPolicy = ColumnMeasure.measurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), composerImpl,
                    0);
            int compositeKeyHash = composerImpl.getCompoundKeyHash();
            CompositionLocalMap localMap = composerImpl.getCurrentCompositionLocalMap();
            Modifier materialized = ComposeModifierUtils.materialize(composerImpl, listModifier);
            ComposeNodeCompanion.h.getClass();
            ComposeApplier constructor = ComposeNodeFlags.b;
            composerImpl.startReusableNode();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(constructor);
            } else {
                composerImpl.useNode();
            }
            ComposerSetter.c(composerImpl, ComposeNodeFlags.f, columnPolicy);
            ComposerSetter.c(composerImpl, ComposeNodeFlags.e, localMap);
            VerticalArrangement setCompositeKeyHash = ComposeNodeFlags.g;
            if (composerImpl.getInserting() || !Intrinsics.d(composerImpl.rememberedValue(), compositeKeyHash)) {
                ComposeRuntimeHelper.q(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash);
            }
            ComposerSetter.c(composerImpl, ComposeNodeFlags.d, materialized);
            // plain was reassigned when defaults were resolved, so it is copied to a local the
            // anonymous row lambda can capture.
            boolean listPlain = plain;
            // Provides LocalVfPlainList equal to plain to everything inside. A VfRow in this list
            // then reads the list's own flag. The row lambda is remembered under its key, so the
            // same lambda object is reused and updated across recompositions.
            CompositionLocalKt.CompositionLocalProvider(LocalVfPlainList.provides(Boolean.valueOf(plain)), ComposableLambdas.rememberComposableLambda(-1861440648, new Function2() {
                public final void invoke(Composer rowsComposer, int rowsChanged) {
                    if ((rowsChanged & 3) == 2) {
                        ComposerImpl skipComposerImpl = (ComposerImpl) rowsComposer;
                        if (skipComposerImpl.getSkipping()) {
                            skipComposerImpl.skipToGroupEnd();
                            return;
                        }
                    }
                    List<Function2> rowList = rows;
                    boolean noDividers = listPlain;
                    Iterator<Function2> iterator = rowList.iterator();
                    // index counts rows. A negative value can only come from int overflow, which
                    // goes to EnumEntriesFactory.throwIndexOverflow.
                    int index = 0;
                    while (iterator.hasNext()) {
                        Object row = iterator.next();
                        int nextIndex = index + 1;
                        if (index < 0) {
                            EnumEntriesFactory.throwIndexOverflow();
                            throw null;
                        }
                        ((Function2) row).invoke(rowsComposer, 0);
                        ComposerImpl rowsComposerImpl = (ComposerImpl) rowsComposer;
                        // The divider has its own replace group, so adding or removing it, for
                        // example when a row is appended after a former last row, does not shift
                        // the next row's slots.
                        rowsComposerImpl.startReplaceGroup(1814073651);
                        // Divider between rows, not after the last one
                        if (!noDividers && index < rowList.size() - 1) {
                            // Example: with three rows and plain false, rows at index 0 and 1 get
                            // a full-width 1 dp line in the line color, and row 2 gets none. With
                            // plain true, no row gets a divider.
                            BoxLayout.box(LayoutModifiers.background(LayoutModifiers.height(
                                    LayoutModifiers.fillMaxWidth(Modifier.Companion, 1.0F), 1.0F),
                                    FlowColors.Companion.getCurrent().getLine_0d7_KjU(), ComposeUtils.RECTANGLE_SHAPE),
                                    rowsComposerImpl, 0);
                        }
                        rowsComposerImpl.endReplaceGroup();
                        index = nextIndex;
                    }
                }

                @Override
                public Object invoke(Object composerArg, Object changedArg) {
                    invoke((Composer) composerArg, ((Number) changedArg).intValue());
                    return Unit.INSTANCE;
                }
            }, composerImpl), composerImpl, 56);
            composerImpl.endNode();
        }
        Modifier finalModifier = modifier;
        ScopeUpdateScope recomposeScope = composerImpl.endRestartGroup();
        if (recomposeScope != null) {
            // ListUpdater receives the resolved modifier and plain value, so a forced restart
            // draws the same card or plain form.
            recomposeScope.updateScope(new ListUpdater(finalModifier, plain, content, changed, defaults));
        }
    }

    /**
     * Restart re-entry for the list, reached through restartVfList.
     */
    private static final Unit VfList$lambda$21(Modifier modifier, boolean plain, Function1 content, int changed,
            int defaults, Composer composer, int ignored) {
        VfList(modifier, plain, content, composer, ChangedFlags.J(changed | 1), defaults);
        return Unit.INSTANCE;
    }

    /**
     * Passes through to FlowShellKt.FlowMark_UuyPYSY. A defaulted size becomes
     * FlowDimens.getMark_D9Ej5fM() and a defaulted iconSize becomes 30, and the arguments go over
     * in the order tone, icon, iconSize, size.
     */
    public static final void VfMark_UuyPYSY(int icon, FlowMarkTone tone, float size, float iconSize, Composer composer,
            int changed, int defaults) {
        // A null tone throws here, before the restart group opens.
        tone.getClass();
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(1783445619);
        int dirty;
        if ((defaults & 1) != 0) {
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            dirty = (composerImpl.changed(icon) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((defaults & 2) != 0) {
            dirty |= 0x30;
        } else if ((changed & 0x30) == 0) {
            dirty |= composerImpl.changed(tone) ? 32 : 16;
        }
        int sizeDefault = defaults & 4;
        if (sizeDefault != 0) {
            dirty |= 0x180;
        } else if ((changed & 0x180) == 0) {
            dirty |= composerImpl.changed(size) ? 256 : 128;
        }
        int iconSizeDefault = defaults & 8;
        if (iconSizeDefault != 0) {
            dirty |= 0xc00;
        } else if ((changed & 0xc00) == 0) {
            dirty |= composerImpl.changed(iconSize) ? 2048 : 1024;
        }
        // 0x493 selects bit 0 and the four low slot bits, and 1170 is 0x492, the four low bits
        // alone.
        if ((dirty & 0x493) == 1170 && composerImpl.getSkipping()) {
            composerImpl.skipToGroupEnd();
        } else {
            // Both defaults are applied without a defaults group, and their slots keep the static
            // value set above.
            size = sizeDefault != 0 ? FlowDimens.INSTANCE.getMark_D9Ej5fM() : size;
            iconSize = iconSizeDefault != 0 ? 30.0F : iconSize;
            // The slots are rearranged for FlowMark's parameter order. Tone moves from bits 4-6 to
            // 1-3, icon from 1-3 to 4-6, iconSize from 10-12 to 7-9, and size from 7-9 to 10-12.
            int shiftedRight = dirty >> 3;
            int shiftedLeft = dirty << 3;
            FlowShellKt.FlowMark_UuyPYSY(tone, icon, iconSize, size, composerImpl,
                    shiftedRight & 0x380 | (shiftedRight & 0xe | shiftedLeft & 0x70) | shiftedLeft & 0x1c00, 0);
        }
        ScopeUpdateScope recomposeScope = composerImpl.endRestartGroup();
        if (recomposeScope != null) {
            // FlowMarkUpdater gets the resolved size and iconSize with the original flags.
            recomposeScope.updateScope(new FlowMarkUpdater(icon, tone, size, iconSize, changed, defaults));
        }
    }

    /**
     * Restart re-entry for the mark, reached through restartVfMark.
     */
    private static final Unit VfMark_UuyPYSY$lambda$32(int icon, FlowMarkTone tone, float size, float iconSize,
            int changed, int defaults, Composer composer, int ignored) {
        VfMark_UuyPYSY(icon, tone, size, iconSize, composer, ChangedFlags.J(changed | 1), defaults);
        return Unit.INSTANCE;
    }

    /**
     * Note box drawn by FlowShellKt.FlowNote_Y0xEhic. The icon goes with a body column, 4 dp
     * apart, holding the text in the small style and then the optional content. With no tone the
     * note uses the plate background and plate-line border. With a tone the background comes from
     * FlowMarkPaint.paint.
     */
    public static final void VfNote(AnnotatedString text, Modifier modifier, int icon, FlowMarkTone tone,
            Function3 content, Composer composer, int changed, int defaults) {
        text.getClass();
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(-1869846922);
        int dirty;
        if ((defaults & 1) != 0) {
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            dirty = (composerImpl.changed(text) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        int modifierDefault = defaults & 2;
        Modifier noteModifier;
        if (modifierDefault != 0) {
            dirty |= 0x30;
            noteModifier = modifier;
        } else if ((changed & 0x30) == 0) {
            noteModifier = modifier;
            dirty |= composerImpl.changed(modifier) ? 32 : 16;
        } else {
            noteModifier = modifier;
        }
        // The icon default is a resource id set inside the defaults group. A defaulted icon is
        // flagged 128 (same), and an explicit icon that differs is flagged 256.
        if ((changed & 0x180) == 0) {
            int iconFlag;
            if ((defaults & 4) == 0 && composerImpl.changed(icon)) {
                iconFlag = 256;
            } else {
                iconFlag = 128;
            }
            dirty |= iconFlag;
        }
        int toneDefault = defaults & 8;
        FlowMarkTone noteTone;
        if (toneDefault != 0) {
            dirty |= 0xc00;
            noteTone = tone;
        } else if ((changed & 0xc00) == 0) {
            noteTone = tone;
            dirty |= composerImpl.changed(tone) ? 2048 : 1024;
        } else {
            noteTone = tone;
        }
        int contentDefault = defaults & 0x10;
        Function3 noteContent;
        if (contentDefault != 0) {
            dirty |= 0x6000;
            noteContent = content;
        } else if ((changed & 0x6000) == 0) {
            noteContent = content;
            dirty |= composerImpl.changedInstance(content) ? 16384 : 8192;
        } else {
            noteContent = content;
        }
        if ((dirty & 0x2493) == 9362 && composerImpl.getSkipping()) {
            composerImpl.skipToGroupEnd();
        } else {
            composerImpl.startDefaults();
            Function3 resolvedContent;
            // On a forced restart with valid defaults, the values the previous run resolved are
            // used as passed. Only a defaulted icon's slot is cleared.
            if ((changed & 1) != 0 && !composerImpl.getDefaultsInvalid()) {
                composerImpl.skipToGroupEnd();
                dirty = (defaults & 4) != 0 ? dirty & ~0x380 : dirty;
                resolvedContent = noteContent;
            } else {
                if (modifierDefault != 0) {
                    noteModifier = Modifier.Companion;
                }
                if ((defaults & 4) != 0) {
                    // A defaulted icon becomes R.drawable.didit_ic_flow_info, and its slot is
                    // cleared so FlowNote compares it.
                    icon = R.drawable.didit_ic_flow_info;
                    dirty &= ~0x380;
                }
                // resolvedContent starts as null and takes noteContent only when content was not
                // defaulted. A defaulted tone becomes null.
                resolvedContent = null;
                if (toneDefault != 0) {
                    noteTone = null;
                }
                if (contentDefault == 0) {
                    resolvedContent = noteContent;
                }
            }
            composerImpl.endDefaults();
            FlowColors.Companion companion;
            long background;
            // Background choice, case by case. A tone for which FlowMarkPaint.paint returns a Pair
            // gives that Pair's first color. A tone for which paint returns null gives the plate
            // color, and so does no tone.
            if (noteTone != null) {
                companion = FlowColors.Companion;
                Pair paint = FlowMarkPaint.paint(noteTone, companion.getCurrent());
                if (paint != null) {
                    background = ((ColorValue) paint.getFirst()).value;
                } else {
                    companion = FlowColors.Companion;
                    background = companion.getCurrent().getPlate_0d7_KjU();
                }
            } else {
                companion = FlowColors.Companion;
                background = companion.getCurrent().getPlate_0d7_KjU();
            }
            // The plate border is used only with no tone. Any tone, even one where paint returns
            // null, sets the border to ColorValue.transparent.
            long border = noteTone == null ? companion.getCurrent().getPlateLine_0d7_KjU() : ColorValue.transparent;
            // Copied to a local the body lambda can capture, because resolvedContent is assigned
            // on more than one path.
            Function3 noteExtra = resolvedContent;
            FlowShellKt.FlowNote_Y0xEhic(icon, noteModifier, background, border, null,
                    ComposableLambdas.rememberComposableLambda(-381857784, new Function2() {
                        public final void invoke(Composer bodyComposer, int bodyChanged) {
                            if ((bodyChanged & 3) == 2) {
                                ComposerImpl skipComposerImpl = (ComposerImpl) bodyComposer;
                                if (skipComposerImpl.getSkipping()) {
                                    skipComposerImpl.skipToGroupEnd();
                                    return;
                                }
                            }
                            SpacedArrangement spacing = new SpacedArrangement(4.0F, true, VerticalArrangement.V);
                            AnnotatedString noteText = text;
                            Function3 extra = noteExtra;
                            MeasurePolicy columnPolicy = ColumnMeasure.measurePolicy(spacing, Alignment.Companion.getStart(),
                                    bodyComposer, 6);
                            ComposerImpl bodyComposerImpl = (ComposerImpl) bodyComposer;
                            int compositeKeyHash = bodyComposerImpl.getCompoundKeyHash();
                            CompositionLocalMap localMap = bodyComposerImpl.getCurrentCompositionLocalMap();
                            Modifier materialized = ComposeModifierUtils.materialize(bodyComposer, Modifier.Companion);
                            ComposeNodeCompanion.h.getClass();
                            ComposeApplier constructor = ComposeNodeFlags.b;
                            bodyComposerImpl.startReusableNode();
                            if (bodyComposerImpl.getInserting()) {
                                bodyComposerImpl.createNode(constructor);
                            } else {
                                bodyComposerImpl.useNode();
                            }
                            ComposerSetter.c(bodyComposer, ComposeNodeFlags.f, columnPolicy);
                            ComposerSetter.c(bodyComposer, ComposeNodeFlags.e, localMap);
                            VerticalArrangement setCompositeKeyHash = ComposeNodeFlags.g;
                            if (bodyComposerImpl.getInserting() || !Intrinsics.d(bodyComposerImpl.rememberedValue(), compositeKeyHash)) {
                                ComposeRuntimeHelper.q(compositeKeyHash, bodyComposerImpl, compositeKeyHash,
                                        setCompositeKeyHash);
                            }
                            ComposerSetter.c(bodyComposer, ComposeNodeFlags.d, materialized);
                            TextStyle small = FlowType.INSTANCE.getSmall();
                            // annotatedText gets changed 0, so it compares the note text and the
                            // small style itself.
                            TextComposable.annotatedText(noteText, null, FlowColors.Companion.getCurrent().getText_0d7_KjU(), 0L,
                                    0L, null, 0L, 0, false, 0, 0, null, null, small, bodyComposer, 0, 131066);
                            bodyComposerImpl.startReplaceGroup(-93547976);
                            // The extra content runs below the text in the same 4 dp column, with
                            // 6 marking its ColumnScope argument static.
                            if (extra != null) {
                                Integer extraChanged = 6;
                                extra.invoke(ColumnScopeInstance.INSTANCE, bodyComposer, extraChanged);
                            }
                            bodyComposerImpl.endReplaceGroup();
                            bodyComposerImpl.endNode();
                        }

                        @Override
                        public Object invoke(Object composerArg, Object changedArg) {
                            invoke((Composer) composerArg, ((Number) changedArg).intValue());
                            return Unit.INSTANCE;
                        }
                    }, composerImpl), composerImpl, dirty >> 6 & 0xe | 0x30000 | dirty & 0x70, 16);
            // The restart closure receives the resolved content: null when content was defaulted,
            // and the argument as passed on a forced restart.
            noteContent = resolvedContent;
        }
        ScopeUpdateScope recomposeScope = composerImpl.endRestartGroup();
        if (recomposeScope != null) {
            // NoteUpdater gets the resolved modifier, icon and tone with the original flags, and 2
            // as its last argument. The String overload passes 3.
            recomposeScope.updateScope(new NoteUpdater(text, noteModifier, icon, noteTone, noteContent, changed, defaults, 2));
        }
    }

    /**
     * Restart re-entry typed on String. It calls the String overload of VfNote again, and
     * restartVfNoteText forwards to it.
     */
    private static final Unit VfNote$lambda$28(String text, Modifier modifier, int icon, FlowMarkTone tone,
            Function3 content, int changed, int defaults, Composer composer, int ignored) {
        VfNote(text, modifier, icon, tone, content, composer, ChangedFlags.J(changed | 1), defaults);
        return Unit.INSTANCE;
    }

    /**
     * Restart re-entry typed on AnnotatedString, reached through restartVfNote.
     */
    private static final Unit VfNote$lambda$29(AnnotatedString text, Modifier modifier, int icon, FlowMarkTone tone,
            Function3 content, int changed, int defaults, Composer composer, int ignored) {
        VfNote(text, modifier, icon, tone, content, composer, ChangedFlags.J(changed | 1), defaults);
        return Unit.INSTANCE;
    }

    /**
     * The number as decimal text, centered in a 24 dp box with a 1 dp strong-line border in
     * Shapes.pill(), the chip's shape. Nothing clamps it, so negative values show their minus
     * sign.
     */
    public static final void VfNumber(int number, Composer composer, int changed) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(-461924756);
        int dirty;
        // The only parameter's slot is compared unless the caller already set it.
        if ((changed & 6) == 0) {
            dirty = (composerImpl.changed(number) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        // (dirty & 3) == 2 means number is unchanged and no restart was forced.
        if ((dirty & 3) == 2 && composerImpl.getSkipping()) {
            composerImpl.skipToGroupEnd();
        } else {
            Modifier sizedModifier = LayoutModifiers.size(Modifier.Companion, 24.0F);
            FlowColors.Companion companion = FlowColors.Companion;
            Modifier borderedModifier = Borders.border(sizedModifier, 1.0F,
                    companion.getCurrent().getLineStrong_0d7_KjU(), Shapes.pill());
            // The box measure policy centers the single text child in the 24 dp square.
            MeasurePolicy boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getCenter(), false);
            int compositeKeyHash = composerImpl.getCompoundKeyHash();
            CompositionLocalMap localMap = composerImpl.getCurrentCompositionLocalMap();
            Modifier materialized = ComposeModifierUtils.materialize(composerImpl, borderedModifier);
            ComposeNodeCompanion.h.getClass();
            ComposeApplier constructor = ComposeNodeFlags.b;
            composerImpl.startReusableNode();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(constructor);
            } else {
                composerImpl.useNode();
            }
            ComposerSetter.c(composerImpl, ComposeNodeFlags.f, boxPolicy);
            ComposerSetter.c(composerImpl, ComposeNodeFlags.e, localMap);
            VerticalArrangement setCompositeKeyHash = ComposeNodeFlags.g;
            if (composerImpl.getInserting() || !Intrinsics.d(composerImpl.rememberedValue(), compositeKeyHash)) {
                ComposeRuntimeHelper.q(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash);
            }
            ComposerSetter.c(composerImpl, ComposeNodeFlags.d, materialized);
            // String.valueOf(int) gives plain ASCII decimal digits with no grouping, so 12 shows
            // as "12" and 1234 as "1234", and the text can be wider than the box.
            String label = String.valueOf(number);
            TextStyle numberStyle = FlowType.INSTANCE.getNumber();
            TextComposable.text(label, null, companion.getCurrent().getTextSubtle_0d7_KjU(), 0L, null, 0L, null, null, 0L,
                    0, false, 0, 0, numberStyle, composerImpl, 0, 0, 65530);
            composerImpl.endNode();
        }
        ScopeUpdateScope recomposeScope = composerImpl.endRestartGroup();
        if (recomposeScope != null) {
            // The restart lambda captures number and the original changed value. restartVfNumber
            // then calls VfNumber again with bit 0 set.
            recomposeScope.updateScope((scopeComposer, scopeChanged) -> restartVfNumber(number, changed, (Composer) scopeComposer, (Integer) scopeChanged));
        }
    }

    /**
     * Restart re-entry for the number, reached through restartVfNumber.
     */
    private static final Unit VfNumber$lambda$31(int number, int changed, Composer composer, int ignored) {
        VfNumber(number, composer, ChangedFlags.J(changed | 1));
        return Unit.INSTANCE;
    }

    /**
     * List row: an optional leading lambda or icon tile, then a weighted column with the title,
     * optionally followed by titleTrailing, and an optional subtitle, then optional trailing
     * content. Thirteen parameters need two changed ints: changed holds the first ten slots, title
     * through titleColor, and changed1 holds subtitleColor, subtitleStyle and onClick.
     */
    public static final void VfRow_R3CKDEk(String title, String subtitle, Modifier modifier, Integer icon,
            Function2 leading, Function3 trailing, boolean highlighted, boolean enabled, Function2 titleTrailing,
            long titleColor, long subtitleColor, TextStyle subtitleStyle, Function0 onClick, Composer composer,
            int changed, int changed1, int defaults) {
        int dirty = changed;
        int dirty1 = changed1;
        VerticalArrangement spacingAlignment = VerticalArrangement.V;
        // A null title throws here before the restart group opens.
        title.getClass();
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(-221965140);
        if ((defaults & 1) != 0) {
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            dirty = (composerImpl.changed(title) ? 4 : 2) | changed;
        }
        int subtitleDefault = defaults & 2;
        String rowSubtitle;
        if (subtitleDefault != 0) {
            dirty |= 0x30;
            rowSubtitle = subtitle;
        } else if ((changed & 0x30) == 0) {
            rowSubtitle = subtitle;
            dirty |= composerImpl.changed(subtitle) ? 32 : 16;
        } else {
            rowSubtitle = subtitle;
        }
        int modifierDefault = defaults & 4;
        if (modifierDefault != 0) {
            dirty |= 0x180;
        } else if ((changed & 0x180) == 0) {
            dirty |= composerImpl.changed(modifier) ? 256 : 128;
        }
        int iconDefault = defaults & 8;
        Integer rowIcon;
        if (iconDefault != 0) {
            dirty |= 0xc00;
            rowIcon = icon;
        } else if ((changed & 0xc00) == 0) {
            rowIcon = icon;
            dirty |= composerImpl.changed(icon) ? 2048 : 1024;
        } else {
            rowIcon = icon;
        }
        int leadingDefault = defaults & 0x10;
        Function2 rowLeading;
        if (leadingDefault != 0) {
            dirty |= 0x6000;
            rowLeading = leading;
        } else if ((changed & 0x6000) == 0) {
            rowLeading = leading;
            dirty |= composerImpl.changedInstance(leading) ? 16384 : 8192;
        } else {
            rowLeading = leading;
        }
        // trailing's slot sits at bits 16-18.
        int trailingDefault = defaults & 0x20;
        Function3 rowTrailing;
        if (trailingDefault != 0) {
            dirty |= 0x30000;
            rowTrailing = trailing;
        } else {
            rowTrailing = trailing;
            if ((changed & 0x30000) == 0) {
                dirty |= composerImpl.changedInstance(trailing) ? 131072 : 65536;
            }
        }
        int highlightedDefault = defaults & 0x40;
        if (highlightedDefault != 0) {
            dirty |= 0x180000;
        } else if ((changed & 0x180000) == 0) {
            dirty |= composerImpl.changed(highlighted) ? 1048576 : 524288;
        }
        int enabledDefault = defaults & 0x80;
        if (enabledDefault != 0) {
            dirty |= 0xc00000;
        } else if ((changed & 0xc00000) == 0) {
            dirty |= composerImpl.changed(enabled) ? 8388608 : 4194304;
        }
        int titleTrailingDefault = defaults & 0x100;
        if (titleTrailingDefault != 0) {
            dirty |= 0x6000000;
        } else if ((changed & 0x6000000) == 0) {
            dirty |= composerImpl.changedInstance(titleTrailing) ? 67108864 : 33554432;
        }
        // titleColor is the tenth slot, bits 28-30. Its default is a theme read, so a defaulted
        // titleColor is flagged 268435456 (same), not static.
        if ((changed & 0x30000000) == 0) {
            int titleColorFlag;
            if ((defaults & 0x200) == 0 && composerImpl.changed(titleColor)) {
                titleColorFlag = 536870912;
            } else {
                titleColorFlag = 268435456;
            }
            dirty |= titleColorFlag;
        }
        // changed1 starts again at bit 1: subtitleColor in bits 1-3, subtitleStyle in bits 4-6 and
        // onClick in bits 7-9. subtitleColor and subtitleStyle have theme defaults, so they follow
        // the same same-or-changed rule as titleColor.
        if ((changed1 & 6) == 0) {
            dirty1 = ((defaults & 0x400) == 0 && composerImpl.changed(subtitleColor) ? 4 : 2) | changed1;
        }
        if ((changed1 & 0x30) == 0) {
            dirty1 |= (defaults & 0x800) == 0 && composerImpl.changed(subtitleStyle) ? 32 : 16;
        }
        int onClickDefault = defaults & 0x1000;
        Function0 rowOnClick;
        if (onClickDefault != 0) {
            dirty1 |= 0x180;
            rowOnClick = onClick;
        } else if ((changed1 & 0x180) == 0) {
            rowOnClick = onClick;
            dirty1 |= composerImpl.changedInstance(onClick) ? 256 : 128;
        } else {
            rowOnClick = onClick;
        }
        Modifier rowModifier;
        Function2 rowTitleTrailing;
        TextStyle rowSubtitleStyle;
        // 0x12492493 selects bit 0 and the low bit of all ten slots in dirty, and 306783378 is
        // 0x12492492, the ten low bits alone. dirty1 is checked the same way over its three slots
        // with 0x93 and 146. Both ints must pass before the row is skipped.
        if ((dirty & 0x12492493) == 306783378 && (dirty1 & 0x93) == 146 && composerImpl.getSkipping()) {
            composerImpl.skipToGroupEnd();
            // On the skip path the arguments are kept as passed, so the restart closure stores
            // them unchanged.
            rowModifier = modifier;
            rowTitleTrailing = titleTrailing;
            rowSubtitleStyle = subtitleStyle;
        } else {
            composerImpl.startDefaults();
            Modifier baseModifier = Modifier.Companion;
            if ((changed & 1) != 0 && !composerImpl.getDefaultsInvalid()) {
                composerImpl.skipToGroupEnd();
                // 0x8fffffff clears bits 28-30, titleColor's slot, when titleColor was defaulted.
                // The next lines clear the defaulted subtitle color and style slots in dirty1.
                dirty = (defaults & 0x200) != 0 ? dirty & 0x8fffffff : dirty;
                if ((defaults & 0x400) != 0) {
                    dirty1 &= ~0xe;
                }
                rowTitleTrailing = titleTrailing;
                rowSubtitleStyle = subtitleStyle;
                rowIcon = icon;
                dirty1 = (defaults & 0x800) != 0 ? dirty1 & ~0x70 : dirty1;
                rowModifier = modifier;
            } else {
                // Resolved defaults: subtitle, icon, leading, trailing, titleTrailing and onClick
                // become null; highlighted false and enabled true; titleColor heading,
                // subtitleColor textSubtle and subtitleStyle the row text style.
                if (subtitleDefault != 0) {
                    rowSubtitle = null;
                }
                rowModifier = modifierDefault != 0 ? baseModifier : modifier;
                if (iconDefault != 0) {
                    rowIcon = null;
                } else {
                    rowIcon = icon;
                }
                if (leadingDefault != 0) {
                    rowLeading = null;
                }
                if (trailingDefault != 0) {
                    rowTrailing = null;
                }
                if (highlightedDefault != 0) {
                    highlighted = false;
                }
                if (enabledDefault != 0) {
                    enabled = true;
                }
                rowTitleTrailing = titleTrailingDefault != 0 ? null : titleTrailing;
                if ((defaults & 0x200) != 0) {
                    titleColor = FlowColors.Companion.getCurrent().getHeading_0d7_KjU();
                    // Clearing the theme-based color and style slots makes the Text calls below
                    // compare these values rather than trusting the caller's flags.
                    dirty &= 0x8fffffff;
                }
                if ((defaults & 0x400) != 0) {
                    subtitleColor = FlowColors.Companion.getCurrent().getTextSubtle_0d7_KjU();
                    dirty1 &= ~0xe;
                }
                if ((defaults & 0x800) != 0) {
                    rowSubtitleStyle = FlowType.INSTANCE.getRowText();
                    dirty1 &= ~0x70;
                } else {
                    rowSubtitleStyle = subtitleStyle;
                }
                if (onClickDefault != 0) {
                    rowOnClick = null;
                }
            }
            composerImpl.endDefaults();
            // Reads the flag that an enclosing VfList provides, so this row recomposes when that
            // flag changes.
            boolean plainList = (Boolean) composerImpl.consume(LocalVfPlainList);
            Modifier fillWidth = LayoutModifiers.fillMaxWidth(rowModifier, 1.0F);
            Modifier highlightModifier;
            // A highlighted row gets a surface2 rectangle background after fillMaxWidth, so the
            // fill spans the full row, padding included.
            if (highlighted) {
                highlightModifier = LayoutModifiers.background(baseModifier,
                        FlowColors.Companion.getCurrent().getSurface2_0d7_KjU(), ComposeUtils.RECTANGLE_SHAPE);
            } else {
                highlightModifier = baseModifier;
            }
            Modifier rowBase = fillWidth.then(highlightModifier);
            Modifier emptyModifier;
            // baseModifier is reused here. After this branch it holds either Modifier.Companion or
            // a clickable carrying enabled, the role from Roles.of(0) and onClick. emptyModifier
            // keeps the bare Modifier.Companion for the children. Without onClick the row is not
            // clickable, and enabled only dims the title.
            if (rowOnClick != null) {
                Object buttonRole = Roles.of(0);
                emptyModifier = baseModifier;
                baseModifier = ClickableModifiers.clickable(emptyModifier, enabled, null, buttonRole, rowOnClick, 2);
            } else {
                emptyModifier = baseModifier;
            }
            // enabled is a parameter that is reassigned later, so this copy is what the title
            // lambda captures.
            boolean rowEnabled = enabled;
            // Rows inside a plain list are shorter and get no horizontal padding
            Modifier paddedModifier = LayoutModifiers.padding(LayoutModifiers.heightIn(
                    rowBase.then(baseModifier), plainList ? 56.0F : 64.0F, 0.0F, 2), !plainList ? 16.0F : 0.0F,
                    plainList ? 10.0F : 12.0F);
            Alignment.Vertical centerVertically = Alignment.Companion.getCenterVertically();
            // Leading content, the text column and trailing content sit in a row, centered
            // vertically and 14 dp apart.
            MeasurePolicy rowPolicy = RowMeasure.measurePolicy(new SpacedArrangement(14.0F, true, spacingAlignment), centerVertically,
                    composerImpl, 54);
            int rowKeyHash = composerImpl.getCompoundKeyHash();
            CompositionLocalMap rowLocalMap = composerImpl.getCurrentCompositionLocalMap();
            Modifier rowMaterialized = ComposeModifierUtils.materialize(composerImpl, paddedModifier);
            ComposeNodeCompanion.h.getClass();
            ComposeApplier constructor = ComposeNodeFlags.b;
            composerImpl.startReusableNode();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(constructor);
            } else {
                composerImpl.useNode();
            }
            // These setter references are reused for the three nested nodes below: the outer row,
            // the text column and the optional title row.
            VerticalArrangement setMeasurePolicy = ComposeNodeFlags.f;
            ComposerSetter.c(composerImpl, setMeasurePolicy, rowPolicy);
            VerticalArrangement setLocalMap = ComposeNodeFlags.e;
            ComposerSetter.c(composerImpl, setLocalMap, rowLocalMap);
            VerticalArrangement setCompositeKeyHash = ComposeNodeFlags.g;
            if (composerImpl.getInserting() || !Intrinsics.d(composerImpl.rememberedValue(), rowKeyHash)) {
                ComposeRuntimeHelper.q(rowKeyHash, composerImpl, rowKeyHash, setCompositeKeyHash);
            }
            VerticalArrangement setModifier = ComposeNodeFlags.d;
            ComposerSetter.c(composerImpl, setModifier, rowMaterialized);
            // A leading lambda wins over icon. dirty >> 12 & 0xe moves leading's slot from bits
            // 13-15 to bits 1-3.
            if (rowLeading != null) {
                composerImpl.startReplaceGroup(1304285670);
                ContentHelpers.invokeThenEnd(dirty >> 12 & 0xe, rowLeading, composerImpl, false);
            } else if (rowIcon != null) {
                composerImpl.startReplaceGroup(1304286889);
                // Defaults 14 (2 | 4 | 8) make the tile use VfTileSize.Small, heading tint and
                // surface3 background. dirty >> 9 & 0xe moves icon's slot from bits 10-12 to bits
                // 1-3. rowIcon is non-null in this branch, so unboxing to int cannot fail.
                VfTile_eaDK9VM(rowIcon, null, 0L, 0L, composerImpl, dirty >> 9 & 0xe, 14);
                composerImpl.endReplaceGroup();
            } else {
                composerImpl.startReplaceGroup(1778209349);
                composerImpl.endReplaceGroup();
            }
            RowScopeInstance rowScope = RowScopeInstance.INSTANCE;
            // The text column takes weight 1 with fill true, so it uses all the space left and
            // pushes trailing content to the end.
            Modifier weighted = rowScope.weight(emptyModifier, 1.0F, true);
            MeasurePolicy textColumnPolicy = ColumnMeasure.measurePolicy(new SpacedArrangement(2.0F, true, spacingAlignment),
                    Alignment.Companion.getStart(), composerImpl, 6);
            int textKeyHash = composerImpl.getCompoundKeyHash();
            CompositionLocalMap textLocalMap = composerImpl.getCurrentCompositionLocalMap();
            Modifier textMaterialized = ComposeModifierUtils.materialize(composerImpl, weighted);
            composerImpl.startReusableNode();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(constructor);
            } else {
                composerImpl.useNode();
            }
            ComposerSetter.c(composerImpl, setMeasurePolicy, textColumnPolicy);
            ComposerSetter.c(composerImpl, setLocalMap, textLocalMap);
            if (composerImpl.getInserting() || !Intrinsics.d(composerImpl.rememberedValue(), textKeyHash)) {
                ComposeRuntimeHelper.q(textKeyHash, composerImpl, textKeyHash, setCompositeKeyHash);
            }
            ComposerSetter.c(composerImpl, setModifier, textMaterialized);
            long rowTitleColor = titleColor;
            // The title is remembered as a lambda that takes a modifier, so one definition serves
            // two layouts: placed straight in the column, or weighted inside a row next to
            // titleTrailing.
            ComposableLambda titleBlock = ComposableLambdas.rememberComposableLambda(2077806044, new Function3() {
                public final void invoke(Modifier titleModifier, Composer titleComposer, int titleChanged) {
                    titleModifier.getClass();
                    if ((titleChanged & 6) == 0) {
                        titleChanged |= ((ComposerImpl) titleComposer).changed(titleModifier) ? 4 : 2;
                    }
                    if ((titleChanged & 0x13) == 18) {
                        ComposerImpl skipComposerImpl = (ComposerImpl) titleComposer;
                        if (skipComposerImpl.getSkipping()) {
                            skipComposerImpl.skipToGroupEnd();
                            return;
                        }
                    }
                    // The title always uses the row-title style. Only its alpha depends on
                    // enabled.
                    TextStyle rowTitle = FlowType.INSTANCE.getRowTitle();
                    // Disabled rows show the title at half opacity
                    long color = ColorValue.withAlpha(rowTitleColor, rowEnabled ? 1.0F : 0.5F);
                    TextComposable.text(title, titleModifier, color, 0L, null, 0L, null, null, 0L, 0, false, 0, 0,
                            rowTitle, titleComposer, titleChanged << 3 & 0x70, 0, 65528);
                }

                @Override
                public Object invoke(Object modifierArg, Object composerArg, Object changedArg) {
                    invoke((Modifier) modifierArg, (Composer) composerArg, ((Number) changedArg).intValue());
                    return Unit.INSTANCE;
                }
            }, composerImpl);
            if (rowTitleTrailing == null) {
                composerImpl.startReplaceGroup(65348787);
                // Without titleTrailing, the title goes straight into the column with
                // Modifier.Companion.
                titleBlock.invoke(emptyModifier, composerImpl, Integer.valueOf(54));
                composerImpl.endReplaceGroup();
            } else {
                // With titleTrailing, the title and titleTrailing share an 8 dp row. The title's
                // weight has fill false, so it can stay narrower than its share and titleTrailing
                // follows right after it.
                composerImpl.startReplaceGroup(65411531);
                MeasurePolicy titleRowPolicy = RowMeasure.measurePolicy(new SpacedArrangement(8.0F, true, spacingAlignment),
                        centerVertically, composerImpl, 54);
                int titleRowKeyHash = composerImpl.getCompoundKeyHash();
                CompositionLocalMap titleRowLocalMap = composerImpl.getCurrentCompositionLocalMap();
                Modifier titleRowMaterialized = ComposeModifierUtils.materialize(composerImpl, emptyModifier);
                composerImpl.startReusableNode();
                if (composerImpl.getInserting()) {
                    composerImpl.createNode(constructor);
                } else {
                    composerImpl.useNode();
                }
                ComposerSetter.c(composerImpl, setMeasurePolicy, titleRowPolicy);
                ComposerSetter.c(composerImpl, setLocalMap, titleRowLocalMap);
                if (composerImpl.getInserting() || !Intrinsics.d(composerImpl.rememberedValue(), titleRowKeyHash)) {
                    ComposeRuntimeHelper.q(titleRowKeyHash, composerImpl, titleRowKeyHash, setCompositeKeyHash);
                }
                ComposerSetter.c(composerImpl, setModifier, titleRowMaterialized);
                titleBlock.invoke(rowScope.weight(emptyModifier, 1.0F, false), composerImpl, Integer.valueOf(48));
                // titleTrailing's slot moves from bits 25-27 to bits 1-3 (dirty >> 24 & 0xe).
                rowTitleTrailing.invoke(composerImpl, dirty >> 24 & 0xe);
                composerImpl.endNode();
                composerImpl.endReplaceGroup();
            }
            composerImpl.startReplaceGroup(1803233638);
            // The subtitle uses subtitleColor no matter what enabled is, so only the title dims on
            // a disabled row.
            if (rowSubtitle != null) {
                enabled = rowEnabled;
                // Subtitle Text flags move subtitle's slot from bits 4-6 to bits 1-3 and
                // subtitleColor's slot from dirty1 bits 1-3 to bits 7-9. The second int gets
                // subtitleStyle's slot moved from dirty1 bits 4-6 to bits 19-21.
                TextComposable.text(rowSubtitle, null, subtitleColor, 0L, null, 0L, null, null, 0L, 0, false, 0, 0,
                        rowSubtitleStyle, composerImpl, dirty >> 3 & 0xe | dirty1 << 6 & 0x380,
                        dirty1 << 15 & 0x380000, 65530);
            } else {
                enabled = rowEnabled;
            }
            composerImpl.endReplaceGroup();
            composerImpl.endNode();
            composerImpl.startReplaceGroup(1304311689);
            if (rowTrailing != null) {
                // trailing gets RowScopeInstance with 6 marking the scope static, plus trailing's
                // slot moved from bits 16-18 to bits 4-6.
                rowTrailing.invoke(rowScope, composerImpl, 6 | dirty >> 12 & 0x70);
            }
            composerImpl.endReplaceGroup();
            composerImpl.endNode();
        }
        ScopeUpdateScope recomposeScope = composerImpl.endRestartGroup();
        if (recomposeScope != null) {
            // All resolved values are copied for the restart lambda. A forced restart that skips
            // the defaults group therefore draws the same row.
            String finalSubtitle = rowSubtitle;
            Modifier finalModifier = rowModifier;
            Integer finalIcon = rowIcon;
            Function2 finalLeading = rowLeading;
            Function3 finalTrailing = rowTrailing;
            boolean finalHighlighted = highlighted;
            boolean finalEnabled = enabled;
            Function2 finalTitleTrailing = rowTitleTrailing;
            long finalTitleColor = titleColor;
            long finalSubtitleColor = subtitleColor;
            TextStyle finalSubtitleStyle = rowSubtitleStyle;
            Function0 finalOnClick = rowOnClick;
            recomposeScope.updateScope((scopeComposer, scopeChanged) -> restartVfRow(title, finalSubtitle, finalModifier,
                    finalIcon, finalLeading, finalTrailing, finalHighlighted, finalEnabled, finalTitleTrailing,
                    finalTitleColor, finalSubtitleColor, finalSubtitleStyle, finalOnClick, changed, changed1, defaults,
                    (Composer) scopeComposer, (Integer) scopeChanged));
        }
    }

    /**
     * Restart re-entry for the row. Bit 0 is set only on changed; changed1 goes through
     * ChangedFlags.J as it is. restartVfRow forwards here.
     */
    private static final Unit VfRow_R3CKDEk$lambda$25(String title, String subtitle, Modifier modifier, Integer icon,
            Function2 leading, Function3 trailing, boolean highlighted, boolean enabled, Function2 titleTrailing,
            long titleColor, long subtitleColor, TextStyle subtitleStyle, Function0 onClick, int changed, int changed1,
            int defaults, Composer composer, int ignored) {
        VfRow_R3CKDEk(title, subtitle, modifier, icon, leading, trailing, highlighted, enabled, titleTrailing,
                titleColor, subtitleColor, subtitleStyle, onClick, composer, ChangedFlags.J(changed | 1),
                ChangedFlags.J(changed1), defaults);
        return Unit.INSTANCE;
    }

    /**
     * Screen shell. It hands header, the centered flag, a matching horizontal alignment and the
     * scroll state to FlowShellKt.FlowScaffold. The body runs under a LocalVfCentered provider,
     * and the footer holds footerTop and one VfButton per action. Unlike VfFooter, this footer
     * lambda adds no PoweredByView itself.
     */
    public static final void VfScreen(Function2 header, List<VfAction> actions, Modifier modifier, boolean centered,
            Function3 footerTop, ScrollState scrollState, Function3 body, Composer composer, int changed,
            int defaults) {
        // header, actions and body must be non-null; each check throws before the restart group
        // opens.
        header.getClass();
        actions.getClass();
        body.getClass();
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(-1684416160);
        int dirty;
        if ((defaults & 1) != 0) {
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            dirty = (composerImpl.changedInstance(header) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((defaults & 2) != 0) {
            dirty |= 0x30;
        } else if ((changed & 0x30) == 0) {
            dirty |= composerImpl.changedInstance(actions) ? 32 : 16;
        }
        int modifierDefault = defaults & 4;
        Modifier screenModifier;
        if (modifierDefault != 0) {
            dirty |= 0x180;
            screenModifier = modifier;
        } else if ((changed & 0x180) == 0) {
            screenModifier = modifier;
            dirty |= composerImpl.changed(modifier) ? 256 : 128;
        } else {
            screenModifier = modifier;
        }
        int centeredDefault = defaults & 8;
        if (centeredDefault != 0) {
            dirty |= 0xc00;
        } else if ((changed & 0xc00) == 0) {
            dirty |= composerImpl.changed(centered) ? 2048 : 1024;
        }
        int footerTopDefault = defaults & 0x10;
        Function3 screenFooterTop;
        if (footerTopDefault != 0) {
            dirty |= 0x6000;
            screenFooterTop = footerTop;
        } else if ((changed & 0x6000) == 0) {
            screenFooterTop = footerTop;
            dirty |= composerImpl.changedInstance(footerTop) ? 16384 : 8192;
        } else {
            screenFooterTop = footerTop;
        }
        ScrollState screenScrollState;
        // scrollState's default is remembered in composition, so a defaulted scrollState is
        // flagged 65536 (same). Only an explicit state is compared.
        if ((0x30000 & changed) == 0) {
            int scrollFlag;
            if ((defaults & 0x20) == 0) {
                screenScrollState = scrollState;
                if (composerImpl.changed(scrollState)) {
                    scrollFlag = 131072;
                } else {
                    scrollFlag = 65536;
                }
            } else {
                screenScrollState = scrollState;
                scrollFlag = 65536;
            }
            dirty |= scrollFlag;
        } else {
            screenScrollState = scrollState;
        }
        if ((defaults & 0x40) != 0) {
            dirty |= 0x180000;
        } else if ((changed & 0x180000) == 0) {
            dirty |= composerImpl.changedInstance(body) ? 1048576 : 524288;
        }
        // 0x92493 selects bit 0 and the low bit of all seven slots, and 599186 is 0x92492, the
        // seven low bits alone.
        if ((0x92493 & dirty) == 599186 && composerImpl.getSkipping()) {
            composerImpl.skipToGroupEnd();
        } else {
            composerImpl.startDefaults();
            if ((changed & 1) != 0 && !composerImpl.getDefaultsInvalid()) {
                composerImpl.skipToGroupEnd();
                if ((defaults & 0x20) != 0) {
                    dirty &= ~0x70000;
                }
            } else {
                if (modifierDefault != 0) {
                    screenModifier = Modifier.Companion;
                }
                if (centeredDefault != 0) {
                    centered = false;
                }
                if (footerTopDefault != 0) {
                    screenFooterTop = null;
                }
                if ((defaults & 0x20) != 0) {
                    // The default scroll state starts at offset 0 and is remembered at this call
                    // site. The restart closure passes that same instance back, so a forced
                    // restart keeps using it.
                    screenScrollState = ScrollKt.rememberScrollState(0, composerImpl, 0, 1);
                    dirty &= ~0x70000;
                }
            }
            // centered is reassigned while defaults resolve, so this copy is what the lambdas
            // capture.
            boolean center = centered;
            composerImpl.endDefaults();
            Modifier scaffoldModifier = InsetPadding.pad(screenModifier);
            // The scaffold's alignment follows the same flag that LocalVfCentered will carry, so
            // the layout alignment and the alignment readers see agree.
            Alignment.Horizontal alignment = center ? Alignment.Companion.getCenterHorizontally() : Alignment.Companion.getStart();
            // Body lambda for the scaffold. It provides LocalVfCentered as center and then runs
            // VfBlocksKt$VfScreen$1$1, which calls body with the scaffold's ColumnScope.
            ComposableLambda content = ComposableLambdas.rememberComposableLambda(-505560119, new Function3() {
                public final void invoke(ColumnScope scaffoldScope, Composer contentComposer, int contentChanged) {
                    scaffoldScope.getClass();
                    // The ColumnScope slot is filled from a comparison when the caller left it at
                    // 0. The lambda then skips only when the scope and the lambda's own slot read
                    // unchanged and the composer allows it.
                    if ((((contentChanged & 6) == 0
                            ? contentChanged | (((ComposerImpl) contentComposer).changed(scaffoldScope) ? 4 : 2)
                            : contentChanged) & 0x13) == 18) {
                        ComposerImpl skipComposerImpl = (ComposerImpl) contentComposer;
                        if (skipComposerImpl.getSkipping()) {
                            skipComposerImpl.skipToGroupEnd();
                            return;
                        }
                    }
                    CompositionLocalKt.CompositionLocalProvider(VfBlocksKt.getLocalVfCentered().provides(Boolean.valueOf(center)),
                            ComposableLambdas.rememberComposableLambda(637909129, new VfBlocksKt$VfScreen$1$1(body, scaffoldScope),
                                    contentComposer), contentComposer, 56);
                }

                @Override
                public Object invoke(Object scopeArg, Object composerArg, Object changedArg) {
                    invoke((ColumnScope) scopeArg, (Composer) composerArg, ((Number) changedArg).intValue());
                    return Unit.INSTANCE;
                }
            }, composerImpl);
            // Copied for capture by the footer lambda, since screenFooterTop is reassigned while
            // defaults resolve.
            Function3 footerTopContent = screenFooterTop;
            // The scaffold's changed value moves header's slot from bits 1-3 to 4-6, centered's
            // slot from bits 10-12 to 7-9 and scrollState's slot from bits 16-18 to 22-24, ORed
            // with 0x36000000.
            FlowShellKt.FlowScaffold(scaffoldModifier, header, center, false, alignment, false, null,
                    screenScrollState, (Function3) content, ComposableLambdas.rememberComposableLambda(-913583734, new Function3() {
                        public final void invoke(ColumnScope footerScope, Composer footerComposer, int footerChanged) {
                            footerScope.getClass();
                            if ((footerChanged & 6) == 0) {
                                footerChanged |= ((ComposerImpl) footerComposer).changed(footerScope) ? 4 : 2;
                            }
                            if ((footerChanged & 0x13) == 18) {
                                ComposerImpl skipComposerImpl = (ComposerImpl) footerComposer;
                                if (skipComposerImpl.getSkipping()) {
                                    skipComposerImpl.skipToGroupEnd();
                                    return;
                                }
                            }
                            Function3 top = footerTopContent;
                            ComposerImpl footerComposerImpl = (ComposerImpl) footerComposer;
                            footerComposerImpl.startReplaceGroup(-499174157);
                            if (top != null) {
                                // footerTop runs first in the footer, with the footer scope and
                                // that scope's slot (footerChanged & 0xe).
                                top.invoke(footerScope, footerComposerImpl, footerChanged & 0xe);
                            }
                            footerComposerImpl.endReplaceGroup();
                            // actions is captured from the composition that built this lambda.
                            // Each button gets defaults 2, so its modifier falls back to
                            // Modifier.Companion.
                            Iterator<VfAction> iterator = actions.iterator();
                            while (iterator.hasNext()) {
                                VfBlocksKt.VfButton(iterator.next(), null, footerComposerImpl, 0, 2);
                            }
                        }

                        @Override
                        public Object invoke(Object scopeArg, Object composerArg, Object changedArg) {
                            invoke((ColumnScope) scopeArg, (Composer) composerArg, ((Number) changedArg).intValue());
                            return Unit.INSTANCE;
                        }
                    }, composerImpl), composerImpl,
                    dirty << 3 & 0x70 | 0x36000000 | dirty >> 3 & 0x380 | dirty << 6 & 0x1c00000, 104);
            centered = center;
        }
        ScopeUpdateScope recomposeScope = composerImpl.endRestartGroup();
        if (recomposeScope != null) {
            // VfScreenUpdater receives the resolved modifier, centered, footerTop and
            // scrollState.
            recomposeScope.updateScope(new VfScreenUpdater(header, actions, screenModifier, centered, screenFooterTop,
                    screenScrollState, body, changed, defaults));
        }
    }

    /**
     * Restart re-entry for the screen, reached through restartVfScreen. It sets bit 0 of changed
     * through ChangedFlags.J.
     */
    private static final Unit VfScreen$lambda$0(Function2 header, List list, Modifier modifier, boolean centered,
            Function3 footerTop, ScrollState scrollState, Function3 body, int changed, int defaults,
            Composer composer, int ignored) {
        VfScreen(header, list, modifier, centered, footerTop, scrollState, body, composer, ChangedFlags.J(changed | 1),
                defaults);
        return Unit.INSTANCE;
    }

    /**
     * Small text, in the subtle color by default. Under a centered LocalVfCentered it is
     * center-aligned (3) and its modifier gets LocalVfCentered-driven widthIn with 320 dp.
     * Otherwise it is start-aligned (5) and keeps the modifier as given.
     */
    public static final void VfSmall_FNF3uiM(String text, Modifier modifier, long color, Composer composer, int changed,
            int defaults) {
        text.getClass();
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(-514590512);
        int dirty;
        if ((defaults & 1) != 0) {
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            dirty = (composerImpl.changed(text) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        int modifierDefault = defaults & 2;
        Modifier smallModifier;
        if (modifierDefault != 0) {
            dirty |= 0x30;
            smallModifier = modifier;
        } else if ((changed & 0x30) == 0) {
            smallModifier = modifier;
            dirty |= composerImpl.changed(modifier) ? 32 : 16;
        } else {
            smallModifier = modifier;
        }
        if ((changed & 0x180) == 0) {
            int colorFlag;
            // color's default is a theme read, so a defaulted color is flagged 128 (same) and is
            // never static.
            if ((defaults & 4) == 0 && composerImpl.changed(color)) {
                colorFlag = 256;
            } else {
                colorFlag = 128;
            }
            dirty |= colorFlag;
        }
        // 0x93 selects bit 0 and the three low slot bits, and 146 is 0x92, the three low bits
        // alone.
        if ((dirty & 0x93) == 146 && composerImpl.getSkipping()) {
            composerImpl.skipToGroupEnd();
        } else {
            composerImpl.startDefaults();
            if ((changed & 1) != 0 && !composerImpl.getDefaultsInvalid()) {
                composerImpl.skipToGroupEnd();
                if ((defaults & 4) != 0) {
                    dirty &= ~0x380;
                }
            } else {
                if (modifierDefault != 0) {
                    smallModifier = Modifier.Companion;
                }
                if ((defaults & 4) != 0) {
                    color = FlowColors.Companion.getCurrent().getTextSubtle_0d7_KjU();
                    dirty &= ~0x380;
                }
            }
            composerImpl.endDefaults();
            // Reading LocalVfCentered ties this text to the value VfScreen provides.
            boolean centered = (Boolean) composerImpl.consume(LocalVfCentered);
            TextStyle small = FlowType.INSTANCE.getSmall();
            int textAlign = centered ? 3 : 5;
            // dirty & 0x38e keeps text's slot (bits 1-3) and color's slot (bits 7-9) and drops the
            // modifier's slot. The modifier Text receives may be the widthIn chain instead of the
            // argument.
            TextComposable.text(text, centered ? LayoutModifiers.widthIn(smallModifier, 320.0F, 1)
                    : smallModifier, color, 0L, null, 0L, null, new TextAlignment(textAlign), 0L, 0, false, 0, 0, small,
                    composerImpl, dirty & 0x38e, 0, 65016);
        }
        ScopeUpdateScope recomposeScope = composerImpl.endRestartGroup();
        if (recomposeScope != null) {
            // SmallTextUpdater gets the resolved modifier and color with the original flags.
            recomposeScope.updateScope(new SmallTextUpdater(text, smallModifier, color, changed, defaults, 3));
        }
    }

    /**
     * Restart re-entry for small text, reached through restartVfSmall.
     */
    private static final Unit VfSmall_FNF3uiM$lambda$15(String text, Modifier modifier, long color, int changed,
            int defaults, Composer composer, int ignored) {
        VfSmall_FNF3uiM(text, modifier, color, composer, ChangedFlags.J(changed | 1), defaults);
        return Unit.INSTANCE;
    }

    /**
     * Tile: a rounded square with tileSize's size, radius and background, with the icon centered
     * in it at tileSize's icon size and tinted. Defaults are VfTileSize.Small, the heading color
     * for the tint and surface3 for the background.
     */
    public static final void VfTile_eaDK9VM(int icon, VfTileSize size, long tint, long background, Composer composer,
            int changed, int defaults) {
        int dirty = changed;
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(-150663244);
        if ((defaults & 1) != 0) {
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            dirty = (composerImpl.changed(icon) ? 4 : 2) | changed;
        }
        int sizeDefault = defaults & 2;
        VfTileSize tileSize;
        if (sizeDefault != 0) {
            dirty |= 0x30;
            tileSize = size;
        } else if ((changed & 0x30) == 0) {
            tileSize = size;
            dirty |= composerImpl.changed(size) ? 32 : 16;
        } else {
            tileSize = size;
        }
        if ((changed & 0x180) == 0) {
            int tintFlag;
            if ((defaults & 4) == 0 && composerImpl.changed(tint)) {
                tintFlag = 256;
            } else {
                tintFlag = 128;
            }
            dirty |= tintFlag;
        }
        if ((changed & 0xc00) == 0) {
            // background's default is a theme read, so a defaulted background is flagged 1024
            // (same).
            dirty |= (defaults & 8) == 0 && composerImpl.changed(background) ? 2048 : 1024;
        }
        // 0x493 selects bit 0 and the four low slot bits, and 1170 is 0x492, the four low bits
        // alone.
        if ((dirty & 0x493) == 1170 && composerImpl.getSkipping()) {
            composerImpl.skipToGroupEnd();
        } else {
            composerImpl.startDefaults();
            if ((changed & 1) != 0 && !composerImpl.getDefaultsInvalid()) {
                composerImpl.skipToGroupEnd();
                // On a forced restart the resolved tint and background come back through the
                // restart lambda. Their slots are still cleared when defaulted, so the icon
                // compares the tint.
                if ((defaults & 4) != 0) {
                    dirty &= ~0x380;
                }
                if ((defaults & 8) != 0) {
                    dirty &= ~0x1c00;
                }
            } else {
                if (sizeDefault != 0) {
                    tileSize = VfTileSize.Small;
                }
                if ((defaults & 4) != 0) {
                    tint = FlowColors.Companion.getCurrent().getHeading_0d7_KjU();
                    dirty &= ~0x380;
                }
                if ((defaults & 8) != 0) {
                    background = FlowColors.Companion.getCurrent().getSurface3_0d7_KjU();
                    dirty &= ~0x1c00;
                }
            }
            composerImpl.endDefaults();
            // Size, corner radius and icon size all come from the VfTileSize value, so switching
            // size changes all three together.
            float size_D9Ej5fM = tileSize.getSize_D9Ej5fM();
            Modifier.Companion emptyModifier = Modifier.Companion;
            Modifier tileModifier = LayoutModifiers.background(
                    LayoutModifiers.size(emptyModifier, size_D9Ej5fM), background,
                    Shapes.rounded(tileSize.getRadius_D9Ej5fM()));
            MeasurePolicy boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getCenter(), false);
            int compositeKeyHash = composerImpl.getCompoundKeyHash();
            CompositionLocalMap localMap = composerImpl.getCurrentCompositionLocalMap();
            Modifier materialized = ComposeModifierUtils.materialize(composerImpl, tileModifier);
            ComposeNodeCompanion.h.getClass();
            ComposeApplier constructor = ComposeNodeFlags.b;
            composerImpl.startReusableNode();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(constructor);
            } else {
                composerImpl.useNode();
            }
            ComposerSetter.c(composerImpl, ComposeNodeFlags.f, boxPolicy);
            ComposerSetter.c(composerImpl, ComposeNodeFlags.e, localMap);
            VerticalArrangement setCompositeKeyHash = ComposeNodeFlags.g;
            if (composerImpl.getInserting() || !Intrinsics.d(composerImpl.rememberedValue(), compositeKeyHash)) {
                ComposeRuntimeHelper.q(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash);
            }
            ComposerSetter.c(composerImpl, ComposeNodeFlags.d, materialized);
            // painterResource gets icon's slot from bits 1-3. The tint's slot moves from bits 7-9
            // to bits 10-12 (dirty << 3 & 0x1c00), ORed with 0x30.
            IconComposable.icon(ComposableLambdas.painterResource(icon, composerImpl, dirty & 0xe), null,
                    LayoutModifiers.size(emptyModifier, tileSize.getIcon_D9Ej5fM()), tint,
                    composerImpl, dirty << 3 & 0x1c00 | 0x30);
            composerImpl.endNode();
        }
        ScopeUpdateScope recomposeScope = composerImpl.endRestartGroup();
        if (recomposeScope != null) {
            VfTileSize finalSize = tileSize;
            long finalTint = tint;
            long finalBackground = background;
            // The restart lambda captures the resolved size, tint and background, so a forced
            // restart draws the same tile.
            recomposeScope.updateScope((scopeComposer, scopeChanged) -> restartVfTile(icon, finalSize, finalTint,
                    finalBackground, changed, defaults, (Composer) scopeComposer, (Integer) scopeChanged));
        }
    }

    /**
     * Restart re-entry for the tile, reached through restartVfTile.
     */
    private static final Unit VfTile_eaDK9VM$lambda$18(int icon, VfTileSize size, long tint, long background,
            int changed, int defaults, Composer composer, int ignored) {
        VfTile_eaDK9VM(icon, size, tint, background, composer, ChangedFlags.J(changed | 1), defaults);
        return Unit.INSTANCE;
    }

    /**
     * Public bridge to the private head re-entry; it passes every argument through unchanged. The
     * other restart methods below follow the same form for their blocks.
     */
    public static Unit restartVfHead(String title, String description, boolean smallTitle,
            AnnotatedString richDescription, boolean compact, int changed, int defaults, Composer composer,
            int ignored) {
        return VfHead$lambda$11(title, description, smallTitle, richDescription, compact, changed, defaults, composer,
                ignored);
    }

    public static Unit restartVfTile(int icon, VfTileSize size, long tint, long background, int changed, int defaults,
            Composer composer, int ignored) {
        return VfTile_eaDK9VM$lambda$18(icon, size, tint, background, changed, defaults, composer, ignored);
    }

    public static Unit restartVfScreen(Function2 header, List list, Modifier modifier, boolean centered,
            Function3 footerTop, ScrollState scrollState, Function3 body, int changed, int defaults,
            Composer composer, int ignored) {
        return VfScreen$lambda$0(header, list, modifier, centered, footerTop, scrollState, body, changed, defaults,
                composer, ignored);
    }

    /**
     * Returns the constant false from LocalVfCentered$lambda$1. It does not read the value any
     * composition provides.
     */
    public static boolean isVfCentered() {
        return LocalVfCentered$lambda$1();
    }

    /**
     * Bridges to the String re-entry of the note, which calls the String overload of VfNote.
     */
    public static Unit restartVfNoteText(String text, Modifier modifier, int icon, FlowMarkTone tone, Function3 content,
            int changed, int defaults, Composer composer, int ignored) {
        return VfNote$lambda$28(text, modifier, icon, tone, content, changed, defaults, composer, ignored);
    }

    public static Unit restartVfRow(String title, String subtitle, Modifier modifier, Integer icon, Function2 leading,
            Function3 trailing, boolean highlighted, boolean enabled, Function2 titleTrailing, long titleColor,
            long subtitleColor, TextStyle subtitleStyle, Function0 onClick, int changed, int changed1, int defaults,
            Composer composer, int ignored) {
        return VfRow_R3CKDEk$lambda$25(title, subtitle, modifier, icon, leading, trailing, highlighted, enabled,
                titleTrailing, titleColor, subtitleColor, subtitleStyle, onClick, changed, changed1, defaults,
                composer, ignored);
    }

    public static Unit restartVfDescription(String description, int textAlign, int changed, int defaults,
            Composer composer, int ignored) {
        return VfDescription_5stqomU$lambda$12(description, textAlign, changed, defaults, composer, ignored);
    }

    public static final ProvidableCompositionLocal getLocalVfCentered() {
        return LocalVfCentered;
    }

    /**
     * Returns the constant true from LocalVfPlainList$lambda$19. It does not read the value a
     * VfList provides.
     */
    public static boolean isVfPlainList() {
        return LocalVfPlainList$lambda$19();
    }

    public static Unit restartVfList(Modifier modifier, boolean plain, Function1 content, int changed, int defaults,
            Composer composer, int ignored) {
        return VfList$lambda$21(modifier, plain, content, changed, defaults, composer, ignored);
    }

    public static Unit restartVfFooter(List list, Function3 footerTop, int changed, int defaults, Composer composer,
            int ignored) {
        return VfFooter$lambda$4(list, footerTop, changed, defaults, composer, ignored);
    }

    public static Unit restartVfButton(VfAction action, Modifier modifier, int changed, int defaults, Composer composer,
            int ignored) {
        return VfButton$lambda$6(action, modifier, changed, defaults, composer, ignored);
    }

    /**
     * Bridges to the AnnotatedString re-entry of the note.
     */
    public static Unit restartVfNote(AnnotatedString text, Modifier modifier, int icon, FlowMarkTone tone,
            Function3 content, int changed, int defaults, Composer composer, int ignored) {
        return VfNote$lambda$29(text, modifier, icon, tone, content, changed, defaults, composer, ignored);
    }

    public static Unit restartVfChip(String text, Modifier modifier, Integer icon, Function2 leading, long color,
            float minHeight, int changed, int defaults, Composer composer, int ignored) {
        return VfChip_jgcpOPg$lambda$27(text, modifier, icon, leading, color, minHeight, changed, defaults, composer,
                ignored);
    }

    public static Unit restartVfMark(int icon, FlowMarkTone tone, float size, float iconSize, int changed, int defaults,
            Composer composer, int ignored) {
        return VfMark_UuyPYSY$lambda$32(icon, tone, size, iconSize, changed, defaults, composer, ignored);
    }

    public static Unit restartVfSmall(String text, Modifier modifier, long color, int changed, int defaults,
            Composer composer, int ignored) {
        return VfSmall_FNF3uiM$lambda$15(text, modifier, color, changed, defaults, composer, ignored);
    }

    public static Unit restartVfDescriptionAnnotated(AnnotatedString description, int textAlign, int changed,
            int defaults, Composer composer, int ignored) {
        return VfDescription_5stqomU$lambda$13(description, textAlign, changed, defaults, composer, ignored);
    }

    public static Unit restartVfLabel(String text, Modifier modifier, int changed, int defaults, Composer composer,
            int ignored) {
        return VfLabel$lambda$16(text, modifier, changed, defaults, composer, ignored);
    }

    /**
     * Public access to the semantics block that marks a node as a heading.
     */
    public static Unit applyHeadingSemantics(SemanticsPropertyReceiver semantics) {
        return VfHead$lambda$10$lambda$9$lambda$8(semantics);
    }

    public static Unit restartVfNumber(int number, int changed, Composer composer, int ignored) {
        return VfNumber$lambda$31(number, changed, composer, ignored);
    }

    /**
     * Not restartable: it opens only a replace group and returns a string, so it recomposes with
     * its caller. Defaults bit 1 makes lowercase false.
     */
    public static final String vfCompany(boolean lowercase, Composer composer, int changed, int defaults) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startReplaceGroup(-1687198136);
        if ((defaults & 1) != 0) {
            lowercase = false;
        }
        String appName = ThemeManager.INSTANCE.getAppName();
        // A blank app name falls back to the bundled company string
        if (appName == null || StringsKt.isBlank(appName)) {
            appName = null;
        }
        // A non-blank app name from ThemeManager is returned exactly as stored, and lowercase is
        // then ignored. Only the bundled resource has a lowercase variant.
        String company = appName == null
                ? StringResources.U(composerImpl,
                        lowercase ? R.string.didit_location_company_lower : R.string.didit_location_company)
                : appName;
        composerImpl.endReplaceGroup();
        return company;
    }

    /**
     * Joins items into one phrase for display. An empty list gives null and one item gives that
     * item. More items give two pieces, all but the last joined with ", " and the last item alone,
     * which are handed with R.string.didit_vf_or to StringResources.T. Example: [a, b, c] gives
     * "a, b" and "c"; [a, b] gives "a" and "b".
     */
    public static final String vfJoinedWithOr(List<String> items, Composer composer, int changed) {
        items.getClass();
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startReplaceGroup(435845393);
        int size = items.size();
        String joined = size != 0
                ? size != 1
                        ? StringResources.T(R.string.didit_vf_or,
                                new Object[]{CollectionOperations.joinToString(CollectionOperations.dropLast(1, items), ", ", null,
                                        null, null, 62), CollectionOperations.last(items)}, composerImpl)
                        : items.get(0)
                : null;
        composerImpl.endReplaceGroup();
        return joined;
    }

    /**
     * AnnotatedString overload of the description. It draws through TextComposable.annotatedText,
     * so the string's spans are kept. It has its own restart group key, so the two overloads never
     * share slots.
     */
    public static final void VfDescription_5stqomU(AnnotatedString description, int textAlign, Composer composer,
            int changed, int defaults) {
        description.getClass();
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(-1777861777);
        int dirty;
        if ((defaults & 1) != 0) {
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            dirty = changed | (composerImpl.changed(description) ? 4 : 2);
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            int alignFlag;
            if ((defaults & 2) == 0 && composerImpl.changed(textAlign)) {
                alignFlag = 32;
            } else {
                alignFlag = 16;
            }
            dirty |= alignFlag;
        }
        if ((dirty & 0x13) == 18 && composerImpl.getSkipping()) {
            composerImpl.skipToGroupEnd();
        } else {
            composerImpl.startDefaults();
            // On a forced restart with valid defaults, the previous run's textAlign comes back
            // through DescriptionUpdater.
            if ((changed & 1) != 0 && !composerImpl.getDefaultsInvalid()) {
                composerImpl.skipToGroupEnd();
                if ((defaults & 2) != 0) {
                    dirty &= ~0x70;
                }
            } else if ((defaults & 2) != 0) {
                dirty &= ~0x70;
                textAlign = 5;
            }
            composerImpl.endDefaults();
            TextStyle lede = FlowType.INSTANCE.getLede();
            // The flag arithmetic matches the String overload: description's slot stays in bits
            // 1-3 and textAlign's slot moves to bits 28-30.
            TextComposable.annotatedText(description, null, FlowColors.Companion.getCurrent().getTextSubtle_0d7_KjU(), 0L, 0L,
                    new TextAlignment(textAlign), 0L, 0, false, 0, 0, null, null, lede, composerImpl,
                    dirty & 0xe | dirty << 24 & 0x70000000, 130554);
        }
        ScopeUpdateScope recomposeScope = composerImpl.endRestartGroup();
        if (recomposeScope != null) {
            recomposeScope.updateScope(new DescriptionUpdater(textAlign, changed, description, defaults, 1));
        }
    }

    /**
     * String convenience overload of the note. It resolves its own defaults, wraps text in an
     * AnnotatedString with empty span lists, and passes everything to the AnnotatedString VfNote.
     */
    public static final void VfNote(String text, Modifier modifier, int icon, FlowMarkTone tone, Function3 content,
            Composer composer, int changed, int defaults) {
        text.getClass();
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(-1188551042);
        int dirty;
        if ((defaults & 1) != 0) {
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            dirty = (composerImpl.changed(text) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        int modifierDefault = defaults & 2;
        Modifier noteModifier;
        if (modifierDefault != 0) {
            dirty |= 0x30;
            noteModifier = modifier;
        } else if ((changed & 0x30) == 0) {
            noteModifier = modifier;
            dirty |= composerImpl.changed(modifier) ? 32 : 16;
        } else {
            noteModifier = modifier;
        }
        if ((changed & 0x180) == 0) {
            int iconFlag;
            if ((defaults & 4) == 0 && composerImpl.changed(icon)) {
                iconFlag = 256;
            } else {
                iconFlag = 128;
            }
            dirty |= iconFlag;
        }
        int toneDefault = defaults & 8;
        FlowMarkTone noteTone;
        if (toneDefault != 0) {
            dirty |= 0xc00;
            noteTone = tone;
        } else if ((changed & 0xc00) == 0) {
            noteTone = tone;
            dirty |= composerImpl.changed(tone) ? 2048 : 1024;
        } else {
            noteTone = tone;
        }
        int contentDefault = defaults & 0x10;
        Function3 noteContent;
        if (contentDefault != 0) {
            dirty |= 0x6000;
            noteContent = content;
        } else if ((changed & 0x6000) == 0) {
            noteContent = content;
            dirty |= composerImpl.changedInstance(content) ? 16384 : 8192;
        } else {
            noteContent = content;
        }
        if ((dirty & 0x2493) == 9362 && composerImpl.getSkipping()) {
            composerImpl.skipToGroupEnd();
        } else {
            composerImpl.startDefaults();
            if ((changed & 1) != 0 && !composerImpl.getDefaultsInvalid()) {
                composerImpl.skipToGroupEnd();
                if ((defaults & 4) != 0) {
                    dirty &= ~0x380;
                }
            } else {
                if (modifierDefault != 0) {
                    noteModifier = Modifier.Companion;
                }
                if ((defaults & 4) != 0) {
                    icon = R.drawable.didit_ic_flow_info;
                    dirty &= ~0x380;
                }
                if (toneDefault != 0) {
                    noteTone = null;
                }
                if (contentDefault != 0) {
                    noteContent = null;
                }
            }
            composerImpl.endDefaults();
            // dirty & 0xfff0 keeps the modifier, icon, tone and content slots (bits 4-15) and
            // drops text's slot, because a new AnnotatedString is built every time. Defaults 0
            // makes the callee use these resolved values, including a null tone or content,
            // instead of its own defaults.
            VfNote(new AnnotatedString(text, kotlin.collections.CollectionsKt.emptyList(), kotlin.collections.CollectionsKt.emptyList()), noteModifier, icon, noteTone, noteContent, composerImpl,
                    dirty & 0xfff0, 0);
        }
        ScopeUpdateScope recomposeScope = composerImpl.endRestartGroup();
        if (recomposeScope != null) {
            // NoteUpdater gets the original String text with the resolved values, so a restart
            // wraps the text again.
            recomposeScope.updateScope(new NoteUpdater(text, noteModifier, icon, noteTone, noteContent, changed, defaults, 3));
        }
    }
}
