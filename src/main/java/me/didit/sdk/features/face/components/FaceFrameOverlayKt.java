/*
 * Hosts the face-capture overlay composable and its helpers. FaceFrameOverlay fills in omitted
 * arguments from a defaults bitmask and treats the capture as taken when isSuccess is set or the
 * framing state is SUCCESS. It also starts the outline alpha animation and hands everything to the
 * box content lambda, which draws the oval and controls and calls InstructionPill. faceHintText
 * chooses the pill text. faceOvalBounds builds an OvalBounds whose margin is RING_MARGIN converted
 * to pixels. Both composables register restart lambdas that call them again with the force bit
 * set.
 */
package me.didit.sdk.features.face.components;

import androidx.compose.animation.core.AnimateAsStateKt;
import androidx.compose.animation.core.AnimationSpecKt;
import androidx.compose.animation.core.EasingKt;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.BoxWithConstraintsKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.shape.RoundedCornerShapeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.State;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.draw.ClipKt;
import androidx.compose.ui.graphics.RectangleShapeKt;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.unit.Density;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import me.didit.sdk.R;
import me.didit.sdk.features.face.capture.CaptureProgress;
import me.didit.sdk.features.face.detection.OvalBounds;
import me.didit.sdk.features.face.models.FaceFramingState;
import me.didit.sdk.ui.theme.FlowType;

import unnamed.ChangedFlags;
import unnamed.ColorFactory;
import unnamed.ComposableLambdas;
import unnamed.ComposeModifierUtils;
import unnamed.ComposeNodeCompanion;
import unnamed.ComposeNodeConstructor;
import unnamed.ComposeNodeFlags;
import unnamed.ComposeNodeSetter;
import unnamed.ComposeRuntimeHelper;
import unnamed.Intrinsics;
import unnamed.LayoutModifiers;
import unnamed.NodeUpdater;
import unnamed.OverlayDraws;
import unnamed.RowMeasure;
import unnamed.SemanticsModifiers;
import unnamed.SemanticsProps;
import unnamed.SpacedArrangement;
import unnamed.StringResources;
import unnamed.TextAlignment;
import unnamed.TextComposable;

public final class FaceFrameOverlayKt {
    /**
     * Offset in dp that the overlay content converts to pixels and passes to FaceGate.ovalRect.
     */
    private static final float FACE_OVAL_VERTICAL_OFFSET = 32.0F;
    /**
     * Margin in dp, converted to pixels for each OvalBounds built by faceOvalBounds.
     */
    private static final float RING_MARGIN = 16.0F;
    /**
     * Shutter diameter in dp. The placeholder spacer uses it too, so the row keeps its
     * measurements when the shutter is hidden.
     */
    static final float SHUTTER_SIZE = 76.0F;

    /**
     * In changed and changed1 the caller passes change flags for each argument, three bits per
     * slot. The first ten arguments use changed and the last six use changed1, each set starting
     * at bits 1 and 2. Bit i of defaults marks argument i as omitted, for example 0x8 for
     * progress.
     */
    public static final void FaceFrameOverlay(String instruction, FaceFramingState framingState, boolean isSuccess,
            CaptureProgress progress, boolean showCameraButton, boolean unusedFlag, List<Double> zoomLevels,
            Double activeZoomLevel, boolean isZoomEnabled, Function1 onZoomLevelChange, Function2 cameraSwitchContent,
            String manualHint, Function0 onTips, OvalBounds ovalBounds, Function1 onControlsTopChange, Function0 onCapture,
            Composer composer, int changed, int changed1, int defaults) {
        int dirty = changed;
        int dirty1 = changed1;
        // instruction is required. A null value throws before any group starts.
        instruction.getClass();
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(1197022354);
        // This pattern repeats for each argument. If omitted, both bits of its slot are set.
        // Otherwise, if the caller left the slot at zero, the composer compares the value, for
        // example 4 for a changed instruction and 2 for an unchanged one.
        if ((defaults & 1) != 0) {
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            dirty = (composerImpl.changed(instruction) ? 4 : 2) | changed;
        }
        int defaultFramingState = defaults & 2;
        FaceFramingState framingState1 = framingState;
        if (defaultFramingState != 0) {
            dirty |= 0x30;
        } else if ((changed & 0x30) == 0) {
            dirty |= composerImpl.changed(framingState) ? 32 : 16;
        }
        int defaultIsSuccess = defaults & 4;
        if (defaultIsSuccess != 0) {
            dirty |= 0x180;
        } else if ((changed & 0x180) == 0) {
            dirty |= composerImpl.changed(isSuccess) ? 256 : 128;
        }
        int defaultProgress = defaults & 8;
        CaptureProgress progress1 = progress;
        if (defaultProgress != 0) {
            dirty |= 0xc00;
        } else if ((changed & 0xc00) == 0) {
            // CaptureProgress, the zoom list and the lambdas are checked with changedInstance,
            // which compares references instead of calling equals.
            dirty |= composerImpl.changedInstance(progress) ? 2048 : 1024;
        }
        int defaultShowCamera = defaults & 0x10;
        if (defaultShowCamera != 0) {
            dirty |= 0x6000;
        } else if ((changed & 0x6000) == 0) {
            dirty |= composerImpl.changed(showCameraButton) ? 16384 : 8192;
        }
        int defaultZoomLevels = defaults & 0x40;
        List zoomLevels1 = zoomLevels;
        if (defaultZoomLevels != 0) {
            dirty |= 0x180000;
        } else if ((changed & 0x180000) == 0) {
            dirty |= composerImpl.changedInstance(zoomLevels) ? 1048576 : 524288;
        }
        int defaultActiveZoom = defaults & 0x80;
        Double activeZoomLevel1 = activeZoomLevel;
        if (defaultActiveZoom != 0) {
            dirty |= 0xc00000;
        } else if ((changed & 0xc00000) == 0) {
            dirty |= composerImpl.changed(activeZoomLevel) ? 8388608 : 4194304;
        }
        int defaultZoomEnabled = defaults & 0x100;
        if (defaultZoomEnabled != 0) {
            dirty |= 0x6000000;
        } else if ((changed & 0x6000000) == 0) {
            dirty |= composerImpl.changed(isZoomEnabled) ? 67108864 : 33554432;
        }
        int defaultOnZoomChange = defaults & 0x200;
        if (defaultOnZoomChange != 0) {
            dirty |= 0x30000000;
        } else if ((changed & 0x30000000) == 0) {
            dirty |= composerImpl.changedInstance(onZoomLevelChange) ? 536870912 : 268435456;
        }
        int defaultCameraSwitch = defaults & 0x400;
        if (defaultCameraSwitch != 0) {
            // From cameraSwitchContent on, the flags go into changed1, which starts again at bits
            // 1 and 2.
            dirty1 = changed1 | 6;
        } else if ((changed1 & 6) == 0) {
            dirty1 = changed1 | (composerImpl.changedInstance(cameraSwitchContent) ? 4 : 2);
        }
        int defaultManualHint = defaults & 0x800;
        if (defaultManualHint != 0) {
            dirty1 |= 0x30;
        } else if ((changed1 & 0x30) == 0) {
            dirty1 |= composerImpl.changed(manualHint) ? 32 : 16;
        }
        int defaultOnTips = defaults & 0x1000;
        if (defaultOnTips != 0) {
            dirty1 |= 0x180;
        } else if ((changed1 & 0x180) == 0) {
            dirty1 |= composerImpl.changedInstance(onTips) ? 256 : 128;
        }
        int defaultOvalBounds = defaults & 0x2000;
        if (defaultOvalBounds != 0) {
            dirty1 |= 0xc00;
        } else if ((changed1 & 0xc00) == 0) {
            dirty1 |= composerImpl.changed(ovalBounds) ? 2048 : 1024;
        }
        int defaultControlsTop = defaults & 0x4000;
        if (defaultControlsTop != 0) {
            dirty1 |= 0x6000;
        } else if ((changed1 & 0x6000) == 0) {
            dirty1 |= composerImpl.changedInstance(onControlsTopChange) ? 16384 : 8192;
        }
        int defaultOnCapture = defaults & 0x8000;
        if (defaultOnCapture != 0) {
            dirty1 |= 0x30000;
        } else if ((changed1 & 0x30000) == 0) {
            dirty1 |= composerImpl.changedInstance(onCapture) ? 131072 : 65536;
        }
        Function1 onZoomLevelChange1;
        String manualHint1;
        OvalBounds ovalBounds1;
        Function0 onCapture1;
        Function2 cameraSwitchContent1;
        Function0 onTips1;
        Function1 onControlsTopChange1;
        // Skip recomposition when no argument has changed.
        if ((dirty & 0x12482493) == 306717842 && (dirty1 & 0x12493) == 74898 && composerImpl.getSkipping()) {
            composerImpl.skipToGroupEnd();
            // The skip path keeps the arguments as passed, so the restart lambda below still has
            // values to capture.
            onZoomLevelChange1 = onZoomLevelChange;
            manualHint1 = manualHint;
            ovalBounds1 = ovalBounds;
            onCapture1 = onCapture;
            cameraSwitchContent1 = cameraSwitchContent;
            onTips1 = onTips;
            onControlsTopChange1 = onControlsTopChange;
        } else {
            // Defaults are applied only when the body runs: SEARCHING, not successful, no
            // progress, camera button shown, an empty zoom list, zoom enabled, and null for the
            // active level, callbacks, hint and bounds.
            if (defaultFramingState != 0) {
                framingState1 = FaceFramingState.SEARCHING;
            }
            if (defaultIsSuccess != 0) {
                isSuccess = false;
            }
            if (defaultProgress != 0) {
                progress1 = null;
            }
            boolean isTaken = true;
            if (defaultShowCamera != 0) {
                showCameraButton = true;
            }
            unusedFlag = (defaults & 0x20) != 0 ? false : unusedFlag;
            if (defaultZoomLevels != 0) {
                zoomLevels1 = EmptyList.INSTANCE;
            }
            if (defaultActiveZoom != 0) {
                activeZoomLevel1 = null;
            }
            if (defaultZoomEnabled != 0) {
                isZoomEnabled = true;
            }
            onZoomLevelChange1 = defaultOnZoomChange != 0 ? null : onZoomLevelChange;
            cameraSwitchContent1 = defaultCameraSwitch != 0 ? null : cameraSwitchContent;
            manualHint1 = defaultManualHint != 0 ? null : manualHint;
            onTips1 = defaultOnTips != 0 ? null : onTips;
            ovalBounds1 = defaultOvalBounds != 0 ? null : ovalBounds;
            onControlsTopChange1 = defaultControlsTop != 0 ? null : onControlsTopChange;
            onCapture1 = defaultOnCapture != 0 ? null : onCapture;
            // isTaken stays true if either signal reports success. For example, isSuccess false
            // with a SUCCESS framing state still counts as taken.
            if (!isSuccess && framingState1 != FaceFramingState.SUCCESS) {
                isTaken = false;
            }
            // The outline alpha animates to 0.55 while framing and to 0 once taken, over 200 ms
            // with fast-out-slow-in easing, under the label ovalLine.
            State lineAlpha = AnimateAsStateKt.animateFloatAsState(isTaken ? 0.0F : 0.55F,
                    AnimationSpecKt.tween(200, 0, EasingKt.getFastOutSlowInEasing()), 0.0F, "ovalLine", null, composerImpl, 3120, 20);
            // The shutter label is resolved here, outside the box content, and captured by the
            // content object.
            String shutterLabel = StringResources.stringResource(composerImpl, R.string.didit_face_take_selfie_label);
            // BoxWithConstraints supplies the constraints that the content needs to size the oval.
            // The content object goes through ComposableLambdas.rememberLambda under a fixed key.
            BoxWithConstraintsKt.BoxWithConstraints(SizeKt.fillMaxSize(Modifier.Companion, 1.0F), null, false,
                    ComposableLambdas.rememberLambda(-1635505412,
                            new FaceFrameOverlayKt$FaceFrameOverlay$1(ovalBounds1, lineAlpha, progress1, isTaken,
                                    onControlsTopChange1, onZoomLevelChange1, zoomLevels1, activeZoomLevel1,
                                    isZoomEnabled, instruction, manualHint1, showCameraButton, framingState1,
                                    isSuccess, onCapture1, shutterLabel, cameraSwitchContent1, onTips1),
                            composerImpl),
                    composerImpl, 3078, 6);
        }
        // A non-null scope receives a restart lambda, so the runtime can rerun this call on its
        // own.
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            // These copies exist because a lambda can capture only effectively final variables,
            // and several parameters were reassigned above.
            FaceFramingState framingState2 = framingState1;
            boolean isSuccess1 = isSuccess;
            CaptureProgress progress2 = progress1;
            boolean showCameraButton1 = showCameraButton;
            boolean unusedFlag1 = unusedFlag;
            List zoomLevels2 = zoomLevels1;
            Double activeZoomLevel2 = activeZoomLevel1;
            boolean isZoomEnabled1 = isZoomEnabled;
            Function1 onZoomLevelChange2 = onZoomLevelChange1;
            Function2 cameraSwitchContent2 = cameraSwitchContent1;
            String manualHint2 = manualHint1;
            Function0 onTips2 = onTips1;
            OvalBounds ovalBounds2 = ovalBounds1;
            Function1 onControlsTopChange2 = onControlsTopChange1;
            Function0 onCapture2 = onCapture1;
            // The restart captures the resolved values together with the original flags and the
            // defaults mask, and it passes its composer through.
            scope.updateScope((arg0, arg1) -> restartFaceFrameOverlay(instruction, framingState2, isSuccess1, progress2,
                    showCameraButton1, unusedFlag1, zoomLevels2, activeZoomLevel2, isZoomEnabled1, onZoomLevelChange2,
                    cameraSwitchContent2, manualHint2, onTips2, ovalBounds2, onControlsTopChange2, onCapture2,
                    changed, changed1, defaults, (Composer) arg0, (Integer) arg1));
        }
    }

    /**
     * Unboxes the animated float. The outline reads it inside draw code, so value changes cause a
     * redraw rather than a recomposition.
     */
    static final float lineAlphaOf(State lineAlpha) {
        return ((Number) lineAlpha.getValue()).floatValue();
    }

    /**
     * Restart body. It calls FaceFrameOverlay again with bit 1 added to changed, the force flag
     * that stops the skip check from passing.
     */
    private static final Unit FaceFrameOverlay$lambda$1(String instruction, FaceFramingState framingState,
            boolean isSuccess, CaptureProgress progress, boolean showCameraButton, boolean unusedFlag, List zoomLevels,
            Double activeZoomLevel, boolean isZoomEnabled, Function1 onZoomLevelChange, Function2 cameraSwitchContent,
            String manualHint, Function0 onTips, OvalBounds ovalBounds, Function1 onControlsTopChange, Function0 onCapture,
            int changed, int changed1, int defaults, Composer composer, int force) {
        FaceFrameOverlay(instruction, framingState, isSuccess, progress, showCameraButton, unusedFlag, zoomLevels,
                activeZoomLevel, isZoomEnabled, onZoomLevelChange, cameraSwitchContent, manualHint, onTips, ovalBounds,
                onControlsTopChange, onCapture, composer, ChangedFlags.updateChangedFlags(changed | 1),
                ChangedFlags.updateChangedFlags(changed1), defaults);
        return Unit.INSTANCE;
    }

    /**
     * Shows one line of status text in a rounded, tinted pill. The call is skipped when the text
     * is unchanged and the composer allows skipping.
     */
    static final void InstructionPill(String text, Composer composer, int changed) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(-925749196);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = changed | (composerImpl.changed(text) ? 4 : 2);
        } else {
            dirty = changed;
        }
        // A result of 2 from (dirty & 3) means the text slot is unchanged and the force bit is
        // clear.
        if ((dirty & 3) == 2 && composerImpl.getSkipping()) {
            composerImpl.skipToGroupEnd();
        } else {
            // The clip comes before the background, so the fill takes the fully rounded shape with
            // 50 percent corners. The inner padding comes after the background, so the colour
            // extends under it.
            Modifier pillModifier = LayoutModifiers.padding(LayoutModifiers.background(
                    ClipKt.clip(LayoutModifiers.heightIn(LayoutModifiers.padding(Modifier.Companion, 20.0F, 0.0F, 2), 40.0F, 0.0F, 2),
                            RoundedCornerShapeKt.RoundedCornerShape(50)),
                    ColorFactory.fromLong(3339981846L), RectangleShapeKt.getRectangleShape()), 16.0F, 8.0F, 0);
            // The semantics block is a reference to a static method that captures nothing, so it
            // is remembered only once.
            composerImpl.startReplaceGroup(-975505213);
            Object remembered = composerImpl.rememberedValue();
            if (remembered == Composer.Companion.getEmpty()) {
                remembered = (Function1<SemanticsPropertyReceiver, Unit>) FaceFrameOverlayKt::applyPillSemantics;
                composerImpl.updateRememberedValue(remembered);
            }
            Function1 semanticsBlock = (Function1) remembered;
            composerImpl.endReplaceGroup();
            Modifier semanticsModifier = SemanticsModifiers.semantics(pillModifier, false, semanticsBlock);
            Alignment.Vertical verticalAlignment = Alignment.Companion.getCenterVertically();
            // The row centres its content vertically and spaces its items with a SpacedArrangement
            // built from 8.
            MeasurePolicy rowPolicy = RowMeasure.rowMeasurePolicy(
                    new SpacedArrangement(8.0F, true, null), verticalAlignment,
                    composerImpl, 54);
            int keyHash = composerImpl.getCompoundKeyHash();
            CompositionLocalMap localMap = composerImpl.getCurrentCompositionLocalMap();
            Modifier materialized = ComposeModifierUtils.materialize(composerImpl, semanticsModifier);
            ComposeNodeCompanion.h.getClass();
            ComposeNodeConstructor constructor = ComposeNodeFlags.constructor;
            composerImpl.startReusableNode();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(constructor);
            } else {
                composerImpl.useNode();
            }
            NodeUpdater.set(composerImpl, ComposeNodeFlags.setMeasurePolicy, rowPolicy);
            NodeUpdater.set(composerImpl, ComposeNodeFlags.setLocalMap, localMap);
            ComposeNodeSetter setKeyHash = ComposeNodeFlags.setCompositeKeyHash;
            if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), keyHash)) {
                ComposeRuntimeHelper.applyKeyHash(keyHash, composerImpl, keyHash, setKeyHash);
            }
            NodeUpdater.set(composerImpl, ComposeNodeFlags.setModifier, materialized);
            TextStyle check = FlowType.INSTANCE.getCheck();
            // The text uses FlowType's check style, and dirty & 0xe forwards the text slot's
            // change bits to Text.
            TextComposable.Text(text, null, ColorFactory.fromLong(0xFFFFFFFFL), 0L, null, 0L, null, new TextAlignment(3), 0L, 0,
                    false, 0, 0, check, composerImpl, dirty & 0xe | 0x180, 0, 65018);
            composerImpl.endNode();
        }
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            // The restart lambda reruns InstructionPill with the same text and the force bit set.
            scope.updateScope((c, force) -> restartInstructionPill(text, changed, c, force));
        }
    }

    /**
     * Marks the pill as a live region, so accessibility services announce its text whenever it
     * changes, for example when a new framing instruction appears.
     */
    private static final Unit InstructionPill$lambda$3$lambda$2(SemanticsPropertyReceiver receiver) {
        receiver.getClass();
        SemanticsProps.liveRegion(receiver, 0);
        return Unit.INSTANCE;
    }

    private static final Unit InstructionPill$lambda$5(String text, int changed, Composer composer, int force) {
        InstructionPill(text, composer, ChangedFlags.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }

    /**
     * Public forwarder used by the restart lambda registered in InstructionPill.
     */
    public static Unit restartInstructionPill(String text, int changed, Composer composer, int force) {
        return InstructionPill$lambda$5(text, changed, composer, force);
    }

    /**
     * Public forwarder used by the restart lambda registered in FaceFrameOverlay.
     */
    public static Unit restartFaceFrameOverlay(String instruction, FaceFramingState framingState, boolean isSuccess,
            CaptureProgress progress, boolean showCameraButton, boolean unusedFlag, List zoomLevels,
            Double activeZoomLevel, boolean isZoomEnabled, Function1 onZoomLevelChange, Function2 cameraSwitchContent,
            String manualHint, Function0 onTips, OvalBounds ovalBounds, Function1 onControlsTopChange, Function0 onCapture,
            int changed, int changed1, int defaults, Composer composer, int force) {
        return FaceFrameOverlay$lambda$1(instruction, framingState, isSuccess, progress, showCameraButton, unusedFlag,
                zoomLevels, activeZoomLevel, isZoomEnabled, onZoomLevelChange, cameraSwitchContent, manualHint, onTips,
                ovalBounds, onControlsTopChange, onCapture, changed, changed1, defaults, composer, force);
    }

    /**
     * Public forwarder, remembered as the pill's semantics block.
     */
    public static Unit applyPillSemantics(SemanticsPropertyReceiver receiver) {
        return InstructionPill$lambda$3$lambda$2(receiver);
    }

    /**
     * The overlay calls this with instruction, manualHint, showCameraButton, framingState and
     * isSuccess. It returns str2 only when z is true, z2 is false, the state is SEARCHING and str2
     * is non-null, and otherwise returns str. For example, with z2 true the result is always str.
     * A null str or a null state throws.
     */
    public static final String faceHintText(String str, String str2, boolean z, FaceFramingState faceFramingState, boolean z2) {
        str.getClass();
        faceFramingState.getClass();
        return (z && !z2 && faceFramingState == FaceFramingState.SEARCHING && str2 != null) ? str2 : str;
    }

    /**
     * Returns null unless both floats are present. Otherwise it builds OvalBounds with f2 first,
     * then f, then RING_MARGIN converted to pixels, for example 48 px at density 3.
     */
    public static final OvalBounds faceOvalBounds(Density density, Float f, Float f2) {
        density.getClass();
        if (f == null || f2 == null) {
            return null;
        }
        return new OvalBounds(f2.floatValue(), f.floatValue(), OverlayDraws.toPx(density, RING_MARGIN));
    }

    /**
     * Read by the overlay content, which converts it to pixels before sizing the oval.
     */
    public static final float getFACE_OVAL_VERTICAL_OFFSET() {
        return FACE_OVAL_VERTICAL_OFFSET;
    }

    public static final float getRING_MARGIN() {
        return RING_MARGIN;
    }
}
