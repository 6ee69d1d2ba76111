/*
 * Tests clsdragcam, which lays a touch panel over a view on a page. Touches sent to the panel move
 * the view and the panel together, and _resizepanel either sizes the panel or collapses it to
 * nothing.
 */
package com.valletro.voip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClsdragcamTest {
	private final ConcreteViewWrapper view = new ConcreteViewWrapper();
	private final clsdragcam drag = new clsdragcam();

	@Before
	public void setUp() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		BA ba = new BA(activity, this);
		ActivityWrapper page = new ActivityWrapper();
		page.setObject(new BALayout(activity));
		activity.setContentView(page.getObject());
		view.Initialize(ba, "");
		// The view starts at left 10 and top 20, with a size of 100 by 50.
		page.AddView(view.getObject(), 10, 20, 100, 50);
		drag._initialize(ba, page, view);
	}

	private boolean touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// The event goes straight to _panel1's view, so x and y are relative to that panel.
		return drag._panel1.getObject().dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	@Test
	public void downThenMoveDragsViewAndPanel() throws Exception {
		drag._resizepanel(true, 100, 50);
		assertTrue(touch(MotionEvent.ACTION_DOWN, 5, 5));
		// Down at (5,5) followed by a move to (35,15) is a shift of (30,10). The view moves from
		// (10,20) to (40,30), and the panel follows it.
		assertTrue(touch(MotionEvent.ACTION_MOVE, 35, 15));
		assertEquals(40, view.getLeft());
		assertEquals(30, view.getTop());
		assertEquals(40, drag._panel1.getLeft());
		assertEquals(30, drag._panel1.getTop());
	}

	@Test
	public void resizePanelSizesOrCollapses() throws Exception {
		drag._resizepanel(true, 100, 50);
		assertEquals(100, drag._panel1.getWidth());
		assertEquals(50, drag._panel1.getHeight());
		// With false the panel collapses to 0 by 0 whatever width and height are passed.
		drag._resizepanel(false, 100, 50);
		assertEquals(0, drag._panel1.getWidth());
		assertEquals(0, drag._panel1.getHeight());
	}
}
