/*
 * Tests Coding's conversions between bitmaps, Base64 strings and image files, using a small
 * two-colour bitmap. The quality value picks the format: 100 or more gives PNG and anything lower
 * gives JPEG. A file name's extension decides how a bitmap is saved, while detected image data
 * decides the extension when a string is saved. Undecodable input gives null, "" or false rather
 * than an exception.
 */
package teltatro;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Base64;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CodingTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * The bitmap is 6 by 4, with columns 0 to 2 red and columns 3 to 5 blue.
	 */
	private static Bitmap twoColours() {
		Bitmap bmp = Bitmap.createBitmap(6, 4, Bitmap.Config.ARGB_8888);
		bmp.eraseColor(Color.RED);
		for (int y = 0; y < 4; y++)
			for (int x = 3; x < 6; x++)
				bmp.setPixel(x, y, Color.BLUE);
		return bmp;
	}

	private static boolean isPng(byte[] data) {
		// Checks the first four bytes of the PNG signature.
		return data.length > 8 && data[0] == (byte) 0x89 && data[1] == 'P' && data[2] == 'N' && data[3] == 'G';
	}

	private static boolean isJpeg(byte[] data) {
		// Checks the JPEG start-of-image marker.
		return data.length > 2 && data[0] == (byte) 0xFF && data[1] == (byte) 0xD8;
	}

	private static byte[] decode(String base64) {
		// NO_WRAP decodes a single unbroken line of Base64.
		return Base64.decode(base64, Base64.NO_WRAP);
	}

	private static int[] pixels(Bitmap bmp) {
		int[] pixels = new int[bmp.getWidth() * bmp.getHeight()];
		bmp.getPixels(pixels, 0, bmp.getWidth(), 0, 0, bmp.getWidth(), bmp.getHeight());
		return pixels;
	}

	@Test
	public void bitmapToStringAndBack() {
		Bitmap bmp = twoColours();
		// At quality 100 the output is PNG, which is lossless, so the pixels come back identical.
		String png = Coding.BitmapToString(bmp, 100);
		assertTrue(isPng(decode(png)));
		Bitmap back = Coding.StringToBitmap(png);
		assertArrayEquals(pixels(bmp), pixels(back));
		// JPEG is lossy, so only the width and height are compared.
		Bitmap fromJpeg = Coding.StringToBitmap(Coding.BitmapToString(bmp, 80));
		assertEquals(6, fromJpeg.getWidth());
		assertEquals(4, fromJpeg.getHeight());
	}

	@Test
	public void compressionLevelPicksFormat() {
		Bitmap bmp = twoColours();
		// The boundary is at 100: 99 and 0 give JPEG, while 150 gives PNG.
		assertTrue(isJpeg(decode(Coding.BitmapToString(bmp, 99))));
		assertTrue(isPng(decode(Coding.BitmapToString(bmp, 150))));
		assertTrue(isJpeg(decode(Coding.BitmapToString(bmp, 0))));
	}

	@Test
	public void undecodableStringsGiveNull() {
		// Text that is not Base64, and valid Base64 that is not an image, both give null.
		assertNull(Coding.StringToBitmap("not base64!"));
		assertNull(Coding.StringToBitmap(Base64.encodeToString("no image here".getBytes(), Base64.NO_WRAP)));
	}

	@Test
	public void saveAndLoadFiles() throws Exception {
		Bitmap bmp = twoColours();
		String dir = folder.getRoot().getPath();
		assertTrue(Coding.Save(bmp, dir, "a.png", 100));
		// A folder path with a trailing separator also works. The .jpg name is saved as JPEG even
		// at quality 100.
		assertTrue(Coding.Save(bmp, dir + File.separator, "b.jpg", 100));
		assertTrue(isJpeg(Files.readAllBytes(new File(dir, "b.jpg").toPath())));
		// An unsupported extension or an empty name returns false and writes no file.
		assertFalse(Coding.Save(bmp, dir, "c.gif", 100));
		assertFalse(Coding.Save(bmp, dir, "", 100));
		assertFalse(new File(dir, "c.gif").exists());
		assertArrayEquals(pixels(bmp), pixels(Coding.Load(dir, "a.png")));
		// A missing file gives null.
		assertNull(Coding.Load(dir, "missing.png"));
	}

	@Test
	public void filesToStringsAndStringsToFiles() throws Exception {
		String dir = folder.getRoot().getPath();
		Coding.Save(twoColours(), dir, "a.png", 100);
		// BitmapToString2 returns the file's bytes unchanged, as Base64.
		String png = Coding.BitmapToString2(dir, "a.png");
		assertArrayEquals(Files.readAllBytes(new File(dir, "a.png").toPath()), decode(png));
		// BitmapToString3 re-encodes the image as JPEG at the given quality.
		String jpeg = Coding.BitmapToString3(dir, "a.png", 50);
		assertTrue(isJpeg(decode(jpeg)));
		// A missing file gives "".
		assertEquals("", Coding.BitmapToString2(dir, "missing.png"));

		// StringToBitmap2 writes the decoded bytes as they are and swaps the name's extension for
		// the one the data shows: x.bmp becomes x.png, and z.bmp becomes z.jpg.
		assertTrue(Coding.StringToBitmap2(png, dir, "x.bmp"));
		assertArrayEquals(decode(png), Files.readAllBytes(new File(dir, "x.png").toPath()));
		assertTrue(Coding.StringToBitmap2(jpeg, dir + File.separator, "z.bmp"));
		assertTrue(new File(dir, "z.jpg").exists());
		// Data in neither format returns false, and no file is created under the given name.
		assertFalse(Coding.StringToBitmap2(Base64.encodeToString("GIF89a-no".getBytes(), Base64.NO_WRAP), dir, "w.bmp"));
		assertFalse(new File(dir, "x.bmp").exists());

		// StringToBitmap3 re-encodes the image into the format the file name asks for, here JPEG.
		assertTrue(Coding.StringToBitmap3(png, dir, "y.jpg", 80));
		assertTrue(isJpeg(Files.readAllBytes(new File(dir, "y.jpg").toPath())));
	}
}
