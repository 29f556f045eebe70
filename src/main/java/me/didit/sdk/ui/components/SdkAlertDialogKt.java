/*
 * Renders an alert dialog in Compose: a platform Dialog whose content is a shaped, shadowed box.
 * The box holds a full-width column with an optional title, optional body text, and a row with an
 * optional dismiss button followed by the confirm button. SdkAlertDialog_88mDfTA first folds its
 * eight parameters into change bits and skips when nothing changed. Otherwise it resolves defaults
 * inside a defaults group (rounded 16 corners, theme background color, null slots) and hands the
 * resolved values to a remembered composable lambda. After endRestartGroup, a restart lambda
 * captures the resolved values and re-enters through the private helper with bit 0 of changed set.
 */
package me.didit.sdk.ui.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.window.AndroidDialog_androidKt;
import androidx.compose.ui.window.DialogProperties;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import me.didit.sdk.ui.theme.ThemeManager;

import unnamed.BoxLayout;
import unnamed.ColumnMeasure;
import unnamed.ComposableLambdas;
import unnamed.ComposeModifierUtils;
import unnamed.ComposeNodeCompanion;
import unnamed.ComposeNodeFlags;
import unnamed.ComposeRuntimeHelper;
import unnamed.ComposeUtils;
import unnamed.ComposerSetter;
import unnamed.GroupEnds;
import unnamed.Intrinsics;
import unnamed.LayoutModifiers;
import unnamed.NodeFactory;
import unnamed.RowLayout;
import unnamed.ShadowModifiers;
import unnamed.ShapeClipModifiers;
import unnamed.Shapes;
import unnamed.Spacer;
import unnamed.VerticalArrangement;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.foundation.layout.Arrangement;

/** Themed alert dialog with optional title, body text and dismiss button next to the confirm button. */
public final class SdkAlertDialogKt {
    /**
     * onDismissRequest and confirmButton are required, while dismissButton, title and text may be
     * null and are then left out of the layout. Defaults bits 4, 8, 0x10, 0x20, 0x40 and 0x80
     * select the fallbacks for modifier, dismissButton, title, text, shape and containerColor.
     */
    public static final void SdkAlertDialog_88mDfTA(Function0 onDismissRequest, Function2 confirmButton, Modifier modifier,
            Function2 dismissButton, Function2 title, Function2 text, Shape shape, long containerColor, Composer composer, int changed,
            int defaults) {
        int dirty = changed;
        // These getClass calls dereference the two required callbacks, so a null for either throws
        // a NullPointerException before the restart group starts.
        onDismissRequest.getClass();
        confirmButton.getClass();
        Composer composerImpl = composer;
        composerImpl.startRestartGroup(-1964830943);
        // Each parameter has a two-bit slot in dirty (6, 0x30, 0x180, 0xc00, 0x6000, 0x30000,
        // 0x180000, 0xc00000). A defaulted slot is filled with both bits, and an undecided one
        // gets the composer's same or different bit.
        if ((defaults & 1) != 0) {
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            dirty = (composerImpl.changedInstance(onDismissRequest) ? 4 : 2) | changed;
        }
        if ((defaults & 2) != 0) {
            dirty |= 0x30;
        } else if ((changed & 0x30) == 0) {
            dirty |= composerImpl.changedInstance(confirmButton) ? 32 : 16;
        }
        int modifierDefault = defaults & 4;
        Modifier currentModifier;
        if (modifierDefault != 0) {
            dirty |= 0x180;
            currentModifier = modifier;
        } else if ((changed & 0x180) == 0) {
            currentModifier = modifier;
            dirty |= composerImpl.changed(modifier) ? 256 : 128;
        } else {
            currentModifier = modifier;
        }
        int dismissDefault = defaults & 8;
        Function2 currentDismissButton;
        if (dismissDefault != 0) {
            dirty |= 0xc00;
            currentDismissButton = dismissButton;
        } else if ((changed & 0xc00) == 0) {
            currentDismissButton = dismissButton;
            dirty |= composerImpl.changedInstance(dismissButton) ? 2048 : 1024;
        } else {
            currentDismissButton = dismissButton;
        }
        int titleDefault = defaults & 0x10;
        Function2 currentTitle;
        if (titleDefault != 0) {
            dirty |= 0x6000;
            currentTitle = title;
        } else if ((changed & 0x6000) == 0) {
            currentTitle = title;
            dirty |= composerImpl.changedInstance(title) ? 16384 : 8192;
        } else {
            currentTitle = title;
        }
        int textDefault = defaults & 0x20;
        Function2 currentText;
        if (textDefault != 0) {
            dirty |= 0x30000;
            currentText = text;
        } else if ((0x30000 & changed) == 0) {
            currentText = text;
            dirty |= composerImpl.changedInstance(text) ? 131072 : 65536;
        } else {
            currentText = text;
        }
        Shape currentShape;
        // For a defaulted shape, the composer is not asked: the same bit 524288 is set directly.
        // Only a caller-supplied shape can yield the different bit 1048576.
        if ((0x180000 & changed) == 0) {
            int shapeFlag;
            if ((defaults & 0x40) == 0) {
                currentShape = shape;
                if (composerImpl.changed(shape)) {
                    shapeFlag = 1048576;
                } else {
                    shapeFlag = 524288;
                }
            } else {
                currentShape = shape;
                shapeFlag = 524288;
            }
            dirty |= shapeFlag;
        } else {
            currentShape = shape;
        }
        if ((0xc00000 & changed) == 0) {
            // The different bit 8388608 is set only when the color is not defaulted and the
            // composer reports a change; every other undecided case gets the same bit 4194304.
            dirty |= (defaults & 0x80) == 0 && composerImpl.changed(containerColor) ? 8388608 : 4194304;
        }
        // Mask 0x492493 tests bit 0 plus the same bit of all eight slots, and 4793490 is those
        // same bits with bit 0 clear. Example: if only title changed, its slot holds 16384 instead
        // of 8192, bit 13 is missing, and the dialog recomposes.
        if ((dirty & 0x492493) == 4793490 && composerImpl.getSkipping()) {
            composerImpl.skipToGroupEnd();
        } else {
            composerImpl.startDefaults();
            // The restart helper passes changed with bit 0 set. When the composer still holds
            // valid defaults, the defaults group is skipped and the captured, already resolved
            // shape and color are reused instead of being recomputed.
            if ((changed & 1) != 0 && !composerImpl.getDefaultsInvalid()) {
                composerImpl.skipToGroupEnd();
                if ((defaults & 0x40) != 0) {
                    // ~0x380000 clears the shape slot, and 0xfe3fffff clears bits 22–24 of the
                    // color slot, so a defaulted value is marked neither same nor different. This
                    // happens on both paths.
                    dirty &= ~0x380000;
                }
                if ((defaults & 0x80) != 0) {
                    dirty &= 0xfe3fffff;
                }
            } else {
                // On a first or invalidated composition, every defaulted parameter is replaced
                // here. The three content slots become null, so they are omitted from the layout.
                if (modifierDefault != 0) {
                    currentModifier = Modifier.Companion;
                }
                if (dismissDefault != 0) {
                    currentDismissButton = null;
                }
                if (titleDefault != 0) {
                    currentTitle = null;
                }
                if (textDefault != 0) {
                    currentText = null;
                }
                if ((defaults & 0x40) != 0) {
                    // A new rounded shape of 16 is built each time defaults are resolved on this
                    // path.
                    currentShape = Shapes.rounded(16.0F);
                    dirty &= ~0x380000;
                }
                if ((defaults & 0x80) != 0) {
                    containerColor = ThemeManager.INSTANCE.getBackground_0d7_KjU();
                    dirty &= 0xfe3fffff;
                }
            }
            composerImpl.endDefaults();
            // These copies exist because the current values are assigned in several branches and
            // so are not effectively final. The anonymous lambda below can only capture final
            // locals.
            Modifier $modifier = currentModifier;
            Shape $shape = currentShape;
            long $containerColor = containerColor;
            Function2 $title = currentTitle;
            Function2 $text = currentText;
            Function2 $dismissButton = currentDismissButton;
            // Passes onDismissRequest's change bits (dirty & 0xe) together with the fixed bits
            // 0x1b0. A new DialogProperties is built on each compose pass.
            AndroidDialog_androidKt.Dialog(onDismissRequest, new DialogProperties(), (Function2) ComposableLambdas.rememberComposableLambda(2056126890, new Function2() {
                public final void invoke(Composer dialogComposer, int dialogChanged) {
                    // Each optional slot lambda and the confirm button are invoked with change
                    // flag 0, leaving their own comparisons to them.
                    Integer noChanges = 0;
                    if ((dialogChanged & 3) == 2) {
                        Composer skipComposer = dialogComposer;
                        if (skipComposer.getSkipping()) {
                            skipComposer.skipToGroupEnd();
                            return;
                        }
                    }
                    // Modifier order matters. widthIn keeps the box between 280 and 560 wide. The
                    // shadow with elevation 6 is drawn before clip, so it stays outside the
                    // clipped shape. The background follows clip, so its rectangle is cut to the
                    // shape. The padding of 24 comes last, so it is inner spacing.
                    Modifier boxModifier = LayoutModifiers.paddingAll(LayoutModifiers.background(
                            ShapeClipModifiers.clip(ShadowModifiers.shadow(LayoutModifiers.widthIn($modifier, 280.0F, 560.0F), 6.0F,
                                    $shape, 0L, 0L, 28), $shape),
                            $containerColor, ComposeUtils.RECTANGLE_SHAPE), 24.0F);
                    Function2 titleContent = $title;
                    Function2 textContent = $text;
                    Function2 dismissContent = $dismissButton;
                    Function2 confirmContent = confirmButton;
                    MeasurePolicy boxPolicy = BoxLayout.measurePolicy(Alignment.Companion.getTopStart(), false);
                    Composer dialogImpl = dialogComposer;
                    int boxKeyHash = dialogImpl.getCompoundKeyHash();
                    CompositionLocalMap boxLocals = dialogImpl.getCurrentCompositionLocalMap();
                    Modifier boxMaterialized = ComposeModifierUtils.materialize(dialogComposer, boxModifier);
                    ComposeNodeCompanion.h.getClass();
                    // One node factory serves the box, column and row nodes emitted in this
                    // lambda.
                    NodeFactory nodeFactory = ComposeNodeFlags.b;
                    dialogImpl.startReusableNode();
                    if (dialogImpl.getInserting()) {
                        dialogImpl.createNode(nodeFactory);
                    } else {
                        dialogImpl.useNode();
                    }
                    VerticalArrangement policySetter = ComposeNodeFlags.f;
                    ComposerSetter.c(dialogComposer, policySetter, boxPolicy);
                    VerticalArrangement localsSetter = ComposeNodeFlags.e;
                    ComposerSetter.c(dialogComposer, localsSetter, boxLocals);
                    VerticalArrangement keyHashSetter = ComposeNodeFlags.g;
                    if (dialogImpl.getInserting() || !Intrinsics.d(dialogImpl.rememberedValue(), boxKeyHash)) {
                        ComposeRuntimeHelper.q(boxKeyHash, dialogImpl, boxKeyHash, keyHashSetter);
                    }
                    VerticalArrangement modifierSetter = ComposeNodeFlags.d;
                    ComposerSetter.c(dialogComposer, modifierSetter, boxMaterialized);
                    Modifier emptyModifier = Modifier.Companion;
                    // The column fills the box's width, so the button row below can span the full
                    // dialog width.
                    Modifier columnModifier = LayoutModifiers.fillMaxWidth(emptyModifier, 1.0F);
                    MeasurePolicy columnPolicy = ColumnMeasure.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), dialogComposer, 0);
                    int columnKeyHash = dialogImpl.getCompoundKeyHash();
                    CompositionLocalMap columnLocals = dialogImpl.getCurrentCompositionLocalMap();
                    Modifier columnMaterialized = ComposeModifierUtils.materialize(dialogComposer, columnModifier);
                    dialogImpl.startReusableNode();
                    if (dialogImpl.getInserting()) {
                        dialogImpl.createNode(nodeFactory);
                    } else {
                        dialogImpl.useNode();
                    }
                    ComposerSetter.c(dialogComposer, policySetter, columnPolicy);
                    ComposerSetter.c(dialogComposer, localsSetter, columnLocals);
                    if (dialogImpl.getInserting() || !Intrinsics.d(dialogImpl.rememberedValue(), columnKeyHash)) {
                        ComposeRuntimeHelper.q(columnKeyHash, dialogImpl, columnKeyHash, keyHashSetter);
                    }
                    ComposerSetter.c(dialogComposer, modifierSetter, columnMaterialized);
                    // Each optional slot sits in its own replace group with a distinct key, so
                    // showing or hiding one does not shift the slots of the content after it.
                    dialogImpl.startReplaceGroup(-1017420429);
                    if (titleContent != null) {
                        titleContent.invoke(dialogComposer, noChanges);
                        // A 16-unit spacer follows the title only when a title is present.
                        Spacer.spacer(dialogComposer, LayoutModifiers.height(emptyModifier, 16.0F));
                    }
                    dialogImpl.endReplaceGroup();
                    dialogImpl.startReplaceGroup(-1017414767);
                    if (textContent != null) {
                        textContent.invoke(dialogComposer, noChanges);
                        // Without text, the 24-unit spacer is also absent, so the button row
                        // follows the title spacer directly.
                        Spacer.spacer(dialogComposer, LayoutModifiers.height(emptyModifier, 24.0F));
                    }
                    dialogImpl.endReplaceGroup();
                    Modifier rowModifier = LayoutModifiers.fillMaxWidth(emptyModifier, 1.0F);
                    // The row places its children from the start edge and centers them vertically.
                    MeasurePolicy rowPolicy = RowLayout.measurePolicy(Arrangement.INSTANCE.getStart(), Alignment.Companion.getCenterVertically(), dialogComposer, 54);
                    int rowKeyHash = dialogImpl.getCompoundKeyHash();
                    CompositionLocalMap rowLocals = dialogImpl.getCurrentCompositionLocalMap();
                    Modifier rowMaterialized = ComposeModifierUtils.materialize(dialogComposer, rowModifier);
                    dialogImpl.startReusableNode();
                    if (dialogImpl.getInserting()) {
                        dialogImpl.createNode(nodeFactory);
                    } else {
                        dialogImpl.useNode();
                    }
                    ComposerSetter.c(dialogComposer, policySetter, rowPolicy);
                    ComposerSetter.c(dialogComposer, localsSetter, rowLocals);
                    if (dialogImpl.getInserting() || !Intrinsics.d(dialogImpl.rememberedValue(), rowKeyHash)) {
                        ComposeRuntimeHelper.q(rowKeyHash, dialogImpl, rowKeyHash, keyHashSetter);
                    }
                    ComposerSetter.c(dialogComposer, modifierSetter, rowMaterialized);
                    dialogImpl.startReplaceGroup(-900959892);
                    if (dismissContent != null) {
                        dismissContent.invoke(dialogComposer, noChanges);
                    }
                    dialogImpl.endReplaceGroup();
                    // The confirm button is always emitted last, after the dismiss button when one
                    // is present.
                    confirmContent.invoke(dialogComposer, noChanges);
                    // Three nodes are still open here (box, column and row), and this call closes
                    // the lambda after them.
                    GroupEnds.endNodes(dialogImpl, true, true, true);
                }

                @Override
                public Object invoke(Object composerArg, Object changedArg) {
                    invoke((Composer) composerArg, ((Number) changedArg).intValue());
                    return Unit.INSTANCE;
                }
            }, composerImpl), composerImpl, dirty & 0xe | 0x1b0, 0);
        }
        // Because currentShape and containerColor were overwritten during default resolution, the
        // restart captures resolved values. These match what the skipped defaults group would
        // produce.
        Shape restartShape = currentShape;
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            Modifier restartModifier = currentModifier;
            Function2 restartDismissButton = currentDismissButton;
            Function2 restartTitle = currentTitle;
            Function2 restartText = currentText;
            long restartColor = containerColor;
            // The restart lambda re-enters with the original changed and defaults values, together
            // with the resolved arguments captured above.
            scope.updateScope((restartComposer, restartChanged) -> SdkAlertDialog_88mDfTA$lambda$0(onDismissRequest,
                    confirmButton, restartModifier, restartDismissButton, restartTitle, restartText, restartShape,
                    restartColor, changed, defaults, (Composer) restartComposer, (Integer) restartChanged));
        }
    }

    /**
     * Re-entry helper for the restart scope; restartChanged is not forwarded.
     */
    private static final Unit SdkAlertDialog_88mDfTA$lambda$0(Function0 onDismissRequest, Function2 confirmButton, Modifier modifier,
            Function2 dismissButton, Function2 title, Function2 text, Shape shape, long containerColor, int changed, int defaults,
            Composer composer, int restartChanged) {
        // `changed | 1` is handed to updateChangedFlags for the re-entry call.
        SdkAlertDialog_88mDfTA(onDismissRequest, confirmButton, modifier, dismissButton, title, text, shape,
                containerColor, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
        return Unit.INSTANCE;
    }
}
