package unnamed;

import androidx.compose.ui.platform.UriHandler;

import kotlin.jvm.functions.Function1;

import me.didit.sdk.features.contact.SmsConsentKt;

/** Remembered link callbacks of the compiled output; kind 1 = the SMS consent caption opens the url with the URI handler. */
public final class LinkCallback implements Function1<String, Object> {
    private final UriHandler uriHandler;
    private final int kind;

    public LinkCallback(UriHandler uriHandler, int kind) {
        this.uriHandler = uriHandler;
        this.kind = kind;
    }

    @Override
    public Object invoke(String url) {
        return SmsConsentKt.openLink(uriHandler, url);
    }
}
