package me.didit.sdk.features.contact;

import androidx.compose.foundation.a;
import androidx.compose.foundation.layout.SizeKt;

import kotlin.Unit;

import me.didit.sdk.ui.components.FeatureStepsHeaderKt;
import me.didit.sdk.ui.theme.DiditColors;
import me.didit.sdk.ui.theme.DiditDimensions;
import me.didit.sdk.ui.theme.DiditTypography;
import me.didit.sdk.ui.theme.ThemeManager;

import unnamed.AlignmentConstants;
import unnamed.BoxAlignment;
import unnamed.BoxMeasure;
import unnamed.BoxPolicy;
import unnamed.Callback0;
import unnamed.Callback3;
import unnamed.Checks;
import unnamed.ColorBox;
import unnamed.ColumnLayoutScope;
import unnamed.ColumnLayoutScopeImpl;
import unnamed.ComposeHelpers;
import unnamed.ComposeModifierUtils;
import unnamed.ComposeResources;
import unnamed.CornerShapes;
import unnamed.HorizontalAlignment;
import unnamed.IconComposable;
import unnamed.LocalValues;
import unnamed.ModifierRoot;
import unnamed.NodeFactory;
import unnamed.NodeOps;
import unnamed.NodeUpdater;
import unnamed.SharedLambda;
import unnamed.SpacerComposable;
import unnamed.TextAlignment;
import unnamed.TextComposable;
import unnamed.TypographyStyle;
import unnamed.UiComposer;
import unnamed.UiComposerImpl;
import unnamed.UiModifier;
import unnamed.UiNode;
import unnamed.Unreachable;
import unnamed.ValuePair;

/**
 * Top content of ContactProblemScreen, composed inside the bar screen's column with the values
 * captured at creation.
 */
final class ContactUiKt$ContactProblemScreen$1 implements Callback3 {
    final int $currentStep;
    final int $totalSteps;
    final Callback0 $onBack;
    final Callback0 $onClose;
    final ContactProblemTone $tone;
    final String $title;
    final String $body;
    final ValuePair $tried;
    final Integer $triedIconRes;
    final Callback0 $onChange;
    final int $iconRes;

    public ContactUiKt$ContactProblemScreen$1(int currentStep, int totalSteps, Callback0 onBack, Callback0 onClose,
            ContactProblemTone tone, String title, String body, ValuePair tried, Integer triedIconRes,
            Callback0 onChange, int iconRes) {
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

    public final void invoke(ColumnLayoutScope scope, UiComposer composer, int $changed) {
        scope.getClass();
        // Skips only when the column scope is unchanged and no force bit is set.
        if ((((($changed & 6) == 0) ? $changed | (((UiComposerImpl) composer).changed(scope) ? 4 : 2) : $changed)
                & 0x13) == 18) {
            UiComposerImpl impl = (UiComposerImpl) composer;
            if (impl.skipping()) {
                impl.skipToGroupEnd();
                return;
            }
        }
        FeatureStepsHeaderKt.FeatureStepsHeader($currentStep, $totalSteps, $onBack, $onClose, null, composer, 0, 16);
        ModifierRoot root = ModifierRoot.INSTANCE;
        // Weighted spacers above (1.0) and below (1.4) split the free height 1:1.4, which places
        // the content slightly above centre. With 240 units free, 100 go above and 140 below.
        SpacerComposable.spacer(composer, ColumnLayoutScope.weight(scope, root, 1.0F));
        ContactProblemTone tone = $tone;
        ValuePair toneColors;
        switch (tone) {
            case CAMERA:
                toneColors = ThemeManager.INSTANCE.getCameraProblemColors();
                break;
            // The warning badge uses the warning colour for the icon and the same colour at 14%
            // alpha for the circle behind it.
            case WARNING:
                {
                    DiditColors colors = DiditColors.INSTANCE;
                    long warning = colors.getWarning_0d7_KjU();
                    ColorBox content = new ColorBox(warning);
                    long tinted = ColorBox.withAlpha(colors.getWarning_0d7_KjU(), 0.14F);
                    ColorBox background = new ColorBox(tinted);
                    toneColors = new ValuePair(content, background);
                    break;
                }
            case NEUTRAL:
                {
                    ThemeManager manager = ThemeManager.INSTANCE;
                    long secondary = manager.getSecondary_0d7_KjU();
                    ColorBox content = new ColorBox(secondary);
                    long surface2 = manager.getSurface2_0d7_KjU();
                    ColorBox background = new ColorBox(surface2);
                    toneColors = new ValuePair(content, background);
                    break;
                }
            // Every tone is handled above, so this path is not expected; it fails instead of
            // drawing with undefined colours.
            default:
                Unreachable.fail();
                return;
        }
        // The pair is read as content colour first and background second, which is the order every
        // case builds.
        long contentColor = ((ColorBox) toneColors.first).value;
        long backgroundColor = ((ColorBox) toneColors.second).value;
        HorizontalAlignment centerHorizontally = AlignmentConstants.centerHorizontally;
        // A 56-unit circle centred horizontally holds the 24-unit icon.
        UiModifier badgeModifier = a.b(SizeKt.o(((ColumnLayoutScopeImpl) scope).align(root, centerHorizontally),
                56.0F), backgroundColor, CornerShapes.circle);
        BoxAlignment center = AlignmentConstants.center;
        int iconRes = $iconRes;
        BoxPolicy boxPolicy = BoxMeasure.policy(center, false);
        UiComposerImpl impl = (UiComposerImpl) composer;
        int keyHash = impl.compoundKeyHash;
        LocalValues locals = impl.currentLocals();
        UiModifier materialized = ComposeModifierUtils.materialize(composer, badgeModifier);
        UiNode.companion.getClass();
        NodeFactory factory = NodeOps.factory;
        impl.startReusableNode();
        if (impl.inserting) {
            impl.createNode(factory);
        } else {
            impl.useNode();
        }
        NodeUpdater.set(composer, NodeOps.setMeasurePolicy, boxPolicy);
        NodeUpdater.set(composer, NodeOps.setLocals, locals);
        SharedLambda setKeyHash = NodeOps.setKeyHash;
        if (impl.inserting || !Checks.isEqual(impl.rememberedValue(), keyHash)) {
            ComposeHelpers.updateKeyHash(keyHash, impl, keyHash, setKeyHash);
        }
        NodeUpdater.set(composer, NodeOps.setModifier, materialized);
        IconComposable.painterIcon(ComposeResources.painter(iconRes, composer, 0), null, SizeKt.o(root, 24.0F),
                contentColor, composer, 432);
        impl.end(true);
        DiditDimensions dimensions = DiditDimensions.INSTANCE;
        SpacerComposable.spacer(composer, SizeKt.g(root, dimensions.getSpacingXL_D9Ej5fM()));
        DiditTypography typography = DiditTypography.INSTANCE;
        TypographyStyle titleStyle = typography.getTitle();
        ThemeManager manager = ThemeManager.INSTANCE;
        long primary = manager.getPrimary_0d7_KjU();
        UiModifier titleModifier = SizeKt.e(root, 1.0F);
        // Title and body span the full width so their text alignment takes effect across the
        // column.
        TextComposable.text($title, titleModifier, primary, 0L, null, 0L, null, new TextAlignment(3), 0L, 0, false, 0,
                0, titleStyle, composer, 48, 0, 65016);
        SpacerComposable.spacer(composer, SizeKt.g(root, dimensions.getSpacingSM_D9Ej5fM()));
        TypographyStyle bodyStyle = typography.getBody();
        long secondary = manager.getSecondary_0d7_KjU();
        UiModifier bodyModifier = SizeKt.e(root, 1.0F);
        TextComposable.text($body, bodyModifier, secondary, 0L, null, 0L, null, new TextAlignment(3), 0L, 0, false, 0,
                0, bodyStyle, composer, 48, 0, 65016);
        impl.startReplaceGroup(-420048999);
        // The tried card appears only with a pair. The pair's first value is the card title and
        // the second its value, both cast to String.
        if ($tried != null) {
            SpacerComposable.spacer(composer, SizeKt.g(root, dimensions.getSpacingXL_D9Ej5fM()));
            ValuePair tried = $tried;
            ContactUiKt.ContactTriedCard((String) tried.first, (String) tried.second, $triedIconRes, $onChange,
                    composer, 0);
        }
        impl.end(false);
        SpacerComposable.spacer(composer, ColumnLayoutScope.weight(scope, root, 1.4F));
    }

    @Override
    public Object invoke(Object o, Object o1, Object o2) {
        invoke((ColumnLayoutScope) o, (UiComposer) o1, ((Number) o2).intValue());
        return Unit.INSTANCE;
    }
}
