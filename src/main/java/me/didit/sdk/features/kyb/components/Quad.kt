/*
 * Groups four values of unrelated types into one comparable value.
 */
package me.didit.sdk.features.kyb.components

private data class Quad<A, B, C, D>(
    val first: A,
    val second: B,
    val third: C,
    val fourth: D,
)
