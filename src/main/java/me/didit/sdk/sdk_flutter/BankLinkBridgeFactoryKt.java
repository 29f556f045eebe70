/*
 * Always returns UnavailableBankLinkBridge, whose every method answers false.
 */
package me.didit.sdk.sdk_flutter;

public final class BankLinkBridgeFactoryKt {
    public static final BankLinkBridge newBankLinkBridge() {
        return new UnavailableBankLinkBridge();
    }
}
