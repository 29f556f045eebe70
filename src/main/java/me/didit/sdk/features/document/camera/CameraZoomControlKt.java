/*
 * Builds the camera zoom selector in Compose, plus a blurred snapshot overlay. The selector is a
 * rounded translucent pill with one round button per zoom level and a separate circular thumb that
 * springs to the selected button. CameraZoomControl sizes the pill from the level count and finds
 * the selected position with selectableActiveZoomIndex. It animates the thumb's x offset from
 * thumbOffsetX and emits one ZoomLevelButton per level, whose click callback calls onZoomSelected
 * with that level's value. Hiding or disabling the selector only changes the opacity of a shared
 * graphics layer, so the pill keeps its layout space. ZoomSnapshotOverlay is separate: it fades a
 * ZoomSnapshot bitmap in or out and draws it blurred and slightly enlarged.
 */
package me.didit.sdk.features.document.camera;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.view.View;
import androidx.core.os.ConfigurationCompat;
import androidx.compose.foundation.interaction.InteractionSourceKt;
import androidx.compose.ui.graphics.GraphicsLayerModifierKt;
import androidx.compose.ui.draw.DrawModifierKt;

import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;

import me.didit.sdk.R;
import me.didit.sdk.ui.theme.DiditDimensions;

import unnamed.AlignmentConstants;
import androidx.compose.ui.graphics.AndroidImageBitmap;
import unnamed.AnimationUtils;
import unnamed.BinaryCallback;
import androidx.compose.ui.graphics.ImageBitmap;
import androidx.compose.ui.Alignment;
import unnamed.BoxLayout;
import kotlin.jvm.functions.Function1;
import unnamed.Callback2;
import unnamed.CameraZoomControlBlock;
import androidx.compose.ui.graphics.drawscope.DrawScope;
import unnamed.ColorAnimations;
import unnamed.ColorUtils;
import unnamed.ColorValue;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import unnamed.ComposeModifierUtils;
import unnamed.ComposeRuntimeHelper;
import unnamed.ComposeUtils;
import unnamed.ComposerCompanion;
import unnamed.ComposerSetter;
import unnamed.CompositeKeyUpdater;
import androidx.compose.animation.core.CubicBezierEasing;
import unnamed.Easings;

import unnamed.Equality;
import unnamed.FontWeightRef;
import unnamed.ImageScaling;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.ui.graphics.GraphicsLayerScope;
import androidx.compose.ui.graphics.GraphicsLayerScope;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.runtime.CompositionLocalMap;
import unnamed.DpValueHolder;
import unnamed.DrawArea;
import unnamed.NodeFactory;
import unnamed.NodeOperations;
import unnamed.OffsetFactory;
import unnamed.PointHelper;
import unnamed.RadialShadowBrush;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.graphics.Shape;
import unnamed.RowLayout;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.runtime.State;
import unnamed.SemanticsBlock;
import unnamed.SemanticsHelper;
import unnamed.SemanticsModifiers;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import unnamed.ShapeConstants;
import unnamed.SimpleBlock;
import unnamed.SizeMath;
import unnamed.LayoutModifiers;
import unnamed.ClickableModifiers;
import unnamed.SnapshotScaleBlock;
import unnamed.SpacerSpec;
import androidx.compose.animation.core.SpringSpec;
import unnamed.StringResources;
import unnamed.TextComposable;
import unnamed.TextJoin;
import unnamed.TextStyleBuilder;
import unnamed.TextUnits;
import unnamed.ThumbLayerBlock;
import unnamed.ToggleBlock;
import androidx.compose.ui.Modifier;
import kotlin.Pair;
import unnamed.ZoomButtonClickBlock;
import unnamed.ZoomLevelButtonBlock;
import unnamed.ZoomSnapshotBlock;

public final class CameraZoomControlKt {

    /**
     * Spring that moves the thumb's animated x offset from one button to the next when the
     * selection changes.
     */
    private static final SpringSpec thumbSpring;

    /**
     * Cubic curve with control points (0,0) and (0.2,1), used for the 200 ms fade of the snapshot
     * overlay.
     */
    private static final CubicBezierEasing snapshotFadeEasing;
    private static final float zoomButtonSpacing;
    private static final float pillHorizontalPadding;
    private static final float zoomButtonDiameter;
    private static final float thumbDiameter;
    private static final float pillHeight;
    private static final float pillVerticalPadding;
    private static final long thumbColor;
    private static final long thumbShadowColor;
    private static final long activeLabelColor;
    /**
     * Scale factor for the snapshot layer; applySnapshotScaleLayer applies the same 1.05 as a
     * literal.
     */
    private static final float SNAPSHOT_OVERSCAN_SCALE;

    static {
        float pillHeight2;
        // All sizes are in dp. The thumb (40) is taller than the pill (32), so it overhangs by 4
        // above and below. thumbOffsetX repeats 4, 28 and 40 as literals, so keep those values in
        // step with the fields here.
        pillHeight2 = 32.0F;
        pillHeight = pillHeight2;
        pillHorizontalPadding = 4.0F;
        thumbDiameter = 40.0F;
        zoomButtonDiameter = 28.0F;
        zoomButtonSpacing = 4.0F;
        pillVerticalPadding = 2.0F;
        thumbColor = ColorUtils.fromArgb(4294901502L);
        // Shadow base colour: black at 10% alpha. thumbShadowLayer fades it to fully transparent
        // at the outer edge.
        thumbShadowColor = ColorValue.withAlpha(ColorValue.black, 0.1F);
        activeLabelColor = ColorUtils.fromArgb(4279900698L);
        thumbSpring = ComposeModifierUtils.spring(500.0F, 4, null);
        snapshotFadeEasing = new CubicBezierEasing(0.0F, 0.0F, 0.2F, 1.0F);
        SNAPSHOT_OVERSCAN_SCALE = 1.05F;
    }

    /**
     * Draws nothing unless there are at least two levels and selectedZoom is one of them. Hidden
     * or disabled controls still take up their space and only fade out. Default bits: 4 makes
     * enabled true, 8 makes visible true, 32 makes modifier Modifier.Companion. Bits 1, 2 and 16
     * only mark the parameter as unchanged; they do not replace zoomLevels, selectedZoom or
     * onZoomSelected.
     */
    public static final void CameraZoomControl(List<Double> zoomLevels, Double selectedZoom, boolean enabled, boolean visible, Function1 onZoomSelected, Modifier modifier, Composer $composer, int $changed, int $default) {
        Modifier modifier2 = modifier;
        boolean enabled2 = enabled;
        boolean visible2 = visible;
        int $dirty = $changed;
        ComposerImpl $composer2 = (ComposerImpl) $composer;
        $composer2.startRestartGroup(-810694090);
        // Each parameter has its own 3-bit field in $dirty, starting at bit 1. The value 2 means
        // unchanged and 4 means changed. A field the caller has already filled in $changed is left
        // as it is; a defaulted parameter is always marked unchanged.
        if (($default & 1) != 0) {
            $dirty |= 6;
        } else {
            if (($changed & 6) == 0) {
                $dirty |= $composer2.changedInstance(zoomLevels) ? 4 : 2;
            }
        }
        if (($default & 2) != 0) {
            $dirty |= 48;
        } else {
            if (($changed & 48) == 0) {
                $dirty |= $composer2.changed(selectedZoom) ? 32 : 16;
            }
        }
        if (($default & 4) != 0) {
            $dirty |= 384;
        } else {
            if (($changed & 384) == 0) {
                $dirty |= $composer2.changed(enabled2) ? 256 : 128;
            }
        }
        if (($default & 8) != 0) {
            $dirty |= 3072;
        } else {
            if (($changed & 3072) == 0) {
                $dirty |= $composer2.changed(visible2) ? 2048 : 1024;
            }
        }
        if (($default & 16) != 0) {
            $dirty |= 24576;
        } else {
            if (($changed & 24576) == 0) {
                $dirty |= $composer2.changedInstance(onZoomSelected) ? 16384 : 8192;
            }
        }
        if (($default & 32) != 0) {
            $dirty |= 196608;
        } else {
            if (($changed & 196608) == 0) {
                $dirty |= $composer2.changed(modifier2) ? 131072 : 65536;
            }
        }
        // 74898 is 2+16+128+1024+8192+65536, the "unchanged" bit of all six fields. The body is
        // skipped only when each field reads unchanged, the lowest bit is clear and the composer
        // allows skipping.
        if ((74899 & $dirty) == 74898 && $composer2.getSkipping()) {
            $composer2.skipToGroupEnd();
        } else {
            if (($default & 4) != 0) {
                enabled2 = true;
            }
            if (($default & 8) != 0) {
                visible2 = true;
            }
            Modifier.Companion companion = Modifier.Companion;
            if (($default & 32) != 0) {
                modifier2 = companion;
            }
            // For example, levels [0.5, 1.0, 2.0] with selected 2.0 give index 2. A single level,
            // a null selection or a value not in the list gives -1.
            int activeIndex = selectableActiveZoomIndex(zoomLevels, selectedZoom);
            // The early return still closes the restart group, so the composer's group structure
            // stays balanced when nothing is drawn.
            if (activeIndex < 0) {
                ScopeUpdateScope scope = $composer2.endRestartGroup();
                if (scope != null) {
                    scope.updateScope(new CameraZoomControlBlock(zoomLevels, selectedZoom, enabled2, visible2, onZoomSelected, modifier2, $changed, $default, 0));
                }
                return;
            }
            String zoomGroupDescription = StringResources.stringResource($composer2, R.string.didit_general_camera_zoom);
            // Visibility fades the pill through a 300 ms tween. Enablement is a fixed factor of
            // 0.5, combined with the fade in applyAlphaLayer.
            float targetAlpha = visible2 ? 1.0F : 0.0F;
            State pillAlpha$delegate = AnimationUtils.animateFloat(targetAlpha, ComposeModifierUtils.tween(300, 0, Easings.defaultEasing, 2), "zoomPillVisibility", $composer2, 3072, 20);
            float alpha = 1.0F;
            if (!enabled2) {
                alpha = 0.5F;
            }
            // The target is recomputed on each composition from the active index, and the spring
            // animates toward it.
            State thumbOffset$delegate = AnimationUtils.animateDp(thumbOffsetX(activeIndex), thumbSpring, $composer2, 432, 8);
            // Labels are shown as active only when the control is both enabled and visible. This
            // flag also goes to each button's clickable modifier.
            boolean showActiveLabel = false;
            if (enabled2 && visible2) {
                showActiveLabel = true;
            }
            // Numbers are formatted with the first configured locale, or the JVM default when the
            // list is empty. For example, 0.5 prints as "0,5" under a German locale.
            Configuration configuration = (Configuration) $composer2.consume(AndroidCompositionLocals_androidKt.getLocalConfiguration());
            Locale formatLocale = ConfigurationCompat.getLocales(configuration).get(0);
            if (formatLocale == null) {
                formatLocale = Locale.getDefault();
            }
            $composer2.startReplaceGroup(1149879057);
            boolean changedLocale = $composer2.changed(formatLocale);
            Object it = $composer2.rememberedValue();
            Object empty = ComposerCompanion.empty;
            // The formatter is rebuilt only when the locale changes or on first composition. With
            // at most one fraction digit and no minimum, 2.0 prints "2" and 1.5 prints "1.5".
            if (changedLocale || it == empty) {
                NumberFormat instance = NumberFormat.getInstance(formatLocale);
                it = instance;
                instance.setMaximumFractionDigits(1);
                $composer2.updateRememberedValue(it);
            }
            NumberFormat localeFormat = (NumberFormat) it;
            $composer2.endReplaceGroup();
            // For example, 3 levels give 2*4 + 3*28 + 2*4 = 100 dp. With one level the spacing
            // term would be zero, but that case has already returned.
            float pillWidth = (2.0F * pillHorizontalPadding) + (zoomButtonDiameter * ((float) zoomLevels.size())) + (zoomButtonSpacing * ((float) (zoomLevels.size() - 1)));
            Modifier then = LayoutModifiers.width(modifier2, pillWidth);
            Modifier pillModifier = LayoutModifiers.height(then, pillHeight);
            Alignment topStart = AlignmentConstants.topStart;
            // Outer box: the caller's modifier, then pillWidth by pillHeight. It holds the inner
            // box emitted below, which is closed by the last endNode.
            MeasurePolicy measurePolicy = BoxLayout.boxMeasurePolicy(topStart, false);
            int $changed$iv$iv = $composer2.getCompoundKeyHash();
            CompositionLocalMap localValues = $composer2.getCurrentCompositionLocalMap();
            Modifier modifier$iv$iv = ComposeModifierUtils.materializeModifier($composer2, pillModifier);
            NodeFactory factory$iv$iv = NodeOperations.constructor;
            $composer2.startReusableNode();
            if ($composer2.getInserting()) {
                $composer2.createNode(factory$iv$iv);
            } else {
                $composer2.useNode();
            }
            BinaryCallback setMeasurePolicy = NodeOperations.setMeasurePolicy;
            ComposerSetter.set($composer2, setMeasurePolicy, measurePolicy);
            BinaryCallback setLocalValues = NodeOperations.setLocalValues;
            ComposerSetter.set($composer2, setLocalValues, localValues);
            BinaryCallback setKeyHash = NodeOperations.setKeyHash;
            if ($composer2.getInserting() || !Equality.areEqual($composer2.rememberedValue(), $changed$iv$iv)) {
                CompositeKeyUpdater.update($changed$iv$iv, $composer2, $changed$iv$iv, setKeyHash);
            }
            BinaryCallback setModifier = NodeOperations.setModifier;
            ComposerSetter.set($composer2, setModifier, modifier$iv$iv);
            // Inner box: as wide as the pill but as tall as the thumb (40 dp), so the thumb fits
            // without clipping its height. Its layer carries the combined alpha and the group's
            // content description.
            Modifier containerSize = LayoutModifiers.size(companion, pillWidth, thumbDiameter);
            $composer2.startReplaceGroup(-1769231691);
            // The alpha block is rebuilt only if the animated State object or the enabled factor
            // changes. The animated value itself is read inside the layer, so frames of the fade
            // do not recompose this code.
            boolean changedAlpha = $composer2.changed(pillAlpha$delegate) | $composer2.changed(alpha);
            Object it3 = $composer2.rememberedValue();
            if (changedAlpha || it3 == empty) {
                it3 = new ThumbLayerBlock(alpha, pillAlpha$delegate);
                $composer2.updateRememberedValue(it3);
            }
            Function1 alphaLayer = (Function1) it3;
            $composer2.endReplaceGroup();
            Modifier modifier$iv2 = GraphicsLayerModifierKt.graphicsLayer(containerSize, alphaLayer);
            $composer2.startReplaceGroup(-1769229459);
            // The group description comes from a string resource; it is applied to the inner box
            // through applyContentDescription-style semantics.
            boolean changedDescription = $composer2.changed(zoomGroupDescription);
            Object it4 = $composer2.rememberedValue();
            if (changedDescription || it4 == empty) {
                it4 = new SemanticsBlock(zoomGroupDescription, 3);
                $composer2.updateRememberedValue(it4);
            }
            Function1 descriptionSemantics = (Function1) it4;
            $composer2.endReplaceGroup();
            Modifier thumbModifier = SemanticsModifiers.semantics(modifier$iv2, false, descriptionSemantics);
            MeasurePolicy measurePolicy2 = BoxLayout.boxMeasurePolicy(topStart, false);
            int $changed$iv$iv2 = $composer2.getCompoundKeyHash();
            CompositionLocalMap localValues2 = $composer2.getCurrentCompositionLocalMap();
            Modifier modifier$iv$iv2 = ComposeModifierUtils.materializeModifier($composer2, thumbModifier);
            $composer2.startReusableNode();
            if ($composer2.getInserting()) {
                $composer2.createNode(factory$iv$iv);
            } else {
                $composer2.useNode();
            }
            ComposerSetter.set($composer2, setMeasurePolicy, measurePolicy2);
            ComposerSetter.set($composer2, setLocalValues, localValues2);
            if ($composer2.getInserting() || !Equality.areEqual($composer2.rememberedValue(), $changed$iv$iv2)) {
                CompositeKeyUpdater.update($changed$iv$iv2, $composer2, $changed$iv$iv2, setKeyHash);
            }
            ComposerSetter.set($composer2, setModifier, modifier$iv$iv2);
            Alignment center = AlignmentConstants.center;
            BoxScopeInstance boxScope = BoxScopeInstance.INSTANCE;
            // Pill background: black at 40% alpha, centred, pillWidth by 32 dp with the rounded
            // shape. It is emitted first so that the thumb and buttons draw over it.
            Modifier pillBackground = LayoutModifiers.size(boxScope.align(companion, center), pillWidth, pillHeight);
            long pillColor = ColorValue.withAlpha(ColorValue.black, 0.4F);
            Shape shape = ShapeConstants.rounded;
            BoxLayout.emptyBox(LayoutModifiers.background(pillBackground, pillColor, shape), $composer2, 0);
            // The thumb starts at the centre-left of the inner box and moves by the animated x. At
            // index 0 the offset is -2 dp, so it sits slightly left of the box's start edge.
            Modifier thumbShadowModifier = LayoutModifiers.size(LayoutModifiers.offset(boxScope.align(companion, AlignmentConstants.centerStart), thumbOffsetDp(thumbOffset$delegate), 0.0F), thumbDiameter);
            $composer2.startReplaceGroup(352492795);
            Object it5 = $composer2.rememberedValue();
            // The shadow draw block has no keys: it is created once and reused, because the shadow
            // size follows the drawn area, not any parameter.
            if (it5 == empty) {
                it5 = new SimpleBlock(26);
                $composer2.updateRememberedValue(it5);
            }
            Function1 drawShadows = (Function1) it5;
            $composer2.endReplaceGroup();
            // The shadow is drawn behind the thumb's filled circle, so the thumb colour covers the
            // shadow's centre.
            BoxLayout.emptyBox(LayoutModifiers.background(DrawModifierKt.drawBehind(thumbShadowModifier, drawShadows), thumbColor, shape), $composer2, 0);
            Modifier rowModifier = boxScope.align(companion, center);
            // The row centres its children with a fixed 4 dp gap. Together with the 28 dp buttons,
            // this matches the pillWidth arithmetic and the thumbOffsetX positions.
            MeasurePolicy rowPolicy = RowLayout.rowMeasurePolicy(new SpacerSpec(zoomButtonSpacing, true, BinaryCallback.centerAlignment), AlignmentConstants.centerVertically, $composer2, 54);
            int $changed$iv$iv3 = $composer2.getCompoundKeyHash();
            CompositionLocalMap localValues3 = $composer2.getCurrentCompositionLocalMap();
            Modifier modifier$iv$iv3 = ComposeModifierUtils.materializeModifier($composer2, rowModifier);
            $composer2.startReusableNode();
            if ($composer2.getInserting()) {
                $composer2.createNode(factory$iv$iv);
            } else {
                $composer2.useNode();
            }
            ComposerSetter.set($composer2, setMeasurePolicy, rowPolicy);
            ComposerSetter.set($composer2, setLocalValues, localValues3);
            if ($composer2.getInserting() || !Equality.areEqual($composer2.rememberedValue(), $changed$iv$iv3)) {
                CompositeKeyUpdater.update($changed$iv$iv3, $composer2, $changed$iv$iv3, setKeyHash);
            }
            ComposerSetter.set($composer2, setModifier, modifier$iv$iv3);
            $composer2.startReplaceGroup(1690585261);
            // Each level runs inside its own replace group. That way the slot order (zoom value,
            // then callback) is the same for every item.
            Iterator<Double> it6 = zoomLevels.iterator();
            while (it6.hasNext()) {
                double zoom = it6.next().doubleValue();
                String label = localeFormat.format(zoom);
                // Selection uses primitive ==, while selectableActiveZoomIndex uses Double.equals
                // through indexOf.
                boolean selected = selectedZoom != null && zoom == selectedZoom.doubleValue();
                $composer2.startReplaceGroup(-670677144);
                // The onZoomSelected field is 57344 (bits 13–15); the value 16384 means the
                // caller's callback changed.
                boolean changedCallback = ($dirty & 57344) == 16384;
                // The zoom value is kept in its own slot so the click callback is rebuilt when it changes.
                Object previousZoom = $composer2.rememberedValue();
                boolean changedZoom;
                // On first composition the slot holds the empty marker, not a Double. The zoom is
                // then stored and counted as changed, which forces the callback to be created.
                if (previousZoom instanceof Double && zoom == ((Number) previousZoom).doubleValue()) {
                    changedZoom = false;
                } else {
                    $composer2.updateRememberedValue(zoom);
                    changedZoom = true;
                }
                Object onClick = $composer2.rememberedValue();
                // The lambda captures this level's zoom. Rebuilding it when the zoom or
                // onZoomSelected changes keeps a reused slot from calling back with a stale value.
                if ((changedCallback | changedZoom) || onClick == empty) {
                    onClick = (Callback2) () -> selectZoom(onZoomSelected, zoom);
                    $composer2.updateRememberedValue(onClick);
                }
                Callback2 onZoomClick = (Callback2) onClick;
                $composer2.endReplaceGroup();
                ZoomLevelButton(label, selected, showActiveLabel, onZoomClick, $composer2, 0);
            }
            $composer2.endReplaceGroup();
            // These three endNode calls close the row, the inner box and the outer box, in the
            // reverse order of the startReusableNode calls above.
            $composer2.endNode();
            $composer2.endNode();
            $composer2.endNode();
        }
        // On both the normal and the skipped path, the restart scope captures the effective
        // enabled, visible and modifier values along with the original flags.
        ScopeUpdateScope scope = $composer2.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new CameraZoomControlBlock(zoomLevels, selectedZoom, enabled2, visible2, onZoomSelected, modifier2, $changed, $default, 1));
        }
    }

    /**
     * Reads the current frame of the pill fade, from 0 (hidden) to 1 (visible).
     */
    private static final float zoomPillAlpha(State alpha$delegate) {
        return ((Number) alpha$delegate.getValue()).floatValue();
    }

    // Draws one soft circular shadow layer, shifted down by the given offset.
    private static final void thumbShadowLayer(DrawScope $this$thumbShadowLayer, float radial, float blur, float y) {
        // The gradient centre is moved down from the draw area's centre by radial, so the shadow
        // appears to fall below the thumb.
        long shadowOffset = OffsetFactory.offsetOf(PointHelper.x(DrawArea.center($this$thumbShadowLayer)), PointHelper.y(DrawArea.center($this$thumbShadowLayer)) + radial);
        // Base radius is half the smaller side plus y, so a negative y shrinks it. For the 40 dp
        // thumb with y = -1 the radius is 19, clamped so it never goes below 0.
        float radius = (SizeMath.minDimension(DrawArea.size($this$thumbShadowLayer)) / 2.0F) + y;
        if (radius < 0.0F) {
            radius = 0.0F;
        }
        // Three stops: solid shadow from the centre out to radius/fullRadius, then a fade to
        // transparent at fullRadius. For example, radius 19 and blur 6 give a full radius of 25
        // and a middle stop of 0.76.
        Pair[] pairArr = new Pair[3];
        float fullRadius = radius + blur;
        Float f = 0.0F;
        long shadowColor = thumbShadowColor;
        pairArr[0] = new Pair(f, new ColorValue(shadowColor));
        Float mid = radius / fullRadius;
        pairArr[1] = new Pair(mid, new ColorValue(shadowColor));
        Float f2 = 1.0F;
        pairArr[2] = new Pair(f2, new ColorValue(ColorValue.withAlpha(shadowColor, 0.0F)));
        // The colour and position lists are split out in the same order, so index i of each refers
        // to the same stop.
        ArrayList<ColorValue> colorList = new ArrayList<>(3);
        for (int i = 0; i < 3; i++) {
            ColorValue color = (ColorValue) pairArr[i].getSecond();
            colorList.add(color);
        }
        ArrayList<Float> stops = new ArrayList<>(3);
        for (int i = 0; i < 3; i++) {
            stops.add(Float.valueOf(((Number) pairArr[i].getFirst()).floatValue()));
        }
        // The circle is drawn at the moved centre with the full radius. This is larger than the
        // thumb, so the soft edge extends past the thumb's bounds.
        DrawArea.drawCircle($this$thumbShadowLayer, new RadialShadowBrush(colorList, stops, shadowOffset, fullRadius), fullRadius, shadowOffset);
    }

    /**
     * Draws one 28 dp round button with a centred label. The selected label gets an "x" suffix, a
     * larger size and the active colour; others use the thumb colour at 70% alpha.
     */
    private static final void ZoomLevelButton(String label, boolean selected, boolean showLabel, Callback2 onClick, Composer $composer, int $changed) {
        int $dirty = $changed;
        ComposerImpl $composer2 = (ComposerImpl) $composer;
        $composer2.startRestartGroup(1326802142);
        if (($changed & 6) == 0) {
            $dirty |= $composer2.changed(label) ? 4 : 2;
        }
        if (($changed & 48) == 0) {
            $dirty |= $composer2.changed(selected) ? 32 : 16;
        }
        if (($changed & 384) == 0) {
            $dirty |= $composer2.changed(showLabel) ? 256 : 128;
        }
        if (($changed & 3072) == 0) {
            $dirty |= $composer2.changedInstance(onClick) ? 2048 : 1024;
        }
        // 1170 is 2+16+128+1024, the "unchanged" bits of label, selected, showLabel and onClick.
        // The button is skipped only when all four are unchanged.
        if ((1171 & $dirty) == 1170 && $composer2.getSkipping()) {
            $composer2.skipToGroupEnd();
        } else {
            View view = (View) $composer2.consume(AndroidCompositionLocals_androidKt.getLocalView());
            // The colour moves to the selected or unselected value over a 200 ms tween, so a
            // change in selection crossfades the label.
            State labelColor$delegate = ColorAnimations.animateColor(selected ? activeLabelColor : ColorValue.withAlpha(thumbColor, 0.7F), ComposeModifierUtils.tween(200, 0, null, 6), $composer2, 432, 8);
            Modifier buttonModifier = LayoutModifiers.size(Modifier.Companion, zoomButtonDiameter);
            $composer2.startReplaceGroup(-1458663439);
            // The interaction source is created once per button slot and kept across
            // recompositions.
            Object next = $composer2.rememberedValue();
            Object empty = ComposerCompanion.empty;
            if (next == empty) {
                next = InteractionSourceKt.MutableInteractionSource();
                $composer2.updateRememberedValue(next);
            }
            MutableInteractionSource interactionSource = (MutableInteractionSource) next;
            $composer2.endReplaceGroup();
            $composer2.startReplaceGroup(-1458659133);
            int selectedBits = $dirty & 112;
            // The value 32 in the selected field means selected changed; 2048 in the onClick field
            // means the callback changed. A change in the host View also rebuilds the click block.
            boolean changedClick = selectedBits == 32 | $composer2.changedInstance(view) | ($dirty & 7168) == 2048;
            Object it = $composer2.rememberedValue();
            if (changedClick || it == empty) {
                it = new ZoomButtonClickBlock(selected, view, onClick, 0);
                $composer2.updateRememberedValue(it);
            }
            Callback2 clickBlock = (Callback2) it;
            $composer2.endReplaceGroup();
            // The showLabel flag (enabled and visible) is passed to clickable together with the
            // remembered interaction source and the click block.
            Modifier modifier = ClickableModifiers.clickable(buttonModifier, interactionSource, null, showLabel, null, null, clickBlock, 24);
            $composer2.startReplaceGroup(-1458652607);
            // The selected semantics block depends only on selected, so it is rebuilt only when
            // that field reports a change.
            boolean changedSelected = selectedBits == 32;
            Object obj2 = $composer2.rememberedValue();
            if (changedSelected || obj2 == empty) {
                obj2 = new ToggleBlock(1, selected);
                $composer2.updateRememberedValue(obj2);
            }
            Function1 selectedSemantics = (Function1) obj2;
            $composer2.endReplaceGroup();
            Modifier semanticsModifier = SemanticsModifiers.semantics(modifier, false, selectedSemantics);
            MeasurePolicy measurePolicy = BoxLayout.boxMeasurePolicy(AlignmentConstants.center, false);
            int $changed$iv$iv = $composer2.getCompoundKeyHash();
            CompositionLocalMap localValues = $composer2.getCurrentCompositionLocalMap();
            Modifier modifier$iv$iv = ComposeModifierUtils.materializeModifier($composer2, semanticsModifier);
            NodeFactory factory$iv$iv = NodeOperations.constructor;
            $composer2.startReusableNode();
            if ($composer2.getInserting()) {
                $composer2.createNode(factory$iv$iv);
            } else {
                $composer2.useNode();
            }
            ComposerSetter.set($composer2, NodeOperations.setMeasurePolicy, measurePolicy);
            ComposerSetter.set($composer2, NodeOperations.setLocalValues, localValues);
            BinaryCallback setKeyHash = NodeOperations.setKeyHash;
            if ($composer2.getInserting() || !Equality.areEqual($composer2.rememberedValue(), $changed$iv$iv)) {
                CompositeKeyUpdater.update($changed$iv$iv, $composer2, $changed$iv$iv, setKeyHash);
            }
            ComposerSetter.set($composer2, NodeOperations.setModifier, modifier$iv$iv);
            // For example, label "2" becomes "2x" at 12 sp when selected, or stays "2" at 10 sp
            // when not.
            TextComposable.text(selected ? TextJoin.concat(label, "x") : label, null, labelColor(labelColor$delegate), 0L, null, 0L, null, null, 0L, 0, false, 0,
                    0, TextStyleBuilder.full(0L, TextUnits.sp(selected ? 12 : 10), FontWeightRef.labelWeight, null, 0L, 0, 0L, null, 16777145), $composer2, 0, 0, 65530);
            $composer2.endNode();
        }
        ScopeUpdateScope scope = $composer2.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new ZoomLevelButtonBlock(label, selected, showLabel, onClick, $changed, 0));
        }
    }

    /**
     * Unwraps the current animated colour to its packed long value for the text call.
     */
    private static final long labelColor(State labelColor$delegate) {
        return ((ColorValue) labelColor$delegate.getValue()).value;
    }

    // Start offset that centers the thumb on the button at the given index.
    private static final float thumbOffsetX(int activeIndex) {
        // Button i is centred at 4 + 32*i + 14, and half the thumb is 20. So index 0 gives -2,
        // index 1 gives 30 and index 2 gives 62.
        return 4.0F + ((28.0F + 4.0F) * ((float) activeIndex)) + (28.0F / 2.0F) - (40.0F / 2.0F);
    }

    /**
     * Reads the current animated thumb offset in dp.
     */
    private static final float thumbOffsetDp(State thumbOffset$delegate) {
        return ((DpValueHolder.DpValue) thumbOffset$delegate.getValue()).value;
    }

    /**
     * A null snapshot draws nothing. Otherwise the bitmap fills the given modifier's area, blurred
     * by 16, enlarged by 5% and faded with snapshot.isVisible(). Default bit 2 replaces the
     * modifier with Modifier.Companion.
     */
    public static final void ZoomSnapshotOverlay(ZoomSnapshot snapshot, Modifier modifier, Composer $composer, int $changed, int $default) {
        Modifier modifier2 = modifier;
        int $dirty = $changed;
        ComposerImpl $composer2 = (ComposerImpl) $composer;
        $composer2.startRestartGroup(691325239);
        if (($default & 1) != 0) {
            $dirty |= 6;
        } else {
            if (($changed & 6) == 0) {
                $dirty |= $composer2.changedInstance(snapshot) ? 4 : 2;
            }
        }
        if (($default & 2) != 0) {
            $dirty |= 48;
        } else {
            if (($changed & 48) == 0) {
                $dirty |= $composer2.changed(modifier2) ? 32 : 16;
            }
        }
        // 18 is 2+16, the "unchanged" bits of snapshot and modifier. The overlay is skipped only
        // when both are unchanged.
        if ((19 & $dirty) == 18 && $composer2.getSkipping()) {
            $composer2.skipToGroupEnd();
        } else {
            if (($default & 2) != 0) {
                modifier2 = Modifier.Companion;
            }
            // The early return closes the restart group before leaving. The scope is still
            // registered, so a later non-null snapshot will recompose this function.
            if (snapshot == null) {
                ScopeUpdateScope scope = $composer2.endRestartGroup();
                if (scope != null) {
                    scope.updateScope(new ZoomSnapshotBlock(snapshot, modifier2, $changed, $default, 1));
                }
                return;
            }
            float targetAlpha = snapshot.isVisible() ? 1.0F : 0.0F;
            // Fades over 200 ms with snapshotFadeEasing, so the overlay can fade out while its
            // last bitmap stays drawn.
            State snapshotAlpha$delegate = AnimationUtils.animateFloat(targetAlpha, ComposeModifierUtils.tween(200, 0, snapshotFadeEasing, 2), "zoomSnapshotVisibility", $composer2, 3120, 20);
            Bitmap bitmap = snapshot.getBitmap();
            $composer2.startReplaceGroup(-166145923);
            // The wrapper is keyed on the bitmap returned by getBitmap(). A new Bitmap object
            // creates a new ImageBitmap; reusing the same object keeps the old wrapper.
            boolean changedBitmap = $composer2.changed(bitmap);
            Object it = $composer2.rememberedValue();
            Object empty = ComposerCompanion.empty;
            if (changedBitmap || it == empty) {
                Bitmap bitmap1 = snapshot.getBitmap();
                it = new AndroidImageBitmap(bitmap1);
                $composer2.updateRememberedValue(it);
            }
            ImageBitmap image = (ImageBitmap) it;
            $composer2.endReplaceGroup();
            // The caller's modifier comes first, then fill-max-size, so the caller's constraints
            // limit how far the image fills.
            Modifier fillModifier = modifier2.then(SizeKt.fillMaxSize(Modifier.Companion, 1.0F));
            $composer2.startReplaceGroup(-166138727);
            boolean changedAlpha = $composer2.changed(snapshotAlpha$delegate);
            Object it2 = $composer2.rememberedValue();
            if (changedAlpha || it2 == empty) {
                // The block holds the State, not its value, so each fade frame is applied in the
                // layer without recomposing.
                it2 = new SnapshotScaleBlock(snapshotAlpha$delegate, 0);
                $composer2.updateRememberedValue(it2);
            }
            Function1 scaleLayer = (Function1) it2;
            $composer2.endReplaceGroup();
            ComposeRuntimeHelper.image(image, null, ComposeUtils.blur(GraphicsLayerModifierKt.graphicsLayer(fillModifier, scaleLayer), 16.0F), null, ImageScaling.overlayScale, 0.0F, $composer2, 24624, 232);
        }
        ScopeUpdateScope scope = $composer2.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new ZoomSnapshotBlock(snapshot, modifier2, $changed, $default, 0));
        }
    }

    private static final float snapshotAlpha(State snapshotAlpha$delegate) {
        return ((Number) snapshotAlpha$delegate.getValue()).floatValue();
    }

    /**
     * Pads with the theme's XS and SM spacing in the second and fourth edge positions and zero in
     * the other two.
     */
    public static final Modifier cameraZoomPillSpacing(Modifier $this$cameraZoomPillSpacing) {
        return LayoutModifiers.paddingEdges($this$cameraZoomPillSpacing, 0.0F, DiditDimensions.INSTANCE.getSpacingXS_D9Ej5fM(), 0.0F, DiditDimensions.INSTANCE.getSpacingSM_D9Ej5fM(), 5);
    }

    /**
     * A selection needs at least two levels and a non-null value. A missing value gives -1 through
     * indexOf; with duplicate levels, the first match wins.
     */
    public static final int selectableActiveZoomIndex(List<Double> zoomLevels, Double selectedZoom) {
        if (zoomLevels.size() >= 2 && selectedZoom != null) {
            return zoomLevels.indexOf(selectedZoom);
        }
        return -1;
    }

    /**
     * Sets the zoom group's content description on the given semantics receiver.
     */
    public static final Unit applyContentDescription(String zoomGroupDescription, SemanticsPropertyReceiver $this$semantics) {
        SemanticsHelper.setContentDescription(zoomGroupDescription, $this$semantics);
        return Unit.INSTANCE;
    }

    /**
     * Draws two shadow layers, first the wider one (4 down, blur 6, spread -1), then a tighter one
     * (2 down, blur 4, spread -2). All values are converted from dp to pixels for this draw scope.
     */
    public static final Unit drawThumbShadows(DrawScope $this$Canvas) {
        thumbShadowLayer($this$Canvas, DrawArea.toPx($this$Canvas, 4.0F), DrawArea.toPx($this$Canvas, 6.0F), DrawArea.toPx($this$Canvas, -1.0F));
        thumbShadowLayer($this$Canvas, DrawArea.toPx($this$Canvas, 2.0F), DrawArea.toPx($this$Canvas, 4.0F), DrawArea.toPx($this$Canvas, -2.0F));
        return Unit.INSTANCE;
    }

    /**
     * Multiplies the fade by the enabled factor; for example, fully visible but disabled gives 1.0
     * * 0.5 = 0.5.
     */
    public static final Unit applyAlphaLayer(float f, State x, GraphicsLayerScope layerScope) {
        float layerAlpha = zoomPillAlpha(x) * f;
        ((GraphicsLayerScope) layerScope).setAlpha(layerAlpha);
        return Unit.INSTANCE;
    }

    /**
     * Marks the semantics node selected or not, from the flag passed in.
     */
    public static final Unit applyZoomButtonSemantics(boolean enabled, SemanticsPropertyReceiver $this$semantics) {
        SemanticsHelper.setSelected(enabled, $this$semantics);
        return Unit.INSTANCE;
    }

    /**
     * Tapping a button that is already selected does nothing. Otherwise the haptic feedback is
     * played first and then the callback runs.
     */
    public static final Unit onZoomButtonClick(boolean selected, View $view, Callback2 onClick) {
        if (!selected) {
            $view.performHapticFeedback(4);
            onClick.invoke();
        }
        return Unit.INSTANCE;
    }

    /**
     * Passes the level's zoom value to the caller's selection callback.
     */
    private static final Unit selectZoom(Function1 onZoomSelected, double zoom) {
        onZoomSelected.invoke(zoom);
        return Unit.INSTANCE;
    }

    /**
     * The scale is fixed and takes effect around the layer's default centre; only the alpha
     * follows the animation.
     */
    public static final Unit applySnapshotScaleLayer(State x, GraphicsLayerScope layerScope) {
        GraphicsLayerScope layer = (GraphicsLayerScope) layerScope;
        layer.setScaleX(1.05F);
        layer.setScaleY(1.05F);
        layer.setAlpha(snapshotAlpha(x));
        return Unit.INSTANCE;
    }

    /**
     * Re-runs ZoomLevelButton with the captured arguments. The lowest changed bit is ORed in,
     * which the skip test requires to be clear.
     */
    public static final Unit restartZoomLevelButton(String label, boolean selected, boolean showLabel, Callback2 onClick, int $$changed, Composer $composer, int i) {
        CameraZoomControlKt.ZoomLevelButton(label, selected, showLabel, onClick, $composer, ComposeRuntimeHelper.updateChangedFlags($$changed | 1));
        return Unit.INSTANCE;
    }

    /**
     * Re-runs ZoomSnapshotOverlay with the captured snapshot and modifier, keeping the original
     * default bits.
     */
    public static final Unit restartZoomSnapshotOverlay(ZoomSnapshot snapshot, Modifier modifier, int $$changed, int $$default, Composer $composer, int i) {
        CameraZoomControlKt.ZoomSnapshotOverlay(snapshot, modifier, $composer, ComposeRuntimeHelper.updateChangedFlags($$changed | 1), $$default);
        return Unit.INSTANCE;
    }

    /**
     * Same re-run as restartZoomSnapshotOverlay: the captured arguments, the lowest changed bit
     * set, and unchanged default bits.
     */
    public static final Unit recomposeZoomSnapshotOverlay(ZoomSnapshot snapshot, Modifier modifier, int $$changed, int $$default, Composer $composer, int i) {
        CameraZoomControlKt.ZoomSnapshotOverlay(snapshot, modifier, $composer, ComposeRuntimeHelper.updateChangedFlags($$changed | 1), $$default);
        return Unit.INSTANCE;
    }

    /**
     * Re-runs CameraZoomControl with the captured arguments and default bits. The lowest changed
     * bit is set so the call cannot take the skip path.
     */
    public static final Unit recomposeCameraZoomControl(List zoomLevels, Double selectedZoom, boolean enabled, boolean visible, Function1 onZoomSelected, Modifier modifier, int $$changed, int $$default, Composer $composer, int i) {
        CameraZoomControlKt.CameraZoomControl(zoomLevels, selectedZoom, enabled, visible, onZoomSelected, modifier, $composer, ComposeRuntimeHelper.updateChangedFlags($$changed | 1), $$default);
        return Unit.INSTANCE;
    }

    /**
     * Same re-run as recomposeCameraZoomControl, with identical argument handling and flag
     * adjustment.
     */
    public static final Unit restartCameraZoomControl(List zoomLevels, Double selectedZoom, boolean enabled, boolean visible, Function1 onZoomSelected, Modifier modifier, int $$changed, int $$default, Composer $composer, int i) {
        CameraZoomControlKt.CameraZoomControl(zoomLevels, selectedZoom, enabled, visible, onZoomSelected, modifier, $composer, ComposeRuntimeHelper.updateChangedFlags($$changed | 1), $$default);
        return Unit.INSTANCE;
    }
}
