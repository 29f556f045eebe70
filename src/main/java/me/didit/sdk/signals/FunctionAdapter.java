/*
 * A single Function1 whose behaviour is chosen by kind: 0 passes a Byte to
 * AutocaptureEngine.Companion.formatHexByte, and any other value passes a DiditSignals.QueuedEvent
 * to DiditSignals.jsonOf.
 */
package me.didit.sdk.signals;

import kotlin.jvm.functions.Function1;

public final class FunctionAdapter implements Function1 {
    public final int kind;

    public FunctionAdapter(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return AutocaptureEngine.Companion.formatHexByte((Byte) obj);
            default:
                return DiditSignals.jsonOf((DiditSignals.QueuedEvent) obj);
        }
    }
}
