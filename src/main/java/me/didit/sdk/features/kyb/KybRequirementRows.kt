/*
 * Requirement rows, split into must-show and should-match lists.
 */
package me.didit.sdk.features.kyb

internal data class KybRequirementRows(
    val mustShow: List<KybRequirementRow>,
    val shouldMatch: List<KybRequirementRow>,
)
