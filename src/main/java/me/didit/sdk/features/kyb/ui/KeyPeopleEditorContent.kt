/*
 * Shows the key-person editor and applies its save, delete and cancel actions to a shared
 * key-people list and draft. Saving with no editingPartyId appends the input. Otherwise it
 * replaces the entry located by indexOfEditedParty, and deleting removes that entry while
 * recording its company identity in removedCompanies. partiesEdited is set only when the list
 * actually changes, and every action ends by calling closeEditor.
 */
package me.didit.sdk.features.kyb.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import me.didit.sdk.features.kyb.KeyPersonEditorDraft
import me.didit.sdk.features.kyb.KybKeyPeopleDraft
import me.didit.sdk.features.kyb.KybDraftsKt.companyIdentity
import me.didit.sdk.features.kyb.components.KeyPersonEditor
import me.didit.sdk.models.kyb.KybKeyPersonInput
import me.didit.sdk.models.kyb.KybRoleSettingRaw
import me.didit.sdk.models.session.SessionStepData

/**
 * Editor content for adding, editing or deleting a key person.
 */
private class KeyPeopleEditorContent(
    private val editingIndex: Int,
    private val keyPeople: MutableList<KybKeyPersonInput>,
    private val draft: KybKeyPeopleDraft,
    private val roleSettings: List<KybRoleSettingRaw>,
    private val editorDraft: KeyPersonEditorDraft,
    private val sessionDataState: State<SessionStepData?>,
) {
    companion object {
        /**
         * Removes the edited party, remembering company identities so they can be reported as removed.
         */
        private fun onPartyDelete(keyPeople: MutableList<KybKeyPersonInput>, draft: KybKeyPeopleDraft) {
            val targetIndex = indexOfEditedParty(draft, keyPeople)
            // A negative index means no matching entry, so the list and partiesEdited stay
            // untouched, but the editor still closes.
            if (targetIndex >= 0) {
                val removed = keyPeople[targetIndex]
                // companyIdentity may return null, and then nothing is added to removedCompanies.
                companyIdentity(removed)?.let { draft.removedCompanies.add(it) }
                keyPeople.removeAt(targetIndex)
                draft.partiesEdited = true
            }
            closeEditor(draft)
        }

        /**
         * Adds a new party or replaces the one being edited.
         */
        private fun onEditorSave(draft: KybKeyPeopleDraft, keyPeople: MutableList<KybKeyPersonInput>, input: KybKeyPersonInput) {
            // No editingPartyId means a new party, so the input is appended rather than matched to
            // an existing entry.
            if (draft.editingPartyId == null) {
                keyPeople.add(input)
                draft.partiesEdited = true
            } else {
                val targetIndex = indexOfEditedParty(draft, keyPeople)
                // If the edited party is no longer found, the input is discarded and the editor
                // just closes.
                if (targetIndex >= 0) {
                    keyPeople[targetIndex] = input
                    draft.partiesEdited = true
                }
            }
            closeEditor(draft)
        }

        private fun onEditorCancel(draft: KybKeyPeopleDraft) {
            closeEditor(draft)
        }
    }

    @Composable
    fun ColumnScope.Content() {
        // A negative editingIndex passes no candidate, ownership counts as not required while
        // session data is null, and delete is offered only when editing a saved party.
        KeyPersonEditor(
            candidate = if (editingIndex >= 0) keyPeople[editingIndex] else null,
            section = draft.editorSection,
            roleSettings = roleSettings,
            ownershipRequired = sessionDataState.value?.kybKeyPeopleOwnershipRequired ?: false,
            onSave = { onEditorSave(draft, keyPeople, it) },
            onCancel = { onEditorCancel(draft) },
            onDelete = if (draft.editingPartyId != null) ({ onPartyDelete(keyPeople, draft) }) else null,
            isEditingSaved = draft.editingPartyId != null,
            state = editorDraft,
        )
    }
}
