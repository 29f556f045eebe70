package me.didit.sdk.features.idmethods

/**
 * A failed field validation.
 *
 * @param key Which validation failed.
 * @param count The expected count, when the rule has one.
 * @param actual The actual count entered.
 */
data class FieldValidationError(
    val key: FieldValidationErrorKey,
    val count: Int? = null,
    val actual: Int? = null,
)
