/*
 * Composes the main content of a contact problem screen into a column: a step header, a weighted
 * gap, a circular icon badge tinted by the tone, a centred title and body, an optional card for
 * the value already tried, and a larger weighted gap. The constructor stores every input in a
 * final field, and each call reads them again, so the object keeps nothing of its own between
 * recompositions. The boxed invoke unboxes its three arguments and runs the typed invoke, which
 * emits the children in the order they appear on screen.
 */
package me.didit.sdk.features.contact;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.text.TextStyle;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import me.didit.sdk.ui.components.FeatureStepsHeaderKt;
import me.didit.sdk.ui.theme.DiditColors;
import me.didit.sdk.ui.theme.DiditDimensions;
import me.didit.sdk.ui.theme.DiditTypography;
import me.didit.sdk.ui.theme.ThemeManager;

import unnamed.AlignmentConstants;
import unnamed.BoxLayout;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;
import unnamed.ColorValue;
import unnamed.ComposeModifierUtils;
import unnamed.ComposeResources;
import unnamed.Equality;
import unnamed.IconComposable;
import unnamed.LayoutModifiers;
import unnamed.NodeFactory;
import unnamed.NodeKeys;
import unnamed.NodeOps;
import unnamed.NodeUpdater;
import unnamed.Shapes;
import unnamed.SpacerComposable;
import unnamed.TextAlignment;
import unnamed.TextComposable;
import unnamed.Unreachable;

final class ContactUiKt$ContactProblemScreen$1 implements Function3 {
    /**
     * $currentStep, $totalSteps, $onBack and $onClose are handed straight to FeatureStepsHeader
     * and are not used anywhere else.
     */
    final int $currentStep;
    final int $totalSteps;
    final Function0 $onBack;
    final Function0 $onClose;
    /**
     * Only CAMERA, WARNING and NEUTRAL are handled; any other value stops the body right after the
     * header and the first spacer.
     */
    final ContactProblemTone $tone;
    final String $title;
    final String $body;
    /**
     * First is the card title and second the shown value, both cast to String; when the pair is
     * null, the card and the spacer above it are left out.
     */
    final Pair $tried;
    final Integer $triedIconRes;
    /**
     * Passed through to ContactTriedCard, which shows its change link only when this is non-null.
     */
    final Function0 $onChange;
    /**
     * The drawable painted inside the badge; it is looked up again on each invocation.
     */
    final int $iconRes;

    public ContactUiKt$ContactProblemScreen$1(int currentStep, int totalSteps, Function0 onBack, Function0 onClose,
            ContactProblemTone tone, String title, String body, Pair tried, Integer triedIconRes,
            Function0 onChange, int iconRes) {
        $currentStep = currentStep;
        $totalSteps = totalSteps;
        $onBack = onBack;
        $onClose = onClose;
        $tone = tone;
        $title = title;
        $body = body;
        $tried = tried;
        $triedIconRes = triedIconRes;
        $onChange = onChange;
        $iconRes = iconRes;
    }

    /**
     * The order of the calls below is the order of the children in the column, so moving a call
     * moves that element on screen.
     */
    public final void invoke(ColumnScope scope, Composer composer, int $changed) {
        scope.getClass();
        // Fills in the scope's change slot when the caller left it unknown (4 if the composer
        // reports the scope changed, 2 if not). The body is then skipped only when the flags under
        // mask 0x13 read 18, which needs the force bit clear, and the composer allows skipping.
        if ((((($changed & 6) == 0) ? $changed | (((ComposerImpl) composer).changed(scope) ? 4 : 2) : $changed)
                & 0x13) == 18) {
            ComposerImpl impl = (ComposerImpl) composer;
            if (impl.getSkipping()) {
                impl.skipToGroupEnd();
                return;
            }
        }
        FeatureStepsHeaderKt.FeatureStepsHeader($currentStep, $totalSteps, $onBack, $onClose, null, composer, 0, 16);
        Modifier root = Modifier.Companion;
        // The top gap has weight 1 and the bottom gap weight 1.4, so free height is split 1 : 1.4.
        // With 240dp free, about 100dp goes above the block and 140dp below it, placing it a
        // little above centre.
        SpacerComposable.spacer(composer, scope.weight(root, 1.0F, true));
        ContactProblemTone tone = $tone;
        Pair toneColors;
        // Each tone yields a (content, background) color pair: CAMERA takes the theme's camera
        // pair, WARNING uses the warning color on the same color at 14% alpha, and NEUTRAL uses
        // secondary on surface2.
        switch (tone) {
            case CAMERA:
                toneColors = ColorValue.pair(ThemeManager.INSTANCE.getCameraProblemColors());
                break;
            case WARNING:
                {
                    DiditColors colors = DiditColors.INSTANCE;
                    long warning = colors.getWarning_0d7_KjU();
                    ColorValue content = new ColorValue(warning);
                    long tinted = ColorValue.withAlpha(colors.getWarning_0d7_KjU(), 0.14F);
                    ColorValue background = new ColorValue(tinted);
                    toneColors = new Pair(content, background);
                    break;
                }
            case NEUTRAL:
                {
                    ThemeManager manager = ThemeManager.INSTANCE;
                    long secondary = manager.getSecondary_0d7_KjU();
                    ColorValue content = new ColorValue(secondary);
                    long surface2 = manager.getSurface2_0d7_KjU();
                    ColorValue background = new ColorValue(surface2);
                    toneColors = new Pair(content, background);
                    break;
                }
            default:
                Unreachable.fail();
                return;
        }
        // The pair is unpacked into raw color longs: first tints the icon and second fills the
        // badge.
        long contentColor = ((ColorValue) toneColors.getFirst()).value;
        long backgroundColor = ((ColorValue) toneColors.getSecond()).value;
        Alignment.Horizontal centerHorizontally = AlignmentConstants.centerHorizontally;
        // The badge is centred horizontally in the column, sized 56dp and filled in a circle
        // shape; the box policy centres the icon inside it.
        Modifier badgeModifier = LayoutModifiers.background(LayoutModifiers.size(((ColumnScope) scope).align(root, centerHorizontally),
                56.0F), backgroundColor, Shapes.circle);
        Alignment center = AlignmentConstants.center;
        int iconRes = $iconRes;
        MeasurePolicy boxPolicy = BoxLayout.measurePolicy(center, false);
        // The badge Box is emitted by hand. The code captures the key hash and locals,
        // materializes the modifier, and starts a reusable node that is created only while
        // inserting. It then sets the measure policy, locals, key hash and modifier, emits the
        // child, and closes the node with endNode. A missing endNode would nest every later child
        // inside the badge.
        ComposerImpl impl = (ComposerImpl) composer;
        int keyHash = impl.getCompoundKeyHash();
        CompositionLocalMap locals = impl.getCurrentCompositionLocalMap();
        Modifier materialized = ComposeModifierUtils.materialize(composer, badgeModifier);
        ComposeUiNode.Companion.getClass();
        NodeFactory factory = NodeOps.factory;
        impl.startReusableNode();
        if (impl.getInserting()) {
            impl.createNode(factory);
        } else {
            impl.useNode();
        }
        NodeUpdater.set(composer, NodeOps.setMeasurePolicy, boxPolicy);
        NodeUpdater.set(composer, NodeOps.setLocals, locals);
        Function2 setKeyHash = NodeOps.setKeyHash;
        // The key hash is written only on first insertion or when it differs from the remembered
        // value, so an unchanged hash costs no update.
        if (impl.getInserting() || !Equality.areEqual(impl.rememberedValue(), keyHash)) {
            NodeKeys.applyKeyHash(keyHash, impl, keyHash, setKeyHash);
        }
        NodeUpdater.set(composer, NodeOps.setModifier, materialized);
        // The icon is 24dp, tinted with the tone's content color.
        IconComposable.iconFromPainter(ComposeResources.painter(iconRes, composer, 0), null, LayoutModifiers.size(root, 24.0F),
                contentColor, composer, 432);
        impl.endNode();
        DiditDimensions dimensions = DiditDimensions.INSTANCE;
        SpacerComposable.spacer(composer, LayoutModifiers.height(root, dimensions.getSpacingXL_D9Ej5fM()));
        DiditTypography typography = DiditTypography.INSTANCE;
        TextStyle titleStyle = typography.getTitle();
        ThemeManager manager = ThemeManager.INSTANCE;
        long primary = manager.getPrimary_0d7_KjU();
        Modifier titleModifier = LayoutModifiers.fillMaxWidth(root, 1.0F);
        // Title and body both fill the width and share one alignment value; the title uses the
        // primary color with the title style, and the body uses the secondary color with the body
        // style.
        TextComposable.text($title, titleModifier, primary, 0L, null, 0L, null, new TextAlignment(3), 0L, 0, false, 0,
                0, titleStyle, composer, 48, 0, 65016);
        SpacerComposable.spacer(composer, LayoutModifiers.height(root, dimensions.getSpacingSM_D9Ej5fM()));
        TextStyle bodyStyle = typography.getBody();
        long secondary = manager.getSecondary_0d7_KjU();
        Modifier bodyModifier = LayoutModifiers.fillMaxWidth(root, 1.0F);
        TextComposable.text($body, bodyModifier, secondary, 0L, null, 0L, null, new TextAlignment(3), 0L, 0, false, 0,
                0, bodyStyle, composer, 48, 0, 65016);
        // The card sits in its own replace group, so switching $tried between null and non-null
        // swaps only this group and does not shift the slots of the bottom spacer.
        impl.startReplaceGroup(-420048999);
        if ($tried != null) {
            SpacerComposable.spacer(composer, LayoutModifiers.height(root, dimensions.getSpacingXL_D9Ej5fM()));
            Pair tried = $tried;
            // A flags word of 0 leaves every argument's change state for the card to work out
            // itself.
            ContactUiKt.ContactTriedCard((String) tried.getFirst(), (String) tried.getSecond(), $triedIconRes, $onChange,
                    composer, 0);
        }
        impl.endReplaceGroup();
        SpacerComposable.spacer(composer, scope.weight(root, 1.4F, true));
    }

    @Override
    public Object invoke(Object o, Object o1, Object o2) {
        // The flags arrive boxed and are converted with intValue; the result is always Unit.
        invoke((ColumnScope) o, (Composer) o1, ((Number) o2).intValue());
        return Unit.INSTANCE;
    }
}
