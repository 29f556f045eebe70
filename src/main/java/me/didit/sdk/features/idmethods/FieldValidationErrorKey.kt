package me.didit.sdk.features.idmethods

/** Which rule a lookup field value broke. */
enum class FieldValidationErrorKey {
    REQUIRED,
    MIN_LENGTH,
    MAX_LENGTH,
    EXACT_LENGTH,
    EXACT_LENGTH_DIGITS,
    DIGITS_ONLY,
    INVALID_FORMAT,
    INVALID_OPTION,
    CHECKSUM,
}
