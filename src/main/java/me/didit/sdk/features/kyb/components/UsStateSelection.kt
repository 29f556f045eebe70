package me.didit.sdk.features.kyb.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import me.didit.sdk.R
import me.didit.sdk.features.kyb.UsState
import me.didit.sdk.features.kyb.UsStatesKt
import me.didit.sdk.ui.theme.FlowColors
import me.didit.sdk.ui.theme.FlowType

/** The field that shows the chosen US state (by name) and opens the state picker. */
@Composable
fun UsStateSelectorButton(selectedCode: String, onClick: () -> Unit, enabled: Boolean = true) {
    val colors = FlowColors.current
    val name = UsStatesKt.usStateName(selectedCode)
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 52.dp)
            .background(colors.surface, RoundedCornerShape(12.dp))
            .border(1.dp, colors.fieldLine, RoundedCornerShape(12.dp))
            .clickable(enabled = enabled, onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            name ?: stringResource(R.string.didit_kyb_search_us_state_label),
            modifier = Modifier.weight(1f),
            color = if (name != null && enabled) colors.text else colors.textSubtle,
            style = FlowType.input,
        )
        Icon(Icons.Default.KeyboardArrowDown, contentDescription = null, tint = colors.textSubtle)
    }
}

/** A searchable list of the US states; picking one calls [onSelect], and the caller closes it. */
@Composable
internal fun UsStateSelectionModal(selectedCode: String, onSelect: (UsState) -> Unit, onDismiss: () -> Unit) {
    val colors = FlowColors.current
    var query by remember { mutableStateOf("") }
    val states = remember(query) { UsStatesKt.searchUsStates(query) }
    Dialog(onDismissRequest = onDismiss) {
        Column(
            Modifier
                .fillMaxWidth()
                .background(colors.surface, RoundedCornerShape(16.dp))
                .padding(16.dp),
        ) {
            Text(stringResource(R.string.didit_kyb_search_us_state_label), color = colors.heading, style = FlowType.sheetTitle)
            OutlinedTextField(
                value = query,
                onValueChange = { query = it },
                modifier = Modifier.fillMaxWidth().padding(vertical = 12.dp),
                singleLine = true,
            )
            LazyColumn(Modifier.heightIn(max = 420.dp)) {
                items(states, key = { it.code }) { state ->
                    Text(
                        state.name,
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable {
                                onSelect(state)
                                onDismiss()
                            }
                            .padding(vertical = 12.dp),
                        color = if (state.code.equals(selectedCode, ignoreCase = true)) colors.accent else colors.text,
                        style = FlowType.body,
                    )
                }
            }
        }
    }
}
