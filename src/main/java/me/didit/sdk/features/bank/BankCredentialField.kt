package me.didit.sdk.features.bank

/** One field of the bank's sign-in form, as the bank asks for it. */
data class BankCredentialField(
    val key: String,
    val kind: BankCredentialKind,
    val label: String,
    val prompt: String? = null,
    val required: Boolean = true,
    val choices: List<Choice> = emptyList(),
    /** Language of [label], when the bank names one. */
    val language: String? = null,
) {
    /** One answer of a choice field. */
    data class Choice(val label: String, val value: String)
}
