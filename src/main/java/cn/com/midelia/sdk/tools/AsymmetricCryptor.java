package cn.com.midelia.sdk.tools;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.Cipher;

/**
 * RSA: decrypts data with the public key given as its modulus and exponent (unsigned big-endian
 * bytes), PKCS#1 padding.
 */
public class AsymmetricCryptor {

	public static byte[] Decrypt(byte[] data, byte[] modulus, byte[] exponent) throws Exception {
		PublicKey key = KeyFactory.getInstance("RSA").generatePublic(
				new RSAPublicKeySpec(new BigInteger(1, modulus), new BigInteger(1, exponent)));
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.DECRYPT_MODE, key);
		return cipher.doFinal(data);
	}
}
