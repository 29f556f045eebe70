/*
 * Encrypts and decrypts strings with AES-GCM under a key held in the Android keystore. key() loads
 * the alias and generates a 256-bit key on first use, so encrypt and decrypt share that key
 * without the app storing it. encrypt emits base64 of the random IV followed by the ciphertext and
 * tag, and decrypt splits that layout back apart. Both catch every failure and return null instead
 * of throwing.
 */
package me.didit.sdk.features.bank.link;

import android.security.keystore.KeyGenParameterSpec;
import android.util.Base64;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

import kotlin.Result;

import kotlin.collections.ArraysKt;
import kotlin.text.Charsets;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.ResultKt;

public final class BankLinkCipher {
    private static final Companion Companion = new Companion(null);
    @Deprecated
    public static final String ALIAS = "didit.bank_link";
    @Deprecated
    public static final int IV_BYTES = 12;
    @Deprecated
    public static final String PROVIDER = "AndroidKeyStore";
    @Deprecated
    public static final int TAG_BITS = 128;
    @Deprecated
    public static final String TRANSFORMATION = "AES/GCM/NoPadding";
    @Deprecated
    public static final int KEY_BITS = 256;
    public static final int $stable = 0;

    // Reuses the AES key from the Android keystore, creating it on first use.
    private final SecretKey key() throws IOException, InvalidAlgorithmParameterException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableEntryException, CertificateException {
        KeyStore keyStore = KeyStore.getInstance(PROVIDER);
        // The keystore provider needs load(null) before its entries can be read.
        keyStore.load(null);
        // An entry of another kind under the alias is treated as absent, and a new key is
        // generated.
        KeyStore.Entry entry = keyStore.getEntry(ALIAS, null);
        KeyStore.SecretKeyEntry secretKeyEntry = null;
        if (entry instanceof KeyStore.SecretKeyEntry) {
            secretKeyEntry = (KeyStore.SecretKeyEntry) entry;
        }
        KeyStore.SecretKeyEntry existing = secretKeyEntry;
        if (existing != null) {
            SecretKey secretKey = existing.getSecretKey();
            secretKey.getClass();
            return secretKey;
        }
        KeyGenerator keyGenerator = KeyGenerator.getInstance("AES", PROVIDER);
        // Purpose 3 combines encrypt and decrypt. The block mode and padding must match
        // TRANSFORMATION, because keystore keys are restricted to the modes they were created
        // with.
        KeyGenParameterSpec spec = new KeyGenParameterSpec.Builder(ALIAS, 3).setBlockModes("GCM").setEncryptionPaddings("NoPadding").setKeySize(256).build();
        keyGenerator.init(spec);
        SecretKey generated = keyGenerator.generateKey();
        generated.getClass();
        return generated;
    }

    // Returns base64 of IV followed by ciphertext, or null on failure.
    public final String encrypt(String plaintext) {
        plaintext.getClass();
        Object result;
        try {
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            // Mode 1 is ENCRYPT_MODE. No IV is passed, so the cipher creates a fresh random one
            // for each call.
            cipher.init(1, key());
            byte[] bytes = plaintext.getBytes(Charsets.UTF_8);
            bytes.getClass();
            byte[] bytes2 = cipher.doFinal(bytes);
            byte[] iv = cipher.getIV();
            iv.getClass();
            bytes2.getClass();
            // Layout: the IV first, then the ciphertext with its 16-byte tag. Encrypting hello (5
            // bytes) yields 12 + 21 = 33 bytes, which is 44 base64 characters.
            byte[] combined = Arrays.copyOf(iv, iv.length + bytes2.length);
            System.arraycopy(bytes2, 0, combined, iv.length, bytes2.length);
            // Flag 2 is NO_WRAP, so the output has no line breaks.
            result = Base64.encodeToString(combined, 2);
        } catch (Throwable error) {
            result = ResultKt.createFailure(error);
        }
        // Any exception, including keystore errors from key(), ends up here as null.
        return (String) ((result instanceof Result.Failure) ? null : result);
    }

    // Returns null when the input is too short or cannot be decrypted.
    public final String decrypt(String stored) {
        stored.getClass();
        Object result;
        try {
            byte[] data = Base64.decode(stored, 2);
            String str;
            // Input of IV_BYTES or fewer bytes holds no ciphertext and yields null without
            // touching the keystore.
            if (data.length <= IV_BYTES) {
                str = null;
            } else {
                Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
                // Mode 2 is DECRYPT_MODE. The first 12 bytes are the IV, and the 128-bit tag
                // length matches the one used when encrypting.
                cipher.init(2, key(), new GCMParameterSpec(128, ArraysKt.copyOfRange(data, 0, IV_BYTES)));
                // Tampered data, a different key, or a body shorter than the tag makes doFinal
                // throw, and the result is null. If the key was removed, key() creates a new one,
                // and earlier values can no longer be read.
                byte[] plain = cipher.doFinal(ArraysKt.copyOfRange(data, IV_BYTES, data.length));
                plain.getClass();
                str = new String(plain, Charsets.UTF_8);
            }
            result = str;
        } catch (Throwable error) {
            result = ResultKt.createFailure(error);
        }
        return (String) ((result instanceof Result.Failure) ? null : result);
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private Companion() {
        }
    }
}
