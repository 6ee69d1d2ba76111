/*
 * Runs clsdes, a string cipher configured by key size in bits, a text key and a chain mode, under
 * Robolectric. The tests cover round trips in CBC and ECB, the Base64 form of the output, every
 * key size with a short and a long key, and bad settings that log errors and leave the object
 * unusable.
 */
package com.valletro.voip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.util.Log;

import anywheresoftware.b4a.BA;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ClsdesTest {
	/**
	 * The text contains non-ASCII characters, so the round trip also exercises multi-byte UTF-8.
	 */
	private static final String TEXT = "Hello, wörld ☺";
	private BA ba;

	@Before
	public void setUp() {
		ba = new BA(Robolectric.buildActivity(Activity.class).setup().get(), this);
	}

	private clsdes aes(int keySize, String key, String mode) throws Exception {
		clsdes des = new clsdes();
		des._initialize(ba, keySize, key, mode);
		return des;
	}

	@Test
	public void encryptsAndDecryptsInBothModes() throws Exception {
		clsdes cbc = aes(256, "secret", "CBC");
		String cipherText = cbc._encryptstring(TEXT);
		// The cipher text must be plain Base64, with padding only at the end.
		assertTrue(cipherText.matches("[A-Za-z0-9+/]+=*"));
		assertEquals(TEXT, cbc._decryptstring(cipherText));
		clsdes ecb = aes(256, "secret", "ECB");
		assertEquals(TEXT, ecb._decryptstring(ecb._encryptstring(TEXT)));
		// The same key and text give different cipher text in CBC than in ECB, so the mode
		// matters.
		assertNotEquals(cipherText, ecb._encryptstring(TEXT));
	}

	@Test
	public void keySizesAndKeyLengthsRoundTrip() throws Exception {
		String longKey = "a key far longer than any of the AES key sizes";
		for (int keySize : new int[] {128, 192, 256}) {
			for (String key : new String[] {"k", longKey}) {
				clsdes des = aes(keySize, key, "CBC");
				assertEquals(TEXT, des._decryptstring(des._encryptstring(TEXT)));
			}
		}
		// a long key is cut to its first bytes: only they decide the cipher
		assertEquals(aes(128, longKey, "ECB")._encryptstring(TEXT), aes(128, longKey.substring(0, 16), "ECB")._encryptstring(TEXT));
		// Keys of a single character that differ must still give different output.
		assertNotEquals(aes(128, "k", "ECB")._encryptstring(TEXT), aes(128, "j", "ECB")._encryptstring(TEXT));
	}

	@Test
	public void wrongSettingsLeaveItUninitialised() throws Exception {
		ShadowLog.clear();
		clsdes badSize = aes(100, "secret", "CBC");
		clsdes badMode = aes(256, "secret", "OFB");
		assertEquals("", badSize._encryptstring(TEXT));
		assertEquals("", badMode._decryptstring("AAAA"));
		// Neither object sets _initialized, so the encrypt and decrypt calls above fall back to
		// "".
		assertFalse(badSize._initialized || badMode._initialized);
		List<String> log = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("B4A"))
			log.add(item.msg);
		// The first two entries come from the two bad _initialize calls, and one more entry comes
		// from each refused call, in call order.
		assertEquals(List.of("ERROR: Unsupported keysize: 100", "ERROR: Unsupported chain mode: OFB",
				"$ERROR: Not initialized!", "ERROR: Not initialized!"), log);
		// An empty input gives "" even when the object is correctly initialised.
		assertEquals("", aes(128, "secret", "ECB")._encryptstring(""));
		assertEquals("", aes(128, "secret", "CBC")._decryptstring(""));
	}
}
