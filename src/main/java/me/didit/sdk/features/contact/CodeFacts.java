/*
 * Holds the code-delivery facts from a contact verification response, mapped by Gson from
 * snake_case JSON keys to nullable fields. The four-argument constructor sets every field except
 * otpID. The mask constructor nulls each argument whose bit is set, and the no-argument
 * constructor calls it with mask 15 so all four start null.
 */
package me.didit.sdk.features.contact;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;

public class CodeFacts {
    public static final int $stable = 0;
    @SerializedName("attempts_remaining")
    private final Integer attemptsRemaining;

    public final Integer getAttemptsRemaining() {
        return this.attemptsRemaining;
    }

    public final String getCodeExpiresAt() {
        return this.codeExpiresAt;
    }

    @SerializedName("sends_remaining")
    private final Integer sendsRemaining;
    /**
     * resendAfter and codeExpiresAt are kept as raw strings; nothing here parses them.
     */
    @SerializedName("resend_after")
    private final String resendAfter;
    @SerializedName("code_expires_at")
    private final String codeExpiresAt;
    @SerializedName("otp_id")
    private String otpID;

    public final String getOtpID() {
        return this.otpID;
    }

    /**
     * Bit 1 nulls attemptsRemaining, bit 2 sendsRemaining, bit 4 resendAfter and bit 8
     * codeExpiresAt. For example, mask 5 keeps only sendsRemaining and codeExpiresAt from the
     * arguments.
     */
    public CodeFacts(Integer attemptsRemaining, Integer sendsRemaining, String resendAfter, String codeExpiresAt, int i, DefaultConstructorMarker defaultConstructorMarker) {
        this((i & 1) != 0 ? null : attemptsRemaining, 
         (i & 2) != 0 ? null : sendsRemaining, 
         (i & 4) != 0 ? null : resendAfter, 
         (i & 8) != 0 ? null : codeExpiresAt);
    }

    public final Integer getSendsRemaining() {
        return this.sendsRemaining;
    }

    public final String getResendAfter() {
        return this.resendAfter;
    }

    public CodeFacts(Integer attemptsRemaining, Integer sendsRemaining, String resendAfter, String codeExpiresAt) {
        this.attemptsRemaining = attemptsRemaining;
        this.sendsRemaining = sendsRemaining;
        this.resendAfter = resendAfter;
        this.codeExpiresAt = codeExpiresAt;
    }

    public CodeFacts() {
        this(null, null, null, null, 15, null);
    }
}
