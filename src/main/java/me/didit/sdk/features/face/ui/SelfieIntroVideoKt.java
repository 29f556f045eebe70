/*
 * Draws the selfie intro card: a rounded, bordered frame of fixed height, dotted in rows mirrored
 * about a centre line, holding a centred 3.2:1 picture that shows a looping video and a still.
 * SelfieIntroVideo__jt2gSs builds the frame and hands the themed resource to
 * LoopingVideoWithPoster. That runs LoopingVideo only when motion is allowed, and a remembered
 * flag set from the player's callback decides whether the still stays composed. LoopingVideo keeps
 * one LoopingPlayer per resource, ties resume and pause to lifecycle start and stop, releases it
 * on dispose and draws it into a SurfaceView.
 */
package me.didit.sdk.features.face.ui;

import android.content.Context;
import android.view.SurfaceView;

import androidx.compose.foundation.ImageKt;
import androidx.compose.foundation.layout.AspectRatioKt;
import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.DisposableEffectResult;
import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.draw.ClipKt;
import androidx.compose.ui.draw.DrawModifierKt;
import androidx.compose.ui.graphics.RectangleShapeKt;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.graphics.drawscope.DrawScope;
import androidx.compose.ui.layout.ContentScale;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.compose.ui.platform.TestTagKt;
import androidx.compose.ui.semantics.SemanticsModifierKt;
import androidx.compose.ui.semantics.SemanticsPropertiesKt;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import androidx.compose.ui.viewinterop.AndroidView_androidKt;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

import me.didit.sdk.ui.components.ArtPalette;
import me.didit.sdk.ui.components.StateIllustrationKt;

import unnamed.BoxLayout;
import unnamed.Borders;
import unnamed.ChangedFlags;
import unnamed.CollectionUtils;
import unnamed.ColorFactory;
import unnamed.ComposableLambdas;
import unnamed.ComposeApplier;
import unnamed.ComposeNodeCompanion;
import unnamed.ComposeNodeFlags;
import unnamed.ComposeResources;
import unnamed.ComposeRuntimeHelper;
import unnamed.ComposeUtils;
import unnamed.ComposerCompanion;
import unnamed.ComposerSetter;
import unnamed.DrawArea;
import unnamed.Intrinsics;
import unnamed.LayoutModifiers;
import unnamed.LocalReduceMotion;
import unnamed.Offsets;
import unnamed.SemanticsProps;
import unnamed.Shapes;
import unnamed.SideDots;
import unnamed.Sizes;
import unnamed.VerticalArrangement;

public final class SelfieIntroVideoKt {

    /**
     * Test tag on the whole card's semantics node, which also carries the content description and
     * role.
     */
    public static final String SELFIE_INTRO_VIDEO_TAG = "SELFIE_INTRO_VIDEO";

    /**
     * Width-to-height ratio of the inner picture; the same 3.2 sets the dot-free band in
     * sideDotCenters_uvyYCjk, so dot rows begin beyond half the picture's height.
     */
    public static final float WIDE_LOOP_RATIO = 3.2f;
    private static final int DOT_STEP_UNITS = 10;
    private static final float DOT_UNITS = 2.5f;
    private static final float PICTURE_UNITS = 300.0f;

    /**
     * Test tag on the video-or-still area, which matches the inner picture box's size.
     */
    public static final String SELFIE_INTRO_PLAYER_TAG = "SELFIE_INTRO_PLAYER";

    /**
     * Light/dark pairs picked by ArtPalette's dark flag for the frame ground, its border line and
     * the side dots.
     */
    private static final long LOOP_GROUND_LIGHT = ColorFactory.fromLong(4294244351L);
    private static final long LOOP_GROUND_DARK = ColorFactory.fromLong(4279178272L);
    private static final long LOOP_LINE_LIGHT = ColorFactory.fromLong(4293060856L);
    private static final long LOOP_LINE_DARK = ColorFactory.fromLong(4280494650L);
    private static final long LOOP_DOT_LIGHT = ColorFactory.fromLong(4290104319L);
    private static final long LOOP_DOT_DARK = ColorFactory.fromLong(4280499049L);

    /**
     * Plays resId into a SurfaceView laid out by modifier and reports the player's boolean events
     * to onLoopEvent. i3 holds Compose change bits, one three-bit slot per parameter from bit 1
     * up: resId, modifier, onLoopEvent.
     */
    private static final void LoopingVideo(int resId, Modifier modifier, Function1 onLoopEvent, Composer composer, int i3) {
        ComposerImpl impl = (ComposerImpl) composer;
        impl.startRestartGroup(-144408067);
        int i4;
        // A slot the caller left zero is filled by asking the composer: 4, 32 or 256 when the
        // argument differs from last time, 2, 16 or 128 when it matches.
        if ((i3 & 6) == 0) {
            i4 = (impl.changed(resId) ? 4 : 2) | i3;
        } else {
            i4 = i3;
        }
        int i5 = i4;
        if ((i3 & 48) == 0) {
            i5 = i4 | (!impl.changed(modifier) ? 16 : 32);
        }
        int i6 = i5;
        if ((i3 & 384) == 0) {
            i6 = i5 | (!impl.changedInstance(onLoopEvent) ? 128 : 256);
        }
        // 147 masks the force bit plus the "same" bit of all three slots; 146 means every argument
        // matched and no force, so the body is skipped when the composer allows it.
        if ((i6 & 147) == 146 && impl.getSkipping()) {
            impl.skipToGroupEnd();
        } else {
            Context context = (Context) impl.consume(AndroidCompositionLocals_androidKt.getLocalContext());
            Lifecycle lifecycle = ((LifecycleOwner) impl.consume(AndroidCompositionLocals_androidKt.getLocalLifecycleOwner())).getLifecycle();
            // The player's listener is built once, so it reads the callback through updated state
            // and reaches the newest onLoopEvent without the player being recreated.
            State loopEvent = SnapshotStateKt.rememberUpdatedState(onLoopEvent, impl, 0);
            impl.startReplaceGroup(-110952067);
            // (i6 & 14) == 4 holds only when resId was reported changed, so a new resource
            // replaces the remembered player; the empty-slot test covers the first composition.
            boolean z = (i6 & 14) == 4;
            Object o = impl.rememberedValue();
            Object empty = ComposerCompanion.a;
            if (z || o == empty) {
                // The player is given the application context, not the composition's, and its
                // listener unboxes each Boolean and forwards it through forwardLoopEvent.
                o = new LoopingPlayer(Objects.requireNonNull(context.getApplicationContext()), resId, (Function1) shown -> forwardLoopEvent(loopEvent, (Boolean) shown));
                impl.updateRememberedValue(o);
            }
            LoopingPlayer player = (LoopingPlayer) o;
            impl.endReplaceGroup();
            impl.startReplaceGroup(-110947740);
            // The effect lambda is rebuilt when the player or lifecycle instance changes;
            // DisposableEffect keyed on the same pair then disposes the old registration, removing
            // the observer and releasing the old player, before registering again.
            boolean h = impl.changedInstance(player) | impl.changedInstance(lifecycle);
            Object o1 = impl.rememberedValue();
            if (h || o1 == empty) {
                o1 = (Function1) effectScope -> observeLoopingVideo(lifecycle, player, (DisposableEffectScope) effectScope);
                impl.updateRememberedValue(o1);
            }
            Function1 f1 = (Function1) o1;
            impl.endReplaceGroup();
            EffectsKt.DisposableEffect(player, lifecycle, f1, impl, 0);

            impl.startReplaceGroup(-110933629);
            boolean h2 = impl.changedInstance(player);
            Object o2 = impl.rememberedValue();
            if (h2 || o2 == empty) {
                // AndroidView calls this factory when it creates its view; remembering it per
                // player keeps the same factory instance across recompositions.
                o2 = (Function1) ctx -> createLoopingSurface(player, (Context) ctx);
                impl.updateRememberedValue(o2);
            }
            Function1 f2 = (Function1) o2;
            impl.endReplaceGroup();
            // i6 & 112 keeps only the modifier's bits, which sit in AndroidView's second slot too;
            // the defaults mask 4 makes AndroidView use its own default for update instead of the
            // null passed.
            AndroidView_androidKt.AndroidView(f2, modifier, null, impl, i6 & 112, 4);
        }
        ScopeUpdateScope scope = impl.endRestartGroup();
        if (scope != null) {
            // Restart entry: replays this call with the same arguments and the caller's flags as
            // received, via recomposeLoopingVideo.
            scope.updateScope((c, n) -> recomposeLoopingVideo(resId, modifier, onLoopEvent, i3, (Composer) c, ((Integer) n).intValue()));
        }
    }

    /**
     * Runs when the DisposableEffect enters and returns the handle that undoes it.
     * Lifecycle.addObserver replays events up to the current state, so an already started
     * lifecycle sends ON_START to the player at once.
     */
    private static final DisposableEffectResult loopingVideoDispose(Lifecycle lifecycle, LoopingPlayer player, DisposableEffectScope scope) {
        scope.getClass();
        LifecycleEventObserver observer = (owner, event) -> loopingVideoObserve(player, owner, event);
        lifecycle.addObserver(observer);
        return new SelfieIntroVideoDisposable(lifecycle, observer, player);
    }

    /**
     * Only start and stop act: ON_START resumes, ON_STOP pauses, and every other event, ON_DESTROY
     * included, is ignored here; release is left to the dispose handle.
     */
    private static final void loopingVideoObserve(LoopingPlayer player, LifecycleOwner owner, Lifecycle.Event event) {
        owner.getClass();
        event.getClass();
        switch (event) {
            case ON_START: player.resume(); return;
            case ON_STOP: player.pause(); return;
            default: return;
        }
    }

    private static final SurfaceView loopingVideoSurface(LoopingPlayer player, Context context) {
        context.getClass();
        SurfaceView view = new SurfaceView(context);
        // 4 is View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS, hiding the surface and its
        // children from accessibility services, so the card's own semantics describe it.
        view.setImportantForAccessibility(4);
        // The player is attached before the view is returned, so it targets the same surface
        // AndroidView inserts.
        player.attach(view);
        return view;
    }

    /**
     * Reads the callback at call time, so an event uses the onLoopEvent last stored by
     * rememberUpdatedState.
     */
    private static final Function1 loopingVideoFunction(State x) {
        return (Function1) x.getValue();
    }

    private static final Unit loopingVideoInvoke(State x, boolean z) {
        loopingVideoFunction(x).invoke(z);
        return Unit.INSTANCE;
    }

    /**
     * Restart body: reruns LoopingVideo with the saved flags, lowest bit set, passed through
     * ChangedFlags.J.
     */
    private static final Unit loopingVideoRetry(int i3, Modifier modifier, Function1 function1, int i4, Composer composer, int i5) {
        LoopingVideo(i3, modifier, function1, composer, ChangedFlags.J(i4 | 1));
        return Unit.INSTANCE;
    }

    /**
     * Composes content and, when z is true, a LoopingVideo emitted before it, so in the caller's
     * box the content draws over the video; content is dropped once the player reports true.
     * Slots: resId, z, modifier, content.
     */
    public static final void LoopingVideoWithPoster(int resId, boolean z, Modifier modifier, Function2 content, Composer composer, int i3) {
        modifier.getClass();
        content.getClass();
        ComposerImpl impl = (ComposerImpl) composer;
        impl.startRestartGroup(943162272);
        int i4;
        if ((i3 & 6) == 0) {
            i4 = (impl.changed(resId) ? 4 : 2) | i3;
        } else {
            i4 = i3;
        }
        int i5 = i4;
        if ((i3 & 48) == 0) {
            i5 = i4 | (!impl.changed(z) ? 16 : 32);
        }
        int i6 = i5;
        if ((i3 & 384) == 0) {
            i6 = i5 | (!impl.changed(modifier) ? 128 : 256);
        }
        int i7 = i6;
        if ((i3 & 3072) == 0) {
            i7 = i6 | (!impl.changedInstance(content) ? 1024 : 2048);
        }
        // 1171 masks the force bit and the "same" bit of the four slots; 1170 means all four
        // matched.
        if ((i7 & 1171) == 1170 && impl.getSkipping()) {
            impl.skipToGroupEnd();
        } else {
            // Keying the movable group by resId gives each resource its own flag and player:
            // switching resource disposes the old player and starts again with the flag false and
            // content shown.
            impl.startMovableGroup(-2016119304, resId);
            impl.startReplaceGroup(-2016118306);
            Object o = impl.rememberedValue();
            Object empty = ComposerCompanion.a;
            if (o == empty) {
                // Starts false and is remembered without keys, so within one resource it survives
                // recompositions.
                o = SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
                impl.updateRememberedValue(o);
            }
            MutableState posterShown = (MutableState) o;
            impl.endReplaceGroup();
            if (z) {
                impl.startReplaceGroup(-2016115476);
                Object o1 = impl.rememberedValue();
                // Remembered without keys because posterShown is the same state object for the
                // group's whole life.
                if (o1 == empty) {
                    o1 = (Function1) shown -> setPosterShown(posterShown, (Boolean) shown);
                    impl.updateRememberedValue(o1);
                }
                Function1 f1 = (Function1) o1;
                impl.endReplaceGroup();
                // i7 & 14 passes resId's slot as is; 384 fills the callback slot so LoopingVideo
                // does not compare the setter; i7 >> 3 & 112 moves modifier bits from slot 3 (bits
                // 7–9) to slot 2 (bits 4–6).
                LoopingVideo(resId, modifier, f1, impl, i7 & 14 | 384 | (i7 >> 3 & 112));
            }
            // With motion off content is always composed; with motion on it stays until the
            // player's callback has set the flag to true, and returns if it sets false.
            if (!z || !LoopingVideoWithPoster$lambda$15(posterShown)) {
                // i7 >> 9 & 14 shifts content's slot (bits 10–12) to bits 1–3; with the caller's
                // 3072 this gives 6, and 6 & 3 == 2 lets the lambda skip.
                content.invoke(impl, i7 >> 9 & 14);
            }
            impl.endMovableGroup();
        }
        ScopeUpdateScope scope = impl.endRestartGroup();
        if (scope != null) {
            scope.updateScope((c, n) -> recomposeLoopingVideoWithPoster(resId, z, modifier, content, i3, (Composer) c, ((Integer) n).intValue()));
        }
    }

    /**
     * Current value of the flag written from the player's callback.
     */
    private static final boolean LoopingVideoWithPoster$lambda$15(MutableState posterShown) {
        boolean value = ((Boolean) posterShown.getValue()).booleanValue();
        return value;
    }

    private static final void LoopingVideoWithPoster$lambda$16(MutableState posterShown, boolean z) {
        posterShown.setValue(Boolean.valueOf(z));
    }

    /**
     * Reached from the player's listener via setPosterShown; writing the state recomposes this
     * group, which re-runs the choice to compose content.
     */
    private static final Unit LoopingVideoWithPoster$lambda$18$lambda$17(MutableState posterShown, boolean shown) {
        LoopingVideoWithPoster$lambda$16(posterShown, shown);
        return Unit.INSTANCE;
    }

    /**
     * Restart body for LoopingVideoWithPoster, with the lowest flag bit set through
     * ChangedFlags.J.
     */
    private static final Unit LoopingVideoWithPoster$lambda$19(int i3, boolean z, Modifier modifier, Function2 function2, int i4, Composer composer, int i5) {
        LoopingVideoWithPoster(i3, z, modifier, function2, composer, ChangedFlags.J(i4 | 1));
        return Unit.INSTANCE;
    }

    /**
     * Builds the card for artwork with str as its content description; fB is the frame height and
     * falls back to artwork.getBoxHeightDp(). i4 is the defaults mask, bits 1, 2, 4 and 8 for
     * artwork, str, modifier and fB; an omitted argument's slot is filled without asking the
     * composer.
     */
    public static final void SelfieIntroVideo__jt2gSs(SelfieLoop artwork, String str, Modifier modifier, float fB, Composer composer, int i3, int i4) {
        int i5;
        int i6;
        Modifier modifierA;
        int i7;
        artwork.getClass();
        str.getClass();
        ComposerImpl impl = (ComposerImpl) composer;
        impl.startRestartGroup(611181602);
        if ((i4 & 1) != 0) {
            i5 = i3 | 6;
        } else {
            i5 = i3;
            if ((i3 & 6) == 0) {
                i5 = i3 | (!impl.changed(artwork) ? 2 : 4);
            }
        }
        if ((i4 & 2) != 0) {
            i5 |= 48;
        } else if ((i3 & 48) == 0) {
            i5 |= !impl.changed(str) ? 16 : 32;
        }
        if ((i4 & 4) != 0) {
            i6 = i5 | 384;
            modifierA = modifier;
        } else if ((i3 & 384) == 0) {
            modifierA = modifier;
            i6 = i5 | (!impl.changed(modifier) ? 128 : 256);
        } else {
            modifierA = modifier;
            i6 = i5;
        }
        i7 = i6;
        if ((i3 & 3072) == 0) {
            // fB counts as changed only when it was passed and impl.changed(fB) is true. An omitted fB
            // always gets 1024.
            i7 = i6 | ((i4 & 8) == 0 && impl.changed(fB) ? 2048 : 1024);
        }
        if ((i7 & 1171) == 1170 && impl.getSkipping()) {
            impl.skipToGroupEnd();
        } else {
            // On a fresh call, or when the composer reports defaults invalid, omitted modifier and
            // fB are replaced; on a forced restart with valid defaults the group is skipped and
            // the values captured for the restart are used.
            impl.startDefaults();
            Modifier companion = Modifier.Companion;
            if ((i3 & 1) == 0 || impl.getDefaultsInvalid()) {
                if ((i4 & 4) != 0) {
                    modifierA = companion;
                }
                if ((i4 & 8) != 0) {
                    fB = artwork.getBoxHeightDp();
                    // -7169 is ~7168 (1024 + 2048 + 4096): fB's slot is cleared, since the flags
                    // say nothing about the computed default.
                    i7 &= -7169;
                }
            } else {
                impl.skipToGroupEnd();
                if ((i4 & 8) != 0) {
                    i7 &= -7169;
                }
            }
            impl.endDefaults();
            Context context = (Context) impl.consume(AndroidCompositionLocals_androidKt.getLocalContext());
            boolean dark = ArtPalette.Companion.current().getDark();
            Object composerCompanion = ComposerCompanion.a;
            impl.startReplaceGroup(1093574476);
            // Motion plays unless LocalReduceMotion is true; only then is the system animation
            // setting consulted.
            boolean playsMotion = !((Boolean) impl.consume(LocalReduceMotion.a)).booleanValue();
            if (playsMotion) {
                impl.startReplaceGroup(1093575499);
                Object cached = impl.rememberedValue();
                // animationsDisabled is read once and remembered without a key, so a setting
                // change while the card stays composed is not picked up.
                if (cached == composerCompanion) {
                    cached = Boolean.valueOf(StateIllustrationKt.animationsDisabled(context));
                    impl.updateRememberedValue(cached);
                }
                boolean disabled = ((Boolean) cached).booleanValue();
                impl.endReplaceGroup();
                playsMotion = !disabled;
            }
            impl.endReplaceGroup();
            // One rounded shape serves both the clip and the border, so their corners coincide.
            Shape shape = Shapes.rounded(20.0f);
            // Full width at height fB, clipped to the shape, filled with the theme's ground
            // colour, outlined 1 wide in the line colour on the same shape, with sideDots applied
            // last.
            Modifier framed = sideDots(Borders.border(LayoutModifiers.background(ClipKt.clip(LayoutModifiers.height(LayoutModifiers.fillMaxWidth(modifierA, 1.0f), fB), shape), dark ? LOOP_GROUND_DARK : LOOP_GROUND_LIGHT, RectangleShapeKt.getRectangleShape()), 1.0f, dark ? LOOP_LINE_DARK : LOOP_LINE_LIGHT, shape), dark);

            impl.startReplaceGroup(1093589023);
            // (i7 & 112) == 32 holds only when str changed, so the semantics lambda is rebuilt
            // only for a new description.
            boolean f2 = (i7 & 112) == 32;
            Object o = impl.rememberedValue();
            if (f2 || o == composerCompanion) {
                o = (Function1<SemanticsPropertyReceiver, Unit>) semantics -> applyIntroSemantics(str, semantics);
                impl.updateRememberedValue(o);
            }
            Function1 f1 = (Function1) o;
            impl.endReplaceGroup();
            // mergeDescendants true folds child semantics into this node, which carries str, the
            // role and the card's test tag.
            Modifier modifierA2 = TestTagKt.testTag(SemanticsModifierKt.semantics(framed, true, f1), SELFIE_INTRO_VIDEO_TAG);

            // Outer box: the framed ground with the side dots
            MeasurePolicy outerPolicy = BoxLayout.measurePolicy(Alignment.Companion.getCenter(), false);
            // Each box is an inline Box layout: key hash, locals and the materialised modifier are
            // read first, then written to the started node through the ComposeNodeFlags setters.
            int outerHash = impl.getCompoundKeyHash();
            CompositionLocalMap outerLocals = impl.getCurrentCompositionLocalMap();
            Modifier outerModifier = ComposeUtils.materialize(impl, modifierA2);
            ComposeNodeCompanion.h.getClass();
            ComposeApplier applier = ComposeNodeFlags.b;
            impl.startReusableNode();
            if (impl.getInserting()) {
                impl.createNode(applier);
            } else {
                impl.useNode();
            }
            VerticalArrangement setPolicy = ComposeNodeFlags.f;
            ComposerSetter.c(impl, setPolicy, outerPolicy);
            VerticalArrangement setLocals = ComposeNodeFlags.e;
            ComposerSetter.c(impl, setLocals, outerLocals);
            VerticalArrangement setHash = ComposeNodeFlags.g;
            // The hash is written only on insertion or when the remembered value differs from the
            // current one.
            if (impl.getInserting() || !Intrinsics.d(impl.rememberedValue(), Integer.valueOf(outerHash))) {
                ComposeRuntimeHelper.q(outerHash, impl, outerHash, setHash);
            }
            VerticalArrangement setModifier = ComposeNodeFlags.d;
            ComposerSetter.c(impl, setModifier, outerModifier);

            // Inner box: the wide picture holding the video or its poster
            Modifier picture = wideLoopPicture(companion);
            MeasurePolicy measurePolicyD = BoxLayout.measurePolicy(Alignment.Companion.getTopStart(), false);
            int innerHash = impl.getCompoundKeyHash();
            CompositionLocalMap innerLocals = impl.getCurrentCompositionLocalMap();
            Modifier innerModifier = ComposeUtils.materialize(impl, picture);
            impl.startReusableNode();
            if (impl.getInserting()) {
                impl.createNode(applier);
            } else {
                impl.useNode();
            }
            ComposerSetter.c(impl, setPolicy, measurePolicyD);
            ComposerSetter.c(impl, setLocals, innerLocals);
            if (impl.getInserting() || !Intrinsics.d(impl.rememberedValue(), Integer.valueOf(innerHash))) {
                ComposeRuntimeHelper.q(innerHash, impl, innerHash, setHash);
            }
            ComposerSetter.c(impl, setModifier, innerModifier);
            BoxScopeInstance boxScopeInstance = BoxScopeInstance.INSTANCE;
            BoxScope boxScope = boxScopeInstance;
            boolean z = playsMotion;
            // The resource follows the theme, playsMotion switches the video on or off, the player
            // tag sits on a modifier matching the inner box, and 3072 fills the content slot so
            // the lambda is not compared.
            LoopingVideoWithPoster(dark ? artwork.getDark() : artwork.getLight(), playsMotion, TestTagKt.testTag(boxScopeInstance.matchParentSize(companion), SELFIE_INTRO_PLAYER_TAG), ComposableLambdas.rememberComposableLambda(-2064684010, (Function2) (obj, obj2) -> {
                Composer composer2 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2) {
                    ComposerImpl impl2 = (ComposerImpl) composer2;
                    if (impl2.getSkipping()) {
                        impl2.skipToGroupEnd();
                        return Unit.INSTANCE;
                    }
                }
                // With motion on the image is the first frame, covering the surface until the
                // player reports true; with motion off it is the poster. Both crop to fill the box
                // and have no description, leaving str on the card.
                ImageKt.Image(ComposeResources.painter(z ? dark ? artwork.getFirstDark() : artwork.getFirstLight() : dark ? artwork.getPosterDark() : artwork.getPosterLight(), composer2, 0), null, boxScope.matchParentSize(Modifier.Companion), null, ContentScale.Companion.getCrop(), 0.0f, null, composer2, 24624, 104);
                return Unit.INSTANCE;
            }, impl), impl, 3072);
            // Closes the inner box, then the outer one, pairing the two startReusableNode calls.
            impl.endNode();
            impl.endNode();
        }
        ScopeUpdateScope scope = impl.endRestartGroup();
        if (scope != null) {
            // Captures modifier and fB after defaults were applied, so a restart that skips the
            // defaults group still has the resolved values.
            final Modifier restartModifier = modifierA;
            final float restartHeight = fB;
            scope.updateScope((c, n) -> recomposeSelfieIntroVideo(artwork, str, restartModifier, restartHeight, i3, i4, (Composer) c, ((Integer) n).intValue()));
        }
    }

    /**
     * Semantics block: sets str as the content description and role 5 through SemanticsProps.role.
     */
    private static final Unit selfieIntroTestTag(String str, SemanticsPropertyReceiver semantics) {
        semantics.getClass();
        SemanticsPropertiesKt.setContentDescription(semantics, str);
        SemanticsProps.role(semantics, 5);
        return Unit.INSTANCE;
    }

    /**
     * Restart body for the card, with the lowest flag bit set through ChangedFlags.J.
     */
    private static final Unit selfieIntroVideoRetry(SelfieLoop selfieLoop, String str, Modifier modifier, float f, int i3, int i4, Composer composer, int i5) {
        SelfieIntroVideo__jt2gSs(selfieLoop, str, modifier, f, composer, ChangedFlags.J(i3 | 1), i4);
        return Unit.INSTANCE;
    }

    /**
     * Public static bridges used by the lambdas in this class; each forwards its arguments
     * unchanged to a private counterpart, except isBelowDotLimit, which moves the packed size to
     * the front.
     */
    public static Unit recomposeLoopingVideo(int i3, Modifier modifier, Function1 function1, int i4, Composer composer, int i5) {
        return loopingVideoRetry(i3, modifier, function1, i4, composer, i5);
    }

    public static Sequence sideDotPair(long j, float f) {
        return sideDotCenters_uvyYCjk$lambda$11(j, f);
    }

    public static Unit drawSideDots(boolean z, DrawScope scope) {
        return sideDots$lambda$6(z, scope);
    }

    public static Iterable sideDotOffsets(List list, float f) {
        return sideDotCenters_uvyYCjk$lambda$13(list, f);
    }

    public static boolean isBelowDotLimit(float f, float f2, long j) {
        return sideDotCenters_uvyYCjk$lambda$10(j, f, f2);
    }

    public static Float stepDotOffset(float f, float f2) {
        return sideDotCenters_uvyYCjk$lambda$9(f, f2);
    }

    public static Unit recomposeSelfieIntroVideo(SelfieLoop selfieLoop, String str, Modifier modifier, float f, int i3, int i4, Composer composer, int i5) {
        return selfieIntroVideoRetry(selfieLoop, str, modifier, f, i3, i4, composer, i5);
    }

    public static Unit recomposeLoopingVideoWithPoster(int i3, boolean z, Modifier modifier, Function2 function2, int i4, Composer composer, int i5) {
        return LoopingVideoWithPoster$lambda$19(i3, z, modifier, function2, i4, composer, i5);
    }

    public static Float advanceDotOffset(float f, float f2) {
        return sideDotCenters_uvyYCjk$lambda$7(f, f2);
    }

    public static DisposableEffectResult observeLoopingVideo(Lifecycle lifecycle, LoopingPlayer player, DisposableEffectScope scope) {
        return loopingVideoDispose(lifecycle, player, scope);
    }

    public static SurfaceView createLoopingSurface(LoopingPlayer player, Context context) {
        return loopingVideoSurface(player, context);
    }

    public static Unit forwardLoopEvent(State state, boolean z) {
        return loopingVideoInvoke(state, z);
    }

    public static Unit applyIntroSemantics(String str, SemanticsPropertyReceiver semantics) {
        return selfieIntroTestTag(str, semantics);
    }

    public static Unit setPosterShown(MutableState state, boolean z) {
        return LoopingVideoWithPoster$lambda$18$lambda$17(state, z);
    }

    public static boolean isInsideWidth(long j, float f) {
        return sideDotCenters_uvyYCjk$lambda$8(j, f);
    }

    // Dot centres along the picture's edges, scaled from a 300-unit artwork width
    public static final List<Long> sideDotCenters_uvyYCjk(long j) {
        // f is the dot pitch, width × 10 / 300: a 300-wide area gives 10, a 600-wide one 20.
        float f = Sizes.width(j) * 10.0f / 300.0f;
        // A zero or negative width gives an empty list.
        if (f <= 0.0f) {
            return CollectionsKt.emptyList();
        }
        float f2 = f / 2.0f;
        // Columns start half a pitch in and step by f while below the width: for width 300, x = 5,
        // 15, …, 295, thirty columns.
        Sequence columns = SequencesKt.generateSequence(Float.valueOf(f2), (Function1<Float, Float>) x -> advanceDotOffset(f, x));
        Function1<Float, Boolean> insideWidth = x -> isInsideWidth(j, x);
        List list = SequencesKt.toList(SequencesKt.takeWhile(columns, insideWidth));
        // Rows begin at half the wide picture's height (width / 3.2 / 2) plus the half step. For
        // example, 640 gives 100 + 10.67 = 110.67.
        Float rowStart = Sizes.width(j) / 3.2f / 2.0f + f2;
        // Rows step by f while y < f/2 + height/2; each kept y then yields two values mirrored
        // about SideDots.centerY.
        Sequence rows = SequencesKt.generateSequence(rowStart, (Function1<Float, Float>) y -> stepDotOffset(f, y));
        // Width 300, height 200: start 46.875 + 5 = 51.875, limit 5 + 100 = 105, rows 51.875 to
        // 101.875 (six), twelve y values, 360 centres.
        Function1<Float, Boolean> limit = y -> isBelowDotLimit(f, y, j);
        Sequence boundedRows = SequencesKt.takeWhile(rows, limit);
        Function1 pairs = (Function1<Float, Sequence>) y -> sideDotPair(j, y);
        Sequence pairedRows = SequencesKt.flatMap(boundedRows, pairs);
        Function1 centers = (Function1<Float, Iterable>) y -> sideDotOffsets(list, y);
        // Every y is paired with every column x, row by row, centerY − y before centerY + y.
        return SequencesKt.toList(SequencesKt.flatMapIterable(pairedRows, centers));
    }

    private static final Float sideDotCenters_uvyYCjk$lambda$7(float f, float f2) {
        return Float.valueOf(f2 + f);
    }

    private static final boolean sideDotCenters_uvyYCjk$lambda$8(long j, float f) {
        return f < Sizes.width(j);
    }

    private static final Float sideDotCenters_uvyYCjk$lambda$9(float f, float f2) {
        return Float.valueOf(f2 + f);
    }

    private static final boolean sideDotCenters_uvyYCjk$lambda$10(long j, float f, float f2) {
        // The bound is half a pitch past half the height, so the last row's distance from centre
        // can exceed height/2 by up to f/2.
        return f2 < f / 2.0f + Sizes.height(j) / 2.0f;
    }

    private static final Sequence sideDotCenters_uvyYCjk$lambda$11(long j, float f) {
        // Mirrored pair about SideDots.centerY(j), the minus side first.
        return ArraysKt.asSequence(new Float[]{Float.valueOf(SideDots.centerY(j) - f), Float.valueOf(SideDots.centerY(j) + f)});
    }

    private static final Iterable sideDotCenters_uvyYCjk$lambda$13(List list, float f) {
        // One Offsets.of(x, f) per column value, in column order.
        ArrayList arrayList = new ArrayList(CollectionUtils.sizeOrDefault(list));
        Iterator it = list.iterator();
        while (it.hasNext()) {
            arrayList.add(Offsets.of(((Number) it.next()).floatValue(), f));
        }
        return arrayList;
    }

    private static final Modifier sideDots(Modifier modifier, boolean z) {
        // Dots are computed from the draw size at draw time, so they follow the frame's measured
        // size without recomposition; z picks the dark dot colour.
        return DrawModifierKt.drawBehind(modifier, (Function1<DrawScope, Unit>) scope -> drawSideDots(z, scope));
    }

    private static final Unit sideDots$lambda$6(boolean z, DrawScope scope) {
        scope.getClass();
        // Recomputed on each draw pass; an empty list, as with zero width, skips drawDots.
        List<Long> centers = sideDotCenters_uvyYCjk(DrawArea.size(scope));
        if (!centers.isEmpty()) {
            // Dot size scales like the pitch, width × 2.5 / 300: 2.5 at width 300, a quarter of
            // the pitch.
            SideDots.drawDots(scope, centers, z ? LOOP_DOT_DARK : LOOP_DOT_LIGHT, (Sizes.width(DrawArea.size(scope)) * 2.5f) / 300.0f);
        }
        return Unit.INSTANCE;
    }

    public static final Modifier wideLoopPicture(Modifier modifier) {
        // matchHeightConstraintsFirst true makes the ratio try the incoming height constraints
        // first; with width 640 and room, height comes out 200.
        return AspectRatioKt.aspectRatio(LayoutModifiers.fillMaxWidth(modifier, 1.0f), WIDE_LOOP_RATIO, true);
    }
}
