/*
 * Checks that SurfaceViewWrapper forwards the surface lifecycle to event subs named from its
 * prefix, and that it takes a designer placeholder's slot in a layout. The test object is the BA's
 * event target, so the public _surf_ methods record each raised event and its holder in events.
 */
package de.torviro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.SurfaceHolder;
import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.PanelWrapper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSurfaceView;

@RunWith(RobolectricTestRunner.class)
public class StreamSurfaceTest {
	private final List<Object> events = new ArrayList<Object>();
	private Activity activity;
	private BA ba;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		ba = new BA(activity, this);
	}

	/**
	 * The prefix "Surf" arrives here in lower case, as _surf_onsurfacecreated.
	 */
	public void _surf_onsurfacecreated(SurfaceHolder holder) {
		events.add("created");
		events.add(holder);
	}

	public void _surf_onsurfacedestroyed(SurfaceHolder holder) {
		events.add("destroyed");
		events.add(holder);
	}

	@Test
	public void surfaceEventsReachTheApp() {
		SurfaceViewWrapper surf = new SurfaceViewWrapper();
		surf.Initialize(ba, "Surf");
		// The wrapper must expose the same fake holder that Robolectric's shadow gives the surface
		// view.
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(surf.getObject()).getFakeSurfaceHolder();
		assertSame(holder, surf.getHolder());
		// each event is handled before its callback returns, while the surface is still there
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			callback.surfaceCreated(holder);
			// The check runs right after surfaceCreated returns, so the event must be raised
			// synchronously rather than posted for later.
			assertEquals(List.of("created", holder), events);
			callback.surfaceChanged(holder, 0, 320, 240);
			callback.surfaceDestroyed(holder);
		}
		// Exactly two events are recorded. surfaceChanged raises nothing, and only one registered
		// callback produces events.
		assertEquals(List.of("created", holder, "destroyed", holder), events);
	}

	@Test
	public void designerReplacesPlaceholder() {
		BALayout layout = new BALayout(activity);
		// A first child fills index 0, so the test can see that the surface takes index 1, the
		// placeholder's slot.
		layout.addView(new View(activity), new BALayout.LayoutParams(0, 0, 10, 10));
		PanelWrapper base = new PanelWrapper();
		base.Initialize(ba, "");
		BALayout.LayoutParams place = new BALayout.LayoutParams(7, 8, 50, 20);
		layout.addView(base.getObject(), place);
		SurfaceViewWrapper surf = new SurfaceViewWrapper();
		surf._initialize(ba, null, "surf");
		surf.DesignerCreateView(base, null, null);
		assertSame(surf.getObject(), layout.getChildAt(1));
		// The placeholder's own LayoutParams object is reused, not copied.
		assertSame(place, surf.getObject().getLayoutParams());
		// The count stays at 2, because the surface replaces the placeholder rather than being
		// appended.
		assertEquals(2, layout.getChildCount());
		assertNull(base.getObject().getParent());
	}
}
