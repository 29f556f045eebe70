package me.didit.sdk.features.idmethods

/** The parts of a verified identity a provider can share. */
enum class IdentityField {
    NAME,
    BIRTH,
    ADDRESS,
    PHONE,
    EMAIL,
    BANK,
}
