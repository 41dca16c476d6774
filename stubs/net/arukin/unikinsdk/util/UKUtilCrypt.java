package net.arukin.unikinsdk.util;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the SDK's crypto helper (outside code that can't be had): AES/CBC/PKCS5Padding with
 * javax.crypto. The key (16, 24 or 32 bytes) and the code (the 16-byte IV) are the ones given to
 * initialize; this stand-in holds no key of its own. The extra value is not used here.
 */
public final class UKUtilCrypt {
    private static SecretKeySpec key;
    private static IvParameterSpec iv;

    public static boolean initialize(String secureKey, String secureCode, String secureExtra) {
        key = null;
        iv = null;
        if (secureKey == null || secureCode == null) {
            return false;
        }
        byte[] k = secureKey.getBytes(StandardCharsets.UTF_8);
        byte[] c = secureCode.getBytes(StandardCharsets.UTF_8);
        if ((k.length != 16 && k.length != 24 && k.length != 32) || c.length != 16) {
            return false;
        }
        key = new SecretKeySpec(k, "AES");
        iv = new IvParameterSpec(c);
        return true;
    }

    /** Base64 of the cipher text; null without a valid key. */
    public static String encryptAES(String plain) {
        try {
            return Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(plain.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception ex) {
            DebugLog.error("encryptAES: " + ex);
            return null;
        }
    }

    /** Throws when there is no valid key or the text was not made with this key. */
    public static String decryptAES(String encrypted) throws Exception {
        return new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.getDecoder().decode(encrypted)), StandardCharsets.UTF_8);
    }

    private static Cipher cipher(int mode) throws Exception {
        if (key == null) {
            throw new IllegalStateException("UKUtilCrypt is not initialized");
        }
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, key, iv);
        return cipher;
    }
}
