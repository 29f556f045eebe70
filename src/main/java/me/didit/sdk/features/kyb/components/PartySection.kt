package me.didit.sdk.features.kyb.components

/** The sections of the key-people screen a party can be listed and added under. */
enum class PartySection {
    UBO,
    SHAREHOLDER,
    REPRESENTATIVE,
}
