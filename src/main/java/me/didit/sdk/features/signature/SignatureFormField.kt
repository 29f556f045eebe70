/*
 * Models one fillable field on a signature document page, holding its position, rules and entered
 * value, and works out from the type-specific value fields whether a required field still needs
 * input.
 */
package me.didit.sdk.features.signature

data class SignatureFormField(
    val id: String,
    val type: SignatureFieldType,
    val page: Int,
    val box: SignatureFieldBox,
    val required: Boolean,
    val label: String,
    val placeholder: String? = null,
    val order: Int = 0,
    val rules: SignatureFieldRules = SignatureFieldRules(),
    val readOnly: Boolean = false,
    val text: String? = null,
    val checked: Boolean = false,
    val filled: Boolean = false,
    val source: String? = null,
    val dateFormat: String = DEFAULT_DATE_FORMAT,
    val image: String? = null,
) {
    /** Whether this field needs no further input: read-only, optional, or already given a value. */
    val complete: Boolean
        get() {
            if (readOnly || !required) return true
            // Each type is judged by its own value field, so setting text on a checkbox or checked
            // on a text field never completes it.
            return when (type) {
                SignatureFieldType.CHECKBOX -> checked
                // Text made only of whitespace counts as empty here.
                SignatureFieldType.TEXT, SignatureFieldType.DATE -> !text.isNullOrBlank()
                else -> filled
            }
        }

    companion object {
        const val DEFAULT_DATE_FORMAT = "YYYY-MM-DD"
    }
}
