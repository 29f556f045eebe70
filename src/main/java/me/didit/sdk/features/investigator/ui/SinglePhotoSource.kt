package me.didit.sdk.features.investigator.ui

import android.content.Context
import android.net.Uri

import me.didit.sdk.features.investigator.InvestigatorPhoto
import me.didit.sdk.features.investigator.InvestigatorPhotosKt.readPhoto

/**
 * Lee a memoria la URI elegida y la devuelve como una lista de un elemento.
 */
internal suspend fun singlePhotoSource(context: Context, uri: Uri): List<InvestigatorPhoto> = listOf(readPhoto(context, uri))
