package me.didit.sdk.sdk_flutter;

import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;

import me.didit.sdk.transactions.DiditTransactionResult;

/** Sends a submitted transaction's update, polled after its action, to the Dart side. */
public final class SdkFlutterPlugin$handleSubmitTransaction$1 {
    private SdkFlutterPlugin$handleSubmitTransaction$1() {
    }

    public static Object handleResult(SdkFlutterPlugin plugin, String requestId, DiditTransactionResult result) {
        Map<String, Object> update = new HashMap<>(SdkFlutterPlugin.transactionMap(result));
        update.put("requestId", requestId);
        plugin.send("onTransactionUpdated", update);
        return Unit.INSTANCE;
    }
}
