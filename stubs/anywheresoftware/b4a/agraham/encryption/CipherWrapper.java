// Replacement for agraham's Encryption B4A library: ciphers, keys and digests over javax.crypto.
package anywheresoftware.b4a.agraham.encryption;

import java.security.Key;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CipherWrapper {
	public byte[] InitialisationVector;
	private String transformation;

	public void Initialize(String transformation) {
		this.transformation = transformation;
	}

	public byte[] Encrypt(byte[] data, Key key, boolean publicKey) throws Exception {
		return run(Cipher.ENCRYPT_MODE, data, key);
	}

	public byte[] Decrypt(byte[] data, Key key, boolean publicKey) throws Exception {
		return run(Cipher.DECRYPT_MODE, data, key);
	}

	private byte[] run(int mode, byte[] data, Key key) throws Exception {
		Cipher cipher = Cipher.getInstance(transformation);
		if (InitialisationVector == null)
			cipher.init(mode, key);
		else
			cipher.init(mode, key, new IvParameterSpec(InitialisationVector));
		return cipher.doFinal(data);
	}

	public static class KeyGeneratorWrapper {
		private String algorithm;
		private Key key;

		public void Initialize(String algorithm) {
			this.algorithm = algorithm;
		}

		public void KeyFromBytes(byte[] data) {
			key = new SecretKeySpec(data, algorithm);
		}

		public Key getKey() {
			return key;
		}
	}

	public static class MessageDigestWrapper {
		public byte[] GetMessageDigest(byte[] data, String algorithm) throws Exception {
			return MessageDigest.getInstance(algorithm).digest(data);
		}
	}
}
