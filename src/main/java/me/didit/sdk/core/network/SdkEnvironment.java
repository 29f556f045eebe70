package me.didit.sdk.core.network;

import unnamed.EnumEntriesFactory;
import kotlin.enums.EnumEntries;

public enum SdkEnvironment {

    PRODUCTION("https://verification.acme.example", "https://verify.acme.example"),
    STAGING("https://verification.staging.acme.example", "https://verify.staging.acme.example");

    private static final EnumEntries $ENTRIES = EnumEntriesFactory.enumEntries(values());
    private final String verificationBaseUrl;
    private final String webBaseUrl;

    SdkEnvironment(String verificationBaseUrl, String webBaseUrl) {
        this.verificationBaseUrl = verificationBaseUrl;
        this.webBaseUrl = webBaseUrl;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final String getVerificationBaseUrl() {
        return this.verificationBaseUrl;
    }

    public final String getWebBaseUrl() {
        return this.webBaseUrl;
    }
}
