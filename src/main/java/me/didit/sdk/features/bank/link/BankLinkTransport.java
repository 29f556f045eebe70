/*
 * Network contract for bank links. session is a plain call; redeem and resume are suspend
 * functions, seen here with a trailing Continuation, that produce a LinkRedeemed.
 */
package me.didit.sdk.features.bank.link;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface BankLinkTransport {
    @NotNull
    BankLinkSession session(@NotNull String str);

    Object redeem(@NotNull String str, @NotNull String str2, @Nullable String str3, @Nullable String str4, @NotNull Continuation<? super LinkRedeemed> continuation);

    Object resume(@NotNull String str, @NotNull String str2, @NotNull Continuation<? super LinkRedeemed> continuation);
}
