/*
 * Decides the language of the bank-link flow and of its server requests. A host language given at
 * construction takes precedence. Otherwise the language reported for the link through onLink is
 * used, and failing that the device callback. onLink stores the link code and marks the link
 * language as known, which getRequestCode depends on. The link fields are volatile, so reads on
 * other threads see the latest onLink.
 */
package me.didit.sdk.features.bank.link;

import me.didit.sdk.core.localization.SupportedLanguage;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import unnamed.Callback2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.TextFunctions;

public final class BankLinkLanguage {
    public static final int $stable = 8;

    @NotNull
    private final Callback2 device;

    @Nullable
    private final SupportedLanguage host;
    /**
     * Set by onLink even for a null or blank code. Until then getRequestCode returns null unless a
     * host language is set.
     */
    private volatile boolean isLinkKnown;

    @Nullable
    private volatile SupportedLanguage link;

    @Nullable
    private volatile String linkCode;

    public BankLinkLanguage(@Nullable SupportedLanguage supportedLanguage, @NotNull Callback2 callback2) {
        this.host = supportedLanguage;
        this.device = callback2;
    }

    /** The device locale's language is the last resort (Kotlin's default device callback). */
    public BankLinkLanguage(@Nullable SupportedLanguage supportedLanguage) {
        this(supportedLanguage, (Callback2) BankLinkLanguage::defaultDeviceLanguage);
    }

    private static final SupportedLanguage defaultDeviceLanguage() {
        return SupportedLanguage.Companion.fromDeviceLocale();
    }

    @NotNull
    public final SupportedLanguage getFlow() {
        SupportedLanguage supportedLanguage = this.host;
        // Falls back from host to link to device. The device callback is invoked anew on every
        // call that reaches it.
        if (supportedLanguage == null && (supportedLanguage = this.link) == null) {
            return (SupportedLanguage) this.device.invoke();
        }
        return supportedLanguage;
    }

    // True when the link's language differs from the one the flow is shown in.
    public final boolean getNeedsSummaryRead() {
        // With a host language the summary never needs a re-read.
        if (this.host != null) {
            return false;
        }
        // An unset link code counts as en. A recognised code is compared in its wire form; an
        // unrecognised code is compared as given. Example: with no host and no link code, the
        // result is false exactly when the flow's wire language is en.
        String str = this.linkCode;
        if (str != null) {
            SupportedLanguage language = SupportedLanguage.Companion.fromCode(str);
            if (language != null) {
                String wireLanguage = LinkBankApi.Companion.wireLanguage(language);
                if (wireLanguage != null) {
                    str = wireLanguage;
                }
            }
        } else {
            str = "en";
        }
        return !str.equals(LinkBankApi.Companion.wireLanguage(getFlow()));
    }

    @Nullable
    public final String getRequestCode() {
        String wireLanguage;
        SupportedLanguage supportedLanguage = this.host;
        // A host language whose wire form is null falls through to the link check.
        if (supportedLanguage != null && (wireLanguage = LinkBankApi.Companion.wireLanguage(supportedLanguage)) != null) {
            return wireLanguage;
        }
        // After onLink, the request uses the flow language's wire code. This is the device
        // language when the link code was blank or unrecognised.
        if (this.isLinkKnown) {
            return LinkBankApi.Companion.wireLanguage(getFlow());
        }
        return null;
    }

    public final boolean isLinkKnown() {
        return this.isLinkKnown;
    }

    public final void onLink(@Nullable String str) {
        // Blank codes are stored as null. The parsed language is null for an unrecognised code, in
        // which case getFlow falls back to the device.
        this.linkCode = str == null || TextFunctions.isBlank(str) ? null : str;
        String str2 = this.linkCode;
        this.link = str2 != null ? SupportedLanguage.Companion.fromCode(str2) : null;
        this.isLinkKnown = true;
    }

    // Without a device callback, the device locale's language is used.
    public BankLinkLanguage(SupportedLanguage supportedLanguage, Callback2 callback2, int i, DefaultConstructorMarker defaultConstructorMarker) {
        // The value 2 in the mask marks the callback argument as defaulted; any callback passed in
        // is then ignored.
        this(supportedLanguage, (i & 2) != 0 ? (Callback2) BankLinkLanguage::defaultDeviceLanguage : callback2);
    }
}
