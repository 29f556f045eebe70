package me.didit.sdk.features.bank

import java.math.BigDecimal

/** The account the micro-deposits are sent to: an IBAN, or an account number with its routing number. */
internal data class BankDepositInput(
    val account: String = "",
    val routing: String = "",
) {
    private val compactAccount: String get() = account.filterNot { it.isWhitespace() || it == '-' }.uppercase()

    /** The account starts with a country code and two check digits. */
    val isIban: Boolean get() = compactAccount.matches(Regex("[A-Z]{2}[0-9]{2}[A-Z0-9]+"))

    /** An IBAN alone, or an account number with a routing number. */
    val isValid: Boolean
        get() = if (isIban) BankAccountFields.INSTANCE.isValidIban(compactAccount)
        else compactAccount.length >= 4 && compactAccount.all { it.isDigit() } && routing.trim().isNotEmpty()

    /** The request body for sending the deposits, for the session's [country]. */
    fun payload(country: String): Map<String, Any?> = buildMap {
        put("country", country)
        if (isIban) {
            put("iban", compactAccount)
        } else {
            put("account_number", compactAccount)
            put("routing_number", routing.filterNot { it.isWhitespace() || it == '-' })
        }
    }
}

/** A deposit amount as typed ("0.32" or "0,32"): positive, at most two decimals; null otherwise. */
internal fun String.bankAmount(): BigDecimal? {
    val text = trim().replace(',', '.')
    if (!text.matches(Regex("[0-9]{1,6}(\\.[0-9]{1,2})?"))) return null
    return BigDecimal(text).takeIf { it.signum() > 0 }
}
