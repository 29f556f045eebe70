package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import java.util.List;
import me.didit.sdk.features.document.camera.CameraSwitchKt;

/**
 * Lambdas of CameraSwitchKt: kind 2 = the round button's label semantics (a Function1); the
 * factories give the restart blocks of its composables (Function2 of composer and force flag).
 */
public final class CameraSwitchBlocks implements Function1 {
    private final int kind;
    private final String label;

    public CameraSwitchBlocks(int kind, String label) {
        this.kind = kind;
        this.label = label;
    }

    @Override
    public Object invoke(Object semantics) {
        return CameraSwitchKt.a(label, (SemanticsPropertyReceiver) semantics);
    }

    public static kotlin.jvm.functions.Function2<Composer, Integer, kotlin.Unit> tipsSheet(List tips, Function0 onDismiss, Function0 onUpload, int changed, int defaults, int kind) {
        return (composer, force) -> CameraSwitchKt.b(tips, onDismiss, onUpload, changed, defaults, composer, force);
    }

    public static kotlin.jvm.functions.Function2<Composer, Integer, kotlin.Unit> sideAction(int icon, String label, boolean isSelected, Function0 onClick, int changed, int defaults) {
        return (composer, force) -> CameraSwitchKt.c(icon, label, isSelected, onClick, changed, defaults, composer, force);
    }

    public static kotlin.jvm.functions.Function2<Composer, Integer, kotlin.Unit> controlSheet(String title, Function0 onDismiss, kotlin.jvm.functions.Function3 content, int changed, int kind) {
        return (composer, force) -> CameraSwitchKt.d(title, onDismiss, content, changed, composer, force);
    }

    public static kotlin.jvm.functions.Function2<Composer, Integer, kotlin.Unit> roundButton(Function0 onClick, String label, long containerColor, Function2 content, int changed, int defaults) {
        return (composer, force) -> CameraSwitchKt.e(onClick, label, containerColor, content, changed, defaults, composer, force);
    }

    public static kotlin.jvm.functions.Function2<Composer, Integer, kotlin.Unit> switchSheet(List options, String selectedId, Function1 onSelect, Function0 onDismiss, int changed, int kind) {
        return (composer, force) -> CameraSwitchKt.f(options, selectedId, onSelect, onDismiss, changed, composer, force);
    }
}
