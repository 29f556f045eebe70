package unnamed;

import java.util.Locale;

import kotlin.jvm.functions.Function1;

import me.didit.sdk.features.kyb.components.DocumentGroupCardKt;

/** Locale-bound text transform; kind 11: a document name as it reads inside a sentence (DocumentGroupCard). */
public final class LocaleFormatter implements Function1<String, CharSequence> {
    private final int kind;
    private final Locale locale;

    public LocaleFormatter(int kind, Locale locale) {
        this.kind = kind;
        this.locale = locale;
    }

    @Override
    public CharSequence invoke(String text) {
        return DocumentGroupCardKt.formatDocumentInSentence(text, locale);
    }
}
