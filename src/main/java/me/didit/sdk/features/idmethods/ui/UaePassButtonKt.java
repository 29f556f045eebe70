/*
 * Draws the UAE PASS sign-in button and an option block that stacks that button above a "what is"
 * link with a slogan bubble that can be shown or hidden, all as Compose functions. UaePassButton
 * picks its drawable from the configured or device language, the dark-theme flag and a disabled,
 * pressed or active state. The pressed state is held in a remembered MutableState that a
 * LaunchedEffect updates from the button's interaction source. UaePassOption calls UaePassButton
 * and keeps slogan visibility in one remembered MutableState, which the link's click and
 * accessibility actions write and the slogan branch reads. The public static methods forward to
 * the private helpers so the shared lambda classes, including the recomposition restarts, can
 * reach them.
 */
package me.didit.sdk.features.idmethods.ui;

import androidx.compose.foundation.interaction.InteractionSourceKt;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.layout.AspectRatioKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.State;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.semantics.AccessibilityAction;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsPropertyKey;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import androidx.compose.ui.text.TextStyle;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import me.didit.sdk.Configuration;
import me.didit.sdk.DiditSdk;
import me.didit.sdk.R;
import me.didit.sdk.core.localization.SupportedLanguage;
import me.didit.sdk.features.idmethods.UaePass;
import me.didit.sdk.ui.theme.FlowColors;
import me.didit.sdk.ui.theme.FlowDimens;
import me.didit.sdk.ui.theme.FlowType;
import me.didit.sdk.ui.theme.ThemeManager;

import unnamed.AlignmentConstants;
import unnamed.BoxLayout;
import unnamed.Borders;
import unnamed.ButtonRecomposeLambda;
import unnamed.ChangedFlags;
import unnamed.ClickableModifiers;
import unnamed.ColumnMeasure;
import unnamed.ComposableLambdas;
import unnamed.ComposeModifierUtils;
import unnamed.ComposeNodeFlags;
import unnamed.ComposeRuntimeHelper;
import unnamed.ComposerCompanion;
import unnamed.ComposerSetter;
import unnamed.ContentScales;
import unnamed.Intrinsics;
import unnamed.LayoutModifiers;
import unnamed.NodeFactory;
import unnamed.PressTracking;
import unnamed.Roles;
import unnamed.RoundedCornerShapes;
import unnamed.SemanticsModifiers;
import unnamed.SemanticsProps;
import unnamed.SnapshotPolicy;
import unnamed.StateFactory;
import unnamed.TextAlignment;
import unnamed.TextComposable;
import unnamed.UaePassSloganLambda;
import unnamed.Unreachable;
import unnamed.VerticalArrangement;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.res.StringResources_androidKt;
import kotlin.jvm.functions.Function1;
import androidx.compose.foundation.layout.Arrangement;

public final class UaePassButtonKt {
    /**
     * Width bound passed to widthIn, so the button stretches across its parent only as far as this
     * value allows.
     */
    private static final float UAE_PASS_MAX_WIDTH = 330.0F;
    /**
     * Height bound passed to heightIn for the clickable box, so the tap area keeps this height
     * even when the artwork's aspect ratio would make it shorter.
     */
    private static final float UAE_PASS_MIN_TOUCH = 48.0F;

    /**
     * Each argument owns one bit in defaults, marking it as omitted: 1 for onClick, 2 for modifier
     * and 4 for disabled. Each also owns a field in changed and dirty that records whether Compose
     * sees it as unchanged or changed: mask 6 for onClick, 0x30 for modifier and 0x180 for
     * disabled. The body is skipped only when every field reports unchanged and the composer
     * allows skipping.
     */
    public static final void UaePassButton(Function0 onClick, Modifier modifier, boolean disabled, Composer composer, int changed, int defaults) {
        ComposerImpl startRestartGroup = (ComposerImpl) composer;
        startRestartGroup.startRestartGroup(-630336689);
        int dirty;
        // An omitted argument gets both bits of its field set, so it never counts as changed.
        // Otherwise changedInstance compares the lambda by identity and writes 4 for changed or 2
        // for the same.
        if ((defaults & 1) != 0) {
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            dirty = (startRestartGroup.changedInstance(onClick) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        int modifierDefault = defaults & 2;
        Modifier modifier2;
        if (modifierDefault != 0) {
            dirty |= 0x30;
            modifier2 = modifier;
        } else if ((changed & 0x30) == 0) {
            modifier2 = modifier;
            dirty |= startRestartGroup.changed(modifier) ? 32 : 16;
        } else {
            modifier2 = modifier;
        }
        int disabledDefault = defaults & 4;
        if (disabledDefault != 0) {
            dirty |= 0x180;
        } else if ((changed & 0x180) == 0) {
            dirty |= startRestartGroup.changed(disabled) ? 256 : 128;
        }
        // Example: onClick, modifier and disabled all unchanged give fields 2, 16 and 128, summing
        // to 146. The 0x93 mask keeps exactly those bits plus bit 0, the force flag, so the result
        // equals 146 and the previous output is reused. A set bit 0 or any changed field breaks
        // the match.
        if ((dirty & 0x93) == 146 && startRestartGroup.getSkipping()) {
            startRestartGroup.skipToGroupEnd();
        } else {
            Modifier.Companion modifierCompanion = Modifier.Companion;
            // Defaults are applied only on the executing path: Modifier.Companion for modifier and
            // false for disabled. The caller's values are otherwise kept.
            if (modifierDefault != 0) {
                modifier2 = modifierCompanion;
            }
            if (disabledDefault != 0) {
                disabled = false;
            }
            UaePass uaePass = UaePass.INSTANCE;
            Configuration configuration = DiditSdk.INSTANCE.getConfiguration();
            // The language comes from the SDK configuration when one exists and has a locale. A
            // missing configuration or a null locale falls back to the device locale, so the
            // button always resolves a ButtonLanguage.
            SupportedLanguage languageLocale = configuration != null ? configuration.getLanguageLocale() : null;
            if (languageLocale == null) {
                languageLocale = SupportedLanguage.Companion.fromDeviceLocale();
            }
            final UaePass.ButtonLanguage buttonLanguage = uaePass.buttonLanguage(languageLocale);
            // The interaction source is remembered once for this call site. The clickable modifier
            // and the press tracker must share this instance, or presses would never reach
            // pressedState.
            startRestartGroup.startReplaceGroup(1729863491);
            Object rememberedValue = startRestartGroup.rememberedValue();
            Object empty = ComposerCompanion.a;
            if (rememberedValue == empty) {
                rememberedValue = InteractionSourceKt.MutableInteractionSource();
                startRestartGroup.updateRememberedValue(rememberedValue);
            }
            MutableInteractionSource interactionSource = (MutableInteractionSource) rememberedValue;
            startRestartGroup.endReplaceGroup();
            // pressedState starts false and keeps its value across recompositions, because it is
            // created only while the slot still holds the empty marker.
            Object rememberedValue2 = startRestartGroup.rememberedValue();
            if (rememberedValue2 == empty) {
                rememberedValue2 = StateFactory.mutableStateOf(Boolean.FALSE, SnapshotPolicy.DEFAULT);
                startRestartGroup.updateRememberedValue(rememberedValue2);
            }
            MutableState pressedState = (MutableState) rememberedValue2;
            // The tracker is remembered with both objects. The LaunchedEffect below is keyed on
            // the same interaction source, so the effect keeps running across recompositions and
            // restarts only if that source changes.
            Object rememberedValue3 = startRestartGroup.rememberedValue();
            if (rememberedValue3 == empty) {
                rememberedValue3 = PressTracking.tracker(interactionSource, pressedState);
                startRestartGroup.updateRememberedValue(rememberedValue3);
            }
            // Tracks the pressed state from the interaction source
            EffectsKt.LaunchedEffect(interactionSource, (Function2) rememberedValue3, startRestartGroup, 0);
            // Disabled takes priority over pressed: a disabled button always shows the disabled
            // artwork. An enabled button shows the pressed artwork only while the tracker holds
            // pressedState at true, and the active artwork otherwise.
            final ArtworkState artworkState = disabled ? ArtworkState.DISABLED
                    : UaePassButton$lambda$1(pressedState) ? ArtworkState.PRESSED : ArtworkState.ACTIVE;
            // The chain applies the width bound to the caller's modifier, fills the width, applies
            // the height bound and then attaches the click. Clicks are enabled as !disabled, so a
            // disabled button does not call onClick.
            Modifier clickable = ClickableModifiers.clickable(LayoutModifiers.heightIn(LayoutModifiers.fillMaxWidth(LayoutModifiers.widthIn(modifier2, UAE_PASS_MAX_WIDTH, 1), 1.0F), UAE_PASS_MIN_TOUCH, 0.0F, 2),
                    interactionSource, null, !disabled, null, Roles.of(0), onClick, 8);
            // The box centers its single image. The steps that follow are create or reuse the
            // layout node, then set the measure policy, composition locals, compound key hash and
            // modifier, and only then emit the child.
            MeasurePolicy measurePolicy = BoxLayout.measurePolicy(AlignmentConstants.center, false);
            int compositeKeyHash = startRestartGroup.getCompoundKeyHash();
            CompositionLocalMap localMap = startRestartGroup.getCurrentCompositionLocalMap();
            Modifier materialized = ComposeModifierUtils.materialize(startRestartGroup, clickable);
            NodeFactory constructor = ComposeNodeFlags.b;
            startRestartGroup.startReusableNode();
            if (startRestartGroup.getInserting()) {
                startRestartGroup.createNode(constructor);
            } else {
                startRestartGroup.useNode();
            }
            ComposerSetter.c(startRestartGroup, ComposeNodeFlags.f, measurePolicy);
            ComposerSetter.c(startRestartGroup, ComposeNodeFlags.e, localMap);
            VerticalArrangement setCompositeKeyHash = ComposeNodeFlags.g;
            // The key hash is written only for a new node or when the stored hash differs, so
            // unchanged recompositions skip this update.
            if (startRestartGroup.getInserting() || !Intrinsics.d(startRestartGroup.rememberedValue(), compositeKeyHash)) {
                ComposeRuntimeHelper.q(compositeKeyHash, startRestartGroup, compositeKeyHash, setCompositeKeyHash);
            }
            ComposerSetter.c(startRestartGroup, ComposeNodeFlags.d, materialized);
            // The image fills the width and keeps the language's aspect ratio, so its height
            // follows the width. The localized sign-in string is passed as its content
            // description.
            ChangedFlags.image(ComposableLambdas.painterResource(artwork(buttonLanguage, ThemeManager.INSTANCE.isDark(), artworkState), startRestartGroup, 0),
                    StringResources_androidKt.stringResource(R.string.didit_idm_uae_pass_sign_in, startRestartGroup, 0),
                    AspectRatioKt.aspectRatio(LayoutModifiers.fillMaxWidth(modifierCompanion, 1.0F), buttonLanguage.getAspectRatio(), false),
                    null, ContentScales.imageScale, 0.0F, null, startRestartGroup, 24576, 104);
            startRestartGroup.endNode();
        }
        // When Compose returns a scope, the lambda it stores calls this function again with the
        // same onClick, modifier, disabled, changed and defaults.
        ScopeUpdateScope endRestartGroup = startRestartGroup.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope(new ButtonRecomposeLambda(onClick, modifier2, disabled, changed, defaults, 3));
        }
    }

    /**
     * Reading through State during composition subscribes this composition to pressed changes, so
     * a press redraws the artwork.
     */
    private static final boolean UaePassButton$lambda$1(State pressed) {
        return (Boolean) pressed.getValue();
    }

    /**
     * The restart path ORs bit 0 into changed before updateChangedFlags. That bit is the one the
     * 0x93 mask tests, so the rerun cannot take the skip branch.
     */
    private static final Unit UaePassButton$lambda$3(Function0 onClick, Modifier modifier, boolean disabled, int changed, int defaults,
            Composer composer, int recomposeFlags) {
        UaePassButton(onClick, modifier, disabled, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
        return Unit.INSTANCE;
    }

    /**
     * Draws a column holding the button, a "what is" link and an optional slogan bubble. Only
     * onClick is tracked, in the field masked by 6. The body is skipped when (dirty & 3) == 2,
     * meaning bit 1 reports onClick unchanged and bit 0, the force flag, is clear.
     */
    public static final void UaePassOption(Function0 onClick, Composer composer, int changed) {
        ComposerImpl startRestartGroup = (ComposerImpl) composer;
        startRestartGroup.startRestartGroup(-415989361);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (startRestartGroup.changedInstance(onClick) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((dirty & 3) == 2 && startRestartGroup.getSkipping()) {
            startRestartGroup.skipToGroupEnd();
        } else {
            // sloganVisible starts false, so the slogan is hidden on first composition and the
            // value survives recomposition.
            startRestartGroup.startReplaceGroup(-1536065311);
            Object rememberedValue = startRestartGroup.rememberedValue();
            Object empty = ComposerCompanion.a;
            if (rememberedValue == empty) {
                rememberedValue = StateFactory.mutableStateOf(Boolean.FALSE, SnapshotPolicy.DEFAULT);
                startRestartGroup.updateRememberedValue(rememberedValue);
            }
            MutableState sloganVisible = (MutableState) rememberedValue;
            startRestartGroup.endReplaceGroup();
            Modifier.Companion modifierCompanion = Modifier.Companion;
            Modifier fillWidth = LayoutModifiers.fillMaxWidth(modifierCompanion, 1.0F);
            Alignment.Horizontal horizontalAlignment = AlignmentConstants.centerHorizontally;
            // The column stacks children from the top and centers them horizontally.
            MeasurePolicy columnPolicy = ColumnMeasure.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), horizontalAlignment, startRestartGroup, 48);
            int compositeKeyHash = startRestartGroup.getCompoundKeyHash();
            CompositionLocalMap localMap = startRestartGroup.getCurrentCompositionLocalMap();
            Modifier materialized = ComposeModifierUtils.materialize(startRestartGroup, fillWidth);
            NodeFactory constructor = ComposeNodeFlags.b;
            startRestartGroup.startReusableNode();
            if (startRestartGroup.getInserting()) {
                startRestartGroup.createNode(constructor);
            } else {
                startRestartGroup.useNode();
            }
            VerticalArrangement setMeasurePolicy = ComposeNodeFlags.f;
            ComposerSetter.c(startRestartGroup, setMeasurePolicy, columnPolicy);
            VerticalArrangement setLocals = ComposeNodeFlags.e;
            ComposerSetter.c(startRestartGroup, setLocals, localMap);
            VerticalArrangement setCompositeKeyHash = ComposeNodeFlags.g;
            if (startRestartGroup.getInserting() || !Intrinsics.d(startRestartGroup.rememberedValue(), compositeKeyHash)) {
                ComposeRuntimeHelper.q(compositeKeyHash, startRestartGroup, compositeKeyHash, setCompositeKeyHash);
            }
            VerticalArrangement setModifier = ComposeNodeFlags.d;
            ComposerSetter.c(startRestartGroup, setModifier, materialized);
            // Only the onClick field of dirty is forwarded (mask 0xe), and defaults 6 marks
            // modifier and disabled as omitted. The button therefore gets Modifier.Companion and
            // an enabled state.
            UaePassButton(onClick, null, false, startRestartGroup, dirty & 0xe, 6);
            // The link row is bounded by the theme's touch size, so the small text still has a
            // usable tap target.
            Modifier touchHeight = LayoutModifiers.heightIn(modifierCompanion, FlowDimens.INSTANCE.getTouch_D9Ej5fM(), 0.0F, 2);
            Object role = ComposeRuntimeHelper.roleInGroup(0, startRestartGroup, -1468535008);
            Object rememberedValue2 = startRestartGroup.rememberedValue();
            if (rememberedValue2 == empty) {
                // The click callback is remembered with sloganVisible, so the same instance is
                // reused on each recomposition.
                rememberedValue2 = new UaePassSloganLambda(sloganVisible, 26);
                startRestartGroup.updateRememberedValue(rememberedValue2);
            }
            Function0 toggleSlogan = (Function0) rememberedValue2;
            startRestartGroup.endReplaceGroup();
            Modifier clickable = ClickableModifiers.clickable(touchHeight, false, null, role, toggleSlogan, 3);
            startRestartGroup.startReplaceGroup(-1468532820);
            Object rememberedValue3 = startRestartGroup.rememberedValue();
            if (rememberedValue3 == empty) {
                // The semantics builder is remembered with the same sloganVisible, so its
                // accessibility actions write the state that the click callback and the slogan
                // branch use.
                rememberedValue3 = new UaePassSloganLambda(sloganVisible, 16);
                startRestartGroup.updateRememberedValue(rememberedValue3);
            }
            Function1 whatIsSemantics = (Function1) rememberedValue3;
            startRestartGroup.endReplaceGroup();
            // Semantics are added to the clickable row. The box then places the link text at top
            // center.
            Modifier semantics = SemanticsModifiers.semantics(clickable, false, whatIsSemantics);
            MeasurePolicy boxPolicy = BoxLayout.measurePolicy(Alignment.Companion.getTopCenter(), false);
            int compositeKeyHash2 = startRestartGroup.getCompoundKeyHash();
            CompositionLocalMap localMap2 = startRestartGroup.getCurrentCompositionLocalMap();
            Modifier materialized2 = ComposeModifierUtils.materialize(startRestartGroup, semantics);
            startRestartGroup.startReusableNode();
            if (startRestartGroup.getInserting()) {
                startRestartGroup.createNode(constructor);
            } else {
                startRestartGroup.useNode();
            }
            ComposerSetter.c(startRestartGroup, setMeasurePolicy, boxPolicy);
            ComposerSetter.c(startRestartGroup, setLocals, localMap2);
            if (startRestartGroup.getInserting() || !Intrinsics.d(startRestartGroup.rememberedValue(), compositeKeyHash2)) {
                ComposeRuntimeHelper.q(compositeKeyHash2, startRestartGroup, compositeKeyHash2, setCompositeKeyHash);
            }
            ComposerSetter.c(startRestartGroup, setModifier, materialized2);
            String stringResource = StringResources_androidKt.stringResource(R.string.didit_idm_uae_pass_what_is, startRestartGroup, 0);
            FlowType flowType = FlowType.INSTANCE;
            TextStyle small = flowType.getSmall();
            FlowColors.Companion companion2 = FlowColors.Companion;
            long textSubtle = companion2.getCurrent().getTextSubtle_0d7_KjU();
            TextComposable.text(stringResource, LayoutModifiers.paddingEdges(modifierCompanion, 0.0F, 10.0F, 0.0F, 0.0F, 13),
                    textSubtle, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, small, startRestartGroup, 48, 0, 65528);
            startRestartGroup.endNode();
            startRestartGroup.startReplaceGroup(-1468514026);
            // The slogan is emitted only while sloganVisible reads true. Because that read happens
            // during composition, a change to the state adds or removes the bubble. The
            // surrounding replace group is opened and closed whether or not the branch runs,
            // keeping group starts and ends balanced.
            if (UaePassOption$lambda$5(sloganVisible)) {
                Shape roundedCorner = RoundedCornerShapes.roundedCorner(12.0F);
                String stringResource2 = StringResources_androidKt.stringResource(R.string.didit_idm_uae_pass_slogan, startRestartGroup, 0);
                TextStyle small2 = flowType.getSmall();
                long text2 = companion2.getCurrent().getText_0d7_KjU();
                // The bubble applies a 260 width bound, then the surface color as background and a
                // 1-wide line-colored border, both on the same 12-radius rounded shape. Padding of
                // 12 and 10 is applied inside the border.
                Modifier sloganModifier = LayoutModifiers.padding(Borders.border(LayoutModifiers.background(LayoutModifiers.widthIn(modifierCompanion, 260.0F, 1),
                        companion2.getCurrent().getSurface_0d7_KjU(), roundedCorner), 1.0F,
                        companion2.getCurrent().getLine_0d7_KjU(), roundedCorner), 12.0F, 10.0F);
                startRestartGroup.startReplaceGroup(-1468495388);
                Object rememberedValue4 = startRestartGroup.rememberedValue();
                if (rememberedValue4 == empty) {
                    rememberedValue4 = new UaePassSloganLambda(5);
                    startRestartGroup.updateRememberedValue(rememberedValue4);
                }
                Function1 sloganSemantics = (Function1) rememberedValue4;
                startRestartGroup.endReplaceGroup();
                TextComposable.text(stringResource2, SemanticsModifiers.semantics(sloganModifier, false, sloganSemantics), text2, 0L, null, 0L, null,
                        new TextAlignment(3), 0L, 0, false, 0, 0, small2, startRestartGroup, 0, 0, 65016);
            }
            // This closes the slogan replace group on both paths, whether the bubble was drawn or
            // not.
            startRestartGroup.endReplaceGroup();
            // This closes the column node opened at the top of the composable body.
            startRestartGroup.endNode();
        }
        ScopeUpdateScope endRestartGroup = startRestartGroup.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope(new ButtonRecomposeLambda(onClick, changed, 3));
        }
    }

    // Exposes a hide action while the slogan is shown and a show action otherwise
    private static final Unit UaePassOption$lambda$16$lambda$12$lambda$11(MutableState sloganVisible, SemanticsPropertyReceiver semantics) {
        // Example: with the slogan hidden the row exposes Expand, whose action sets the state to
        // true. The next time these semantics are built the row exposes Collapse, which sets it
        // back to false.
        if (UaePassOption$lambda$5(sloganVisible)) {
            UaePassSloganLambda hideAction = new UaePassSloganLambda(sloganVisible, 24);
            SemanticsPropertyKey hideKey = SemanticsActions.INSTANCE.getCollapse();
            AccessibilityAction action = new AccessibilityAction(null, hideAction);
            semantics.set(hideKey, action);
        } else {
            UaePassSloganLambda showAction = new UaePassSloganLambda(sloganVisible, 25);
            SemanticsPropertyKey showKey = SemanticsActions.INSTANCE.getExpand();
            AccessibilityAction action = new AccessibilityAction(null, showAction);
            semantics.set(showKey, action);
        }
        return Unit.INSTANCE;
    }

    /**
     * Backs the Expand action. It returns true so accessibility services treat the action as
     * handled.
     */
    private static final boolean UaePassOption$lambda$16$lambda$12$lambda$11$lambda$10(MutableState sloganVisible) {
        UaePassOption$lambda$6(sloganVisible, true);
        return true;
    }

    /**
     * Backs the Collapse action. It returns true, like Expand.
     */
    private static final boolean UaePassOption$lambda$16$lambda$12$lambda$11$lambda$9(MutableState sloganVisible) {
        UaePassOption$lambda$6(sloganVisible, false);
        return true;
    }

    /**
     * Marks the slogan text as a live region using mode 0, so accessibility services can pick up
     * its appearance without focus moving to it.
     */
    private static final Unit UaePassOption$lambda$16$lambda$15$lambda$14(SemanticsPropertyReceiver semantics) {
        SemanticsProps.liveRegion(semantics, 0);
        return Unit.INSTANCE;
    }

    /**
     * Writes the negation of the current value, so successive taps alternate hidden, shown,
     * hidden.
     */
    private static final Unit UaePassOption$lambda$16$lambda$8$lambda$7(MutableState sloganVisible) {
        UaePassOption$lambda$6(sloganVisible, !UaePassOption$lambda$5(sloganVisible));
        return Unit.INSTANCE;
    }

    /**
     * Like the button's restart, this sets bit 0 in changed so the rerun always executes the body
     * instead of skipping.
     */
    private static final Unit UaePassOption$lambda$17(Function0 onClick, int changed, Composer composer, int recomposeFlags) {
        UaePassOption(onClick, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }

    /**
     * A read during composition subscribes the caller to later writes of sloganVisible.
     */
    private static final boolean UaePassOption$lambda$5(MutableState sloganVisible) {
        return (Boolean) sloganVisible.getValue();
    }

    /**
     * Writing a different value invalidates compositions that read sloganVisible, which adds or
     * removes the slogan bubble.
     */
    private static final void UaePassOption$lambda$6(MutableState sloganVisible, boolean visible) {
        sloganVisible.setValue(visible);
    }

    // Entry points used by the shared lambda classes
    public static Unit applySloganSemantics(SemanticsPropertyReceiver semantics) {
        return UaePassOption$lambda$16$lambda$15$lambda$14(semantics);
    }

    // Picks the button drawable for the language, theme and state
    private static final int artwork(UaePass.ButtonLanguage buttonLanguage, boolean dark, ArtworkState artworkState) {
        // Example: AR with a dark theme and a pressed state returns
        // didit_uae_pass_ar_white_pressed. Light themes use the black drawables, and the same
        // three states exist for each language and theme pair.
        switch (buttonLanguage) {
            case EN:
                if (dark) {
                    switch (artworkState) {
                        case ACTIVE:
                            return R.drawable.didit_uae_pass_en_white_active;
                        case PRESSED:
                            return R.drawable.didit_uae_pass_en_white_pressed;
                        case DISABLED:
                            return R.drawable.didit_uae_pass_en_white_disabled;
                        default:
                            // Enum values outside the listed cases reach Unreachable.c() and otherwise
                            // return 0, which Android never assigns as a resource id.
                            Unreachable.c();
                            return 0;
                    }
                }
                switch (artworkState) {
                    case ACTIVE:
                        return R.drawable.didit_uae_pass_en_black_active;
                    case PRESSED:
                        return R.drawable.didit_uae_pass_en_black_pressed;
                    case DISABLED:
                        return R.drawable.didit_uae_pass_en_black_disabled;
                    default:
                        Unreachable.c();
                        return 0;
                }
            case AR:
                if (dark) {
                    switch (artworkState) {
                        case ACTIVE:
                            return R.drawable.didit_uae_pass_ar_white_active;
                        case PRESSED:
                            return R.drawable.didit_uae_pass_ar_white_pressed;
                        case DISABLED:
                            return R.drawable.didit_uae_pass_ar_white_disabled;
                        default:
                            Unreachable.c();
                            return 0;
                    }
                }
                switch (artworkState) {
                    case ACTIVE:
                        return R.drawable.didit_uae_pass_ar_black_active;
                    case PRESSED:
                        return R.drawable.didit_uae_pass_ar_black_pressed;
                    case DISABLED:
                        return R.drawable.didit_uae_pass_ar_black_disabled;
                    default:
                        Unreachable.c();
                        return 0;
                }
            // Languages other than EN and AR go through Unreachable.c() and, if that returns, fall
            // to return 0.
            default:
                Unreachable.c();
                break;
        }
        return 0;
    }

    /**
     * Entry for the Collapse action; it hides the slogan and returns true.
     */
    public static boolean hideSlogan(MutableState sloganVisible) {
        return UaePassOption$lambda$16$lambda$12$lambda$11$lambda$9(sloganVisible);
    }

    /**
     * Restart entry for UaePassOption. It passes its arguments unchanged to the private restart
     * helper.
     */
    public static Unit restartUaePassOption(Function0 onClick, int changed, Composer composer, int recomposeFlags) {
        return UaePassOption$lambda$17(onClick, changed, composer, recomposeFlags);
    }

    /**
     * Entry for the Expand action; it shows the slogan and returns true.
     */
    public static boolean showSlogan(MutableState sloganVisible) {
        return UaePassOption$lambda$16$lambda$12$lambda$11$lambda$10(sloganVisible);
    }

    /**
     * Entry for the link's toggle; it flips sloganVisible.
     */
    public static Unit toggleSlogan(MutableState sloganVisible) {
        return UaePassOption$lambda$16$lambda$8$lambda$7(sloganVisible);
    }

    /**
     * Entry for the link row's semantics builder; it picks Expand or Collapse from the current
     * state.
     */
    public static Unit applyWhatIsSemantics(MutableState sloganVisible, SemanticsPropertyReceiver semantics) {
        return UaePassOption$lambda$16$lambda$12$lambda$11(sloganVisible, semantics);
    }

    /**
     * Restart entry for UaePassButton. It passes its arguments unchanged to the private restart
     * helper.
     */
    public static Unit restartUaePassButton(Function0 onClick, Modifier modifier, boolean disabled, int changed, int defaults,
            Composer composer, int recomposeFlags) {
        return UaePassButton$lambda$3(onClick, modifier, disabled, changed, defaults, composer, recomposeFlags);
    }
}
