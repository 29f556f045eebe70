package me.didit.sdk.ui.components

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.graphics.drawscope.DrawScope

/**
 * Draws [onDraw] behind the content, through a draw cache: the drawing is recorded once per size
 * and replayed on later frames until its size or the state it reads changes.
 */
fun Modifier.drawCachedImage(onDraw: DrawScope.() -> Unit): Modifier =
    drawWithCache { onDrawBehind(onDraw) }
