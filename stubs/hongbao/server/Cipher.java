// Stands in for the app's own backend server, which can't be had: the payload encoding it shares with the app.
package hongbao.server;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Base64;
import javax.crypto.spec.SecretKeySpec;

/** AES/ECB/PKCS5Padding with one fixed key, Base64 text, and the wire mapping + / = to {1} {2} {3}. */
public final class Cipher {
    private static final SecretKeySpec KEY =
            new SecretKeySpec("BelbenorHongbao1".getBytes(StandardCharsets.US_ASCII), "AES");

    public static String encrypt(String json) {
        return Base64.getEncoder().encodeToString(run(javax.crypto.Cipher.ENCRYPT_MODE,
                json.getBytes(StandardCharsets.UTF_8)));
    }

    /** Throws IllegalArgumentException when the text is not this key's Base64 AES. */
    public static String decrypt(String text) {
        try {
            byte[] plain = run(javax.crypto.Cipher.DECRYPT_MODE, Base64.getDecoder().decode(text.trim()));
            return new String(plain, StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            throw new IllegalArgumentException("not AES text: " + e.getMessage(), e);
        }
    }

    private static byte[] run(int mode, byte[] in) {
        try {
            javax.crypto.Cipher c = javax.crypto.Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(mode, KEY);
            return c.doFinal(in);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String toWire(String base64) {
        return base64.replace("+", "{1}").replace("/", "{2}").replace("=", "{3}");
    }

    public static String fromWire(String wire) {
        return wire.replace("{1}", "+").replace("{2}", "/").replace("{3}", "=");
    }
}
