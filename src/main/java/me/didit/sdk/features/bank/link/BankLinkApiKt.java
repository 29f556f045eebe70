/*
 * Holds the bank link contract version; as a constant int, it is inlined into callers.
 */
package me.didit.sdk.features.bank.link;

public final class BankLinkApiKt {
    public static final int LINK_CONTRACT_VERSION = 2;
}
