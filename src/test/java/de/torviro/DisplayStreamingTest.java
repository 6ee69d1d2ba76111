package de.torviro;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.object.JavaObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class DisplayStreamingTest {
	private final List<Object> events = new ArrayList<Object>();
	private Activity activity;
	private BA ba;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		ba = new BA(activity, this);
	}

	public void _display_onactivityresultarrived(int resultCode, Intent data) {
		events.add(resultCode);
		events.add(data);
	}

	public void _display_onconnectionresult(boolean success, String protocol) {
		events.add("connection " + success + " " + protocol);
	}

	public void _display_onauthresult(boolean success, String protocol) {
		events.add("auth " + success + " " + protocol);
	}

	public void _display_ondisconnected(String protocol) {
		events.add("disconnected " + protocol);
	}

	private List<Object> takeEvents() {
		shadowOf(getMainLooper()).idle();
		List<Object> taken = new ArrayList<Object>(events);
		events.clear();
		return taken;
	}

	private static Object call(Object wrapper, String method, Object... args) throws Exception {
		JavaObject object = new JavaObject();
		object.setObject(wrapper);
		return object.RunMethod(method, args);
	}

	private RtspBuilderDisplaywrapper rtsp() {
		RtspBuilderDisplaywrapper display = new RtspBuilderDisplaywrapper();
		display.Initialize(ba, "display", "UDP");
		return display;
	}

	// startStreamRequest starts the screen-capture activity; the request code that it used
	private int request(Object wrapper) throws Exception {
		call(wrapper, "startStreamRequest");
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		Intent capture = ((MediaProjectionManager) activity.getSystemService(Activity.MEDIA_PROJECTION_SERVICE)).createScreenCaptureIntent();
		assertTrue(capture.filterEquals(started.intent));
		return started.requestCode;
	}

	@Test
	public void requestResultThenStreamOnEveryDisplayWrapper() throws Exception {
		RtmpDisplaywrapper rtmpDisplay = new RtmpDisplaywrapper();
		rtmpDisplay.Initialize(ba, "display", "", null);
		RtmpBuilderDisplaywrapper rtmpBuilder = new RtmpBuilderDisplaywrapper();
		rtmpBuilder.Initialize(ba, "Display");
		Object[] wrappers = {rtmpDisplay, rtmpBuilder, rtsp()};
		String[] protocols = {"RTMP", "RTMP", "RTSP"};
		for (int i = 0; i < wrappers.length; i++) {
			Intent granted = new Intent("granted");
			ba.onActivityResult(request(wrappers[i]), Activity.RESULT_OK, granted);
			assertEquals(List.of(Activity.RESULT_OK, granted), takeEvents());
			call(wrappers[i], "startStream", protocols[i].toLowerCase() + "://localhost/live", Activity.RESULT_OK, granted);
			assertEquals(List.of("connection true " + protocols[i]), takeEvents());
			assertEquals(true, call(wrappers[i], "getStreaming"));
			call(wrappers[i], "stopStream");
			assertEquals(List.of("disconnected " + protocols[i]), takeEvents());
		}
	}

	@Test
	public void cancelledRequestRaisesNothing() throws Exception {
		RtspBuilderDisplaywrapper display = rtsp();
		ba.onActivityResult(request(display), Activity.RESULT_CANCELED, null);
		assertEquals(List.of(), takeEvents());
	}

	@Test
	public void rtspDisplayTogglesAndStopsOnAuthError() throws Exception {
		RtspBuilderDisplaywrapper display = rtsp();
		display.prepareVideo2(1280, 720, 30, 2500 * 1024, false, 2, 90);
		display.startStream("rtsp://localhost/live", Activity.RESULT_OK, new Intent());
		assertTrue(display.getStreaming());
		display.startStream("rtsp://localhost/live", Activity.RESULT_OK, new Intent());
		assertFalse(display.getStreaming());
		assertEquals(List.of("connection true RTSP", "disconnected RTSP"), takeEvents());

		display.setAuthorization("u", "");
		display.startStream("rtsp://localhost/live", Activity.RESULT_OK, new Intent());
		assertFalse(display.getStreaming());
		assertEquals(List.of("connection true RTSP", "disconnected RTSP", "auth false RTSP"), takeEvents());
	}
}
