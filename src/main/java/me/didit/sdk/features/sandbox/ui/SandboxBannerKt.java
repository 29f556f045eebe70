/*
 * Draws the sandbox-mode pieces of the verification flow with Jetpack Compose: a full-width strip
 * with a flask icon and a bold title followed by note text, a variant of that strip aligned inside
 * a Box, and a rounded notice panel. The public composables read DiditSdk's session step data and
 * emit nothing unless the session is a sandbox one, and the strip also stays hidden when
 * LocalSandboxStripShown is true. SandboxScanningNotice passes the shared singleton lambda into
 * SandboxPanel_DzVHIIc, which builds two nested layout nodes and invokes that lambda inside the
 * inner one. Each composable opens a restart group and registers a restart callback with the
 * composer before returning.
 */
package me.didit.sdk.features.sandbox.ui;

import androidx.compose.foundation.layout.LayoutWeightElement;

import kotlin.Unit;

import me.didit.sdk.DiditSdk;
import me.didit.sdk.R;
import me.didit.sdk.models.session.SessionStepData;
import me.didit.sdk.ui.theme.DiditDimensions;
import me.didit.sdk.ui.theme.FlowType;
import me.didit.sdk.ui.theme.ThemeManager;

import unnamed.AlignmentAdapter;
import unnamed.AlignmentConstants;
import unnamed.BoxScopeRestartLambda;
import unnamed.ChangedFlags;
import unnamed.ColumnMeasure;
import unnamed.CommonUtils;
import unnamed.ComposableLambdas;
import unnamed.ComposeModifierUtils;
import unnamed.ComposeNodeFlags;
import unnamed.ComposeRuntimeHelper;
import unnamed.ComposerCompanion;
import unnamed.DefaultValueLambda;
import unnamed.EnumEntriesFactory;
import unnamed.FontWeightRef;
import unnamed.GraphicsUtils;
import unnamed.IconComposable;
import unnamed.InsetModifiers;
import unnamed.ModifierFlagRestartLambda;
import unnamed.ModifierRestartLambda;
import unnamed.NodeFactory;
import unnamed.NodeSetter;
import unnamed.NodeUpdater;
import unnamed.SemanticsModifiers;
import unnamed.SharedUnaryLambda;
import unnamed.StringResources;
import unnamed.TextComposable;
import unnamed.UnaryFunction;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.TestTagKt;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.text.TextStyle;
import kotlin.jvm.functions.Function3;
import unnamed.LayoutModifiers;
import unnamed.Shapes;
import unnamed.SpacedArrangement;
import unnamed.SpanStyles;
import unnamed.TextAlignment;


public final class SandboxBannerKt {

    /**
     * Attached to the strip's root through testTag, so UI tests can find the banner by this
     * string.
     */
    public static final String SANDBOX_STRIP_TAG = "SANDBOX_STRIP";

    /**
     * Static composition local whose default comes from DefaultValueLambda(6); SandboxBanner
     * consumes it, and a provider higher in the tree that sets true hides every SandboxBanner
     * below it. Because it is static, changing the provided value recomposes the whole provided
     * subtree, not just the readers.
     */
    private static final ProvidableCompositionLocal LocalSandboxStripShown_delegate = CompositionLocalKt.staticCompositionLocalOf(new DefaultValueLambda(6));

    /**
     * i holds the caller's changed flags in three-bit slots, with modifier masked by 6 and z by
     * 48; i2 is the default mask, where bit 1 means modifier was omitted and bit 2 means z was
     * omitted. Setting z to true forces the dark palette whatever the theme says.
     */
    public static final void SandboxBanner(Modifier modifier, boolean z, Composer composer, int i, int i2) {
        long stripInk;
        Modifier then;
        ComposerImpl composerImpl2 = (ComposerImpl) composer;
        composerImpl2.startRestartGroup(-822282083);
        int i3 = i2 & 1;
        int changed;
        Modifier modifier2;
        if (i3 != 0) {
            // An omitted modifier is marked static (6), so its value is never compared.
            changed = i | 6;
            modifier2 = modifier;
        } else if ((i & 6) == 0) {
            modifier2 = modifier;
            // The comparison runs only when the caller left the slot empty; 4 means changed since
            // the last composition and 2 means the same.
            changed = i | (composerImpl2.changed(modifier) ? 4 : 2);
        } else {
            modifier2 = modifier;
            changed = i;
        }
        int i4 = i2 & 2;
        if (i4 != 0) {
            // Same scheme for z: 48 is static, 32 is changed and 16 is the same.
            changed |= 48;
        } else if ((i & 48) == 0) {
            changed |= composerImpl2.changed(z) ? 32 : 16;
        }
        // 19 masks the force bit 1 plus the "same" bit of both slots, and 18 means both parameters
        // are unchanged and nothing is forced. Example: 2|16 = 18 skips, while 4|16 = 20 gives 20
        // & 19 = 16 and recomposes.
        if ((changed & 19) == 18 && composerImpl2.getSkipping()) {
            composerImpl2.skipToGroupEnd();
        }
        else {
            // Defaults are filled in only on the executing branch; the skip branch never uses the
            // arguments.
            if (i3 != 0) modifier2 = Modifier.Companion;
            if (i4 != 0) z = false;
            composerImpl2.startReplaceGroup(2010226645);
            SessionStepData sessionStepData = DiditSdk.INSTANCE.getSessionStepData();
            // Nothing to draw outside sandbox sessions or when a strip is already shown above.
            boolean z2;
            // The short-circuit order means the composition local is consumed only for sandbox
            // sessions.
            if (sessionStepData != null && sessionStepData.isSandbox() && !((Boolean) composerImpl2.consume(getLocalSandboxStripShown())).booleanValue()) {
                z2 = false;
            }
            else {
                z2 = true;
            }
            composerImpl2.endReplaceGroup();
            if (z2) {
                // This exit returns before the shared endRestartGroup at the bottom, so it must
                // close the restart group itself to keep group starts and ends balanced.
                ScopeUpdateScope scopeUpdateScope = composerImpl2.endRestartGroup();
                if (scopeUpdateScope != null) {
                    scopeUpdateScope.updateScope(new ModifierFlagRestartLambda(modifier2, z, i, i2, 2));
                }
                return;
            }
            boolean dark;
            // Example: z false with a light theme gives dark = false, so the strip takes
            // STRIP_LIGHT as its background and STRIP_INK_LIGHT for the icon and text.
            if (z || ThemeManager.INSTANCE.isDark()) {
                dark = true;
            }
            else {
                dark = false;
            }
            if (dark) {
                stripInk = STRIP_INK_DARK;
            }
            else {
                stripInk = STRIP_INK_LIGHT;
            }
            then = LayoutModifiers.fillMaxWidth(modifier2, 1.0f);
            composerImpl2.startReplaceGroup(2010236613);
            // On first composition rememberedValue returns EMPTY, so a SharedUnaryLambda is
            // created and stored in the slot table; later compositions reuse that same instance
            // for the semantics modifier.
            Object ignoreSemantics = composerImpl2.rememberedValue();
            if (ignoreSemantics == ComposerCompanion.EMPTY) {
                ignoreSemantics = new SharedUnaryLambda(23);
                composerImpl2.updateRememberedValue(ignoreSemantics);
            }
            UnaryFunction semanticsBlock = (UnaryFunction) ignoreSemantics;
            composerImpl2.endReplaceGroup();
            // The background is applied before the padding, so in Compose's outer-to-inner
            // modifier order the fill covers the padded area and only the children are inset.
            Modifier modifierB = LayoutModifiers.background(TestTagKt.testTag(SemanticsModifiers.semantics(then, true, semanticsBlock), SANDBOX_STRIP_TAG), dark ? STRIP_DARK : STRIP_LIGHT, CommonUtils.DEFAULT_SHAPE);
            // Pads the children by 16 and 7 inside the coloured background; the trailing 0 leaves
            // no argument defaulted.
            Modifier modifierA = LayoutModifiers.padding(
                    modifierB,
                    16.0f,
                    7.0f, 0
            );
            Alignment.Horizontal alignment = AlignmentConstants.SPACING_ALIGNMENT;
            // Children are spaced 6 apart; flag value 54 (6 | 48) marks both measure-policy
            // arguments as static.
            MeasurePolicy measurePolicyA$default = ColumnMeasure.measurePolicy(
                    new SpacedArrangement(6.0f, true,
                    new AlignmentAdapter(alignment, 0)),
                    AlignmentConstants.STRIP_ROW_ALIGNMENT,
                    composerImpl2,
                    54);
            // From here to endNode is the inlined layout-node pattern: createNode on insert or
            // useNode on reuse, then set the measure policy, the composition locals, the key hash
            // and the modifier.
            int i21 = composerImpl2.getCompoundKeyHash();
            CompositionLocalMap composeDensity = composerImpl2.getCurrentCompositionLocalMap();
            Modifier modifierS = ComposeModifierUtils.materialize(composerImpl2, modifierA);
            ComposeUiNode.Companion.getClass();
            NodeFactory constructor = ComposeNodeFlags.CONSTRUCTOR;
            composerImpl2.startReusableNode();
            if (composerImpl2.getInserting()) {
                composerImpl2.createNode(constructor);
            } else {
                composerImpl2.useNode();
            }
            NodeUpdater.set(composerImpl2, ComposeNodeFlags.SET_MEASURE_POLICY, measurePolicyA$default);
            NodeUpdater.set(composerImpl2, ComposeNodeFlags.SET_LOCALS, composeDensity);
            NodeSetter setHash = ComposeNodeFlags.SET_HASH;
            // The compound key hash is written only on insert or when it differs from the
            // remembered one, so an unchanged node is not updated on every recomposition.
            if (composerImpl2.getInserting() || !CommonUtils.areEqual(composerImpl2.rememberedValue(), Integer.valueOf(i21))) {
                ComposeRuntimeHelper.applyKeyHash(i21, composerImpl2, i21, setHash);
            }
            NodeUpdater.set(composerImpl2, ComposeNodeFlags.SET_MODIFIER, modifierS);
            // A null content description makes the flask icon decorative to accessibility; 432 (48
            // | 384) flags the description and the size modifier as static.
            IconComposable.iconFromPainter(
                    ComposableLambdas.painterResource(
                            R.drawable.didit_ic_flow_flask,
                            composerImpl2,
                            0),
                    (String) null,
                    LayoutModifiers.size(Modifier.Companion, 16.0f),
                    stripInk,
                    composerImpl2,
                    432);
            composerImpl2.startReplaceGroup(333089262);
            AnnotatedString.Builder builder = new AnnotatedString.Builder();
            composerImpl2.startReplaceGroup(333090356);
            // Only the title span is bold: mask 65531 clears the single bit 4, so the third
            // argument, the font weight, is the only one used and every other style field keeps
            // its default.
            int i35 = builder.pushStyle(SpanStyles.spanStyle(
                    0L,
                    0L,
                    FontWeightRef.STRONG,
                    null,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    65531));
            // pop runs in finally, so the bold span is closed even if reading the string throws
            // and cannot spread over the text appended next.
            try {
                builder.append(StringResources.stringResource(composerImpl2,
                        R.string.didit_sandbox_note_title));
            } finally {
                builder.pop(i35);
            }
            composerImpl2.endReplaceGroup();
            // The space and the body text come after the pop, so title and body form one string
            // with only the title part bold.
            builder.append(" ");
            builder.append(StringResources.stringResource(composerImpl2,
                    R.string.didit_sandbox_note_text));
            AnnotatedString annotation = builder.toAnnotatedString();
            composerImpl2.endReplaceGroup();
            TextStyle small = FlowType.INSTANCE.getSmall();
            // Weight 1 with fill false gives the text the width left after the icon and spacing,
            // so it shares the row instead of measuring past it.
            TextComposable.annotatedText(annotation, new LayoutWeightElement(1.0f, false), stripInk,
                    0L, 0L,
                    new TextAlignment(3), 0L, 0,
                    false, 0, 0, null,
                    null, small,
                    composerImpl2, 0, 130552);
            composerImpl2.endNode();
        }
        // Shared exit for the skipped path and the drawn path; the callback is built from the same
        // arguments and flags.
        ScopeUpdateScope scopeUpdateScope2 = composerImpl2.endRestartGroup();
        if (scopeUpdateScope2 != null) {
            scopeUpdateScope2.updateScope(new ModifierFlagRestartLambda(modifier2, z, i, i2, 3));
        }
    }

    private static final boolean defaultSandboxStripShown() {
        return false;
    }

    public static final ProvidableCompositionLocal getLocalSandboxStripShown() {
        return LocalSandboxStripShown_delegate;
    }

    /**
     * Returns the constant false from defaultSandboxStripShown without reading
     * LocalSandboxStripShown, so a value provided in composition does not show up here.
     */
    public static boolean isSandboxStripShown() {
        return defaultSandboxStripShown();
    }

    // Strip background and text colors for the light and dark themes.
    private static final long STRIP_LIGHT = GraphicsUtils.color(4294963678L);

    /**
     * Paired with STRIP_INK_DARK whenever dark is true in SandboxBanner.
     */
    private static final long STRIP_DARK  = GraphicsUtils.color(4281145873L);

    private static final long STRIP_INK_LIGHT = GraphicsUtils.color(4279900698L);

    private static final long STRIP_INK_DARK  = GraphicsUtils.color(4294309367L);

    /**
     * Aligns the strip inside the Box with OVERLAY_ALIGNMENT, wraps it with
     * InsetModifiers.withInsets, and calls SandboxBanner with default mask 2, so z falls back to
     * false there anyway. Flags of 0 make SandboxBanner compare the modifier itself, since the
     * modifier is built anew on each call.
     */
    public static final void SandboxBannerOverlay(BoxScope boxScope, Composer composer, int i) {
        int i_ = i;
        // getClass() acts as a null check, so a null scope throws NullPointerException here.
        boxScope.getClass();
        ComposerImpl composer_Impl = (ComposerImpl) composer;
        composer_Impl.startRestartGroup(798120283);
        if ((i_ & 6) == 0) {
            i_ |= composer_Impl.changed(boxScope) ? 4 : 2;
        }
        // The banner is re-emitted unless the scope slot reads "same" (2), bit 1 is clear and the
        // composer is skipping.
        if ((i_ & 3) != 2 || !composer_Impl.getSkipping()) {
            SandboxBanner(InsetModifiers.withInsets(
                    boxScope.align(
                            Modifier.Companion,
                            AlignmentConstants.OVERLAY_ALIGNMENT
                    )
            ), false, composer_Impl, 0, 2);
        }
        else {
            composer_Impl.skipToGroupEnd();
        }
        ScopeUpdateScope scopeUpdateScope = composer_Impl.endRestartGroup();
        if (scopeUpdateScope != null) scopeUpdateScope.updateScope(new BoxScopeRestartLambda(boxScope, i, 1));
    }

    /**
     * Builds an outer full-width node, padded by SpacingSM and by f, around an inner rounded
     * Surface2 container padded by SpacingMD. The inner container lays content out with the
     * caller's arrangement and vertical alignment. Five flag slots (6, 48, 384, 3072, 24576) cover
     * modifier, f, arrangement, verticalAlign and content, in that order.
     */
    private static final void SandboxPanel_DzVHIIc(Modifier modifier, float f, Arrangement.Horizontal arrangement, Alignment.Vertical verticalAlign, Function3 content, Composer composer, int i) {
        int i2;
        ComposerImpl composerImpl3 = (ComposerImpl) composer;
        composerImpl3.startRestartGroup(73485245);
        if ((i & 6) == 0) {
            i2 = (composerImpl3.changed(modifier) ? 4 : 2) | i;
        } else {
            i2 = i;
        }
        if ((i & 48) == 0) {
            i2 |= composerImpl3.changed(f) ? 32 : 16;
        }
        if ((i & 384) == 0) {
            i2 |= composerImpl3.changed(arrangement) ? 256 : 128;
        }
        if ((i & 3072) == 0) {
            i2 |= composerImpl3.changed(verticalAlign) ? 2048 : 1024;
        }
        if ((i & 24576) == 0) {
            // changedInstance compares the lambda by identity, not with equals.
            i2 |= composerImpl3.changedInstance(content) ? 16384 : 8192;
        }
        // 9363 is bit 1 plus the "same" bit of each of the five slots, so a match with 9362 means
        // all five inputs are unchanged and nothing is forced.
        if ((i2 & 9363) == 9362 && composerImpl3.getSkipping()) {
            composerImpl3.skipToGroupEnd();
        } else {
            // In paddingEdges, mask 13 (1 + 4 + 8) defaults the first, third and fourth edge
            // values, leaving f in the second as the only one passed; the inner padding call's
            // mask 2 likewise defaults its second argument.
            Modifier modifierM = LayoutModifiers.paddingEdges(
                    LayoutModifiers.padding(
                            LayoutModifiers.fillMaxWidth(
                                    modifier,
                                    1.0f),
                            DiditDimensions.INSTANCE.getSpacingSM_D9Ej5fM(),
                            0.0f,
                            2),
                    0.0f,
                    f,
                    0.0f,
                    0.0f,
                    13);
            MeasurePolicy measurePolicyA = ColumnMeasure.measurePolicy(
                    EnumEntriesFactory.START,
                    AlignmentConstants.PANEL_ALIGNMENT,
                    composerImpl3,
                    0
            );
            int i4 = composerImpl3.getCompoundKeyHash();
            CompositionLocalMap composeDensity = composerImpl3.getCurrentCompositionLocalMap();
            Modifier modifierF = ComposeModifierUtils.materialize(composerImpl3, modifierM);
            ComposeUiNode.Companion.getClass();
            NodeFactory constructor = ComposeNodeFlags.CONSTRUCTOR;
            composerImpl3.startReusableNode();
            if (composerImpl3.getInserting()) {
                composerImpl3.createNode(constructor);
            } else {
                composerImpl3.useNode();
            }
            // The setters are kept in locals because the inner node below reuses them, as it also
            // reuses constructor.
            NodeSetter setMeasurePolicy = ComposeNodeFlags.SET_MEASURE_POLICY;
            NodeUpdater.set(
                    composerImpl3,
                    setMeasurePolicy,
                    measurePolicyA
            );
            NodeSetter setLocals = ComposeNodeFlags.SET_LOCALS;
            NodeUpdater.set(
                    composerImpl3,
                    setLocals,
                    composeDensity
            );
            NodeSetter setHash = ComposeNodeFlags.SET_HASH;
            if (composerImpl3.getInserting() || !CommonUtils.areEqual(composerImpl3.rememberedValue(), Integer.valueOf(i4))) {
                ComposeRuntimeHelper.applyKeyHash(i4, composerImpl3, i4, setHash);
            }
            NodeSetter setModifier = ComposeNodeFlags.SET_MODIFIER;
            NodeUpdater.set(
                    composerImpl3,
                    setModifier,
                    modifierF
            );
            // Here too the background comes before the padding, so the rounded fill reaches the
            // container edges while content is inset by SpacingMD.
            Modifier modifierB = LayoutModifiers.background(
                    LayoutModifiers.fillMaxWidth(
                            Modifier.Companion,
                            1.0f),
                    ThemeManager.INSTANCE.getSurface2_0d7_KjU(),
                    Shapes.rounded(10.0f));
            Modifier modifierJ = LayoutModifiers.padding(
                    modifierB,
                    DiditDimensions.INSTANCE.getSpacingMD_D9Ej5fM(),
                    DiditDimensions.INSTANCE.getSpacingMD_D9Ej5fM(), 0);
            // Moves flags into the inner measure policy's own slots: the first shift moves
            // arrangement from the 384 slot to 48 and verticalAlign from 3072 to 384, and the
            // second shift with mask 126 lands them in the policy's first two slots. Example: a
            // changed arrangement sets 256, i5 gets 32, and (32 >> 3) & 126 = 4, which reads as
            // "changed".
            int i5 = (i2 >> 3) & 8176;
            MeasurePolicy measurePolicyA2 = ColumnMeasure.measurePolicy(
                    arrangement,
                    verticalAlign,
                    composerImpl3,
                    (i5 >> 3) & 126);
            int i6 = composerImpl3.getCompoundKeyHash();
            CompositionLocalMap composeDensity2 = composerImpl3.getCurrentCompositionLocalMap();
            Modifier modifierF2 = ComposeModifierUtils.materialize(composerImpl3, modifierJ);
            composerImpl3.startReusableNode();
            if (composerImpl3.getInserting()) {
                composerImpl3.createNode(constructor);
            } else {
                composerImpl3.useNode();
            }
            NodeUpdater.set(composerImpl3, setMeasurePolicy, measurePolicyA2);
            NodeUpdater.set(composerImpl3, setLocals, composeDensity2);
            if (composerImpl3.getInserting() || !CommonUtils.areEqual(composerImpl3.rememberedValue(), Integer.valueOf(i6))) {
                ComposeRuntimeHelper.applyKeyHash(
                        i6,
                        composerImpl3,
                        i6,
                        setHash);
            }
            NodeUpdater.set(composerImpl3, setModifier, modifierF2);
            // 6 marks RowScopeInstance as static. content's own bits move into the 16/32 slot, so a
            // changed content, 16384, becomes 32.
            content.invoke(
                    RowScopeInstance.INSTANCE,
                    composerImpl3,
                    Integer.valueOf(((i5 >> 6) & 112) | 6)
            );
            // The first endNode closes the inner container and the second the outer node,
            // mirroring the two startReusableNode calls.
            composerImpl3.endNode();
            composerImpl3.endNode();
        }
        ScopeUpdateScope scopeUpdateScope = composerImpl3.endRestartGroup();
        if (scopeUpdateScope != null) {
            // The callback captures the caller's original i, not i2, so a restart repeats the
            // changed() comparisons instead of reusing their results.
            scopeUpdateScope.updateScope((nextComposer, changed) -> invokeSandboxPanelRestart(modifier, f, arrangement, verticalAlign, content, i, (Composer) nextComposer, (Integer) changed));
        }
    }

    /**
     * Shows the panel only in sandbox sessions, using SpacingXS for f and the shared lambda_1 as
     * row content; bit 1 of i2 means modifier was omitted.
     */
    public static final void SandboxScanningNotice(Modifier modifier, Composer composer, int i, int i2) {
        int i_ = i;
        Modifier modifier_;
        ComposerImpl composer_Impl = (ComposerImpl) composer;
        composer_Impl.startRestartGroup(9615908);
        if ((i2 & 1) != 0) {
            i_ |= 6;
        }
        else if (
                (i_ & 6) == 0
        ) {
            i_ |= composer_Impl.changed(modifier) ? 4 : 2;
        }
        // Skips when the modifier slot reads "same" (2), bit 1 is clear and the composer is
        // skipping.
        if ((i_ & 3) == 2 && composer_Impl.getSkipping()) {
            composer_Impl.skipToGroupEnd();
            modifier_ = modifier;
        }
        else {
            if ((i2 & 1) != 0) modifier = Modifier.Companion;
            modifier_ = modifier;
            SessionStepData sessionStepData = DiditSdk.INSTANCE.getSessionStepData();
            // Unlike SandboxBanner, no composition local is consulted here; outside sandbox
            // sessions the group is closed early and nothing is emitted.
            if (sessionStepData == null || !sessionStepData.isSandbox()) {
                ScopeUpdateScope scopeUpdateScope = composer_Impl.endRestartGroup();
                if (scopeUpdateScope != null) {
                    scopeUpdateScope.updateScope(new ModifierRestartLambda(modifier_, i, i2, 7));
                }
                return;
            }
            // Flags (i_ & 14) | 28080 forward the modifier's own slot and mark the other four
            // slots static, since 28080 = 48 | 384 | 3072 | 24576.
            SandboxPanel_DzVHIIc(
                    modifier_,
                    DiditDimensions.INSTANCE.getSpacingXS_D9Ej5fM(),
                    EnumEntriesFactory.START,
                    AlignmentConstants.PANEL_ALIGNMENT,
                    ComposableSingletons$SandboxBannerKt.INSTANCE.getLambda_1$sdk_core_release(),
                    composer_Impl,
                    (i_ & 14) | 28080
            );
        }
        ScopeUpdateScope scopeUpdateScope2 = composer_Impl.endRestartGroup();
        if (scopeUpdateScope2 != null) {
            scopeUpdateScope2.updateScope(new ModifierRestartLambda(modifier_, i, i2, 8));
        }
    }

    /**
     * Semantics block that only null-checks its receiver and sets no property.
     */
    private static final Unit clearSemanticsBlock(SemanticsPropertyReceiver receiver) {
        receiver.getClass();
        return Unit.INSTANCE;
    }

    /**
     * Sets bit 1 in the original flags before ChangedFlags.update; each skip test above needs that
     * bit clear, so the restarted call runs its body. i2 passes through unchanged so defaults
     * apply again, and i3 is ignored.
     */
    private static final Unit sandboxBannerRecompose(Modifier modifier, boolean z, int i, int i2, Composer composer, int i3) {
        SandboxBanner(modifier, z, composer, ChangedFlags.update(i | 1), i2);
        return Unit.INSTANCE;
    }

    /**
     * Same body as sandboxBannerRecompose.
     */
    private static final Unit sandboxBannerRecomposeEntry(Modifier modifier, boolean z, int i, int i2, Composer composer, int i3) {
        SandboxBanner(modifier, z, composer, ChangedFlags.update(i | 1), i2);
        return Unit.INSTANCE;
    }

    /**
     * With bit 1 set, (i & 3) != 2 in SandboxBannerOverlay, so the restarted overlay does not
     * skip.
     */
    private static final Unit sandboxBannerOverlayRecompose(BoxScope boxScope, int i, Composer composer, int i2) {
        SandboxBannerOverlay(boxScope, composer, ChangedFlags.update(i | 1));
        return Unit.INSTANCE;
    }

    /**
     * Target of the lambda registered in SandboxPanel_DzVHIIc; forwards all five captured inputs
     * with bit 1 added to the flags.
     */
    private static final Unit sandboxPanelRecompose(Modifier modifier, float f, Arrangement.Horizontal arrangement, Alignment.Vertical verticalAlign, Function3 content, int i, Composer composer, int i2) {
        SandboxPanel_DzVHIIc(modifier, f, arrangement, verticalAlign, content, composer, ChangedFlags.update(i | 1));
        return Unit.INSTANCE;
    }

    private static final Unit sandboxScanningNoticeRecompose(Modifier modifier, int i, int i2, Composer composer, int i3) {
        SandboxScanningNotice(modifier, composer, ChangedFlags.update(i | 1), i2);
        return Unit.INSTANCE;
    }

    /**
     * Same body as sandboxScanningNoticeRecompose.
     */
    private static final Unit sandboxScanningNoticeRecomposeAlt(Modifier modifier, int i, int i2, Composer composer, int i3) {
        SandboxScanningNotice(modifier, composer, ChangedFlags.update(i | 1), i2);
        return Unit.INSTANCE;
    }

    /**
     * The invoke methods from here on are public forwarders, each calling one private body with
     * its arguments unchanged.
     */
    public static Unit invokeSandboxBannerRestart(Modifier modifier, boolean z, int i, int i2, Composer composer, int i3) {
        return sandboxBannerRecomposeEntry(modifier, z, i, i2, composer, i3);
    }

    public static Unit invokeSandboxBannerEarlyRestart(Modifier modifier, boolean z, int i, int i2, Composer composer, int i3) {
        return sandboxBannerRecompose(modifier, z, i, i2, composer, i3);
    }

    public static Unit invokeClearSemantics(SemanticsPropertyReceiver receiver) {
        return clearSemanticsBlock(receiver);
    }

    public static Unit invokeSandboxBannerOverlayRestart(BoxScope boxScope, int i, Composer composer, int i2) {
        return sandboxBannerOverlayRecompose(boxScope, i, composer, i2);
    }

    public static Unit invokeScanningNoticeEarlyRestart(Modifier modifier, int i, int i2, Composer composer, int i3) {
        return sandboxScanningNoticeRecompose(modifier, i, i2, composer, i3);
    }

    public static Unit invokeSandboxPanelRestart(Modifier modifier, float f, Arrangement.Horizontal arrangement, Alignment.Vertical verticalAlign, Function3 content, int i, Composer composer, int i2) {
        return sandboxPanelRecompose(modifier, f, arrangement, verticalAlign, content, i, composer, i2);
    }

    public static Unit invokeScanningNoticeRestart(Modifier modifier, int i, int i2, Composer composer, int i3) {
        return sandboxScanningNoticeRecomposeAlt(modifier, i, i2, composer, i3);
    }
}
