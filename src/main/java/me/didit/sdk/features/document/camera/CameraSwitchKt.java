/*
 * Draws the camera screen's controls and bottom sheets with Jetpack Compose: a shared sheet frame,
 * a round icon button, a side action with a spinner state, a camera picker and a tips sheet.
 * CameraSwitchSheet and CameraTipsSheet both render inside CameraControlSheet. That frame supplies
 * the grabber and a header row with a close button, then invokes their content lambda in its
 * padded column. CameraSwitchSheet labels each option through cameraNames, which counts cameras
 * per facing with cameraNameOrdinals and turns each count into a localized string. The five sheet
 * and button composables share one pattern: build a dirty mask from their changed and defaults
 * ints, skip when nothing differs, emit layout nodes, then register a restart block so the runtime
 * can recompose that call alone.
 */
package me.didit.sdk.features.document.camera;

import androidx.compose.foundation.layout.LayoutWeightElement;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import unnamed.TextComposable;
import unnamed.TextAlignment;
import unnamed.TextStyles;
import unnamed.TextUnits;
import unnamed.SemanticsHelper;
import unnamed.SemanticsModifiers;
import unnamed.ComposableLambdas;
import unnamed.IconImage;
import unnamed.ProgressIndicators;
import unnamed.LayoutModifiers;
import unnamed.ClickableModifiers;
import unnamed.Roles;
import unnamed.ShapeClipModifiers;
import unnamed.Borders;
import unnamed.ShapeConstants;
import unnamed.RoundedCornerShapes;
import unnamed.ColorValue;
import unnamed.ComposeUtils;
import unnamed.BoxLayout;
import unnamed.AlignmentConstants;
import unnamed.ColumnMeasure;
import unnamed.RowLayout;
import unnamed.CameraSwitchBlocks;
import androidx.compose.foundation.layout.ColumnScopeInstance;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.text.TextStyle;
import kotlin.collections.CollectionsKt;

import me.didit.sdk.R;
import me.didit.sdk.ui.components.FlowButtonKind;
import me.didit.sdk.ui.components.FlowShellKt;
import me.didit.sdk.ui.components.SdkBottomSheetKt;
import me.didit.sdk.ui.components.TipRowKt;
import me.didit.sdk.ui.theme.FlowColors;
import me.didit.sdk.ui.theme.FlowType;
import me.didit.sdk.ui.theme.ThemeManager;

import androidx.compose.runtime.CompositionLocalMap;
import unnamed.ComposerSetter;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.res.StringResources_androidKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import androidx.compose.ui.Alignment;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.ui.Alignment;
import kotlin.jvm.functions.Function2;
import unnamed.NodeFactory;
import kotlin.jvm.functions.Function3;
import unnamed.VerticalArrangement;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import unnamed.ComposeNodeFlags;
import unnamed.ComposeNodeCompanion;
import unnamed.SpacedArrangement;
import unnamed.ComposeRuntimeHelper;

import androidx.compose.ui.layout.MeasurePolicy;
import unnamed.ComposerCompanion;

import unnamed.ComposeModifierUtils;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.runtime.Composer;
import unnamed.Intrinsics;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.Modifier;

public final class CameraSwitchKt {
    /**
     * Four seconds, expressed in milliseconds, as a public compile-time constant that other
     * classes can read.
     */
    public static final long CAMERA_SWITCH_NOTICE_MS = 4000L;
    /**
     * Three seconds, expressed in milliseconds, also a public compile-time constant.
     */
    public static final long CAMERA_SWITCH_START_TIMEOUT_MS = 3000L;

    /**
     * Frames a bottom sheet with rounded top corners, a centred grabber and a header row whose
     * close button calls onDismiss, then invokes content in the same padded column so callers add
     * their body below the header. changed carries per-argument comparison state from the caller
     * in three-bit slots starting at bit 1, and bit 0 forces recomposition.
     */
    public static final void CameraControlSheet(String title, Function0 onDismiss, kotlin.jvm.functions.Function3 content, Composer composer, int changed) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        // The key identifies this group in the slot table; it must stay the same across
        // compositions for state stored under it to be found again.
        composerImpl.startRestartGroup(-637093478);
        int dirty;
        // A zero slot 0 means the caller left title's state unknown, so it is compared here,
        // recording 4 for different or 2 for same.
        if ((changed & 6) == 0) {
            dirty = (composerImpl.changed(title) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        // Slot 1, bits 4 to 6, holds onDismiss; changedInstance compares by identity, giving 32
        // when a new lambda arrives and 16 when it is the same one.
        if ((changed & 0x30) == 0) {
            dirty |= composerImpl.changedInstance(onDismiss) ? 32 : 16;
        }
        // Slot 2 holds content: 256 for a new lambda instance, 128 for the same one.
        if ((changed & 0x180) == 0) {
            dirty |= composerImpl.changedInstance(content) ? 256 : 128;
        }
        // Skipping needs every slot to read same and bit 0 to be clear: 2 + 16 + 128 = 146. Any
        // different argument or a forced call changes the masked value, because 146 is even and
        // has only the "same" bits set.
        if ((dirty & 0x93) == 146 && composerImpl.getSkipping()) {
            composerImpl.skipToGroupEnd();
        } else {
            // The caller's onDismiss slot is moved down to slot 0 for the sheet: dirty >> 3 & 0xe
            // turns 32 into 4 and 16 into 2, so the sheet gets the same same-or-different answer.
            // The content lambda is remembered under its own key so the sheet receives a stable
            // instance on each pass.
            SdkBottomSheetKt.SdkBottomSheet_TgFrcIs(onDismiss, null, 0L, RoundedCornerShapes.roundedCorners(24.0F, 24.0F, 0.0F, 0.0F, 12), null, 0.0F,
                    ComposableLambdas.rememberComposableLambda(-200519145, new Function3() {
                        // Marks the title text as a heading for accessibility services.
                        private static final Unit invoke$lambda$4$lambda$3$lambda$1$lambda$0(SemanticsPropertyReceiver semantics) {
                            SemanticsHelper.heading(semantics);
                            return Unit.INSTANCE;
                        }

                        // Runs in the sheet's column scope. When sheetChanged & 0x11 equals 16,
                        // the scope slot reads same and no force bit is set, so the whole body can
                        // be skipped if the composer allows it.
                        public final void invoke(ColumnScope sheetScope, Composer sheetComposer, int sheetChanged) {
                            if ((sheetChanged & 0x11) == 16) {
                                ComposerImpl skipping = (ComposerImpl) sheetComposer;
                                if (skipping.getSkipping()) {
                                    skipping.skipToGroupEnd();
                                    return;
                                }
                            }
                            Modifier.Companion modifier = Modifier.Companion;
                            Modifier padded = LayoutModifiers.paddingEdges(modifier, 20.0F, 8.0F, 20.0F, 20.0F, 0);
                            // Children of this outer column are spaced 16 apart: the grabber, the
                            // header row, and then whatever content emits.
                            SpacedArrangement spacing = new SpacedArrangement(16.0F, true, VerticalArrangement.V);
                            MeasurePolicy columnPolicy = ColumnMeasure.columnMeasurePolicy(spacing, AlignmentConstants.start, sheetComposer, 6);
                            ComposerImpl impl = (ComposerImpl) sheetComposer;
                            int hash = impl.getCompoundKeyHash();
                            CompositionLocalMap locals = impl.getCurrentCompositionLocalMap();
                            Modifier materialized = ComposeModifierUtils.materialize(sheetComposer, padded);
                            ComposeNodeCompanion.h.getClass();
                            NodeFactory constructor = ComposeNodeFlags.b;
                            // Opens the outer column node, which the last endNode in invoke
                            // closes. On the first composition getInserting is true and a node is
                            // created; later passes reuse the existing node.
                            impl.startReusableNode();
                            if (impl.getInserting()) {
                                impl.createNode(constructor);
                            } else {
                                impl.useNode();
                            }
                            VerticalArrangement setMeasurePolicy = ComposeNodeFlags.f;
                            ComposerSetter.c(sheetComposer, setMeasurePolicy, columnPolicy);
                            VerticalArrangement setLocals = ComposeNodeFlags.e;
                            ComposerSetter.c(sheetComposer, setLocals, locals);
                            VerticalArrangement setHash = ComposeNodeFlags.g;
                            if (impl.getInserting() || !Intrinsics.d(impl.rememberedValue(), hash)) {
                                ComposeRuntimeHelper.q(hash, impl, hash, setHash);
                            }
                            VerticalArrangement setModifier = ComposeNodeFlags.d;
                            ComposerSetter.c(sheetComposer, setModifier, materialized);
                            Alignment.Horizontal centerHorizontally = AlignmentConstants.centerHorizontally;
                            // align on ColumnScopeInstance centres only the grabber; the header
                            // row and content keep the column's start alignment.
                            ColumnScopeInstance columnScope = ColumnScopeInstance.INSTANCE;
                            // Grabber handle at the top of the sheet
                            BoxLayout.box(LayoutModifiers.background(LayoutModifiers.size(columnScope.align(modifier, centerHorizontally), 36.0F, 5.0F),
                                    ThemeManager.INSTANCE.getSheetGrabber_0d7_KjU(), RoundedCornerShapes.roundedCorner(3.0F)), sheetComposer, 0);
                            // The header row spans the full width and centres its children
                            // vertically.
                            Modifier rowModifier = LayoutModifiers.fillMaxWidth(modifier, 1.0F);
                            Alignment.Vertical centerVertically = AlignmentConstants.centerVertically;
                            MeasurePolicy rowPolicy = RowLayout.measurePolicy(Arrangement.INSTANCE.getStart(), centerVertically, sheetComposer, 48);
                            int rowHash = impl.getCompoundKeyHash();
                            CompositionLocalMap rowLocals = impl.getCurrentCompositionLocalMap();
                            Modifier rowMaterialized = ComposeModifierUtils.materialize(sheetComposer, rowModifier);
                            // Opens the header row node; the first of the two consecutive endNode
                            // calls near the end closes the close-button box, the second closes
                            // this row.
                            impl.startReusableNode();
                            if (impl.getInserting()) {
                                impl.createNode(constructor);
                            } else {
                                impl.useNode();
                            }
                            ComposerSetter.c(sheetComposer, setMeasurePolicy, rowPolicy);
                            ComposerSetter.c(sheetComposer, setLocals, rowLocals);
                            if (impl.getInserting() || !Intrinsics.d(impl.rememberedValue(), rowHash)) {
                                ComposeRuntimeHelper.q(rowHash, impl, rowHash, setHash);
                            }
                            ComposerSetter.c(sheetComposer, setModifier, rowMaterialized);
                            // The title uses the rowTitle style with the values 18 sp and 24 sp
                            // substituted into the copy.
                            TextStyle titleStyle = TextStyles.copyMasked(FlowType.INSTANCE.getRowTitle(), 0L, TextUnits.sp(18), null, null, null, 0L,
                                    TextUnits.sp(24), null, 0, 16646141);
                            long headingColor = FlowColors.Companion.getCurrent().getHeading_0d7_KjU();
                            // Weight 1 with fill lets the title take all the width left after the
                            // close button, which pushes the button to the row's end.
                            LayoutWeightElement element = new LayoutWeightElement(1.0F, true);
                            // No keys guard this remembered value: the heading lambda captures
                            // nothing, so one instance created on the first pass serves every
                            // later pass.
                            impl.startReplaceGroup(268742026);
                            Object remembered = impl.rememberedValue();
                            if (remembered == ComposerCompanion.a) {
                                remembered = (Function1) semantics -> invoke$lambda$4$lambda$3$lambda$1$lambda$0((SemanticsPropertyReceiver) semantics);
                                impl.updateRememberedValue(remembered);
                            }
                            Function1 headingSemantics = (Function1) remembered;
                            impl.endReplaceGroup();
                            TextComposable.text(title, SemanticsModifiers.semantics(element, false, headingSemantics), headingColor, 0L, null, 0L, null, null,
                                    0L, 0, false, 0, 0, titleStyle, sheetComposer, 0, 0, 65528);
                            // Moves the close button's box 8 to the right, partly into the 20 of
                            // side padding set on the column.
                            Modifier closeModifier = LayoutModifiers.offset(modifier, 8.0F, 0.0F);
                            MeasurePolicy boxPolicy = BoxLayout.measurePolicy(AlignmentConstants.topStart, false);
                            int boxHash = impl.getCompoundKeyHash();
                            CompositionLocalMap boxLocals = impl.getCurrentCompositionLocalMap();
                            Modifier boxMaterialized = ComposeModifierUtils.materialize(sheetComposer, closeModifier);
                            // Opens the box node that holds the close button, centred by nothing
                            // beyond the top-start policy above.
                            impl.startReusableNode();
                            if (impl.getInserting()) {
                                impl.createNode(constructor);
                            } else {
                                impl.useNode();
                            }
                            ComposerSetter.c(sheetComposer, setMeasurePolicy, boxPolicy);
                            ComposerSetter.c(sheetComposer, setLocals, boxLocals);
                            if (impl.getInserting() || !Intrinsics.d(impl.rememberedValue(), boxHash)) {
                                ComposeRuntimeHelper.q(boxHash, impl, boxHash, setHash);
                            }
                            ComposerSetter.c(sheetComposer, setModifier, boxMaterialized);
                            // The close icon calls onDismiss directly, so tapping the X and
                            // dismissing the sheet run the same callback.
                            FlowShellKt.FlowIconButton_w0dp6WY(R.drawable.didit_ic_flow_x,
                                    StringResources_androidKt.stringResource(R.string.didit_common_close, sheetComposer, 0), onDismiss, 20.0F, false, 0L,
                                    sheetComposer, 3072, 48);
                            // These two calls close the close-button box and then the header row,
                            // in that order; dropping or reordering them would nest the content
                            // inside the header row.
                            impl.endNode();
                            impl.endNode();
                            // content draws into the outer column after the header, so the 16
                            // spacing separates header and body; the value 6 passes to the lambda
                            // as its changed flags.
                            content.invoke(columnScope, sheetComposer, 6);
                            // Closes the outer column opened at the top of invoke.
                            impl.endNode();
                        }

                        // Entry point the runtime calls with boxed arguments; it unboxes the
                        // change flags and forwards to the typed invoke.
                        @Override
                        public Object invoke(Object receiver, Object composerArg, Object changedArg) {
                            invoke((ColumnScope) receiver, (Composer) composerArg, ((Number) changedArg).intValue());
                            return Unit.INSTANCE;
                        }
                    }, composerImpl), composerImpl, dirty >> 3 & 0xe | 0x186000, 38);
        }
        // endRestartGroup returns null when nothing read in this call can invalidate it; otherwise
        // the block registered below lets the runtime rerun this composable on its own with the
        // original arguments.
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            scope.updateScope(CameraSwitchBlocks.controlSheet(title, onDismiss, content, changed, 3));
        }
    }

    /**
     * Rerun path for the restart scope. ORing 1 into changed sets the force bit, so the skip test
     * cannot match 146, and updateChangedFlags prepares the stored flags for a call that now comes
     * from the runtime rather than the parent.
     */
    private static final Unit CameraControlSheet$lambda$3(String title, Function0 onDismiss, kotlin.jvm.functions.Function3 content, int changed,
            Composer composer, int force) {
        CameraControlSheet(title, onDismiss, content, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }

    /**
     * Draws a tappable circle whose interior is the content lambda, with label as its
     * accessibility description and containerColor as its fill. defaults has one bit per
     * parameter, 1, 2, 4 and 8 in parameter order; a set bit means the caller omitted that
     * argument.
     */
    public static final void CameraRoundButton_cf5BqRc(Function0 onClick, String label, long containerColor, Function2 content,
            Composer composer, int changed, int defaults) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(501087296);
        int dirty;
        // An omitted argument gets both bits of its slot set, 6 for slot 0, so it is never
        // compared. The skip test only looks at the lower of the two bits, so such a slot still
        // counts as same.
        if ((defaults & 1) != 0) {
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            dirty = (composerImpl.changedInstance(onClick) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((defaults & 2) != 0) {
            dirty |= 0x30;
        } else if ((changed & 0x30) == 0) {
            dirty |= composerImpl.changed(label) ? 32 : 16;
        }
        // Kept in a local because the default colour is applied later and only when the body
        // actually runs.
        int defaultColor = defaults & 4;
        if (defaultColor != 0) {
            dirty |= 0x180;
        } else if ((changed & 0x180) == 0) {
            dirty |= composerImpl.changed(containerColor) ? 256 : 128;
        }
        if ((defaults & 8) != 0) {
            dirty |= 0xc00;
        } else if ((changed & 0xc00) == 0) {
            dirty |= composerImpl.changedInstance(content) ? 2048 : 1024;
        }
        // Four slots this time: 2 + 16 + 128 + 1024 = 1170 means every argument reads same and the
        // force bit is clear.
        if ((dirty & 0x493) == 1170 && composerImpl.getSkipping()) {
            composerImpl.skipToGroupEnd();
        } else {
            // An omitted containerColor becomes white at 12% alpha; a supplied colour passes
            // through unchanged.
            containerColor = defaultColor != 0 ? ColorValue.withAlpha(ColorValue.white, 0.12F) : containerColor;
            // The chain runs padding, a 44 size, a circular clip, the background fill and then
            // click handling, so the fill is bounded by the circle.
            Modifier clickable = ClickableModifiers.clickable(LayoutModifiers.background(
                    ShapeClipModifiers.clip(LayoutModifiers.size(LayoutModifiers.padding(Modifier.Companion, 2.0F, 0.0F, 2), 44.0F), ShapeConstants.rounded),
                    containerColor, ComposeUtils.RECTANGLE_SHAPE), false, null, Roles.of(0), onClick, 3);
            composerImpl.startReplaceGroup(-1899952322);
            // Slot 1 reading 32 means label differs from the previous pass, so the semantics block
            // is rebuilt; otherwise the stored one is reused.
            boolean labelChanged = (dirty & 0x70) == 32;
            Object remembered = composerImpl.rememberedValue();
            if (labelChanged || remembered == ComposerCompanion.a) {
                remembered = new CameraSwitchBlocks(2, label);
                composerImpl.updateRememberedValue(remembered);
            }
            Function1 semantics = (Function1) remembered;
            composerImpl.endReplaceGroup();
            Modifier modifier = SemanticsModifiers.semantics(clickable, false, semantics);
            // The box centres whatever content emits inside the circle.
            MeasurePolicy boxPolicy = BoxLayout.measurePolicy(AlignmentConstants.center, false);
            int hash = composerImpl.getCompoundKeyHash();
            CompositionLocalMap locals = composerImpl.getCurrentCompositionLocalMap();
            Modifier materialized = ComposeModifierUtils.materialize(composerImpl, modifier);
            ComposeNodeCompanion.h.getClass();
            NodeFactory constructor = ComposeNodeFlags.b;
            composerImpl.startReusableNode();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(constructor);
            } else {
                composerImpl.useNode();
            }
            ComposerSetter.c(composerImpl, ComposeNodeFlags.f, boxPolicy);
            ComposerSetter.c(composerImpl, ComposeNodeFlags.e, locals);
            VerticalArrangement setHash = ComposeNodeFlags.g;
            if (composerImpl.getInserting() || !Intrinsics.d(composerImpl.rememberedValue(), hash)) {
                ComposeRuntimeHelper.q(hash, composerImpl, hash, setHash);
            }
            ComposerSetter.c(composerImpl, ComposeNodeFlags.d, materialized);
            // content's slot sits at bits 10 to 12; dirty >> 9 & 0xe moves it to slot 0 for the
            // lambda, so 2048 becomes 4 and 1024 becomes 2. endNode then closes the box opened
            // above.
            content.invoke(composerImpl, dirty >> 9 & 0xe); composerImpl.endNode();
        }
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            // containerColor here holds the defaulted colour when the body ran and the passed
            // value when it was skipped, and is recorded with the original changed and defaults.
            scope.updateScope(CameraSwitchBlocks.roundButton(onClick, label, containerColor, content, changed, defaults));
        }
    }

    /**
     * Sets a content description only for a non-null label, so an unlabeled button exposes none.
     */
    private static final Unit CameraRoundButton_cf5BqRc$lambda$7$lambda$6(String label, SemanticsPropertyReceiver semantics) {
        if (label != null) {
            SemanticsHelper.setContentDescription(label, semantics);
        }
        return Unit.INSTANCE;
    }

    /**
     * Reruns the button with the force bit set, passing defaults unchanged so omitted arguments
     * are defaulted again on that pass.
     */
    private static final Unit CameraRoundButton_cf5BqRc$lambda$9(Function0 onClick, String label, long containerColor,
            Function2 content, int changed, int defaults, Composer composer, int force) {
        CameraRoundButton_cf5BqRc(onClick, label, containerColor, content, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
        return Unit.INSTANCE;
    }

    /**
     * Draws one side action of the camera control row: a column sized to the row's side width
     * holding a 44 circle and a caption below it. While isSelected is true the circle shows a
     * spinner in place of the icon.
     */
    public static final void CameraSideAction(int icon, String label, boolean isSelected, Function0 onClick, Composer composer,
            int changed, int defaults) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(1826542952);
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
            dirty |= composerImpl.changed(label) ? 32 : 16;
        }
        // Only isSelected gets a replacement value when omitted, false; the bits for the other
        // parameters only mark their slots as not to be compared.
        int defaultSelected = defaults & 4;
        if (defaultSelected != 0) {
            dirty |= 0x180;
        } else if ((changed & 0x180) == 0) {
            dirty |= composerImpl.changed(isSelected) ? 256 : 128;
        }
        if ((defaults & 8) != 0) {
            dirty |= 0xc00;
        } else if ((changed & 0xc00) == 0) {
            dirty |= composerImpl.changedInstance(onClick) ? 2048 : 1024;
        }
        if ((dirty & 0x493) == 1170 && composerImpl.getSkipping()) {
            composerImpl.skipToGroupEnd();
        } else {
            if (defaultSelected != 0) {
                isSelected = false;
            }
            CameraControlRow row = CameraControlRow.INSTANCE;
            // sideWidth and buttonInset come from CameraControlRow, so side actions share their
            // sizing with the rest of that row.
            float sideWidth = row.getSideWidth_D9Ej5fM();
            Modifier.Companion modifier = Modifier.Companion;
            // Padding from buttonInset comes after click handling in the chain, so it sits inside
            // the clickable area and the whole padded column responds to taps.
            Modifier clickable = LayoutModifiers.paddingEdges(ClickableModifiers.clickable(LayoutModifiers.width(modifier, sideWidth),
                    !isSelected, null, Roles.of(0), onClick, 2), 0.0F, row.getButtonInset_D9Ej5fM(), 0.0F, 0.0F, 13);
            Alignment.Horizontal centerHorizontally = AlignmentConstants.centerHorizontally;
            // Circle and caption are centred horizontally with 4 between them.
            MeasurePolicy columnPolicy = ColumnMeasure.columnMeasurePolicy(new SpacedArrangement(4.0F, true, VerticalArrangement.V), centerHorizontally, composerImpl, 54);
            int hash = composerImpl.getCompoundKeyHash();
            CompositionLocalMap locals = composerImpl.getCurrentCompositionLocalMap();
            Modifier materialized = ComposeModifierUtils.materialize(composerImpl, clickable);
            ComposeNodeCompanion.h.getClass();
            NodeFactory constructor = ComposeNodeFlags.b;
            composerImpl.startReusableNode();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(constructor);
            } else {
                composerImpl.useNode();
            }
            VerticalArrangement setMeasurePolicy = ComposeNodeFlags.f;
            ComposerSetter.c(composerImpl, setMeasurePolicy, columnPolicy);
            VerticalArrangement setLocals = ComposeNodeFlags.e;
            ComposerSetter.c(composerImpl, setLocals, locals);
            VerticalArrangement setHash = ComposeNodeFlags.g;
            if (composerImpl.getInserting() || !Intrinsics.d(composerImpl.rememberedValue(), hash)) {
                ComposeRuntimeHelper.q(hash, composerImpl, hash, setHash);
            }
            VerticalArrangement setModifier = ComposeNodeFlags.d;
            ComposerSetter.c(composerImpl, setModifier, materialized);
            // A 44 circle clipped round, with white at 12% alpha behind it, the same fill
            // CameraRoundButton uses when containerColor is omitted.
            Modifier circle = ShapeClipModifiers.clip(LayoutModifiers.size(modifier, 44.0F), ShapeConstants.rounded);
            long contentColor = ColorValue.white;
            Modifier background = LayoutModifiers.background(circle, ColorValue.withAlpha(contentColor, 0.12F), ComposeUtils.RECTANGLE_SHAPE);
            MeasurePolicy boxPolicy = BoxLayout.measurePolicy(AlignmentConstants.center, false);
            int boxHash = composerImpl.getCompoundKeyHash();
            CompositionLocalMap boxLocals = composerImpl.getCurrentCompositionLocalMap();
            Modifier boxMaterialized = ComposeModifierUtils.materialize(composerImpl, background);
            composerImpl.startReusableNode();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(constructor);
            } else {
                composerImpl.useNode();
            }
            ComposerSetter.c(composerImpl, setMeasurePolicy, boxPolicy);
            ComposerSetter.c(composerImpl, setLocals, boxLocals);
            if (composerImpl.getInserting() || !Intrinsics.d(composerImpl.rememberedValue(), boxHash)) {
                ComposeRuntimeHelper.q(boxHash, composerImpl, boxHash, setHash);
            }
            ComposerSetter.c(composerImpl, setModifier, boxMaterialized);
            if (isSelected) {
                // Progress indicator while the action is in progress
                composerImpl.startReplaceGroup(-875268575);
                ProgressIndicators.circular(LayoutModifiers.size(modifier, 18.0F), contentColor, 2.0F, 0L, 0, composerImpl, 438, 24);
                composerImpl.endReplaceGroup();
            } else {
                // Distinct replace-group keys keep the spinner and icon branches in separate
                // slot-table groups, so flipping isSelected swaps one branch's content for the
                // other's.
                composerImpl.startReplaceGroup(-875142994);
                // painterResource receives slot 0 of dirty, icon's comparison bits, as its own
                // changed value.
                IconImage.icon(ComposableLambdas.painterResource(icon, composerImpl, dirty & 0xe), null, LayoutModifiers.size(modifier, 20.0F), contentColor, composerImpl,
                        3504);
                composerImpl.endReplaceGroup();
            }
            // Closes the circle box; the caption that follows is a sibling of the circle inside
            // the column.
            composerImpl.endNode();
            TextStyle caption = FlowType.INSTANCE.getCaption();
            // Caption in white at 80% alpha; label's slot is shifted from bits 4 to 6 down to slot
            // 0 for the text call.
            TextComposable.text(label, null, ColorValue.withAlpha(contentColor, 0.8F), 0L, null, 0L, null, new TextAlignment(3), 0L, 2, false, 2, 0, caption,
                    composerImpl, dirty >> 3 & 0xe | 0x180, 3120, 54778);
            // Closes the column opened for the whole action.
            composerImpl.endNode();
        }
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            scope.updateScope(CameraSwitchBlocks.sideAction(icon, label, isSelected, onClick, changed, defaults));
        }
    }

    private static final Unit CameraSideAction$lambda$2(int icon, String label, boolean isSelected, Function0 onClick,
            int changed, int defaults, Composer composer, int force) {
        CameraSideAction(icon, label, isSelected, onClick, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
        return Unit.INSTANCE;
    }

    /**
     * Lists camera options in a bordered card inside CameraControlSheet, marking the one whose id
     * equals selectedId with a tinted background, a check icon and selected semantics. Tapping a
     * row dismisses the sheet and calls onSelect only for a camera other than the current one.
     */
    public static final void CameraSwitchSheet(List<CameraOption> options, String selectedId, Function1 onSelect,
            Function0 onDismiss, Composer composer, int changed) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(1538173330);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composerImpl.changedInstance(options) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composerImpl.changed(selectedId) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composerImpl.changedInstance(onSelect) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            dirty |= composerImpl.changedInstance(onDismiss) ? 2048 : 1024;
        }
        if ((dirty & 0x493) == 1170 && composerImpl.getSkipping()) {
            composerImpl.skipToGroupEnd();
        } else {
            // Colours are read once here and captured by the content lambda below.
            FlowColors colors = FlowColors.Companion.getCurrent();
            // Names come from the same options list, so names.get(index) in the loop lines up with
            // each option; cameraNames receives options' comparison bits via dirty & 0xe.
            List<String> names = cameraNames(options, composerImpl, dirty & 0xe);
            // onDismiss sits at bits 10 to 12 here but is parameter 1 of CameraControlSheet: dirty
            // >> 6 & 0x70 moves 2048 to 32. 0x180 sets both bits of slot 2 so content is never
            // compared, while slot 0 stays zero and title is compared inside.
            CameraControlSheet(StringResources_androidKt.stringResource(R.string.didit_camera_select, composerImpl, 0), onDismiss, ComposableLambdas.rememberComposableLambda(-358088200, new Function3() {
                // Row click handler: dismiss always runs first, and onSelect follows only when the
                // tapped row was not the selected one.
                private static final Unit invoke$lambda$6$lambda$5$lambda$1$lambda$0(Function0 dismiss, boolean selected,
                        Function1 select, CameraOption option) {
                    dismiss.invoke();
                    if (!selected) {
                        select.invoke(option);
                    }
                    return Unit.INSTANCE;
                }

                // Exposes the row's selected state to accessibility services.
                private static final Unit invoke$lambda$6$lambda$5$lambda$3$lambda$2(boolean selected, SemanticsPropertyReceiver semantics) {
                    SemanticsHelper.setSelected(selected, semantics);
                    return Unit.INSTANCE;
                }

                public final void invoke(ColumnScope sheetScope, Composer sheetComposer, int sheetChanged) {
                    Shape rectangle = ComposeUtils.RECTANGLE_SHAPE;
                    if ((sheetChanged & 0x11) == 16) {
                        ComposerImpl skipping = (ComposerImpl) sheetComposer;
                        if (skipping.getSkipping()) {
                            skipping.skipToGroupEnd();
                            return;
                        }
                    }
                    Modifier.Companion modifier = Modifier.Companion;
                    // Card chain: 8 of padding on one edge, a 16-radius clip, a 1-wide border in
                    // the line colour, then the surface fill.
                    Modifier card = LayoutModifiers.background(Borders.border(ShapeClipModifiers.clip(LayoutModifiers.paddingEdges(modifier,
                            0.0F, 0.0F, 0.0F, 8.0F, 7), RoundedCornerShapes.roundedCorner(16.0F)), 1.0F, colors.getLine_0d7_KjU(), RoundedCornerShapes.roundedCorner(16.0F)),
                            colors.getSurface_0d7_KjU(), rectangle);
                    // Rows stack from the top with no spacing; the dividers drawn between them
                    // provide the separation.
                    MeasurePolicy columnPolicy = ColumnMeasure.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), AlignmentConstants.start, sheetComposer, 0);
                    ComposerImpl impl = (ComposerImpl) sheetComposer;
                    int hash = impl.getCompoundKeyHash();
                    CompositionLocalMap locals = impl.getCurrentCompositionLocalMap();
                    Modifier materialized = ComposeModifierUtils.materialize(sheetComposer, card);
                    ComposeNodeCompanion.h.getClass();
                    NodeFactory constructor = ComposeNodeFlags.b;
                    impl.startReusableNode();
                    if (impl.getInserting()) {
                        impl.createNode(constructor);
                    } else {
                        impl.useNode();
                    }
                    ComposerSetter.c(sheetComposer, ComposeNodeFlags.f, columnPolicy);
                    ComposerSetter.c(sheetComposer, ComposeNodeFlags.e, locals);
                    VerticalArrangement setHash = ComposeNodeFlags.g;
                    if (impl.getInserting() || !Intrinsics.d(impl.rememberedValue(), hash)) {
                        ComposeRuntimeHelper.q(hash, impl, hash, setHash);
                    }
                    ComposerSetter.c(sheetComposer, ComposeNodeFlags.d, materialized);
                    // The loop runs in its own replace group so a change in the number of options
                    // stays contained in this group.
                    impl.startReplaceGroup(2122495065);
                    Iterator<CameraOption> iterator = options.iterator();
                    int index = 0;
                    while (iterator.hasNext()) {
                        CameraOption option = iterator.next();
                        int next = index + 1;
                        // index only goes negative after integer overflow, and the Kotlin helper
                        // throws in that case.
                        if (index < 0) {
                            CollectionsKt.throwIndexOverflow();
                            throw null;
                        }
                        boolean selected = Intrinsics.d(option.getId(), selectedId);
                        Modifier fill = LayoutModifiers.fillMaxWidth(modifier, 1.0F);
                        // Selected rows get surface2 behind them; others stay transparent so the
                        // card's surface shows through.
                        long background = selected ? colors.getSurface2_0d7_KjU() : ColorValue.transparent;
                        Modifier rowBackground = LayoutModifiers.background(fill, background, rectangle);
                        Object role = ComposeRuntimeHelper.roleInGroup(3, impl, -1116249238);
                        // The click lambda is rebuilt when onDismiss, the selected flag, onSelect
                        // or the option instance changes, so it always holds the current
                        // callbacks.
                        boolean invalid = impl.changed(onDismiss) | impl.changed(selected) | impl.changed(onSelect) | impl.changedInstance(option);
                        Object remembered = impl.rememberedValue();
                        Object empty = ComposerCompanion.a;
                        if (invalid || remembered == empty) {
                            remembered = (Function0) () -> invoke$lambda$6$lambda$5$lambda$1$lambda$0(onDismiss, selected,
                                    onSelect, option);
                            impl.updateRememberedValue(remembered);
                        }
                        Function0 onRowClick = (Function0) remembered;
                        impl.endReplaceGroup();
                        Modifier clickableRow = ClickableModifiers.clickable(rowBackground, false, null, role, onRowClick, 3);
                        impl.startReplaceGroup(-1116244094);
                        // The semantics lambda is keyed only on selected because that flag is all
                        // it captures.
                        boolean selectedChanged = impl.changed(selected);
                        Object rememberedSemantics = impl.rememberedValue();
                        if (selectedChanged || rememberedSemantics == empty) {
                            rememberedSemantics = (Function1) semantics -> invoke$lambda$6$lambda$5$lambda$3$lambda$2(selected,
                                    (SemanticsPropertyReceiver) semantics);
                            impl.updateRememberedValue(rememberedSemantics);
                        }
                        Function1 rowSemantics = (Function1) rememberedSemantics;
                        impl.endReplaceGroup();
                        // Rows are at least 56 tall, with 16 and 12 of padding around their
                        // content.
                        Modifier rowModifier = LayoutModifiers.padding(
                                LayoutModifiers.heightIn(SemanticsModifiers.semantics(clickableRow, false, rowSemantics), 56.0F, 0.0F, 2), 16.0F, 12.0F, 0);
                        Alignment.Vertical centerVertically = AlignmentConstants.centerVertically;
                        // Name and check icon sit 14 apart, centred vertically.
                        MeasurePolicy rowPolicy = RowLayout.measurePolicy(new SpacedArrangement(14.0F, true, VerticalArrangement.V), centerVertically, sheetComposer, 54);
                        int rowHash = impl.getCompoundKeyHash();
                        CompositionLocalMap rowLocals = impl.getCurrentCompositionLocalMap();
                        Modifier rowMaterialized = ComposeModifierUtils.materialize(sheetComposer, rowModifier);
                        ComposeNodeCompanion.h.getClass();
                        NodeFactory rowConstructor = ComposeNodeFlags.b;
                        impl.startReusableNode();
                        if (impl.getInserting()) {
                            impl.createNode(rowConstructor);
                        } else {
                            impl.useNode();
                        }
                        ComposerSetter.c(sheetComposer, ComposeNodeFlags.f, rowPolicy);
                        ComposerSetter.c(sheetComposer, ComposeNodeFlags.e, rowLocals);
                        VerticalArrangement rowSetHash = ComposeNodeFlags.g;
                        if (impl.getInserting() || !Intrinsics.d(impl.rememberedValue(), rowHash)) {
                            ComposeRuntimeHelper.q(rowHash, impl, rowHash, rowSetHash);
                        }
                        ComposerSetter.c(sheetComposer, ComposeNodeFlags.d, rowMaterialized);
                        String name = names.get(index);
                        TextStyle rowTitle = FlowType.INSTANCE.getRowTitle();
                        long headingColor = colors.getHeading_0d7_KjU();
                        // Weight 1 lets the name take the free width so the check icon lands at
                        // the row's end.
                        TextComposable.text(name, new LayoutWeightElement(1.0F, true), headingColor, 0L, null, 0L, null, null, 0L, 0,
                                false, 0, 0, rowTitle, sheetComposer, 0, 0, 65528);
                        // Wraps the conditional check icon in a group so rows that gain or lose
                        // selection keep the slot table aligned.
                        impl.startReplaceGroup(-1612250704);
                        if (selected) {
                            Painter check = ComposableLambdas.painterResource(R.drawable.didit_ic_flow_check, sheetComposer, 0);
                            long checkColor = colors.getHeading_0d7_KjU();
                            IconImage.icon(check, null, LayoutModifiers.size(modifier, 20.0F), checkColor, sheetComposer, 432);
                        }
                        impl.endReplaceGroup();
                        // Closes the row node; the divider below is emitted as a sibling in the
                        // card column.
                        impl.endNode();
                        impl.startReplaceGroup(2122535475);
                        // Divider between rows, not after the last one
                        if (index < options.size() - 1) {
                            // For three options, dividers follow indexes 0 and 1 only; a single
                            // option gets none.
                            BoxLayout.box(LayoutModifiers.background(LayoutModifiers.height(LayoutModifiers.fillMaxWidth(modifier, 1.0F), 1.0F), colors.getLine_0d7_KjU(),
                                    rectangle), sheetComposer, 0);
                        }
                        impl.endReplaceGroup();
                        index = next;
                    }
                    // Ends the loop's replace group before closing the card column.
                    impl.endReplaceGroup();
                    impl.endNode();
                }

                @Override
                public Object invoke(Object receiver, Object composerArg, Object changedArg) {
                    invoke((ColumnScope) receiver, (Composer) composerArg, ((Number) changedArg).intValue());
                    return Unit.INSTANCE;
                }
            }, composerImpl), composerImpl, dirty >> 6 & 0x70 | 0x180);
        }
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            scope.updateScope(CameraSwitchBlocks.switchSheet(options, selectedId, onSelect, onDismiss, changed, 0));
        }
    }

    /**
     * Reruns the picker with the force bit set and the stored arguments.
     */
    private static final Unit CameraSwitchSheet$lambda$4(List options, String selectedId, Function1 onSelect, Function0 onDismiss,
            int changed, Composer composer, int force) {
        CameraSwitchSheet(options, selectedId, onSelect, onDismiss, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }

    /**
     * Shows capture tips inside CameraControlSheet, followed by a full-width button that dismisses
     * and, when onUpload is non-null, a second upload button.
     */
    public static final void CameraTipsSheet(List<CameraTip> tips, Function0 onDismiss, Function0 onUpload, Composer composer,
            int changed, int defaults) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(-285306924);
        int dirty;
        if ((defaults & 1) != 0) {
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            dirty = (composerImpl.changedInstance(tips) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((defaults & 2) != 0) {
            dirty |= 0x30;
        } else if ((changed & 0x30) == 0) {
            dirty |= composerImpl.changedInstance(onDismiss) ? 32 : 16;
        }
        // Omitting onUpload, defaults bit 4, sets it to null below, which hides the upload button.
        int defaultUpload = defaults & 4;
        if (defaultUpload != 0) {
            dirty |= 0x180;
        } else if ((changed & 0x180) == 0) {
            dirty |= composerImpl.changedInstance(onUpload) ? 256 : 128;
        }
        // Three slots again, so the same-state target is 146 as in CameraControlSheet.
        if ((dirty & 0x93) == 146 && composerImpl.getSkipping()) {
            composerImpl.skipToGroupEnd();
        } else {
            if (defaultUpload != 0) {
                onUpload = null;
            }
            // A copy taken after defaulting, captured by the content lambda, so the lambda sees
            // null when onUpload was omitted.
            Function0 upload = onUpload;
            // onDismiss is parameter 1 in both signatures, so dirty & 0x70 passes its slot through
            // unshifted, and 0x180 marks content as never compared.
            CameraControlSheet(StringResources_androidKt.stringResource(R.string.didit_doc_tips_title, composerImpl, 0), onDismiss, ComposableLambdas.rememberComposableLambda(1356532910, new Function3() {
                public final void invoke(ColumnScope sheetScope, Composer sheetComposer, int sheetChanged) {
                    Alignment.Horizontal start = AlignmentConstants.start;
                    if ((sheetChanged & 0x11) == 16) {
                        ComposerImpl skipping = (ComposerImpl) sheetComposer;
                        if (skipping.getSkipping()) {
                            skipping.skipToGroupEnd();
                            return;
                        }
                    }
                    // Tips column: rows stack from the top with no extra spacing.
                    MeasurePolicy tipsPolicy = ColumnMeasure.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), start, sheetComposer, 0);
                    ComposerImpl impl = (ComposerImpl) sheetComposer;
                    int hash = impl.getCompoundKeyHash();
                    CompositionLocalMap locals = impl.getCurrentCompositionLocalMap();
                    Modifier.Companion modifier = Modifier.Companion;
                    Modifier materialized = ComposeModifierUtils.materialize(sheetComposer, modifier);
                    ComposeNodeCompanion.h.getClass();
                    NodeFactory constructor = ComposeNodeFlags.b;
                    impl.startReusableNode();
                    if (impl.getInserting()) {
                        impl.createNode(constructor);
                    } else {
                        impl.useNode();
                    }
                    ComposerSetter.c(sheetComposer, ComposeNodeFlags.f, tipsPolicy);
                    ComposerSetter.c(sheetComposer, ComposeNodeFlags.e, locals);
                    VerticalArrangement setHash = ComposeNodeFlags.g;
                    if (impl.getInserting() || !Intrinsics.d(impl.rememberedValue(), hash)) {
                        ComposeRuntimeHelper.q(hash, impl, hash, setHash);
                    }
                    ComposerSetter.c(sheetComposer, ComposeNodeFlags.d, materialized);
                    impl.startReplaceGroup(1966525449);
                    // Each tip supplies an icon and resource ids; an empty list leaves this column
                    // empty, but the buttons below still show.
                    for (CameraTip tip : tips) {
                        int icon = tip.getIcon();
                        String title = StringResources_androidKt.stringResource(tip.getTitle(), sheetComposer, 0);
                        Number detail = tip.getDetail();
                        // The detail lookup sits in its own group so a tip switching between
                        // having a detail and not keeps the slot table consistent.
                        impl.startReplaceGroup(1966528193);
                        String detailText = detail == null ? null : StringResources_androidKt.stringResource(detail.intValue(), sheetComposer, 0);
                        impl.endReplaceGroup();
                        // detailText is null when the tip has no detail id.
                        TipRowKt.TipRow(icon, title, detailText, sheetComposer, 0, 0);
                    }
                    impl.endReplaceGroup();
                    impl.endNode();
                    // Buttons go in a second column, 8 apart; the sheet's 16 spacing separates
                    // that column from the tips.
                    SpacedArrangement spacing = new SpacedArrangement(8.0F, true, VerticalArrangement.V);
                    MeasurePolicy buttonsPolicy = ColumnMeasure.columnMeasurePolicy(spacing, start, sheetComposer, 6);
                    int buttonsHash = impl.getCompoundKeyHash();
                    CompositionLocalMap buttonsLocals = impl.getCurrentCompositionLocalMap();
                    Modifier buttonsMaterialized = ComposeModifierUtils.materialize(sheetComposer, modifier);
                    ComposeNodeCompanion.h.getClass();
                    NodeFactory buttonsConstructor = ComposeNodeFlags.b;
                    impl.startReusableNode();
                    if (impl.getInserting()) {
                        impl.createNode(buttonsConstructor);
                    } else {
                        impl.useNode();
                    }
                    ComposerSetter.c(sheetComposer, ComposeNodeFlags.f, buttonsPolicy);
                    ComposerSetter.c(sheetComposer, ComposeNodeFlags.e, buttonsLocals);
                    VerticalArrangement buttonsSetHash = ComposeNodeFlags.g;
                    if (impl.getInserting() || !Intrinsics.d(impl.rememberedValue(), buttonsHash)) {
                        ComposeRuntimeHelper.q(buttonsHash, impl, buttonsHash, buttonsSetHash);
                    }
                    ComposerSetter.c(sheetComposer, ComposeNodeFlags.d, buttonsMaterialized);
                    // The primary button calls onDismiss, the same callback as the close icon.
                    FlowShellKt.FlowButton(StringResources_androidKt.stringResource(R.string.didit_flow_got_it, sheetComposer, 0), onDismiss, LayoutModifiers.fillMaxWidth(modifier, 1.0F),
                            null, false, false, null, false, sheetComposer, 384, 248);
                    impl.startReplaceGroup(1966536622);
                    // The upload button appears only for a non-null callback, using the QUIET kind
                    // and an upload icon.
                    if (upload != null) {
                        FlowShellKt.FlowButton(StringResources_androidKt.stringResource(R.string.didit_doc_choice_upload, sheetComposer, 0), upload,
                                LayoutModifiers.fillMaxWidth(modifier, 1.0F), FlowButtonKind.QUIET, false, false, R.drawable.didit_ic_vf_upload,
                                false, sheetComposer, 3456, 176);
                    }
                    impl.endReplaceGroup();
                    impl.endNode();
                }

                @Override
                public Object invoke(Object receiver, Object composerArg, Object changedArg) {
                    invoke((ColumnScope) receiver, (Composer) composerArg, ((Number) changedArg).intValue());
                    return Unit.INSTANCE;
                }
            }, composerImpl), composerImpl, dirty & 0x70 | 0x180);
        }
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            // onUpload here is the value after defaulting when the body ran, recorded with the
            // original changed and defaults.
            scope.updateScope(CameraSwitchBlocks.tipsSheet(tips, onDismiss, onUpload, changed, defaults, 0));
        }
    }

    /**
     * Reruns the tips sheet with the force bit set and the original defaults.
     */
    private static final Unit CameraTipsSheet$lambda$10(List tips, Function0 onDismiss, Function0 onUpload, int changed,
            int defaults, Composer composer, int force) {
        CameraTipsSheet(tips, onDismiss, onUpload, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
        return Unit.INSTANCE;
    }

    /**
     * Forwards to the label semantics helper of CameraRoundButton.
     */
    public static Unit a(String label, SemanticsPropertyReceiver semantics) {
        return CameraRoundButton_cf5BqRc$lambda$7$lambda$6(label, semantics);
    }

    /**
     * Forwards to the rerun helper of CameraTipsSheet.
     */
    public static Unit b(List tips, Function0 onDismiss, Function0 onUpload, int changed, int defaults, Composer composer, int force) {
        return CameraTipsSheet$lambda$10(tips, onDismiss, onUpload, changed, defaults, composer, force);
    }

    /**
     * Forwards to the rerun helper of CameraSideAction.
     */
    public static Unit c(int icon, String label, boolean isSelected, Function0 onClick, int changed, int defaults,
            Composer composer, int force) {
        return CameraSideAction$lambda$2(icon, label, isSelected, onClick, changed, defaults, composer, force);
    }

    /**
     * Numbers cameras per facing; the first camera of each facing gets no number (null).
     */
    public static final List<Integer> cameraNameOrdinals(List<Boolean> isFront) {
        // One result per input, in input order; the initial capacity is the list size, or 10 when
        // the size is not known.
        ArrayList<Integer> ordinals = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(isFront, 10));
        Iterator<Boolean> iterator = isFront.iterator();
        // Separate running counts per facing, so back cameras are numbered independently of front
        // ones.
        int back = 0;
        int front = 0;
        while (iterator.hasNext()) {
            int ordinal;
            if (iterator.next().booleanValue()) {
                front++;
                ordinal = front;
            } else {
                back++;
                ordinal = back;
            }
            // Example: [back, front, back, back] gives counts 1, 1, 2, 3 and the result [null,
            // null, 2, 3]; an empty input gives an empty list.
            ordinals.add(ordinal == 1 ? null : Integer.valueOf(ordinal));
        }
        return ordinals;
    }

    /**
     * Builds one display name per option, in order, in a replace group so its conditional resource
     * lookups keep a fixed place in the caller's composition.
     */
    public static final List<String> cameraNames(List<CameraOption> options, Composer composer, int changed) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startReplaceGroup(1740122273);
        // Facing flags are extracted first so the ordinals can be computed by plain code outside
        // composition.
        ArrayList<Boolean> isFront = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(options, 10));
        Iterator<CameraOption> iterator = options.iterator();
        while (iterator.hasNext()) {
            isFront.add(Boolean.valueOf(iterator.next().isFront()));
        }
        List<Integer> ordinals = cameraNameOrdinals(isFront);
        ArrayList<String> names = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(options, 10));
        Iterator<CameraOption> optionIterator = options.iterator();
        int index = 0;
        while (optionIterator.hasNext()) {
            CameraOption option = optionIterator.next();
            int next = index + 1;
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            // ordinals has the same size and order as options, so index selects this option's
            // ordinal.
            Integer ordinal = ordinals.get(index);
            String name;
            // A null ordinal means first of its facing, and the plain front or back string is
            // used; distinct group keys keep the two branches' lookups apart.
            if (ordinal == null) {
                composerImpl.startReplaceGroup(154835874);
                name = StringResources_androidKt.stringResource(option.isFront() ? R.string.didit_camera_front : R.string.didit_camera_back, composerImpl, 0);
                composerImpl.endReplaceGroup();
            } else {
                // The numbered string receives the ordinal as its format argument; the third back
                // camera passes 3.
                composerImpl.startReplaceGroup(154960711);
                name = StringResources_androidKt.stringResource(option.isFront() ? R.string.didit_camera_front_numbered : R.string.didit_camera_back_numbered,
                        new Object[]{ordinal}, composerImpl, 0);
                composerImpl.endReplaceGroup();
            }
            names.add(name);
            index = next;
        }
        // Closes the group opened at the top before the names are returned.
        composerImpl.endReplaceGroup();
        return names;
    }

    /**
     * Forwards to the rerun helper of CameraControlSheet.
     */
    public static Unit d(String title, Function0 onDismiss, kotlin.jvm.functions.Function3 content, int changed, Composer composer, int force) {
        return CameraControlSheet$lambda$3(title, onDismiss, content, changed, composer, force);
    }

    /**
     * Forwards to the rerun helper of CameraRoundButton.
     */
    public static Unit e(Function0 onClick, String label, long containerColor, Function2 content, int changed, int defaults,
            Composer composer, int force) {
        return CameraRoundButton_cf5BqRc$lambda$9(onClick, label, containerColor, content, changed, defaults, composer,
                force);
    }

    /**
     * Forwards to the rerun helper of CameraSwitchSheet.
     */
    public static Unit f(List options, String selectedId, Function1 onSelect, Function0 onDismiss, int changed, Composer composer,
            int force) {
        return CameraSwitchSheet$lambda$4(options, selectedId, onSelect, onDismiss, changed, composer, force);
    }
}
