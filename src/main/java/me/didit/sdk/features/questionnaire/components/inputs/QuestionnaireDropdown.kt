package me.didit.sdk.features.questionnaire.components.inputs

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import me.didit.sdk.R
import me.didit.sdk.models.session.QuestionnaireQuestion
import me.didit.sdk.ui.theme.DiditDimensions
import me.didit.sdk.ui.theme.FlowDimens
import me.didit.sdk.ui.theme.FlowType
import me.didit.sdk.ui.theme.ThemeManager

/**
 * Kotlin source form of QuestionnaireDropdownKt.java (that compiled copy stays out of the build).
 * A field showing the chosen option's label (else the question's placeholder, else the default
 * hint) with a chevron that turns while the option list is open. The list opens below the field
 * (at most 200 tall, scrolling), marks the chosen option, and choosing one reports its value and
 * closes the list. A chosen option that asks for text shows a text field for it below.
 */
@Composable
fun QuestionnaireDropdown(
    question: QuestionnaireQuestion,
    selectedValue: String,
    textFieldValue: String,
    onValueChange: (String) -> Unit,
    onTextFieldValueChange: (String) -> Unit,
) {
    var showOptions by remember { mutableStateOf(false) }
    val chevronRotation by animateFloatAsState(if (showOptions) 180f else 0f, tween(200), label = "chevron")
    val selectedChoice = question.choices.firstOrNull { it.value == selectedValue }
    // While open, the field's top corners follow the menu radius and its bottom corners are square.
    val topRadius = if (showOptions) minOf(ThemeManager.radiusButton, FlowDimens.menuRadius) else ThemeManager.radiusButton
    val bottomRadius = if (showOptions) 0.dp else topRadius
    val fieldShape = RoundedCornerShape(topRadius, topRadius, bottomRadius, bottomRadius)
    val listShape = RoundedCornerShape(0.dp, 0.dp, topRadius, topRadius)

    Column(Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
        Row(
            Modifier
                .fillMaxWidth()
                .clip(fieldShape)
                .background(ThemeManager.surface2, fieldShape)
                .clickable { showOptions = !showOptions }
                .padding(horizontal = DiditDimensions.spacingMD, vertical = DiditDimensions.spacingLG),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                selectedChoice?.label ?: question.placeholder ?: stringResource(R.string.didit_questionnaire_placeholder_dropdown),
                Modifier.weight(1f),
                color = ThemeManager.pillText,
                style = FlowType.lede,
            )
            Icon(Icons.Filled.KeyboardArrowDown, null, Modifier.size(20.dp).rotate(chevronRotation), tint = ThemeManager.pillText)
        }
        AnimatedVisibility(
            visible = showOptions,
            enter = fadeIn(tween(200)) + expandVertically(tween(200)),
            exit = fadeOut(tween(200)) + shrinkVertically(tween(200)),
        ) {
            Column(
                Modifier
                    .fillMaxWidth()
                    .shadow(4.dp, listShape)
                    .clip(listShape)
                    .background(ThemeManager.surface2)
                    .heightIn(max = 200.dp)
                    .verticalScroll(rememberScrollState()),
            ) {
                question.choices.forEachIndexed { index, choice ->
                    val isSelected = choice.value == selectedValue
                    Row(
                        Modifier
                            .fillMaxWidth()
                            .background(if (isSelected) ThemeManager.pillText.copy(alpha = 0.06f) else Color.Transparent)
                            .clickable {
                                onValueChange(choice.value)
                                showOptions = false
                            }
                            .padding(horizontal = DiditDimensions.spacingLG, vertical = DiditDimensions.spacingMD),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text(choice.label, Modifier.weight(1f), color = ThemeManager.pillText, style = FlowType.lede)
                        if (isSelected) {
                            Icon(Icons.Filled.Check, null, Modifier.size(18.dp), tint = ThemeManager.pillText)
                        }
                    }
                    if (index < question.choices.size - 1) {
                        HorizontalDivider(color = ThemeManager.surface2.copy(alpha = 0.5f))
                    }
                }
            }
        }
        if (selectedChoice != null && selectedChoice.requiresTextInput && selectedValue.isNotEmpty()) {
            Spacer(Modifier.height(DiditDimensions.spacingSM))
            OutlinedTextField(
                value = textFieldValue,
                onValueChange = onTextFieldValueChange,
                modifier = Modifier.fillMaxWidth(),
                textStyle = FlowType.lede.copy(color = ThemeManager.pillText),
                placeholder = { Text(stringResource(R.string.didit_questionnaire_placeholder_provide_details), style = FlowType.lede, color = ThemeManager.placeholder) },
                singleLine = true,
                shape = RoundedCornerShape(ThemeManager.radiusButton),
                colors = TextFieldDefaults.colors(
                    focusedContainerColor = ThemeManager.surface2,
                    unfocusedContainerColor = ThemeManager.surface2,
                    cursorColor = ThemeManager.pillText,
                    focusedIndicatorColor = ThemeManager.surface2,
                    unfocusedIndicatorColor = ThemeManager.surface2,
                ),
            )
        }
    }
}
