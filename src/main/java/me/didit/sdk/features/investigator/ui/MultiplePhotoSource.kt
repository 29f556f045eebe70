package me.didit.sdk.features.investigator.ui

import android.content.Context
import android.net.Uri

import me.didit.sdk.features.investigator.InvestigatorPhoto
import me.didit.sdk.features.investigator.InvestigatorPhotosKt.readPhoto

/**
 * Lee a memoria cada URI elegida y devuelve las fotos en el mismo orden.
 */
internal suspend fun multiplePhotoSource(uris: List<Uri>, context: Context): List<InvestigatorPhoto> = uris.map { uri -> readPhoto(context, uri) }
