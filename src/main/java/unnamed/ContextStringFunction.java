package unnamed;

import android.content.Context;

import me.didit.sdk.ui.screens.ResubmitInfoScreenKt;

/**
 * Merged lambda of the compiled output: a String -> String lookup against a Context. [kind] picks
 * the lookup: 4 the step label (ResubmitInfoScreenKt.d), 5 the reason text (b), 6 the step word (a).
 */
public final class ContextStringFunction implements kotlin.jvm.functions.Function1<String, String> {
    private final Context context;
    private final int kind;

    public ContextStringFunction(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public String invoke(String code) {
        switch (kind) {
            case 4:
                return ResubmitInfoScreenKt.d(context, code);
            case 5:
                return ResubmitInfoScreenKt.b(context, code);
            default:
                return ResubmitInfoScreenKt.a(context, code);
        }
    }
}
