/*
 * Binds the draft's ownership text to a field with a decimal keyboard and a "%" suffix. Each edit
 * writes straight into the draft and clears only the "ownership" error.
 */
package me.didit.sdk.features.kyb.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import me.didit.sdk.R
import me.didit.sdk.features.kyb.KeyPersonEditorDraft

@Composable
private fun OwnershipFieldContent(
    modifier: Modifier,
    ownershipDraft: KeyPersonEditorDraft,
    errors: MutableState<Map<String, String>>,
) {
    val ownershipLabel = stringResource(R.string.didit_kyb_editor_ownership)
    EditorField(
        title = ownershipLabel,
        value = ownershipDraft.ownership,
        onChange = {
            ownershipDraft.ownership = it
            errors.value = errors.value - "ownership"
        },
        error = errors.value["ownership"],
        keyboardType = KeyboardType.Decimal,
        modifier = modifier,
        suffix = "%",
    )
}
