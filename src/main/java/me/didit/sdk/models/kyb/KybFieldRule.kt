/*
 * Pairs two flags marking a field as enabled and as required.
 */
package me.didit.sdk.models.kyb

data class KybFieldRule(
    val enabled: Boolean,
    val required: Boolean,
)
