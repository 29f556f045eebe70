package me.didit.sdk.features.kyb.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import me.didit.sdk.R
import me.didit.sdk.core.utils.CountryUtils
import me.didit.sdk.models.kyb.KybFieldsConfig
import me.didit.sdk.ui.components.VfLabel
import me.didit.sdk.ui.theme.DiditDimensions
import me.didit.sdk.ui.theme.FlowColors
import me.didit.sdk.ui.theme.FlowType
import me.didit.sdk.ui.theme.ThemeManager

/**
 * Both collapse helpers set the same flag to false, so dismissing and selecting both close the
 * picker.
 */
private fun collapseOnDismiss(flag: MutableState<Boolean>) {
    flag.value = false
}

private fun collapseOnSelect(flag: MutableState<Boolean>) {
    flag.value = false
}

@Composable
private fun CompanyFormSection(title: String) {
    VfLabel(
        title,
        Modifier.padding(top = 16.dp, bottom = 8.dp),
    )
}

@Composable
private fun FieldError(error: String?) {
    // A null error draws nothing. An empty string still draws an empty Text.
    if (error == null) return
    Text(
        text = error,
        color = Color(0xFFEF4444),
        fontSize = 12.sp,
        modifier = Modifier.padding(start = 8.dp, top = 4.dp),
    )
}

@Composable
private fun FieldLabel(label: String, isRequired: Boolean = false) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Text(
            text = label,
            color = FlowColors.current.textSubtle,
            style = FlowType.rowText,
            modifier = Modifier.weight(1f),
        )
        // Only optional fields show the optional marker. Required fields show the label alone.
        if (!isRequired) {
            Text(
                text = stringResource(R.string.didit_kyb_form_optional),
                color = FlowColors.current.textSubtle,
                style = FlowType.rowText,
            )
        }
    }
}

@Composable
private fun PickerList(choices: List<PickerChoice>, onDismiss: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(ThemeManager.radiusButton))
            .background(ThemeManager.surface2)
            .heightIn(max = 320.dp)
            .verticalScroll(rememberScrollState())
            .padding(vertical = 8.dp),
    ) {
        choices.forEach { choice ->
            Text(
                text = choice.label,
                color = ThemeManager.pillText,
                fontSize = 14.sp,
                fontWeight = if (choice.isSelected) FontWeight.Bold else FontWeight.Normal,
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { onPickerChoiceClicked(choice, onDismiss) }
                    .padding(horizontal = DiditDimensions.spacingLG, vertical = 10.dp),
            )
        }
    }
}

@Composable
private fun PickerRow(label: String, enabled: Boolean, onToggle: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 56.dp)
            .clip(RoundedCornerShape(ThemeManager.radiusButton))
            .background(ThemeManager.surface2)
            .clickable(enabled = enabled, onClick = onToggle)
            .padding(horizontal = DiditDimensions.spacingLG, vertical = 8.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = label,
            color = ThemeManager.pillText,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
            modifier = Modifier.weight(1f),
        )
        Icon(
            imageVector = Icons.Default.KeyboardArrowDown,
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = ThemeManager.pillText,
        )
    }
}

private fun onCountryPicked(onUpdate: (CompanyFormState) -> Unit, state: CompanyFormState, alpha2: String) {
    val callingCode = CountryUtils.alpha2ToCallingCode(alpha2)
    // When no calling code is found for the code, callingCode falls back to "1", so it is never
    // null after a pick.
    onUpdate(
        state.copy(
            selectedCountry = alpha2,
            callingCode = callingCode ?: "1",
        ),
    )
}

/**
 * The choice is applied before the list closes, so the selection is in place when the list goes
 * away.
 */
private fun onPickerChoiceClicked(choice: PickerChoice, onDismiss: () -> Unit) {
    choice.onPick()
    onDismiss()
}

private fun isFieldRequired(config: KybFieldsConfig, field: String): Boolean = config.isRequired(field)

private fun isFieldShown(config: KybFieldsConfig, field: String): Boolean = config.isShown(field)

// Records the field's y position in the root under its key.
private fun trackedModifier(modifier: Modifier, registry: MutableMap<String, Int>, field: String): Modifier =
    modifier.onGloballyPositioned { coordinates ->
        registry[field] = coordinates.positionInRoot().y.toInt()
    }

/**
 * Clears the edited field's own error first, then builds and sends the new state. The state lambda
 * is called only after all clearing is done.
 */
internal fun onFieldChange(
    onClearError: (String) -> Unit,
    onUpdate: (CompanyFormState) -> Unit,
    key: String,
    newState: () -> CompanyFormState,
) {
    onClearError(key)
    // Registration and tax numbers are linked: a change to either touches both.
    if (key == "registrationNumber" || key == "taxNumber") {
        // For either linked key, both errors are cleared, so the edited key's error is cleared
        // twice; clearing again does nothing more.
        onClearError("registrationNumber")
        onClearError("taxNumber")
    }
    onUpdate(newState())
}
