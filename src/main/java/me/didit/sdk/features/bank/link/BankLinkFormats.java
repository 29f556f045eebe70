/*
 * Holds one regex per bank-link identifier format and offers a predicate for each. Every pattern
 * is anchored at both ends, so a value must match in full. Tokens are a fixed prefix plus URL-safe
 * characters, while link ids use the hyphenated 8-4-4-4-12 lowercase hex layout.
 */
package me.didit.sdk.features.bank.link;

import org.jetbrains.annotations.NotNull;

import kotlin.text.Regex;

public final class BankLinkFormats {
    public static final int $stable = 8;

    @NotNull
    private static final Regex linkId;

    @NotNull
    public static final BankLinkFormats INSTANCE = new BankLinkFormats();

    @NotNull
    private static final Regex urlToken = new Regex("^blu_[A-Za-z0-9_-]{16,128}$");

    @NotNull
    private static final Regex clientToken = new Regex("^blt_[A-Za-z0-9_-]{16,128}$");

    /**
     * A resume code is rsc_, then either 32 lowercase hex digits or 1 to 18 decimal digits, then a
     * dot and 16 to 128 URL-safe characters.
     */
    @NotNull
    private static final Regex resumeCode = new Regex("^rsc_(?:[0-9a-f]{32}|[0-9]{1,18})\\.[A-Za-z0-9_-]{16,128}$");

    /**
     * State values need at least 20 characters after bst_, where the blu_ and blt_ tokens need 16.
     */
    @NotNull
    private static final Regex state = new Regex("^bst_[A-Za-z0-9_-]{20,128}$");

    @NotNull
    private static final Regex linkRef = new Regex("^lr_[0-9a-f]{12}$");

    static {
        linkId = new Regex("^[0-9a-f]{8}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{12}$");
    }

    private BankLinkFormats() {
    }

    public final boolean isClientToken(@NotNull String str) {
        return clientToken.matches(str);
    }

    public final boolean isInstanceId(@NotNull String str) {
        // Instance ids share the link id pattern, so any string that passes isLinkId passes here.
        return isLinkId(str);
    }

    public final boolean isLinkId(@NotNull String str) {
        return linkId.matches(str);
    }

    public final boolean isLinkRef(@NotNull String str) {
        return linkRef.matches(str);
    }

    public final boolean isResumeCode(@NotNull String str) {
        return resumeCode.matches(str);
    }

    public final boolean isState(@NotNull String str) {
        return state.matches(str);
    }

    public final boolean isUrlToken(@NotNull String str) {
        return urlToken.matches(str);
    }
}
