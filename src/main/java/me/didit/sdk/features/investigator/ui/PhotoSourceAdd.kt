package me.didit.sdk.features.investigator.ui

import me.didit.sdk.features.investigator.InvestigatorPhoto

import kotlinx.coroutines.CoroutineScope

/**
 * Ejecuta la lectura de fotos indicada dentro del ámbito de corrutina y devuelve su resultado.
 */
internal suspend fun CoroutineScope.photoSourceAdd(read: suspend () -> List<InvestigatorPhoto>): List<InvestigatorPhoto> = read()
