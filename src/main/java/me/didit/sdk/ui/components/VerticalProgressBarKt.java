/*
 * Draws a vertical progress rail from a composable entry point. VerticalProgressBar_UuyPYSY
 * records which arguments changed and puts theme dimensions in place of defaulted ones. It then
 * reads rail colors from ThemeManager and hands a remembered draw block to DrawArea.canvas, while
 * drawProgress paints the track and the gradient fill. currentRailColors picks a mixed palette for
 * branded dark themes and alpha-reduced theme colors otherwise, with mixColors and mixChannel
 * doing the per-channel interpolation. After each pass a restart lambda is registered, so the
 * composer can call the function again with the same arguments.
 */
package me.didit.sdk.ui.components;

import kotlin.Unit;

import me.didit.sdk.ui.theme.DiditDimensions;
import me.didit.sdk.ui.theme.ThemeManager;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.ColorKt;
import androidx.compose.ui.graphics.drawscope.DrawScope;

import kotlin.math.MathKt;
import kotlin.ranges.RangesKt;

import unnamed.ColorValue;
import unnamed.ComposerCompanion;
import unnamed.DrawArea;
import unnamed.LayoutModifiers;
import unnamed.Offsets;
import unnamed.RailColorsFactory;
import unnamed.Sizes;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function1;
import unnamed.ProgressRailDrawBlock;

/**
 * Vertical progress rail: a rounded track with a rounded gradient fill covering {@code progress}
 * (clamped to {@code 0..1}) of the rail's height.
 *
 * Colors are resolved from the active theme via {@link #currentRailColors()}, so the rail follows
 * branded dark mode.
 */
public final class VerticalProgressBarKt {

    /**
     * defaults carries the caller's change bits, one slot per argument, read with the masks 6, 48,
     * 384 and 3072. defaults2 has bit 1, 2, 4 or 8 set when progress, modifier, height or width is
     * to be treated as defaulted.
     */
    public static final void VerticalProgressBar_UuyPYSY(
            final float progress,
            final Modifier modifier,
            final float height,
            final float width,
            Composer composer,
            final int defaults,
            final int defaults2) {
        int changed = defaults;
        ComposerImpl c = (ComposerImpl) composer;
        c.startRestartGroup(-764077765);
        // If the caller already filled a slot's bits, they are kept. Otherwise the composer
        // compares the value with the stored one and marks 4 for changed or 2 for same, scaled per
        // slot to 32/16, 256/128 and 2048/1024. A defaulted slot gets both bits, so it never
        // counts as changed.
        if ((defaults2 & 1) != 0) {
            changed |= 6;
        } else if ((defaults & 6) == 0) {
            changed |= c.changed(progress) ? 4 : 2;
        }
        Modifier modifier2 = modifier;
        if ((defaults2 & 2) != 0) {
            changed |= 48;
        } else if ((defaults & 48) == 0) {
            changed |= c.changed(modifier2) ? 32 : 16;
        }
        float height3 = height;
        if ((defaults2 & 4) != 0) {
            changed |= 384;
        } else if ((defaults & 384) == 0) {
            changed |= c.changed(height3) ? 256 : 128;
        }
        float width3 = width;
        if ((defaults2 & 8) != 0) {
            changed |= 3072;
        } else if ((defaults & 3072) == 0) {
            changed |= c.changed(width3) ? 2048 : 1024;
        }
        // Skip when no argument changed and the composer allows skipping.
        if ((changed & 1171) == 1170 && c.getSkipping()) {
            // For example, four unchanged slots give 2 + 16 + 128 + 1024 = 1170. A set bit 0 or
            // any changed slot makes the masked value differ and forces a redraw.
            c.skipToGroupEnd();
        } else {
            // Defaults are applied only on the drawing path, after the skip test, so the defaulted
            // modifier, height and width are looked up again each time the body runs.
            if ((defaults2 & 2) != 0) {
                modifier2 = Modifier.Companion;
            }
            if ((defaults2 & 4) != 0) {
                height3 = DiditDimensions.INSTANCE.getProgressBarHeight_D9Ej5fM();
            }
            if ((defaults2 & 8) != 0) {
                width3 = DiditDimensions.INSTANCE.getProgressBarWidth_D9Ej5fM();
            }
            // Colors are read from the theme on every pass that is not skipped, not remembered, so
            // a theme change takes effect the next time this body runs.
            final RailColors colors = VerticalProgressBarKt.currentRailColors();
            final long track = colors.getTrack_0d7_KjU();
            final long backgroundColor = ThemeManager.INSTANCE.getButton1_0d7_KjU();
            final long fillColor = colors.getFillEnd_0d7_KjU();
            // The canvas is sized to width3 by height3 on top of the caller's modifier.
            // drawProgress takes its corner radius and fill height from this draw size.
            final Modifier railModifier = LayoutModifiers.height(
                    LayoutModifiers.width(modifier2, width3),
                    height3);
            c.startReplaceGroup(1466342463);
            // Recreate the draw block when progress or any of the colors changed.
            final boolean invalid = (changed & 14) == 4 | c.changed(track) | c.changed(backgroundColor) | c.changed(fillColor);
            Object cached = c.rememberedValue();
            // A new draw block is stored when any key changed or the slot holds the empty marker; otherwise
            // the cached block is reused.
            if (invalid || cached == ComposerCompanion.a) {
                // The block captures progress and the three colors by value, which is why each of
                // them is a key in the invalid test. A missing key would keep drawing old values.
                final ProgressRailDrawBlock drawBlock = new ProgressRailDrawBlock(track, backgroundColor, progress, fillColor);
                c.updateRememberedValue(drawBlock);
                cached = drawBlock;
            }
            final Function1 function1 = (Function1) cached;
            c.endReplaceGroup();
            DrawArea.canvas(railModifier, function1, c, 0);
        }
        // When the composer returns no scope, no restart lambda is registered.
        final ScopeUpdateScope endRestartGroup = c.endRestartGroup();
        if (endRestartGroup != null) {
            final Modifier modifier3 = modifier2;
            final float height2 = height3;
            final float width2 = width3;
            // The lambda captures the resolved modifier, height and width but passes the original
            // defaults and defaults2, so defaulted arguments are replaced again on restart.
            endRestartGroup.updateScope((nextComposer, force) -> restartVerticalProgressBar(progress, modifier3, height2,
                    width2, defaults, defaults2, (Composer) nextComposer, (Integer) force));
        }
    }

    /**
     * Draws the whole area as a rounded track in backgroundColor2. For positive progress it then
     * draws a rounded gradient fill whose height is progress, clamped to 0..1, times the area
     * height. Both shapes share one corner radius.
     */
    private static final Unit drawProgress(long backgroundColor2, float progress, long fillEndColor, long fillMidColor, DrawScope drawWithCache) {
        // The radius is half of the draw size's width and is used for both corner axes.
        float radius = Sizes.width(DrawArea.size(drawWithCache)) / 2f;
        long cornerRadius = DrawArea.cornerRadius(radius, radius);
        DrawArea.drawRoundRect(drawWithCache, backgroundColor2, 0L, DrawArea.size(drawWithCache), cornerRadius, null, 242);
        // Zero, negative or NaN progress fails this test, so only the track is drawn.
        if (progress > 0f) {
            final float fillHeight = Sizes.height(DrawArea.size(drawWithCache));
            final float clamped = RangesKt.coerceIn(progress, 0f, 1f);
            // For example, progress 0.4 with a height of 200 gives 80. Progress 1.5 is clamped
            // to 1 and fills all 200.
            final float filledHeight = clamped * fillHeight;
            // The gradient runs vertically from y 0 to the filled height, so its whole color range
            // stays inside the filled part, whatever the progress.
            final androidx.compose.ui.graphics.Brush brush = DrawArea.linearGradient(
                    new long[]{
                        fillEndColor,
                        fillMidColor
                            },
                    Offsets.of(0f, 0f),
                    Offsets.of(0f, filledHeight));
            // The fill keeps the full width and the track's corner radius; only its height is
            // reduced.
            DrawArea.drawRoundRect(drawWithCache, brush,
                    0L,
                    Sizes.of(Sizes.width(DrawArea.size(drawWithCache)), filledHeight),
                    cornerRadius, null,
                    240);
        }
        return Unit.INSTANCE;
    }

    private static final Unit recomposeVerticalProgressBar(float progress, Modifier modifier, float height, float width,
            int defaults, int defaults2, Composer composer, int force) {
        // ORs bit 0 into defaults before updateChangedFlags. The skip test in
        // VerticalProgressBar_UuyPYSY needs that bit clear.
        VerticalProgressBar_UuyPYSY(progress, modifier, height, width, composer, RecomposeScopeImplKt.updateChangedFlags(defaults | 1), defaults2);
        return Unit.INSTANCE;
    }

    public static Unit restartVerticalProgressBar(float progress, Modifier modifier, float height, float width,
            int defaults, int defaults2, Composer composer, int force) {
        return recomposeVerticalProgressBar(progress, modifier, height, width, defaults, defaults2, composer, force);
    }

    public static Unit drawTrackAndFill(
            long backgroundColor,
            float progress,
            long fillEndColor,
            long fillMidColor,
            DrawScope drawScope) {
        return VerticalProgressBarKt.drawProgress(backgroundColor, progress, fillEndColor, fillMidColor, drawScope);
    }

    /**
     * Branded mixing applies only when the theme is both branded and dark. Every other combination
     * takes the alpha-reduced colors in railColors_qwTeutE.
     */
    public static final RailColors currentRailColors() {
        ThemeManager themeManager;
        themeManager = ThemeManager.INSTANCE;
        long surface1_0d7_KjU = themeManager.getSurface1_0d7_KjU();
        long button1_0d7_KjU = themeManager.getButton1_0d7_KjU();
        long background_0d7_KjU = themeManager.getBackground_0d7_KjU();
        boolean z = themeManager.isBranded() && themeManager.isDark();
        return VerticalProgressBarKt.railColors_qwTeutE(surface1_0d7_KjU, button1_0d7_KjU, background_0d7_KjU, z);
    }

    private static final long mixColors(long start, long end, double amount) {
        // Alpha is fixed at 255, so every mixed color is fully opaque whatever the alpha of either
        // input.
        final int alpha = 255;
        return ColorKt.Color(
                VerticalProgressBarKt.mixChannel(amount, ColorValue.red(start), ColorValue.red(end)),
                VerticalProgressBarKt.mixChannel(amount, ColorValue.green(start), ColorValue.green(end)),
                VerticalProgressBarKt.mixChannel(amount, ColorValue.blue(start), ColorValue.blue(end)),
                alpha);
    }

    /**
     * Linear step in 0..255 units, computed as start + (end - start) × amount. With start 0, end
     * 1.0 (255) and amount 0.2, this gives 51.0 before rounding. amount is not clamped.
     */
    private static final int mixChannel(double amount, float start, float end) {
        // Both endpoints are rounded to 0..255 integers before the step, and the result is rounded
        // again. For start 0.5, end 1.0 and amount 0.5, the endpoints 128 and 255 give 191.5,
        // which rounds to 192.
        final int startInt = MathKt.roundToInt(start * 255.0F);
        return MathKt.roundToInt((MathKt.roundToInt(end * 255.0F) - startInt) * amount + startInt);
    }

    public static final RailColors railColors_qwTeutE(
            long surface1Color,
            long primaryColor,
            long onBackgroundColor,
            boolean branded) {
        // The accent moves from onBackgroundColor toward primaryColor by the alpha of primaryColor.
        // The track is 20% of the way to the accent, and the second color is a further 30% from
        // the track toward the accent.
        if (branded) {
            // The alpha of primaryColor is the mix amount: a fully opaque primary gives an accent
            // with primary's channels, and alpha 0 leaves onBackgroundColor. For a red channel
            // going from 0 to an accent of 255, the track gets 51 and the second color gets 51 +
            // (255 − 51) × 0.3 = 112.2, which rounds to 112.
            final long accent = VerticalProgressBarKt.mixColors(onBackgroundColor, primaryColor, ColorValue.alpha(primaryColor));
            final long track = VerticalProgressBarKt.mixColors(onBackgroundColor, accent, 0.2);
            return RailColorsFactory.of(track, VerticalProgressBarKt.mixColors(track, accent, 0.3));
        }
        // Outside branded dark mode no mixing happens: the track is surface1 at 10% alpha and the
        // second color is primaryColor at 30% alpha.
        return RailColorsFactory.of(ColorValue.withAlpha(surface1Color, 0.1f), ColorValue.withAlpha(primaryColor, 0.3f));
    }
}
