package me.didit.sdk.features.face.ui;

import android.content.Context;
import android.view.SurfaceView;

import androidx.compose.foundation.layout.b;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import kotlin.Unit;

import me.didit.sdk.ui.components.ArtPalette;
import me.didit.sdk.ui.components.StateIllustrationKt;

import unnamed.AlignmentConstants;
import unnamed.ArrayIterable;
import unnamed.BorderUtils;
import unnamed.BoxMeasurePolicy;
import unnamed.BoxScope;
import unnamed.CenterListMapper;
import unnamed.ChangedFlags;
import unnamed.ClipUtils;
import unnamed.CollectionUtils;
import unnamed.ColorUtils;
import unnamed.ComposableLambdas;
import unnamed.ComposeApplier;
import unnamed.ComposeCore;
import unnamed.ComposeDensity;
import unnamed.ComposeModifierUtils;
import unnamed.ComposeNodeCompanion;
import unnamed.ComposeNodeFlags;
import unnamed.ComposeRuntimeHelper;
import unnamed.Composer;
import unnamed.ComposerCompanion;
import unnamed.ComposerImpl;
import unnamed.ComposerSetter;
import unnamed.CornerShape;
import unnamed.CountFromSequence;
import unnamed.CountSequence;
import unnamed.CoroutineBuilders;
import unnamed.DisposableEffectResult;
import unnamed.DisposableEffectScope;
import unnamed.DotCenter;
import unnamed.DotLimitPredicate;
import unnamed.DotMath;
import unnamed.DragModifiers;
import unnamed.DrawLambda;
import unnamed.EmptyList;
import unnamed.EmptyMarker;
import unnamed.FloatSequence;
import unnamed.Function1;
import unnamed.Function2;
import unnamed.Intrinsics;
import unnamed.IterableFlattener;
import unnamed.Lifecycle;
import unnamed.LifecycleEvent;
import unnamed.LifecycleEventObserver;
import unnamed.LifecycleOwner;
import unnamed.LocalReduceMotion;
import unnamed.LoopingVideoCallback;
import unnamed.LoopingVideoPosterCallback;
import unnamed.MeasurePolicy;
import unnamed.MeasureScope;
import unnamed.Modifier;
import unnamed.ModifierCompanion;
import unnamed.MutableState;
import unnamed.PredicateSequence;
import unnamed.RecomposeScope;
import unnamed.RoundedCornerShapes;
import unnamed.ScopeRef;
import unnamed.SelfieIntroVideoCallback;
import unnamed.SemanticsScope;
import unnamed.SemanticsUtils;
import unnamed.SequenceFlattener;
import unnamed.SequenceMap;
import unnamed.SequenceUtils;
import unnamed.SizeUtils;
import unnamed.StateSetterCallback;
import unnamed.StructuralEqualityPolicy;
import unnamed.TagLambda;
import unnamed.VerticalArrangement;

/**
 * Composables for the selfie intro: a framed, dotted box holding a looping video, or a still
 * picture when motion is off.
 */
public final class SelfieIntroVideoKt {

    public static final String SELFIE_INTRO_VIDEO_TAG = "SELFIE_INTRO_VIDEO";

    public static final float WIDE_LOOP_RATIO = 3.2f;
    /**
     * The dot spacing and radius are these units per 300 units of width. sideDotCenters_uvyYCjk
     * and sideDots$lambda$6 repeat the same literals, so change them together.
     */
    private static final int DOT_STEP_UNITS = 10;
    private static final float DOT_UNITS = 2.5f;
    private static final float PICTURE_UNITS = 300.0f;

    public static final String SELFIE_INTRO_PLAYER_TAG = "SELFIE_INTRO_PLAYER";

    /**
     * Each light/dark pair is chosen by the same ArtPalette dark flag in SelfieIntroVideo__jt2gSs.
     */
    private static final long LOOP_GROUND_LIGHT = ComposeCore.f(4294244351L);
    private static final long LOOP_GROUND_DARK = ComposeCore.f(4279178272L);
    private static final long LOOP_LINE_LIGHT = ComposeCore.f(4293060856L);
    private static final long LOOP_LINE_DARK = ComposeCore.f(4280494650L);
    private static final long LOOP_DOT_LIGHT = ComposeCore.f(4290104319L);
    private static final long LOOP_DOT_DARK = ComposeCore.f(4280499049L);

    /**
     * Plays resId in a SurfaceView, resuming on ON_START and pausing on ON_STOP. onLoopEvent is
     * passed on to the player through a state that follows the latest callback.
     */
    private static final void LoopingVideo(int resId, Modifier modifier, Function1 onLoopEvent, Composer composer, int i3) {
        ComposerImpl impl = (ComposerImpl) composer;
        impl.Y(-144408067);
        int i4;
        // Each parameter has its own bit slot in i3: resId uses 6, modifier 48, onLoopEvent 384. A
        // slot is probed only when the caller left it at zero.
        if ((i3 & 6) == 0) {
            i4 = (impl.d(resId) ? 4 : 2) | i3;
        } else {
            i4 = i3;
        }
        int i5 = i4;
        if ((i3 & 48) == 0) {
            i5 = i4 | (!impl.f(modifier) ? 16 : 32);
        }
        int i6 = i5;
        if ((i3 & 384) == 0) {
            i6 = i5 | (!impl.h(onLoopEvent) ? 128 : 256);
        }
        // The body is skipped only when all three slots hold their low value (2, 16, 128) and bit
        // 0 is clear, because 147 minus 146 is exactly bit 0.
        if ((i6 & 147) == 146 && impl.C()) {
            impl.Q();
        } else {
            Context context = (Context) impl.k(AndroidCompositionLocals_androidKt.b);
            Lifecycle lifecycle = ((LifecycleOwner) impl.k(AndroidCompositionLocals_androidKt.getLocalLifecycleOwner())).getLifecycle();
            MutableState loopEvent = ComposeCore.V(onLoopEvent, impl);
            impl.W(-110952067);
            boolean z = (i6 & 14) == 4;
            Object o = impl.L();
            EmptyMarker empty = ComposerCompanion.a;
            // The player is built again only when resId's slot reads 4 or nothing is cached yet.
            // Otherwise the same player survives recomposition.
            if (z || o == empty) {
                // The application context, not the composition's context, is given to the
                // long-lived player. requireNonNull throws if it is null.
                o = new LoopingPlayer(Objects.requireNonNull(context.getApplicationContext()), resId, new StateSetterCallback(loopEvent, 13));
                impl.f0(o);
            }
            LoopingPlayer player = (LoopingPlayer) o;
            impl.p(false);
            impl.W(-110947740);
            // The lifecycle callback is rebuilt whenever either the player or the lifecycle
            // changes, so it never points at a stale pair.
            boolean h = impl.h(player) | impl.h(lifecycle);
            Object o1 = impl.L();
            if (h || o1 == empty) {
                o1 = new LoopColumnCallback(lifecycle, 1, player);
                impl.f0(o1);
            }
            Function1 f1 = (Function1) o1;
            impl.p(false);
            CoroutineBuilders.e(player, lifecycle, f1, impl);

            impl.W(-110933629);
            boolean h2 = impl.h(player);
            Object o2 = impl.L();
            if (h2 || o2 == empty) {
                o2 = new CameraFloatCallback(1, player);
                impl.f0(o2);
            }
            Function1 f2 = (Function1) o2;
            impl.p(false);
            androidx.compose.ui.viewinterop.a.b(f2, modifier, null, impl, i6 & 112, 4);
        }
        RecomposeScope scope = impl.u();
        if (scope != null) {
            // Lets the same call run again with the original arguments and flags.
            scope.d = new LoopingVideoCallback(resId, i3, onLoopEvent, modifier);
        }
    }

    /**
     * Registers the observer and returns the disposable that owns both it and the player. The same
     * observer instance must reach dispose.
     */
    private static final DisposableEffectResult loopingVideoDispose(Lifecycle lifecycle, LoopingPlayer player, DisposableEffectScope scope) {
        scope.getClass();
        LifecycleEventObserver observer = (owner, event) -> loopingVideoObserve(player, owner, event);
        lifecycle.a(observer);
        return new SelfieIntroVideoDisposable(lifecycle, observer, player);
    }

    /**
     * Only ON_START and ON_STOP matter. Every other event is ignored, so release happens only
     * through dispose.
     */
    private static final void loopingVideoObserve(LoopingPlayer player, LifecycleOwner owner, LifecycleEvent event) {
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
        // 4 is IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS, so screen readers skip the video
        // surface entirely.
        view.setImportantForAccessibility(4);
        player.attach(view);
        return view;
    }

    private static final Function1 loopingVideoFunction(ScopeRef x) {
        return (Function1) x.getValue();
    }

    private static final Unit loopingVideoInvoke(ScopeRef x, boolean z) {
        loopingVideoFunction(x).invoke(z);
        return Unit.INSTANCE;
    }

    /**
     * Bit 0 is set before ChangedFlags.J, so the rerun cannot take the skip path.
     */
    private static final Unit loopingVideoRetry(int i3, Modifier modifier, Function1 function1, int i4, Composer composer, int i5) {
        LoopingVideo(i3, modifier, function1, composer, ChangedFlags.J(i4 | 1));
        return Unit.INSTANCE;
    }

    /**
     * When z is true the video plays and content is drawn under it. When z is false only content
     * is drawn. content gets its own slot 3072.
     */
    public static final void LoopingVideoWithPoster(int resId, boolean z, Modifier modifier, Function2 content, Composer composer, int i3) {
        modifier.getClass();
        content.getClass();
        ComposerImpl impl = (ComposerImpl) composer;
        impl.Y(943162272);
        int i4;
        if ((i3 & 6) == 0) {
            i4 = (impl.d(resId) ? 4 : 2) | i3;
        } else {
            i4 = i3;
        }
        int i5 = i4;
        if ((i3 & 48) == 0) {
            i5 = i4 | (!impl.g(z) ? 16 : 32);
        }
        int i6 = i5;
        if ((i3 & 384) == 0) {
            i6 = i5 | (!impl.f(modifier) ? 128 : 256);
        }
        int i7 = i6;
        if ((i3 & 3072) == 0) {
            i7 = i6 | (!impl.h(content) ? 1024 : 2048);
        }
        if ((i7 & 1171) == 1170 && impl.C()) {
            impl.Q();
        } else {
            impl.U(-2016119304, resId);
            impl.W(-2016118306);
            Object o = impl.L();
            EmptyMarker empty = ComposerCompanion.a;
            if (o == empty) {
                // Starts false, so content is visible until the player reports true.
                o = ComposeCore.Q(Boolean.FALSE, StructuralEqualityPolicy.b0);
                impl.f0(o);
            }
            MutableState posterShown = (MutableState) o;
            impl.p(false);
            if (z) {
                impl.W(-2016115476);
                Object o1 = impl.L();
                if (o1 == empty) {
                    o1 = new StateSetterCallback(posterShown, 14);
                    impl.f0(o1);
                }
                Function1 f1 = (Function1) o1;
                impl.p(false);
                // resId keeps its slot. 384 presets onLoopEvent's slot so LoopingVideo never
                // probes the cached callback. modifier moves from bits 7–9 to 4–6 by the shift of
                // 3.
                LoopingVideo(resId, modifier, f1, impl, i7 & 14 | 384 | (i7 >> 3 & 112));
            }
            // content is hidden only while z is true and the state holds true. If the video never
            // reports, content stays visible.
            if (!z || !LoopingVideoWithPoster$lambda$15(posterShown)) {
                // content's slot moves from bits 10–12 down to 1–3.
                content.invoke(impl, i7 >> 9 & 14);
            }
            impl.p(false);
        }
        RecomposeScope scope = impl.u();
        if (scope != null) {
            scope.d = new LoopingVideoPosterCallback(resId, z, modifier, content, i3);
        }
    }

    private static final boolean LoopingVideoWithPoster$lambda$15(MutableState posterShown) {
        boolean value = ((Boolean) posterShown.getValue()).booleanValue();
        return value;
    }

    private static final void LoopingVideoWithPoster$lambda$16(MutableState posterShown, boolean z) {
        posterShown.setValue(Boolean.valueOf(z));
    }

    private static final Unit LoopingVideoWithPoster$lambda$18$lambda$17(MutableState posterShown, boolean shown) {
        LoopingVideoWithPoster$lambda$16(posterShown, shown);
        return Unit.INSTANCE;
    }

    private static final Unit LoopingVideoWithPoster$lambda$19(int i3, boolean z, Modifier modifier, Function2 function2, int i4, Composer composer, int i5) {
        LoopingVideoWithPoster(i3, z, modifier, function2, composer, ChangedFlags.J(i4 | 1));
        return Unit.INSTANCE;
    }

    /**
     * Frame for the intro loop. Bits of i4 mark omitted arguments: 1 artwork, 2 str, 4 modifier, 8
     * fB.
     */
    public static final void SelfieIntroVideo__jt2gSs(SelfieLoop artwork, String str, Modifier modifier, float fB, Composer composer, int i3, int i4) {
        int i5;
        int i6;
        Modifier modifierA;
        int i7;
        artwork.getClass();
        str.getClass();
        ComposerImpl impl = (ComposerImpl) composer;
        impl.Y(611181602);
        if ((i4 & 1) != 0) {
            i5 = i3 | 6;
        } else {
            i5 = i3;
            if ((i3 & 6) == 0) {
                i5 = i3 | (!impl.f(artwork) ? 2 : 4);
            }
        }
        if ((i4 & 2) != 0) {
            i5 |= 48;
        } else if ((i3 & 48) == 0) {
            i5 |= !impl.f(str) ? 16 : 32;
        }
        if ((i4 & 4) != 0) {
            i6 = i5 | 384;
            modifierA = modifier;
        } else if ((i3 & 384) == 0) {
            modifierA = modifier;
            i6 = i5 | (!impl.f(modifier) ? 128 : 256);
        } else {
            modifierA = modifier;
            i6 = i5;
        }
        i7 = i6;
        if ((i3 & 3072) == 0) {
            // fB counts as changed only when it was passed and impl.c(fB) is true. An omitted fB
            // always gets 1024.
            i7 = i6 | ((i4 & 8) == 0 && impl.c(fB) ? 2048 : 1024);
        }
        if ((i7 & 1171) == 1170 && impl.C()) {
            impl.Q();
        } else {
            impl.S();
            ModifierCompanion companion = ModifierCompanion.L;
            if ((i3 & 1) == 0 || impl.A()) {
                if ((i4 & 4) != 0) {
                    modifierA = companion;
                }
                if ((i4 & 8) != 0) {
                    fB = artwork.getBoxHeightDp();
                    // 7169 is 7168 plus 1, and 7168 covers fB's bits 1024, 2048 and 4096. This
                    // clears fB's slot once the default from getBoxHeightDp replaces it.
                    i7 &= -7169;
                }
            } else {
                impl.Q();
                if ((i4 & 8) != 0) {
                    i7 &= -7169;
                }
            }
            impl.q();
            Context context = (Context) impl.k(AndroidCompositionLocals_androidKt.b);
            boolean dark = ArtPalette.Companion.current().getDark();
            EmptyMarker composerCompanion = ComposerCompanion.a;
            impl.W(1093574476);
            // Motion plays only if LocalReduceMotion is false and animationsDisabled is also
            // false.
            boolean playsMotion = !((Boolean) impl.k(LocalReduceMotion.a)).booleanValue();
            if (playsMotion) {
                impl.W(1093575499);
                // animationsDisabled is read once and then reused from the cache, so later changes
                // to that setting are not picked up here.
                Object cached = impl.L();
                if (cached == composerCompanion) {
                    cached = Boolean.valueOf(StateIllustrationKt.animationsDisabled(context));
                    impl.f0(cached);
                }
                boolean disabled = ((Boolean) cached).booleanValue();
                impl.p(false);
                playsMotion = !disabled;
            }
            impl.p(false);
            // The clip and the border share one 20-unit shape, so the 1-unit outline follows the
            // clipped corners.
            CornerShape shape = RoundedCornerShapes.b(20.0f);
            Modifier framed = sideDots(BorderUtils.o(androidx.compose.foundation.a.b(ClipUtils.j(androidx.compose.foundation.layout.d.g(androidx.compose.foundation.layout.d.e(modifierA, 1.0f), fB), shape), dark ? LOOP_GROUND_DARK : LOOP_GROUND_LIGHT, Intrinsics.d_2), 1.0f, dark ? LOOP_LINE_DARK : LOOP_LINE_LIGHT, shape), dark);

            impl.W(1093589023);
            // The tag lambda is rebuilt only when str's slot reads 32. Otherwise the cached one
            // keeps the old str.
            boolean f2 = (i7 & 112) == 32;
            Object o = impl.L();
            if (f2 || o == composerCompanion) {
                o = new TagLambda(str, 19);
                impl.f0(o);
            }
            Function1 f1 = (Function1) o;
            impl.p(false);
            Modifier modifierA2 = androidx.compose.ui.platform.a.a(DragModifiers.b(framed, true, f1), SELFIE_INTRO_VIDEO_TAG);

            // Outer box: the framed ground with the side dots
            MeasurePolicy outerPolicy = BoxMeasurePolicy.d(AlignmentConstants.Q, false);
            int outerHash = impl.P;
            ComposeDensity outerLocals = impl.m();
            Modifier outerModifier = ComposeModifierUtils.F(impl, modifierA2);
            ComposeNodeCompanion.h.getClass();
            ComposeApplier applier = ComposeNodeFlags.b;
            impl.a0();
            if (impl.O) {
                impl.l(applier);
            } else {
                impl.i0();
            }
            VerticalArrangement setPolicy = ComposeNodeFlags.f;
            ComposerSetter.c(impl, setPolicy, outerPolicy);
            VerticalArrangement setLocals = ComposeNodeFlags.e;
            ComposerSetter.c(impl, setLocals, outerLocals);
            VerticalArrangement setHash = ComposeNodeFlags.g;
            if (impl.O || !Intrinsics.d(impl.L(), Integer.valueOf(outerHash))) {
                ComposeRuntimeHelper.q(outerHash, impl, outerHash, setHash);
            }
            VerticalArrangement setModifier = ComposeNodeFlags.d;
            ComposerSetter.c(impl, setModifier, outerModifier);

            // Inner box: the wide picture holding the video or its poster
            Modifier picture = wideLoopPicture(companion);
            MeasurePolicy measurePolicyD = BoxMeasurePolicy.d(AlignmentConstants.M, false);
            int innerHash = impl.P;
            ComposeDensity innerLocals = impl.m();
            Modifier innerModifier = ComposeModifierUtils.F(impl, picture);
            impl.a0();
            if (impl.O) {
                impl.l(applier);
            } else {
                impl.i0();
            }
            ComposerSetter.c(impl, setPolicy, measurePolicyD);
            ComposerSetter.c(impl, setLocals, innerLocals);
            if (impl.O || !Intrinsics.d(impl.L(), Integer.valueOf(innerHash))) {
                ComposeRuntimeHelper.q(innerHash, impl, innerHash, setHash);
            }
            ComposerSetter.c(impl, setModifier, innerModifier);
            b boxScopeInstance = b.a;
            BoxScope boxScope = boxScopeInstance;
            boolean z = playsMotion;
            // The video resource follows the dark flag. playsMotion decides whether any video is
            // mounted at all.
            LoopingVideoWithPoster(dark ? artwork.getDark() : artwork.getLight(), playsMotion, androidx.compose.ui.platform.a.a(boxScopeInstance.b(companion), SELFIE_INTRO_PLAYER_TAG), ComposableLambdas.H(-2064684010, (obj, obj2) -> {
                Composer composer2 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2) {
                    ComposerImpl impl2 = (ComposerImpl) composer2;
                    if (impl2.C()) {
                        impl2.Q();
                        return Unit.INSTANCE;
                    }
                }
                // The first frame sits under a playing video so the swap is seamless. The poster
                // is used when motion is off.
                ChangedFlags.b(ComposableLambdas.E(z ? dark ? artwork.getFirstDark() : artwork.getFirstLight() : dark ? artwork.getPosterDark() : artwork.getPosterLight(), composer2, 0), null, boxScope.b(ModifierCompanion.L), null, ColorUtils.b, 0.0f, null, composer2, 24624, 104);
                return Unit.INSTANCE;
            }, impl), impl, 3072);
            impl.p(true);
            impl.p(true);
        }
        RecomposeScope scope = impl.u();
        if (scope != null) {
            scope.d = new SelfieIntroVideoCallback(artwork, str, modifierA, fB, i3, i4);
        }
    }

    private static final Unit selfieIntroTestTag(String str, SemanticsScope semantics) {
        semantics.getClass();
        SemanticsUtils.g(str, semantics);
        SemanticsUtils.k(semantics, 5);
        return Unit.INSTANCE;
    }

    private static final Unit selfieIntroVideoRetry(SelfieLoop selfieLoop, String str, Modifier modifier, float f, int i3, int i4, Composer composer, int i5) {
        SelfieIntroVideo__jt2gSs(selfieLoop, str, modifier, f, composer, ChangedFlags.J(i3 | 1), i4);
        return Unit.INSTANCE;
    }

    public static Unit recomposeLoopingVideo(int i3, Modifier modifier, Function1 function1, int i4, Composer composer, int i5) {
        return loopingVideoRetry(i3, modifier, function1, i4, composer, i5);
    }

    public static FloatSequence sideDotPair(long j, float f) {
        return sideDotCenters_uvyYCjk$lambda$11(j, f);
    }

    public static Unit drawSideDots(boolean z, MeasureScope scope) {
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

    public static Unit forwardLoopEvent(MutableState state, boolean z) {
        return loopingVideoInvoke(state, z);
    }

    public static Unit applyIntroSemantics(String str, SemanticsScope semantics) {
        return selfieIntroTestTag(str, semantics);
    }

    public static Unit setPosterShown(MutableState state, boolean z) {
        return LoopingVideoWithPoster$lambda$18$lambda$17(state, z);
    }

    public static boolean isInsideWidth(long j, float f) {
        return sideDotCenters_uvyYCjk$lambda$8(j, f);
    }

    // Dot centres along the picture's edges, scaled from a 300-unit artwork width
    public static final List<DotCenter> sideDotCenters_uvyYCjk(long j) {
        // Dot step is 10 per 300 units of width. For example, a width of 600 gives a step of 20
        // and a half step of 10.
        float f = SizeUtils.b(j) * 10.0f / 300.0f;
        // A zero or negative width leaves nothing to step by, so no dots are produced.
        if (f <= 0.0f) {
            return EmptyList.L;
        }
        float f2 = f / 2.0f;
        FloatSequence columns = SequenceUtils.d0(new CountSequence(f, 1), Float.valueOf(f2));
        CountFromSequence insideWidth = new CountFromSequence(0, j);
        List list = SequenceUtils.g0(new PredicateSequence(columns, insideWidth, 0));
        // Rows begin at width × 3.2 / 2 plus the half step. For example, 600 gives 960 + 10 = 970.
        Float rowStart = SizeUtils.b(j) * 3.2f / 2.0f + f2;
        FloatSequence rows = SequenceUtils.d0(new CountSequence(f, 0), rowStart);
        DotLimitPredicate limit = new DotLimitPredicate(j, f);
        PredicateSequence boundedRows = new PredicateSequence(rows, limit, 0);
        CountFromSequence pairs = new CountFromSequence(1, j);
        SequenceMap pairedRows = new SequenceMap(boundedRows, pairs, SequenceFlattener.L);
        CenterListMapper centers = new CenterListMapper(list, 2);
        return SequenceUtils.g0(new SequenceMap(pairedRows, centers, IterableFlattener.L));
    }

    private static final Float sideDotCenters_uvyYCjk$lambda$7(float f, float f2) {
        return Float.valueOf(f2 + f);
    }

    private static final boolean sideDotCenters_uvyYCjk$lambda$8(long j, float f) {
        // Keeps only values strictly below the width.
        return f < SizeUtils.b(j);
    }

    private static final Float sideDotCenters_uvyYCjk$lambda$9(float f, float f2) {
        return Float.valueOf(f2 + f);
    }

    private static final boolean sideDotCenters_uvyYCjk$lambda$10(long j, float f, float f2) {
        // Keeps values strictly below half of f plus half of the height.
        return f2 < f / 2.0f + SizeUtils.d(j) / 2.0f;
    }

    private static final FloatSequence sideDotCenters_uvyYCjk$lambda$11(long j, float f) {
        // Yields two values, one f below and one f above the same point taken from j.
        return new ArrayIterable(0, new Float[]{Float.valueOf(DotCenter.e(ComposeModifierUtils.w(j)) - f), Float.valueOf(DotCenter.e(ComposeModifierUtils.w(j)) + f)});
    }

    private static final Iterable sideDotCenters_uvyYCjk$lambda$13(List list, float f) {
        // Sized from the input list, which holds one entry per value.
        ArrayList arrayList = new ArrayList(CollectionUtils.r0(list));
        Iterator it = list.iterator();
        while (it.hasNext()) {
            arrayList.add(new DotCenter(DotMath.e(f, ((Number) it.next()).floatValue())));
        }
        return arrayList;
    }

    private static final Modifier sideDots(Modifier modifier, boolean z) {
        return androidx.compose.ui.draw.a.a(modifier, new DrawLambda(2, z));
    }

    /**
     * Nothing is drawn for an empty list. The radius scales as 2.5 per 300 units of width, so a
     * width of 600 gives a radius of 5 against a step of 20.
     */
    private static final Unit sideDots$lambda$6(boolean z, MeasureScope scope) {
        scope.getClass();
        List<DotCenter> centers = sideDotCenters_uvyYCjk(scope.e());
        if (!centers.isEmpty()) {
            scope.y0(centers, z ? LOOP_DOT_DARK : LOOP_DOT_LIGHT, (SizeUtils.b(scope.e()) * 2.5f) / 300.0f);
        }
        return Unit.INSTANCE;
    }

    /**
     * Same ratio that sideDotCenters_uvyYCjk uses for the row start.
     */
    public static final Modifier wideLoopPicture(Modifier modifier) {
        return androidx.compose.foundation.layout.a.b(androidx.compose.foundation.layout.d.x(modifier), WIDE_LOOP_RATIO, true);
    }
}
