/*
 * Builds a full-screen Compose container: a column that fills the screen, paints the theme
 * background and is inset by the system bars. The column holds the sandbox banner first, then a
 * weighted, padded inner column that hosts the caller's content. ScreenContainer_uFdPcIQ folds its
 * three parameters into change bits and skips when all are unchanged. Otherwise it emits the outer
 * column node, the banner, and the inner column inside a CompositionLocalProvider that sets the
 * sandbox strip local to true. When a restart scope is returned, a ScreenContainerUpdater carrying
 * the same arguments is registered, and the lambda helpers re-enter the composable with updated
 * change flags.
 */
package me.didit.sdk.ui.components;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.ColumnScopeInstance;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.WindowInsets;
import androidx.compose.foundation.layout.WindowInsetsPaddingKt;
import androidx.compose.foundation.layout.WindowInsets_androidKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import me.didit.sdk.features.sandbox.ui.SandboxBannerKt;
import me.didit.sdk.ui.theme.ThemeManager;

import unnamed.ColumnMeasure;
import unnamed.ComposableLambdas;
import unnamed.ComposeModifierUtils;
import unnamed.ComposeNodeCompanion;
import unnamed.ComposeNodeFlags;
import unnamed.ComposeRuntimeHelper;
import unnamed.ComposeUtils;
import unnamed.ComposerSetter;
import unnamed.Intrinsics;
import unnamed.LayoutModifiers;
import unnamed.NodeFactory;
import unnamed.ScreenContainerUpdater;
import unnamed.VerticalArrangement;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.foundation.layout.Arrangement;

/** Themed full-screen container with the sandbox banner above a padded content column. */
public final class ScreenContainerKt {
    /**
     * Emits the container. In the defaults mask, bit 1 falls back to Modifier.Companion and bit 2
     * falls back to zero padding. Bit 4 only marks content as defaulted for change tracking, since
     * no replacement value is assigned for it.
     */
    public static final void ScreenContainer_uFdPcIQ(Modifier modifier, float horizontalPadding, Function3 content, Composer composer,
            int changed, int defaults) {
        // Calling getClass dereferences content, so a null content throws a NullPointerException
        // before any group is started.
        content.getClass();
        Composer composerImpl = composer;
        // This restart group is closed by endRestartGroup near the end on both the skip and the
        // compose paths, so no early return may sit between them.
        composerImpl.startRestartGroup(457766569);
        int modifierDefault = defaults & 1;
        int dirty;
        // Each parameter owns a two-bit slot in dirty (6, 0x30, 0x180). A defaulted parameter gets
        // both bits. An undecided one gets the same bit (2, 16, 128) or the different bit (4, 32,
        // 256) from the composer's comparison. A slot the caller already filled is copied through.
        if (modifierDefault != 0) {
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            dirty = (composerImpl.changed(modifier) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        int paddingDefault = defaults & 2;
        if (paddingDefault != 0) {
            dirty |= 0x30;
        } else if ((changed & 0x30) == 0) {
            dirty |= composerImpl.changed(horizontalPadding) ? 32 : 16;
        }
        if ((defaults & 4) != 0) {
            dirty |= 0x180;
        } else if ((changed & 0x180) == 0) {
            dirty |= composerImpl.changedInstance(content) ? 256 : 128;
        }
        // Worked case: with all three parameters unchanged, dirty is 2|16|128 = 146, and masking
        // with 0x93 keeps 146, so a skipping composer jumps to the group end. If content changed,
        // 256 replaces 128, the masked value becomes 18, and the body runs.
        if ((dirty & 0x93) == 146 && composerImpl.getSkipping()) {
            composerImpl.skipToGroupEnd();
        } else {
            // Defaults are resolved only on the compose path. The restart keeps the original
            // defaults mask, so they are resolved again on each run.
            if (modifierDefault != 0) {
                modifier = Modifier.Companion;
            }
            if (paddingDefault != 0) {
                horizontalPadding = 0.0F;
            }
            // The background is applied before windowInsetsPadding, so it covers the whole screen
            // including the area behind the system bars, while children are laid out inside the
            // insets.
            Modifier backgroundModifier = LayoutModifiers.background(
                    SizeKt.fillMaxSize(modifier, 1.0F),
                    ThemeManager.INSTANCE.getBackground_0d7_KjU(), ComposeUtils.RECTANGLE_SHAPE);
            WindowInsets insets = WindowInsets_androidKt.getSystemBars(WindowInsets.Companion, composerImpl, 6);
            Modifier insetsModifier = WindowInsetsPaddingKt.windowInsetsPadding(backgroundModifier, insets);
            MeasurePolicy columnPolicy = ColumnMeasure.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), composerImpl, 0);
            // The key hash and composition locals are read before the node is started, and are
            // later passed to it together with the policy and materialized modifier.
            int keyHash = composerImpl.getCompoundKeyHash();
            CompositionLocalMap locals = composerImpl.getCurrentCompositionLocalMap();
            Modifier materializedModifier = ComposeModifierUtils.materialize(composerImpl, insetsModifier);
            ComposeNodeCompanion.h.getClass();
            NodeFactory nodeFactory = ComposeNodeFlags.b;
            // A new layout node is created only while inserting. On recomposition the existing
            // node is reused, and the ComposerSetter calls that follow pass it the current values.
            composerImpl.startReusableNode();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(nodeFactory);
            } else {
                composerImpl.useNode();
            }
            ComposerSetter.c(composerImpl, ComposeNodeFlags.f, columnPolicy);
            ComposerSetter.c(composerImpl, ComposeNodeFlags.e, locals);
            VerticalArrangement keyHashSetter = ComposeNodeFlags.g;
            // The key-hash step runs only when inserting, or when Intrinsics.d reports false for
            // the remembered value against keyHash.
            if (composerImpl.getInserting() || !Intrinsics.d(composerImpl.rememberedValue(), keyHash)) {
                ComposeRuntimeHelper.q(keyHash, composerImpl, keyHash, keyHashSetter);
            }
            ComposerSetter.c(composerImpl, ComposeNodeFlags.d, materializedModifier);
            // The banner is composed before and outside the provider below, so it does not see the
            // true value that the provider supplies.
            SandboxBannerKt.SandboxBanner(null, false, composerImpl, 0, 3);
            final ColumnScope columnScope = ColumnScopeInstance.INSTANCE;
            // A final copy is needed because horizontalPadding may be reassigned above, and the
            // anonymous class can capture only effectively final locals.
            final float padding = horizontalPadding;
            // Only the inner column's subtree sees the sandbox strip local as true.
            CompositionLocalKt.CompositionLocalProvider(SandboxBannerKt.getLocalSandboxStripShown().provides(Boolean.TRUE),
                    (Function2) ComposableLambdas.rememberComposableLambda(1881761887, new Function2() {
                        public final void invoke(Composer columnComposer, int columnChanged) {
                            // Skips the inner column when this lambda's change bits equal 2 and
                            // the composer is skipping.
                            if ((columnChanged & 3) == 2) {
                                Composer skipComposer = columnComposer;
                                if (skipComposer.getSkipping()) {
                                    skipComposer.skipToGroupEnd();
                                    return;
                                }
                            }
                            // A weight of 1 with fill true gives the inner column all height left
                            // after the banner. It also spans the full width and is padded with
                            // the captured padding value.
                            Modifier contentModifier = LayoutModifiers.padding(
                                    LayoutModifiers.fillMaxWidth(columnScope.weight(Modifier.Companion, 1.0F, true), 1.0F),
                                    padding, 0.0F, 2);
                            Function3 columnContent = content;
                            MeasurePolicy contentPolicy = ColumnMeasure.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), columnComposer, 0);
                            Composer columnImpl = columnComposer;
                            int contentKeyHash = columnImpl.getCompoundKeyHash();
                            CompositionLocalMap contentLocals = columnImpl.getCurrentCompositionLocalMap();
                            Modifier contentMaterialized = ComposeModifierUtils.materialize(columnComposer, contentModifier);
                            ComposeNodeCompanion.h.getClass();
                            NodeFactory contentFactory = ComposeNodeFlags.b;
                            columnImpl.startReusableNode();
                            if (columnImpl.getInserting()) {
                                columnImpl.createNode(contentFactory);
                            } else {
                                columnImpl.useNode();
                            }
                            ComposerSetter.c(columnComposer, ComposeNodeFlags.f, contentPolicy);
                            ComposerSetter.c(columnComposer, ComposeNodeFlags.e, contentLocals);
                            VerticalArrangement contentKeyHashSetter = ComposeNodeFlags.g;
                            if (columnImpl.getInserting() || !Intrinsics.d(columnImpl.rememberedValue(), contentKeyHash)) {
                                ComposeRuntimeHelper.q(contentKeyHash, columnImpl, contentKeyHash, contentKeyHashSetter);
                            }
                            ComposerSetter.c(columnComposer, ComposeNodeFlags.d, contentMaterialized);
                            Integer contentChanged = 6;
                            // The caller's content receives the ColumnScope and change flag 6, and
                            // is composed as children of the inner column node.
                            columnContent.invoke(ColumnScopeInstance.INSTANCE, columnComposer, contentChanged);
                            // Closes the inner column node opened by startReusableNode above.
                            columnImpl.endNode();
                        }

                        @Override
                        public Object invoke(Object composerArg, Object changedArg) {
                            invoke((Composer) composerArg, ((Number) changedArg).intValue());
                            return Unit.INSTANCE;
                        }
                    }, composerImpl), composerImpl, 56);
            // Closes the outer column node; every startReusableNode on the compose path is paired
            // with one endNode.
            composerImpl.endNode();
        }
        Modifier restartModifier = modifier;
        // endRestartGroup may return null, and a restart updater is registered only when a scope
        // comes back.
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new ScreenContainerUpdater(restartModifier, horizontalPadding, content, changed, defaults));
        }
    }

    private static final Unit ScreenContainer_uFdPcIQ$lambda$1(Modifier modifier, float horizontalPadding, Function3 content,
            int changed, int defaults, Composer composer, int restartChanged) {
        // On re-entry, `changed | 1` is passed through updateChangedFlags. `defaults` is passed unchanged, so
        // defaulted parameters are resolved the same way again.
        ScreenContainer_uFdPcIQ(modifier, horizontalPadding, content, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
        return Unit.INSTANCE;
    }

    /** Entry point used by the recompose scope to restart the container. */
    public static Unit invokeScreenContainer$lambda$1(Modifier modifier, float horizontalPadding, Function3 content, int changed,
            int defaults, Composer composer, int restartChanged) {
        // Forwards all arguments to the private helper, which re-enters ScreenContainer_uFdPcIQ.
        return ScreenContainer_uFdPcIQ$lambda$1(modifier, horizontalPadding, content, changed, defaults, composer,
                restartChanged);
    }
}
