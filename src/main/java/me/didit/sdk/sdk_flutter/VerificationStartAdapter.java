/*
 * A Function1 that sends a VerificationResult to one of two handlers, both given the same
 * MethodChannel.Result and plugin. Kind 0 goes to handleStartVerification's handler, and any other
 * kind goes to the workflow variant.
 */
package me.didit.sdk.sdk_flutter;

import me.didit.sdk.VerificationResult;

import kotlin.jvm.functions.Function1;
import io.flutter.plugin.common.MethodChannel;

public final class VerificationStartAdapter implements Function1 {
    private final int kind;
    private final SdkFlutterPlugin plugin;

    /**
     * The Flutter reply handed to whichever handler runs, so the Dart caller's pending call is
     * answered from there.
     */
    private final MethodChannel.Result target;

    public VerificationStartAdapter(MethodChannel.Result target, SdkFlutterPlugin plugin, int kind) {
        this.kind = kind;
        this.target = target;
        this.plugin = plugin;
    }

    @Override // unnamed.Function1
    public final Object invoke(Object obj) {
        switch (kind) {
            case 0:
                return SdkFlutterPlugin$handleStartVerification$1.handleResult(target, plugin, (VerificationResult) obj);
            default:
                return SdkFlutterPlugin$handleStartVerificationWithWorkflow$1.handleResult(target, plugin, (VerificationResult) obj);
        }
    }
}
