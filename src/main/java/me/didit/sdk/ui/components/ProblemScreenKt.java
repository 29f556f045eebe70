/*
 * Builds the shared Compose pieces of the verification flow's problem and step screens.
 * ProblemScreen and StepScreen lay out a FlowScaffold whose footer lists action buttons, and
 * smaller composables draw check rows, tone marks, notes, live status lines, a spinning ring and a
 * tries-left chip. Each public composable opens a restart group and folds its changed and defaults
 * masks into a dirty mask. It skips when every argument is flagged unchanged, and otherwise emits
 * its layout nodes and then registers a lambda that reruns it with bit 0 set. Tone colors come
 * from problemToneColors, and step progress comes through the LocalStepProgress composition local.
 */
package me.didit.sdk.ui.components;

import android.content.Context;

import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import java.util.List;

import kotlin.Unit;

import me.didit.sdk.DiditSdk;
import me.didit.sdk.R;
import me.didit.sdk.ui.theme.DiditDimensions;
import me.didit.sdk.ui.theme.FlowColors;
import me.didit.sdk.ui.theme.FlowType;
import me.didit.sdk.ui.theme.ThemeManager;

import unnamed.Alignments;
import unnamed.Borders;
import unnamed.BoxLayout;
import unnamed.Branches;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import unnamed.ChangedFlags;
import unnamed.ColorValue;
import unnamed.Colors;
import androidx.compose.foundation.layout.ColumnScope;
import unnamed.ColumnLayout;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.runtime.internal.ComposableLambda;
import unnamed.ComposeResources;
import unnamed.ComposeUtils;
import androidx.compose.ui.graphics.Shape;
import unnamed.DrawArea;
import androidx.compose.ui.graphics.drawscope.DrawScope;
import unnamed.Easings;
import unnamed.Equality;
import unnamed.LayoutModifiers;
import unnamed.IconImage;
import unnamed.IndexedDefaultFactory;
import unnamed.InsetPadding;
import unnamed.InspectionMode;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.animation.core.InfiniteRepeatableSpec;
import androidx.compose.animation.core.InfiniteTransition;
import unnamed.NodeConstructor;
import unnamed.NodeKeys;
import unnamed.NodeLambda;
import unnamed.NodeOps;
import unnamed.NodeUpdater;
import unnamed.Offsets;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.runtime.ProvidableCompositionLocal;
import unnamed.ResourceStrings;
import androidx.compose.runtime.ScopeUpdateScope;
import unnamed.RowLayout;
import unnamed.Semantics;
import unnamed.SemanticsProps;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import unnamed.Shapes;
import unnamed.Sizes;
import unnamed.Slots;
import unnamed.SpacedArrangement;
import unnamed.StrokeStyle;
import unnamed.TextChecks;
import unnamed.TextLabel;
import unnamed.Transitions;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.ui.Modifier;
import kotlin.Pair;
import androidx.compose.runtime.State;
import androidx.compose.ui.Alignment;

public final class ProblemScreenKt {
    /**
     * A static composition local carrying the current StepProgress. StepProgressHeader reads it
     * and draws nothing when it yields null; getLocalStepProgress exposes it so a caller can
     * provide a value.
     */
    private static final ProvidableCompositionLocal LocalStepProgress;

    static {
        IndexedDefaultFactory defaultFactory = new IndexedDefaultFactory(5);
        // A static local does not track individual reads, so providing a new value recomposes the
        // whole provided subtree.
        LocalStepProgress = CompositionLocalKt.staticCompositionLocalOf(defaultFactory);
    }

    /**
     * Draws one checklist row: a 22-unit status indicator followed by the label, spaced 12 apart
     * and centered vertically. When neither done nor review is set the indicator is a spinning
     * ring; otherwise it is a tinted circle with an alert or check icon.
     */
    public static final void CheckRow(String text, boolean done, boolean review, Composer composer, int changed,
            int defaults) {
        ComposerImpl impl = (ComposerImpl) composer;
        impl.startRestartGroup(-605643324);
        int dirty;
        // Each parameter owns three bits of the dirty mask: text bits 1–3, done bits 4–6, review
        // bits 7–9. A set defaults bit marks that parameter as fixed (6, 0x30, 0x180). Otherwise,
        // if the caller left its bits zero, the composer is asked and the result is 4/2 for text,
        // 32/16 for done and 256/128 for review, meaning changed or unchanged.
        if ((defaults & 1) != 0) {
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            dirty = (impl.changed(text) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((defaults & 2) != 0) {
            dirty |= 0x30;
        } else if ((changed & 0x30) == 0) {
            dirty |= impl.changed(done) ? 32 : 16;
        }
        int reviewDefault = defaults & 4;
        if (reviewDefault != 0) {
            dirty |= 0x180;
        } else if ((changed & 0x180) == 0) {
            dirty |= impl.changed(review) ? 256 : 128;
        }
        // 0x93 selects the unchanged bits of all three parameters plus bit 0. Example: all
        // unchanged gives 2|16|128 = 146, so the row skips if the composer allows it. If text
        // changed, 4|16|128 = 148, 148 & 0x93 = 144, and the row recomposes. A rerun forces bit 0
        // on, which also prevents the skip.
        if ((dirty & 0x93) == 146 && impl.getSkipping()) {
            impl.skipToGroupEnd();
        } else {
            // The default for review is applied only on the composing path, so the restart lambda
            // still gets the caller's defaults mask and reapplies it on each rerun.
            if (reviewDefault != 0) {
                review = false;
            }
            Alignment.Vertical centerVertically = Alignments.centerVertically;
            MeasurePolicy rowPolicy = RowLayout.measurePolicy(new SpacedArrangement(12.0F, true, NodeLambda.spacingAlignment),
                    centerVertically, impl, 54);
            int keyHash = impl.getCompoundKeyHash();
            CompositionLocalMap localMap = impl.getCurrentCompositionLocalMap();
            Modifier modifier = Modifier.Companion;
            Modifier rowModifier = ComposeUtils.materialize(impl, modifier);
            NodeConstructor factory = NodeOps.factory;
            // The row node is created on insert and reused afterwards. Its measure policy, locals,
            // key hash and modifier are pushed in that order before any child is emitted.
            impl.startReusableNode();
            if (impl.getInserting()) {
                impl.createNode(factory);
            } else {
                impl.useNode();
            }
            NodeLambda setMeasurePolicy = NodeOps.setMeasurePolicy;
            NodeUpdater.set(impl, setMeasurePolicy, rowPolicy);
            NodeLambda setLocalMap = NodeOps.setLocalMap;
            NodeUpdater.set(impl, setLocalMap, localMap);
            NodeLambda setKeyHash = NodeOps.setKeyHash;
            if (impl.getInserting() || !Equality.areEqual(impl.rememberedValue(), keyHash)) {
                NodeKeys.applyKeyHash(keyHash, impl, keyHash, setKeyHash);
            }
            NodeLambda setModifier = NodeOps.setModifier;
            NodeUpdater.set(impl, setModifier, rowModifier);
            // The two branches use different replace-group keys, so switching between ring and
            // mark replaces the subtree instead of reusing mismatched slots.
            if (!done && !review) {
                impl.startReplaceGroup(-1303546235);
                RunningRing_i1RSzL4(22.0F, 2.0F, impl, 54);
                impl.endReplaceGroup();
            } else {
                impl.startReplaceGroup(-1303977011);
                // Review takes precedence over done: with both true, the row shows the review tone
                // and the alert icon.
                Pair colors = problemToneColors(review ? ProblemTone.REVIEW : ProblemTone.SUCCESS,
                        ThemeManager.INSTANCE.isDark());
                long background = ((ColorValue) colors.getFirst()).value;
                long tint = ((ColorValue) colors.getSecond()).value;
                Modifier markModifier = LayoutModifiers.background(
                        LayoutModifiers.size(modifier, 22.0F), background, Shapes.circle);
                MeasurePolicy boxPolicy = BoxLayout.measurePolicy(Alignments.center, false);
                int markKeyHash = impl.getCompoundKeyHash();
                CompositionLocalMap markLocalMap = impl.getCurrentCompositionLocalMap();
                Modifier boxModifier = ComposeUtils.materialize(impl, markModifier);
                impl.startReusableNode();
                if (impl.getInserting()) {
                    impl.createNode(factory);
                } else {
                    impl.useNode();
                }
                NodeUpdater.set(impl, setMeasurePolicy, boxPolicy);
                NodeUpdater.set(impl, setLocalMap, markLocalMap);
                if (impl.getInserting() || !Equality.areEqual(impl.rememberedValue(), markKeyHash)) {
                    NodeKeys.applyKeyHash(markKeyHash, impl, markKeyHash, setKeyHash);
                }
                NodeUpdater.set(impl, setModifier, boxModifier);
                // The icon is 14 units inside the 22-unit circle and is tinted with the tone's
                // foreground color; its content description is null.
                IconImage.icon(ComposeResources.painter(review ? R.drawable.didit_ic_vf_alert : R.drawable.didit_ic_vf_check,
                        impl, 0), null, LayoutModifiers.size(modifier, 14.0F), tint, impl, 432);
                impl.endNode();
                impl.endReplaceGroup();
            }
            TextStyle check = FlowType.INSTANCE.getCheck();
            FlowColors current = FlowColors.Companion.getCurrent();
            // A label under review uses the subtle text color, and every other state uses the
            // heading color. Only the text's own change bits are forwarded.
            TextLabel.text(text, null, review ? current.getTextSubtle_0d7_KjU() : current.getHeading_0d7_KjU(), 0L, null,
                    0L, null, null, 0L, 0, false, 0, 0, check, impl, dirty & 0xe, 0, 65530);
            // Closes the row node opened at the start of the composing path; the mark box was
            // closed separately inside its branch.
            impl.endNode();
        }
        // endRestartGroup returns null when nothing read during this pass can invalidate it, and
        // in that case no rerun lambda is registered.
        ScopeUpdateScope scope = impl.endRestartGroup();
        if (scope != null) {
            boolean finalReview = review;
            scope.updateScope((nextComposer, flags) -> checkRowRecompose(text, done, finalReview, changed, defaults,
                    (Composer) nextComposer, (Integer) flags));
        }
    }

    /**
     * Reruns CheckRow with bit 0 set in the changed mask, so the skip checks fail and the body is
     * composed again.
     */
    private static final Unit CheckRow$lambda$15(String text, boolean done, boolean review, int changed, int defaults,
            Composer composer, int flags) {
        CheckRow(text, done, review, composer, ChangedFlags.update(changed | 1), defaults);
        return Unit.INSTANCE;
    }

    /**
     * A quiet-style FlowButton with defaults of Modifier.Companion for the modifier, true for
     * enabled and false for loading. It only remaps its flags and forwards the call.
     */
    public static final void GhostButton(String text, Function0 onClick, Modifier modifier, boolean enabled,
            boolean loading, Composer composer, int changed, int defaults) {
        ComposerImpl impl = (ComposerImpl) composer;
        impl.startRestartGroup(1994669148);
        int dirty;
        if ((defaults & 1) != 0) {
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            dirty = (impl.changed(text) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((defaults & 2) != 0) {
            dirty |= 0x30;
        } else if ((changed & 0x30) == 0) {
            // onClick is compared with changedInstance rather than by value, so a new lambda
            // instance counts as a change.
            dirty |= impl.changedInstance(onClick) ? 32 : 16;
        }
        int modifierDefault = defaults & 4;
        Modifier currentModifier;
        if (modifierDefault != 0) {
            dirty |= 0x180;
            currentModifier = modifier;
        } else if ((changed & 0x180) == 0) {
            currentModifier = modifier;
            dirty |= impl.changed(modifier) ? 256 : 128;
        } else {
            currentModifier = modifier;
        }
        int enabledDefault = defaults & 8;
        if (enabledDefault != 0) {
            dirty |= 0xc00;
        } else if ((changed & 0xc00) == 0) {
            dirty |= impl.changed(enabled) ? 2048 : 1024;
        }
        int loadingDefault = defaults & 0x10;
        if (loadingDefault != 0) {
            dirty |= 0x6000;
        } else if ((changed & 0x6000) == 0) {
            dirty |= impl.changed(loading) ? 16384 : 8192;
        }
        // The skip mask covers five parameters: 0x2492 (9362) means text, onClick, modifier,
        // enabled and loading are all flagged unchanged and bit 0 is clear.
        if ((dirty & 0x2493) == 9362 && impl.getSkipping()) {
            impl.skipToGroupEnd();
        } else {
            currentModifier = modifierDefault != 0 ? Modifier.Companion : currentModifier;
            if (enabledDefault != 0) {
                enabled = true;
            }
            if (loadingDefault != 0) {
                loading = false;
            }
            FlowButtonKind kind = FlowButtonKind.QUIET;
            // FlowButton takes kind as its fourth parameter, so GhostButton's enabled and loading
            // flags move up one three-bit slot. enabled goes from 0x1c00 to 0xe000 and loading
            // from 0xe000 to 0x70000, while 0xc00 fills kind's slot.
            int shifted = dirty << 3;
            // The defaults mask 192 sets bits 6 and 7, so FlowButton applies its own defaults for
            // the seventh and eighth arguments (the null icon and the false flag).
            FlowShellKt.FlowButton(text, onClick, currentModifier, kind, enabled, loading, null, false, impl,
                    dirty & 0xe | 0xc00 | dirty & 0x70 | dirty & 0x380 | 0xe000 & shifted | shifted & 0x70000, 192);
        }
        ScopeUpdateScope scope = impl.endRestartGroup();
        if (scope != null) {
            // The restart lambda captures the values after defaults, together with the original
            // defaults mask.
            Modifier finalModifier = currentModifier;
            boolean finalEnabled = enabled;
            boolean finalLoading = loading;
            scope.updateScope((nextComposer, flags) -> ghostButtonRecompose(text, onClick, finalModifier, finalEnabled,
                    finalLoading, changed, defaults, (Composer) nextComposer, (Integer) flags));
        }
    }

    private static final Unit GhostButton$lambda$27(String text, Function0 onClick, Modifier modifier,
            boolean enabled, boolean loading, int changed, int defaults, Composer composer, int flags) {
        GhostButton(text, onClick, modifier, enabled, loading, composer, ChangedFlags.update(changed | 1), defaults);
        return Unit.INSTANCE;
    }

    /**
     * Shows a status line: a 16-unit translucent accent halo around an 8-unit solid accent dot,
     * then the text in the sheet style. The row carries live-region semantics.
     */
    public static final void LiveLine(String line, Composer composer, int changed) {
        ComposerImpl impl = (ComposerImpl) composer;
        impl.startRestartGroup(-2005899394);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = changed | (impl.changed(line) ? 4 : 2);
        } else {
            dirty = changed;
        }
        // With a single parameter, (dirty & 3) == 2 means the line is flagged unchanged and bit 0
        // is clear.
        if ((dirty & 3) == 2 && impl.getSkipping()) {
            impl.skipToGroupEnd();
        } else {
            FlowColors.Companion colors = FlowColors.Companion;
            long accent_0d7_KjU = colors.getCurrent().getAccent_0d7_KjU();
            impl.startReplaceGroup(-1029000078);
            // The semantics lambda is stored once in the slot table, so later recompositions reuse
            // the same instance.
            Object remembered = impl.rememberedValue();
            if (remembered == Slots.empty) {
                remembered = (Function1) receiver -> liveLineSemantics((SemanticsPropertyReceiver) receiver);
                impl.updateRememberedValue(remembered);
            }
            Function1 semanticsBlock = (Function1) remembered;
            impl.endReplaceGroup();
            Modifier modifier = Modifier.Companion;
            // LiveLine passes true as the second semantics argument, while the heading and note
            // semantics in this file pass false.
            Modifier liveModifier = Semantics.semantics(modifier, true, semanticsBlock);
            Alignment.Vertical centerVertically = Alignments.centerVertically;
            MeasurePolicy rowPolicy = RowLayout.measurePolicy(new SpacedArrangement(8.0F, true, NodeLambda.spacingAlignment),
                    centerVertically, impl, 54);
            int keyHash = impl.getCompoundKeyHash();
            CompositionLocalMap localMap = impl.getCurrentCompositionLocalMap();
            Modifier rowModifier = ComposeUtils.materialize(impl, liveModifier);
            NodeConstructor factory = NodeOps.factory;
            impl.startReusableNode();
            if (impl.getInserting()) {
                impl.createNode(factory);
            } else {
                impl.useNode();
            }
            NodeLambda setMeasurePolicy = NodeOps.setMeasurePolicy;
            NodeUpdater.set(impl, setMeasurePolicy, rowPolicy);
            NodeLambda setLocalMap = NodeOps.setLocalMap;
            NodeUpdater.set(impl, setLocalMap, localMap);
            NodeLambda setKeyHash = NodeOps.setKeyHash;
            if (impl.getInserting() || !Equality.areEqual(impl.rememberedValue(), keyHash)) {
                NodeKeys.applyKeyHash(keyHash, impl, keyHash, setKeyHash);
            }
            NodeLambda setModifier = NodeOps.setModifier;
            NodeUpdater.set(impl, setModifier, rowModifier);
            // Faint halo around a solid accent dot.
            Modifier haloSize = LayoutModifiers.size(modifier, 16.0F);
            // The halo uses the accent color at 18% alpha, and the inner dot uses the same accent
            // at full opacity.
            long haloColor = ColorValue.withAlpha(accent_0d7_KjU, 0.18F);
            Shape circle = Shapes.circle;
            Modifier haloModifier = LayoutModifiers.background(haloSize, haloColor, circle);
            MeasurePolicy boxPolicy = BoxLayout.measurePolicy(Alignments.center, false);
            int haloKeyHash = impl.getCompoundKeyHash();
            CompositionLocalMap haloLocalMap = impl.getCurrentCompositionLocalMap();
            Modifier boxModifier = ComposeUtils.materialize(impl, haloModifier);
            impl.startReusableNode();
            if (impl.getInserting()) {
                impl.createNode(factory);
            } else {
                impl.useNode();
            }
            NodeUpdater.set(impl, setMeasurePolicy, boxPolicy);
            NodeUpdater.set(impl, setLocalMap, haloLocalMap);
            if (impl.getInserting() || !Equality.areEqual(impl.rememberedValue(), haloKeyHash)) {
                NodeKeys.applyKeyHash(haloKeyHash, impl, haloKeyHash, setKeyHash);
            }
            NodeUpdater.set(impl, setModifier, boxModifier);
            BoxLayout.box(LayoutModifiers.background(LayoutModifiers.size(modifier, 8.0F),
                    accent_0d7_KjU, circle), impl, 0);
            // Closes the halo box, so the text that follows becomes a sibling in the row rather
            // than a child of the halo.
            impl.endNode();
            TextStyle sheetText = FlowType.INSTANCE.getSheetText();
            TextLabel.text(line, null, colors.getCurrent().getHeading_0d7_KjU(), 0L, null, 0L, null, null, 0L, 0, false,
                    0, 0, sheetText, impl, dirty & 0xe, 0, 65530);
            impl.endNode();
        }
        ScopeUpdateScope scope = impl.endRestartGroup();
        if (scope != null) {
            scope.updateScope((nextComposer, flags) -> liveLineRecompose(line, changed, (Composer) nextComposer,
                    (Integer) flags));
        }
    }

    /**
     * The semantics block LiveLine installs: a live-region setting with mode 0.
     */
    private static final Unit LiveLine$lambda$21$lambda$20(SemanticsPropertyReceiver receiver) {
        SemanticsProps.liveRegion(receiver, 0);
        return Unit.INSTANCE;
    }

    private static final Unit LiveLine$lambda$24(String line, int changed, Composer composer, int flags) {
        LiveLine(line, composer, ChangedFlags.update(changed | 1));
        return Unit.INSTANCE;
    }

    /**
     * The null StepProgress that defaultStepProgress returns.
     */
    private static final StepProgress LocalStepProgress$lambda$0() {
        return null;
    }

    /**
     * Emits one FlowButton per action, in list order, mapping PRIMARY to PRIMARY, SECONDARY to
     * SECONDARY and GHOST to QUIET. An empty list emits no buttons.
     */
    public static final void ProblemActions(List<ProblemAction> actions, Composer composer, int changed) {
        ComposerImpl impl = (ComposerImpl) composer;
        impl.startRestartGroup(-1960393555);
        // The list is compared with changedInstance, so a new list instance with equal contents
        // still counts as changed and recomposes every button.
        if ((((changed & 6) == 0 ? (impl.changedInstance(actions) ? 4 : 2) | changed : changed) & 3) == 2
                && impl.getSkipping()) {
            impl.skipToGroupEnd();
        } else {
            for (ProblemAction action : actions) {
                String text = action.getText();
                Function0 onClick = action.getOnClick();
                ProblemActionStyle style = action.getStyle();
                FlowButtonKind kind;
                switch (style) {
                    case PRIMARY:
                        kind = FlowButtonKind.PRIMARY;
                        break;
                    case SECONDARY:
                        kind = FlowButtonKind.SECONDARY;
                        break;
                    case GHOST:
                        kind = FlowButtonKind.QUIET;
                        break;
                    default:
                        Branches.unreachable();
                        return;
                }
                // Each button gets changed 0, so FlowButton checks every argument itself. The
                // defaults mask 132 sets bits 2 and 7, so FlowButton supplies its own modifier and
                // last flag, while the action's icon is passed through.
                FlowShellKt.FlowButton(text, onClick, null, kind, action.getEnabled(), action.getLoading(),
                        action.getIcon(), false, impl, 0, 132);
            }
        }
        ScopeUpdateScope scope = impl.endRestartGroup();
        if (scope != null) {
            scope.updateScope((nextComposer, flags) -> problemActionsRecompose(actions, changed, (Composer) nextComposer,
                    (Integer) flags));
        }
    }

    private static final Unit ProblemActions$lambda$29(List actions, int changed, Composer composer, int flags) {
        ProblemActions(actions, composer, ChangedFlags.update(changed | 1));
        return Unit.INSTANCE;
    }

    /**
     * Draws a circular mark of the given size (default 56) filled with the tone's background
     * color, with the icon resource tinted in the tone's foreground color and centered inside.
     */
    public static final void ProblemMark_6a0pyJM(int icon, ProblemTone tone, float size, Composer composer,
            int changed, int defaults) {
        int dirty = changed;
        ComposerImpl impl = (ComposerImpl) composer;
        impl.startRestartGroup(152688833);
        if ((defaults & 1) != 0) {
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            dirty = (impl.changed(icon) ? 4 : 2) | changed;
        }
        if ((defaults & 2) != 0) {
            dirty |= 0x30;
        } else if ((changed & 0x30) == 0) {
            dirty |= impl.changed(tone) ? 32 : 16;
        }
        int sizeDefault = defaults & 4;
        if (sizeDefault != 0) {
            dirty |= 0x180;
        } else if ((changed & 0x180) == 0) {
            dirty |= impl.changed(size) ? 256 : 128;
        }
        if ((dirty & 0x93) == 146 && impl.getSkipping()) {
            impl.skipToGroupEnd();
        } else {
            // The size default is applied only when composing. On a skip, the restart lambda keeps
            // the raw argument and the defaults mask, so the default is applied again on the
            // rerun.
            if (sizeDefault != 0) {
                size = 56.0F;
            }
            // The light or dark palette follows ThemeManager.isDark at composition time, not a
            // composition local.
            Pair colors = problemToneColors(tone, ThemeManager.INSTANCE.isDark());
            long background = ((ColorValue) colors.getFirst()).value;
            long tint = ((ColorValue) colors.getSecond()).value;
            Modifier modifier = Modifier.Companion;
            // The size modifier is applied before background, so the circle fill covers exactly
            // size × size.
            Modifier markModifier = LayoutModifiers.background(
                    LayoutModifiers.size(modifier, size), background, Shapes.circle);
            MeasurePolicy boxPolicy = BoxLayout.measurePolicy(Alignments.center, false);
            int keyHash = impl.getCompoundKeyHash();
            CompositionLocalMap localMap = impl.getCurrentCompositionLocalMap();
            Modifier boxModifier = ComposeUtils.materialize(impl, markModifier);
            NodeConstructor factory = NodeOps.factory;
            impl.startReusableNode();
            if (impl.getInserting()) {
                impl.createNode(factory);
            } else {
                impl.useNode();
            }
            NodeUpdater.set(impl, NodeOps.setMeasurePolicy, boxPolicy);
            NodeUpdater.set(impl, NodeOps.setLocalMap, localMap);
            NodeLambda setKeyHash = NodeOps.setKeyHash;
            if (impl.getInserting() || !Equality.areEqual(impl.rememberedValue(), keyHash)) {
                NodeKeys.applyKeyHash(keyHash, impl, keyHash, setKeyHash);
            }
            // For the icon size computed next: size 56 gives 26 × 56 / 56 = 26; size 72 gives 30 ×
            // 72 / 72 = 30; size 112 gives 46.67; size 40 gives 26 × 40 / 56 ≈ 18.57.
            NodeUpdater.set(impl, NodeOps.setModifier, boxModifier);
            // Marks larger than the default use a smaller icon-to-mark ratio.
            IconImage.icon(ComposeResources.painter(icon, impl, dirty & 0xe), null,
                    LayoutModifiers.size(modifier,
                    Float.compare(size, 56.0F) > 0 ? 30.0F * size / 72.0F : 26.0F * size / 56.0F), tint, impl, 48);
            impl.endNode();
        }
        ScopeUpdateScope scope = impl.endRestartGroup();
        if (scope != null) {
            float finalSize = size;
            scope.updateScope((nextComposer, flags) -> problemMarkRecompose(icon, tone, finalSize, changed, defaults,
                    (Composer) nextComposer, (Integer) flags));
        }
    }

    private static final Unit ProblemMark_6a0pyJM$lambda$7(int icon, ProblemTone tone, float size, int changed,
            int defaults, Composer composer, int flags) {
        ProblemMark_6a0pyJM(icon, tone, size, composer, ChangedFlags.update(changed | 1), defaults);
        return Unit.INSTANCE;
    }

    /**
     * A full-screen problem layout. FlowScaffold gets topBar, a body built by ProblemScreenBody
     * (mark, heading, subtext, optional tries chip, note, reference and extra) and a footer that
     * lists the actions. triesLeft, note, reference and extra default to null through bits 0x20,
     * 0x40, 0x80 and 0x100 of defaults.
     */
    public static final void ProblemScreen(String heading, String subtext, List<ProblemAction> actions, Function2 topBar,
            Function2 mark, Integer triesLeft, String note, String reference, Function3 extra, Composer composer,
            int changed, int defaults) {
        int dirty = changed;
        ComposerImpl impl = (ComposerImpl) composer;
        impl.startRestartGroup(-269239491);
        if ((defaults & 1) != 0) {
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            dirty = (impl.changed(heading) ? 4 : 2) | changed;
        }
        if ((defaults & 2) != 0) {
            dirty |= 0x30;
        } else if ((changed & 0x30) == 0) {
            dirty |= impl.changed(subtext) ? 32 : 16;
        }
        if ((defaults & 4) != 0) {
            dirty |= 0x180;
        } else if ((changed & 0x180) == 0) {
            dirty |= impl.changedInstance(actions) ? 256 : 128;
        }
        if ((defaults & 8) != 0) {
            dirty |= 0xc00;
        } else if ((changed & 0xc00) == 0) {
            dirty |= impl.changedInstance(topBar) ? 2048 : 1024;
        }
        if ((defaults & 0x10) != 0) {
            dirty |= 0x6000;
        } else if ((changed & 0x6000) == 0) {
            dirty |= impl.changedInstance(mark) ? 16384 : 8192;
        }
        // For triesLeft, note and reference, the argument is copied into a local first, because on
        // the composing path the default may replace it with null.
        int triesDefault = defaults & 0x20;
        Integer currentTries;
        if (triesDefault != 0) {
            dirty |= 0x30000;
            currentTries = triesLeft;
        } else if ((0x30000 & changed) == 0) {
            currentTries = triesLeft;
            dirty |= impl.changed(triesLeft) ? 131072 : 65536;
        } else {
            currentTries = triesLeft;
        }
        int noteDefault = defaults & 0x40;
        String currentNote;
        if (noteDefault != 0) {
            dirty |= 0x180000;
            currentNote = note;
        } else if ((0x180000 & changed) == 0) {
            currentNote = note;
            dirty |= impl.changed(note) ? 1048576 : 524288;
        } else {
            currentNote = note;
        }
        int referenceDefault = defaults & 0x80;
        String currentReference;
        if (referenceDefault != 0) {
            dirty |= 0xc00000;
            currentReference = reference;
        } else if ((0xc00000 & changed) == 0) {
            currentReference = reference;
            dirty |= impl.changed(reference) ? 8388608 : 4194304;
        } else {
            currentReference = reference;
        }
        int extraDefault = defaults & 0x100;
        if (extraDefault != 0) {
            dirty |= 0x6000000;
        } else if ((changed & 0x6000000) == 0) {
            dirty |= impl.changedInstance(extra) ? 67108864 : 33554432;
        }
        Function3 currentExtra;
        // Nine parameters each contribute an unchanged bit. 0x2492492 (38347922) means all of them
        // are flagged unchanged and bit 0 is clear, which allows a skip.
        if ((dirty & 0x2492493) == 38347922 && impl.getSkipping()) {
            impl.skipToGroupEnd();
            currentExtra = extra;
        } else {
            // Defaults become null only on the composing path. A skipped pass keeps the raw
            // arguments, which are later handed to the rerun lambda together with the defaults
            // mask.
            if (triesDefault != 0) {
                currentTries = null;
            }
            if (noteDefault != 0) {
                currentNote = null;
            }
            if (referenceDefault != 0) {
                currentReference = null;
            }
            if (extraDefault != 0) {
                currentExtra = null;
            } else {
                currentExtra = extra;
            }
            // The body and footer lambdas are wrapped with fixed keys so their instances survive
            // recomposition. dirty >> 6 & 0x70 moves topBar's flags from bits 10–12 into
            // FlowScaffold's second slot, the constant fills the other slots, and 233 marks the
            // scaffold parameters that take their own defaults.
            FlowShellKt.FlowScaffold(null, topBar, true, false, Alignments.centerHorizontally, false, null, null,
                    ComposeResources.composableLambda(-1932278924, new ProblemScreenBody(mark, currentTries, currentNote,
                            currentReference, currentExtra, heading, subtext), impl),
                    ComposeResources.composableLambda(-1688742061, new Function3() {
                // A footer lambda that skips when its flags equal 16 with bit 0 clear and the
                // composer allows it. Otherwise it emits the action buttons.
                public final void invoke(ColumnScope column, Composer inner, int flags) {
                    if ((flags & 0x11) == 16) {
                        ComposerImpl innerImpl = (ComposerImpl) inner;
                        if (innerImpl.getSkipping()) {
                            innerImpl.skipToGroupEnd();
                            return;
                        }
                    }
                    ProblemScreenKt.ProblemActions(actions, inner, 0);
                }

                @Override
                public Object invoke(Object column, Object inner, Object flags) {
                    invoke((ColumnScope) column, (Composer) inner, ((Number) flags).intValue());
                    return Unit.INSTANCE;
                }
            }, impl), impl, dirty >> 6 & 0x70 | 0x36006180, 233);
        }
        ScopeUpdateScope scope = impl.endRestartGroup();
        if (scope != null) {
            // Captures the values after defaults; together with the unchanged defaults mask, the
            // rerun reproduces the same nulls.
            Integer finalTries = currentTries;
            String finalNote = currentNote;
            String finalReference = currentReference;
            Function3 finalExtra = currentExtra;
            scope.updateScope((nextComposer, flags) -> problemScreenRecompose(heading, subtext, actions, topBar, mark,
                    finalTries, finalNote, finalReference, finalExtra, changed, defaults, (Composer) nextComposer,
                    (Integer) flags));
        }
    }

    private static final Unit ProblemScreen$lambda$30(String heading, String subtext, List actions, Function2 topBar,
            Function2 mark, Integer triesLeft, String note, String reference, Function3 extra, int changed,
            int defaults, Composer composer, int flags) {
        ProblemScreen(heading, subtext, actions, topBar, mark, triesLeft, note, reference, extra, composer,
                ChangedFlags.update(changed | 1), defaults);
        return Unit.INSTANCE;
    }

    /**
     * Draws a ring of the given size: a full circle in the line color with a 90-degree arc in the
     * heading color, turned by an angle that loops every 1000 ms. In a preview, or when
     * animationsDisabled reports true, the angle stays at 0.
     */
    public static final void RunningRing_i1RSzL4(float size, float stroke, Composer composer, int changed) {
        int dirty = changed;
        ComposerImpl impl = (ComposerImpl) composer;
        impl.startRestartGroup(-1854237960);
        if ((changed & 6) == 0) {
            dirty = (impl.changed(size) ? 4 : 2) | changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= impl.changed(stroke) ? 32 : 16;
        }
        if ((dirty & 0x13) == 18 && impl.getSkipping()) {
            impl.skipToGroupEnd();
        } else {
            // The Android Context is read only so that animationsDisabled can query the system
            // animation setting.
            Context context = (Context) impl.consume(AndroidCompositionLocals_androidKt.getLocalContext());
            // The ring stays still in previews and when system animations are off.
            impl.startReplaceGroup(-1557100662);
            boolean inspecting = (Boolean) impl.consume(InspectionMode.local);
            Object empty = Slots.empty;
            int still;
            if (!inspecting) {
                impl.startReplaceGroup(-1557099701);
                // animationsDisabled is evaluated once per slot and remembered, so a change to the
                // system setting takes effect only after the ring leaves composition and comes
                // back.
                Object remembered = impl.rememberedValue();
                if (remembered == empty) {
                    remembered = StateIllustrationKt.animationsDisabled(context);
                    impl.updateRememberedValue(remembered);
                }
                boolean disabled = (Boolean) remembered;
                impl.endReplaceGroup();
                if (!disabled) {
                    still = 0;
                } else {
                    still = 1;
                }
            } else {
                still = 1;
            }
            impl.endReplaceGroup();
            impl.startReplaceGroup(-1557097576);
            float angle;
            boolean tracked;
            // A still ring skips the transition entirely, and its fixed angle of 0 draws the arc
            // centered straight up.
            if (still != 0) {
                angle = 0.0F;
                tracked = true;
            } else {
                // The infinite transition loops a 1000 ms linear tween forever, with 360 as the
                // animated target. The angle is read here during composition, so each animation
                // frame recomposes the ring.
                InfiniteTransition transition = Transitions.rememberLoop("ring", impl, 0);
                InfiniteRepeatableSpec spec = ComposeUtils.repeatForever(ComposeUtils.tween(1000, 0, Easings.linear, 2), 1, 4);
                tracked = true;
                angle = RunningRing_i1RSzL4$lambda$9(Transitions.animateFloat(transition, 360.0F, spec, "ring_turn", impl,
                        29112, 0));
            }
            impl.endReplaceGroup();
            FlowColors.Companion colors = FlowColors.Companion;
            long line_0d7_KjU = colors.getCurrent().getLine_0d7_KjU();
            long heading_0d7_KjU = colors.getCurrent().getHeading_0d7_KjU();
            Modifier ringModifier = LayoutModifiers.size(Modifier.Companion, size);
            impl.startReplaceGroup(-1557082902);
            // strokeChanged is true only when the stroke's flags say changed (32); tracked is true
            // on both branches.
            boolean strokeChanged = (dirty & 0x70) != 32 ? false : tracked;
            // The draw lambda is rebuilt whenever a color, the stroke or the angle changes. While
            // animating, the angle changes every frame, so a new lambda is stored every frame.
            // Size is not a key because it is applied through the modifier, not the lambda.
            boolean invalid = impl.changed(line_0d7_KjU) | strokeChanged | impl.changed(heading_0d7_KjU)
                    | impl.changed(angle);
            Object drawRemembered = impl.rememberedValue();
            if (invalid || drawRemembered == empty) {
                float currentAngle = angle;
                Function1 draw = canvas -> runningRingDraw(stroke, line_0d7_KjU, heading_0d7_KjU, currentAngle,
                        (DrawScope) canvas);
                impl.updateRememberedValue(draw);
                drawRemembered = draw;
            }
            Function1 onDraw = (Function1) drawRemembered;
            impl.endReplaceGroup();
            // The canvas is sized by ringModifier, and onDraw fills whatever pixel size it
            // receives.
            DrawArea.canvas(ringModifier, onDraw, impl, 0);
        }
        ScopeUpdateScope scope = impl.endRestartGroup();
        if (scope != null) {
            scope.updateScope((nextComposer, flags) -> runningRingRecompose(size, stroke, changed, (Composer) nextComposer,
                    (Integer) flags));
        }
    }

    /**
     * Insets the arcs by half the stroke so the stroke stays inside the canvas. Example: a 22-unit
     * ring at density 2 is 44 px; a 2-unit stroke is 4 px, so the arcs are 40 × 40 px with their
     * top-left corner at (2, 2).
     */
    private static final Unit RunningRing_i1RSzL4$lambda$11$lambda$10(float strokeWidth, long trackColor,
            long arcColor, float angle, DrawScope canvas) {
        float strokePx = DrawArea.toPx(canvas, strokeWidth);
        float half = strokePx / 2.0F;
        long arcSize = ComposeUtils.sizeOf(Sizes.width(DrawArea.size(canvas)) - strokePx, Sizes.height(DrawArea.size(canvas)) - strokePx);
        long topLeft = Offsets.of(half, half);
        // Full track first, then a quarter arc turned by the animated angle.
        DrawArea.drawArc(canvas, trackColor, 0.0F, 360.0F, topLeft, arcSize, new StrokeStyle(strokePx, 0.0F, 0, 0, null, 30));
        // The start is angle − 135, so a 90-degree sweep is centered on angle − 90. At angle 0 it
        // runs from −135 to −45 degrees, which in Compose's clockwise-from-3-o'clock convention is
        // the top quarter.
        DrawArea.drawArc(canvas, arcColor, angle - 90.0F - 45.0F, 90.0F, topLeft, arcSize,
                new StrokeStyle(strokePx, 0.0F, 0, 0, null, 26));
        return Unit.INSTANCE;
    }

    private static final Unit RunningRing_i1RSzL4$lambda$12(float size, float stroke, int changed, Composer composer,
            int flags) {
        RunningRing_i1RSzL4(size, stroke, composer, ChangedFlags.update(changed | 1));
        return Unit.INSTANCE;
    }

    /**
     * Unboxes the animated float state into the current angle.
     */
    private static final float RunningRing_i1RSzL4$lambda$9(State state) {
        return ((Number) state.getValue()).floatValue();
    }

    /**
     * Emits a start-aligned column with 8 units of spacing: the heading in the title style, with
     * heading semantics and full width, then an optional subtitle in the subtle lede style.
     */
    public static final void StepHead(String heading, String subtitle, Composer composer, int changed) {
        ComposerImpl impl = (ComposerImpl) composer;
        impl.startRestartGroup(183185329);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = changed | (impl.changed(heading) ? 4 : 2);
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= impl.changed(subtitle) ? 32 : 16;
        }
        if ((dirty & 0x13) == 18 && impl.getSkipping()) {
            impl.skipToGroupEnd();
        } else {
            MeasurePolicy columnPolicy = ColumnLayout.measurePolicy(
                    new SpacedArrangement(8.0F, true, NodeLambda.spacingAlignment), Alignments.start, impl, 6);
            int keyHash = impl.getCompoundKeyHash();
            CompositionLocalMap localMap = impl.getCurrentCompositionLocalMap();
            Modifier modifier = Modifier.Companion;
            Modifier columnModifier = ComposeUtils.materialize(impl, modifier);
            NodeConstructor factory = NodeOps.factory;
            impl.startReusableNode();
            if (impl.getInserting()) {
                impl.createNode(factory);
            } else {
                impl.useNode();
            }
            NodeUpdater.set(impl, NodeOps.setMeasurePolicy, columnPolicy);
            NodeUpdater.set(impl, NodeOps.setLocalMap, localMap);
            NodeLambda setKeyHash = NodeOps.setKeyHash;
            if (impl.getInserting() || !Equality.areEqual(impl.rememberedValue(), keyHash)) {
                NodeKeys.applyKeyHash(keyHash, impl, keyHash, setKeyHash);
            }
            NodeUpdater.set(impl, NodeOps.setModifier, columnModifier);
            FlowType type = FlowType.INSTANCE;
            TextStyle title = type.getTitle();
            FlowColors.Companion colors = FlowColors.Companion;
            long heading_0d7_KjU = colors.getCurrent().getHeading_0d7_KjU();
            Modifier fullWidth = LayoutModifiers.fillMaxWidth(modifier, 1.0F);
            // The heading-semantics lambda is remembered in its own replace group, so it is
            // allocated only on the first composition.
            impl.startReplaceGroup(1901072612);
            Object remembered = impl.rememberedValue();
            if (remembered == Slots.empty) {
                remembered = (Function1) receiver -> stepHeadSemantics((SemanticsPropertyReceiver) receiver);
                impl.updateRememberedValue(remembered);
            }
            Function1 semanticsBlock = (Function1) remembered;
            impl.endReplaceGroup();
            // Only the heading's own change bits are passed to the text.
            TextLabel.text(heading, Semantics.semantics(fullWidth, false, semanticsBlock), heading_0d7_KjU, 0L, null, 0L,
                    null, null, 0L, 0, false, 0, 0, title, impl, dirty & 0xe, 0, 65528);
            impl.startReplaceGroup(1901073641);
            // A null subtitle emits nothing. The fixed-key replace group keeps the slots stable
            // when the subtitle toggles between null and text.
            if (subtitle != null) {
                TextStyle lede = type.getLede();
                long textSubtle_0d7_KjU = colors.getCurrent().getTextSubtle_0d7_KjU();
                TextLabel.text(subtitle, LayoutModifiers.fillMaxWidth(modifier, 1.0F), textSubtle_0d7_KjU, 0L,
                        null, 0L, null, null, 0L, 0, false, 0, 0, lede, impl, 48, 0, 65528);
            }
            impl.endReplaceGroup();
            impl.endNode();
        }
        ScopeUpdateScope scope = impl.endRestartGroup();
        if (scope != null) {
            scope.updateScope((nextComposer, flags) -> stepHeadRecompose(heading, subtitle, changed,
                    (Composer) nextComposer, (Integer) flags));
        }
    }

    private static final Unit StepHead$lambda$35$lambda$33$lambda$32(SemanticsPropertyReceiver receiver) {
        SemanticsProps.heading(receiver);
        return Unit.INSTANCE;
    }

    private static final Unit StepHead$lambda$36(String heading, String subtitle, int changed, Composer composer,
            int flags) {
        StepHead(heading, subtitle, composer, ChangedFlags.update(changed | 1));
        return Unit.INSTANCE;
    }

    /**
     * A FlowNote with an icon and small text. With a tone, the tone's background color is used for
     * both FlowNote color arguments; without one, the theme's plate and plate-line colors are
     * used. With announce set, the note gets live-region semantics.
     */
    public static final void StepNote(String text, int icon, ProblemTone tone, boolean announce, Composer composer,
            int changed, int defaults) {
        ComposerImpl impl = (ComposerImpl) composer;
        impl.startRestartGroup(1898148932);
        int dirty;
        if ((defaults & 1) != 0) {
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            dirty = (impl.changed(text) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((defaults & 2) != 0) {
            dirty |= 0x30;
        } else if ((changed & 0x30) == 0) {
            dirty |= impl.changed(icon) ? 32 : 16;
        }
        // tone defaults to null and announce to false; both defaults are applied only on the
        // composing path.
        int toneDefault = defaults & 4;
        ProblemTone currentTone;
        if (toneDefault != 0) {
            dirty |= 0x180;
            currentTone = tone;
        } else if ((changed & 0x180) == 0) {
            currentTone = tone;
            dirty |= impl.changed(tone) ? 256 : 128;
        } else {
            currentTone = tone;
        }
        int announceDefault = defaults & 8;
        if (announceDefault != 0) {
            dirty |= 0xc00;
        } else if ((changed & 0xc00) == 0) {
            dirty |= impl.changed(announce) ? 2048 : 1024;
        }
        // The skip mask 0x492 (1170) requires text, icon, tone and announce to be flagged
        // unchanged and bit 0 clear.
        if ((dirty & 0x493) == 1170 && impl.getSkipping()) {
            impl.skipToGroupEnd();
        } else {
            ColorValue toneColor = null;
            if (toneDefault != 0) {
                currentTone = null;
            }
            if (announceDefault != 0) {
                announce = false;
            }
            // Only the first color of the tone pair is taken, so a toned note uses one color for
            // both FlowNote color arguments.
            if (currentTone != null) {
                toneColor = (ColorValue) problemToneColors(currentTone, ThemeManager.INSTANCE.isDark()).getFirst();
                long toneValue = toneColor.value;
            }
            impl.startReplaceGroup(860804795);
            Modifier modifier = Modifier.Companion;
            // The semantics modifier is added only when announce is true. Its remembered lambda
            // lives in a nested group, so toggling announce keeps later slots in place.
            if (announce) {
                impl.startReplaceGroup(860805680);
                Object remembered = impl.rememberedValue();
                if (remembered == Slots.empty) {
                    remembered = (Function1) receiver -> stepNoteSemantics((SemanticsPropertyReceiver) receiver);
                    impl.updateRememberedValue(remembered);
                }
                Function1 semanticsBlock = (Function1) remembered;
                impl.endReplaceGroup();
                modifier = Semantics.semantics(modifier, false, semanticsBlock);
            }
            impl.endReplaceGroup();
            // dirty >> 3 & 0xe moves the icon's flags from bits 4–6 into FlowNote's first slot,
            // and the defaults mask 16 lets FlowNote supply its fifth argument. The content lambda
            // draws the text in the small style and main text color.
            FlowShellKt.FlowNote_Y0xEhic(icon, modifier,
                    toneColor != null ? toneColor.value : FlowColors.Companion.getCurrent().getPlate_0d7_KjU(),
                    toneColor != null ? toneColor.value : FlowColors.Companion.getCurrent().getPlateLine_0d7_KjU(), null,
                    ComposeResources.composableLambda(1284862934, new Function2() {
                // This content lambda captures text directly, so its flags carry no information
                // about the text; it skips only when flags equal 2 and the composer allows it.
                public final void invoke(Composer inner, int flags) {
                    if ((flags & 3) == 2) {
                        ComposerImpl innerImpl = (ComposerImpl) inner;
                        if (innerImpl.getSkipping()) {
                            innerImpl.skipToGroupEnd();
                            return;
                        }
                    }
                    TextStyle small = FlowType.INSTANCE.getSmall();
                    long text_0d7_KjU = FlowColors.Companion.getCurrent().getText_0d7_KjU();
                    TextLabel.text(text, null, text_0d7_KjU, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, small, inner,
                            0, 0, 65530);
                }

                @Override
                public Object invoke(Object inner, Object flags) {
                    invoke((Composer) inner, ((Number) flags).intValue());
                    return Unit.INSTANCE;
                }
            }, impl), impl, dirty >> 3 & 0xe | 0x30000, 16);
        }
        ScopeUpdateScope scope = impl.endRestartGroup();
        if (scope != null) {
            ProblemTone finalTone = currentTone;
            boolean finalAnnounce = announce;
            scope.updateScope((nextComposer, flags) -> stepNoteRecompose(text, icon, finalTone, finalAnnounce, changed,
                    defaults, (Composer) nextComposer, (Integer) flags));
        }
    }

    private static final Unit StepNote$lambda$18$lambda$17(SemanticsPropertyReceiver receiver) {
        SemanticsProps.liveRegion(receiver, 0);
        return Unit.INSTANCE;
    }

    private static final Unit StepNote$lambda$19(String text, int icon, ProblemTone tone, boolean announce, int changed,
            int defaults, Composer composer, int flags) {
        StepNote(text, icon, tone, announce, composer, ChangedFlags.update(changed | 1), defaults);
        return Unit.INSTANCE;
    }

    /**
     * Shows the steps header for the StepProgress supplied through LocalStepProgress, passing
     * onBack (default null) and the progress's onClose. With no provided progress, nothing is
     * emitted.
     */
    public static final void StepProgressHeader(Function0 onBack, Composer composer, int changed, int defaults) {
        ComposerImpl impl = (ComposerImpl) composer;
        impl.startRestartGroup(925446807);
        int backDefault = defaults & 1;
        int dirty;
        if (backDefault != 0) {
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            dirty = (impl.changedInstance(onBack) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((dirty & 3) == 2 && impl.getSkipping()) {
            impl.skipToGroupEnd();
        } else {
            if (backDefault != 0) {
                onBack = null;
            }
            Function0 back = onBack;
            // Reading the static local ties this header to the provider, so a new StepProgress
            // value recomposes it.
            StepProgress progress = (StepProgress) impl.consume(LocalStepProgress);
            if (progress != null) {
                // dirty << 6 & 0x380 moves onBack's flags from bits 1–3 into the third slot, and
                // the defaults mask 16 lets FeatureStepsHeader supply its fifth argument.
                FeatureStepsHeaderKt.FeatureStepsHeader(progress.getCurrent(), progress.getTotal(), back,
                        progress.getOnClose(), null, impl, dirty << 6 & 0x380, 16);
            }
            onBack = back;
        }
        ScopeUpdateScope scope = impl.endRestartGroup();
        if (scope != null) {
            Function0 finalBack = onBack;
            scope.updateScope((nextComposer, flags) -> stepProgressHeaderRecompose(finalBack, changed, defaults,
                    (Composer) nextComposer, (Integer) flags));
        }
    }

    private static final Unit StepProgressHeader$lambda$2(Function0 onBack, int changed, int defaults,
            Composer composer, int flags) {
        StepProgressHeader(onBack, composer, ChangedFlags.update(changed | 1), defaults);
        return Unit.INSTANCE;
    }

    /**
     * A step layout on FlowScaffold with inset padding. It takes topBar, an optional header, the
     * content, and a footer that shows the optional footerTop slot above the action buttons.
     * header and footerTop default to null through bits 4 and 8 of defaults.
     */
    public static final void StepScreen(Function2 topBar, List<ProblemAction> actions, Function3 header,
            Function3 footerTop, Function3 content, Composer composer, int changed, int defaults) {
        ComposerImpl impl = (ComposerImpl) composer;
        impl.startRestartGroup(465664276);
        int dirty;
        if ((defaults & 1) != 0) {
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            dirty = (impl.changedInstance(topBar) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((defaults & 2) != 0) {
            dirty |= 0x30;
        } else if ((changed & 0x30) == 0) {
            dirty |= impl.changedInstance(actions) ? 32 : 16;
        }
        int headerDefault = defaults & 4;
        Function3 currentHeader;
        if (headerDefault != 0) {
            dirty |= 0x180;
            currentHeader = header;
        } else if ((changed & 0x180) == 0) {
            currentHeader = header;
            dirty |= impl.changedInstance(header) ? 256 : 128;
        } else {
            currentHeader = header;
        }
        int footerTopDefault = defaults & 8;
        Function3 currentFooterTop;
        if (footerTopDefault != 0) {
            dirty |= 0xc00;
            currentFooterTop = footerTop;
        } else if ((changed & 0xc00) == 0) {
            currentFooterTop = footerTop;
            dirty |= impl.changedInstance(footerTop) ? 2048 : 1024;
        } else {
            currentFooterTop = footerTop;
        }
        if ((defaults & 0x10) != 0) {
            dirty |= 0x6000;
        } else if ((changed & 0x6000) == 0) {
            dirty |= impl.changedInstance(content) ? 16384 : 8192;
        }
        if ((dirty & 0x2493) == 9362 && impl.getSkipping()) {
            impl.skipToGroupEnd();
        } else {
            if (headerDefault != 0) {
                currentHeader = null;
            }
            if (footerTopDefault != 0) {
                currentFooterTop = null;
            }
            // Inset padding is applied to the scaffold's modifier.
            Modifier paddedModifier = InsetPadding.pad(Modifier.Companion);
            Function3 footerTopSlot = currentFooterTop;
            // The footer lambda captures footerTopSlot and actions, so those two reach the
            // scaffold only through the lambda, not through the flag mask.
            Function3 footer = ComposeResources.composableLambda(323449790, new Function3() {
                public final void invoke(ColumnScope column, Composer inner, int flags) {
                    if ((flags & 6) == 0) {
                        flags |= ((ComposerImpl) inner).changed(column) ? 4 : 2;
                    }
                    if ((flags & 0x13) == 18) {
                        ComposerImpl innerImpl = (ComposerImpl) inner;
                        if (innerImpl.getSkipping()) {
                            innerImpl.skipToGroupEnd();
                            return;
                        }
                    }
                    Function3 slot = footerTopSlot;
                    ComposerImpl innerImpl = (ComposerImpl) inner;
                    innerImpl.startReplaceGroup(1764333199);
                    // When present, the footerTop slot receives the footer column's own change
                    // bits; the fixed-key group keeps the action slots stable when the slot
                    // toggles.
                    if (slot != null) {
                        slot.invoke(column, innerImpl, flags & 0xe);
                        Unit unit = Unit.INSTANCE;
                    }
                    innerImpl.endReplaceGroup();
                    // The buttons always follow the optional slot, so footerTop sits above them in
                    // the footer column.
                    ProblemScreenKt.ProblemActions(actions, innerImpl, 0);
                }

                @Override
                public Object invoke(Object column, Object inner, Object flags) {
                    invoke((ColumnScope) column, (Composer) inner, ((Number) flags).intValue());
                    return Unit.INSTANCE;
                }
            }, impl);
            // Shifting left by 12 moves header's flags from 0x380 to 0x380000 and content's from
            // 0xe000 to 0xe000000, matching their positions in FlowScaffold. topBar's flags move
            // from 0xe to 0x70 by the separate shift of 3.
            int shifted = dirty << 12;
            // The defaults mask 188 lets FlowScaffold supply several of its own parameters; the
            // literal false, null and false values passed in those positions are ignored.
            FlowShellKt.FlowScaffold(paddedModifier, topBar, false, false, null, false, currentHeader, null, content,
                    footer, impl, dirty << 3 & 0x70 | 0x30000000 | 0x380000 & shifted | shifted & 0xe000000, 188);
        }
        ScopeUpdateScope scope = impl.endRestartGroup();
        if (scope != null) {
            Function3 finalHeader = currentHeader;
            Function3 finalFooterTop = currentFooterTop;
            scope.updateScope((nextComposer, flags) -> stepScreenRecompose(topBar, actions, finalHeader, finalFooterTop,
                    content, changed, defaults, (Composer) nextComposer, (Integer) flags));
        }
    }

    private static final Unit StepScreen$lambda$31(Function2 topBar, List actions, Function3 header,
            Function3 footerTop, Function3 content, int changed, int defaults, Composer composer, int flags) {
        StepScreen(topBar, actions, header, footerTop, content, composer, ChangedFlags.update(changed | 1), defaults);
        return Unit.INSTANCE;
    }

    /**
     * A pill-shaped chip: a rotate icon and a pluralized tries-left label in the heading color,
     * with 6 units of spacing, inside a 1-unit line-colored border with full corner radius.
     */
    public static final void TriesLeftChip(int count, Composer composer, int changed) {
        ComposerImpl impl = (ComposerImpl) composer;
        impl.startRestartGroup(1663033208);
        if ((((changed & 6) == 0 ? (impl.changed(count) ? 4 : 2) | changed : changed) & 3) == 2
                && impl.getSkipping()) {
            impl.skipToGroupEnd();
        } else {
            Modifier modifier = Modifier.Companion;
            // The chip's height is set through heightIn with 28, and the horizontal inset is set
            // through padding with 10 after the border.
            Modifier heightModifier = LayoutModifiers.heightIn(modifier, 28.0F, 0.0F, 2);
            FlowColors.Companion colors = FlowColors.Companion;
            Modifier chipModifier = LayoutModifiers.padding(Borders.border(heightModifier, 1.0F,
                    colors.getCurrent().getLine_0d7_KjU(), Shapes.rounded(DiditDimensions.INSTANCE.getRadiusFull_D9Ej5fM())),
                    10.0F, 0.0F, 2);
            Alignment.Vertical centerVertically = Alignments.centerVertically;
            MeasurePolicy rowPolicy = RowLayout.measurePolicy(new SpacedArrangement(6.0F, true, NodeLambda.spacingAlignment),
                    centerVertically, impl, 54);
            int keyHash = impl.getCompoundKeyHash();
            CompositionLocalMap localMap = impl.getCurrentCompositionLocalMap();
            Modifier rowModifier = ComposeUtils.materialize(impl, chipModifier);
            NodeConstructor factory = NodeOps.factory;
            impl.startReusableNode();
            if (impl.getInserting()) {
                impl.createNode(factory);
            } else {
                impl.useNode();
            }
            NodeUpdater.set(impl, NodeOps.setMeasurePolicy, rowPolicy);
            NodeUpdater.set(impl, NodeOps.setLocalMap, localMap);
            NodeLambda setKeyHash = NodeOps.setKeyHash;
            if (impl.getInserting() || !Equality.areEqual(impl.rememberedValue(), keyHash)) {
                NodeKeys.applyKeyHash(keyHash, impl, keyHash, setKeyHash);
            }
            NodeUpdater.set(impl, NodeOps.setModifier, rowModifier);
            Painter rotateIcon = ComposeResources.painter(R.drawable.didit_ic_vf_rotate_cw, impl, 0);
            long heading_0d7_KjU = colors.getCurrent().getHeading_0d7_KjU();
            IconImage.icon(rotateIcon, null, LayoutModifiers.size(modifier, 14.0F), heading_0d7_KjU, impl,
                    432);
            // count is used both to pick the plural form and as the format argument; for example 1
            // selects the locale's singular form and 3 the form for that quantity.
            String label = ResourceStrings.plural(R.plurals.didit_vf_tries_left, count, new Object[]{count}, impl);
            TextStyle rowText = FlowType.INSTANCE.getRowText();
            TextLabel.text(label, null, colors.getCurrent().getHeading_0d7_KjU(), 0L, null, 0L, null, null, 0L, 0, false,
                    0, 0, rowText, impl, 0, 0, 65530);
            impl.endNode();
        }
        ScopeUpdateScope scope = impl.endRestartGroup();
        if (scope != null) {
            scope.updateScope((nextComposer, flags) -> triesLeftChipRecompose(count, changed, (Composer) nextComposer,
                    (Integer) flags));
        }
    }

    private static final Unit TriesLeftChip$lambda$26(int count, int changed, Composer composer, int flags) {
        TriesLeftChip(count, composer, ChangedFlags.update(changed | 1));
        return Unit.INSTANCE;
    }

    /**
     * A static entry point to GhostButton's rerun lambda. The other …Recompose wrappers below do
     * the same for their composables, and each is referenced from the updateScope call of the
     * composable it names.
     */
    public static Unit ghostButtonRecompose(String text, Function0 onClick, Modifier modifier, boolean enabled,
            boolean loading, int changed, int defaults, Composer composer, int flags) {
        return GhostButton$lambda$27(text, onClick, modifier, enabled, loading, changed, defaults, composer, flags);
    }

    public static Unit liveLineSemantics(SemanticsPropertyReceiver receiver) {
        return LiveLine$lambda$21$lambda$20(receiver);
    }

    public static Unit liveLineRecompose(String line, int changed, Composer composer, int flags) {
        return LiveLine$lambda$24(line, changed, composer, flags);
    }

    /**
     * Returns the theme's app name, or null when it is null or blank, so a caller can fall back to
     * generic text.
     */
    public static final String companyName() {
        String appName = ThemeManager.INSTANCE.getAppName();
        if (appName != null && !TextChecks.isBlank(appName)) {
            return appName;
        }
        return null;
    }

    /**
     * A composable that returns a value instead of emitting UI. It opens plain replace groups and
     * never skips, so it is re-evaluated whenever its caller recomposes.
     */
    public static final String contactText(Composer composer, int changed) {
        ComposerImpl impl = (ComposerImpl) composer;
        impl.startReplaceGroup(-1554912113);
        String company = companyName();
        impl.startReplaceGroup(-1618438563);
        String named;
        if (company == null) {
            named = null;
        } else {
            // The company name fills the single format argument of the contact string.
            named = ResourceStrings.format(R.string.didit_signature_contact, new Object[]{company}, impl);
        }
        impl.endReplaceGroup();
        // Without a company name, the generic contact string is used.
        String contact = named == null ? ResourceStrings.get(impl, R.string.didit_signature_contact_generic) : named;
        impl.endReplaceGroup();
        return contact;
    }

    public static Unit stepHeadRecompose(String heading, String subtitle, int changed, Composer composer, int flags) {
        return StepHead$lambda$36(heading, subtitle, changed, composer, flags);
    }

    /**
     * Picks one of two fixed ARGB literals depending on dark and converts it with Colors.fromArgb.
     */
    public static final long dangerTextColor(boolean dark) {
        return Colors.fromArgb(dark ? 4294928737L : 4291045404L);
    }

    public static Unit stepProgressHeaderRecompose(Function0 onBack, int changed, int defaults, Composer composer,
            int flags) {
        return StepProgressHeader$lambda$2(onBack, changed, defaults, composer, flags);
    }

    public static Unit stepScreenRecompose(Function2 topBar, List actions, Function3 header, Function3 footerTop,
            Function3 content, int changed, int defaults, Composer composer, int flags) {
        return StepScreen$lambda$31(topBar, actions, header, footerTop, content, changed, defaults, composer, flags);
    }

    public static Unit checkRowRecompose(String text, boolean done, boolean review, int changed, int defaults,
            Composer composer, int flags) {
        return CheckRow$lambda$15(text, done, review, changed, defaults, composer, flags);
    }

    /**
     * Exposes the composition local so other screens can provide a StepProgress to
     * StepProgressHeader.
     */
    public static final ProvidableCompositionLocal getLocalStepProgress() {
        return LocalStepProgress;
    }

    public static Unit stepNoteRecompose(String text, int icon, ProblemTone tone, boolean announce, int changed,
            int defaults, Composer composer, int flags) {
        return StepNote$lambda$19(text, icon, tone, announce, changed, defaults, composer, flags);
    }

    public static Unit triesLeftChipRecompose(int count, int changed, Composer composer, int flags) {
        return TriesLeftChip$lambda$26(count, changed, composer, flags);
    }

    /**
     * Returns the null StepProgress.
     */
    public static StepProgress defaultStepProgress() {
        return LocalStepProgress$lambda$0();
    }

    public static Unit problemScreenRecompose(String heading, String subtext, List actions, Function2 topBar,
            Function2 mark, Integer triesLeft, String note, String reference, Function3 extra, int changed,
            int defaults, Composer composer, int flags) {
        return ProblemScreen$lambda$30(heading, subtext, actions, topBar, mark, triesLeft, note, reference, extra,
                changed, defaults, composer, flags);
    }

    public static Unit problemMarkRecompose(int icon, ProblemTone tone, float size, int changed, int defaults,
            Composer composer, int flags) {
        return ProblemMark_6a0pyJM$lambda$7(icon, tone, size, changed, defaults, composer, flags);
    }

    public static Unit stepNoteSemantics(SemanticsPropertyReceiver receiver) {
        return StepNote$lambda$18$lambda$17(receiver);
    }

    public static Unit runningRingDraw(float strokeWidth, long trackColor, long arcColor, float angle,
            DrawScope canvas) {
        return RunningRing_i1RSzL4$lambda$11$lambda$10(strokeWidth, trackColor, arcColor, angle, canvas);
    }

    public static Unit runningRingRecompose(float size, float stroke, int changed, Composer composer, int flags) {
        return RunningRing_i1RSzL4$lambda$12(size, stroke, changed, composer, flags);
    }

    public static Unit stepHeadSemantics(SemanticsPropertyReceiver receiver) {
        return StepHead$lambda$35$lambda$33$lambda$32(receiver);
    }

    /**
     * Returns a Pair of background and foreground colors for a tone, read from the dark or light
     * palette chosen by the dark argument rather than from the current palette. Each of the five
     * named tones maps to its own …Bg and foreground colors.
     */
    public static final Pair problemToneColors(ProblemTone tone, boolean dark) {
        FlowColors palette;
        if (dark) {
            palette = FlowColors.Companion.getDark();
        } else {
            palette = FlowColors.Companion.getLight();
        }
        switch (tone) {
            case REVIEW:
                {
                    long reviewBg_0d7_KjU = palette.getReviewBg_0d7_KjU();
                    ColorValue background = new ColorValue(reviewBg_0d7_KjU);
                    long review_0d7_KjU = palette.getReview_0d7_KjU();
                    ColorValue foreground = new ColorValue(review_0d7_KjU);
                    return new Pair(background, foreground);
                }
            case DANGER:
                {
                    long dangerBg_0d7_KjU = palette.getDangerBg_0d7_KjU();
                    ColorValue background = new ColorValue(dangerBg_0d7_KjU);
                    long danger_0d7_KjU = palette.getDanger_0d7_KjU();
                    ColorValue foreground = new ColorValue(danger_0d7_KjU);
                    return new Pair(background, foreground);
                }
            case NEUTRAL:
                {
                    long neutralBg_0d7_KjU = palette.getNeutralBg_0d7_KjU();
                    ColorValue background = new ColorValue(neutralBg_0d7_KjU);
                    long neutral_0d7_KjU = palette.getNeutral_0d7_KjU();
                    ColorValue foreground = new ColorValue(neutral_0d7_KjU);
                    return new Pair(background, foreground);
                }
            case SUCCESS:
                {
                    long successBg_0d7_KjU = palette.getSuccessBg_0d7_KjU();
                    ColorValue background = new ColorValue(successBg_0d7_KjU);
                    long success_0d7_KjU = palette.getSuccess_0d7_KjU();
                    ColorValue foreground = new ColorValue(success_0d7_KjU);
                    return new Pair(background, foreground);
                }
            case INFO:
                {
                    long infoBg_0d7_KjU = palette.getInfoBg_0d7_KjU();
                    ColorValue background = new ColorValue(infoBg_0d7_KjU);
                    long info_0d7_KjU = palette.getInfo_0d7_KjU();
                    ColorValue foreground = new ColorValue(info_0d7_KjU);
                    return new Pair(background, foreground);
                }
            default:
                Branches.unreachable();
                return null;
        }
    }

    public static Unit problemActionsRecompose(List actions, int changed, Composer composer, int flags) {
        return ProblemActions$lambda$29(actions, changed, composer, flags);
    }

    /**
     * Returns the SDK's session id, or null when it is null or blank, so a caller can leave out
     * the reference chip.
     */
    public static final String sessionReference() {
        String sessionId = DiditSdk.INSTANCE.getSessionId();
        if (sessionId != null && !TextChecks.isBlank(sessionId)) {
            return sessionId;
        }
        return null;
    }
}
