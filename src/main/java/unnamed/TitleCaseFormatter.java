package unnamed;

import kotlin.jvm.functions.Function1;

import me.didit.sdk.features.kyb.components.DocumentGroupCardKt;

/** Kind 4: a word with its first letter upper-cased (document group labels without a resource). */
public final class TitleCaseFormatter implements Function1<String, CharSequence> {
    private final int kind;

    public TitleCaseFormatter(int kind) {
        this.kind = kind;
    }

    @Override
    public CharSequence invoke(String word) {
        return DocumentGroupCardKt.capitalizeWord(word);
    }
}
