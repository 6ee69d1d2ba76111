/*
 * Tests the Speex codec on a synthetic 440 Hz sine wave. A round trip must shrink the data while
 * keeping roughly the same signal energy, in both narrowband and wideband. A second test shows
 * that two encoder instances keep separate state.
 */
package com.gardelia.speexjni;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SpeexTest {
	/**
	 * Each sample is 8000·sin(2π·440·i/rate). At rate 8000 one cycle lasts about 18.2 samples, and
	 * the amplitude stays well inside the short range.
	 */
	private static short[] tone(int samples, int rate) {
		short[] pcm = new short[samples];
		for (int i = 0; i < samples; i++)
			pcm[i] = (short) (8000 * Math.sin(2 * Math.PI * 440 * i / rate));
		return pcm;
	}

	private static double energy(short[] pcm) {
		double sum = 0;
		for (short sample : pcm)
			sum += (double) sample * sample;
		return sum;
	}

	// two frames of a 440 Hz tone through encoder and decoder: far fewer bytes, about the same energy
	private static void assertRoundTrip(boolean wideband, int frameSize, int rate) {
		SpeexEncoder encoder = new SpeexEncoder("enc", wideband, 8);
		assertEquals(frameSize, encoder.getFrameSize());
		short[] input = tone(frameSize * 2, rate);
		byte[] encoded = encoder.encode(input);
		// input.length*2 is the PCM size in bytes, so the encoded data must be under a quarter of
		// it. For narrowband that is 320 samples and therefore under 160 bytes.
		assertTrue(encoded.length > 0 && encoded.length < input.length * 2 / 4);
		short[] decoded = new SpeexDecoder("dec", wideband).decode(encoded);
		assertEquals(input.length, decoded.length);
		// The ratio is decoded energy over input energy, and it must stay between 0.5 and 2.
		double ratio = energy(decoded) / energy(input);
		assertTrue("energy ratio " + ratio, ratio > 0.5 && ratio < 2);
	}

	@Test
	public void narrowbandRoundTrip() {
		assertRoundTrip(false, 160, 8000);
	}

	@Test
	public void widebandAndSeparateStates() {
		assertRoundTrip(true, 320, 16000);
		// These inputs are 320 and 480 samples, two and three narrowband frames, made at differing
		// rates so that a and b receive distinct signals.
		short[] first = tone(320, 8000);
		short[] second = tone(480, 11025);
		SpeexEncoder a = new SpeexEncoder("a", false, 8);
		SpeexEncoder b = new SpeexEncoder("b", false, 8);
		byte[] a1 = a.encode(first);
		byte[] b1 = b.encode(second);
		byte[] a2 = a.encode(first);
		SpeexEncoder freshA = new SpeexEncoder("fresh", false, 8);
		// The encoder a must give the same outputs as a fresh encoder at each call, even with b's
		// calls in between. Encoders carry state from call to call but do not share it.
		assertArrayEquals(freshA.encode(first), a1);
		assertArrayEquals(freshA.encode(first), a2);
		assertArrayEquals(new SpeexEncoder("fresh", false, 8).encode(second), b1);
	}
}
