/*
 * Encrypts and decrypts with AES-CBC, putting a fresh IV in front of each ciphertext so that equal
 * plaintexts encrypt differently; decrypt splits the first 16 bytes back off as the IV. The String
 * overloads turn the text and the key into UTF-8 bytes and wrap the result in Base64.
 */
package crypto;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The AES between app and server: AES/CBC/PKCS5Padding with a random 16-byte IV sent in front of
 * the ciphertext; the text form is Base64 of both. A wrong key or broken data throws
 * IllegalArgumentException.
 */
public final class AesUtils {

    /**
     * One generator is shared by all calls; SecureRandom is thread-safe, so concurrent encryptions
     * can draw IVs from it.
     */
    private static final SecureRandom RANDOM = new SecureRandom();

    private AesUtils() {
    }

    public static byte[] encrypt(byte[] plain, byte[] key) {
        try {
            byte[] iv = new byte[16];
            RANDOM.nextBytes(iv);
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            byte[] body = c.doFinal(plain);
            // The IV is copied into a buffer sized for both parts and the body is appended; a
            // 5-byte plaintext pads to one 16-byte block, so the result is 16 + 16 = 32 bytes.
            byte[] out = Arrays.copyOf(iv, iv.length + body.length);
            System.arraycopy(body, 0, out, iv.length, body.length);
            return out;
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static byte[] decrypt(byte[] data, byte[] key) {
        try {
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // The key must be 16, 24 or 32 bytes and the data at least 16 bytes; a failure of
            // either check surfaces as IllegalArgumentException.
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(data, 0, 16));
            // Only the bytes after the IV are deciphered, and a wrong key usually fails here on
            // the padding check.
            return c.doFinal(data, 16, data.length - 16);
        } catch (GeneralSecurityException | ArrayIndexOutOfBoundsException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * key16 must encode to 16, 24 or 32 UTF-8 bytes; 16 ASCII characters give AES-128.
     */
    public static String encrypt(String plain, String key16) {
        return Base64.getEncoder().encodeToString(
                encrypt(plain.getBytes(StandardCharsets.UTF_8), key16.getBytes(StandardCharsets.UTF_8)));
    }

    public static String decrypt(String base64, String key16) {
        // trim drops the surrounding whitespace, and the MIME decoder skips line breaks inside the
        // Base64 text.
        return new String(decrypt(Base64.getMimeDecoder().decode(base64.trim()),
                key16.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
    }
}
