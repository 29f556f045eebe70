/*
 * Storage contract for a bank-link instance: save, read and clear calls for the hop, the result
 * replay, the resume code and the token. instanceId is the only accessor declared non-null.
 */
package me.didit.sdk.features.bank.link;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface BankLinkStore {
    void clearHop();

    void clearResult();

    void clearResumeCode();

    void clearToken();

    @NotNull
    String instanceId();

    @Nullable
    BankLinkHop readHop();

    @Nullable
    BankLinkReplay readResult();

    @Nullable
    String readResumeCode();

    @Nullable
    String readToken();

    void saveHop(@NotNull BankLinkHop bankLinkHop);

    void saveResult(@NotNull BankLinkReplay bankLinkReplay);

    void saveResumeCode(@NotNull String str);

    void saveToken(@NotNull String str);
}
