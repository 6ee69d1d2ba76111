/*
 * Drives every RTMP and RTSP streaming wrapper by method name through JavaObject, and checks the
 * events they raise back on this test object, which is the BA's event target. Camera and builder
 * wrappers all go through one sequence: prepare, start, stop, authorise and mute. Display wrappers
 * first request screen capture and then stream with the granted result. Further tests cover
 * recording of encoder data passed in, listed resolutions, rejected effect and transport names,
 * and the settings a display wrapper gives its stream.
 */
package de.torviro;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaCodec;
import android.media.projection.MediaProjectionManager;
import android.view.SurfaceView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.object.JavaObject;

import com.pedro.rtplibrary.base.StreamBase;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class StreamingTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	/**
	 * Each event sub appends its arguments here, in arrival order.
	 */
	private final List<Object> events = new ArrayList<Object>();
	private Activity activity;
	private BA ba;
	private SurfaceView view;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		ba = new BA(activity, this);
		SurfaceViewWrapper surf = new SurfaceViewWrapper();
		surf.Initialize(ba, "surf");
		view = surf.getObject();
	}

	/**
	 * Receives the screen-capture result with its result code and intent, which are recorded as
	 * two entries.
	 */
	public void _stream_onactivityresultarrived(int resultCode, Intent data) {
		events.add(resultCode);
		events.add(data);
	}

	/**
	 * Connection, auth and disconnect events are recorded as text that includes the protocol name.
	 */
	public void _stream_onconnectionresult(boolean success, String protocol) {
		events.add("connection " + success + " " + protocol);
	}

	public void _stream_onauthresult(boolean success, String protocol) {
		events.add("auth " + success + " " + protocol);
	}

	public void _stream_ondisconnected(String protocol) {
		events.add("disconnected " + protocol);
	}

	private List<Object> takeEvents() {
		// The main looper is idled first, so events posted to it are included. The list is then
		// cleared so the next check sees only new events.
		shadowOf(getMainLooper()).idle();
		List<Object> taken = new ArrayList<Object>(events);
		events.clear();
		return taken;
	}

	// a wrapper called by name, as a B4A app's JavaObject would
	private static Object call(Object wrapper, String method, Object... args) throws Exception {
		JavaObject object = new JavaObject();
		object.setObject(wrapper);
		return object.RunMethod(method, args);
	}

	/**
	 * Builds the four RTMP wrappers, all with the event prefix "stream" and the same surface view.
	 */
	private Object[] rtmpWrappers() {
		RtmpCamera1wrapper camera1 = new RtmpCamera1wrapper();
		camera1.Initialize(ba, "stream", "", view);
		RtmpCamera2wrapper camera2 = new RtmpCamera2wrapper();
		camera2.Initialize(ba, "stream", "", view);
		RtmpBuilderwrapper builder = new RtmpBuilderwrapper();
		builder.Initialize(ba, "stream", "", view);
		RtmpBuilderSurfaceModewrapper surfaceMode = new RtmpBuilderSurfaceModewrapper();
		surfaceMode.Initialize(ba, "stream", view);
		return new Object[] {camera1, camera2, builder, surfaceMode};
	}

	/**
	 * Both RTSP wrappers use the TCP transport, and the prefix "Stream" must still reach the
	 * lower-case _stream_ subs.
	 */
	private Object[] rtspWrappers() {
		RtspBuilderwrapper builder = new RtspBuilderwrapper();
		builder.Initialize(ba, "stream", view, "TCP");
		RtspBuilderSurfaceModewrapper surfaceMode = new RtspBuilderSurfaceModewrapper();
		surfaceMode.Initialize(ba, "Stream", "TCP");
		return new Object[] {builder, surfaceMode};
	}

	private void assertStreams(Object wrapper, String protocol, String start) throws Exception {
		String url = protocol.toLowerCase() + "://localhost/live/key";
		call(wrapper, "prepareAudio");
		call(wrapper, "prepareVideo");
		call(wrapper, "prepareAudio2", 128 * 1024, 44100, true, false, false);
		// The RTSP surface-mode wrapper is not given prepareVideo2.
		if (!(wrapper instanceof RtspBuilderSurfaceModewrapper))
			call(wrapper, "prepareVideo2", 1280, 720, 30, 2500 * 1024, false, 90);
		// startStream2 takes an extra boolean after the URL.
		if (start.equals("startStream2"))
			call(wrapper, start, url, true);
		else
			call(wrapper, start, url);
		assertEquals(List.of("connection true " + protocol), takeEvents());
		assertEquals(true, call(wrapper, "getStreaming"));
		call(wrapper, "stopStream");
		assertEquals(List.of("disconnected " + protocol), takeEvents());
		assertEquals(false, call(wrapper, "getStreaming"));

		// An http URL fails: the wrapper reports connection false and is not streaming.
		call(wrapper, "startStream", "http://localhost/live/key");
		assertEquals(List.of("connection false " + protocol), takeEvents());
		assertEquals(false, call(wrapper, "getStreaming"));
		// Worked sequence: with "u" and "p" the wrapper reports connection true and auth true, and
		// stopStream then gives disconnected. With "u" and an empty password it reports connection
		// true and auth false, and no disconnect follows.
		call(wrapper, "setAuthorization", "u", "p");
		call(wrapper, "startStream", url);
		call(wrapper, "stopStream");
		call(wrapper, "setAuthorization", "u", "");
		call(wrapper, "startStream", url);
		assertEquals(List.of("connection true " + protocol, "auth true " + protocol, "disconnected " + protocol,
				"connection true " + protocol, "auth false " + protocol), takeEvents());

		// Disabling audio shows as getAudioMuted true, and disabling video as getVideoEnabled
		// false. Enabling reverses both.
		call(wrapper, "disableAudio");
		call(wrapper, "disableVideo");
		assertEquals(true, call(wrapper, "getAudioMuted"));
		assertEquals(false, call(wrapper, "getVideoEnabled"));
		call(wrapper, "enableAudio");
		call(wrapper, "enableVideo");
		assertEquals(false, call(wrapper, "getAudioMuted"));
		assertEquals(true, call(wrapper, "getVideoEnabled"));
	}

	@Test
	public void everyCameraWrapperStartsReportsAndStops() throws Exception {
		for (Object wrapper : rtmpWrappers())
			assertStreams(wrapper, "RTMP", "startStream");
		for (Object wrapper : rtspWrappers())
			assertStreams(wrapper, "RTSP", "startStream");
		// startStream2 is checked only on the two surface-mode wrappers.
		assertStreams(rtmpWrappers()[3], "RTMP", "startStream2");
		assertStreams(rtspWrappers()[1], "RTSP", "startStream2");
	}

	@Test
	public void recordingWritesHandedData() throws Exception {
		RtspBuilderwrapper builder = (RtspBuilderwrapper) rtspWrappers()[0];
		File file = new File(folder.getRoot(), "record.mp4");
		MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
		// Offset 1 and size 3 mean only bytes 1 to 3 of each buffer are meant to be written.
		info.set(1, 3, 0, 0);
		// This frame arrives before startRecord and must not appear in the file.
		builder.getH264Data(ByteBuffer.wrap(new byte[] {9, 9, 9, 9}), info);
		builder.startRecord(file.getPath());
		assertTrue(builder.getRecording());
		builder.getH264Data(ByteBuffer.wrap(new byte[] {0, 1, 2, 3, 0}), info);
		builder.getAacData(ByteBuffer.wrap(new byte[] {0, 4, 5, 6}), info);
		builder.stopRecord();
		assertFalse(builder.getRecording());
		builder.getAacData(ByteBuffer.wrap(new byte[] {7, 7, 7, 7}), info);
		// Worked result: {0,1,2,3,0} gives 1,2,3, and {0,4,5,6} gives 4,5,6. The frames before
		// start and after stop are dropped.
		assertArrayEquals(new byte[] {1, 2, 3, 4, 5, 6}, Files.readAllBytes(file.toPath()));

		RtmpCamera1wrapper camera = (RtmpCamera1wrapper) rtmpWrappers()[0];
		// A path whose parent folder does not exist makes startRecord throw IOException.
		assertThrows(IOException.class, () -> camera.startRecord(new File(folder.getRoot(), "missing/record.mp4").getPath()));
	}

	@Test
	public void resolutionsEffectsAndProtocols() throws Exception {
		Object[] rtmp = rtmpWrappers();
		for (Object wrapper : new Object[] {rtmp[0], rtmp[2], rtspWrappers()[0]}) {
			anywheresoftware.b4a.objects.collections.List resolutions = (anywheresoftware.b4a.objects.collections.List) call(wrapper, "getResolutions");
			assertFalse(resolutions.getObject().isEmpty());
			for (Object size : resolutions.getObject())
				assertTrue(size.toString(), size.toString().matches("\\d+x\\d+"));
		}
		RtmpCamera1wrapper camera = (RtmpCamera1wrapper) rtmp[0];
		camera.setEffect("CLEAR");
		// An unknown effect name is rejected with IllegalArgumentException.
		assertThrows(IllegalArgumentException.class, () -> camera.setEffect("BLURRY"));
		// Transport names outside the accepted ones are rejected. The lower-case "tcp" below fails
		// too, so names are case-sensitive.
		assertThrows(IllegalArgumentException.class, () -> new RtspBuilderwrapper().Initialize(ba, "stream", view, "SCTP"));
		assertThrows(IllegalArgumentException.class, () -> new RtspBuilderSurfaceModewrapper().Initialize(ba, "stream", "tcp"));
	}

	private RtspBuilderDisplaywrapper rtspDisplay() {
		RtspBuilderDisplaywrapper display = new RtspBuilderDisplaywrapper();
		display.Initialize(ba, "stream", "UDP");
		return display;
	}

	// the settings that the stand-in stream behind a wrapper was last prepared with
	private static Object prepared(Object wrapper, String kind) throws Exception {
		// The wrapper's private field display holds the stream. Its StreamBase settings map is
		// keyed by "audio" and "video".
		Field stream = wrapper.getClass().getDeclaredField("display");
		stream.setAccessible(true);
		Field settings = StreamBase.class.getDeclaredField("settings");
		settings.setAccessible(true);
		return ((Map<?, ?>) settings.get(stream.get(wrapper))).get(kind);
	}

	// startStreamRequest starts the screen-capture activity; the request code that it used
	private int request(Object wrapper) throws Exception {
		call(wrapper, "startStreamRequest");
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		// filterEquals compares action, data, type, class and categories, but not extras, against
		// a fresh capture intent.
		Intent capture = ((MediaProjectionManager) activity.getSystemService(Activity.MEDIA_PROJECTION_SERVICE)).createScreenCaptureIntent();
		assertTrue(capture.filterEquals(started.intent));
		// The request code is returned so the test can pass the same code back to
		// onActivityResult.
		return started.requestCode;
	}

	@Test
	public void requestResultThenStreamOnEveryDisplayWrapper() throws Exception {
		RtmpDisplaywrapper rtmpDisplay = new RtmpDisplaywrapper();
		rtmpDisplay.Initialize(ba, "stream", "", null);
		RtmpBuilderDisplaywrapper rtmpBuilder = new RtmpBuilderDisplaywrapper();
		rtmpBuilder.Initialize(ba, "Stream");
		Object[] wrappers = {rtmpDisplay, rtmpBuilder, rtspDisplay()};
		String[] protocols = {"RTMP", "RTMP", "RTSP"};
		for (int i = 0; i < wrappers.length; i++) {
			Intent granted = new Intent("granted");
			// Passing the request code back with RESULT_OK raises the result event with that code
			// and intent.
			ba.onActivityResult(request(wrappers[i]), Activity.RESULT_OK, granted);
			assertEquals(List.of(Activity.RESULT_OK, granted), takeEvents());
			// Display wrappers take the result code and intent from the capture request when they
			// start streaming.
			call(wrappers[i], "startStream", protocols[i].toLowerCase() + "://localhost/live", Activity.RESULT_OK, granted);
			assertEquals(List.of("connection true " + protocols[i]), takeEvents());
			assertEquals(true, call(wrappers[i], "getStreaming"));
			call(wrappers[i], "stopStream");
			assertEquals(List.of("disconnected " + protocols[i]), takeEvents());
		}
	}

	@Test
	public void cancelledRequestRaisesNothing() throws Exception {
		RtspBuilderDisplaywrapper display = rtspDisplay();
		// A cancelled result with a null intent raises no event at all.
		ba.onActivityResult(request(display), Activity.RESULT_CANCELED, null);
		assertEquals(List.of(), takeEvents());
	}

	@Test
	public void rtspDisplayTogglesAndStopsOnAuthError() throws Exception {
		RtspBuilderDisplaywrapper display = rtspDisplay();
		display.prepareAudio2(128 * 1024, 44100, false, true, true);
		display.prepareVideo2(1280, 720, 30, 2500 * 1024, false, 2, 90);
		display.startStream("rtsp://localhost/live", Activity.RESULT_OK, new Intent());
		assertTrue(display.getStreaming());
		// The prepared settings are kept in the order the arguments were passed.
		assertEquals(List.of(128 * 1024, 44100, false, true, true), prepared(display, "audio"));
		assertEquals(List.of(1280, 720, 30, 2500 * 1024, false, 2, 90), prepared(display, "video"));
		// Calling startStream again while already streaming stops the stream. This gives the
		// disconnected event that follows the first connection.
		display.startStream("rtsp://localhost/live", Activity.RESULT_OK, new Intent());
		assertFalse(display.getStreaming());
		assertEquals(List.of("connection true RTSP", "disconnected RTSP"), takeEvents());

		display.setAuthorization("u", "");
		display.startStream("rtsp://localhost/live", Activity.RESULT_OK, new Intent());
		assertFalse(display.getStreaming());
		// An empty password stops the stream, so disconnected is raised before auth false.
		assertEquals(List.of("connection true RTSP", "disconnected RTSP", "auth false RTSP"), takeEvents());
	}
}
