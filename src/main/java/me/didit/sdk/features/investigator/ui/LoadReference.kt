package me.didit.sdk.features.investigator.ui

import me.didit.sdk.features.investigator.InvestigatorController

// Bound reference to the controller's load().
private class LoadReference(
    private val controller: InvestigatorController,
) : () -> Unit {

    /**
     * Calls the controller's load() on every invoke; nothing is cached here.
     */
    override fun invoke() = controller.load()
}
