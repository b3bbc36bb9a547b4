package cn.com.midelia.sdk.tools;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES (ECB, PKCS#5 padding) with the first 8 bytes of the key; the encrypted text is hex.
 */
public class SymmetricCryptor {
	private String key;

	public SymmetricCryptor(String key) {
		this.key = key;
	}

	public String decrypt(String hex) throws Exception {
		byte[] data = new byte[hex.length() / 2];
		for (int i = 0; i < data.length; i++) {
			data[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
		}
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE,
				SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key.getBytes("utf-8"))));
		return new String(cipher.doFinal(data), "utf-8");
	}
}
