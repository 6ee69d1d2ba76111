// Replacement for agraham's Reflection B4A library: the touch listener that is called.
package anywheresoftware.b4a.agraham.reflection;

import android.view.MotionEvent;
import android.view.View;

import anywheresoftware.b4a.BA;

public class Reflection {
	public Object Target;

	public void SetOnTouchListener(final BA ba, final String sub) {
		((View) Target).setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View view, MotionEvent event) {
				Object consumed = ba.raiseEvent(view, sub, view, event.getAction(), event.getX(), event.getY(), event);
				return Boolean.TRUE.equals(consumed);
			}
		});
	}
}
