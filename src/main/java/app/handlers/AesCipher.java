/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, carrying ciphertext as
 * Base64 text. The key and IV are built once in the constructor from constant strings, and one
 * Cipher object is shared by both methods, each of which re-initialises it before use.
 */
package app.handlers;

import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.util.Base64;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {
    public Cipher cipher;
    public SecretKeySpec key;
    public IvParameterSpec iv;

    /**
     * The 32 UTF-8 bytes give a 256-bit AES key, and the 16-byte IV string matches the AES block
     * size that CBC requires.
     */
    private static final String KEY_STRING = "01234567890123456789012345678901";
    private static final String IV_STRING = "1234567890123412";

    public AesCipher() {
        try {
            cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            key = new SecretKeySpec(KEY_STRING.getBytes(StandardCharsets.UTF_8), "AES");
            iv = new IvParameterSpec(IV_STRING.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Encrypts data using AES/CBC/PKCS5Padding and returns Base64 encoded string.
     */
    public String encrypt(String plainText) throws InvalidAlgorithmParameterException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        // Null or empty input returns "" without touching the cipher, so an empty result never
        // carries ciphertext.
        if (plainText == null || plainText.length() == 0) {
            return "";
        }
        // init runs on every call because the same Cipher may last have been set to the other
        // direction; it also resets any state from an earlier doFinal.
        cipher.init(Cipher.ENCRYPT_MODE, key, iv);
        byte[] encryptedBytes = cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8));
        return Base64.getEncoder().encodeToString(encryptedBytes);
    }

    /**
     * Decrypts Base64 encoded AES/CBC/PKCS5Padding data.
     */
    public String decrypt(String encryptedText) throws InvalidAlgorithmParameterException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        if (encryptedText == null || encryptedText.length() == 0) {
            return "";
        }
        cipher.init(Cipher.DECRYPT_MODE, key, iv);
        byte[] decodedBytes = Base64.getDecoder().decode(encryptedText);
        // doFinal removes the PKCS5 padding; a wrong key or corrupted bytes usually fail here with
        // BadPaddingException, while text that is not valid Base64 fails one line earlier with
        // IllegalArgumentException.
        byte[] decryptedBytes = cipher.doFinal(decodedBytes);
        return new String(decryptedBytes, StandardCharsets.UTF_8);
    }
}
