/*
 * Persists a single redirect handoff token in private SharedPreferences, tagged with a digest of
 * its verification id rather than the id itself. save overwrites both entries, so only the latest
 * verification is kept. read returns the token only when the stored digest matches the given id,
 * and clear wipes the file only for a matching id. Writes use commit, which blocks and reports
 * whether it succeeded.
 */
package me.didit.sdk.features.bank;

import android.content.Context;
import android.content.SharedPreferences;

import java.security.MessageDigest;
import java.util.Arrays;

import unnamed.ArraysKt;
import kotlin.text.Charsets;
import unnamed.Intrinsics;
import unnamed.NoCaptureLambda;

public final class BankRedirectRecovery implements BankRedirectStore {
    public static final int $stable = 8;
    private final SharedPreferences preferences;

    public BankRedirectRecovery(Context context) {
        context.getClass();
        // Mode 0 is MODE_PRIVATE.
        this.preferences = context.getSharedPreferences("didit_bank_redirect", 0);
    }

    public static CharSequence formatByte(byte b) {
        return key$lambda$0(b);
    }

    @Override
    public boolean save(String verificationId, String handoffToken) {
        verificationId.getClass();
        handoffToken.getClass();
        // Both entries go through one editor, so they are committed together; the return value is
        // commit's success flag.
        return this.preferences.edit().putString("session", key(verificationId)).putString("verification", handoffToken).commit();
    }

    @Override
    public String read(String verificationId) {
        verificationId.getClass();
        if (Intrinsics.areEqual(this.preferences.getString("session", null), key(verificationId))) {
            return this.preferences.getString("verification", null);
        }
        return null;
    }

    @Override
    public void clear(String verificationId) {
        verificationId.getClass();
        // The match check reuses read, so a different id leaves the stored token untouched.
        if (read(verificationId) != null) {
            // clear() removes every entry in this preferences file, not just the two that save
            // writes.
            this.preferences.edit().clear().commit();
        }
    }

    // Stores only a SHA-256 hex digest of the id.
    private final String key(String verificationId) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] bytes = verificationId.getBytes(Charsets.UTF_8);
            bytes.getClass();
            byte[] bytes2 = digest.digest(bytes);
            bytes2.getClass();
            return ArraysKt.n0(bytes2, "", new NoCaptureLambda(20), 30);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private static final CharSequence key$lambda$0(byte it) {
        // %02x on a Byte prints two lowercase hex digits and treats negative bytes as unsigned: 10
        // gives 0a, and -1 gives ff.
        return String.format("%02x", Arrays.copyOf(new Object[]{Byte.valueOf(it)}, 1));
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
