package me.didit.sdk.features.poa

/** A refused document: the server's [code], the age limit in months when known, and whether a printed expiry date caused it. */
data class PoaRejection(
    val code: String,
    val maxAgeMonths: Int?,
    val isPrinted: Boolean,
) {
    /** The reason group the screens show. */
    val kind: PoaRejectionKind get() = PoaRejectionKind.from(code)
}
