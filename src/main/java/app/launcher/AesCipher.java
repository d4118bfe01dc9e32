/*
 * Wraps the JCE Cipher for AES: encryption in CBC mode with PKCS5 padding from raw key and IV
 * bytes, and two decryptors that take Base64 text, one in ECB mode and one in CBC mode. The
 * methods share no state and differ in how they fail. encrypt rethrows any failure as a
 * RuntimeException, decryptEcb returns an empty string and decryptCbc returns null.
 */
package app.launcher;

import java.security.AlgorithmParameters;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;

public class AesCipher {

    /**
     * The key length picks the AES variant. A 16-byte key gives AES-128, and lengths other than
     * 16, 24 or 32 fail in init. The IV must be 16 bytes.
     */
    public static byte[] encrypt(byte[] byteText, byte[] key, byte[] iv) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            return cipher.doFinal(byteText);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

    }

    /**
     * AES解密
     * AES/ECB/PKCS5Padding
     */
    public static String decryptEcb(String content, String password) {

        byte[] originBytes = null;
        try {
            // The key is the password's bytes in the platform default charset, so a 16-character
            // ASCII password gives a 16-byte key.
            SecretKeySpec key = new SecretKeySpec(password.getBytes(), "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");// 创建密码器
            cipher.init(Cipher.DECRYPT_MODE, key);
            originBytes = cipher.doFinal(Base64.decodeBase64(content.getBytes()));
        } catch (Exception e) {
            e.printStackTrace();
            // On any failure the caller gets an empty string, not an exception.
            originBytes = "".getBytes();
        }
        return new String(originBytes);
    }

    /**
     * AES解密
     * AES/CBC/PKCS5Padding
     */
    public static String decryptCbc(String sourceString, String keyString, String ivString, String charset) {

        byte[] sourceBytes = Base64.decodeBase64(sourceString.getBytes());
        byte[] keyBytes = keyString.getBytes();
        byte[] ivBytes = ivString.getBytes();

        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, "AES");
            AlgorithmParameters parameters = AlgorithmParameters.getInstance("AES");
            // The IV is passed through AlgorithmParameters, which has the same effect as handing
            // the IvParameterSpec to init directly.
            parameters.init(new IvParameterSpec(ivBytes));
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, parameters);
            byte[] resultBytes = cipher.doFinal(sourceBytes);
            // An empty plaintext falls through to null, the same result as a failed decryption.
            if (resultBytes != null && resultBytes.length > 0) {
                return new String(resultBytes, charset);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


}
