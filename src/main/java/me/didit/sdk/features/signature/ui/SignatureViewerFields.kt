package me.didit.sdk.features.signature.ui

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import me.didit.sdk.features.signature.SignatureFormField

/**
 * What the document viewer shows for a document with fields: the field to bring into view, whether
 * to show the zoom hint, and the field boxes drawn over each page (given the page index).
 */
class SignatureViewerFields(
    val focus: SignatureFormField?,
    val zoomHint: Boolean,
    val overlay: (@Composable BoxScope.(Int) -> Unit)?,
)
