/*
 * Wraps actions.openCountries as a no-argument function object for callbacks.
 */
package me.didit.sdk.features.bank.ui

internal class OpenCountriesAction(
    private val actions: BankActions,
) : Function0<Unit> {
    override fun invoke() {
        actions.openCountries()
    }

}
