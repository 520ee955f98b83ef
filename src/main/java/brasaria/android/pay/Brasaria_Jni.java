/*
 * Turns text into lower-case hex DES ciphertext and back, and builds the MD5 hex signature of a
 * score request; encryption takes its key from the caller, while decryption and the signature read
 * Brasaria_Statics.SecretKey at each call, so a changed key applies at once.
 */
package brasaria.android.pay;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/** the SDK's native library, written here in Java: DES as hex text and the MD5 signature of a score */
public class Brasaria_Jni {

	public String EncryptToDESFromKey(String text, String key) {
		try {
			// PKCS5 padding rounds up to whole 8-byte blocks: 5 bytes of text give 8 bytes, or 16
			// hex chars, and 8 bytes give 16, or 32 hex chars.
			return toHex(des(Cipher.ENCRYPT_MODE, key).doFinal(text.getBytes("UTF-8")));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public String DecryptByDESFromKey(String cipherText) {
		try {
			// Two hex chars make one byte, so "ff" parses to 255 and casts to -1; an odd last char
			// is dropped, and bad hex or a wrong key ends in IllegalStateException.
			byte[] data = new byte[cipherText.length() / 2];
			for (int i = 0; i < data.length; i++) {
				data[i] = (byte) Integer.parseInt(cipherText.substring(2 * i, 2 * i + 2), 16);
			}
			return new String(des(Cipher.DECRYPT_MODE, Brasaria_Statics.SecretKey).doFinal(data), "UTF-8");
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public String CreateToMD5ToScore(String reqkey, String serviceId, String channelId, String localeId, String platformId,
			String deviceMac, String deviceUniqueId, String score, String type, String tokenId) {
		// A null field joins as the text "null"; the result is the 32-char hex of this
		// concatenation.
		String text = reqkey + serviceId + channelId + localeId + platformId + deviceMac + deviceUniqueId + score + type
				+ tokenId + Brasaria_Statics.SecretKey;
		try {
			return toHex(MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8")));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static Cipher des(int mode, String key) throws Exception {
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		// DESKeySpec uses the first 8 bytes of the key and throws for fewer.
		cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key.getBytes("UTF-8"))));
		return cipher;
	}

	private static String toHex(byte[] data) {
		StringBuilder hex = new StringBuilder();
		for (byte b : data) {
			// %02x prints a negative byte unsigned, so -1 gives "ff" and 10 gives "0a".
			hex.append(String.format("%02x", b));
		}
		return hex.toString();
	}
}
