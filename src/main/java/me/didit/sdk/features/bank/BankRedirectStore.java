/*
 * Storage contract for one redirect handoff token, looked up by verification id.
 */
package me.didit.sdk.features.bank;

public interface BankRedirectStore {
    boolean save(String verificationId, String handoffToken);

    String read(String verificationId);

    void clear(String verificationId);
}
