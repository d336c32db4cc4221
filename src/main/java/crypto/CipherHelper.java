/*
 * AES-GCM string encryption with one 256-bit key per installation, kept as a singleton. The first
 * construction creates the key with SecureRandom and stores it in preferences as Base64; later
 * runs decode the stored key. encrypt and decrypt share one layout: a random 12-byte IV followed
 * by the ciphertext and its 128-bit tag, all in Base64 without line wraps. Optional associated
 * data must match on both sides.
 */
package crypto;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.support.DeviceUtils;

public class CipherHelper {
    private static final String KEY_PREF = "cipher_helper_key";
    private static final String TRANSFORMATION = "AES/GCM/NoPadding";
    private static final int IV_LENGTH = 12;
    private static final int TAG_BITS = 128;
    private static CipherHelper instance;
    private final SecureRandom random = new SecureRandom();
    private final SecretKeySpec key;

    private CipherHelper(Context context) {
        String storedKey = DeviceUtils.getStringPref(context, KEY_PREF, "");
        byte[] keyBytes;
        // An empty or missing preference means there is no key yet. A new 32-byte key is made and
        // saved before use, so the same key survives restarts.
        if (TextUtils.isEmpty(storedKey)) {
            keyBytes = new byte[32];
            random.nextBytes(keyBytes);
            DeviceUtils.setStringPref(context, KEY_PREF, Base64.encodeToString(keyBytes, Base64.NO_WRAP));
        } else {
            keyBytes = Base64.decode(storedKey, Base64.NO_WRAP);
        }
        key = new SecretKeySpec(keyBytes, "AES");
    }

    /**
     * Synchronized so two threads cannot each create and store a different key. Only the context
     * of the first call is used.
     */
    public static synchronized CipherHelper getInstance(Context context) {
        if (instance == null) {
            instance = new CipherHelper(context);
        }
        return instance;
    }

    public String encrypt(String data, byte[] associatedData) throws GeneralSecurityException {
        byte[] iv = new byte[IV_LENGTH];
        // A fresh random IV on every call makes two encryptions of the same text differ, and GCM
        // needs a new IV for each encryption under the same key.
        random.nextBytes(iv);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, key, new GCMParameterSpec(TAG_BITS, iv));
        if (associatedData != null) {
            cipher.updateAAD(associatedData);
        }
        byte[] encrypted = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
        // Example: 8 bytes of text give 8 ciphertext bytes plus 16 tag bytes, so result holds 12 +
        // 24 = 36 bytes before Base64.
        byte[] result = new byte[IV_LENGTH + encrypted.length];
        System.arraycopy(iv, 0, result, 0, IV_LENGTH);
        System.arraycopy(encrypted, 0, result, IV_LENGTH, encrypted.length);
        return Base64.encodeToString(result, Base64.NO_WRAP);
    }

    public String decrypt(String encryptedData, byte[] associatedData) throws GeneralSecurityException {
        byte[] data = Base64.decode(encryptedData, Base64.NO_WRAP);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        // The IV is taken from the first 12 decoded bytes and the rest is ciphertext with its tag.
        // A wrong key, different associated data or altered bytes make doFinal throw
        // AEADBadTagException, which is a GeneralSecurityException.
        cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(TAG_BITS, data, 0, IV_LENGTH));
        if (associatedData != null) {
            cipher.updateAAD(associatedData);
        }
        return new String(cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH), StandardCharsets.UTF_8);
    }
}
