/*
 * Draws the scanning notice's row content: a notice icon of size 14 nudged by 1 on its second
 * edge, a spacer SpacingSM wide, then the scanning-notice string in a bold small-caption style at
 * size 12. The icon and the text are both tinted with the theme's pill text colour.
 * ComposableSingletons$SandboxBannerKt wraps the single instance, and SandboxPanel_DzVHIIc invokes
 * it with RowScopeInstance as the receiver.
 */
package me.didit.sdk.features.sandbox.ui;

import kotlin.Unit;

import me.didit.sdk.R;
import me.didit.sdk.ui.theme.DiditDimensions;
import me.didit.sdk.ui.theme.DiditTypography;
import me.didit.sdk.ui.theme.ThemeManager;

import unnamed.DpUnits;
import unnamed.FontWeightRef;
import unnamed.GraphicsUtils;
import unnamed.IconComposable;
import unnamed.SpacerComposable;
import unnamed.StringResources;
import unnamed.TextComposable;
import unnamed.TextStyles;
import kotlin.jvm.functions.Function3;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.TextStyle;
import kotlin.jvm.functions.Function3;
import unnamed.LayoutModifiers;


final class SandboxScanningNoticeContent implements Function3 {
    public static final SandboxScanningNoticeContent INSTANCE = new SandboxScanningNoticeContent();

    public SandboxScanningNoticeContent() {
    }

    public final void invoke(RowScope Row, Composer composer, int i) {
        Row.getClass();
        // This lambda's own change state sits in the 16/32 slot, so the body is skipped only when
        // that slot reads 16 ("same"), bit 1 is clear and the composer is skipping.
        if ((i & 17) != 16 || !((ComposerImpl) composer).getSkipping()) {
            // Flags 432 mark the null content description and the size modifier as static, and the
            // null description makes the icon decorative.
            IconComposable.iconFromVector(GraphicsUtils.getNoticeIcon(), (String) null, LayoutModifiers.size(LayoutModifiers.paddingEdges(Modifier.Companion, 0.0f, 1.0f, 0.0f, 0.0f, 13), 14.0f), ThemeManager.INSTANCE.getPillText_0d7_KjU(), composer, 432, 0);
            SpacerComposable.spacer(composer, LayoutModifiers.width(Modifier.Companion, DiditDimensions.INSTANCE.getSpacingSM_D9Ej5fM()));
            String message = StringResources.stringResource(composer, R.string.didit_sandbox_scanning_notice);
            TextStyle style = TextStyles.copyDefault(DiditTypography.INSTANCE.getSmallCaption(), 0L, DpUnits.toUnit(12), FontWeightRef.STRONG, null, null, 0L, 0L, null, 0, 16777209);
            ThemeManager themeManager = ThemeManager.INSTANCE;
            TextComposable.text(message, null, themeManager.getPillText_0d7_KjU(), 0L, null, 0L, null, null, 0L, 2, false, 2, 0, style, composer, 0, 3120, 55290);
            return;
        }
        ((ComposerImpl) composer).skipToGroupEnd();
    }

    @Override
    public Object invoke(Object scope, Object composer, Object changed) {
        invoke((RowScope) scope, (Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}
