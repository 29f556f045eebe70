/*
 * Passes the text and length limit it receives to the controller unchanged. It does no trimming or
 * checking of its own.
 */
package me.didit.sdk.features.investigator.ui

import me.didit.sdk.features.investigator.InvestigatorController

// Bound reference to the controller's updateText(text, maxLength).
private class UpdateTextReference(
    private val controller: InvestigatorController,
) : (String, Int) -> Unit {

    override fun invoke(text: String, maxLength: Int) = controller.updateText(text, maxLength)
}
