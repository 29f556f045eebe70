package unnamed;

import androidx.compose.ui.text.LinkAnnotation;
import androidx.compose.ui.text.LinkInteractionListener;

import kotlin.jvm.functions.Function1;

import me.didit.sdk.features.contact.SmsConsentKt;

/** Link click listeners of the compiled output; kind 0 = the SMS consent caption's link (hands the url to its callback). */
public final class LinkClickLambda implements LinkInteractionListener {
    private final int kind;
    private final Function1 onLinkClick;
    private final String url;

    public LinkClickLambda(int kind, Function1 onLinkClick, String url) {
        this.kind = kind;
        this.onLinkClick = onLinkClick;
        this.url = url;
    }

    @Override
    public void onClick(LinkAnnotation link) {
        SmsConsentKt.dispatchLinkClick(onLinkClick, url, link);
    }
}
