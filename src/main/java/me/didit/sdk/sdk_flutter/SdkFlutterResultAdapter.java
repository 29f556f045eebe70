/*
 * A single Function1 class that serves three callbacks, chosen by kind. Kind 0 sends a bank-link
 * outcome to onBankLinkResult, and kind 1 sends it to onBankLinkError. Any other kind passes a
 * transaction result with a String payload to handleResult.
 */
package me.didit.sdk.sdk_flutter;

import me.didit.sdk.transactions.DiditTransactionResult;

import kotlin.jvm.functions.Function1;

public final class SdkFlutterResultAdapter implements Function1 {
    private final int kind;
    /**
     * Its type depends on kind: BankLinkCall for 0 and 1, String otherwise; a mismatched pairing
     * fails its cast when invoke runs.
     */
    private final Object payload;

    public SdkFlutterResultAdapter(SdkFlutterPlugin plugin, Object payload, int kind) {
        this.kind = kind;
        this.plugin = plugin;
        this.payload = payload;
    }

    private final SdkFlutterPlugin plugin;

    @Override // unnamed.Function1
    public final Object invoke(Object obj) {
        switch (kind) {
            case 0:
                return SdkFlutterPlugin.onBankLinkResult(plugin, (SdkFlutterPlugin.BankLinkCall) payload, (BankLinkWire.Outcome) obj);
            case 1:
                return SdkFlutterPlugin.onBankLinkError(plugin, (SdkFlutterPlugin.BankLinkCall) payload, (BankLinkWire.Outcome) obj);
            default:
                return SdkFlutterPlugin$handleSubmitTransaction$1.handleResult(plugin, (String) payload, (DiditTransactionResult) obj);
        }
    }
}
