/*
 * A US state as its code plus display name.
 */
package me.didit.sdk.features.kyb

internal data class UsState(val code: String, val name: String)
