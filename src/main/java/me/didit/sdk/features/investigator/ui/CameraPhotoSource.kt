package me.didit.sdk.features.investigator.ui

import java.io.File

import me.didit.sdk.features.investigator.InvestigatorPhoto
import me.didit.sdk.features.investigator.InvestigatorPhotosKt.cameraPhoto

/**
 * Si la cámara tomó la foto, la lee del archivo temporal (o no devuelve nada si la lectura falla).
 * El archivo temporal se borra siempre, haya foto o no.
 */
internal suspend fun cameraPhotoSource(taken: Boolean, file: File): List<InvestigatorPhoto> {
    // A failed read yields no photo instead of throwing.
    val photo = if (taken) runCatching { cameraPhoto(file.name, file.readBytes()) }.getOrNull() else null
    // Deletion follows the read, whether or not a photo was taken.
    file.delete()
    return listOfNotNull(photo)
}
