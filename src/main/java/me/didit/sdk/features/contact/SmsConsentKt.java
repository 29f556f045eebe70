/*
 * Builds the SMS consent caption. It derives a site locale from the device language, builds
 * localized terms and privacy URLs, and turns the consent string's tag markers into clickable
 * links opened through the Compose UriHandler. diditSiteLocale feeds both URL builders,
 * smsConsentAnnotated does the markup parsing, and SmsConsentCaption ties them together in
 * composition. needsSmsConsentCaption separately tells whether a phone string's digits start with
 * 1.
 */
package me.didit.sdk.features.contact;

import androidx.compose.ui.Modifier;
import android.content.res.Configuration;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.compose.ui.platform.TestTagKt;

import java.util.Locale;
import java.util.Map;

import kotlin.Unit;

import me.didit.sdk.R;
import me.didit.sdk.ui.theme.DiditTypography;
import me.didit.sdk.ui.theme.ThemeManager;

import androidx.compose.ui.text.AnnotatedString;
import unnamed.CaptionLambda;
import unnamed.ChangedFlags;
import unnamed.ComposeRuntimeHelper;
import androidx.compose.runtime.Composer;
import unnamed.ComposerCompanion;
import androidx.compose.runtime.ComposerImpl;
import unnamed.ErrorHandlingKt;
import kotlin.Pair;
import kotlin.jvm.functions.Function1;
import unnamed.LayoutModifiers;
import androidx.compose.ui.text.LinkAnnotation;
import unnamed.LinkCallback;
import unnamed.LinkClickLambda;
import androidx.compose.ui.text.TextLinkStyles;
import androidx.compose.ui.platform.CompositionLocalsKt;
import unnamed.MapsKt;
import androidx.compose.runtime.ScopeUpdateScope;
import kotlin.text.Regex;
import kotlin.text.MatchResult;
import java.util.Iterator;
import kotlin.sequences.Sequence;
import androidx.compose.ui.text.SpanStyle;
import unnamed.Spacer;
import unnamed.SpanStyles;
import unnamed.StringOps;
import unnamed.StringResources;
import unnamed.StringsKt;
import unnamed.TextComposable;
import androidx.compose.ui.text.style.TextDecoration;
import androidx.compose.ui.text.TextStyle;
import unnamed.TextStyles;
import androidx.compose.ui.platform.UriHandler;

public final class SmsConsentKt {
    // Matches <tag>text</tag> markers in the consent string
    private static final Regex SMS_LINK_MARKER = new Regex("<(\\w+)>(.*?)</\\1>");
    /**
     * Test tag put on the caption text so UI tests can locate it.
     */
    public static final String SMS_CONSENT_TAG = "sms_consent_caption";
    private static final String PRIVACY_PATH = "/terms/verification-privacy-notice";
    private static final String TERMS_PATH = "/terms/identity-verification";
    private static final String ENGLISH_SMS_SECTION = "text-messages-sms";
    private static final String DIDIT_SITE = "https://portal.example";
    /**
     * Keys double as the list of supported site locales: any locale not listed makes
     * diditSiteLocale return null, and the URLs then use the unprefixed path and the English
     * section.
     */
    private static final Map<String, String> SMS_SECTION_BY_SITE_LOCALE = MapsKt.mapOf(new Pair("ar", "sms"), new Pair("ca", "missatges-de-text-sms"), new Pair("de", "textnachrichten-sms"), new Pair("es", "mensajes-de-texto-sms"), new Pair("fr", "messages-texte-sms"), new Pair("hi", "sms"), new Pair("id", "pesan-teks-sms"), new Pair("ja", "sms"), new Pair("ko", "sms"), new Pair("pt-BR", "mensagens-de-texto-sms"), new Pair("ru", "sms"), new Pair("zh", "sms"));

    /**
     * Normalizes a language tag to a site locale. Underscores become hyphens, any pt or pt-* tag
     * becomes pt-BR, anything starting with zh becomes zh, and everything else becomes its first
     * subtag lowercased. For example, pt_PT gives pt-PT and then pt-BR, and zh-Hant gives zh. A
     * result that is not a map key yields null.
     */
    private static final String diditSiteLocale(String str) {
        String localeId = StringOps.replace(str, "_", "-");
        String lowerCase;
        // The Portuguese check is case-insensitive and runs first so every Portuguese variant
        // collapses onto the single key pt-BR.
        if (!localeId.equalsIgnoreCase("pt") && !StringOps.startsWith(localeId, "pt-", true)) {
            lowerCase = "zh";
            if (!StringOps.startsWith(localeId, "zh", true)) {
                // Locale.ROOT keeps the lowercasing independent of the device's own locale rules.
                lowerCase = StringsKt.firstSubtag(localeId).toLowerCase(Locale.ROOT);
                lowerCase.getClass();
            }
        } else {
            lowerCase = "pt-BR";
        }
        if (SMS_SECTION_BY_SITE_LOCALE.containsKey(lowerCase)) {
            return lowerCase;
        }
        return null;
    }

    /**
     * Keeps only digit characters and reports whether they begin with 1, so signs, spaces and
     * brackets don't matter. For example, +1 415 gives 1415 and true, while +44 20 gives 4420 and
     * false. Input with no digits gives false, and a null input throws at getClass.
     */
    public static final boolean needsSmsConsentCaption(String str) {
        boolean startsWithOne;
        str.getClass();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < str.length(); i++) {
            char charAt = str.charAt(i);
            if (Character.isDigit(charAt)) {
                sb.append(charAt);
            }
        }
        startsWithOne = StringOps.startsWith(sb.toString(), "1", false);
        return startsWithOne;
    }

    /**
     * With no site locale the path goes straight onto the site root; otherwise the locale is
     * joined in as a segment between the root and the path.
     */
    private static final String siteUrl(String str, String str2) {
        if (str2 == null) {
            return ComposeRuntimeHelper.concat("https://portal.example", str);
        }
        return ErrorHandlingKt.joinPath("https://portal.example/", str2, str);
    }

    public static final String smsPrivacyUrl(String str) {
        str.getClass();
        return siteUrl(PRIVACY_PATH, diditSiteLocale(str));
    }

    /**
     * Appends a fragment naming the locale's SMS section to the localized terms URL. It falls back
     * to the English section name when there is no site locale or the lookup yields null.
     */
    public static final String smsTermsUrl(String str) {
        str.getClass();
        String siteLocale = diditSiteLocale(str);
        String termsUrl = siteUrl(TERMS_PATH, siteLocale);
        String section;
        if (siteLocale == null || (section = (String) MapsKt.lookup(siteLocale, SMS_SECTION_BY_SITE_LOCALE)) == null) {
            section = ENGLISH_SMS_SECTION;
        }
        return ErrorHandlingKt.joinFragment(termsUrl, "#", section);
    }

    /**
     * Walks the marker matches in order, copying the plain text between them. For each marker it
     * looks up the tag name (group 1) in linkUrls. A known tag wraps the inner text (group 2) in a
     * Url annotation styled with linkStyle whose click passes that URL to onLinkClick. An unknown
     * tag keeps its inner text but drops the markers. Example: Read <terms>Terms</terms>. with a
     * terms entry gives Read Terms. with Terms linked.
     */
    public static final AnnotatedString smsConsentAnnotated(String text, Map<String, String> linkUrls, SpanStyle linkStyle, Function1 onLinkClick) {
        text.getClass();
        linkUrls.getClass();
        linkStyle.getClass();
        onLinkClick.getClass();
        AnnotatedString.Builder annotatedBuilder = new AnnotatedString.Builder();
        Sequence<MatchResult> matchSequence = SMS_LINK_MARKER.findAll(text, 0);
        Iterator<MatchResult> matches = matchSequence.iterator();
        int i = 0;
        while (matches.hasNext()) {
            MatchResult match = matches.next();
            annotatedBuilder.append(text.substring(i, match.getRange().getFirst()));
            String url = linkUrls.get(match.getGroupValues().get(1));
            if (url != null) {
                int styleStart = annotatedBuilder.pushLink(new LinkAnnotation.Url(url, new TextLinkStyles(linkStyle, null, null, null), new LinkClickLambda(0, onLinkClick, url)));
                // pop runs on both the normal and the throwing path, so the link pushed above is
                // always closed with the index pushLink returned.
                try {
                    annotatedBuilder.append((String) match.getGroupValues().get(2));
                    Unit unit = Unit.INSTANCE;
                    annotatedBuilder.pop(styleStart);
                } catch (Throwable th) {
                    annotatedBuilder.pop(styleStart);
                    throw th;
                }
            } else {
                annotatedBuilder.append((String) match.getGroupValues().get(2));
            }
            // getLast is inclusive, so the +1 moves past the closing tag.
            i = match.getRange().getLast() + 1;
        }
        // Text after the last match, or the whole string if nothing matched, is copied unchanged.
        annotatedBuilder.append(text.substring(i));
        return annotatedBuilder.toAnnotatedString();
    }

    /**
     * Click body of each link: ignores the annotation argument and hands the captured URL to
     * onLinkClick.
     */
    private static final void smsConsentAnnotated$lambda$6$lambda$5$lambda$3(Function1 onLinkClick, String url, LinkAnnotation scope) {
        scope.getClass();
        onLinkClick.invoke(url);
    }

    /**
     * Composable restart group. When no parameters changed (i == 0) and the composer is skipping,
     * the previous output is kept. Otherwise it reads the UriHandler and the device language,
     * builds the two links, and renders a 10 dp spacer above the annotated consent text in caption
     * style and the secondary theme color.
     */
    public static final void SmsConsentCaption(Composer composer, int i) {
        ComposerImpl startRestartGroup = (ComposerImpl) composer;
        startRestartGroup.startRestartGroup(1184595019);
        if (i == 0 && startRestartGroup.getSkipping()) {
            startRestartGroup.skipToGroupEnd();
        } else {
            UriHandler uriSink = (UriHandler) startRestartGroup.consume(CompositionLocalsKt.getLocalUriHandler());
            Pair[] linkPairs = new Pair[2];
            // Only the first configured locale is used, and only its language part, so a region
            // such as pt-BR reaches diditSiteLocale as pt.
            String language = ((Configuration) startRestartGroup.consume(AndroidCompositionLocals_androidKt.getLocalConfiguration())).getLocales().get(0).getLanguage();
            language.getClass();
            String termsUrl = smsTermsUrl(language);
            // The keys terms and privacy must match the tag names in the consent string resource
            // for those spans to become links.
            linkPairs[0] = new Pair("terms", termsUrl);
            String privacyUrl = smsPrivacyUrl(language);
            linkPairs[1] = new Pair("privacy", privacyUrl);
            Map linkUrls = MapsKt.mapOf(linkPairs);
            Modifier.Companion modifier = Modifier.Companion;
            Spacer.spacer(startRestartGroup, LayoutModifiers.height(modifier, 10.0F));
            String contact_sms_consent = StringResources.getString(startRestartGroup, R.string.didit_contact_sms_consent);
            // Only the underline decoration is given explicitly; the trailing mask marks the other
            // arguments as defaulted.
            SpanStyle linkStyle = SpanStyles.spanStyle(0L, 0L, null, null, null, null, null, 0L, null, null, null, 0L, TextDecoration.Companion.getUnderline(), null, 61439);
            // The click callback is remembered and rebuilt only when the UriHandler instance
            // changes, so later recompositions reuse the same one.
            startRestartGroup.startReplaceGroup(-2668466);
            boolean changed = startRestartGroup.changed(uriSink);
            Object rememberedValue = startRestartGroup.rememberedValue();
            if (changed || rememberedValue == ComposerCompanion.EMPTY) {
                rememberedValue = new LinkCallback(uriSink, 1);
                startRestartGroup.updateRememberedValue(rememberedValue);
            }
            Function1 onLinkClick = (Function1) rememberedValue;
            startRestartGroup.endReplaceGroup();
            AnnotatedString smsConsentAnnotated = smsConsentAnnotated(contact_sms_consent, linkUrls, linkStyle, onLinkClick);
            DiditTypography diditTypography = DiditTypography.INSTANCE;
            TextStyle captionStyle = TextStyles.copyAligned(diditTypography.getCaption(), 0L, 0L, null, null, null, 0L, 0L, null, 0, 16744447);
            long secondary_0d7_KjU = ThemeManager.INSTANCE.getSecondary_0d7_KjU();
            TextComposable.annotatedText(smsConsentAnnotated, TestTagKt.testTag(LayoutModifiers.fillMaxWidth(modifier, 1.0F), SMS_CONSENT_TAG), secondary_0d7_KjU, 0L, 0L, null, 0L, 0, false, 0, 0, null, null, captionStyle, startRestartGroup, 48, 131064);
        }
        // Registers how to rerun this composable when its scope is invalidated.
        ScopeUpdateScope scope = startRestartGroup.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new CaptionLambda(i, 10));
        }
    }

    /**
     * Opens the clicked URL with the UriHandler captured when the callback was built.
     */
    private static final Unit SmsConsentCaption$lambda$8$lambda$7(UriHandler uriSink, String url) {
        url.getClass();
        uriSink.openUri(url);
        return Unit.INSTANCE;
    }

    /**
     * ORs bit 1 into the original flags and passes them through ChangedFlags.update before
     * re-entering SmsConsentCaption.
     */
    private static final Unit SmsConsentCaption$lambda$9(int i, Composer composer, int changed) {
        SmsConsentCaption(composer, ChangedFlags.update(i | 1));
        return Unit.INSTANCE;
    }

    /**
     * These public entry points only forward to the private lambda bodies above, so the lambda
     * classes can reach them.
     */
    public static Unit recomposeCaption(int i, Composer composer, int changed) {
        return SmsConsentCaption$lambda$9(i, composer, changed);
    }

    public static Unit openLink(UriHandler uriSink, String url) {
        return SmsConsentCaption$lambda$8$lambda$7(uriSink, url);
    }

    public static void dispatchLinkClick(Function1 onLinkClick, String url, LinkAnnotation scope) {
        smsConsentAnnotated$lambda$6$lambda$5$lambda$3(onLinkClick, url, scope);
    }
}
