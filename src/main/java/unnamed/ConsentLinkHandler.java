package unnamed;

import androidx.compose.ui.platform.UriHandler;
import androidx.compose.ui.text.AnnotatedString;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import me.didit.sdk.features.questionnaire.components.inputs.QuestionnaireConsentKt;

/** Tap on the consent text (kind 0): opens the link under the tapped offset, if any. */
public final class ConsentLinkHandler implements Function1<Integer, Unit> {
    private final AnnotatedString text;
    private final int kind;
    private final UriHandler uriHandler;

    public ConsentLinkHandler(AnnotatedString text, int kind, UriHandler uriHandler) {
        this.text = text;
        this.kind = kind;
        this.uriHandler = uriHandler;
    }

    @Override
    public Unit invoke(Integer offset) {
        return QuestionnaireConsentKt.onLinkClick(text, uriHandler, offset);
    }
}
