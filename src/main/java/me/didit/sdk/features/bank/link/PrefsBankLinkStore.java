/*
 * Keeps the bank-link state in private shared preferences, with each string value encrypted on the
 * way in and decrypted on the way out. Every public read, save and clear call goes through the
 * three private helpers `read`, `write` and `delete`. Hop and result objects are turned into JSON
 * with Gson before encryption. Stored JSON that cannot be parsed reads back as null instead of
 * throwing. `instanceId` creates a random id the first time it is asked for and returns the stored
 * one afterwards.
 */
package me.didit.sdk.features.bank.link;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;

import java.util.UUID;

import kotlin.Result;

import me.didit.sdk.core.utils.SdkLogger;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.ErrorHandlingKt;

public final class PrefsBankLinkStore implements BankLinkStore {
    private final SharedPreferences preferences;
    private final BankLinkCipher cipher;
    private final Gson gson;

    @Deprecated
    public static final String PREFERENCES = "didit_bank_link";
    @Deprecated
    public static final String TOKEN = "link_token";
    @Deprecated
    public static final String HOP = "hop";
    @Deprecated
    public static final String RESUME_CODE = "resume_code";
    @Deprecated
    public static final String RESULT = "result";
    @Deprecated
    public static final String INSTANCE = "instance_id";
    private static final Companion Companion = new Companion(null);
    public static final int $stable = 8;

    public PrefsBankLinkStore(Context context, BankLinkCipher cipher) {
        this.cipher = cipher;
        // The preferences are opened through the application context, so this store holds no
        // reference to an activity that may be passed in.
        this.preferences = context.getApplicationContext()
                .getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        this.gson = new Gson();
    }

    /** A store with its own cipher (Kotlin's default cipher argument). */
    public PrefsBankLinkStore(Context context) {
        this(context, new BankLinkCipher());
    }

    /**
     * This is Kotlin's default-argument bridge: bit 2 of `i` marks the cipher as omitted. For
     * example, `i = 2` builds a fresh cipher, and `i = 0` uses the one passed in.
     */
    public /* synthetic */ PrefsBankLinkStore(Context context, BankLinkCipher cipher, int i, DefaultConstructorMarker defaultConstructorMarker) {
        this(context, (i & 2) != 0 ? new BankLinkCipher() : cipher);
    }

    @Override
    public String instanceId() {
        // Locking on the store makes concurrent first calls on this instance agree on one id
        // instead of each writing its own.
        synchronized (this) {
            String existing = read(INSTANCE);
            boolean notEmpty = true;
            if (existing != null) {
                // An empty stored id counts as missing and is replaced with a new UUID.
                if (existing.length() <= 0) {
                    notEmpty = false;
                }
                String it = notEmpty ? existing : null;
                if (it != null) {
                    return it;
                }
            }
            String uuid = UUID.randomUUID().toString();
            // If encryption fails, `write` stores nothing and this UUID is still returned. A later
            // call then generates a different id.
            write(INSTANCE, uuid);
            return uuid;
        }
    }

    @Override
    public String readToken() {
        return read(TOKEN);
    }

    @Override
    public void saveToken(String token) {
        write(TOKEN, token);
    }

    @Override
    public void clearToken() {
        delete(TOKEN);
    }

    @Override
    public BankLinkHop readHop() {
        Object result;
        String json = read(HOP);
        BankLinkHop hop = null;
        if (json != null) {
            try {
                // A parse exception is wrapped as a Kotlin `Result` failure, which the next step
                // maps to null. Corrupt JSON therefore reads as "no hop".
                result = (BankLinkHop) this.gson.fromJson(json, BankLinkHop.class);
            } catch (Throwable e) {
                result = ErrorHandlingKt.createFailure(e);
            }
            hop = (BankLinkHop) ((result instanceof Result.Failure) ? null : result);
        }
        return hop;
    }

    @Override
    public void saveHop(BankLinkHop hop) {
        String json = this.gson.toJson(hop);
        write(HOP, json);
    }

    @Override
    public void clearHop() {
        delete(HOP);
    }

    @Override
    public String readResumeCode() {
        return read(RESUME_CODE);
    }

    @Override
    public void saveResumeCode(String resumeCode) {
        write(RESUME_CODE, resumeCode);
    }

    @Override
    public void clearResumeCode() {
        delete(RESUME_CODE);
    }

    @Override
    public BankLinkReplay readResult() {
        Object result;
        String json = read(RESULT);
        BankLinkReplay replay = null;
        if (json != null) {
            try {
                // Corrupt stored JSON becomes null here too, in the same way as in `readHop`.
                result = (BankLinkReplay) this.gson.fromJson(json, BankLinkReplay.class);
            } catch (Throwable e) {
                result = ErrorHandlingKt.createFailure(e);
            }
            replay = (BankLinkReplay) ((result instanceof Result.Failure) ? null : result);
        }
        return replay;
    }

    @Override
    public void saveResult(BankLinkReplay result) {
        String json = this.gson.toJson(result);
        write(RESULT, json);
    }

    @Override
    public void clearResult() {
        delete(RESULT);
    }

    private final String read(String key) {
        // Absent keys return null without touching the cipher.
        String stored = this.preferences.getString(key, null);
        if (stored != null) {
            return this.cipher.decrypt(stored);
        }
        return null;
    }

    private final void write(String key, String value) {
        String encrypted = this.cipher.encrypt(value);
        // When encryption yields null, the key is left as it was, so an older value stays
        // readable. The failure is logged only while SDK logging is enabled.
        if (encrypted == null) {
            if (SdkLogger.INSTANCE.isEnabled()) {
                Log.e("DiditSDK", "[BankLink] could not encrypt " + key + "; nothing was stored");
            }
        } else {
            // `apply()` commits asynchronously, but the in-memory preferences see the new value at
            // once, so an immediate `read` returns it.
            this.preferences.edit().putString(key, encrypted).apply();
        }
    }

    private final void delete(String key) {
        // Removal needs no cipher, so clearing works even when encryption is failing.
        this.preferences.edit().remove(key).apply();
    }

    public static final class Companion {
        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private Companion() {
        }
    }
}
