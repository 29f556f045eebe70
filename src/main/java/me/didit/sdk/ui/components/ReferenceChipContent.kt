/*
 * Draws a tappable chip that shows a reference string and copies the full reference to the
 * clipboard when clicked. It is invoked inside a BoxWithConstraints and takes the scope's maxWidth
 * minus ReferenceChipChrome as the room for text. It then shortens the text in the middle until a
 * text-measurer check says it fits. The full, unshortened reference is kept for copying and for
 * screen readers.
 */
package me.didit.sdk.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.dp
import me.didit.sdk.R
import me.didit.sdk.ui.theme.FlowColors
import me.didit.sdk.ui.theme.FlowType

internal class ReferenceChipContent(
    private val reference: String,
    private val colors: FlowColors,
    private val copyLabel: String,
    private val clipboard: ClipboardManager,
) {
    @Composable
    operator fun invoke(scope: BoxWithConstraintsScope) {
        val textMeasurer = rememberTextMeasurer()
        // The available width is converted to pixels with the current density. For example, a
        // 200dp box with 50dp of chrome at density 2 leaves 300px.
        val available = with(LocalDensity.current) {
            (scope.maxWidth - ReferenceChipChrome).roundToPx()
        }
        // Shorten the reference in the middle until it fits the room left beside the chip's chrome.
        val string = remember(reference, available) {
            // Each candidate is measured in FlowType.reference, the same style the Text uses, so
            // the fit check matches the drawn width. Because remember is keyed on reference and
            // available, the shortening reruns only when one of them changes.
            middleEllipsize(reference) { candidate ->
                textMeasurer.measure(candidate, FlowType.reference).size.width <= available
            }
        }
        // The clip comes before background and clickable, so both the fill and the click ripple
        // follow the 12dp rounded shape. Padding comes last, so the whole padded area responds to
        // clicks.
        Row(
            modifier = Modifier
                .heightIn(min = 24.dp)
                .clip(RoundedCornerShape(12.dp))
                .background(colors.chip)
                .clickable(onClickLabel = copyLabel, role = Role.Button) {
                    // Copies the full reference, not the shortened display string.
                    clipboard.setText(AnnotatedString(reference))
                }
                .padding(start = 10.dp, top = 4.dp, end = 8.dp, bottom = 4.dp),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // With softWrap off and maxLines set to 1, the shortened string stays on one line. The
            // contentDescription gives screen readers the full reference instead of the shortened
            // text.
            Text(
                text = string,
                modifier = Modifier.semantics { contentDescription = reference },
                color = colors.text,
                softWrap = false,
                maxLines = 1,
                style = FlowType.reference,
            )
            // The icon reuses copyLabel as its description, the same label the click action
            // announces.
            Icon(
                painter = painterResource(R.drawable.didit_ic_flow_copy),
                contentDescription = copyLabel,
                modifier = Modifier.size(12.dp),
                tint = colors.textSubtle,
            )
        }
    }
}
