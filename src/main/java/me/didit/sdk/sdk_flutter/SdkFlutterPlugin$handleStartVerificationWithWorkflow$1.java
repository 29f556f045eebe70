package me.didit.sdk.sdk_flutter;

import io.flutter.plugin.common.MethodChannel;

import kotlin.Unit;

import me.didit.sdk.VerificationResult;

/** Replies to the Dart call that started a verification from a workflow with its result. */
public final class SdkFlutterPlugin$handleStartVerificationWithWorkflow$1 {
    private SdkFlutterPlugin$handleStartVerificationWithWorkflow$1() {
    }

    public static Object handleResult(MethodChannel.Result target, SdkFlutterPlugin plugin, VerificationResult result) {
        target.success(SdkFlutterPlugin.resultMap(result));
        return Unit.INSTANCE;
    }
}
