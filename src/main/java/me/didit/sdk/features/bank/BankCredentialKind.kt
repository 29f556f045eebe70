package me.didit.sdk.features.bank

/** How a credential field is answered. */
enum class BankCredentialKind(val wire: String) {
    TEXT("text"),
    PASSWORD("password"),
    OTP("otp"),
    CHOICE("choice"),
}
