package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** (isProcessing, currentStep) -> Unit: the backend-processing callback of SessionStatusMonitor. */
public interface ProcessingListener extends Function2<Boolean, String, Unit> {
}
