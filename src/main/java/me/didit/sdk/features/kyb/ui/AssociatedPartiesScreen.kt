/*
 * Shows the screen where a business verification flow waits for its associated parties to finish
 * their own checks. It reads the pending-party list from the coordinator's session data and sorts
 * each entry into beneficial owners, shareholders or representatives. It renders a group for each
 * category that has entries, or an empty-state card when none do. While the screen is in
 * composition, a coroutine asks the coordinator every five seconds whether the flow can advance.
 * Tapping a party row copies that party's verification link to the clipboard and confirms it with
 * a toast.
 */
package me.didit.sdk.features.kyb.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.delay
import me.didit.sdk.R
import me.didit.sdk.features.kyb.KybCoordinator
import me.didit.sdk.features.kyb.components.PendingPartyRowKt
import me.didit.sdk.models.kyb.KeyPeoplePending
import me.didit.sdk.ui.components.PoweredByView
import me.didit.sdk.ui.components.ScreenContainer
import me.didit.sdk.ui.theme.DiditDimensions
import me.didit.sdk.ui.theme.DiditTypography
import me.didit.sdk.ui.theme.FlowType
import me.didit.sdk.ui.theme.ThemeManager
import java.util.Locale

/** Polling interval for the auto-advance check on the awaiting-parties screen. */
private const val AWAITING_PARTIES_POLL_MS = 5000L

/**
 * Roles are compared after lowercasing with Locale.ROOT, so the set entries must themselves be
 * lowercase; "UBO" or "Ubo" from the server then match "ubo".
 */
private val UBO_ROLES = setOf("ubo")
private val SHAREHOLDER_ROLES = setOf("shareholder")

@Composable
fun AssociatedPartiesScreen(
    coordinator: KybCoordinator,
    currentStep: Int,
    totalSteps: Int,
    onBack: (() -> Unit)? = null
) {
    val context = LocalContext.current
    val sessionData by coordinator.sessionData.collectAsState()
    // The collected flow value wins; the coordinator's step data is the fallback only while the
    // flow holds null.
    val data = sessionData ?: coordinator.sessionStepData
    // A missing session or a null list both become an empty list, which makes all three groups
    // empty and shows the empty-state card.
    val keyPeoplePending = data?.keyPeoplePending ?: emptyList()

    // Periodically ask the coordinator whether the flow can advance past this screen.
    LaunchedEffect(Unit) {
        // The first check waits a full interval, so the coordinator is not polled the moment the
        // screen appears: polls run at about 5 s, 10 s, 15 s and so on.
        delay(AWAITING_PARTIES_POLL_MS)
        // The loop has no exit of its own; keying the effect on Unit keeps it from restarting on
        // recomposition, and it is cancelled when the screen leaves composition.
        while (true) {
            coordinator.pollAwaitingPartiesAdvance()
            delay(AWAITING_PARTIES_POLL_MS)
        }
    }

    // Each filter is remembered against the list, so sorting reruns only when a list that is not
    // equal to the previous one arrives.
    val ubos = remember(keyPeoplePending) {
        keyPeoplePending.filter { it.role?.lowercase(Locale.ROOT) in UBO_ROLES }
    }
    val shareholders = remember(keyPeoplePending) {
        // Company entities land here whatever their role, so a party with role "ubo" and
        // entityType "company" is listed under both beneficial owners and shareholders.
        keyPeoplePending.filter {
            it.role?.lowercase(Locale.ROOT) in SHAREHOLDER_ROLES || it.entityType == "company"
        }
    }
    val representatives = remember(keyPeoplePending) {
        // Representatives are everything else, including entries with a null role: null is not in
        // either set, so a null-role person counts as a representative, while a null-role company
        // goes to shareholders.
        keyPeoplePending.filter {
            it.role?.lowercase(Locale.ROOT) !in UBO_ROLES &&
                it.role?.lowercase(Locale.ROOT) !in SHAREHOLDER_ROLES &&
                it.entityType != "company"
        }
    }
    // This decides between the empty card and the grouped list; a party that appears in two groups
    // still counts once toward making the list non-empty.
    val hasParties = ubos.isNotEmpty() || shareholders.isNotEmpty() || representatives.isNotEmpty()

    // The scrollable column takes the leftover height through weight, so the powered-by footer
    // stays pinned below it instead of scrolling away.
    ScreenContainer(Modifier.fillMaxSize()) {
        Column(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
                .verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The content is capped at 448 dp wide and centred, so on tablets the text and rows do
            // not stretch across the whole screen.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .widthIn(max = 448.dp)
                    .padding(horizontal = DiditDimensions.spacingXL),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Spacer(modifier = Modifier.height(DiditDimensions.spacingXXL))
                AwaitingUsersIcon()
                Spacer(modifier = Modifier.height(DiditDimensions.spacingLG))
                Text(
                    text = stringResource(R.string.didit_kyb_parties_title),
                    modifier = Modifier.fillMaxWidth(),
                    color = ThemeManager.primary,
                    textAlign = TextAlign.Center,
                    style = FlowType.title
                )
                Spacer(modifier = Modifier.height(DiditDimensions.spacingSM))
                Text(
                    text = stringResource(R.string.didit_kyb_parties_description),
                    modifier = Modifier.fillMaxWidth(),
                    color = ThemeManager.secondary,
                    textAlign = TextAlign.Center,
                    style = FlowType.lede
                )
                Spacer(modifier = Modifier.height(DiditDimensions.spacingXL))

                if (!hasParties) {
                    EmptyPartiesCard()
                } else {
                    Column(
                        verticalArrangement = Arrangement.spacedBy(DiditDimensions.spacingXL)
                    ) {
                        // Each section is emitted only when its group has entries, so spacedBy
                        // puts gaps only between the sections that are actually shown.
                        if (ubos.isNotEmpty()) {
                            PartyGroupSection(
                                title = stringResource(R.string.didit_kyb_parties_beneficial_owners),
                                items = ubos,
                                context = context
                            )
                        }
                        if (shareholders.isNotEmpty()) {
                            PartyGroupSection(
                                title = stringResource(R.string.didit_kyb_parties_shareholders),
                                items = shareholders,
                                context = context
                            )
                        }
                        if (representatives.isNotEmpty()) {
                            PartyGroupSection(
                                title = stringResource(R.string.didit_kyb_parties_representatives),
                                items = representatives,
                                context = context
                            )
                        }
                    }
                }

                Spacer(modifier = Modifier.height(DiditDimensions.spacingLG))
                // This note tells the user the screen moves on by itself, which matches the
                // polling effect above; there is no continue button.
                Text(
                    text = stringResource(R.string.didit_kyb_parties_auto_advance_note),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = DiditDimensions.spacingLG),
                    color = ThemeManager.surface1,
                    textAlign = TextAlign.Center,
                    style = DiditTypography.smallCaption
                )
            }
        }

        PoweredByView(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = DiditDimensions.spacingMD, bottom = DiditDimensions.spacingLG)
        )
    }
}

@Composable
private fun AwaitingUsersIcon() {
    // The 56 dp drawing sits in a 60 dp box, so the 20 dp badge aligned to the bottom-end corner
    // overlaps the figure's lower right.
    Box(modifier = Modifier.size(60.dp)) {
        // Person outline: head circle and shoulder arc
        Canvas(modifier = Modifier.size(56.dp)) {
            // One round-capped stroke style is shared by the head and the shoulders, so both
            // outlines have the same line weight.
            val stroke = Stroke(width = 2.5.dp.toPx(), cap = StrokeCap.Round)
            drawCircle(
                color = ThemeManager.pillText,
                radius = 10.dp.toPx(),
                center = Offset(28.dp.toPx(), 22.dp.toPx()),
                style = stroke
            )
            // The arc's bounding oval spans y 32 to 64 dp with its centre at 48 dp, but angles
            // 205° to 335° trace only its upper part, about y 32 to 41 dp, so the shoulders stay
            // inside the 56 dp canvas.
            drawArc(
                color = ThemeManager.pillText,
                startAngle = 205f,
                sweepAngle = 130f,
                useCenter = false,
                topLeft = Offset(10.dp.toPx(), 32.dp.toPx()),
                size = Size(36.dp.toPx(), 32.dp.toPx()),
                style = stroke
            )
        }

        // Check-mark badge in the bottom-end corner
        Box(
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .size(20.dp)
                .clip(CircleShape)
                .background(ThemeManager.button1),
            contentAlignment = Alignment.Center
        ) {
            // The tick is drawn inside its own 12 dp canvas, so the path coordinates below are
            // relative to that small square and not to the badge.
            Canvas(modifier = Modifier.size(12.dp)) {
                val stroke = Stroke(width = 1.5.dp.toPx(), cap = StrokeCap.Round)
                // The path goes down from (2.5, 6) to (5, 8.5) and then up to (9.5, 3.5), drawing
                // the short and long strokes of a check mark.
                val path = Path().apply {
                    moveTo(2.5.dp.toPx(), 6.dp.toPx())
                    lineTo(5.dp.toPx(), 8.5.dp.toPx())
                    lineTo(9.5.dp.toPx(), 3.5.dp.toPx())
                }
                drawPath(path, color = ThemeManager.buttonText1, style = stroke)
            }
        }
    }
}

@Composable
private fun EmptyPartiesCard() {
    // The border is given the same rounded shape as the clip, so its outline follows the clipped
    // corners instead of drawing a square edge.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(ThemeManager.radiusPanel))
            .background(ThemeManager.background)
            .border(
                1.dp,
                ThemeManager.surface1.copy(alpha = 0.1f),
                RoundedCornerShape(ThemeManager.radiusPanel)
            )
            .padding(DiditDimensions.spacingLG),
        contentAlignment = Alignment.Center
    ) {
        Text(
            stringResource(R.string.didit_kyb_parties_no_parties),
            color = ThemeManager.surface1,
            fontSize = 14.sp,
            textAlign = TextAlign.Center
        )
    }
}

@Composable
private fun PartyGroupSection(
    title: String,
    items: List<KeyPeoplePending>,
    context: Context
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(DiditDimensions.spacingSM)
    ) {
        // The heading is uppercased with Locale.ROOT, so letters are mapped the same way on every
        // device locale instead of following locale-specific case rules.
        Text(
            text = title.uppercase(Locale.ROOT),
            modifier = Modifier.padding(start = 4.dp),
            color = ThemeManager.surface1.copy(alpha = 0.6f),
            style = DiditTypography.smallCaption.copy(
                fontSize = 10.sp,
                fontWeight = FontWeight.SemiBold,
                letterSpacing = FlowType.tracking(0.5.sp)
            )
        )

        items.forEach { pending ->
            PendingPartyRowKt.PendingPartyRow(
                pending,
                {
                    // Rows whose party has no verification link ignore the tap: nothing is copied
                    // and no toast appears.
                    pending.verificationLink?.let {
                        copyToClipboard(context, it)
                    }
                },
                null,
                currentComposer,
                0,
                4,
            )
        }
    }
}

private fun copyToClipboard(
    context: Context,
    url: String
) {
    // This looks up the system clipboard through the Context handed down from the screen, so the
    // copy happens in that screen's context.
    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    // The label is only the clip's description; the clipboard content pasted elsewhere is just the
    // URL.
    val clip = ClipData.newPlainText("Verification Link", url)
    clipboard.setPrimaryClip(clip)
    // The toast is shown after setPrimaryClip returns, so the confirmation follows the copy.
    Toast.makeText(context, context.getString(R.string.didit_kyb_parties_link_copied), Toast.LENGTH_SHORT).show()
}
