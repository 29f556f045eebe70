package me.didit.sdk.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.paneTitle
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import me.didit.sdk.ui.theme.FlowColors
import me.didit.sdk.ui.theme.FlowDimens

/**
 * FlowSheet for callers outside a box: the same header, content and footer, shown as a modal bottom
 * sheet driven by [sheetState]. [maxHeight] defaults to unspecified (no limit).
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun FlowSheet(
    sheetState: SheetState,
    title: String,
    onDismiss: () -> Unit,
    maxHeight: Dp = Dp.Unspecified,
    back: FlowSheetBack? = null,
    footer: (@Composable ColumnScope.() -> Unit)? = null,
    content: @Composable ColumnScope.() -> Unit,
) {
    val colors = FlowColors.current
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        shape = RoundedCornerShape(topStart = FlowDimens.INSTANCE.sheetRadius_D9Ej5fM.dp, topEnd = FlowDimens.INSTANCE.sheetRadius_D9Ej5fM.dp),
        containerColor = colors.surface,
    ) {
        Column(
            Modifier
                .fillMaxWidth()
                .heightIn(max = maxHeight)
                .semantics { paneTitle = title },
        ) {
            FlowSheetHeader(title, onDismiss, back)
            Column(Modifier.weight(1f, fill = false)) {
                content()
            }
            if (footer != null) {
                Column(
                    Modifier
                        .fillMaxWidth()
                        .padding(start = FlowDimens.INSTANCE.sidePadding_D9Ej5fM.dp, top = 12.dp, end = FlowDimens.INSTANCE.sidePadding_D9Ej5fM.dp, bottom = 12.dp),
                    verticalArrangement = Arrangement.spacedBy(6.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    footer()
                }
            }
        }
    }
}
