/*
 * Turns update requests into Base64 ciphertext and answers back into text. Each key is 16 hex
 * characters cut from an MD5 signature, which gives 16 bytes. encrypt must get the same utctime
 * the request carries. decrypt reads the MAC again when it is called.
 */
package app.launcher;

import app.launcher.lib.util.SignUtil;

import org.apache.commons.codec.binary.Base64;

import java.nio.charset.StandardCharsets;

/**
 * The update protocol's encryption. A request is AES/CBC with key and IV both characters 8..24 of
 * SignUtil.getSignature(utctime), the utctime sent beside it; an answer is AES/ECB with characters
 * 8..24 of SignUtil.getSignature(mac), the mac header of the request. Both travel as Base64.
 */
public class CryptoUtils {

    public static String encrypt(String data, String utctime) {
        // The signature is 32 hex characters. substring(8, 24) keeps 16 of them, which encode to
        // 16 UTF-8 bytes. The same array is passed as both key and IV.
        byte[] key = SignUtil.getSignature(utctime).substring(8, 24).getBytes(StandardCharsets.UTF_8);
        return Base64.encodeBase64String(AesCipher.encrypt(data.getBytes(StandardCharsets.UTF_8), key, key));
    }

    /**
     * "" when the body does not decrypt.
     */
    public static String decrypt(String body) {
        // The MAC is read at call time, so an answer decrypts only while IdUtils.getMac returns
        // the value the request was sent with.
        return AesCipher.decryptEcb(body, SignUtil.getSignature(IdUtils.getMac()).substring(8, 24));
    }
}
