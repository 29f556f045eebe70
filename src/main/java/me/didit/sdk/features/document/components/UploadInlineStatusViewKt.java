/*
 * Shows an inline status pill for a document upload. While uploading or processing, it shows a
 * bordered row with the analyzing label and a spinner. For either error state, it shows an
 * error-tinted row with an icon and the state's message. For any other state it shows nothing.
 * UploadInlineStatusView picks the pill from the state's subclass and forwards the label or
 * message with the modifier. Each of the three composables builds its own dirty bitmask to decide
 * whether to skip, then registers a restart lambda; the public restart methods rerun the matching
 * composable with changed | 1 passed through ChangedFlags.J.
 */
package me.didit.sdk.features.document.components;

import androidx.compose.foundation.layout.LayoutWeightElement;

import kotlin.Unit;

import me.didit.sdk.R;
import me.didit.sdk.features.document.upload.UploadStatusState;
import me.didit.sdk.ui.theme.DiditColors;
import me.didit.sdk.ui.theme.DiditDimensions;
import me.didit.sdk.ui.theme.DiditTypography;
import me.didit.sdk.ui.theme.ThemeManager;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.text.TextStyle;

import unnamed.AlignmentConstants;
import unnamed.Borders;
import unnamed.ChangedFlags;
import unnamed.ColorValue;
import unnamed.ComposableLambdas;
import unnamed.ComposeApplier;
import unnamed.ComposeModifierUtils;
import unnamed.ComposeNodeCompanion;
import unnamed.ComposeNodeFlags;
import unnamed.ComposeRuntimeHelper;
import unnamed.ComposerSetter;
import unnamed.FontWeightRef;
import unnamed.IconComposable;
import unnamed.Intrinsics;
import unnamed.LayoutModifiers;
import unnamed.PillRestartLambda;
import unnamed.ProgressIndicators;
import unnamed.RoundedCornerShapes;
import unnamed.RowLayout;
import unnamed.SpacedArrangement;
import unnamed.StatusViewRestartLambda;
import unnamed.TextComposable;
import unnamed.TextStyles;
import unnamed.VerticalArrangement;

public final class UploadInlineStatusViewKt {
    /**
     * Slots in changed are uploadStatusState (mask 6), analyzingLabel (48) and modifier (384).
     * Bits 0 and 1 of defaults only mark those slots as settled; only bit 2, for modifier, gets a
     * substitute value, Modifier.Companion.
     */
    public static final void UploadInlineStatusView(final UploadStatusState uploadStatusState, final String analyzingLabel, Modifier modifier, Composer composer, final int changed, final int defaults) {
        int dirty;
        Modifier modifier2;
        Composer composerImpl = composer;
        // The group key is fixed for this call site. endRestartGroup below runs whether or not the
        // body is skipped.
        composerImpl.startRestartGroup(1682232892);
        if ((defaults & 1) != 0) {
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            dirty = (composerImpl.changed(uploadStatusState) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((defaults & 2) != 0) {
            dirty |= 48;
        } else if ((changed & 48) == 0) {
            dirty |= composerImpl.changed(analyzingLabel) ? 32 : 16;
        }
        // The modifier default bit is saved once so the later substitution reuses the same test.
        int modifierDefault = defaults & 4;
        if (modifierDefault != 0) {
            dirty |= 384;
        } else if ((changed & 384) == 0) {
            dirty |= composerImpl.changed(modifier) ? 256 : 128;
        }
        // modifier2 is assigned before the skip test, so the skip path hands the raw modifier to
        // the restart lambda.
        modifier2 = modifier;
        // 147 is 1+2+16+128. The body is skipped only when all three slots have their low bit set,
        // bit 0 is clear and the composer allows skipping.
        if ((dirty & 147) == 146 && composerImpl.getSkipping()) {
            composerImpl.skipToGroupEnd();
        } else {
            if (modifierDefault != 0) {
                modifier2 = Modifier.Companion;
            }
            // Uploading and Processing share one pill. A null state fails every instanceof test
            // and reaches the empty branch.
            if ((uploadStatusState instanceof UploadStatusState.Uploading) || (uploadStatusState instanceof UploadStatusState.Processing)) {
                composerImpl.startReplaceGroup(735323713);
                // Shifting by 3 moves the label slot (bits 4-5) to bits 1-2 and the modifier slot
                // (bits 7-8) to bits 4-5, matching ProcessingPill's parameter order. For example,
                // dirty 146 becomes 18, and & 126 keeps 18.
                ProcessingPill(analyzingLabel, modifier2, composerImpl, (dirty >> 3) & 126);
                composerImpl.endReplaceGroup();
            } else if (uploadStatusState instanceof UploadStatusState.Error) {
                composerImpl.startReplaceGroup(735326242);
                // & 112 keeps only the shifted modifier slot and leaves the message slot 0. The
                // message comes from the state rather than from a parameter, so ErrorPill must
                // compare it itself.
                ErrorPill(((UploadStatusState.Error) uploadStatusState).getMessage(), modifier2, composerImpl, (dirty >> 3) & 112);
                composerImpl.endReplaceGroup();
            } else if (uploadStatusState instanceof UploadStatusState.DocumentNotAllowedError) {
                composerImpl.startReplaceGroup(735329378);
                ErrorPill(((UploadStatusState.DocumentNotAllowedError) uploadStatusState).getMessage(), modifier2, composerImpl, (dirty >> 3) & 112);
                composerImpl.endReplaceGroup();
            } else {
                // An empty replace group with its own key takes the place of a previous pill's
                // group when the state leaves the shown cases.
                composerImpl.startReplaceGroup(1320430567);
                composerImpl.endReplaceGroup();
            }
        }
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            // The lambda stores modifier2, which is the substituted modifier on the compose path
            // and the raw one on the skip path.
            scope.updateScope(new StatusViewRestartLambda(uploadStatusState, analyzingLabel, modifier2, changed, defaults, 7));
        }
    }

    private static final Unit UploadInlineStatusView$lambda$0(UploadStatusState uploadStatusState, String analyzingLabel, Modifier modifier, int changed, int defaults, Composer composer, int force) {
        // Sets bit 0 of changed before ChangedFlags.J processes it. defaults is passed through
        // unchanged, so modifier is substituted again.
        UploadInlineStatusView(uploadStatusState, analyzingLabel, modifier, composer, ChangedFlags.J(changed | 1), defaults);
        return Unit.INSTANCE;
    }

    /**
     * Takes two slots, label (mask 6) and modifier (48), and no defaults. An outer full-width row
     * centers an inner bordered row that holds the label and the spinner.
     */
    private static final void ProcessingPill(final String label, final Modifier modifier, Composer composer, final int changed) {
        Composer composerImpl = composer;
        composerImpl.startRestartGroup(2110393893);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = changed | (composerImpl.changed(label) ? 4 : 2);
        } else {
            dirty = changed;
        }
        if ((changed & 48) == 0) {
            dirty |= composerImpl.changed(modifier) ? 32 : 16;
        }
        // 19 is 1+2+16. The body is skipped only when both slots read unchanged, bit 0 is clear
        // and the composer allows skipping.
        if ((dirty & 19) != 18 || !composerImpl.getSkipping()) {
            ThemeManager themeManager = ThemeManager.INSTANCE;
            Shape shape = RoundedCornerShapes.roundedCorner(themeManager.getRadiusButton_D9Ej5fM());
            Modifier fullWidth = LayoutModifiers.fillMaxWidth(modifier, 1.0f);
            // The outer row is centered horizontally and top-aligned, so the inner row sits in the
            // middle of the full width.
            MeasurePolicy outerPolicy = RowLayout.measurePolicy(Arrangement.INSTANCE.getCenter(), AlignmentConstants.TOP, composerImpl, 6);
            int outerKeyHash = composerImpl.getCompoundKeyHash();
            CompositionLocalMap outerLocals = composerImpl.getCurrentCompositionLocalMap();
            Modifier outerModifier = ComposeModifierUtils.materialize(composerImpl, fullWidth);
            ComposeNodeCompanion.h.getClass();
            ComposeApplier nodeFactory = ComposeNodeFlags.b;
            composerImpl.startReusableNode();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(nodeFactory);
            } else {
                composerImpl.useNode();
            }
            VerticalArrangement setMeasurePolicy = ComposeNodeFlags.f;
            ComposerSetter.c(composerImpl, setMeasurePolicy, outerPolicy);
            VerticalArrangement setLocals = ComposeNodeFlags.e;
            ComposerSetter.c(composerImpl, setLocals, outerLocals);
            VerticalArrangement setKeyHash = ComposeNodeFlags.g;
            // The key hash is written only while inserting or when the remembered value differs.
            if (composerImpl.getInserting() || !Intrinsics.d(composerImpl.rememberedValue(), Integer.valueOf(outerKeyHash))) {
                ComposeRuntimeHelper.q(outerKeyHash, composerImpl, outerKeyHash, setKeyHash);
            }
            VerticalArrangement setModifier = ComposeNodeFlags.d;
            ComposerSetter.c(composerImpl, setModifier, outerModifier);
            // The background is painted first, then a 1-unit surface2 border is drawn over the
            // same shape. Padding of LG and SM is applied inside both.
            Modifier bordered = Borders.border(LayoutModifiers.background(Modifier.Companion, ThemeManager.INSTANCE.getBackground_0d7_KjU(), shape), 1.0f, ThemeManager.INSTANCE.getSurface2_0d7_KjU(), shape);
            float spacingLG_D9Ej5fM = DiditDimensions.INSTANCE.getSpacingLG_D9Ej5fM();
            DiditDimensions diditDimensions = DiditDimensions.INSTANCE;
            Modifier padded = LayoutModifiers.padding(bordered, spacingLG_D9Ej5fM, diditDimensions.getSpacingSM_D9Ej5fM());
            float spacingSM_D9Ej5fM = diditDimensions.getSpacingSM_D9Ej5fM();
            // The inner row spaces its text and spinner by SM and centers them vertically.
            MeasurePolicy innerPolicy = RowLayout.measurePolicy(new SpacedArrangement(spacingSM_D9Ej5fM, true, VerticalArrangement.V), AlignmentConstants.CENTER_VERTICALLY, composerImpl, 54);
            int innerKeyHash = composerImpl.getCompoundKeyHash();
            CompositionLocalMap innerLocals = composerImpl.getCurrentCompositionLocalMap();
            Modifier innerModifier = ComposeModifierUtils.materialize(composerImpl, padded);
            composerImpl.startReusableNode();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(nodeFactory);
            } else {
                composerImpl.useNode();
            }
            ComposerSetter.c(composerImpl, setMeasurePolicy, innerPolicy);
            ComposerSetter.c(composerImpl, setLocals, innerLocals);
            if (composerImpl.getInserting() || !Intrinsics.d(composerImpl.rememberedValue(), Integer.valueOf(innerKeyHash))) {
                ComposeRuntimeHelper.q(innerKeyHash, composerImpl, innerKeyHash, setKeyHash);
            }
            ComposerSetter.c(composerImpl, setModifier, innerModifier);
            TextStyle body = DiditTypography.INSTANCE.getBody();
            long primary_0d7_KjU = ThemeManager.INSTANCE.getPrimary_0d7_KjU();
            // dirty & 14 passes the label's change bits through, so the text call can reuse the
            // earlier comparison.
            TextComposable.text(label, null, primary_0d7_KjU, 0L, null, 0L, null, null, 0L, 0, false, 1, 0, body, composerImpl, dirty & 14, 3072, 57338);
            // The spinner is 20 in size with a stroke width of 2, tinted button1.
            ProgressIndicators.circular(LayoutModifiers.size(Modifier.Companion, 20), ThemeManager.INSTANCE.getButton1_0d7_KjU(), 2.0f, 0L, 0, composerImpl, 390, 24);
            // The inner row is ended first and the outer row second, in reverse order of opening.
            composerImpl.endNode();
            composerImpl.endNode();
        } else {
            composerImpl.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            // Uses the same lambda class as ErrorPill but with a different final argument.
            scope.updateScope(new PillRestartLambda(label, modifier, changed, 1));
        }
    }

    private static final Unit ProcessingPill$lambda$3(String label, Modifier modifier, int changed, Composer composer, int force) {
        ProcessingPill(label, modifier, composer, ChangedFlags.J(changed | 1));
        return Unit.INSTANCE;
    }

    /**
     * Takes two slots, message (mask 6) and modifier (48). It opens a single row node, so only one
     * endNode is needed.
     */
    private static final void ErrorPill(final String message, final Modifier modifier, Composer composer, final int changed) {
        Composer composerImpl = composer;
        composerImpl.startRestartGroup(-1437438146);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = changed | (composerImpl.changed(message) ? 4 : 2);
        } else {
            dirty = changed;
        }
        if ((changed & 48) == 0) {
            dirty |= composerImpl.changed(modifier) ? 32 : 16;
        }
        // The body is skipped only when both slots read unchanged (19 vs 18), bit 0 is clear and
        // the composer allows skipping.
        if ((dirty & 19) != 18 || !composerImpl.getSkipping()) {
            // The full-width row is filled with the error color at 0.2 alpha inside a small-radius
            // shape, then padded by MD on every side.
            Modifier padded = LayoutModifiers.paddingAll(LayoutModifiers.background(LayoutModifiers.fillMaxWidth(modifier, 1.0f), ColorValue.withAlpha(DiditColors.INSTANCE.getError_0d7_KjU(), 0.2f), RoundedCornerShapes.roundedCorner(DiditDimensions.INSTANCE.getRadiusSmall_D9Ej5fM())), DiditDimensions.INSTANCE.getSpacingMD_D9Ej5fM());
            MeasurePolicy rowPolicy = RowLayout.measurePolicy(new SpacedArrangement(DiditDimensions.INSTANCE.getSpacingSM_D9Ej5fM(), true, VerticalArrangement.V), AlignmentConstants.CENTER_VERTICALLY, composerImpl, 54);
            int rowKeyHash = composerImpl.getCompoundKeyHash();
            CompositionLocalMap rowLocals = composerImpl.getCurrentCompositionLocalMap();
            Modifier rowModifier = ComposeModifierUtils.materialize(composerImpl, padded);
            ComposeNodeCompanion.h.getClass();
            ComposeApplier nodeFactory = ComposeNodeFlags.b;
            composerImpl.startReusableNode();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(nodeFactory);
            } else {
                composerImpl.useNode();
            }
            ComposerSetter.c(composerImpl, ComposeNodeFlags.f, rowPolicy);
            ComposerSetter.c(composerImpl, ComposeNodeFlags.e, rowLocals);
            VerticalArrangement setKeyHash = ComposeNodeFlags.g;
            // The key hash is written only while inserting or when the remembered value differs.
            if (composerImpl.getInserting() || !Intrinsics.d(composerImpl.rememberedValue(), Integer.valueOf(rowKeyHash))) {
                ComposeRuntimeHelper.q(rowKeyHash, composerImpl, rowKeyHash, setKeyHash);
            }
            ComposerSetter.c(composerImpl, ComposeNodeFlags.d, rowModifier);
            Painter closeIcon = ComposableLambdas.painterResource(R.drawable.didit_ic_close_circle_fill, composerImpl, 0);
            long errorColor = DiditColors.INSTANCE.getError_0d7_KjU();
            // The close icon has no content description, is 20 in size and is tinted with the
            // error color.
            IconComposable.icon(closeIcon, null, LayoutModifiers.size(Modifier.Companion, 20.0f), errorColor, composerImpl, 3504);
            // The body style is copied with only its font weight changed to W500.
            TextStyle style = TextStyles.copyMasked(DiditTypography.INSTANCE.getBody(), 0L, 0L, FontWeightRef.W500, null, null, 0L, 0L, null, 0, 16777211);
            long textColor = DiditColors.INSTANCE.getError_0d7_KjU();
            // The message takes the remaining row width after the icon. dirty & 14 forwards the
            // message's change bits.
            TextComposable.text(message, new LayoutWeightElement(1.0f, true), textColor, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, style, composerImpl, (dirty & 14) | 384, 0, 65528);
            composerImpl.endNode();
        } else {
            composerImpl.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new PillRestartLambda(message, modifier, changed, 0));
        }
    }

    private static final Unit ErrorPill$lambda$5(String message, Modifier modifier, int changed, Composer composer, int force) {
        // Sets bit 0 of changed before ChangedFlags.J processes it.
        ErrorPill(message, modifier, composer, ChangedFlags.J(changed | 1));
        return Unit.INSTANCE;
    }

    // Entry points used by the recompose scopes to restart the composables above.
    public static Unit restartErrorPill(String message, Modifier modifier, int changed, Composer composer, int force) {
        return ErrorPill$lambda$5(message, modifier, changed, composer, force);
    }

    public static Unit restartProcessingPill(String label, Modifier modifier, int changed, Composer composer, int force) {
        return ProcessingPill$lambda$3(label, modifier, changed, composer, force);
    }

    public static Unit restartUploadInlineStatusView(UploadStatusState uploadStatusState, String analyzingLabel, Modifier modifier, int changed, int defaults, Composer composer, int force) {
        return UploadInlineStatusView$lambda$0(uploadStatusState, analyzingLabel, modifier, changed, defaults, composer, force);
    }
}
