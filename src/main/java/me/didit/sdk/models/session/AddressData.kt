package me.didit.sdk.models.session

/** An address answer. */
data class AddressData(
    val street: String = "",
    val city: String = "",
    val state: String = "",
    val postalCode: String = "",
    val country: String = "",
) {
    val isEmpty: Boolean
        get() = listOf(street, city, state, postalCode, country).all { it.isBlank() }

    /** One line, the filled parts joined by ", ". */
    fun formatted(): String = listOf(street, city, state, postalCode, country).filter { it.isNotBlank() }.joinToString(", ")

    companion object {
        val EMPTY = AddressData()
    }
}
