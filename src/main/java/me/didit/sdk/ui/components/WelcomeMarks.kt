package me.didit.sdk.ui.components

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp
import coil.compose.AsyncImage
import me.didit.sdk.ui.flow.FeatureType
import me.didit.sdk.ui.flow.flowAppName
import me.didit.sdk.ui.theme.FlowColors
import me.didit.sdk.ui.theme.ThemeManager

/**
 * The partner's logo of a white-label flow ([ThemeManager.displayLogoUrl]), [size] high; nothing
 * when the white label gives no logo.
 */
@Composable
fun AppLogo(size: Dp) {
    val url = ThemeManager.displayLogoUrl ?: return
    AsyncImage(
        model = url,
        contentDescription = flowAppName,
        modifier = Modifier.height(size).widthIn(max = size * 3),
        contentScale = ContentScale.Fit,
    )
}

/** The hosted flow's own mark in the accent colour: a ring around a dot, [size] square. */
@Composable
fun DiditColoredLogo(size: Dp) {
    val accent = FlowColors.current.accent
    Canvas(Modifier.size(size)) {
        val ring = this.size.minDimension / 8f
        drawCircle(accent, radius = this.size.minDimension / 2f - ring / 2f, style = Stroke(ring))
        drawCircle(accent, radius = this.size.minDimension / 6f, center = Offset(this.size.width / 2f, this.size.height / 2f))
    }
}

/**
 * About how many minutes [features] take a user: one for each feature the user goes through
 * (backend-only checks take none), at least one.
 */
fun estimatedMinutes(features: List<FeatureType>): Int =
    features.count { it.displayFeature != null }.coerceAtLeast(1)
