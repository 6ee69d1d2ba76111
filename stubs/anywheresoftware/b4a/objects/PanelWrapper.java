// Stand-in for the B4A runtime's PanelWrapper: wraps a BALayout.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public class PanelWrapper extends ViewWrapper<BALayout> {
	@Override
	public void Initialize(BA ba, String eventName) {
		setObject(new BALayout(ba.context));
	}

	public void setColor(int color) {
		getObject().setBackgroundColor(color);
	}
}
