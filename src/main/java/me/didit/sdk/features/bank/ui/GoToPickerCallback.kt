package me.didit.sdk.features.bank.ui

/**
 * Callback bound to a [BankActions] receiver that navigates to the picker.
 */
internal class GoToPickerCallback(private val receiver: BankActions) :
    () -> Unit {

    /**
     * Holds no state; every invocation reaches goToPicker again.
     */
    override fun invoke() {
        receiver.goToPicker()
    }
}
