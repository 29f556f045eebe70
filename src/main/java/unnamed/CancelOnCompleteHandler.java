/*
 * Single-argument Kotlin callback that cancels an Android CancellationSignal when invoked,
 * treating its argument as a Throwable completion cause.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

import android.os.CancellationSignal;

import kotlin.Unit;

public final class CancelOnCompleteHandler extends kotlin.jvm.internal.Lambda implements Function1 {
    public final int mode;
    public final CancellationSignal signal;

    public CancelOnCompleteHandler(CancellationSignal cancellationSignal, int mode) {
        // Arity 1 matches the single argument that invoke receives.
        super(1);
        this.mode = mode;
        this.signal = cancellationSignal;
    }

    // Mode 0 cancels only when a throwable is passed; other modes always cancel.
    @Override
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0:
                if (((Throwable) obj) != null) {
                    this.signal.cancel();
                }
                // Unit is returned on every path, as Kotlin callers of a Function1 returning Unit
                // expect.
                return Unit.INSTANCE;
            default:
                Throwable cause = (Throwable) obj;
                this.signal.cancel();
                return Unit.INSTANCE;
        }
    }
}
