/*
 * Draws a how-to clip as a rounded, themed chip. HowToLoop_FJfuzF0 resolves defaults, decides
 * whether motion may play, and emits an outer Box that carries size, shape, colours and merged
 * semantics. Inside it, a second Box holds LoopingVideoWithPoster with a cropped poster image.
 * Motion plays only when the caller asks for it, LocalReduceMotion is false and
 * rememberAnimationsDisabled reports false. That last value is a remembered snapshot state that a
 * ContentObserver on the global animator duration scale keeps current. still picks the poster
 * resource from the same dark flag and motion decision, and wide entries get a layout modifier
 * that caps their width.
 */
package me.didit.sdk.ui.components;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import kotlin.Unit;

import me.didit.sdk.features.face.ui.SelfieIntroVideoKt;
import me.didit.sdk.ui.theme.ThemeManager;

import androidx.compose.ui.Alignment;
import unnamed.AlignmentConstants;
import unnamed.Borders;
import unnamed.BoxLayout;
import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.foundation.layout.BoxScopeInstance;
import unnamed.ChangedFlags;
import androidx.compose.ui.draw.ClipKt;
import unnamed.ComposableLambdas;
import unnamed.ComposeApplier;
import unnamed.ComposeFactory;
import unnamed.ComposeNodeCompanion;
import unnamed.ComposeNodeFlags;
import unnamed.ComposeRuntimeHelper;
import androidx.compose.runtime.Composer;
import unnamed.ComposerCompanion;
import androidx.compose.runtime.ComposerImpl;
import unnamed.ComposerSetter;
import androidx.compose.runtime.CompositionLocalMap;
import unnamed.Constraints;
import unnamed.ComposeUtils;
import unnamed.ContentDescriptionSemantics;
import unnamed.ContentScales;
import unnamed.DisposableEffectLambda;
import androidx.compose.runtime.DisposableEffectResult;
import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.runtime.EffectsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import androidx.compose.ui.layout.Measurable;
import unnamed.Intrinsics;
import unnamed.LocalReduceMotion;
import kotlin.math.MathKt;
import androidx.compose.ui.layout.MeasureScope;
import unnamed.MeasureLambda;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.layout.MeasureResult;
import androidx.compose.ui.Modifier;
import androidx.compose.foundation.layout.AspectRatioKt;
import androidx.compose.ui.layout.LayoutModifierKt;
import unnamed.LayoutModifiers;
import androidx.compose.runtime.MutableState;
import unnamed.NodeSetter;
import androidx.compose.ui.layout.Placeable;
import unnamed.PlacementLambda;
import androidx.compose.runtime.ScopeUpdateScope;
import unnamed.Shapes;
import androidx.compose.ui.semantics.SemanticsModifierKt;
import androidx.compose.ui.semantics.SemanticsPropertiesKt;
import unnamed.SemanticsProps;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import androidx.compose.ui.graphics.Shape;
import unnamed.SnapshotPolicies;

public final class HowToLoopKt {
    private static final float CHIP_RATIO = 1.4830508F;

    /**
     * Chip background and border colours; the dark variants are chosen whenever ThemeManager
     * reports a dark theme.
     */
    private static final long LOOP_GROUND_LIGHT = ComposeFactory.color(4294244351L);

    private static final long LOOP_GROUND_DARK = ComposeFactory.color(4279178272L);

    private static final long LOOP_BORDER_LIGHT = ComposeFactory.color(4293060856L);

    private static final long LOOP_BORDER_DARK = ComposeFactory.color(4280494650L);

    /**
     * Each parameter has a three-bit slot in $changed and one bit in $default (entry 1,
     * contentDescription 2, modifier 4, playing 8, height 16). $dirty collects per-slot results:
     * the "same" bits are 2/16/128/1024/8192 and the "different" bits are 4/32/256/2048/16384.
     */
    public static final void HowToLoop_FJfuzF0(HowTo entry, String contentDescription, Modifier modifier, boolean playing, float height, Composer $composer, int $changed, int $default) {
        int $dirty = $changed;
        Alignment center = AlignmentConstants.center;
        entry.getClass();
        contentDescription.getClass();
        ComposerImpl composer = (ComposerImpl) $composer;
        composer.startRestartGroup(1459049153);
        // A defaulted parameter gets both of its slot bits (6 for entry), which the skip test
        // below reads as unchanged. Otherwise composer.changed decides, but only when the caller
        // left the slot empty.
        if (($default & 1) != 0) {
            $dirty = $changed | 6;
        } else if (($changed & 6) == 0) {
            $dirty = (composer.changed(entry) ? 4 : 2) | $changed;
        }
        if (($default & 2) != 0) {
            $dirty |= 48;
        } else if (($changed & 48) == 0) {
            $dirty |= composer.changed(contentDescription) ? 32 : 16;
        }
        int modifierDefault = $default & 4;
        Modifier modifier2 = modifier;
        if (modifierDefault != 0) {
            $dirty |= 384;
        } else if (($changed & 384) == 0) {
            $dirty |= composer.changed(modifier) ? 256 : 128;
        }
        int playingDefault = $default & 8;
        if (playingDefault != 0) {
            $dirty |= 3072;
        } else if (($changed & 3072) == 0) {
            $dirty |= composer.changed(playing) ? 2048 : 1024;
        }
        // When height is defaulted, the short-circuit skips composer.changed and height is marked
        // unchanged, because its value is derived from entry rather than passed in.
        if (($changed & 24576) == 0) {
            int heightFlag;
            if (($default & 16) == 0 && composer.changed(height)) {
                heightFlag = 16384;
            } else {
                heightFlag = 8192;
            }
            $dirty |= heightFlag;
        }
        // 9363 masks bit 0 (forced restart) plus the "same" bit of all five slots, so equality
        // with 9362 means no parameter changed and nothing forced a rerun. For example, a changed
        // entry sets 4 instead of 2 in its slot, the test fails, and the body runs.
        if (($dirty & 9363) == 9362 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            composer.startDefaults();
            Modifier empty = Modifier.Companion;
            // Bit 0 set with valid defaults means this is a restart of a call whose defaults were
            // already resolved. The defaults group is skipped and the values passed back by the
            // restart lambda are kept.
            if (($changed & 1) != 0 && !composer.getDefaultsInvalid()) {
                composer.skipToGroupEnd();
                if (($default & 16) != 0) {
                    $dirty &= ~0xe000;
                }
            } else {
                if (modifierDefault != 0) {
                    modifier2 = empty;
                }
                if (playingDefault != 0) {
                    playing = true;
                }
                // The default height comes from entry, so its slot is cleared (0xe000 covers the
                // height bits) rather than reported as same or different.
                if (($default & 16) != 0) {
                    height = entry.getHeight_D9Ej5fM();
                    $dirty &= ~0xe000;
                }
            }
            composer.endDefaults();
            // The dark flag picks the chip colours, the video resource and the poster resource, so
            // all three always agree.
            boolean dark = ThemeManager.INSTANCE.isDark();
            boolean animationsDisabled = rememberAnimationsDisabled(composer, 0);
            composer.startReplaceGroup(-1331237592);
            // The reduce-motion local is read inside its own replace group, and only matters when
            // playing is true.
            int wantsMotion = playing && !((Boolean) composer.consume(LocalReduceMotion.local)).booleanValue() ? 1 : 0;
            composer.endReplaceGroup();
            boolean playsMotion;
            // Example: playing true and reduce motion off, but rememberAnimationsDisabled returns
            // true, gives playsMotion false. The video is then told not to play, and still falls
            // back to the still image.
            if (wantsMotion != 0 && !animationsDisabled) {
                playsMotion = true;
            } else {
                playsMotion = false;
            }
            Shape shape = Shapes.rounded(20.0F);
            // Modifier order matters: full width and a fixed height come first, so the optional
            // width cap sees a bounded height. Clipping to the rounded shape before the background
            // makes the rectangular background come out rounded, and the one-unit border uses the
            // same shape.
            Modifier chip = Borders.border(LayoutModifiers.background(ClipKt.clip(LayoutModifiers.height(LayoutModifiers.fillMaxWidth(modifier2,
                    1.0F), height).then(entry.isWide() ? atMostWidePictureWidth(empty) : empty), shape),
                    dark ? LOOP_GROUND_DARK : LOOP_GROUND_LIGHT, Intrinsics.rectangleShape), 1.0F,
                    dark ? LOOP_BORDER_DARK : LOOP_BORDER_LIGHT, shape);
            composer.startReplaceGroup(-1331221665);
            // ($dirty & 112) == 32 holds only when contentDescription was reported different. The
            // semantics block is rebuilt then or on first composition, and reused otherwise.
            int descriptionChanged = ($dirty & 112) == 32 ? 1 : 0;
            Object semanticsValue = composer.rememberedValue();
            if (descriptionChanged != 0 || semanticsValue == ComposerCompanion.empty) {
                semanticsValue = new ContentDescriptionSemantics(contentDescription, 11);
                composer.updateRememberedValue(semanticsValue);
            }
            Function1 semanticsBlock = (Function1) semanticsValue;
            composer.endReplaceGroup();
            // mergeDescendants is true, so the chip, its video and its poster read as one
            // accessibility node carrying the given description.
            Modifier boxModifier = SemanticsModifierKt.semantics(chip, true, semanticsBlock);
            Alignment topStart = AlignmentConstants.topStart;
            MeasurePolicy measurePolicy = BoxLayout.measurePolicy(topStart, false);
            int compositeKeyHash = composer.getCompoundKeyHash();
            CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
            // Emits the outer Box node: it is created while inserting and reused otherwise, then
            // given its measure policy, locals, key hash and materialized modifier. The key hash
            // is written only on insert or when it differs from the remembered one.
            Modifier materialized = ComposeUtils.materialize(composer, boxModifier);
            ComposeNodeCompanion.companion.getClass();
            ComposeApplier applier = ComposeNodeFlags.nodeFactory;
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(applier);
            } else {
                composer.useNode();
            }
            NodeSetter setMeasurePolicy = ComposeNodeFlags.setMeasurePolicy;
            ComposerSetter.set(composer, setMeasurePolicy, measurePolicy);
            NodeSetter setLocalMap = ComposeNodeFlags.setLocalMap;
            ComposerSetter.set(composer, setLocalMap, localMap);
            NodeSetter setCompositeKeyHash = ComposeNodeFlags.setCompositeKeyHash;
            if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), compositeKeyHash)) {
                ComposeRuntimeHelper.updateCompositeKeyHash(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash);
            }
            NodeSetter setModifier = ComposeNodeFlags.setModifier;
            ComposerSetter.set(composer, setModifier, materialized);
            boolean wide = entry.isWide();
            BoxScopeInstance boxScope = BoxScopeInstance.INSTANCE;
            final BoxScope $this_Box = boxScope;
            // Wide entries center the picture through wideLoopPicture inside the width-capped
            // chip; other entries let it fill the chip's size exactly.
            Modifier pictureModifier = wide ? SelfieIntroVideoKt.wideLoopPicture(boxScope.align(empty, center)) : boxScope.matchParentSize(empty);
            MeasurePolicy innerPolicy = BoxLayout.measurePolicy(topStart, false);
            int innerKeyHash = composer.getCompoundKeyHash();
            CompositionLocalMap innerLocalMap = composer.getCurrentCompositionLocalMap();
            // The inner Box follows the same create-or-reuse and setter sequence, reusing the
            // setters fetched for the outer node.
            Modifier innerMaterialized = ComposeUtils.materialize(composer, pictureModifier);
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(applier);
            } else {
                composer.useNode();
            }
            ComposerSetter.set(composer, setMeasurePolicy, innerPolicy);
            ComposerSetter.set(composer, setLocalMap, innerLocalMap);
            if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), innerKeyHash)) {
                ComposeRuntimeHelper.updateCompositeKeyHash(innerKeyHash, composer, innerKeyHash, setCompositeKeyHash);
            }
            ComposerSetter.set(composer, setModifier, innerMaterialized);
            int video = dark ? entry.getDark() : entry.getLight();
            final boolean $playsMotion = playsMotion;
            // The video gets the motion decision, a centered modifier that keeps entry's aspect
            // ratio, and a remembered poster lambda. The lambda captures entry, dark and
            // playsMotion so the poster always matches the video choice.
            SelfieIntroVideoKt.LoopingVideoWithPoster(video, playsMotion,
                    AspectRatioKt.aspectRatio(boxScope.align(empty, center), entry.getRatio(), false),
                    ComposableLambdas.rememberComposableLambda(-1760356939, new Function2() {
                public final void invoke(Composer innerComposer, int innerChanged) {
                    // Low bits equal to 2 mean the lambda's inputs are unchanged, so the poster
                    // draw is skipped when the composer allows it.
                    if ((innerChanged & 3) == 2) {
                        ComposerImpl composerImpl = (ComposerImpl) innerComposer;
                        if (composerImpl.getSkipping()) {
                            composerImpl.skipToGroupEnd();
                            return;
                        }
                    }
                    // The poster fills the outer Box through its captured scope and is cropped to
                    // it. Its description is null because the chip's merged semantics already
                    // supply one.
                    ChangedFlags.image(ComposableLambdas.painterResource(HowToLoopKt.still(entry, dark, $playsMotion), innerComposer, 0), null,
                            $this_Box.matchParentSize(Modifier.Companion), null, ContentScales.crop, 0.0F, null, innerComposer, 24624, 104);
                }

                @Override
                public Object invoke(Object p1, Object p2) {
                    invoke((Composer) p1, ((Number) p2).intValue());
                    return Unit.INSTANCE;
                }
            }, composer), composer, 3072);
            // The first call closes the inner Box and the second the outer one, mirroring the two
            // startReusableNode calls in reverse.
            composer.endNode();
            composer.endNode();
        }
        // A non-null scope lets Compose rerun this call on its own. The lambda replays the
        // resolved modifier, playing and height values with the original $changed and $default
        // through recomposeLoop.
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            Modifier modifier3 = modifier2;
            boolean playing2 = playing;
            float height2 = height;
            scope.updateScope((p1, p2) -> recomposeLoop(entry, contentDescription, modifier3, playing2, height2, $changed, $default, (Composer) p1, (Integer) p2));
        }
    }

    /**
     * Sets the description passed to HowToLoop_FJfuzF0 and the role value 5 on the chip's
     * semantics node.
     */
    private static final Unit HowToLoop$lambda$1$7(String $contentDescription, SemanticsPropertyReceiver semantics) {
        semantics.getClass();
        SemanticsPropertiesKt.setContentDescription(semantics, $contentDescription);
        SemanticsProps.role(semantics, 5);
        return Unit.INSTANCE;
    }

    private static final Unit HowToLoop$lambda$3(HowTo $entry, String $contentDescription, Modifier $modifier, boolean $playing, float $height, int $$changed, int $$default, Composer $composer, int it) {
        // OR-ing 1 into the flags marks the rerun as a forced restart, which is what lets the
        // defaults block keep the values already resolved.
        HowToLoop_FJfuzF0($entry, $contentDescription, $modifier, $playing, $height, $composer, ChangedFlags.updateChangedFlags($$changed | 1), $$default);
        return Unit.INSTANCE;
    }

    /**
     * Public forwarding method for the private restart lambda, giving code outside this class
     * access to it.
     */
    public static Unit recomposeLoop(HowTo entry, String contentDescription, Modifier modifier, boolean playing, float height, int changed, int changed1, Composer p1, int p2) {
        return HowToLoop$lambda$3(entry, contentDescription, modifier, playing, height, changed, changed1, p1, p2);
    }

    /** Caps the width at 3.2 times the available height and centers the content horizontally. */
    private static final Modifier atMostWidePictureWidth(Modifier $this$atMostWidePictureWidth) {
        return LayoutModifierKt.layout($this$atMostWidePictureWidth, new MeasureLambda(1));
    }

    /**
     * Caps width at maxHeight × 3.2, or at the parent's max width if that is smaller, and measures
     * the child at that width. The layout keeps the parent's full width. Example: maxHeight 200
     * and maxWidth 1000 give a cap of 640 and a layout width of 1000, so the child sits 180 pixels
     * from the left.
     */
    private static final MeasureResult atMostWidePictureWidth$lambda$4(MeasureScope $this$measure, Measurable measurable, Constraints constraints) {
        $this$measure.getClass();
        measurable.getClass();
        int maxWidth = MathKt.roundToInt(Constraints.maxHeight(constraints.value) * 3.2F);
        long l2 = constraints.value;
        // With unbounded width, the cap alone becomes both the child's and the layout's width, so
        // there is no side offset.
        int num4 = Constraints.hasBoundedWidth(l2) ? Math.min(Constraints.maxWidth(l2), maxWidth) : maxWidth;
        Placeable placeable = Constraints.measure(measurable, Constraints.copy(constraints.value, num4, num4, 0, 0, 12));
        int maxWidth2;
        if (Constraints.hasBoundedWidth(l2)) {
            maxWidth2 = Constraints.maxWidth(l2);
        } else {
            maxWidth2 = num4;
        }
        // The layout height is whatever the child measured to; it is not forced to the incoming
        // max height.
        int layoutHeight = placeable.getHeight();
        PlacementLambda placement = new PlacementLambda(maxWidth2, num4, placeable);
        return $this$measure.layout(maxWidth2, layoutHeight, MapsKt.emptyMap(), placement);
    }

    /**
     * Places the child at half the leftover width, for example (1000 − 640) / 2 = 180, and at the
     * top edge.
     */
    private static final Unit loopBackdrop$lambda$4$1(Placeable $childPlaceable, int $compatiblePlacementWidth, int $maxPickWidth, Placeable.PlacementScope layout) {
        layout.getClass();
        layout.place($childPlaceable, ($compatiblePlacementWidth - $maxPickWidth) / 2, 0, 0.0F);
        return Unit.INSTANCE;
    }

    /**
     * Public forwarding methods for the private lambdas, giving code outside this class access to
     * them.
     */
    public static Unit applyContentDescription(String contentDescription, SemanticsPropertyReceiver semantics) {
        return HowToLoop$lambda$1$7(contentDescription, semantics);
    }

    public static DisposableEffectResult registerAnimationObserver(Context context, MutableState $disabled$delegate, DisposableEffectScope $this$DisposableEffect) {
        return whenAnimationsDisabled$lambda$10(context, $disabled$delegate, $this$DisposableEffect);
    }

    public static Unit placeCentered(Placeable $childPlaceable, int $compatiblePlacementWidth, int $maxPickWidth, Placeable.PlacementScope layout) {
        return loopBackdrop$lambda$4$1($childPlaceable, $compatiblePlacementWidth, $maxPickWidth, layout);
    }

    public static MeasureResult measureAtMostWidePicture(MeasureScope $receiver, Measurable measurable, Constraints constraints) {
        return atMostWidePictureWidth$lambda$4($receiver, measurable, constraints);
    }

    /** Tracks the system animator duration scale and recomposes when it changes. */
    public static final boolean rememberAnimationsDisabled(Composer $composer, int $changed) {
        // Wraps the lookup in its own replace group so callers can use it like a remember-style
        // helper and read a plain boolean.
        ComposerImpl composer = (ComposerImpl) $composer;
        composer.startReplaceGroup(-735501893);
        Context localContext = (Context) composer.consume(AndroidCompositionLocals_androidKt.getLocalContext());
        composer.startReplaceGroup(-1181764315);
        boolean contextChanged = composer.changed(localContext);
        Object rememberedValue = composer.rememberedValue();
        Object empty = ComposerCompanion.empty;
        // The state is recreated and reseeded from the current setting whenever the local Context
        // changes, and otherwise survives recompositions.
        if (contextChanged || rememberedValue == empty) {
            rememberedValue = ComposeFactory.mutableStateOf(StateIllustrationKt.animationsDisabled(localContext), SnapshotPolicies.structural);
            composer.updateRememberedValue(rememberedValue);
        }
        MutableState $disabled$delegate = (MutableState) rememberedValue;
        composer.endReplaceGroup();
        composer.startReplaceGroup(-1181760795);
        // The effect callback is rebuilt when the context instance or the state object changes, so
        // it never writes to a stale state.
        boolean invalid = composer.changedInstance(localContext) | composer.changed($disabled$delegate);
        Object callback = composer.rememberedValue();
        if (invalid || callback == empty) {
            callback = new DisposableEffectLambda(localContext, 19, $disabled$delegate);
            composer.updateRememberedValue(callback);
        }
        Function1 effect = (Function1) callback;
        composer.endReplaceGroup();
        // The effect is keyed on the context, so the observer is unregistered and registered again
        // only when the context changes.
        EffectsKt.DisposableEffect(localContext, effect, composer, 0);
        // Reading the snapshot state during composition makes this composable recompose when the
        // observer writes a new value.
        boolean disabled = isAnimationsDisabledNow$delegate($disabled$delegate);
        composer.endReplaceGroup();
        return disabled;
    }

    private static final DisposableEffectResult whenAnimationsDisabled$lambda$10(Context $context, MutableState $disabled$delegate, DisposableEffectScope $this$DisposableEffect) {
        $this$DisposableEffect.getClass();
        // A main-looper Handler makes onChange run on the main thread, where the snapshot write
        // happens.
        final ContentResolver contentResolver = $context.getContentResolver();
        final Handler handler = new Handler(Looper.getMainLooper());
        final ContentObserver observer2 = new ContentObserver(handler) {
            @Override
            public void onChange(boolean selfChange) {
                HowToLoopKt.whenAnimationsDisabled$setAnimationsDisabled($disabled$delegate, StateIllustrationKt.animationsDisabled($context));
            }
        };
        // Watches only the global animator duration scale entry; descendant URIs are excluded by
        // the false flag.
        contentResolver.registerContentObserver(Settings.Global.getUriFor("animator_duration_scale"), false, observer2);
        // Re-reads right after registering, so a change made between the first read and
        // registration is not lost.
        HowToLoopKt.whenAnimationsDisabled$setAnimationsDisabled($disabled$delegate, StateIllustrationKt.animationsDisabled($context));
        return new DisposableEffectResult() {
            @Override
            public void dispose() {
                // Unregisters the same observer instance when the effect leaves composition or its
                // key changes, so no observer outlives the effect.
                contentResolver.unregisterContentObserver(observer2);
            }
        };
    }

    /**
     * Snapshot state getter and setter used by the effect and composable above; reads go through
     * getValue so composition tracks them.
     */
    private static final boolean isAnimationsDisabledNow$delegate(MutableState $this$getValue$iv) {
        return (Boolean) $this$getValue$iv.getValue();
    }

    static void whenAnimationsDisabled$setAnimationsDisabled(MutableState $this$setValue$iv, boolean x4) {
        $this$setValue$iv.setValue(x4);
    }

    /** Poster frame: the first video frame while the loop plays, otherwise the still image. */
    public static final int still(HowTo $this$still, boolean dark, boolean playing) {
        Integer it;
        $this$still.getClass();
        if (playing) {
            if (dark) {
                it = $this$still.getFirstDark();
            } else {
                it = $this$still.getFirstLight();
            }
        } else {
            it = null;
        }
        if (it != null) {
            return it.intValue();
        }
        if (dark) {
            return $this$still.getStillDark();
        }
        return $this$still.getStillLight();
    }
}
