/*
 * Draws an overlay box for each document field on the given page, picking its look from the shared
 * signature state and sending taps to actions.selectField with the field's id. The look follows a
 * fixed precedence: error, then active, then read-only, then filled, then empty.
 */
package me.didit.sdk.features.signature.ui

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import me.didit.sdk.features.signature.SignatureActions
import me.didit.sdk.features.signature.SignatureDocument
import me.didit.sdk.features.signature.SignatureFieldType
import me.didit.sdk.features.signature.SignatureReceipt
import me.didit.sdk.features.signature.SignatureState
import androidx.compose.ui.graphics.ImageBitmap as SignatureImage

/**
 * The fillable-field boxes drawn over one page of the document.
 */
internal class FieldsScreenOverlays(
    private val document: SignatureDocument,
    private val state: SignatureState,
    private val receipt: SignatureReceipt,
    private val images: Map<String, SignatureImage>,
    private val actions: SignatureActions,
) {

    @Composable
    operator fun invoke(scope: BoxScope, page: Int) {
        // Fields on other pages are skipped, so a page with no fields draws nothing.
        document.fields.filter { it.page == page }.forEach { field ->
            scope.SignatureFieldOverlay(
                field = field,
                look = when {
                    // The branches are checked in order, so a field that has the error and is also
                    // active shows ERROR.
                    state.fieldError?.fieldId == field.id -> SignatureFieldLook.ERROR
                    state.activeField == field.id -> SignatureFieldLook.ACTIVE
                    // A read-only field shows PREFILLED unless it is DATE_SIGNED with null text.
                    // Such a field is judged by hasValue like an editable one, so a read-only
                    // signing date with a value shows FILLED.
                    field.readOnly -> if (field.type == SignatureFieldType.DATE_SIGNED && field.text == null) {
                        if (hasValue(field)) SignatureFieldLook.FILLED else SignatureFieldLook.EMPTY
                    } else {
                        SignatureFieldLook.PREFILLED
                    }
                    hasValue(field) -> SignatureFieldLook.FILLED
                    else -> SignatureFieldLook.EMPTY
                },
                content = fieldShows(field, state, receipt, images),
                description = fieldDescription(field),
                onSelect = { actions.selectField(field.id) },
            )
        }
    }
}
