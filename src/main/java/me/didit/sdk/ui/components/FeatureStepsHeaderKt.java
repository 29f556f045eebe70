/*
 * Shows a flow's step header by delegating to FlowShellKt.FlowTopBar with a current/total step
 * count, optional back and close callbacks and a modifier. FeatureStepsHeader computes
 * per-argument change bits. It skips when none changed and the composer allows; otherwise it
 * resolves defaults and repacks the bits into FlowTopBar's argument order.
 * invokeFeatureStepsHeader and updateFeatureStepsHeader rerun it with bit 0 of $changed set, and a
 * FlowTopBarUpdater is registered on the restart scope.
 */
package me.didit.sdk.ui.components;

import kotlin.Unit;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;
import kotlin.jvm.functions.Function0;
import unnamed.FlowTopBarUpdater;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class FeatureStepsHeaderKt {
    private static final Unit invokeFeatureStepsHeader(int current, int total, Function0 onBack, Function0 onClose,
            Modifier modifier, int $changed, int $default,
            Composer composer, int $force) {
        FeatureStepsHeader(current, total,
                onBack, onClose, modifier,
                composer, RecomposeScopeImplKt.updateChangedFlags($changed | 1), $default);
        return Unit.INSTANCE;
    }

    public static Unit updateFeatureStepsHeader(int current, int total, Function0 onBack, Function0 onClose,
            Modifier modifier, int $changed, int $default,
            Composer composer, int $force) {
        return invokeFeatureStepsHeader(current, total, onBack,
                onClose, modifier,
                $changed, $default,
                composer, $force);
    }

    /**
     * $default bit 4 makes onBack null, 8 makes onClose null and 16 makes modifier
     * Modifier.Companion; bits 1 and 2 only mark the slots of current and total.
     */
    public static final void FeatureStepsHeader(int current, int total, Function0 onBack, Function0 onClose, Modifier modifier,
            Composer $composer, int $changed, int $default) {
        Composer composer = $composer;
        composer.startRestartGroup(-118164547);
        // Collect which parameters changed or fell back to defaults
        int $dirty;
        if (($default & 1) != 0) {
            $dirty = $changed | 6;
        } else if (($changed & 6) == 0) {
            $dirty = (composer.changed(current) ? 4 : 2) | $changed;
        } else {
            $dirty = $changed;
        }
        if (($default & 2) != 0) {
            $dirty |= 0x30;
        } else if (($changed & 0x30) == 0) {
            $dirty |= composer.changed(total) ? 32 : 16;
        }
        int onBackDefaulted = $default & 4;
        if (onBackDefaulted != 0) {
            $dirty |= 0x180;
        } else if (($changed & 0x180) == 0) {
            // Callbacks are compared with changedInstance, while the two ints and the modifier use
            // changed.
            $dirty |= composer.changedInstance(onBack) ? 256 : 128;
        }
        int onCloseDefaulted = $default & 8;
        if (onCloseDefaulted != 0) {
            $dirty |= 0xc00;
        } else if (($changed & 0xc00) == 0) {
            $dirty |= composer.changedInstance(onClose) ? 2048 : 1024;
        }
        int modifierDefaulted = $default & 0x10;
        if (modifierDefaulted != 0) {
            $dirty |= 0x6000;
        } else if (($changed & 0x6000) == 0) {
            $dirty |= composer.changed(modifier) ? 16384 : 8192;
        }
        Modifier modifier2;
        Function0 onClose2;
        Function0 onBack2;
        // 9362 is 0x2492: bit 0 clear and all five slots at the low unchanged code or defaulted,
        // e.g. 2 + 16 + 128 + 1024 + 8192 = 9362.
        if (($dirty & 0x2493) == 9362 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            modifier2 = modifier;
            onClose2 = onClose;
            onBack2 = onBack;
        } else {
            if (onBackDefaulted != 0) {
                onBack2 = null;
            } else {
                onBack2 = onBack;
            }
            if (onCloseDefaulted != 0) {
                onClose2 = null;
            } else {
                onClose2 = onClose;
            }
            modifier2 = modifierDefaulted != 0 ? Modifier.Companion : modifier;
            // FlowTopBar takes onBack, onClose, current, total and modifier in that order. So
            // onBack and onClose shift down 6 bits into 0x7e, current and total shift up 6 into
            // 0x380 and 0x1c00, and modifier stays at 0xe000. Example: current unchanged (2)
            // becomes 128, the low code of FlowTopBar's third slot.
            int shifted = $dirty << 6;
            FlowShellKt.FlowTopBar(onBack2, onClose2, current, total, modifier2, composer,
                    $dirty >> 6 & 0x7e | shifted & 0x380 | shifted & 0x1c00 | 0xe000 & $dirty, 0);
        }
        ScopeUpdateScope endRestartGroup = composer.endRestartGroup();
        // The updater receives the resolved callbacks and modifier (raw arguments if skipped)
        // along with the original $changed and $default.
        if (endRestartGroup != null) {
            endRestartGroup.updateScope(new FlowTopBarUpdater(current, total, onBack2, onClose2, modifier2, $changed,
                    $default));
        }
    }
}
