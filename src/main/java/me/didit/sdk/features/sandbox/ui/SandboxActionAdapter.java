/*
 * Packs one of five sandbox UI click actions into a no-argument Callback2. The constructor stores
 * a target, an action code and an argument. invoke passes the target and argument to the static
 * helper chosen by the code, casting each to the types that helper takes.
 */
package me.didit.sdk.features.sandbox.ui;

import me.didit.sdk.features.sandbox.SandboxSampleDocument;
import me.didit.sdk.features.sandbox.SandboxScenario;

import unnamed.Callback2;
import unnamed.Function1;
import unnamed.PickerItem;
import unnamed.PickerState;

public final class SandboxActionAdapter implements Callback2 {
    /**
     * Branch selector read by invoke; like the other two fields it is fixed at construction.
     */
    public final int action;
    public final Object target;
    public final Object argument;

    public SandboxActionAdapter(Object target, int action, Object argument) {
        this.action = action;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final Object invoke() {
        int i = this.action;
        Object argument = this.argument;
        Object target = this.target;
        // Codes 0 to 3 pick an explicit helper; every other value, not only 4, falls through to
        // the scenario helper.
        switch (i) {
            case 0:
                return SandboxSampleStripKt$SandboxDocumentSampleStrip$3.selectSampleDocument((Function1) target,
                        (SandboxSampleDocument) argument);
            case 1:
                return SandboxScenarioPickerKt$ResultPage$1$1$1$1$1.selectResult((Function1) target,
                        (SandboxResult) argument);
            case 2:
                return SandboxScenarioPickerKt$SandboxPicker$4.applyState((PickerState) target,
                        (PickerState) argument);
            case 3:
                return SandboxScenarioPickerKt$SandboxPicker$5.selectItem((PickerState) target, (PickerItem) argument);
            default:
                return SandboxScenarioPickerKt$ScenarioPage$1$3$1$2$1$1$1.selectScenario((Function1) target,
                        (SandboxScenario) argument);
        }
    }
}
