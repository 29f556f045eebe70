package me.didit.sdk.features.face.components;

import androidx.compose.foundation.layout.FillElement;
import androidx.compose.foundation.layout.LayoutWeightElement;
import androidx.compose.foundation.layout.c;
import androidx.compose.foundation.layout.d;
import androidx.compose.ui.graphics.a;

import java.util.List;

import kotlin.Unit;

import me.didit.sdk.R;
import me.didit.sdk.features.document.camera.CameraControlRow;
import me.didit.sdk.features.document.camera.CameraSwitchKt;
import me.didit.sdk.features.document.camera.CameraZoomControlKt;
import me.didit.sdk.features.face.capture.CaptureProgress;
import me.didit.sdk.features.face.detection.FaceGate;
import me.didit.sdk.features.face.detection.GateRect;
import me.didit.sdk.features.face.detection.OvalBounds;
import me.didit.sdk.features.face.models.FaceFramingState;
import me.didit.sdk.ui.theme.DiditDimensions;

import unnamed.AlignedArrangementFn;
import unnamed.Alignments;
import unnamed.BaseModifier;
import unnamed.BorderModifiers;
import unnamed.BoxAlign;
import unnamed.BoxLayouts;
import unnamed.BoxedOffset;
import unnamed.CanvasScope;
import unnamed.ClipModifiers;
import unnamed.ColorFactory;
import unnamed.Colors;
import unnamed.ColumnLayoutPolicy;
import unnamed.ColumnPolicies;
import unnamed.ComposeContext;
import unnamed.ComposeContextImpl;
import unnamed.ComposeFactories;
import unnamed.ComposeHelpers;
import unnamed.ComposeUtils;
import unnamed.ComposerMarkers;
import unnamed.ConstrainedBoxScope;
import unnamed.ConstraintValues;
import unnamed.CoreHelpers;
import unnamed.DefaultRowArrangement;
import unnamed.DrawHelpers;
import unnamed.EmptySlot;
import unnamed.Fn0;
import unnamed.Fn1;
import unnamed.Fn2;
import unnamed.Fn3;
import unnamed.HorizontalAlign;
import unnamed.InsetModifiers;
import unnamed.InteractionState;
import unnamed.LayerScope;
import unnamed.LayoutFactories;
import unnamed.LayoutPolicy;
import unnamed.LocalKey;
import unnamed.LocalValueMap;
import unnamed.Locals;
import unnamed.MutableLayerScope;
import unnamed.NodeConstructor;
import unnamed.NodeSetters;
import unnamed.NodeUpdater;
import unnamed.PixelDensity;
import unnamed.PlacementCoordinates;
import unnamed.ResourceStrings;
import unnamed.RoundShape;
import unnamed.RowLayoutPolicy;
import unnamed.RowPolicies;
import unnamed.SemanticsModifiers;
import unnamed.SemanticsProperties;
import unnamed.SemanticsReceiver;
import unnamed.Shapes;
import unnamed.SpacedArrangement;
import unnamed.Spacers;
import unnamed.StrokeStyle;
import unnamed.SwitchFunction2;
import unnamed.UiModifier;
import unnamed.UiNode;
import unnamed.ValueState;
import unnamed.VerticalAlign;

/**
 * Content of the overlay's constrained box. It draws a dimming scrim with an oval cut-out, the
 * oval outline, an optional capture ring, and then a bottom-aligned column with the instruction
 * pill, the zoom control and the camera control row.
 */
final class FaceFrameOverlayKt$FaceFrameOverlay$1 implements Fn3 {
    final OvalBounds ovalBounds;
    final ValueState lineAlpha;
    final CaptureProgress progress;
    final boolean isTaken;
    final Fn1 onControlsTopChange;
    final Fn1 onZoomLevelChange;
    final List<Double> zoomLevels;
    final Double activeZoomLevel;
    final boolean isZoomEnabled;
    final String instruction;
    final String manualHint;
    final boolean showCameraButton;
    final FaceFramingState framingState;
    final boolean isSuccess;
    final Fn0 onCapture;
    final String shutterLabel;
    final Fn2 cameraSwitchContent;
    final Fn0 onTips;

    public FaceFrameOverlayKt$FaceFrameOverlay$1(OvalBounds ovalBounds, ValueState lineAlpha, CaptureProgress progress,
            boolean isTaken, Fn1 onControlsTopChange, Fn1 onZoomLevelChange, List<Double> zoomLevels,
            Double activeZoomLevel, boolean isZoomEnabled, String instruction, String manualHint,
            boolean showCameraButton, FaceFramingState framingState, boolean isSuccess, Fn0 onCapture,
            String shutterLabel, Fn2 cameraSwitchContent, Fn0 onTips) {
        this.ovalBounds = ovalBounds;
        this.lineAlpha = lineAlpha;
        this.progress = progress;
        this.isTaken = isTaken;
        this.onControlsTopChange = onControlsTopChange;
        this.onZoomLevelChange = onZoomLevelChange;
        this.zoomLevels = zoomLevels;
        this.activeZoomLevel = activeZoomLevel;
        this.isZoomEnabled = isZoomEnabled;
        this.instruction = instruction;
        this.manualHint = manualHint;
        this.showCameraButton = showCameraButton;
        this.framingState = framingState;
        this.isSuccess = isSuccess;
        this.onCapture = onCapture;
        this.shutterLabel = shutterLabel;
        this.cameraSwitchContent = cameraSwitchContent;
        this.onTips = onTips;
    }

    /**
     * Public entry points for the private lambda bodies below. The remembered dispatchers and draw
     * blocks call them.
     */
    public static Unit shutterSemantics(String label, SemanticsReceiver receiver) {
        return invoke$lambda$21$lambda$20$lambda$17$lambda$16(label, receiver);
    }

    public static Unit drawScrim(long topLeft, long size, CanvasScope scope) {
        return invoke$lambda$5$lambda$4(topLeft, size, scope);
    }

    public static Unit reportControlsTop(Fn1 onControlsTopChange, PlacementCoordinates coordinates) {
        return invoke$lambda$21$lambda$11$lambda$10(onControlsTopChange, coordinates);
    }

    public static Unit clearSemantics(SemanticsReceiver receiver) {
        return invoke$lambda$21$lambda$9$lambda$8(receiver);
    }

    public static Unit offscreenLayer(LayerScope layer) {
        return invoke$lambda$3$lambda$2(layer);
    }

    public static Unit drawOvalLine(long topLeft, long size, float strokeWidth, ValueState lineAlpha,
            CanvasScope scope) {
        return invoke$lambda$7$lambda$6(topLeft, size, strokeWidth, lineAlpha, scope);
    }

    /**
     * The callback is optional. With none set, the position is computed nowhere and nothing is
     * reported.
     */
    private static final Unit invoke$lambda$21$lambda$11$lambda$10(Fn1 onControlsTopChange,
            PlacementCoordinates coordinates) {
        coordinates.getClass();
        if (onControlsTopChange != null) {
            onControlsTopChange.invoke(BoxedOffset.box(ComposeUtils.positionInRoot(coordinates)));
        }
        return Unit.INSTANCE;
    }

    /**
     * A null capture callback makes the shutter click a no-op and does not throw.
     */
    private static final Unit invoke$lambda$21$lambda$20$lambda$15$lambda$14(Fn0 onCapture) {
        if (onCapture != null) {
            onCapture.invoke();
        }
        return Unit.INSTANCE;
    }

    private static final Unit invoke$lambda$21$lambda$20$lambda$17$lambda$16(String label,
            SemanticsReceiver receiver) {
        receiver.getClass();
        SemanticsProperties.setContentDescription(label, receiver);
        return Unit.INSTANCE;
    }

    private static final Unit invoke$lambda$21$lambda$9$lambda$8(SemanticsReceiver receiver) {
        receiver.getClass();
        return Unit.INSTANCE;
    }

    /**
     * The scrim box applies this layer before its draw block, so the oval cleared in drawScrim is
     * drawn inside the layer.
     */
    private static final Unit invoke$lambda$3$lambda$2(LayerScope layer) {
        layer.getClass();
        ((MutableLayerScope) layer).setCompositingStrategy(1);
        return Unit.INSTANCE;
    }

    // Dims the whole area and clears the oval cut-out.
    private static final Unit invoke$lambda$5$lambda$4(long topLeft, long size, CanvasScope scope) {
        scope.getClass();
        DrawHelpers.drawRect(scope, ColorFactory.color(3674934029L), 0L, 126);
        DrawHelpers.drawOval(scope, Colors.clearColor, topLeft, size, null, 56);
        return Unit.INSTANCE;
    }

    /**
     * The outline colour is the content colour at the animated alpha. When the alpha reaches 0
     * after capture, the outline disappears while the oval geometry stays the same.
     */
    private static final Unit invoke$lambda$7$lambda$6(long topLeft, long size, float strokeWidth,
            ValueState lineAlpha, CanvasScope scope) {
        scope.getClass();
        DrawHelpers.drawOval(scope, Colors.withAlpha(Colors.contentColor, FaceFrameOverlayKt.lineAlphaOf(lineAlpha)),
                topLeft, size, new StrokeStyle(strokeWidth, 0.0F, 0, 0, null, 30), 104);
        return Unit.INSTANCE;
    }

    public final void invoke(ConstrainedBoxScope boxScope, ComposeContext composer, int changed) {
        boxScope.getClass();
        // The box scope is the only tracked input. When its slot reads unchanged and the composer
        // is skipping, the whole content is skipped.
        if ((((changed & 6) == 0 ? changed | (((ComposeContextImpl) composer).changed(boxScope) ? 4 : 2) : changed)
                & 0x13) == 18) {
            ComposeContextImpl composerImpl = (ComposeContextImpl) composer;
            if (composerImpl.getSkipping()) {
                composerImpl.skipToGroupEnd();
                return;
            }
        }
        LocalKey densityKey = Locals.localDensity;
        ComposeContextImpl composerImpl = (ComposeContextImpl) composer;
        PixelDensity density = (PixelDensity) composerImpl.consume(densityKey);
        FaceGate.Companion companion = FaceGate.Companion;
        long constraints = ((c) boxScope).b;
        // The oval is placed from the box's maximum width and height, the vertical offset in
        // pixels and the optional custom bounds.
        GateRect ovalRect = companion.ovalRect(ConstraintValues.maxWidth(constraints),
                ConstraintValues.maxHeight(constraints),
                density.toPx(FaceFrameOverlayKt.getFACE_OVAL_VERTICAL_OFFSET()), this.ovalBounds);
        // When ovalRect is null, offset and size both become zero. The scrim then dims the full
        // area with no cut-out, and the outline and ring get an empty rect.
        long topLeft = LayoutFactories.offsetOf(ovalRect != null ? (float) ovalRect.getLeft() : 0.0F,
                ovalRect != null ? (float) ovalRect.getTop() : 0.0F);
        long size = ComposeFactories.sizeOf(ovalRect != null ? (float) ovalRect.getWidth() : 0.0F,
                ovalRect != null ? (float) ovalRect.getHeight() : 0.0F);
        // A 1.5 dp outline in pixels. At a density of 2.0 that is 3 px.
        float strokeWidth = density.toPx(1.5F);
        FillElement fillMaxSize = d.c;
        composerImpl.startReplaceGroup(203748736);
        Object layerBlock = composerImpl.rememberedValue();
        EmptySlot empty = ComposerMarkers.empty;
        if (layerBlock == empty) {
            layerBlock = new FaceOverlayDispatcher(0);
            composerImpl.updateRememberedValue(layerBlock);
        }
        Fn1 offscreen = (Fn1) layerBlock;
        composerImpl.endGroup(false);
        UiModifier layered = a.a(fillMaxSize, offscreen);
        composerImpl.startReplaceGroup(203751949);
        // The non-short-circuit | runs both changed() calls, so each value is recorded in its slot
        // even when the first one already differs. With || the second slot would fall out of step.
        boolean scrimChanged = composerImpl.changed(topLeft) | composerImpl.changed(size);
        Object scrimBlock = composerImpl.rememberedValue();
        if (scrimChanged || scrimBlock == empty) {
            scrimBlock = (Fn1) arg -> drawScrim(topLeft, size, (CanvasScope) arg);
            composerImpl.updateRememberedValue(scrimBlock);
        }
        Fn1 scrimDraw = (Fn1) scrimBlock;
        composerImpl.endGroup(false);
        BoxLayouts.box(androidx.compose.ui.draw.a.c(layered, scrimDraw), composerImpl, 0);
        composerImpl.startReplaceGroup(203771369);
        // Same rule as the scrim: all four changed() calls must run every time.
        boolean lineChanged = composerImpl.changed(this.lineAlpha) | composerImpl.changed(topLeft)
                | composerImpl.changed(size) | composerImpl.changed(strokeWidth);
        ValueState alphaState = this.lineAlpha;
        Object lineBlock = composerImpl.rememberedValue();
        if (lineChanged || lineBlock == empty) {
            lineBlock = (Fn1) arg -> drawOvalLine(topLeft, size, strokeWidth, alphaState, (CanvasScope) arg);
            composerImpl.updateRememberedValue(lineBlock);
        }
        Fn1 lineDraw = (Fn1) lineBlock;
        composerImpl.endGroup(false);
        BoxLayouts.box(androidx.compose.ui.draw.a.c(fillMaxSize, lineDraw), composerImpl, 0);
        composerImpl.startReplaceGroup(203780971);
        // The capture ring is drawn only while there is a progress value, and it uses the same
        // oval rect as the cut-out.
        CaptureProgress captureProgress = this.progress;
        if (captureProgress != null) {
            CaptureRingKt.CaptureRing_gpVolqo(topLeft, size, captureProgress, composerImpl, 0);
        }
        composerImpl.endGroup(false);
        UiModifier columnModifier = androidx.compose.foundation.layout.a.m(InsetModifiers.insetsPadding(fillMaxSize),
                0.0F, 0.0F, 0.0F, 16.0F, 7);
        HorizontalAlign columnAlignment = Alignments.columnHorizontalAlignment;
        float spacing = DiditDimensions.INSTANCE.getSpacingLG_D9Ej5fM();
        VerticalAlign arrangementAlignment = Alignments.columnArrangementAlignment;
        SpacedArrangement arrangement = new SpacedArrangement(spacing, false,
                new AlignedArrangementFn(3, arrangementAlignment));
        ColumnLayoutPolicy columnPolicy = ColumnPolicies.columnPolicy(arrangement, columnAlignment, composerImpl, 54);
        int columnKeyHash = composerImpl.compoundKeyHash;
        LocalValueMap columnLocals = composerImpl.currentLocalMap();
        UiModifier columnMaterialized = ComposeFactories.materialize(composerImpl, columnModifier);
        UiNode.companion.getClass();
        NodeConstructor constructor = NodeSetters.constructor;
        composerImpl.startReusableNode();
        if (composerImpl.inserting) {
            composerImpl.createNode(constructor);
        } else {
            composerImpl.useNode();
        }
        SwitchFunction2 setMeasurePolicy = NodeSetters.setMeasurePolicy;
        NodeUpdater.set(composerImpl, setMeasurePolicy, columnPolicy);
        SwitchFunction2 setLocalMap = NodeSetters.setLocalMap;
        NodeUpdater.set(composerImpl, setLocalMap, columnLocals);
        SwitchFunction2 setKeyHash = NodeSetters.setCompositeKeyHash;
        if (composerImpl.inserting || !CoreHelpers.areEqual(composerImpl.rememberedValue(), columnKeyHash)) {
            ComposeHelpers.applyKeyHash(columnKeyHash, composerImpl, columnKeyHash, setKeyHash);
        }
        SwitchFunction2 setModifier = NodeSetters.setModifier;
        NodeUpdater.set(composerImpl, setModifier, columnMaterialized);
        BaseModifier modifier = BaseModifier.INSTANCE;
        // After capture the pill is made fully transparent instead of being removed, so it keeps
        // its space and the controls below do not move.
        UiModifier alphaModifier = ComposeFactories.alpha(modifier, this.isTaken ? 0.0F : 1.0F);
        // The conditional remember is wrapped in its own group so that both branches leave the
        // slot table in the same shape.
        composerImpl.startReplaceGroup(-743997596);
        UiModifier semanticsModifier;
        // A transparent pill would still be read aloud, so its semantics are cleared while the
        // photo is taken.
        if (this.isTaken) {
            composerImpl.startReplaceGroup(-743996277);
            Object clearBlock = composerImpl.rememberedValue();
            if (clearBlock == empty) {
                clearBlock = new FaceOverlayDispatcher(1);
                composerImpl.updateRememberedValue(clearBlock);
            }
            Fn1 clearSemanticsBlock = (Fn1) clearBlock;
            composerImpl.endGroup(false);
            semanticsModifier = SemanticsModifiers.clearAndSetSemantics(modifier, clearSemanticsBlock);
        } else {
            semanticsModifier = modifier;
        }
        composerImpl.endGroup(false);
        UiModifier pillModifier = alphaModifier.then(semanticsModifier);
        composerImpl.startReplaceGroup(-743994272);
        Fn1 controlsTopCallback = this.onControlsTopChange;
        // The position block is rebuilt only when the callback instance changes.
        boolean topChanged = composerImpl.changed(controlsTopCallback);
        Object topBlock = composerImpl.rememberedValue();
        if (topChanged || topBlock == empty) {
            topBlock = new FaceOverlayBoundDispatcher(0, controlsTopCallback);
            composerImpl.updateRememberedValue(topBlock);
        }
        Fn1 positionedBlock = (Fn1) topBlock;
        composerImpl.endGroup(false);
        UiModifier positioned = androidx.compose.ui.layout.a.d(pillModifier, positionedBlock);
        BoxAlign boxAlignment = Alignments.boxAlignment;
        LayoutPolicy pillPolicy = BoxLayouts.boxPolicy(boxAlignment, false);
        int pillKeyHash = composerImpl.compoundKeyHash;
        LocalValueMap pillLocals = composerImpl.currentLocalMap();
        UiModifier pillMaterialized = ComposeFactories.materialize(composerImpl, positioned);
        composerImpl.startReusableNode();
        if (composerImpl.inserting) {
            composerImpl.createNode(constructor);
        } else {
            composerImpl.useNode();
        }
        NodeUpdater.set(composerImpl, setMeasurePolicy, pillPolicy);
        NodeUpdater.set(composerImpl, setLocalMap, pillLocals);
        if (composerImpl.inserting || !CoreHelpers.areEqual(composerImpl.rememberedValue(), pillKeyHash)) {
            ComposeHelpers.applyKeyHash(pillKeyHash, composerImpl, pillKeyHash, setKeyHash);
        }
        NodeUpdater.set(composerImpl, setModifier, pillMaterialized);
        // The pill text comes from faceHintText, so the manual hint shows only while searching
        // with the shutter visible.
        FaceFrameOverlayKt.InstructionPill(FaceFrameOverlayKt.faceHintText(this.instruction, this.manualHint,
                this.showCameraButton, this.framingState, this.isSuccess), composerImpl, 0);
        composerImpl.endGroup(true);
        composerImpl.startReplaceGroup(-743987006);
        Fn1 zoomCallback = this.onZoomLevelChange;
        List<Double> list = this.zoomLevels;
        // The zoom control needs a callback and an active level that maps to a selectable index. A
        // negative index hides it. It is disabled, not hidden, once the photo is taken.
        if (zoomCallback != null && CameraZoomControlKt.selectableActiveZoomIndex(list, this.activeZoomLevel) >= 0) {
            CameraZoomControlKt.CameraZoomControl(list, this.activeZoomLevel, this.isZoomEnabled, !this.isTaken,
                    zoomCallback, CameraZoomControlKt.cameraZoomPillSpacing(modifier), composerImpl, 0, 0);
        }
        composerImpl.endGroup(false);
        UiModifier fullWidth = d.e(modifier, 1.0F);
        CameraControlRow row = CameraControlRow.INSTANCE;
        UiModifier rowModifier = androidx.compose.foundation.layout.a.k(
                d.i(fullWidth, row.getMinHeight_D9Ej5fM(), 0.0F, 2), row.getSidePadding_D9Ej5fM(), 0.0F, 2);
        VerticalAlign rowAlignment = Alignments.controlRowAlignment;
        RowLayoutPolicy rowPolicy = RowPolicies.rowPolicy(DefaultRowArrangement.INSTANCE, rowAlignment, composerImpl,
                48);
        int rowKeyHash = composerImpl.compoundKeyHash;
        LocalValueMap rowLocals = composerImpl.currentLocalMap();
        UiModifier rowMaterialized = ComposeFactories.materialize(composerImpl, rowModifier);
        composerImpl.startReusableNode();
        if (composerImpl.inserting) {
            composerImpl.createNode(constructor);
        } else {
            composerImpl.useNode();
        }
        NodeUpdater.set(composerImpl, setMeasurePolicy, rowPolicy);
        NodeUpdater.set(composerImpl, setLocalMap, rowLocals);
        if (composerImpl.inserting || !CoreHelpers.areEqual(composerImpl.rememberedValue(), rowKeyHash)) {
            ComposeHelpers.applyKeyHash(rowKeyHash, composerImpl, rowKeyHash, setKeyHash);
        }
        NodeUpdater.set(composerImpl, setModifier, rowMaterialized);
        // Both side slots get the same fixed width and both weighted spacers get weight 1, so the
        // shutter or its placeholder stays centred in the row whichever side actions are present.
        UiModifier leftSideModifier = d.s(modifier, row.getSideWidth_D9Ej5fM());
        LayoutPolicy leftSidePolicy = BoxLayouts.boxPolicy(boxAlignment, false);
        int leftKeyHash = composerImpl.compoundKeyHash;
        LocalValueMap leftLocals = composerImpl.currentLocalMap();
        UiModifier leftMaterialized = ComposeFactories.materialize(composerImpl, leftSideModifier);
        composerImpl.startReusableNode();
        if (composerImpl.inserting) {
            composerImpl.createNode(constructor);
        } else {
            composerImpl.useNode();
        }
        NodeUpdater.set(composerImpl, setMeasurePolicy, leftSidePolicy);
        NodeUpdater.set(composerImpl, setLocalMap, leftLocals);
        if (composerImpl.inserting || !CoreHelpers.areEqual(composerImpl.rememberedValue(), leftKeyHash)) {
            ComposeHelpers.applyKeyHash(leftKeyHash, composerImpl, leftKeyHash, setKeyHash);
        }
        NodeUpdater.set(composerImpl, setModifier, leftMaterialized);
        composerImpl.startReplaceGroup(-1181517010);
        Fn2 switchContent = this.cameraSwitchContent;
        if (switchContent != null) {
            switchContent.invoke(composerImpl, 0);
        }
        composerImpl.endGroup(false);
        composerImpl.endGroup(true);
        Spacers.spacer(composerImpl, new LayoutWeightElement(1.0F, true));
        // The shutter is shown only when requested and the capture has not succeeded. Otherwise a
        // spacer of the same size holds its place.
        if (this.showCameraButton && !this.isSuccess) {
            composerImpl.startReplaceGroup(1311635464);
            UiModifier shutterSize = d.o(modifier, FaceFrameOverlayKt.SHUTTER_SIZE);
            RoundShape circle = Shapes.circle;
            UiModifier clipped = ClipModifiers.clip(shutterSize, circle);
            long shutterColor = Colors.contentColor;
            // A 4-wide border at 0.9 alpha around a 76 circle. The inner 60 disc leaves 8 on each
            // side, and the border sits in that gap.
            UiModifier bordered = BorderModifiers.border(clipped, 4.0F, Colors.withAlpha(shutterColor, 0.9F), circle);
            InteractionState interactionSource = ComposeHelpers.rememberInteractionSource(0, composerImpl, 735060798);
            Fn0 captureCallback = this.onCapture;
            boolean captureChanged = composerImpl.changed(captureCallback);
            Object captureBlock = composerImpl.rememberedValue();
            // The click block is rebuilt only when the capture callback instance changes.
            if (captureChanged || captureBlock == empty) {
                captureBlock = (Fn0) () -> invoke$lambda$21$lambda$20$lambda$15$lambda$14(captureCallback);
                composerImpl.updateRememberedValue(captureBlock);
            }
            Fn0 onClick = (Fn0) captureBlock;
            composerImpl.endGroup(false);
            UiModifier clickable = androidx.compose.foundation.a.f(bordered, false, null, interactionSource, onClick,
                    1);
            composerImpl.startReplaceGroup(735063788);
            String label = this.shutterLabel;
            boolean labelChanged = composerImpl.changed(label);
            Object labelBlock = composerImpl.rememberedValue();
            // The semantics block is rebuilt only when the label text changes. It uses the label
            // as the shutter's content description.
            if (labelChanged || labelBlock == empty) {
                labelBlock = new FaceOverlayBoundDispatcher(1, label);
                composerImpl.updateRememberedValue(labelBlock);
            }
            Fn1 labelSemantics = (Fn1) labelBlock;
            composerImpl.endGroup(false);
            UiModifier shutterModifier = SemanticsModifiers.semantics(clickable, false, labelSemantics);
            LayoutPolicy shutterPolicy = BoxLayouts.boxPolicy(Alignments.shutterBoxAlignment, false);
            int shutterKeyHash = composerImpl.compoundKeyHash;
            LocalValueMap shutterLocals = composerImpl.currentLocalMap();
            UiModifier shutterMaterialized = ComposeFactories.materialize(composerImpl, shutterModifier);
            composerImpl.startReusableNode();
            if (composerImpl.inserting) {
                composerImpl.createNode(constructor);
            } else {
                composerImpl.useNode();
            }
            NodeUpdater.set(composerImpl, setMeasurePolicy, shutterPolicy);
            NodeUpdater.set(composerImpl, setLocalMap, shutterLocals);
            if (composerImpl.inserting || !CoreHelpers.areEqual(composerImpl.rememberedValue(), shutterKeyHash)) {
                ComposeHelpers.applyKeyHash(shutterKeyHash, composerImpl, shutterKeyHash, setKeyHash);
            }
            NodeUpdater.set(composerImpl, setModifier, shutterMaterialized);
            BoxLayouts.box(androidx.compose.foundation.a.b(ClipModifiers.clip(d.o(modifier, 60.0F), circle),
                    shutterColor, CoreHelpers.rectangleShape), composerImpl, 0);
            // Closes the shutter node first and then its replace group, matching the order in
            // which they were opened.
            composerImpl.endGroup(true);
            composerImpl.endGroup(false);
        } else {
            composerImpl.startReplaceGroup(1312400389);
            Spacers.spacer(composerImpl, d.o(modifier, FaceFrameOverlayKt.SHUTTER_SIZE));
            composerImpl.endGroup(false);
        }
        Spacers.spacer(composerImpl, new LayoutWeightElement(1.0F, true));
        UiModifier rightSideModifier = d.s(modifier, row.getSideWidth_D9Ej5fM());
        LayoutPolicy rightSidePolicy = BoxLayouts.boxPolicy(boxAlignment, false);
        int rightKeyHash = composerImpl.compoundKeyHash;
        LocalValueMap rightLocals = composerImpl.currentLocalMap();
        UiModifier rightMaterialized = ComposeFactories.materialize(composerImpl, rightSideModifier);
        composerImpl.startReusableNode();
        if (composerImpl.inserting) {
            composerImpl.createNode(constructor);
        } else {
            composerImpl.useNode();
        }
        NodeUpdater.set(composerImpl, setMeasurePolicy, rightSidePolicy);
        NodeUpdater.set(composerImpl, setLocalMap, rightLocals);
        if (composerImpl.inserting || !CoreHelpers.areEqual(composerImpl.rememberedValue(), rightKeyHash)) {
            ComposeHelpers.applyKeyHash(rightKeyHash, composerImpl, rightKeyHash, setKeyHash);
        }
        NodeUpdater.set(composerImpl, setModifier, rightMaterialized);
        composerImpl.startReplaceGroup(-1181472313);
        Fn0 tipsCallback = this.onTips;
        // The tips action is hidden after a successful capture and when no callback is given.
        if (tipsCallback != null && !this.isSuccess) {
            CameraSwitchKt.CameraSideAction(R.drawable.didit_ic_vf_help,
                    ResourceStrings.stringResource(composerImpl, R.string.didit_doc_camera_tips), false, tipsCallback,
                    composerImpl, 0, 4);
        }
        composerImpl.endGroup(false);
        // Closes, in order, the right side slot, the control row and the outer column. Each must
        // match a node started above.
        composerImpl.endGroup(true);
        composerImpl.endGroup(true);
        composerImpl.endGroup(true);
    }

    /**
     * Generic entry point for the three-argument function type. It unboxes the flags and delegates
     * to the typed invoke.
     */
    @Override
    public Object invoke(Object obj, Object obj2, Object obj3) {
        invoke((ConstrainedBoxScope) obj, (ComposeContext) obj2, ((Number) obj3).intValue());
        return Unit.INSTANCE;
    }
}
