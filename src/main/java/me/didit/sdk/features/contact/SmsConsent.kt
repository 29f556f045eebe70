package me.didit.sdk.features.contact

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withLink
import androidx.compose.ui.unit.dp
import java.util.Locale
import me.didit.sdk.R
import me.didit.sdk.ui.theme.DiditTypography
import me.didit.sdk.ui.theme.ThemeManager

// Kotlin source form of the SMS consent caption (SmsConsentKt.java, its compiled form, stays out
// of the build as the second copy).

/** Matches <tag>text</tag> markers in the consent string. */
private val SMS_LINK_MARKER = Regex("<(\\w+)>(.*?)</\\1>")
const val SMS_CONSENT_TAG = "sms_consent_caption"
private const val PRIVACY_PATH = "/terms/verification-privacy-notice"
private const val TERMS_PATH = "/terms/identity-verification"
private const val ENGLISH_SMS_SECTION = "text-messages-sms"
private const val DIDIT_SITE = "https://portal.example"

/** Keys are the only locales the site is linked in; every value is that locale's SMS section anchor. */
private val SMS_SECTION_BY_SITE_LOCALE = mapOf(
    "ar" to "sms", "ca" to "missatges-de-text-sms", "de" to "textnachrichten-sms", "es" to "mensajes-de-texto-sms",
    "fr" to "messages-texte-sms", "hi" to "sms", "id" to "pesan-teks-sms", "ja" to "sms", "ko" to "sms",
    "pt-BR" to "mensagens-de-texto-sms", "ru" to "sms", "zh" to "sms",
)

/**
 * Returns a locale key, or null when the site has no section for it. "pt" and "pt-*" become
 * "pt-BR", anything starting with "zh" becomes "zh".
 */
private fun diditSiteLocale(locale: String): String? {
    val localeId = locale.replace("_", "-")
    val key = when {
        localeId.equals("pt", ignoreCase = true) || localeId.startsWith("pt-", ignoreCase = true) -> "pt-BR"
        localeId.startsWith("zh", ignoreCase = true) -> "zh"
        else -> localeId.substringBefore('-').lowercase(Locale.ROOT)
    }
    return key.takeIf { SMS_SECTION_BY_SITE_LOCALE.containsKey(it) }
}

/** Only digits count: "+1 (555) 010" needs the caption (North American numbers), "+44 1…" not. */
fun String.needsSmsConsentCaption(): Boolean = filter { it.isDigit() }.startsWith("1")

private fun siteUrl(path: String, locale: String?): String =
    if (locale == null) DIDIT_SITE + path else "$DIDIT_SITE/$locale$path"

fun smsPrivacyUrl(locale: String): String = siteUrl(PRIVACY_PATH, diditSiteLocale(locale))

fun smsTermsUrl(locale: String): String {
    val siteLocale = diditSiteLocale(locale)
    val section = siteLocale?.let { SMS_SECTION_BY_SITE_LOCALE[it] } ?: ENGLISH_SMS_SECTION
    return siteUrl(TERMS_PATH, siteLocale) + "#" + section
}

/**
 * Turns each <tag>text</tag> into text that is a link when [linkUrls] has a URL for that tag;
 * an unknown tag keeps only its inner text. Text outside the markers is copied verbatim.
 */
fun smsConsentAnnotated(
    text: String,
    linkUrls: Map<String, String>,
    linkStyle: SpanStyle,
    onLinkClick: (String) -> Unit,
): AnnotatedString = buildAnnotatedString {
    var i = 0
    for (match in SMS_LINK_MARKER.findAll(text)) {
        append(text.substring(i, match.range.first))
        val url = linkUrls[match.groupValues[1]]
        if (url != null) {
            withLink(LinkAnnotation.Url(url, TextLinkStyles(linkStyle)) { onLinkClick(url) }) {
                append(match.groupValues[2])
            }
        } else {
            append(match.groupValues[2])
        }
        i = match.range.last + 1
    }
    append(text.substring(i))
}

/** The SMS consent caption under the send button, with the terms and privacy links. */
@Composable
fun SmsConsentCaption() {
    val uriHandler = LocalUriHandler.current
    // Only the first configured locale's language picks the link locale.
    val language = LocalConfiguration.current.locales.get(0).language
    val linkUrls = mapOf("terms" to smsTermsUrl(language), "privacy" to smsPrivacyUrl(language))
    Spacer(Modifier.height(10.dp))
    val onLinkClick = remember(uriHandler) { { url: String -> uriHandler.openUri(url) } }
    Text(
        smsConsentAnnotated(
            stringResource(R.string.didit_contact_sms_consent),
            linkUrls,
            SpanStyle(textDecoration = TextDecoration.Underline),
            onLinkClick,
        ),
        Modifier.fillMaxWidth().testTag(SMS_CONSENT_TAG),
        color = ThemeManager.secondary,
        style = DiditTypography.caption,
    )
}
