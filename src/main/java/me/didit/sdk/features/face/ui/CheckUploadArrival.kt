package me.didit.sdk.features.face.ui

import me.didit.sdk.features.face.FaceCoordinator

/** Asks the coordinator's upload manager to check that the upload arrived. */
internal class CheckUploadArrival(private val coordinator: FaceCoordinator) {
    /**
     * Must be called from a coroutine and suspends as long as checkArrival does.
     */
    suspend fun run() { coordinator.uploadManager.checkArrival() }
}
