/*
 * Function object that forwards the photo it receives straight to the controller's removePhoto, so
 * it can be passed as a callback.
 */
package me.didit.sdk.features.investigator.ui

import me.didit.sdk.features.investigator.InvestigatorController
import me.didit.sdk.features.investigator.InvestigatorPhoto

private class RemovePhotoReference(
    private val controller: InvestigatorController,
) : (InvestigatorPhoto) -> Unit {

    override fun invoke(photo: InvestigatorPhoto) = controller.removePhoto(photo)
}
