/*
 * Function object that calls the controller's send each time it is invoked.
 */
package me.didit.sdk.features.investigator.ui

import me.didit.sdk.features.investigator.InvestigatorController

private class SendReference(
    private val controller: InvestigatorController,
) : () -> Unit {

    override fun invoke() = controller.send()
}
