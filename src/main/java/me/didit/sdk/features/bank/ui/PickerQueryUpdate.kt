/*
 * Forwards each new search string to actions.updateQuery as a callback.
 */
package me.didit.sdk.features.bank.ui

internal class PickerQueryUpdate(
    private val actions: BankActions,
) : Function1<String, Unit> {
    override fun invoke(it: String) {
        actions.updateQuery(it)
    }

}
