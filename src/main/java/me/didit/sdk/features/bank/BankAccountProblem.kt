package me.didit.sdk.features.bank

/** What is wrong with an account field value; [wire] is the server's reason for it. */
enum class BankAccountProblem(val wire: String) {
    REQUIRED("required"),
    CHARSET("charset"),
    COUNTRY_MISMATCH("country_mismatch"),
    LENGTH("length"),
    FORMAT("format"),
    CHECKSUM("checksum"),
}
