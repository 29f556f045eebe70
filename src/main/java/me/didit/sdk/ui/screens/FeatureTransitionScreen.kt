/*
 * Builds the screen shown before a repeated feature step. It shows a step counter chip, an
 * illustration, a title and lede, a checklist of steps up to the current one, and a Continue
 * footer. FeatureTransitionScreen picks the illustration by feature: ID verification gets
 * RepeatVideo, and every other feature gets RepeatArt, which draws two RepeatTile boxes and a row
 * of progress dots. The illustrations share the ArtShape corners, the 170dp plate height and
 * colors from FlowColors.current. Navigation is left to the onClose and onContinue callbacks, and
 * a step-view event is logged per node.
 */
package me.didit.sdk.ui.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import me.didit.sdk.DiditSdk
import me.didit.sdk.R
import me.didit.sdk.core.network.EventService
import me.didit.sdk.features.face.ui.SelfieIntroVideoKt
import androidx.compose.runtime.internal.rememberComposableLambda
import me.didit.sdk.ui.components.FlowButton
import me.didit.sdk.ui.components.FlowCheck
import me.didit.sdk.ui.components.FlowCheckState
import me.didit.sdk.ui.components.FlowCounterChip
import me.didit.sdk.ui.components.FlowScaffold
import me.didit.sdk.ui.components.FlowTopBar
import me.didit.sdk.ui.components.animationsDisabled
import me.didit.sdk.ui.flow.FeatureType
import me.didit.sdk.ui.flow.NodePosition
import me.didit.sdk.ui.flow.flowAppName
import me.didit.sdk.ui.flow.FeatureCopyKt
import androidx.compose.runtime.currentComposer
import me.didit.sdk.ui.theme.FlowColors
import me.didit.sdk.ui.theme.FlowType

/**
 * `FeatureTransition`: centered transition shown before a repeated feature. An illustration,
 * the feature copy, a checklist of the steps up to this one and a Continue button.
 *
 * @param node This feature's position (feature step).
 */
@Composable
internal fun FeatureTransitionScreen(
    node: NodePosition,
    currentStep: Int,
    totalSteps: Int,
    onClose: (() -> Unit)? = null,
    onContinue: () -> Unit,
) {
    val colors = FlowColors.current
    // The session data can be null, in which case a null questionnaire title is passed to
    // repeatCopy.
    val session = DiditSdk.sessionStepData
    val copy = FeatureCopyKt.repeatCopy(node.feature, flowAppName, session?.questionnaire?.title, node, currentComposer, 0)
    // Keyed on node, the "transition" event fires on first composition and again only when node
    // changes, not on every recomposition.
    LaunchedEffect(node) { EventService.stepViewed("transition", node.index, node.total) }
    FlowScaffold(
        topBar = {
            FlowTopBar(null, onClose = onClose, currentStep = currentStep, totalSteps = totalSteps)
        },
        centerContent = true,
        horizontalAlignment = Alignment.CenterHorizontally,
        content = {
            FeatureCopyKt.stepWords(node, currentComposer, 0)?.let { FlowCounterChip(it) }

            when (node.feature) {
                // ID verification gets the looping video; every other feature type falls through
                // to the static tile art.
                FeatureType.ID_VERIFICATION -> RepeatVideo()
                else -> RepeatArt(node)
            }

            Column(
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Title and body both come from the repeatCopy result computed above, so the
                // checklist fallback label below matches this heading.
                Text(copy.title, style = FlowType.title, color = colors.heading, textAlign = TextAlign.Center)
                Text(copy.text, style = FlowType.lede, color = colors.textSubtle, textAlign = TextAlign.Center)
            }

            // Checklist in a narrower body column.
            Column(
                modifier = Modifier.widthIn(max = 300.dp).fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                // Renders one row per step from 1 through node.index inclusive, so an index below
                // 1 gives an empty range and no rows. With index 3, steps 1 and 2 are DONE and
                // step 3 is RUNNING.
                for (step in 1..node.index) {
                    // Each label comes from stepWords on a copy of node with only index replaced.
                    // When that returns null, the row falls back to the screen title.
                    FlowCheck(
                        text = FeatureCopyKt.stepWords(node.copy(index = step), currentComposer, 0) ?: copy.title,
                        state = if (step < node.index) FlowCheckState.DONE else FlowCheckState.RUNNING,
                    )
                }
            }
        },
        footer = {
            FlowButton(stringResource(R.string.didit_common_continue), onClick = onContinue)
        },
    )
}

/** The 170dp plate with the feature glyph and cycle progress. */
@Composable
private fun RepeatArt(node: NodePosition) {
    val colors = FlowColors.current
    // DOCUMENT_AI uses the file-text drawable instead of whatever getFlowIcon returns, and both
    // tiles get the same icon.
    val icon = if (node.feature == FeatureType.DOCUMENT_AI) R.drawable.didit_ic_flow_file_text
    else FeatureCopyKt.getFlowIcon(node.feature)
    // clearAndSetSemantics with an empty block removes the whole plate, tiles and dots included,
    // from the accessibility tree.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height(170.dp)
            .clip(ArtShape)
            .background(colors.plate)
            .clearAndSetSemantics { },
        verticalArrangement = Arrangement.spacedBy(18.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Row(horizontalArrangement = Arrangement.spacedBy(18.dp), verticalAlignment = Alignment.CenterVertically) {
            // A null step makes this the neutral tile with a check badge, while the tile after the
            // arrow is accented and numbered with the current index.
            RepeatTile(icon = icon, step = null)
            // Arrow-right in textFaint
            Icon(painterResource(R.drawable.didit_ic_flow_arrow_right), contentDescription = null,
                modifier = Modifier.size(22.dp), tint = colors.textFaint)
            RepeatTile(icon = icon, step = node.index)
        }
        // Cycle progress dots.
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Draws one dot per step from 1 through node.total. With total 4 and index 2, dot 1 is
            // success, dot 2 is accent, and dots 3 and 4 are lineStrong.
            for (step in 1..node.total) {
                // Only the current step is widened to a 22dp pill; every other dot stays an 8dp
                // square with 4dp rounding.
                val reached = step == node.index
                Box(
                    modifier = Modifier
                        .size(width = if (reached) 22.dp else 8.dp, height = 8.dp)
                        .background(
                            when {
                                step < node.index -> colors.success
                                step == node.index -> colors.accent
                                else -> colors.lineStrong
                            },
                            RoundedCornerShape(4.dp),
                        )
                )
            }
        }
    }
}

/** A feature tile; with a [step] it is accented and badged with the number, else badged with a check. */
@Composable
private fun RepeatTile(icon: Int, step: Int?) {
    val colors = FlowColors.current
    // This single flag switches the background, border, icon tint and badge color together, so the
    // two tile variants never mix styles.
    val accent = step != null
    val radius = RoundedCornerShape(24.dp)
    // The outer box has the tile's size, so the badge aligns to the tile's top-right corner. The
    // parent is not clipped, so the offset badge can overhang it.
    Box(modifier = Modifier.size(108.dp)) {
        Box(
            modifier = Modifier
                .size(108.dp)
                .background(if (accent) colors.accentSoft else colors.surface2, radius)
                .border(2.dp, if (accent) colors.accent else colors.line, radius),
            contentAlignment = Alignment.Center,
        ) {
            Icon(
                painterResource(icon),
                contentDescription = null,
                modifier = Modifier.size(40.dp),
                tint = if (accent) colors.accent else colors.textSubtle,
            )
        }
        // The 24dp badge is shifted 8dp right and 8dp up from the TopEnd corner, so it sits partly
        // outside the tile.
        Box(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .offset(x = 8.dp, y = (-8).dp)
                .size(24.dp)
                .background(if (accent) colors.accent else colors.successBg, CircleShape),
            contentAlignment = Alignment.Center,
        ) {
            // A numbered tile shows the step number on the accent circle; otherwise a 14dp check
            // in success tint sits on successBg.
            if (step != null) {
                Text(step.toString(), style = FlowType.chip, color = colors.onAccent)
            } else {
                Icon(painterResource(R.drawable.didit_ic_flow_check), contentDescription = null,
                    modifier = Modifier.size(14.dp), tint = colors.success)
            }
        }
    }
}

/**
 * The looping repeat video for the ID step, shown in the same 170dp plate as the other
 * transition illustrations with a thin `plateLine` border. Light and dark themes use their
 * own video and poster; the video only plays when animations are enabled and not in
 * inspection mode.
 */
@Composable
private fun RepeatVideo() {
    val colors = FlowColors.current
    val context = LocalContext.current
    val isDark = colors.isDark
    val videoLabel = stringResource(R.string.didit_flow_repeat_id_video_label)
    // remember reads animationsDisabled once per composition rather than on every recomposition.
    // Video playback is off in inspection mode or when animations are disabled.
    val playVideo = !LocalInspectionMode.current && !remember { animationsDisabled(context) }
    // Merging descendants under one label with the Image role lets a screen reader treat the video
    // and poster as a single image.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(170.dp)
            .clip(ArtShape)
            .background(colors.plate)
            .border(1.dp, colors.plateLine, ArtShape)
            .semantics(mergeDescendants = true) {
                contentDescription = videoLabel
                role = Role.Image
            },
    ) {
        // Width fills the plate and height is derived from VIDEO_ASPECT as width divided by
        // height, with the width constraint tried first. For example, a 350dp-wide plate gives a
        // box about 170dp tall.
        Box(
            modifier = Modifier
                .align(Alignment.Center)
                .fillMaxWidth()
                .aspectRatio(VIDEO_ASPECT, matchHeightConstraintsFirst = false),
        ) {
            // The video and the poster drawable are both chosen by colors.isDark, so light and
            // dark themes stay paired. playVideo is passed through to control playback.
            SelfieIntroVideoKt.LoopingVideoWithPoster(
                if (isDark) R.raw.didit_repeat_second_dark else R.raw.didit_repeat_second_light,
                playVideo,
                Modifier.matchParentSize(),
                rememberComposableLambda(-1420311906, true) @Composable {
                Image(
                    painterResource(
                        if (isDark) R.drawable.didit_repeat_second_poster_dark
                        else R.drawable.didit_repeat_second_poster_light
                    ),
                    contentDescription = null,
                    modifier = Modifier.matchParentSize(),
                    contentScale = ContentScale.Fit,
                )
            }, currentComposer, 0)
        }
    }
}

/**
 * This is the width-to-height ratio that aspectRatio applies to the video box in RepeatVideo.
 */
private const val VIDEO_ASPECT = 2.0588236f

/** Corner shape of the illustration plates. */
private val ArtShape = RoundedCornerShape(20.dp)
