package teltatro;

import android.graphics.Bitmap;
import android.util.Base64;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;

/**
 * Static helpers converting bitmaps between files, base64 strings and Bitmap objects; failures
 * give an empty string, null or false instead of throwing.
 */
public abstract class Coding {

    protected Coding() {

    }

    public static String BitmapToString(Bitmap originalBitmap, int compressionLevel) {
    // converts an existing bitmap to a jpg (compression level = 1 to 99) or png (compression level = 100) encoded base64 string

        // clamp compression level to 1..100
        if (compressionLevel <= 0) compressionLevel = 1;
        // Level 100 selects PNG, so for example 150 becomes lossless PNG and 0 becomes JPEG
        // quality 1.
        if (compressionLevel > 100) compressionLevel = 100;

        String returnValue = "";
        try {
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            if (compressionLevel == 100) {
            // if compressionLevel = 100 process it as PNG
                originalBitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
            } else {
            // otherwise process as jpg
                originalBitmap.compress(Bitmap.CompressFormat.JPEG, compressionLevel, output);
            }
            byte[] sourceByte = output.toByteArray();
            // NO_WRAP keeps the base64 on a single line so StringToBitmap can decode it with the
            // same flag.
            returnValue = Base64.encodeToString(sourceByte, Base64.NO_WRAP);
        } catch (Throwable t) {
        }

        return returnValue;
    }

    public static String BitmapToString2(String path, String filename) {
    // converts a file to a base64 string
        String returnValue = "";
        try {
            File.InputStreamWrapper input = File.OpenInput(path, filename);
            if (input.IsInitialized()) {
                ByteArrayOutputStream output = new ByteArrayOutputStream();
                // Copies the raw file bytes with no re-encoding, so any file type is accepted.
                try {
                    File.Copy2(input.getObject(), output);
                } finally {
                    input.Close();
                }
                byte[] sourceByte = output.toByteArray();
                returnValue = Base64.encodeToString(sourceByte, Base64.NO_WRAP);
            }
        } catch (Throwable t) {
        }

        return returnValue;
    }

    public static String BitmapToString3(String path, String filename, int compressionLevel) {
    // converts a file to a compressed base64 jpg/png string
        String returnValue = "";

        // load bitmap from file
        Bitmap bitmapReference = Coding.Load(path, filename);

        if (bitmapReference != null) {
            // execute BitmapToString function
            returnValue = BitmapToString(bitmapReference, compressionLevel);
        }

        return returnValue;
    }

    public static Bitmap Load(String dir, String filename) {
    // wraps Common.LoadBitmap (returns null instead of raising an error on a load failure)
        try {
            AbsObjectWrapper<Bitmap> bitmapWrapper = Common.LoadBitmap(dir, filename);
            if (bitmapWrapper.IsInitialized()) {
                return bitmapWrapper.getObject();
            } else {
            // bitmap failed to be loaded
                return null;
            }
        } catch (Throwable t) {
            return null;
        }
    }

    public static boolean Save(Bitmap bitmapReference, String dir, String filename, int compressionLevel) {
    // saves a bitmap in a file (compressed jpg or png)
        // check filename not empty
        if (filename.length() == 0) {
            return false;
        }

        // set full dir/filename
        if (dir.length() != 0) {
            if (dir.endsWith(java.io.File.separator)) {
                filename = dir + filename;
            } else {
                // Adds a separator when dir lacks one, so "/sdcard" with "a.png" becomes
                // "/sdcard/a.png"; an empty dir leaves filename unchanged.
                dir = dir + java.io.File.separator;
                filename = dir + filename;
            }
        }

        // clamp compression level to 1..100
        if (compressionLevel <= 0) compressionLevel = 1;
        if (compressionLevel > 100) compressionLevel = 100;

        // save
        try {
            // set extension
            String s = filename.substring((filename.length()) - 4).toLowerCase();
            boolean isJpg = s.equals(".jpg");
            boolean isPng = s.equals(".png");
            Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.PNG;

            if (isJpg) {
                compressFormat = Bitmap.CompressFormat.JPEG;
            } else if (!isPng) {
                return false;
            }
            FileOutputStream out = new FileOutputStream(filename);
            try {
                // PNG ignores the quality value, so the clamped level matters only for JPEG.
                bitmapReference.compress(compressFormat, compressionLevel, out);
                out.flush();
            } finally {
                out.close();
            }

        } catch (Throwable t) {
            return false;
        }
        return true;
    }

    public static Bitmap StringToBitmap(String s) {
    // convert a base64 encoded bitmap string to a bitmap object reference
        Bitmap bitmapReference = null;
        try {
            byte[] sourceByte = Base64.decode(s, Base64.NO_WRAP);
            CanvasWrapper.BitmapWrapper bitmapWrapper = new CanvasWrapper.BitmapWrapper();
            bitmapWrapper.Initialize2(new ByteArrayInputStream(sourceByte));
            bitmapReference = bitmapWrapper.getObject();
        } catch (Throwable t) {
        }

        // return bitmap reference (or null in case of failure)
        return bitmapReference;
    }

    public static boolean StringToBitmap2(String s, String dir, String filename) {
    // convert a base64 encoded bitmap string to a bitmap file
        // check filename not empty
        if (filename.length() == 0) {
            return false;
        }

        // set full dir/filename
        if (dir.length() != 0) {
            if (dir.endsWith(java.io.File.separator)) {
                filename = dir + filename;
            } else {
                dir = dir + java.io.File.separator;
                filename = dir + filename;
            }
        }

        try {
            // decode base64 string
            byte[] sourceByte = Base64.decode(s, Base64.NO_WRAP);

            // check header to identify bitmap type and set extension accordingly (8 bytes header)
            if (sourceByte.length < 8) return false;
            String extension;
            // Signed byte values are used: -1 and -40 are the bytes 0xFF 0xD8, and -119 is 0x89,
            // the first byte of the PNG signature.
            if (sourceByte[0] == -1 && sourceByte[1] == -40) {
            // jpg signature
                extension = ".jpg";
            } else if (sourceByte[0] == -119 && sourceByte[1] == 80 && sourceByte[2] == 78 &&
                sourceByte[3] == 71 && sourceByte[4] == 13 && sourceByte[5] == 10 &&
                sourceByte[6] == 26 && sourceByte[7] == 10) {
            // png signature
                extension = ".png";
            } else return false;

            // replace the filename extension to match the type of file
            filename = Coding.replaceExtension(filename, extension);

            // convert string to file
            FileOutputStream output = new FileOutputStream(filename);
            try {
                // The decoded bytes are written unchanged, so compression is applied only by
                // StringToBitmap3.
                output.write(sourceByte);
                output.flush();
            } finally {
                output.close();
            }

        } catch (Throwable t) {
            return false;
        }

        return true;
    }

    public static boolean StringToBitmap3(String s, String dir, String filename, int compressionLevel) {
    // convert a base64 encoded bitmap string to a compressed bitmap file

        // decode base64 string into a bitmap
        Bitmap bitmapReference = StringToBitmap(s);

        if (bitmapReference != null) {
            // execute Save function
            return Save(bitmapReference, dir, filename, compressionLevel);
        }

        return false;
    }

    private static String replaceExtension(String filePath, String newExtension) {
        // ensure the new extension starts with a dot
        if ((newExtension.length() > 0) && !newExtension.startsWith(".")) newExtension = "." + newExtension;

        //find the last separator and last dot
        int lastSeparatorIndex = filePath.lastIndexOf(java.io.File.separator);
        int lastDotIndex = filePath.lastIndexOf(".");

        // A dot counts as an extension only after the last separator, so in "/a.b/c" the name is
        // "c" and gets the extension appended.
        if (lastDotIndex > lastSeparatorIndex) {
        // the file name has an extension: replace it with the new one
            return filePath.substring(0, lastDotIndex) + newExtension;
        } else {
        // if current file path does not end with separator then append the new extension
            if (!filePath.endsWith(java.io.File.separator)) {
                filePath += newExtension;
            }
            return filePath;
        }
    }
}
