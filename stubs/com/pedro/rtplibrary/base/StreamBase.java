// Stand-in for the streaming library's shared stream state: no camera, encoder or network.
package com.pedro.rtplibrary.base;

import android.content.Context;
import android.content.Intent;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.projection.MediaProjectionManager;

import com.pedro.encoder.input.video.EffectManager;
import com.pedro.rtsp.rtsp.Protocol;
import com.pedro.rtsp.utils.ConnectCheckerRtsp;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import net.ossrs.rtmp.ConnectCheckerRtmp;

public abstract class StreamBase {
	private static final int[][] CAMERA_SIZES = {{1920, 1080}, {1280, 720}, {640, 480}, {320, 240}};
	private final Context context;
	private final ConnectCheckerRtmp rtmp;
	private final ConnectCheckerRtsp rtsp;
	private final HashMap<String, Object> settings = new HashMap<String, Object>();
	private boolean streaming, audioMuted, videoEnabled = true, frontCamera;
	private String user, password;
	private FileOutputStream record;

	protected StreamBase(Context context, ConnectCheckerRtmp rtmp) {
		this.context = context;
		this.rtmp = rtmp;
		this.rtsp = null;
	}

	protected StreamBase(Context context, Protocol protocol, ConnectCheckerRtsp rtsp) {
		this.context = context;
		this.rtmp = null;
		this.rtsp = rtsp;
		settings.put("protocol", protocol);
	}

	public boolean prepareAudio() {
		return prepareAudio(64 * 1024, 32000, true, false, false);
	}

	public boolean prepareAudio(int bitrate, int sampleRate, boolean isStereo, boolean echoCanceler, boolean noiseSuppressor) {
		settings.put("audio", Arrays.asList(bitrate, sampleRate, isStereo, echoCanceler, noiseSuppressor));
		return true;
	}

	public boolean prepareVideo() {
		return prepareVideo(640, 480, 30, 1200 * 1024, false, 2, 0);
	}

	public boolean prepareVideo(int width, int height, int fps, int bitrate, boolean hardwareRotation, int rotation) {
		return prepareVideo(width, height, fps, bitrate, hardwareRotation, 2, rotation);
	}

	/**
	 * This always returns true here because no encoder is set up; the streaming library returns
	 * false when its encoder cannot be prepared.
	 */
	public boolean prepareVideo(int width, int height, int fps, int bitrate, boolean hardwareRotation, int iFrameInterval, int rotation) {
		settings.put("video", Arrays.asList(width, height, fps, bitrate, hardwareRotation, iFrameInterval, rotation));
		return true;
	}

	public void setAuthorization(String user, String password) {
		this.user = user;
		this.password = password;
	}

	public void startStream(String url) {
		String scheme = rtmp != null ? "rtmp://" : "rtsp://";
		if (url == null || !url.startsWith(scheme) || url.length() == scheme.length()) {
			connectionResult(false);
			return;
		}
		streaming = true;
		connectionResult(true);
		if (user != null)
			authResult(!user.isEmpty() && password != null && !password.isEmpty());
	}

	public void startStream(String url, boolean adaptiveBitrate) {
		startStream(url);
	}

	public void startStream(String url, int resultCode, Intent data) {
		startStream(url);
	}

	public void stopStream() {
		if (!streaming)
			return;
		streaming = false;
		if (rtmp != null)
			rtmp.onDisconnectRtmp();
		else
			rtsp.onDisconnectRtsp();
	}

	private void connectionResult(boolean success) {
		if (rtmp != null) {
			if (success) rtmp.onConnectionSuccessRtmp(); else rtmp.onConnectionFailedRtmp();
		} else {
			if (success) rtsp.onConnectionSuccessRtsp(); else rtsp.onConnectionFailedRtsp();
		}
	}

	private void authResult(boolean success) {
		if (rtmp != null) {
			if (success) rtmp.onAuthSuccessRtmp(); else rtmp.onAuthErrorRtmp();
		} else {
			if (success) rtsp.onAuthSuccessRtsp(); else rtsp.onAuthErrorRtsp();
		}
	}

	public boolean isStreaming() {
		return streaming;
	}

	public void enableAudio() {
		audioMuted = false;
	}

	public void disableAudio() {
		audioMuted = true;
	}

	public boolean isAudioMuted() {
		return audioMuted;
	}

	public void enableVideo() {
		videoEnabled = true;
	}

	public void disableVideo() {
		videoEnabled = false;
	}

	public boolean isVideoEnabled() {
		return videoEnabled;
	}

	/**
	 * Here the encoded bytes are appended raw to the file, whereas the streaming library writes an
	 * MP4 container through MediaMuxer.
	 */
	public void startRecord(String path) throws IOException {
		record = new FileOutputStream(path);
	}

	public void stopRecord() {
		if (record == null)
			return;
		try {
			record.close();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		} finally {
			record = null;
		}
	}

	public boolean isRecording() {
		return record != null;
	}

	public void getH264Data(ByteBuffer h264Buffer, MediaCodec.BufferInfo info) {
		writeRecord(h264Buffer, info);
	}

	public void getAacData(ByteBuffer aacBuffer, MediaCodec.BufferInfo info) {
		writeRecord(aacBuffer, info);
	}

	private void writeRecord(ByteBuffer buffer, MediaCodec.BufferInfo info) {
		if (record == null)
			return;
		byte[] data = new byte[info.size];
		ByteBuffer source = buffer.duplicate();
		source.position(info.offset);
		source.get(data);
		try {
			record.write(data);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public List<String> getResolutions() {
		List<String> resolutions = new ArrayList<String>();
		for (int[] size : CAMERA_SIZES)
			resolutions.add(size[0] + "x" + size[1]);
		return resolutions;
	}

	public void switchCamera() {
		frontCamera = !frontCamera;
	}

	public void setEffect(EffectManager effect) {
		settings.put("effect", effect);
	}

	public void setVideoBitrateOnFly(int bitrate) {
		settings.put("videoBitrate", bitrate);
	}

	public void onAudioFormat(MediaFormat mediaFormat) {
		settings.put("audioFormat", mediaFormat);
	}

	public void onVideoFormat(MediaFormat mediaFormat) {
		settings.put("videoFormat", mediaFormat);
	}

	public void onSPSandPPS(ByteBuffer sps, ByteBuffer pps) {
		settings.put("sps", sps);
		settings.put("pps", pps);
	}

	public void inputNv21Data(byte[] buffer) {
		settings.put("frame", buffer);
	}

	public void inputYv12Data(byte[] buffer) {
		settings.put("frame", buffer);
	}

	public void inputPcmData(byte[] buffer, int size) {
		settings.put("pcm", Arrays.copyOf(buffer, size));
	}

	public Intent sendIntent() {
		return ((MediaProjectionManager) context.getSystemService(Context.MEDIA_PROJECTION_SERVICE)).createScreenCaptureIntent();
	}
}
