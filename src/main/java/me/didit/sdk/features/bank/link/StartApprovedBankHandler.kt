/*
 * Function object that forwards each LinkStartAnswer to the coordinator's handleBankStarted.
 */
package me.didit.sdk.features.bank.link

private class StartApprovedBankHandler(
    private val receiver: BankLinkCoordinator,
) : (LinkStartAnswer) -> Unit {
    override fun invoke(answer: LinkStartAnswer) {
        receiver.handleBankStarted(answer)
    }
}
