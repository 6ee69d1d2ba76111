// Stand-in for the B4A runtime's CustomViewWrapper: puts a custom view in a designer placeholder's place.
package anywheresoftware.b4a.objects;

import android.view.View;
import android.view.ViewGroup;

public class CustomViewWrapper {
	public static void replaceBaseWithView(PanelWrapper base, View view) {
		ViewGroup parent = (ViewGroup) base.getObject().getParent();
		int index = parent.indexOfChild(base.getObject());
		ViewGroup.LayoutParams layoutParams = base.getObject().getLayoutParams();
		parent.removeView(base.getObject());
		parent.addView(view, index, layoutParams);
	}
}
