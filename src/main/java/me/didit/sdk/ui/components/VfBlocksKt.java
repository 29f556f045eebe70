package me.didit.sdk.ui.components;

import java.util.Iterator;
import java.util.List;

import kotlin.Unit;

import androidx.compose.ui.platform.TestTagKt;

import me.didit.sdk.DiditSdk;
import me.didit.sdk.R;
import me.didit.sdk.ui.theme.FlowColors;
import me.didit.sdk.ui.theme.FlowDimens;
import me.didit.sdk.ui.theme.FlowType;
import me.didit.sdk.ui.theme.ThemeManager;

import unnamed.Alignment;
import unnamed.AlignmentConstants;
import unnamed.AnnotatedString;
import unnamed.BoxKt;
import unnamed.Callback2;
import unnamed.ChangedFlags;
import unnamed.ClickableSemantics;
import unnamed.CollectionOperations;
import unnamed.ColorValue;
import unnamed.ColumnMeasure;
import unnamed.ColumnMeasurePolicy;
import unnamed.ColumnScope;
import unnamed.ColumnScopeInstance;
import unnamed.ComposableLambda;
import unnamed.ComposableLambdas;
import unnamed.ComposeApplier;
import unnamed.ComposeDensity;
import unnamed.ComposeLambdaAdapter;
import unnamed.ComposeModifierHelper;
import unnamed.ComposeModifierUtils;
import unnamed.ComposeNodeCompanion;
import unnamed.ComposeNodeFlags;
import unnamed.ComposeRuntimeHelper;
import unnamed.Composer;
import unnamed.ComposerCompanion;
import unnamed.ComposerImpl;
import unnamed.ComposerSetter;
import unnamed.CompositionLocal;
import unnamed.DefaultProvider;
import unnamed.DescriptionUpdater;
import unnamed.EnumEntriesFactory;
import unnamed.ErrorScreenUpdater;
import unnamed.FieldAnswer;
import unnamed.FlowMarkUpdater;
import unnamed.Function1;
import unnamed.Function2;
import unnamed.Function3;
import unnamed.HashCombineKt;
import unnamed.HeadUpdater;
import unnamed.IconComposable;
import unnamed.InterpolationUtils;
import unnamed.Intrinsics;
import unnamed.LabelUpdater;
import unnamed.ListUpdater;
import unnamed.MeasurePolicy;
import unnamed.Modifier;
import unnamed.ModifierCompanion;
import unnamed.ModifierSetup;
import unnamed.NoteUpdater;
import unnamed.PaddingHelper;
import unnamed.ProvidableLocal;
import unnamed.RecomposeScope;
import unnamed.Role;
import unnamed.RowMeasure;
import unnamed.RowMeasurePolicy;
import unnamed.RowScopeInstance;
import unnamed.ScaffoldState;
import unnamed.ScopeUpdater;
import unnamed.SemanticsDelegate;
import unnamed.SemanticsNodes;
import unnamed.SemanticsPropertyReceiver;
import unnamed.Shape;
import unnamed.ShapeFactory;
import unnamed.SmallTextUpdater;
import unnamed.SpacerSpec;
import unnamed.StringResources;
import unnamed.StringsKt;
import unnamed.TextAlign;
import unnamed.TextComposable;
import unnamed.TextStyle;
import unnamed.VerticalAlignment;
import unnamed.VerticalArrangement;

/**
 * Building blocks for the verification flow screens. Each composable takes a "changed" mask with
 * three bits per parameter, starting at bit 1. Parameter n fills 0x7 << (1 + 3n): 0xe, 0x70,
 * 0x380, 0x1c00 and so on. Its lower two bits are 0x6, 0x30, 0x180, 0xc00. A "defaults" mask holds
 * one bit per parameter.
 */
public final class VfBlocksKt {

    /**
     * Read by VfHead and VfSmall to pick centered or start alignment; VfScreen provides it for its
     * body.
     */
    private static final CompositionLocal LocalVfCentered;
    /**
     * Read by VfRow to pick the plain or card sizing; VfList provides it for its rows.
     */
    private static final CompositionLocal LocalVfPlainList;

    static {
        DefaultProvider centeredDefault = new DefaultProvider(19);
        LocalVfCentered = new ProvidableLocal(centeredDefault, 1);
        DefaultProvider plainListDefault = new DefaultProvider(20);
        LocalVfPlainList = new ProvidableLocal(plainListDefault, 1);
    }

    private static final boolean LocalVfCentered$lambda$1() {
        return false;
    }

    private static final boolean LocalVfPlainList$lambda$19() {
        return true;
    }

    /**
     * Renders one VfAction as a FlowButton. Defaults bit 1 makes the modifier fall back to
     * ModifierCompanion.L.
     */
    public static final void VfButton(VfAction action, Modifier modifier, Composer composer, int changed, int defaults) {
        action.getClass();
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.Y(-1297264523);
        int dirty;
        // A defaulted parameter gets 6 in its slot, so the caller's value for it is never
        // compared.
        if ((defaults & 1) != 0) {
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            dirty = (composerImpl.h(action) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        int modifierDefault = defaults & 2;
        if (modifierDefault != 0) {
            dirty |= 0x30;
        } else if ((changed & 0x30) == 0) {
            dirty |= composerImpl.f(modifier) ? 32 : 16;
        }
        // Example: action slot 2 plus defaulted modifier (0x30) gives dirty 0x32. 0x32 & 0x13 =
        // 0x12 = 18, so the first branch can be taken. An action slot of 4 leaves 0x10 and the
        // body always runs. Bit 0 must also be clear.
        if ((dirty & 0x13) == 18 && composerImpl.C()) {
            composerImpl.Q();
        } else {
            if (modifierDefault != 0) {
                modifier = ModifierCompanion.L;
            }
            String label = action.getLabel();
            Callback2 onClick = action.getOnClick();
            String testTag = action.getTestTag();
            Modifier taggedModifier;
            // A null test tag leaves the caller's modifier as it is; otherwise the tag is added to
            // it.
            if (testTag == null || (taggedModifier = TestTagKt.testTag(modifier, testTag)) == null) {
                taggedModifier = modifier;
            }
            FlowShellKt.FlowButton(label, onClick, taggedModifier, action.getStyle(), action.getEnabled(),
                    action.getLoading(), action.getIcon(), action.getExpandForText(), composerImpl, 0, 0);
        }
        // The restart closure keeps the resolved modifier, which is ModifierCompanion.L when it
        // was defaulted.
        Modifier finalModifier = modifier;
        RecomposeScope recomposeScope = composerImpl.u();
        if (recomposeScope != null) {
            // The restart gets the original changed and defaults, not dirty.
            recomposeScope.d = new ScopeUpdater(changed, defaults, 10, action, finalModifier);
        }
    }

    /**
     * Restart entry: runs VfButton again with bit 0 of changed set.
     */
    private static final Unit VfButton$lambda$6(VfAction action, Modifier modifier, int changed, int defaults,
            Composer composer, int ignored) {
        VfButton(action, modifier, composer, ChangedFlags.J(changed | 1), defaults);
        return Unit.INSTANCE;
    }

    /**
     * Pill chip: optional leading content or icon, then the text, in a row with 6 dp gaps.
     * Defaults: modifier ModifierCompanion.L, icon and leading null, color the FlowColors text
     * color, minHeight 28.
     */
    public static final void VfChip_jgcpOPg(String text, Modifier modifier, Integer icon, Function2 leading, long color,
            float minHeight, Composer composer, int changed, int defaults) {
        int dirty = changed;
        text.getClass();
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.Y(1513764271);
        if ((defaults & 1) != 0) {
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            dirty = (composerImpl.f(text) ? 4 : 2) | changed;
        }
        int modifierDefault = defaults & 2;
        Modifier chipModifier;
        if (modifierDefault != 0) {
            dirty |= 0x30;
            chipModifier = modifier;
        } else if ((changed & 0x30) == 0) {
            chipModifier = modifier;
            dirty |= composerImpl.f(modifier) ? 32 : 16;
        } else {
            chipModifier = modifier;
        }
        int iconDefault = defaults & 4;
        Integer chipIcon;
        if (iconDefault != 0) {
            dirty |= 0x180;
            chipIcon = icon;
        } else if ((changed & 0x180) == 0) {
            chipIcon = icon;
            dirty |= composerImpl.f(icon) ? 256 : 128;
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
            dirty |= composerImpl.h(leading) ? 2048 : 1024;
        } else {
            chipLeading = leading;
        }
        // A defaulted color is not marked 6. Its value is only resolved further down from
        // FlowColors, so it gets 0x2000, and 0x4000 only when it was passed and the composer check
        // returns true.
        if ((changed & 0x6000) == 0) {
            int colorFlag;
            if ((defaults & 0x10) == 0 && composerImpl.e(color)) {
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
            dirty |= composerImpl.c(minHeight) ? 131072 : 65536;
        }
        // 0x12493 covers bit 0 and the low bit of all six slots (0x2, 0x10, 0x80, 0x400, 0x2000,
        // 0x10000). It must equal 0x12492 = 74898 for the first branch.
        if ((0x12493 & dirty) == 74898 && composerImpl.C()) {
            composerImpl.Q();
        } else {
            composerImpl.S();
            Modifier emptyModifier = ModifierCompanion.L;
            // On a restart pass (bit 0 set) where the composer check fails, defaults are not
            // resolved again. The values held by the restart closure are used, and only the color
            // slot is cleared if color was defaulted.
            if ((changed & 1) != 0 && !composerImpl.A()) {
                composerImpl.Q();
                if ((defaults & 0x10) != 0) {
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
                    color = FlowColors.Companion.getCurrent().getText_0d7_KjU();
                    // Slot 4 (bits 13–15) is cleared because the color now comes from the theme,
                    // not from the caller.
                    dirty &= ~0xe000;
                }
                if (minHeightDefault != 0) {
                    minHeight = 28.0F;
                }
            }
            composerImpl.q();
            Modifier sizedModifier = androidx.compose.foundation.layout.d.i(chipModifier, minHeight, 0.0F, 2);
            FlowColors.Companion companion = FlowColors.Companion;
            long surface_0d7_KjU = companion.getCurrent().getSurface_0d7_KjU();
            Shape pillShape = ShapeFactory.a;
            // Surface fill and the 1 dp strong-line border share pillShape, so both follow the
            // same outline.
            Modifier paddedModifier = androidx.compose.foundation.layout.a.j(ComposeModifierUtils.o(
                    androidx.compose.foundation.a.b(sizedModifier, surface_0d7_KjU, pillShape), 1.0F,
                    companion.getCurrent().getLineStrong_0d7_KjU(), pillShape), 10.0F, 4.0F);
            VerticalAlignment centerVertically = AlignmentConstants.W;
            RowMeasurePolicy rowPolicy = RowMeasure.a(new SpacerSpec(6.0F, true, VerticalArrangement.V),
                    centerVertically, composerImpl, 54);
            int compositeKeyHash = composerImpl.P;
            ComposeDensity localMap = composerImpl.m();
            Modifier materialized = ComposeModifierHelper.F(composerImpl, paddedModifier);
            ComposeNodeCompanion.h.getClass();
            ComposeApplier constructor = ComposeNodeFlags.b;
            composerImpl.a0();
            if (composerImpl.O) {
                composerImpl.l(constructor);
            } else {
                composerImpl.i0();
            }
            ComposerSetter.c(composerImpl, ComposeNodeFlags.f, rowPolicy);
            ComposerSetter.c(composerImpl, ComposeNodeFlags.e, localMap);
            VerticalArrangement setCompositeKeyHash = ComposeNodeFlags.g;
            if (composerImpl.O || !Intrinsics.d(composerImpl.L(), compositeKeyHash)) {
                ComposeRuntimeHelper.q(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash);
            }
            ComposerSetter.c(composerImpl, ComposeNodeFlags.d, materialized);
            // Leading content takes precedence over the icon. When both are null, only the text is
            // drawn.
            if (chipLeading != null) {
                composerImpl.W(-1194901072);
                HashCombineKt.k(dirty >> 9 & 0xe, chipLeading, composerImpl, false);
            } else if (chipIcon != null) {
                composerImpl.W(-1194899796);
                // dirty >> 6 & 0xe moves the icon slot (0x380) to slot 0. dirty >> 3 & 0x1c00
                // moves the color slot (0xe000) to slot 3 of the icon call.
                IconComposable.b(ComposableLambdas.E(chipIcon, composerImpl, dirty >> 6 & 0xe), null,
                        androidx.compose.foundation.layout.d.o(emptyModifier, 14.0F), color, composerImpl,
                        dirty >> 3 & 0x1c00 | 0x1b0);
                composerImpl.p(false);
            } else {
                composerImpl.W(1612888219);
                composerImpl.p(false);
            }
            // The text keeps slot 0 (0xe). The color slot 0xe000 shifted right by 6 lands at
            // 0x380, slot 2.
            TextComposable.b(text, null, color, 0L, null, 0L, null, null, 0L, 0, false, 0, 0,
                    FlowType.INSTANCE.getChip(), composerImpl, dirty & 0xe | dirty >> 6 & 0x380, 0, 65530);
            composerImpl.p(true);
        }
        Integer finalIcon = chipIcon;
        long finalColor = color;
        RecomposeScope recomposeScope = composerImpl.u();
        if (recomposeScope != null) {
            Modifier finalModifier = chipModifier;
            Function2 finalLeading = chipLeading;
            float finalMinHeight = minHeight;
            // The closure carries the resolved icon, leading, color and minHeight together with
            // the original changed and defaults.
            recomposeScope.d = (scopeComposer, scopeChanged) -> restartVfChip(text, finalModifier, finalIcon,
                    finalLeading, finalColor, finalMinHeight, changed, defaults, (Composer) scopeComposer,
                    (Integer) scopeChanged);
        }
    }

    private static final Unit VfChip_jgcpOPg$lambda$27(String text, Modifier modifier, Integer icon, Function2 leading,
            long color, float minHeight, int changed, int defaults, Composer composer, int ignored) {
        VfChip_jgcpOPg(text, modifier, icon, leading, color, minHeight, composer, ChangedFlags.J(changed | 1),
                defaults);
        return Unit.INSTANCE;
    }

    /**
     * Secondary text in the lede style and subtle color. textAlign defaults to 5, start-aligned.
     */
    public static final void VfDescription_5stqomU(String description, int textAlign, Composer composer, int changed,
            int defaults) {
        description.getClass();
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.Y(1238764371);
        int dirty;
        if ((defaults & 1) != 0) {
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            dirty = changed | (composerImpl.f(description) ? 4 : 2);
        } else {
            dirty = changed;
        }
        // A defaulted textAlign is marked 16 rather than 0x30, because its value is only set in
        // the body.
        if ((changed & 0x30) == 0) {
            int alignFlag;
            if ((defaults & 2) == 0 && composerImpl.d(textAlign)) {
                alignFlag = 32;
            } else {
                alignFlag = 16;
            }
            dirty |= alignFlag;
        }
        if ((dirty & 0x13) == 18 && composerImpl.C()) {
            composerImpl.Q();
        } else {
            composerImpl.S();
            // Restart pass: textAlign comes from the closure; slot 1 is only cleared when it was
            // defaulted.
            if ((changed & 1) != 0 && !composerImpl.A()) {
                composerImpl.Q();
                if ((defaults & 2) != 0) {
                    dirty &= ~0x70;
                }
            } else if ((defaults & 2) != 0) {
                dirty &= ~0x70;
                textAlign = 5;
            }
            composerImpl.q();
            TextStyle lede = FlowType.INSTANCE.getLede();
            // dirty << 24 & 0x70000000 moves the textAlign slot (0x70) to slot 9. The description
            // stays in slot 0.
            TextComposable.b(description, null, FlowColors.Companion.getCurrent().getTextSubtle_0d7_KjU(), 0L, null,
                    0L, null, new TextAlign(textAlign), 0L, 0, false, 0, 0, lede, composerImpl,
                    dirty & 0xe | dirty << 24 & 0x70000000, 0, 65018);
        }
        RecomposeScope recomposeScope = composerImpl.u();
        if (recomposeScope != null) {
            // The updater holds the resolved textAlign, so a defaulted value stays 5 on restart.
            recomposeScope.d = new DescriptionUpdater(textAlign, changed, description, defaults, 2);
        }
    }

    private static final Unit VfDescription_5stqomU$lambda$12(String description, int textAlign, int changed,
            int defaults, Composer composer, int ignored) {
        VfDescription_5stqomU(description, textAlign, composer, ChangedFlags.J(changed | 1), defaults);
        return Unit.INSTANCE;
    }

    private static final Unit VfDescription_5stqomU$lambda$13(AnnotatedString description, int textAlign, int changed,
            int defaults, Composer composer, int ignored) {
        VfDescription_5stqomU(description, textAlign, composer, ChangedFlags.J(changed | 1), defaults);
        return Unit.INSTANCE;
    }

    /**
     * Footer column: optional footerTop first, then one VfButton per action in list order, then
     * PoweredByView. An empty action list still shows footerTop and PoweredByView.
     */
    public static final void VfFooter(List<VfAction> actions, Function3 footerTop, Composer composer, int changed,
            int defaults) {
        actions.getClass();
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.Y(1759923661);
        int dirty;
        if ((defaults & 1) != 0) {
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            dirty = changed | (composerImpl.h(actions) ? 4 : 2);
        } else {
            dirty = changed;
        }
        int footerTopDefault = defaults & 2;
        if (footerTopDefault != 0) {
            dirty |= 0x30;
        } else if ((changed & 0x30) == 0) {
            dirty |= composerImpl.h(footerTop) ? 32 : 16;
        }
        Function3 top;
        if ((dirty & 0x13) == 18 && composerImpl.C()) {
            composerImpl.Q();
            top = footerTop;
        } else {
            if (footerTopDefault != 0) {
                top = null;
            } else {
                top = footerTop;
            }
            // Full width with FlowDimens side padding on both sides, 12 above and 20 below.
            // Children are centered with 10 dp gaps.
            Modifier fillWidth = androidx.compose.foundation.layout.d.e(ModifierCompanion.L, 1.0F);
            FlowDimens dimens = FlowDimens.INSTANCE;
            Modifier paddedModifier = androidx.compose.foundation.layout.a.l(fillWidth, dimens.getSidePadding_D9Ej5fM(),
                    12.0F, dimens.getSidePadding_D9Ej5fM(), 20.0F);
            Alignment centerHorizontally = AlignmentConstants.Z;
            ColumnMeasurePolicy columnPolicy = ColumnMeasure.a(new SpacerSpec(10.0F, true, VerticalArrangement.V),
                    centerHorizontally, composerImpl, 54);
            int compositeKeyHash = composerImpl.P;
            ComposeDensity localMap = composerImpl.m();
            Modifier materialized = ComposeModifierHelper.F(composerImpl, paddedModifier);
            ComposeNodeCompanion.h.getClass();
            ComposeApplier constructor = ComposeNodeFlags.b;
            composerImpl.a0();
            if (composerImpl.O) {
                composerImpl.l(constructor);
            } else {
                composerImpl.i0();
            }
            ComposerSetter.c(composerImpl, ComposeNodeFlags.f, columnPolicy);
            ComposerSetter.c(composerImpl, ComposeNodeFlags.e, localMap);
            VerticalArrangement setCompositeKeyHash = ComposeNodeFlags.g;
            if (composerImpl.O || !Intrinsics.d(composerImpl.L(), compositeKeyHash)) {
                ComposeRuntimeHelper.q(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash);
            }
            ComposerSetter.c(composerImpl, ComposeNodeFlags.d, materialized);
            composerImpl.W(-1766832446);
            if (top != null) {
                // footerTop keeps its own slot 1 bits from dirty. Slot 0, the ColumnScope
                // receiver, is marked 6.
                Integer topChanged = dirty & 0x70 | 6;
                top.invoke(ColumnScopeInstance.a, composerImpl, topChanged);
            }
            composerImpl.p(false);
            composerImpl.W(-1766831506);
            Iterator<VfAction> iterator = actions.iterator();
            while (iterator.hasNext()) {
                // Each button gets changed 0 and defaults 2, so its modifier falls back to
                // ModifierCompanion.L.
                VfButton(iterator.next(), null, composerImpl, 0, 2);
            }
            composerImpl.p(false);
            PoweredByViewKt.PoweredByView_ww6aTOc(null, null, null, 0L, composerImpl, 0, 15);
            composerImpl.p(true);
        }
        RecomposeScope recomposeScope = composerImpl.u();
        if (recomposeScope != null) {
            // ScopeUpdater keeps the resolved top, which is null when footerTop was defaulted.
            recomposeScope.d = new ScopeUpdater(changed, defaults, 11, actions, top);
        }
    }

    private static final Unit VfFooter$lambda$4(List list, Function3 footerTop, int changed, int defaults,
            Composer composer, int ignored) {
        VfFooter(list, footerTop, composer, ChangedFlags.J(changed | 1), defaults);
        return Unit.INSTANCE;
    }

    /**
     * Title plus optional description in a full-width column with 8 dp gaps. When LocalVfCentered
     * is true, children use AlignmentConstants.Z and text align 3. Otherwise they use
     * AlignmentConstants.Y and 5.
     */
    public static final void VfHead(String title, String description, boolean smallTitle,
            AnnotatedString richDescription, boolean compact, Composer composer, int changed, int defaults) {
        title.getClass();
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.Y(1158438915);
        int dirty;
        if ((defaults & 1) != 0) {
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            dirty = (composerImpl.f(title) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        int descriptionDefault = defaults & 2;
        String headDescription;
        if (descriptionDefault != 0) {
            dirty |= 0x30;
            headDescription = description;
        } else if ((changed & 0x30) == 0) {
            headDescription = description;
            dirty |= composerImpl.f(description) ? 32 : 16;
        } else {
            headDescription = description;
        }
        int smallTitleDefault = defaults & 4;
        if (smallTitleDefault != 0) {
            dirty |= 0x180;
        } else if ((changed & 0x180) == 0) {
            dirty |= composerImpl.g(smallTitle) ? 256 : 128;
        }
        int richDescriptionDefault = defaults & 8;
        AnnotatedString headRichDescription;
        if (richDescriptionDefault != 0) {
            dirty |= 0xc00;
            headRichDescription = richDescription;
        } else if ((changed & 0xc00) == 0) {
            headRichDescription = richDescription;
            dirty |= composerImpl.f(richDescription) ? 2048 : 1024;
        } else {
            headRichDescription = richDescription;
        }
        int compactDefault = defaults & 0x10;
        if (compactDefault != 0) {
            dirty |= 0x6000;
        } else if ((changed & 0x6000) == 0) {
            dirty |= composerImpl.g(compact) ? 16384 : 8192;
        }
        // 0x2493 tests bit 0 and the low bit of slots 0–4 (0x2, 0x10, 0x80, 0x400, 0x2000). The
        // expected value 9362 is 0x2492.
        if ((dirty & 0x2493) == 9362 && composerImpl.C()) {
            composerImpl.Q();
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
            // Read from the composition, so the same VfHead aligns differently inside and outside
            // a centered VfScreen.
            boolean centered = (Boolean) composerImpl.k(LocalVfCentered);
            // 3 = centered text, 5 = start-aligned text
            int textAlign;
            if (centered) {
                textAlign = 3;
            } else {
                textAlign = 5;
            }
            ModifierCompanion emptyModifier = ModifierCompanion.L;
            Modifier fillWidth = androidx.compose.foundation.layout.d.e(emptyModifier, 1.0F);
            ColumnMeasurePolicy columnPolicy = ColumnMeasure.a(new SpacerSpec(8.0F, true, VerticalArrangement.V),
                    centered ? AlignmentConstants.Z : AlignmentConstants.Y, composerImpl, 6);
            int compositeKeyHash = composerImpl.P;
            ComposeDensity localMap = composerImpl.m();
            Modifier materialized = ComposeModifierHelper.F(composerImpl, fillWidth);
            ComposeNodeCompanion.h.getClass();
            ComposeApplier constructor = ComposeNodeFlags.b;
            composerImpl.a0();
            if (composerImpl.O) {
                composerImpl.l(constructor);
            } else {
                composerImpl.i0();
            }
            ComposerSetter.c(composerImpl, ComposeNodeFlags.f, columnPolicy);
            ComposerSetter.c(composerImpl, ComposeNodeFlags.e, localMap);
            VerticalArrangement setCompositeKeyHash = ComposeNodeFlags.g;
            if (composerImpl.O || !Intrinsics.d(composerImpl.L(), compositeKeyHash)) {
                ComposeRuntimeHelper.q(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash);
            }
            ComposerSetter.c(composerImpl, ComposeNodeFlags.d, materialized);
            FlowType type = FlowType.INSTANCE;
            TextStyle baseStyle = smallTitle ? type.getTitleSmall() : type.getTitle();
            // compact keeps the base style that smallTitle selected and only uses an adjusted copy
            // of it.
            TextStyle titleStyle = compact
                    ? TextStyle.a(baseStyle, 0L, 0L, null, null, null, 0L, 0L, null, 131587, 14680063)
                    : baseStyle;
            long heading_0d7_KjU = FlowColors.Companion.getCurrent().getHeading_0d7_KjU();
            composerImpl.W(1523024904);
            // The semantics lambda is created only when the slot holds ComposerCompanion.a and is
            // then stored. Later passes reuse the same instance for the title modifier.
            Object remembered = composerImpl.L();
            if (remembered == ComposerCompanion.a) {
                remembered = new SemanticsDelegate(7);
                composerImpl.f0(remembered);
            }
            Function1 headingSemantics = (Function1) remembered;
            composerImpl.p(false);
            TextComposable.b(title, ClickableSemantics.b(emptyModifier, false, headingSemantics), heading_0d7_KjU, 0L,
                    null, 0L, null, new TextAlign(textAlign), 0L, 0, false, 0, 0, titleStyle, composerImpl,
                    dirty & 0xe, 0, 65016);
            // A rich description takes precedence over the plain one. With both null, only the
            // title is shown.
            if (headRichDescription != null) {
                composerImpl.W(1523027424);
                // dirty >> 9 & 0xe moves slot 3 (richDescription, 0x1c00) to slot 0. The plain
                // branch below shifts slot 1 (0x70) by 3 instead.
                VfDescription_5stqomU(headRichDescription, textAlign, composerImpl, dirty >> 9 & 0xe, 0);
                composerImpl.p(false);
            } else if (headDescription != null) {
                composerImpl.W(1523029756);
                VfDescription_5stqomU(headDescription, textAlign, composerImpl, dirty >> 3 & 0xe, 0);
                composerImpl.p(false);
            } else {
                composerImpl.W(-30676185);
                composerImpl.p(false);
            }
            composerImpl.p(true);
        }
        RecomposeScope recomposeScope = composerImpl.u();
        if (recomposeScope != null) {
            // HeadUpdater gets the resolved description, flags and rich text, so defaults are kept
            // on restart.
            recomposeScope.d = new HeadUpdater(title, headDescription, smallTitle, headRichDescription, compact,
                    changed, defaults);
        }
    }

    /**
     * Semantics block for the title; also reachable through applyHeadingSemantics.
     */
    private static final Unit VfHead$lambda$10$lambda$9$lambda$8(SemanticsPropertyReceiver semantics) {
        semantics.getClass();
        SemanticsNodes.e(semantics);
        return Unit.INSTANCE;
    }

    private static final Unit VfHead$lambda$11(String title, String description, boolean smallTitle,
            AnnotatedString richDescription, boolean compact, int changed, int defaults, Composer composer,
            int ignored) {
        VfHead(title, description, smallTitle, richDescription, compact, composer, ChangedFlags.J(changed | 1),
                defaults);
        return Unit.INSTANCE;
    }

    /**
     * Caption in the label style and subtle color, shown uppercased.
     */
    public static final void VfLabel(String text, Modifier modifier, Composer composer, int changed, int defaults) {
        text.getClass();
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.Y(1729233658);
        int dirty;
        if ((defaults & 1) != 0) {
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            dirty = changed | (composerImpl.f(text) ? 4 : 2);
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
            dirty |= composerImpl.f(modifier) ? 32 : 16;
        } else {
            labelModifier = modifier;
        }
        if ((dirty & 0x13) == 18 && composerImpl.C()) {
            composerImpl.Q();
        } else {
            if (modifierDefault != 0) {
                labelModifier = ModifierCompanion.L;
            }
            // Case mapping uses the SDK locale, not the device default. Locale rules such as the
            // Turkish dotted and dotless i follow the SDK language.
            String upperCase = text.toUpperCase(DiditSdk.INSTANCE.getSdkLocale$sdk_core_release());
            upperCase.getClass();
            TextStyle label = FlowType.INSTANCE.getLabel();
            // Only the modifier slot (0x70) is forwarded. The text slot is not, because the string
            // passed on is derived from text.
            TextComposable.b(upperCase, labelModifier, FlowColors.Companion.getCurrent().getTextSubtle_0d7_KjU(), 0L,
                    null, 0L, null, null, 0L, 0, false, 0, 0, label, composerImpl, dirty & 0x70, 0, 65528);
        }
        RecomposeScope recomposeScope = composerImpl.u();
        if (recomposeScope != null) {
            recomposeScope.d = new LabelUpdater(text, labelModifier, changed, defaults, 4);
        }
    }

    private static final Unit VfLabel$lambda$16(String text, Modifier modifier, int changed, int defaults,
            Composer composer, int ignored) {
        VfLabel(text, modifier, composer, ChangedFlags.J(changed | 1), defaults);
        return Unit.INSTANCE;
    }

    /**
     * Collects rows through VfListScope and draws them in one column. When plain is false, the
     * column is clipped to a 16 dp rounded card with a surface fill and a 1 dp line border. When
     * plain is true, it only fills the width.
     */
    public static final void VfList(Modifier modifier, boolean plain, Function1 content, Composer composer, int changed,
            int defaults) {
        content.getClass();
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.Y(-1622310162);
        int modifierDefault = defaults & 1;
        int dirty;
        if (modifierDefault != 0) {
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            dirty = (composerImpl.f(modifier) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        int plainDefault = defaults & 2;
        if (plainDefault != 0) {
            dirty |= 0x30;
        } else if ((changed & 0x30) == 0) {
            dirty |= composerImpl.g(plain) ? 32 : 16;
        }
        if ((defaults & 4) != 0) {
            dirty |= 0x180;
        } else if ((changed & 0x180) == 0) {
            dirty |= composerImpl.h(content) ? 256 : 128;
        }
        if ((dirty & 0x93) == 146 && composerImpl.C()) {
            composerImpl.Q();
        } else {
            if (modifierDefault != 0) {
                modifier = ModifierCompanion.L;
            }
            if (plainDefault != 0) {
                plain = false;
            }
            VfListScope listScope = new VfListScope();
            // content runs right away to gather the rows. The row lambdas themselves are called
            // later, inside the provider below.
            content.invoke(listScope);
            List rows = listScope.getRows$sdk_core_release();
            Shape cardShape = ShapeFactory.b(16.0F);
            Modifier listModifier;
            if (plain) {
                listModifier = androidx.compose.foundation.layout.d.e(modifier, 1.0F);
            } else {
                Modifier clipped = PaddingHelper.j(androidx.compose.foundation.layout.d.e(modifier, 1.0F), cardShape);
                FlowColors.Companion companion = FlowColors.Companion;
                listModifier = ComposeModifierUtils.o(androidx.compose.foundation.a.b(clipped,
                        companion.getCurrent().getSurface_0d7_KjU(), Intrinsics.d_2), 1.0F,
                        companion.getCurrent().getLine_0d7_KjU(), cardShape);
            }
            ColumnMeasurePolicy columnPolicy = ColumnMeasure.a(EnumEntriesFactory.N, AlignmentConstants.Y, composerImpl,
                    0);
            int compositeKeyHash = composerImpl.P;
            ComposeDensity localMap = composerImpl.m();
            Modifier materialized = ComposeModifierHelper.F(composerImpl, listModifier);
            ComposeNodeCompanion.h.getClass();
            ComposeApplier constructor = ComposeNodeFlags.b;
            composerImpl.a0();
            if (composerImpl.O) {
                composerImpl.l(constructor);
            } else {
                composerImpl.i0();
            }
            ComposerSetter.c(composerImpl, ComposeNodeFlags.f, columnPolicy);
            ComposerSetter.c(composerImpl, ComposeNodeFlags.e, localMap);
            VerticalArrangement setCompositeKeyHash = ComposeNodeFlags.g;
            if (composerImpl.O || !Intrinsics.d(composerImpl.L(), compositeKeyHash)) {
                ComposeRuntimeHelper.q(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash);
            }
            ComposerSetter.c(composerImpl, ComposeNodeFlags.d, materialized);
            boolean listPlain = plain;
            // Rows see LocalVfPlainList equal to plain, which switches VfRow between its plain and
            // card sizes.
            InterpolationUtils.c(LocalVfPlainList.a(plain), ComposableLambdas.H(-1861440648, new Function2() {
                public final void invoke(Composer rowsComposer, int rowsChanged) {
                    if ((rowsChanged & 3) == 2) {
                        ComposerImpl skipComposerImpl = (ComposerImpl) rowsComposer;
                        if (skipComposerImpl.C()) {
                            skipComposerImpl.Q();
                            return;
                        }
                    }
                    List<Function2> rowList = rows;
                    boolean noDividers = listPlain;
                    // Three rows get two dividers. A single row, or an empty list, gets none, and
                    // a plain list never gets any.
                    Iterator<Function2> iterator = rowList.iterator();
                    int index = 0;
                    while (iterator.hasNext()) {
                        Object row = iterator.next();
                        int nextIndex = index + 1;
                        // Only reachable if the index wraps past Integer.MAX_VALUE; the loop then
                        // ends with an exception.
                        if (index < 0) {
                            EnumEntriesFactory.k0();
                            throw null;
                        }
                        ((Function2) row).invoke(rowsComposer, 0);
                        ComposerImpl rowsComposerImpl = (ComposerImpl) rowsComposer;
                        rowsComposerImpl.W(1814073651);
                        // Divider between rows, not after the last one
                        if (!noDividers && index < rowList.size() - 1) {
                            BoxKt.a(androidx.compose.foundation.a.b(androidx.compose.foundation.layout.d.g(
                                    androidx.compose.foundation.layout.d.e(ModifierCompanion.L, 1.0F), 1.0F),
                                    FlowColors.Companion.getCurrent().getLine_0d7_KjU(), Intrinsics.d_2),
                                    rowsComposerImpl, 0);
                        }
                        rowsComposerImpl.p(false);
                        index = nextIndex;
                    }
                }

                @Override
                public Object invoke(Object composerArg, Object changedArg) {
                    invoke((Composer) composerArg, ((Number) changedArg).intValue());
                    return Unit.INSTANCE;
                }
            }, composerImpl), composerImpl, 56);
            composerImpl.p(true);
        }
        Modifier finalModifier = modifier;
        RecomposeScope recomposeScope = composerImpl.u();
        if (recomposeScope != null) {
            // ListUpdater keeps the resolved modifier and plain.
            recomposeScope.d = new ListUpdater(finalModifier, plain, content, changed, defaults);
        }
    }

    private static final Unit VfList$lambda$21(Modifier modifier, boolean plain, Function1 content, int changed,
            int defaults, Composer composer, int ignored) {
        VfList(modifier, plain, content, composer, ChangedFlags.J(changed | 1), defaults);
        return Unit.INSTANCE;
    }

    /**
     * Wrapper over FlowMark. size defaults to the FlowDimens mark size and iconSize to 30.
     */
    public static final void VfMark_UuyPYSY(int icon, FlowMarkTone tone, float size, float iconSize, Composer composer,
            int changed, int defaults) {
        tone.getClass();
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.Y(1783445619);
        int dirty;
        if ((defaults & 1) != 0) {
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            dirty = (composerImpl.d(icon) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((defaults & 2) != 0) {
            dirty |= 0x30;
        } else if ((changed & 0x30) == 0) {
            dirty |= composerImpl.f(tone) ? 32 : 16;
        }
        int sizeDefault = defaults & 4;
        if (sizeDefault != 0) {
            dirty |= 0x180;
        } else if ((changed & 0x180) == 0) {
            dirty |= composerImpl.c(size) ? 256 : 128;
        }
        int iconSizeDefault = defaults & 8;
        if (iconSizeDefault != 0) {
            dirty |= 0xc00;
        } else if ((changed & 0xc00) == 0) {
            dirty |= composerImpl.c(iconSize) ? 2048 : 1024;
        }
        if ((dirty & 0x493) == 1170 && composerImpl.C()) {
            composerImpl.Q();
        } else {
            size = sizeDefault != 0 ? FlowDimens.INSTANCE.getMark_D9Ej5fM() : size;
            iconSize = iconSizeDefault != 0 ? 30.0F : iconSize;
            int shiftedRight = dirty >> 3;
            int shiftedLeft = dirty << 3;
            // FlowMark takes (tone, icon, iconSize, size), so slots are swapped. Icon slot 0 << 3
            // goes to 0x70 and tone slot 1 >> 3 goes to 0xe. iconSize slot 3 (0x1c00) >> 3 goes to
            // 0x380 and size slot 2 (0x380) << 3 goes to 0x1c00.
            FlowShellKt.FlowMark_UuyPYSY(tone, icon, iconSize, size, composerImpl,
                    shiftedRight & 0x380 | (shiftedRight & 0xe | shiftedLeft & 0x70) | shiftedLeft & 0x1c00, 0);
        }
        RecomposeScope recomposeScope = composerImpl.u();
        if (recomposeScope != null) {
            recomposeScope.d = new FlowMarkUpdater(icon, tone, size, iconSize, changed, defaults);
        }
    }

    private static final Unit VfMark_UuyPYSY$lambda$32(int icon, FlowMarkTone tone, float size, float iconSize,
            int changed, int defaults, Composer composer, int ignored) {
        VfMark_UuyPYSY(icon, tone, size, iconSize, composer, ChangedFlags.J(changed | 1), defaults);
        return Unit.INSTANCE;
    }

    /**
     * Note box on FlowNote: the text in the small style, then optional extra content, stacked 4 dp
     * apart. icon defaults to didit_ic_flow_info; tone and content default to null.
     */
    public static final void VfNote(AnnotatedString text, Modifier modifier, int icon, FlowMarkTone tone,
            Function3 content, Composer composer, int changed, int defaults) {
        text.getClass();
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.Y(-1869846922);
        int dirty;
        if ((defaults & 1) != 0) {
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            dirty = (composerImpl.f(text) ? 4 : 2) | changed;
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
            dirty |= composerImpl.f(modifier) ? 32 : 16;
        } else {
            noteModifier = modifier;
        }
        // Like other theme-resolved defaults, a defaulted icon is marked 128, not 0x180.
        if ((changed & 0x180) == 0) {
            int iconFlag;
            if ((defaults & 4) == 0 && composerImpl.d(icon)) {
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
            dirty |= composerImpl.f(tone) ? 2048 : 1024;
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
            dirty |= composerImpl.h(content) ? 16384 : 8192;
        } else {
            noteContent = content;
        }
        if ((dirty & 0x2493) == 9362 && composerImpl.C()) {
            composerImpl.Q();
        } else {
            composerImpl.S();
            Function3 resolvedContent;
            if ((changed & 1) != 0 && !composerImpl.A()) {
                composerImpl.Q();
                // Restart pass: icon and content come from the closure. Only the icon slot is
                // cleared when icon was defaulted.
                dirty = (defaults & 4) != 0 ? dirty & ~0x380 : dirty;
                resolvedContent = noteContent;
            } else {
                if (modifierDefault != 0) {
                    noteModifier = ModifierCompanion.L;
                }
                if ((defaults & 4) != 0) {
                    icon = R.drawable.didit_ic_flow_info;
                    dirty &= ~0x380;
                }
                // resolvedContent stays null unless content was passed explicitly.
                resolvedContent = null;
                if (toneDefault != 0) {
                    noteTone = null;
                }
                if (contentDefault == 0) {
                    resolvedContent = noteContent;
                }
            }
            composerImpl.q();
            FlowColors.Companion companion;
            long background;
            // With no tone, the plate color is the background. With a tone, the color from
            // paint(tone, colors) is used, falling back to the plate color when paint returns
            // null.
            if (noteTone != null) {
                companion = FlowColors.Companion;
                FieldAnswer paint = FlowShellKt.paint(noteTone, companion.getCurrent());
                if (paint != null) {
                    background = ((ColorValue) paint.L).a;
                } else {
                    companion = FlowColors.Companion;
                    background = companion.getCurrent().getPlate_0d7_KjU();
                }
            } else {
                companion = FlowColors.Companion;
                background = companion.getCurrent().getPlate_0d7_KjU();
            }
            // The plate border is used only with no tone. Any tone, even one where paint returns
            // null, sets the border to ColorValue.g.
            long border = noteTone == null ? companion.getCurrent().getPlateLine_0d7_KjU() : ColorValue.g;
            Function3 noteExtra = resolvedContent;
            FlowShellKt.FlowNote_Y0xEhic(icon, noteModifier, background, border, null,
                    ComposableLambdas.H(-381857784, new Function2() {
                        public final void invoke(Composer bodyComposer, int bodyChanged) {
                            if ((bodyChanged & 3) == 2) {
                                ComposerImpl skipComposerImpl = (ComposerImpl) bodyComposer;
                                if (skipComposerImpl.C()) {
                                    skipComposerImpl.Q();
                                    return;
                                }
                            }
                            SpacerSpec spacing = new SpacerSpec(4.0F, true, VerticalArrangement.V);
                            AnnotatedString noteText = text;
                            Function3 extra = noteExtra;
                            ColumnMeasurePolicy columnPolicy = ColumnMeasure.a(spacing, AlignmentConstants.Y,
                                    bodyComposer, 6);
                            ComposerImpl bodyComposerImpl = (ComposerImpl) bodyComposer;
                            int compositeKeyHash = bodyComposerImpl.P;
                            ComposeDensity localMap = bodyComposerImpl.m();
                            Modifier materialized = ComposeModifierHelper.F(bodyComposer, ModifierCompanion.L);
                            ComposeNodeCompanion.h.getClass();
                            ComposeApplier constructor = ComposeNodeFlags.b;
                            bodyComposerImpl.a0();
                            if (bodyComposerImpl.O) {
                                bodyComposerImpl.l(constructor);
                            } else {
                                bodyComposerImpl.i0();
                            }
                            ComposerSetter.c(bodyComposer, ComposeNodeFlags.f, columnPolicy);
                            ComposerSetter.c(bodyComposer, ComposeNodeFlags.e, localMap);
                            VerticalArrangement setCompositeKeyHash = ComposeNodeFlags.g;
                            if (bodyComposerImpl.O || !Intrinsics.d(bodyComposerImpl.L(), compositeKeyHash)) {
                                ComposeRuntimeHelper.q(compositeKeyHash, bodyComposerImpl, compositeKeyHash,
                                        setCompositeKeyHash);
                            }
                            ComposerSetter.c(bodyComposer, ComposeNodeFlags.d, materialized);
                            TextStyle small = FlowType.INSTANCE.getSmall();
                            TextComposable.c(noteText, null, FlowColors.Companion.getCurrent().getText_0d7_KjU(), 0L,
                                    0L, null, 0L, 0, false, 0, 0, null, null, small, bodyComposer, 0, 131066);
                            bodyComposerImpl.W(-93547976);
                            if (extra != null) {
                                Integer extraChanged = 6;
                                extra.invoke(ColumnScopeInstance.a, bodyComposer, extraChanged);
                            }
                            bodyComposerImpl.p(false);
                            bodyComposerImpl.p(true);
                        }

                        @Override
                        public Object invoke(Object composerArg, Object changedArg) {
                            invoke((Composer) composerArg, ((Number) changedArg).intValue());
                            return Unit.INSTANCE;
                        }
                    }, composerImpl), composerImpl, dirty >> 6 & 0xe | 0x30000 | dirty & 0x70, 16);
            // The restart closure keeps the resolved content, null when it was defaulted.
            noteContent = resolvedContent;
        }
        RecomposeScope recomposeScope = composerImpl.u();
        if (recomposeScope != null) {
            recomposeScope.d = new NoteUpdater(text, noteModifier, icon, noteTone, noteContent, changed, defaults, 2);
        }
    }

    private static final Unit VfNote$lambda$28(String text, Modifier modifier, int icon, FlowMarkTone tone,
            Function3 content, int changed, int defaults, Composer composer, int ignored) {
        VfNote(text, modifier, icon, tone, content, composer, ChangedFlags.J(changed | 1), defaults);
        return Unit.INSTANCE;
    }

    private static final Unit VfNote$lambda$29(AnnotatedString text, Modifier modifier, int icon, FlowMarkTone tone,
            Function3 content, int changed, int defaults, Composer composer, int ignored) {
        VfNote(text, modifier, icon, tone, content, composer, ChangedFlags.J(changed | 1), defaults);
        return Unit.INSTANCE;
    }

    /**
     * The number as decimal text, centered in a 24 dp box with a 1 dp strong-line border in
     * ShapeFactory.a, the chip's shape. Nothing clamps it, so negative values show their minus
     * sign.
     */
    public static final void VfNumber(int number, Composer composer, int changed) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.Y(-461924756);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composerImpl.d(number) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        // With one parameter, the test is bit 0 clear and bit 1 set (dirty & 3 == 2).
        if ((dirty & 3) == 2 && composerImpl.C()) {
            composerImpl.Q();
        } else {
            Modifier sizedModifier = androidx.compose.foundation.layout.d.o(ModifierCompanion.L, 24.0F);
            FlowColors.Companion companion = FlowColors.Companion;
            Modifier borderedModifier = ComposeModifierUtils.o(sizedModifier, 1.0F,
                    companion.getCurrent().getLineStrong_0d7_KjU(), ShapeFactory.a);
            MeasurePolicy boxPolicy = BoxKt.d(AlignmentConstants.Q, false);
            int compositeKeyHash = composerImpl.P;
            ComposeDensity localMap = composerImpl.m();
            Modifier materialized = ComposeModifierHelper.F(composerImpl, borderedModifier);
            ComposeNodeCompanion.h.getClass();
            ComposeApplier constructor = ComposeNodeFlags.b;
            composerImpl.a0();
            if (composerImpl.O) {
                composerImpl.l(constructor);
            } else {
                composerImpl.i0();
            }
            ComposerSetter.c(composerImpl, ComposeNodeFlags.f, boxPolicy);
            ComposerSetter.c(composerImpl, ComposeNodeFlags.e, localMap);
            VerticalArrangement setCompositeKeyHash = ComposeNodeFlags.g;
            if (composerImpl.O || !Intrinsics.d(composerImpl.L(), compositeKeyHash)) {
                ComposeRuntimeHelper.q(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash);
            }
            ComposerSetter.c(composerImpl, ComposeNodeFlags.d, materialized);
            String label = String.valueOf(number);
            TextStyle numberStyle = FlowType.INSTANCE.getNumber();
            TextComposable.b(label, null, companion.getCurrent().getTextSubtle_0d7_KjU(), 0L, null, 0L, null, null, 0L,
                    0, false, 0, 0, numberStyle, composerImpl, 0, 0, 65530);
            composerImpl.p(true);
        }
        RecomposeScope recomposeScope = composerImpl.u();
        if (recomposeScope != null) {
            recomposeScope.d = new ComposeLambdaAdapter(number, changed, 6);
        }
    }

    private static final Unit VfNumber$lambda$31(int number, int changed, Composer composer, int ignored) {
        VfNumber(number, composer, ChangedFlags.J(changed | 1));
        return Unit.INSTANCE;
    }

    /**
     * List row: leading content or an icon tile, a text column with title and optional subtitle,
     * then optional trailing content. Defaults: subtitle, icon, leading, trailing, titleTrailing
     * and onClick null; highlighted false; enabled true; titleColor heading; subtitleColor text
     * subtle; subtitleStyle FlowType rowText.
     */
    public static final void VfRow_R3CKDEk(String title, String subtitle, Modifier modifier, Integer icon,
            Function2 leading, Function3 trailing, boolean highlighted, boolean enabled, Function2 titleTrailing,
            long titleColor, long subtitleColor, TextStyle subtitleStyle, Callback2 onClick, Composer composer,
            int changed, int changed1, int defaults) {
        int dirty = changed;
        int dirty1 = changed1;
        VerticalArrangement spacingAlignment = VerticalArrangement.V;
        title.getClass();
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.Y(-221965140);
        if ((defaults & 1) != 0) {
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            dirty = (composerImpl.f(title) ? 4 : 2) | changed;
        }
        int subtitleDefault = defaults & 2;
        String rowSubtitle;
        if (subtitleDefault != 0) {
            dirty |= 0x30;
            rowSubtitle = subtitle;
        } else if ((changed & 0x30) == 0) {
            rowSubtitle = subtitle;
            dirty |= composerImpl.f(subtitle) ? 32 : 16;
        } else {
            rowSubtitle = subtitle;
        }
        int modifierDefault = defaults & 4;
        if (modifierDefault != 0) {
            dirty |= 0x180;
        } else if ((changed & 0x180) == 0) {
            dirty |= composerImpl.f(modifier) ? 256 : 128;
        }
        int iconDefault = defaults & 8;
        Integer rowIcon;
        if (iconDefault != 0) {
            dirty |= 0xc00;
            rowIcon = icon;
        } else if ((changed & 0xc00) == 0) {
            rowIcon = icon;
            dirty |= composerImpl.f(icon) ? 2048 : 1024;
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
            dirty |= composerImpl.h(leading) ? 16384 : 8192;
        } else {
            rowLeading = leading;
        }
        int trailingDefault = defaults & 0x20;
        Function3 rowTrailing;
        if (trailingDefault != 0) {
            dirty |= 0x30000;
            rowTrailing = trailing;
        } else {
            rowTrailing = trailing;
            if ((changed & 0x30000) == 0) {
                dirty |= composerImpl.h(trailing) ? 131072 : 65536;
            }
        }
        int highlightedDefault = defaults & 0x40;
        if (highlightedDefault != 0) {
            dirty |= 0x180000;
        } else if ((changed & 0x180000) == 0) {
            dirty |= composerImpl.g(highlighted) ? 1048576 : 524288;
        }
        int enabledDefault = defaults & 0x80;
        if (enabledDefault != 0) {
            dirty |= 0xc00000;
        } else if ((changed & 0xc00000) == 0) {
            dirty |= composerImpl.g(enabled) ? 8388608 : 4194304;
        }
        int titleTrailingDefault = defaults & 0x100;
        if (titleTrailingDefault != 0) {
            dirty |= 0x6000000;
        } else if ((changed & 0x6000000) == 0) {
            dirty |= composerImpl.h(titleTrailing) ? 67108864 : 33554432;
        }
        // Thirteen parameters do not fit in one int. Slots 0–9 (title to titleColor) live in
        // changed. Slots 10–12 (subtitleColor, subtitleStyle, onClick) start again at bit 1 of
        // changed1.
        if ((changed & 0x30000000) == 0) {
            int titleColorFlag;
            if ((defaults & 0x200) == 0 && composerImpl.e(titleColor)) {
                titleColorFlag = 536870912;
            } else {
                titleColorFlag = 268435456;
            }
            dirty |= titleColorFlag;
        }
        if ((changed1 & 6) == 0) {
            dirty1 = ((defaults & 0x400) == 0 && composerImpl.e(subtitleColor) ? 4 : 2) | changed1;
        }
        if ((changed1 & 0x30) == 0) {
            dirty1 |= (defaults & 0x800) == 0 && composerImpl.f(subtitleStyle) ? 32 : 16;
        }
        int onClickDefault = defaults & 0x1000;
        Callback2 rowOnClick;
        if (onClickDefault != 0) {
            dirty1 |= 0x180;
            rowOnClick = onClick;
        } else if ((changed1 & 0x180) == 0) {
            rowOnClick = onClick;
            dirty1 |= composerImpl.h(onClick) ? 256 : 128;
        } else {
            rowOnClick = onClick;
        }
        Modifier rowModifier;
        Function2 rowTitleTrailing;
        TextStyle rowSubtitleStyle;
        // Both masks must match: the low bit of every slot in dirty and of the three in dirty1
        // must be set, with bit 0 of dirty clear.
        if ((dirty & 0x12492493) == 306783378 && (dirty1 & 0x93) == 146 && composerImpl.C()) {
            composerImpl.Q();
            rowModifier = modifier;
            rowTitleTrailing = titleTrailing;
            rowSubtitleStyle = subtitleStyle;
        } else {
            composerImpl.S();
            Modifier baseModifier = ModifierCompanion.L;
            if ((changed & 1) != 0 && !composerImpl.A()) {
                composerImpl.Q();
                // 0x8fffffff clears bits 28–30, slot 9 (titleColor).
                dirty = (defaults & 0x200) != 0 ? dirty & 0x8fffffff : dirty;
                if ((defaults & 0x400) != 0) {
                    dirty1 &= ~0xe;
                }
                rowTitleTrailing = titleTrailing;
                rowSubtitleStyle = subtitleStyle;
                rowIcon = icon;
                // ~0x70 clears slot 1 of dirty1, subtitleStyle.
                dirty1 = (defaults & 0x800) != 0 ? dirty1 & ~0x70 : dirty1;
                rowModifier = modifier;
            } else {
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
            composerImpl.q();
            // Read from LocalVfPlainList, so the same row changes size inside a plain VfList.
            boolean plainList = (Boolean) composerImpl.k(LocalVfPlainList);
            Modifier fillWidth = androidx.compose.foundation.layout.d.e(rowModifier, 1.0F);
            Modifier highlightModifier;
            if (highlighted) {
                highlightModifier = androidx.compose.foundation.a.b(baseModifier,
                        FlowColors.Companion.getCurrent().getSurface2_0d7_KjU(), Intrinsics.d_2);
            } else {
                highlightModifier = baseModifier;
            }
            Modifier rowBase = fillWidth.k(highlightModifier);
            Modifier emptyModifier;
            // Only rows with onClick become clickable, with Role(0) and the enabled flag. Without
            // onClick, enabled only changes the title opacity.
            if (rowOnClick != null) {
                Role buttonRole = new Role(0);
                emptyModifier = baseModifier;
                baseModifier = androidx.compose.foundation.a.f(emptyModifier, enabled, null, buttonRole, rowOnClick, 2);
            } else {
                emptyModifier = baseModifier;
            }
            boolean rowEnabled = enabled;
            // Rows inside a plain list are shorter and get no horizontal padding
            Modifier paddedModifier = androidx.compose.foundation.layout.a.j(androidx.compose.foundation.layout.d.i(
                    rowBase.k(baseModifier), plainList ? 56.0F : 64.0F, 0.0F, 2), !plainList ? 16.0F : 0.0F,
                    plainList ? 10.0F : 12.0F);
            VerticalAlignment centerVertically = AlignmentConstants.W;
            RowMeasurePolicy rowPolicy = RowMeasure.a(new SpacerSpec(14.0F, true, spacingAlignment), centerVertically,
                    composerImpl, 54);
            int rowKeyHash = composerImpl.P;
            ComposeDensity rowLocalMap = composerImpl.m();
            Modifier rowMaterialized = ComposeModifierHelper.F(composerImpl, paddedModifier);
            ComposeNodeCompanion.h.getClass();
            ComposeApplier constructor = ComposeNodeFlags.b;
            composerImpl.a0();
            if (composerImpl.O) {
                composerImpl.l(constructor);
            } else {
                composerImpl.i0();
            }
            VerticalArrangement setMeasurePolicy = ComposeNodeFlags.f;
            ComposerSetter.c(composerImpl, setMeasurePolicy, rowPolicy);
            VerticalArrangement setLocalMap = ComposeNodeFlags.e;
            ComposerSetter.c(composerImpl, setLocalMap, rowLocalMap);
            VerticalArrangement setCompositeKeyHash = ComposeNodeFlags.g;
            if (composerImpl.O || !Intrinsics.d(composerImpl.L(), rowKeyHash)) {
                ComposeRuntimeHelper.q(rowKeyHash, composerImpl, rowKeyHash, setCompositeKeyHash);
            }
            VerticalArrangement setModifier = ComposeNodeFlags.d;
            ComposerSetter.c(composerImpl, setModifier, rowMaterialized);
            // Leading content takes precedence over the icon. The icon is drawn as a VfTile with
            // defaults 14 (0b1110): size, tint and background all defaulted.
            if (rowLeading != null) {
                composerImpl.W(1304285670);
                HashCombineKt.k(dirty >> 12 & 0xe, rowLeading, composerImpl, false);
            } else if (rowIcon != null) {
                composerImpl.W(1304286889);
                // dirty >> 9 & 0xe moves the icon slot 3 (0x1c00) to the tile's slot 0.
                VfTile_eaDK9VM(rowIcon, null, 0L, 0L, composerImpl, dirty >> 9 & 0xe, 14);
                composerImpl.p(false);
            } else {
                composerImpl.W(1778209349);
                composerImpl.p(false);
            }
            RowScopeInstance rowScope = RowScopeInstance.a;
            Modifier weighted = rowScope.b(emptyModifier, true);
            ColumnMeasurePolicy textColumnPolicy = ColumnMeasure.a(new SpacerSpec(2.0F, true, spacingAlignment),
                    AlignmentConstants.Y, composerImpl, 6);
            int textKeyHash = composerImpl.P;
            ComposeDensity textLocalMap = composerImpl.m();
            Modifier textMaterialized = ComposeModifierHelper.F(composerImpl, weighted);
            composerImpl.a0();
            if (composerImpl.O) {
                composerImpl.l(constructor);
            } else {
                composerImpl.i0();
            }
            ComposerSetter.c(composerImpl, setMeasurePolicy, textColumnPolicy);
            ComposerSetter.c(composerImpl, setLocalMap, textLocalMap);
            if (composerImpl.O || !Intrinsics.d(composerImpl.L(), textKeyHash)) {
                ComposeRuntimeHelper.q(textKeyHash, composerImpl, textKeyHash, setCompositeKeyHash);
            }
            ComposerSetter.c(composerImpl, setModifier, textMaterialized);
            long rowTitleColor = titleColor;
            // The title takes its modifier as a parameter, so the same block serves both alone and
            // inside the title row.
            ComposableLambda titleBlock = ComposableLambdas.H(2077806044, new Function3() {
                public final void invoke(Modifier titleModifier, Composer titleComposer, int titleChanged) {
                    titleModifier.getClass();
                    if ((titleChanged & 6) == 0) {
                        titleChanged |= ((ComposerImpl) titleComposer).f(titleModifier) ? 4 : 2;
                    }
                    if ((titleChanged & 0x13) == 18) {
                        ComposerImpl skipComposerImpl = (ComposerImpl) titleComposer;
                        if (skipComposerImpl.C()) {
                            skipComposerImpl.Q();
                            return;
                        }
                    }
                    TextStyle rowTitle = FlowType.INSTANCE.getRowTitle();
                    // Disabled rows show the title at half opacity
                    long color = ColorValue.b(rowTitleColor, rowEnabled ? 1.0F : 0.5F);
                    TextComposable.b(title, titleModifier, color, 0L, null, 0L, null, null, 0L, 0, false, 0, 0,
                            rowTitle, titleComposer, titleChanged << 3 & 0x70, 0, 65528);
                }

                @Override
                public Object invoke(Object modifierArg, Object composerArg, Object changedArg) {
                    invoke((Modifier) modifierArg, (Composer) composerArg, ((Number) changedArg).intValue());
                    return Unit.INSTANCE;
                }
            }, composerImpl);
            // Without titleTrailing, the title is emitted directly. With it, title and
            // titleTrailing share a row 8 dp apart, centered vertically.
            if (rowTitleTrailing == null) {
                composerImpl.W(65348787);
                // 54 is 0x36: slot 0 (the modifier) and slot 1 both marked 6.
                titleBlock.invoke(emptyModifier, composerImpl, Integer.valueOf(54));
                composerImpl.p(false);
            } else {
                composerImpl.W(65411531);
                RowMeasurePolicy titleRowPolicy = RowMeasure.a(new SpacerSpec(8.0F, true, spacingAlignment),
                        centerVertically, composerImpl, 54);
                int titleRowKeyHash = composerImpl.P;
                ComposeDensity titleRowLocalMap = composerImpl.m();
                Modifier titleRowMaterialized = ComposeModifierHelper.F(composerImpl, emptyModifier);
                composerImpl.a0();
                if (composerImpl.O) {
                    composerImpl.l(constructor);
                } else {
                    composerImpl.i0();
                }
                ComposerSetter.c(composerImpl, setMeasurePolicy, titleRowPolicy);
                ComposerSetter.c(composerImpl, setLocalMap, titleRowLocalMap);
                if (composerImpl.O || !Intrinsics.d(composerImpl.L(), titleRowKeyHash)) {
                    ComposeRuntimeHelper.q(titleRowKeyHash, composerImpl, titleRowKeyHash, setCompositeKeyHash);
                }
                ComposerSetter.c(composerImpl, setModifier, titleRowMaterialized);
                titleBlock.invoke(rowScope.b(emptyModifier, false), composerImpl, Integer.valueOf(48));
                // dirty >> 24 & 0xe moves slot 8 (titleTrailing, 0xe000000) to slot 0.
                rowTitleTrailing.invoke(composerImpl, dirty >> 24 & 0xe);
                composerImpl.p(true);
                composerImpl.p(false);
            }
            composerImpl.W(1803233638);
            if (rowSubtitle != null) {
                enabled = rowEnabled;
                // Subtitle slot 1 >> 3 goes to slot 0, and subtitleColor (dirty1 slot 0) << 6 goes
                // to slot 2. subtitleStyle (dirty1 0x70) << 15 lands at 0x380000 in the second
                // mask.
                TextComposable.b(rowSubtitle, null, subtitleColor, 0L, null, 0L, null, null, 0L, 0, false, 0, 0,
                        rowSubtitleStyle, composerImpl, dirty >> 3 & 0xe | dirty1 << 6 & 0x380,
                        dirty1 << 15 & 0x380000, 65530);
            } else {
                enabled = rowEnabled;
            }
            composerImpl.p(false);
            composerImpl.p(true);
            composerImpl.W(1304311689);
            if (rowTrailing != null) {
                // 6 marks the RowScope receiver. dirty >> 12 & 0x70 moves trailing slot 5
                // (0x70000) to slot 1.
                rowTrailing.invoke(rowScope, composerImpl, 6 | dirty >> 12 & 0x70);
            }
            composerImpl.p(false);
            composerImpl.p(true);
        }
        RecomposeScope recomposeScope = composerImpl.u();
        if (recomposeScope != null) {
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
            Callback2 finalOnClick = rowOnClick;
            // The closure carries every resolved value plus the original changed, changed1 and
            // defaults.
            recomposeScope.d = (scopeComposer, scopeChanged) -> restartVfRow(title, finalSubtitle, finalModifier,
                    finalIcon, finalLeading, finalTrailing, finalHighlighted, finalEnabled, finalTitleTrailing,
                    finalTitleColor, finalSubtitleColor, finalSubtitleStyle, finalOnClick, changed, changed1, defaults,
                    (Composer) scopeComposer, (Integer) scopeChanged);
        }
    }

    private static final Unit VfRow_R3CKDEk$lambda$25(String title, String subtitle, Modifier modifier, Integer icon,
            Function2 leading, Function3 trailing, boolean highlighted, boolean enabled, Function2 titleTrailing,
            long titleColor, long subtitleColor, TextStyle subtitleStyle, Callback2 onClick, int changed, int changed1,
            int defaults, Composer composer, int ignored) {
        // Only the first mask gets bit 0; changed1 goes through ChangedFlags.J unchanged.
        VfRow_R3CKDEk(title, subtitle, modifier, icon, leading, trailing, highlighted, enabled, titleTrailing,
                titleColor, subtitleColor, subtitleStyle, onClick, composer, ChangedFlags.J(changed | 1),
                ChangedFlags.J(changed1), defaults);
        return Unit.INSTANCE;
    }

    /**
     * Screen built on FlowScaffold: header, body, and a footer of footerTop plus one button per
     * action. Defaults: centered false, footerTop null, scrollState from ComposableLambdas.J.
     */
    public static final void VfScreen(Function2 header, List<VfAction> actions, Modifier modifier, boolean centered,
            Function3 footerTop, ScaffoldState scrollState, Function3 body, Composer composer, int changed,
            int defaults) {
        header.getClass();
        actions.getClass();
        body.getClass();
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.Y(-1684416160);
        int dirty;
        if ((defaults & 1) != 0) {
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            dirty = (composerImpl.h(header) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((defaults & 2) != 0) {
            dirty |= 0x30;
        } else if ((changed & 0x30) == 0) {
            dirty |= composerImpl.h(actions) ? 32 : 16;
        }
        int modifierDefault = defaults & 4;
        Modifier screenModifier;
        if (modifierDefault != 0) {
            dirty |= 0x180;
            screenModifier = modifier;
        } else if ((changed & 0x180) == 0) {
            screenModifier = modifier;
            dirty |= composerImpl.f(modifier) ? 256 : 128;
        } else {
            screenModifier = modifier;
        }
        int centeredDefault = defaults & 8;
        if (centeredDefault != 0) {
            dirty |= 0xc00;
        } else if ((changed & 0xc00) == 0) {
            dirty |= composerImpl.g(centered) ? 2048 : 1024;
        }
        int footerTopDefault = defaults & 0x10;
        Function3 screenFooterTop;
        if (footerTopDefault != 0) {
            dirty |= 0x6000;
            screenFooterTop = footerTop;
        } else if ((changed & 0x6000) == 0) {
            screenFooterTop = footerTop;
            dirty |= composerImpl.h(footerTop) ? 16384 : 8192;
        } else {
            screenFooterTop = footerTop;
        }
        ScaffoldState screenScrollState;
        // A defaulted scrollState gets 65536, not 0x30000, because its value is only created in
        // the body.
        if ((0x30000 & changed) == 0) {
            int scrollFlag;
            if ((defaults & 0x20) == 0) {
                screenScrollState = scrollState;
                if (composerImpl.f(scrollState)) {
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
            dirty |= composerImpl.h(body) ? 1048576 : 524288;
        }
        if ((0x92493 & dirty) == 599186 && composerImpl.C()) {
            composerImpl.Q();
        } else {
            composerImpl.S();
            // Restart pass: the captured scrollState is reused instead of creating a new one.
            if ((changed & 1) != 0 && !composerImpl.A()) {
                composerImpl.Q();
                if ((defaults & 0x20) != 0) {
                    dirty &= ~0x70000;
                }
            } else {
                if (modifierDefault != 0) {
                    screenModifier = ModifierCompanion.L;
                }
                if (centeredDefault != 0) {
                    centered = false;
                }
                if (footerTopDefault != 0) {
                    screenFooterTop = null;
                }
                if ((defaults & 0x20) != 0) {
                    screenScrollState = ComposableLambdas.J(composerImpl);
                    dirty &= ~0x70000;
                }
            }
            boolean center = centered;
            composerImpl.q();
            Modifier scaffoldModifier = ModifierSetup.c(screenModifier);
            Alignment alignment = center ? AlignmentConstants.Z : AlignmentConstants.Y;
            ComposableLambda content = ComposableLambdas.H(-505560119, new Function3() {
                public final void invoke(ColumnScope scaffoldScope, Composer contentComposer, int contentChanged) {
                    scaffoldScope.getClass();
                    if ((((contentChanged & 6) == 0
                            ? contentChanged | (((ComposerImpl) contentComposer).f(scaffoldScope) ? 4 : 2)
                            : contentChanged) & 0x13) == 18) {
                        ComposerImpl skipComposerImpl = (ComposerImpl) contentComposer;
                        if (skipComposerImpl.C()) {
                            skipComposerImpl.Q();
                            return;
                        }
                    }
                    // The body runs with LocalVfCentered set to centered, so VfHead and VfSmall
                    // inside it follow the screen alignment on their own.
                    InterpolationUtils.c(VfBlocksKt.getLocalVfCentered().a(center),
                            ComposableLambdas.H(637909129, new VfBlocksKt$VfScreen$1$1(body, scaffoldScope),
                                    contentComposer), contentComposer, 56);
                }

                @Override
                public Object invoke(Object scopeArg, Object composerArg, Object changedArg) {
                    invoke((ColumnScope) scopeArg, (Composer) composerArg, ((Number) changedArg).intValue());
                    return Unit.INSTANCE;
                }
            }, composerImpl);
            Function3 footerTopContent = screenFooterTop;
            // Header slot 0 << 3 goes to slot 1, and centered slot 3 (0x1c00) >> 3 goes to slot 2.
            // scrollState slot 5 (0x70000) << 6 goes to slot 7 (0x1c00000). 0x36000000 marks slots
            // 8 and 9, the two lambdas, with 6.
            FlowShellKt.FlowScaffold(scaffoldModifier, header, center, false, alignment, false, null,
                    screenScrollState, content, ComposableLambdas.H(-913583734, new Function3() {
                        public final void invoke(ColumnScope footerScope, Composer footerComposer, int footerChanged) {
                            footerScope.getClass();
                            if ((footerChanged & 6) == 0) {
                                footerChanged |= ((ComposerImpl) footerComposer).f(footerScope) ? 4 : 2;
                            }
                            if ((footerChanged & 0x13) == 18) {
                                ComposerImpl skipComposerImpl = (ComposerImpl) footerComposer;
                                if (skipComposerImpl.C()) {
                                    skipComposerImpl.Q();
                                    return;
                                }
                            }
                            Function3 top = footerTopContent;
                            ComposerImpl footerComposerImpl = (ComposerImpl) footerComposer;
                            footerComposerImpl.W(-499174157);
                            // Unlike VfFooter, this footer does not add PoweredByView itself.
                            if (top != null) {
                                top.invoke(footerScope, footerComposerImpl, footerChanged & 0xe);
                            }
                            footerComposerImpl.p(false);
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
        RecomposeScope recomposeScope = composerImpl.u();
        if (recomposeScope != null) {
            // ErrorScreenUpdater receives the resolved modifier, centered, footerTop and
            // scrollState.
            recomposeScope.d = new ErrorScreenUpdater(header, actions, screenModifier, centered, screenFooterTop,
                    screenScrollState, body, changed, defaults);
        }
    }

    private static final Unit VfScreen$lambda$0(Function2 header, List list, Modifier modifier, boolean centered,
            Function3 footerTop, ScaffoldState scrollState, Function3 body, int changed, int defaults,
            Composer composer, int ignored) {
        VfScreen(header, list, modifier, centered, footerTop, scrollState, body, composer, ChangedFlags.J(changed | 1),
                defaults);
        return Unit.INSTANCE;
    }

    /**
     * Small text, color defaulting to text subtle. When LocalVfCentered is true, the text is
     * centered and its modifier gets an extra 320 bound. Otherwise it is start-aligned on the
     * caller's modifier.
     */
    public static final void VfSmall_FNF3uiM(String text, Modifier modifier, long color, Composer composer, int changed,
            int defaults) {
        text.getClass();
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.Y(-514590512);
        int dirty;
        if ((defaults & 1) != 0) {
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            dirty = (composerImpl.f(text) ? 4 : 2) | changed;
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
            dirty |= composerImpl.f(modifier) ? 32 : 16;
        } else {
            smallModifier = modifier;
        }
        if ((changed & 0x180) == 0) {
            int colorFlag;
            if ((defaults & 4) == 0 && composerImpl.e(color)) {
                colorFlag = 256;
            } else {
                colorFlag = 128;
            }
            dirty |= colorFlag;
        }
        if ((dirty & 0x93) == 146 && composerImpl.C()) {
            composerImpl.Q();
        } else {
            composerImpl.S();
            if ((changed & 1) != 0 && !composerImpl.A()) {
                composerImpl.Q();
                if ((defaults & 4) != 0) {
                    dirty &= ~0x380;
                }
            } else {
                if (modifierDefault != 0) {
                    smallModifier = ModifierCompanion.L;
                }
                if ((defaults & 4) != 0) {
                    color = FlowColors.Companion.getCurrent().getTextSubtle_0d7_KjU();
                    dirty &= ~0x380;
                }
            }
            composerImpl.q();
            boolean centered = (Boolean) composerImpl.k(LocalVfCentered);
            TextStyle small = FlowType.INSTANCE.getSmall();
            int textAlign = centered ? 3 : 5;
            // dirty & 0x38e forwards text slot 0 and color slot 2. It drops the modifier slot,
            // since the centered branch passes a derived modifier.
            TextComposable.b(text, centered ? androidx.compose.foundation.layout.d.u(smallModifier, 320.0F, 1)
                    : smallModifier, color, 0L, null, 0L, null, new TextAlign(textAlign), 0L, 0, false, 0, 0, small,
                    composerImpl, dirty & 0x38e, 0, 65016);
        }
        RecomposeScope recomposeScope = composerImpl.u();
        if (recomposeScope != null) {
            recomposeScope.d = new SmallTextUpdater(text, smallModifier, color, changed, defaults, 3);
        }
    }

    private static final Unit VfSmall_FNF3uiM$lambda$15(String text, Modifier modifier, long color, int changed,
            int defaults, Composer composer, int ignored) {
        VfSmall_FNF3uiM(text, modifier, color, composer, ChangedFlags.J(changed | 1), defaults);
        return Unit.INSTANCE;
    }

    /**
     * Rounded tile with an icon centered in it. Outer size, corner radius and icon size all come
     * from VfTileSize. Defaults: size Small, tint heading, background surface3.
     */
    public static final void VfTile_eaDK9VM(int icon, VfTileSize size, long tint, long background, Composer composer,
            int changed, int defaults) {
        int dirty = changed;
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.Y(-150663244);
        if ((defaults & 1) != 0) {
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            dirty = (composerImpl.d(icon) ? 4 : 2) | changed;
        }
        int sizeDefault = defaults & 2;
        VfTileSize tileSize;
        if (sizeDefault != 0) {
            dirty |= 0x30;
            tileSize = size;
        } else if ((changed & 0x30) == 0) {
            tileSize = size;
            dirty |= composerImpl.f(size) ? 32 : 16;
        } else {
            tileSize = size;
        }
        if ((changed & 0x180) == 0) {
            int tintFlag;
            if ((defaults & 4) == 0 && composerImpl.e(tint)) {
                tintFlag = 256;
            } else {
                tintFlag = 128;
            }
            dirty |= tintFlag;
        }
        if ((changed & 0xc00) == 0) {
            dirty |= (defaults & 8) == 0 && composerImpl.e(background) ? 2048 : 1024;
        }
        if ((dirty & 0x493) == 1170 && composerImpl.C()) {
            composerImpl.Q();
        } else {
            composerImpl.S();
            if ((changed & 1) != 0 && !composerImpl.A()) {
                composerImpl.Q();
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
            composerImpl.q();
            float size_D9Ej5fM = tileSize.getSize_D9Ej5fM();
            ModifierCompanion emptyModifier = ModifierCompanion.L;
            Modifier tileModifier = androidx.compose.foundation.a.b(
                    androidx.compose.foundation.layout.d.o(emptyModifier, size_D9Ej5fM), background,
                    ShapeFactory.b(tileSize.getRadius_D9Ej5fM()));
            MeasurePolicy boxPolicy = BoxKt.d(AlignmentConstants.Q, false);
            int compositeKeyHash = composerImpl.P;
            ComposeDensity localMap = composerImpl.m();
            Modifier materialized = ComposeModifierHelper.F(composerImpl, tileModifier);
            ComposeNodeCompanion.h.getClass();
            ComposeApplier constructor = ComposeNodeFlags.b;
            composerImpl.a0();
            if (composerImpl.O) {
                composerImpl.l(constructor);
            } else {
                composerImpl.i0();
            }
            ComposerSetter.c(composerImpl, ComposeNodeFlags.f, boxPolicy);
            ComposerSetter.c(composerImpl, ComposeNodeFlags.e, localMap);
            VerticalArrangement setCompositeKeyHash = ComposeNodeFlags.g;
            if (composerImpl.O || !Intrinsics.d(composerImpl.L(), compositeKeyHash)) {
                ComposeRuntimeHelper.q(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash);
            }
            ComposerSetter.c(composerImpl, ComposeNodeFlags.d, materialized);
            // dirty << 3 & 0x1c00 moves the tint slot 2 into slot 3 of the icon call.
            IconComposable.b(ComposableLambdas.E(icon, composerImpl, dirty & 0xe), null,
                    androidx.compose.foundation.layout.d.o(emptyModifier, tileSize.getIcon_D9Ej5fM()), tint,
                    composerImpl, dirty << 3 & 0x1c00 | 0x30);
            composerImpl.p(true);
        }
        RecomposeScope recomposeScope = composerImpl.u();
        if (recomposeScope != null) {
            VfTileSize finalSize = tileSize;
            long finalTint = tint;
            long finalBackground = background;
            recomposeScope.d = (scopeComposer, scopeChanged) -> restartVfTile(icon, finalSize, finalTint,
                    finalBackground, changed, defaults, (Composer) scopeComposer, (Integer) scopeChanged);
        }
    }

    private static final Unit VfTile_eaDK9VM$lambda$18(int icon, VfTileSize size, long tint, long background,
            int changed, int defaults, Composer composer, int ignored) {
        VfTile_eaDK9VM(icon, size, tint, background, composer, ChangedFlags.J(changed | 1), defaults);
        return Unit.INSTANCE;
    }

    /**
     * Forwarders to the restart lambdas; each passes changed with bit 0 set back into the
     * composable.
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
            Function3 footerTop, ScaffoldState scrollState, Function3 body, int changed, int defaults,
            Composer composer, int ignored) {
        return VfScreen$lambda$0(header, list, modifier, centered, footerTop, scrollState, body, changed, defaults,
                composer, ignored);
    }

    /**
     * Returns the constant false, not the value currently provided through LocalVfCentered.
     */
    public static boolean isVfCentered() {
        return LocalVfCentered$lambda$1();
    }

    public static Unit restartVfNoteText(String text, Modifier modifier, int icon, FlowMarkTone tone, Function3 content,
            int changed, int defaults, Composer composer, int ignored) {
        return VfNote$lambda$28(text, modifier, icon, tone, content, changed, defaults, composer, ignored);
    }

    public static Unit restartVfRow(String title, String subtitle, Modifier modifier, Integer icon, Function2 leading,
            Function3 trailing, boolean highlighted, boolean enabled, Function2 titleTrailing, long titleColor,
            long subtitleColor, TextStyle subtitleStyle, Callback2 onClick, int changed, int changed1, int defaults,
            Composer composer, int ignored) {
        return VfRow_R3CKDEk$lambda$25(title, subtitle, modifier, icon, leading, trailing, highlighted, enabled,
                titleTrailing, titleColor, subtitleColor, subtitleStyle, onClick, changed, changed1, defaults,
                composer, ignored);
    }

    public static Unit restartVfDescription(String description, int textAlign, int changed, int defaults,
            Composer composer, int ignored) {
        return VfDescription_5stqomU$lambda$12(description, textAlign, changed, defaults, composer, ignored);
    }

    public static final CompositionLocal getLocalVfCentered() {
        return LocalVfCentered;
    }

    /**
     * Returns the constant true, not the value currently provided through LocalVfPlainList.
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

    public static Unit applyHeadingSemantics(SemanticsPropertyReceiver semantics) {
        return VfHead$lambda$10$lambda$9$lambda$8(semantics);
    }

    public static Unit restartVfNumber(int number, int changed, Composer composer, int ignored) {
        return VfNumber$lambda$31(number, changed, composer, ignored);
    }

    /**
     * Display name: the themed app name when it is not blank, otherwise the bundled company
     * string. The lower variant is used when lowercase is true. Defaults bit 0 forces lowercase to
     * false.
     */
    public static final String vfCompany(boolean lowercase, Composer composer, int changed, int defaults) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.W(-1687198136);
        if ((defaults & 1) != 0) {
            lowercase = false;
        }
        String appName = ThemeManager.INSTANCE.getAppName();
        // A blank app name falls back to the bundled company string
        if (appName == null || StringsKt.O0(appName)) {
            appName = null;
        }
        String company = appName == null
                ? StringResources.U(composerImpl,
                        lowercase ? R.string.didit_location_company_lower : R.string.didit_location_company)
                : appName;
        composerImpl.p(false);
        return company;
    }

    /**
     * Empty list gives null and a single item is returned as it is. Two or more are formatted
     * through didit_vf_or with two arguments: a ", "-joined string and a separate item.
     */
    public static final String vfJoinedWithOr(List<String> items, Composer composer, int changed) {
        items.getClass();
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.W(435845393);
        int size = items.size();
        String joined = size != 0
                ? size != 1
                        ? StringResources.T(R.string.didit_vf_or,
                                new Object[]{CollectionOperations.H0(CollectionOperations.z0(1, items), ", ", null,
                                        null, null, 62), CollectionOperations.I0(items)}, composerImpl)
                        : items.get(0)
                : null;
        composerImpl.p(false);
        return joined;
    }

    /**
     * Same as the String overload, but keeps the spans of the AnnotatedString.
     */
    public static final void VfDescription_5stqomU(AnnotatedString description, int textAlign, Composer composer,
            int changed, int defaults) {
        description.getClass();
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.Y(-1777861777);
        int dirty;
        if ((defaults & 1) != 0) {
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            dirty = changed | (composerImpl.f(description) ? 4 : 2);
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            int alignFlag;
            if ((defaults & 2) == 0 && composerImpl.d(textAlign)) {
                alignFlag = 32;
            } else {
                alignFlag = 16;
            }
            dirty |= alignFlag;
        }
        if ((dirty & 0x13) == 18 && composerImpl.C()) {
            composerImpl.Q();
        } else {
            composerImpl.S();
            if ((changed & 1) != 0 && !composerImpl.A()) {
                composerImpl.Q();
                if ((defaults & 2) != 0) {
                    dirty &= ~0x70;
                }
            } else if ((defaults & 2) != 0) {
                dirty &= ~0x70;
                textAlign = 5;
            }
            composerImpl.q();
            TextStyle lede = FlowType.INSTANCE.getLede();
            // Same slot move as the String overload: textAlign slot 1 << 24 lands in slot 9.
            TextComposable.c(description, null, FlowColors.Companion.getCurrent().getTextSubtle_0d7_KjU(), 0L, 0L,
                    new TextAlign(textAlign), 0L, 0, false, 0, 0, null, null, lede, composerImpl,
                    dirty & 0xe | dirty << 24 & 0x70000000, 130554);
        }
        RecomposeScope recomposeScope = composerImpl.u();
        if (recomposeScope != null) {
            recomposeScope.d = new DescriptionUpdater(textAlign, changed, description, defaults, 1);
        }
    }

    /**
     * Wraps text in an AnnotatedString and delegates to the AnnotatedString overload after
     * resolving defaults.
     */
    public static final void VfNote(String text, Modifier modifier, int icon, FlowMarkTone tone, Function3 content,
            Composer composer, int changed, int defaults) {
        text.getClass();
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.Y(-1188551042);
        int dirty;
        if ((defaults & 1) != 0) {
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            dirty = (composerImpl.f(text) ? 4 : 2) | changed;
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
            dirty |= composerImpl.f(modifier) ? 32 : 16;
        } else {
            noteModifier = modifier;
        }
        if ((changed & 0x180) == 0) {
            int iconFlag;
            if ((defaults & 4) == 0 && composerImpl.d(icon)) {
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
            dirty |= composerImpl.f(tone) ? 2048 : 1024;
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
            dirty |= composerImpl.h(content) ? 16384 : 8192;
        } else {
            noteContent = content;
        }
        if ((dirty & 0x2493) == 9362 && composerImpl.C()) {
            composerImpl.Q();
        } else {
            composerImpl.S();
            if ((changed & 1) != 0 && !composerImpl.A()) {
                composerImpl.Q();
                if ((defaults & 4) != 0) {
                    dirty &= ~0x380;
                }
            } else {
                if (modifierDefault != 0) {
                    noteModifier = ModifierCompanion.L;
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
            composerImpl.q();
            // dirty & 0xfff0 forwards slots 1–4 and drops slot 0, because a new AnnotatedString is
            // built on every pass.
            VfNote(new AnnotatedString(text, null, 6), noteModifier, icon, noteTone, noteContent, composerImpl,
                    dirty & 0xfff0, 0);
        }
        RecomposeScope recomposeScope = composerImpl.u();
        if (recomposeScope != null) {
            recomposeScope.d = new NoteUpdater(text, noteModifier, icon, noteTone, noteContent, changed, defaults, 3);
        }
    }
}
