/*
 * Adapts one callback to two sandbox picker events. invoke passes the picked value and the two
 * shared state holders to the handler chosen by mode, and returns that handler's result.
 */
package me.didit.sdk.features.sandbox.ui;

import unnamed.MutableState;
import unnamed.Function1;

public final class SandboxPickerCallback implements Function1 {

    public final int mode;

    public final MutableState scope;

    public final MutableState state;

    public SandboxPickerCallback(MutableState scope, MutableState state, int mode) {
        this.mode = mode;
        this.scope = scope;
        this.state = state;
    }

    @Override
    public final Object invoke(Object obj) {
        int mode = this.mode;
        MutableState state = this.state;
        MutableState scope = this.scope;
        // mode 0 handles a picked scenario, any other mode a picked result
        switch (mode) {
            case 0:
                return SandboxScenarioPickerKt$SandboxPicker$5.onScenarioPicked(scope, state, (String) obj);
            default:
                return SandboxScenarioPickerKt$SandboxPicker$5.onResultPicked(scope, state, (SandboxResult) obj);
        }
    }
}
