/*
 * Pairs a camera's id and display label with its CameraX selector and front-facing flag;
 * physicalCameraId defaults to null.
 */
package me.didit.sdk.features.document.camera

import androidx.camera.core.CameraSelector

data class CameraOption(
    val id: String,
    val label: String,
    val selector: CameraSelector,
    val isFront: Boolean,
    val physicalCameraId: String? = null,
)
