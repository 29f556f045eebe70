/*
 * Draws the face-capture overlay inside a BoxWithConstraints. It first turns the box's maximum
 * size, a fixed vertical offset and the optional oval bounds into an oval rectangle through
 * FaceGate. On that rectangle it paints a scrim with the oval cleared, an outline whose alpha
 * follows the animated lineAlpha state and, when progress is present, a capture ring. Below these
 * sits a bottom-aligned column holding the instruction pill, an optional zoom control and a
 * control row with the camera switch slot, the shutter and the tips action. Every value comes from
 * the fields that FaceFrameOverlay captures at construction. Draw lambdas and callbacks are cached
 * in the composer's remembered slots and rebuilt only when the values they capture change.
 */
package me.didit.sdk.features.face.components;

import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.BoxWithConstraintsScope;
import androidx.compose.foundation.layout.LayoutWeightElement;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.WindowInsetsPadding_androidKt;
import androidx.compose.foundation.shape.RoundedCornerShapeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.CompositionLocal;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.State;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.draw.AlphaKt;
import androidx.compose.ui.draw.ClipKt;
import androidx.compose.ui.draw.DrawModifierKt;
import androidx.compose.ui.graphics.GraphicsLayerModifierKt;
import androidx.compose.ui.graphics.GraphicsLayerScope;
import androidx.compose.ui.graphics.RectangleShapeKt;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.graphics.drawscope.DrawScope;
import androidx.compose.ui.layout.LayoutCoordinates;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.layout.OnGloballyPositionedModifierKt;
import androidx.compose.ui.platform.CompositionLocalsKt;
import androidx.compose.ui.semantics.SemanticsModifierKt;
import androidx.compose.ui.semantics.SemanticsPropertiesKt;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import androidx.compose.ui.unit.Density;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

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

import unnamed.BorderModifiers;
import unnamed.BoxLayout;
import unnamed.ColorFactory;
import unnamed.ColorValue;
import unnamed.ColumnMeasure;
import unnamed.ComposeModifierUtils;
import unnamed.ComposeNodeCompanion;
import unnamed.ComposeNodeConstructor;
import unnamed.ComposeNodeFlags;
import unnamed.ComposeNodeSetter;
import unnamed.ComposeRuntimeHelper;
import unnamed.ComposeUtils;
import unnamed.Constraints;
import unnamed.Intrinsics;
import unnamed.LayoutModifiers;
import unnamed.NodeUpdater;
import unnamed.Offsets;
import unnamed.OverlayDraws;
import unnamed.RowMeasure;
import unnamed.SemanticsModifiers;
import unnamed.Spacer;
import unnamed.StringResources;
import unnamed.StrokeStyle;

final class FaceFrameOverlayKt$FaceFrameOverlay$1 implements Function3 {
    /**
     * Optional bounds passed to FaceGate.ovalRect together with the box size. When that call
     * yields null, the oval collapses to a zero offset and a zero size.
     */
    final OvalBounds ovalBounds;
    /**
     * Animated outline alpha. It is read only inside the outline's draw lambda, so animation
     * frames redraw the outline without recomposing this content.
     */
    final State lineAlpha;
    /**
     * When null, no capture ring is composed.
     */
    final CaptureProgress progress;
    /**
     * True once the capture counts as done. It makes the instruction pill transparent, clears its
     * semantics, and is passed inverted to the zoom control.
     */
    final boolean isTaken;
    /**
     * Receives the pill box's position in the root each time it is globally positioned. It may be
     * null.
     */
    final Function1 onControlsTopChange;
    final Function1 onZoomLevelChange;
    final List<Double> zoomLevels;
    final Double activeZoomLevel;
    final boolean isZoomEnabled;
    final String instruction;
    final String manualHint;
    final boolean showCameraButton;
    /**
     * Used here only to choose the pill text through faceHintText.
     */
    final FaceFramingState framingState;
    /**
     * When true, hides the shutter and the tips action, and blocks the manual hint in
     * faceHintText.
     */
    final boolean isSuccess;
    final Function0 onCapture;
    final String shutterLabel;
    final Function2 cameraSwitchContent;
    final Function0 onTips;

    public FaceFrameOverlayKt$FaceFrameOverlay$1(OvalBounds ovalBounds, State lineAlpha, CaptureProgress progress,
            boolean isTaken, Function1 onControlsTopChange, Function1 onZoomLevelChange, List<Double> zoomLevels,
            Double activeZoomLevel, boolean isZoomEnabled, String instruction, String manualHint,
            boolean showCameraButton, FaceFramingState framingState, boolean isSuccess, Function0 onCapture,
            String shutterLabel, Function2 cameraSwitchContent, Function0 onTips) {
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
     * These public methods forward to the private lambda bodies below, so code outside this class
     * can reach them through plain static calls.
     */
    public static Unit shutterSemantics(String label, SemanticsPropertyReceiver receiver) {
        return invoke$lambda$21$lambda$20$lambda$17$lambda$16(label, receiver);
    }

    public static Unit drawScrim(long topLeft, long size, DrawScope scope) {
        return invoke$lambda$5$lambda$4(topLeft, size, scope);
    }

    public static Unit reportControlsTop(Function1 onControlsTopChange, LayoutCoordinates coordinates) {
        return invoke$lambda$21$lambda$11$lambda$10(onControlsTopChange, coordinates);
    }

    public static Unit clearSemantics(SemanticsPropertyReceiver receiver) {
        return invoke$lambda$21$lambda$9$lambda$8(receiver);
    }

    public static Unit offscreenLayer(GraphicsLayerScope layer) {
        return invoke$lambda$3$lambda$2(layer);
    }

    public static Unit drawOvalLine(long topLeft, long size, float strokeWidth, State lineAlpha,
            DrawScope scope) {
        return invoke$lambda$7$lambda$6(topLeft, size, strokeWidth, lineAlpha, scope);
    }

    /**
     * Throws at once on null coordinates. It then sends their position in the root to the
     * callback, and a null callback turns the report into a no-op.
     */
    private static final Unit invoke$lambda$21$lambda$11$lambda$10(Function1 onControlsTopChange,
            LayoutCoordinates coordinates) {
        coordinates.getClass();
        if (onControlsTopChange != null) {
            onControlsTopChange.invoke(OverlayDraws.positionInRoot(coordinates));
        }
        return Unit.INSTANCE;
    }

    /**
     * Body of the shutter click. A null onCapture makes the click do nothing instead of failing.
     */
    private static final Unit invoke$lambda$21$lambda$20$lambda$15$lambda$14(Function0 onCapture) {
        if (onCapture != null) {
            onCapture.invoke();
        }
        return Unit.INSTANCE;
    }

    /**
     * Gives the shutter a content description from the localized label, so accessibility services
     * announce the button by name.
     */
    private static final Unit invoke$lambda$21$lambda$20$lambda$17$lambda$16(String label,
            SemanticsPropertyReceiver receiver) {
        receiver.getClass();
        SemanticsPropertiesKt.setContentDescription(receiver, label);
        return Unit.INSTANCE;
    }

    /**
     * Sets no properties at all. Passed to clearAndSetSemantics, it leaves the hidden pill with
     * empty semantics, so screen readers skip it.
     */
    private static final Unit invoke$lambda$21$lambda$9$lambda$8(SemanticsPropertyReceiver receiver) {
        receiver.getClass();
        return Unit.INSTANCE;
    }

    /**
     * Sets the compositing strategy of the scrim's graphics layer before drawScrim runs inside it.
     * It captures nothing, so one remembered instance serves every composition.
     */
    private static final Unit invoke$lambda$3$lambda$2(GraphicsLayerScope layer) {
        layer.getClass();
        OverlayDraws.setCompositingStrategy(layer, 1);
        return Unit.INSTANCE;
    }

    // Dims the whole area and clears the oval cut-out.
    private static final Unit invoke$lambda$5$lambda$4(long topLeft, long size, DrawScope scope) {
        scope.getClass();
        // The full-size fill comes first so the oval clear that follows has something to remove.
        // Swapping the two calls would leave the fill covering the oval.
        OverlayDraws.drawRect(scope, ColorFactory.fromLong(3674934029L));
        OverlayDraws.clearOval(scope, ColorFactory.fromLong(0xFF000000L), topLeft, size);
        return Unit.INSTANCE;
    }

    private static final Unit invoke$lambda$7$lambda$6(long topLeft, long size, float strokeWidth,
            State lineAlpha, DrawScope scope) {
        scope.getClass();
        // The outline colour takes its alpha from lineAlphaOf at draw time, for example 0.55 while
        // framing and 0 once taken, with the animation moving between them. Its stroke width is
        // already in pixels.
        OverlayDraws.strokeOval(scope, ColorValue.withAlpha(ColorFactory.fromLong(0xFFFFFFFFL), FaceFrameOverlayKt.lineAlphaOf(lineAlpha)),
                topLeft, size, new StrokeStyle(strokeWidth, 0.0F, 0, 0, null, 30));
        return Unit.INSTANCE;
    }

    /**
     * Composes the overlay body each time the box content runs. The BoxWithConstraintsScope
     * supplies the constraints that size the oval.
     */
    public final void invoke(BoxWithConstraintsScope boxScope, Composer composer, int changed) {
        boxScope.getClass();
        // Builds this lambda's dirty flags. If the caller has not settled the scope slot, the
        // composer is asked whether boxScope changed, giving 4 if it did and 2 if not. When the
        // flags masked with 0x13 equal 18 (scope unchanged, force bit clear) and the composer is
        // skipping, the whole body is skipped.
        if ((((changed & 6) == 0 ? changed | (((ComposerImpl) composer).changed(boxScope) ? 4 : 2) : changed)
                & 0x13) == 18) {
            ComposerImpl composerImpl = (ComposerImpl) composer;
            if (composerImpl.getSkipping()) {
                composerImpl.skipToGroupEnd();
                return;
            }
        }
        CompositionLocal densityKey = CompositionLocalsKt.getLocalDensity();
        ComposerImpl composerImpl = (ComposerImpl) composer;
        // The density from the composition local converts the dp values used below, the vertical
        // offset and the 1.5 dp stroke, into pixels.
        Density density = (Density) composerImpl.consume(densityKey);
        FaceGate.Companion companion = FaceGate.Companion;
        long constraints = OverlayDraws.constraints(boxScope);
        // FaceGate sizes the oval from the box's maximum width and height in pixels. The 32 dp
        // vertical offset becomes, for example, 96 px at density 3.
        GateRect ovalRect = companion.ovalRect(Constraints.maxWidth(constraints),
                Constraints.maxHeight(constraints),
                OverlayDraws.toPx(density, FaceFrameOverlayKt.getFACE_OVAL_VERTICAL_OFFSET()), this.ovalBounds);
        // A null rectangle gives a zero offset and a zero size, so the scrim cut-out and the
        // outline shrink to nothing instead of failing.
        long topLeft = Offsets.of(ovalRect != null ? (float) ovalRect.getLeft() : 0.0F,
                ovalRect != null ? (float) ovalRect.getTop() : 0.0F);
        long size = ComposeUtils.INSTANCE.sizeOf(ovalRect != null ? (float) ovalRect.getWidth() : 0.0F,
                ovalRect != null ? (float) ovalRect.getHeight() : 0.0F);
        // For example, 1.5 dp becomes 4.5 px at density 3.
        float strokeWidth = OverlayDraws.toPx(density, 1.5F);
        Modifier fillMaxSize = SizeKt.fillMaxSize(Modifier.Companion, 1.0F);
        // Each replace group wraps one remembered slot, and its key keeps that slot matched across
        // recompositions. Keep every start paired with its end and in the same order, or
        // remembered values will land in the wrong slots.
        composerImpl.startReplaceGroup(203748736);
        Object layerBlock = composerImpl.rememberedValue();
        Object empty = Composer.Companion.getEmpty();
        // The layer block captures no values, so it is created only on the first composition and
        // reused afterwards.
        if (layerBlock == empty) {
            layerBlock = new FaceOverlayDispatcher(0);
            composerImpl.updateRememberedValue(layerBlock);
        }
        Function1 offscreen = (Function1) layerBlock;
        composerImpl.endReplaceGroup();
        Modifier layered = GraphicsLayerModifierKt.graphicsLayer(fillMaxSize, offscreen);
        composerImpl.startReplaceGroup(203751949);
        // The two changed calls are joined with a non-short-circuit OR so both always run and
        // record their values in the slot table. A short-circuit OR would skip the second call and
        // misalign the slots. The scrim lambda is rebuilt only when the oval's offset or size
        // moves.
        boolean scrimChanged = composerImpl.changed(topLeft) | composerImpl.changed(size);
        Object scrimBlock = composerImpl.rememberedValue();
        if (scrimChanged || scrimBlock == empty) {
            scrimBlock = (Function1) arg -> drawScrim(topLeft, size, (DrawScope) arg);
            composerImpl.updateRememberedValue(scrimBlock);
        }
        Function1 scrimDraw = (Function1) scrimBlock;
        composerImpl.endReplaceGroup();
        // The scrim box is emitted first so the outline and the ring paint above it.
        BoxLayout.box(DrawModifierKt.drawBehind(layered, scrimDraw), composerImpl, 0);
        composerImpl.startReplaceGroup(203771369);
        // The check is keyed on the State object, not its current value, so animation frames do
        // not rebuild this lambda. A new offset, size or stroke width does rebuild it.
        boolean lineChanged = composerImpl.changed(this.lineAlpha) | composerImpl.changed(topLeft)
                | composerImpl.changed(size) | composerImpl.changed(strokeWidth);
        State alphaState = this.lineAlpha;
        Object lineBlock = composerImpl.rememberedValue();
        if (lineChanged || lineBlock == empty) {
            lineBlock = (Function1) arg -> drawOvalLine(topLeft, size, strokeWidth, alphaState, (DrawScope) arg);
            composerImpl.updateRememberedValue(lineBlock);
        }
        Function1 lineDraw = (Function1) lineBlock;
        composerImpl.endReplaceGroup();
        // The outline gets its own full-size box without the scrim's graphics layer and is drawn
        // on top of the scrim.
        BoxLayout.box(DrawModifierKt.drawBehind(fillMaxSize, lineDraw), composerImpl, 0);
        composerImpl.startReplaceGroup(203780971);
        CaptureProgress captureProgress = this.progress;
        // The ring is composed only while a CaptureProgress is supplied. The surrounding group
        // keeps later slots aligned whether or not the ring is present.
        if (captureProgress != null) {
            OverlayDraws.captureRing(topLeft, size, captureProgress, composerImpl, 0);
        }
        composerImpl.endReplaceGroup();
        // The control column fills the box and stays clear of the navigation bar. It stacks its
        // children from the bottom with the theme's large spacing and centres them horizontally.
        Modifier columnModifier = LayoutModifiers.paddingEdges(WindowInsetsPadding_androidKt.navigationBarsPadding(fillMaxSize),
                0.0F, 0.0F, 0.0F, 16.0F, 7);
        Alignment.Horizontal columnAlignment = Alignment.Companion.getCenterHorizontally();
        float spacing = DiditDimensions.INSTANCE.getSpacingLG_D9Ej5fM();
        Alignment.Vertical arrangementAlignment = Alignment.Companion.getBottom();
        Arrangement.Vertical arrangement = OverlayDraws.spacedBy(spacing, arrangementAlignment);
        MeasurePolicy columnPolicy = ColumnMeasure.columnMeasurePolicy(arrangement, columnAlignment, composerImpl, 54);
        // This is the usual layout-node emission. The key hash, locals and materialised modifier
        // are read before the node starts, the node is created on the first composition and reused
        // afterwards, and then the measure policy, locals, key hash and modifier are applied.
        int columnKeyHash = composerImpl.getCompoundKeyHash();
        CompositionLocalMap columnLocals = composerImpl.getCurrentCompositionLocalMap();
        Modifier columnMaterialized = ComposeModifierUtils.materialize(composerImpl, columnModifier);
        ComposeNodeCompanion.h.getClass();
        ComposeNodeConstructor constructor = ComposeNodeFlags.constructor;
        composerImpl.startReusableNode();
        if (composerImpl.getInserting()) {
            composerImpl.createNode(constructor);
        } else {
            composerImpl.useNode();
        }
        ComposeNodeSetter setMeasurePolicy = ComposeNodeFlags.setMeasurePolicy;
        NodeUpdater.set(composerImpl, setMeasurePolicy, columnPolicy);
        ComposeNodeSetter setLocalMap = ComposeNodeFlags.setLocalMap;
        NodeUpdater.set(composerImpl, setLocalMap, columnLocals);
        ComposeNodeSetter setKeyHash = ComposeNodeFlags.setCompositeKeyHash;
        // The composite key hash is written only on insertion or when it differs from the stored
        // value, which avoids redundant node updates on recomposition.
        if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), columnKeyHash)) {
            ComposeRuntimeHelper.applyKeyHash(columnKeyHash, composerImpl, columnKeyHash, setKeyHash);
        }
        ComposeNodeSetter setModifier = ComposeNodeFlags.setModifier;
        NodeUpdater.set(composerImpl, setModifier, columnMaterialized);
        Modifier modifier = Modifier.Companion;
        // After capture, the pill stays in the layout at alpha 0, so it keeps its height. The
        // controls below and the position reported to onControlsTopChange therefore do not jump.
        Modifier alphaModifier = AlphaKt.alpha(modifier, this.isTaken ? 0.0F : 1.0F);
        composerImpl.startReplaceGroup(-743997596);
        Modifier semanticsModifier;
        // Semantics are cleared as well, because alpha 0 alone would still let accessibility
        // services read the invisible text.
        if (this.isTaken) {
            composerImpl.startReplaceGroup(-743996277);
            Object clearBlock = composerImpl.rememberedValue();
            if (clearBlock == empty) {
                clearBlock = new FaceOverlayDispatcher(1);
                composerImpl.updateRememberedValue(clearBlock);
            }
            Function1 clearSemanticsBlock = (Function1) clearBlock;
            composerImpl.endReplaceGroup();
            semanticsModifier = SemanticsModifierKt.clearAndSetSemantics(modifier, clearSemanticsBlock);
        } else {
            semanticsModifier = modifier;
        }
        composerImpl.endReplaceGroup();
        Modifier pillModifier = alphaModifier.then(semanticsModifier);
        composerImpl.startReplaceGroup(-743994272);
        Function1 controlsTopCallback = this.onControlsTopChange;
        // The positioning callback is rebuilt only when a different onControlsTopChange instance
        // arrives.
        boolean topChanged = composerImpl.changed(controlsTopCallback);
        Object topBlock = composerImpl.rememberedValue();
        if (topChanged || topBlock == empty) {
            topBlock = new FaceOverlayBoundDispatcher(0, controlsTopCallback);
            composerImpl.updateRememberedValue(topBlock);
        }
        Function1 positionedBlock = (Function1) topBlock;
        composerImpl.endReplaceGroup();
        // The position comes from the pill box, the topmost item of the bottom stack. Callers
        // learn where the overlay's controls begin.
        Modifier positioned = OnGloballyPositionedModifierKt.onGloballyPositioned(pillModifier, positionedBlock);
        Alignment boxAlignment = Alignment.Companion.getTopStart();
        MeasurePolicy pillPolicy = BoxLayout.measurePolicy(boxAlignment, false);
        int pillKeyHash = composerImpl.getCompoundKeyHash();
        CompositionLocalMap pillLocals = composerImpl.getCurrentCompositionLocalMap();
        Modifier pillMaterialized = ComposeModifierUtils.materialize(composerImpl, positioned);
        composerImpl.startReusableNode();
        if (composerImpl.getInserting()) {
            composerImpl.createNode(constructor);
        } else {
            composerImpl.useNode();
        }
        NodeUpdater.set(composerImpl, setMeasurePolicy, pillPolicy);
        NodeUpdater.set(composerImpl, setLocalMap, pillLocals);
        if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), pillKeyHash)) {
            ComposeRuntimeHelper.applyKeyHash(pillKeyHash, composerImpl, pillKeyHash, setKeyHash);
        }
        NodeUpdater.set(composerImpl, setModifier, pillMaterialized);
        // faceHintText chooses the text. For example, with the camera button shown, no success,
        // state SEARCHING and a non-null manual hint, the pill shows the hint. Otherwise it shows
        // the instruction.
        FaceFrameOverlayKt.InstructionPill(FaceFrameOverlayKt.faceHintText(this.instruction, this.manualHint,
                this.showCameraButton, this.framingState, this.isSuccess), composerImpl, 0);
        composerImpl.endNode();
        composerImpl.startReplaceGroup(-743987006);
        Function1 zoomCallback = this.onZoomLevelChange;
        List<Double> list = this.zoomLevels;
        // The zoom control appears only when a callback exists and selectableActiveZoomIndex
        // returns zero or more for the levels and active level; a result of -1 hides it. It
        // receives isZoomEnabled and !isTaken, and the chosen level is forwarded to
        // onZoomLevelChange.
        if (zoomCallback != null && CameraZoomControlKt.selectableActiveZoomIndex(list, this.activeZoomLevel) >= 0) {
            CameraZoomControlKt.CameraZoomControl(list, this.activeZoomLevel, this.isZoomEnabled, !this.isTaken,
                    zoomCallback::invoke, CameraZoomControlKt.cameraZoomPillSpacing(modifier), composerImpl, 0, 0);
        }
        composerImpl.endReplaceGroup();
        // The control row spans the full width, with a minimum height and side padding taken from
        // CameraControlRow. Its children are centred vertically.
        Modifier fullWidth = LayoutModifiers.fillMaxWidth(modifier, 1.0F);
        CameraControlRow row = CameraControlRow.INSTANCE;
        Modifier rowModifier = LayoutModifiers.padding(
                LayoutModifiers.heightIn(fullWidth, row.getMinHeight_D9Ej5fM(), 0.0F, 2), row.getSidePadding_D9Ej5fM(), 0.0F, 2);
        Alignment.Vertical rowAlignment = Alignment.Companion.getCenterVertically();
        MeasurePolicy rowPolicy = RowMeasure.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), rowAlignment, composerImpl,
                48);
        int rowKeyHash = composerImpl.getCompoundKeyHash();
        CompositionLocalMap rowLocals = composerImpl.getCurrentCompositionLocalMap();
        Modifier rowMaterialized = ComposeModifierUtils.materialize(composerImpl, rowModifier);
        composerImpl.startReusableNode();
        if (composerImpl.getInserting()) {
            composerImpl.createNode(constructor);
        } else {
            composerImpl.useNode();
        }
        NodeUpdater.set(composerImpl, setMeasurePolicy, rowPolicy);
        NodeUpdater.set(composerImpl, setLocalMap, rowLocals);
        if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), rowKeyHash)) {
            ComposeRuntimeHelper.applyKeyHash(rowKeyHash, composerImpl, rowKeyHash, setKeyHash);
        }
        NodeUpdater.set(composerImpl, setModifier, rowMaterialized);
        // The left and right slots share CameraControlRow's side width, and the two weighted
        // spacers split the remaining space equally. This keeps the shutter centred even when a
        // side slot is empty.
        Modifier leftSideModifier = LayoutModifiers.width(modifier, row.getSideWidth_D9Ej5fM());
        MeasurePolicy leftSidePolicy = BoxLayout.measurePolicy(boxAlignment, false);
        int leftKeyHash = composerImpl.getCompoundKeyHash();
        CompositionLocalMap leftLocals = composerImpl.getCurrentCompositionLocalMap();
        Modifier leftMaterialized = ComposeModifierUtils.materialize(composerImpl, leftSideModifier);
        composerImpl.startReusableNode();
        if (composerImpl.getInserting()) {
            composerImpl.createNode(constructor);
        } else {
            composerImpl.useNode();
        }
        NodeUpdater.set(composerImpl, setMeasurePolicy, leftSidePolicy);
        NodeUpdater.set(composerImpl, setLocalMap, leftLocals);
        if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), leftKeyHash)) {
            ComposeRuntimeHelper.applyKeyHash(leftKeyHash, composerImpl, leftKeyHash, setKeyHash);
        }
        NodeUpdater.set(composerImpl, setModifier, leftMaterialized);
        composerImpl.startReplaceGroup(-1181517010);
        Function2 switchContent = this.cameraSwitchContent;
        // Without camera switch content the slot renders nothing, but its fixed-width box still
        // holds the space.
        if (switchContent != null) {
            switchContent.invoke(composerImpl, 0);
        }
        composerImpl.endReplaceGroup();
        composerImpl.endNode();
        Spacer.spacer(composerImpl, new LayoutWeightElement(1.0F, true));
        // The shutter is offered only when showCameraButton is set and capture has not succeeded.
        if (this.showCameraButton && !this.isSuccess) {
            composerImpl.startReplaceGroup(1311635464);
            // The outer circle, SHUTTER_SIZE (76 dp) across, is clipped to a circle and given a 4
            // dp border at 0.9 alpha of the shutter colour. This outer circle is the click target.
            Modifier shutterSize = LayoutModifiers.size(modifier, FaceFrameOverlayKt.SHUTTER_SIZE);
            Shape circle = RoundedCornerShapeKt.getCircleShape();
            Modifier clipped = ClipKt.clip(shutterSize, circle);
            long shutterColor = ColorFactory.fromLong(0xFFFFFFFFL);
            Modifier bordered = BorderModifiers.border(clipped, 4.0F, ColorValue.withAlpha(shutterColor, 0.9F), circle);
            MutableInteractionSource interactionSource = OverlayDraws.rememberInteractionSource(0, composerImpl, 735060798);
            Function0 captureCallback = this.onCapture;
            // The click lambda is rebuilt only for a new onCapture instance.
            boolean captureChanged = composerImpl.changed(captureCallback);
            Object captureBlock = composerImpl.rememberedValue();
            if (captureChanged || captureBlock == empty) {
                captureBlock = (Function0) () -> invoke$lambda$21$lambda$20$lambda$15$lambda$14(captureCallback);
                composerImpl.updateRememberedValue(captureBlock);
            }
            Function0 onClick = (Function0) captureBlock;
            composerImpl.endReplaceGroup();
            Modifier clickable = OverlayDraws.clickable(bordered, interactionSource, onClick);
            composerImpl.startReplaceGroup(735063788);
            String label = this.shutterLabel;
            boolean labelChanged = composerImpl.changed(label);
            Object labelBlock = composerImpl.rememberedValue();
            if (labelChanged || labelBlock == empty) {
                labelBlock = new FaceOverlayBoundDispatcher(1, label);
                composerImpl.updateRememberedValue(labelBlock);
            }
            Function1 labelSemantics = (Function1) labelBlock;
            composerImpl.endReplaceGroup();
            // The content description is attached to the clickable modifier, so the button is
            // announced with shutterLabel.
            Modifier shutterModifier = SemanticsModifiers.semantics(clickable, false, labelSemantics);
            MeasurePolicy shutterPolicy = BoxLayout.measurePolicy(Alignment.Companion.getCenter(), false);
            int shutterKeyHash = composerImpl.getCompoundKeyHash();
            CompositionLocalMap shutterLocals = composerImpl.getCurrentCompositionLocalMap();
            Modifier shutterMaterialized = ComposeModifierUtils.materialize(composerImpl, shutterModifier);
            composerImpl.startReusableNode();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(constructor);
            } else {
                composerImpl.useNode();
            }
            NodeUpdater.set(composerImpl, setMeasurePolicy, shutterPolicy);
            NodeUpdater.set(composerImpl, setLocalMap, shutterLocals);
            if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), shutterKeyHash)) {
                ComposeRuntimeHelper.applyKeyHash(shutterKeyHash, composerImpl, shutterKeyHash, setKeyHash);
            }
            NodeUpdater.set(composerImpl, setModifier, shutterMaterialized);
            // The inner filled circle is 60 dp, centred in the 76 dp outer box, which leaves 8 dp
            // on each side between its edge and the outer edge.
            BoxLayout.box(LayoutModifiers.background(ClipKt.clip(LayoutModifiers.size(modifier, 60.0F), circle),
                    shutterColor, RectangleShapeKt.getRectangleShape()), composerImpl, 0);
            composerImpl.endNode();
            composerImpl.endReplaceGroup();
        } else {
            composerImpl.startReplaceGroup(1312400389);
            // A spacer of the same size keeps the row's measurements unchanged while the shutter
            // is hidden, so the side slots do not shift.
            Spacer.spacer(composerImpl, LayoutModifiers.size(modifier, FaceFrameOverlayKt.SHUTTER_SIZE));
            composerImpl.endReplaceGroup();
        }
        Spacer.spacer(composerImpl, new LayoutWeightElement(1.0F, true));
        Modifier rightSideModifier = LayoutModifiers.width(modifier, row.getSideWidth_D9Ej5fM());
        MeasurePolicy rightSidePolicy = BoxLayout.measurePolicy(boxAlignment, false);
        int rightKeyHash = composerImpl.getCompoundKeyHash();
        CompositionLocalMap rightLocals = composerImpl.getCurrentCompositionLocalMap();
        Modifier rightMaterialized = ComposeModifierUtils.materialize(composerImpl, rightSideModifier);
        composerImpl.startReusableNode();
        if (composerImpl.getInserting()) {
            composerImpl.createNode(constructor);
        } else {
            composerImpl.useNode();
        }
        NodeUpdater.set(composerImpl, setMeasurePolicy, rightSidePolicy);
        NodeUpdater.set(composerImpl, setLocalMap, rightLocals);
        if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), rightKeyHash)) {
            ComposeRuntimeHelper.applyKeyHash(rightKeyHash, composerImpl, rightKeyHash, setKeyHash);
        }
        NodeUpdater.set(composerImpl, setModifier, rightMaterialized);
        composerImpl.startReplaceGroup(-1181472313);
        Function0 tipsCallback = this.onTips;
        // The tips action needs a callback and is hidden after success. It shows the help icon
        // with the localized tips label.
        if (tipsCallback != null && !this.isSuccess) {
            CameraSwitchKt.CameraSideAction(R.drawable.didit_ic_vf_help,
                    StringResources.stringResource(composerImpl, R.string.didit_doc_camera_tips), false, tipsCallback::invoke,
                    composerImpl, 0, 4);
        }
        composerImpl.endReplaceGroup();
        // These three calls close, in order, the right side box, then the row, then the column,
        // which is the reverse of how they were started.
        composerImpl.endNode();
        composerImpl.endNode();
        composerImpl.endNode();
    }

    @Override
    public Object invoke(Object obj, Object obj2, Object obj3) {
        // Untyped entry point used by the runtime. It casts the scope and composer and unboxes the
        // changed flags before calling the typed invoke.
        invoke((BoxWithConstraintsScope) obj, (Composer) obj2, ((Number) obj3).intValue());
        return Unit.INSTANCE;
    }
}
