// Stand-in for the B4A runtime's Common keywords: the ones this library and its app call.
package anywheresoftware.b4a.keywords;

import android.graphics.Color;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

public class Common {
	public static final boolean True = true;
	public static final boolean False = false;

	public static Object CallSubNew2(BA ba, Object component, String sub, Object argument) {
		return ((B4AClass) component).getBA().raiseEvent(component, sub, argument);
	}

	public static void LogImpl(String logId, String message, int color) {
		BA.Log(message);
	}

	/**
	 * In this stub the format argument is ignored and the value is only turned into text, whereas
	 * B4A's smart string formatter applies the number or date format that it names.
	 */
	public static String SmartStringFormatter(String format, Object value) {
		return BA.ObjectToString(value);
	}

	public static int DipToCurrent(int length) {
		return (int) (length * BA.applicationContext.getResources().getDisplayMetrics().density);
	}

	public static String BytesToString(byte[] data, int startOffset, int length, String charset) throws UnsupportedEncodingException {
		return new String(data, startOffset, length, charset);
	}

	public static CanvasWrapper.BitmapWrapper LoadBitmap(String dir, String fileName) throws IOException {
		File.InputStreamWrapper in = File.OpenInput(dir, fileName);
		try {
			CanvasWrapper.BitmapWrapper bitmap = new CanvasWrapper.BitmapWrapper();
			bitmap.Initialize2(in.getObject());
			return bitmap;
		} finally {
			in.Close();
		}
	}

	public static class Colors {
		public static int ARGB(int alpha, int red, int green, int blue) {
			return Color.argb(alpha, red, green, blue);
		}
	}

	public interface DesignerCustomView {
		void _initialize(BA ba, Object activityClass, String eventName);

		void DesignerCreateView(PanelWrapper base, LabelWrapper label, Map props);
	}
}
