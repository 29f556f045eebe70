package me.didit.sdk.features.idmethods

/** The ways a user can prove their identity on the ID-method screens. */
enum class IdVerificationMethod {
    ID_LOOKUP,
    WALLET,
    DOCUMENT,
}
