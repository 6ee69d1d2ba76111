/*
 * Exposes an RTSP streaming builder to B4A as RtspBuilderSurfaceMode; the builder is constructed
 * from the app context, with no preview view. Initialize must run first. It creates the builder
 * and registers a connection checker whose five callbacks become B4A events. Every other method
 * forwards straight to that builder and throws NullPointerException if it is called before
 * Initialize. Raw NV21/YV12 frames, PCM audio, encoded H.264/AAC buffers and their formats flow in
 * through these forwards. Connection state flows back only through the events.
 */
package de.torviro;

import android.media.MediaCodec;
import android.media.MediaFormat;

import anywheresoftware.b4a.BA;

import com.pedro.builder.rtsp.RtspBuilderSurfaceMode;
import com.pedro.rtsp.rtsp.Protocol;
import com.pedro.rtsp.utils.ConnectCheckerRtsp;

import java.io.IOException;
import java.nio.ByteBuffer;

@BA.ShortName("RtspBuilderSurfaceMode")
public class RtspBuilderSurfaceModewrapper
{
    private BA ba;
    private RtspBuilderSurfaceMode builder;
    /**
     * Lowercased event prefix; each raised event name is this value plus a fixed suffix such as
     * _onconnectionresult.
     */
    private String eventName;

	public void Initialize (final BA ba, String eventName, String protocol)
	{
        // Lowercased once, so for the prefix "Cam" the callbacks raise "cam_onauthresult" and so
        // on, matching the lowercase names B4A uses for event subs. A null prefix throws here,
        // before the builder exists.
        this.eventName = eventName.toLowerCase(BA.cul);
        this.ba = ba;

        // Protocol.valueOf needs an exact, case-sensitive enum constant name. Any other string
        // throws IllegalArgumentException and leaves builder null, so every later call fails.
        builder = new RtspBuilderSurfaceMode(
                ba.context,
                Protocol.valueOf(protocol),
                new ConnectCheckerRtsp()
                {

                    @Override
                    public void onAuthErrorRtsp()
                    {
                        // The event sender is this checker object, not the wrapper. Auth and
                        // connection results carry (success, "RTSP"), and failure and success
                        // share one event name that differs only in the boolean.
                        ba.raiseEventFromDifferentThread(this,null,0,RtspBuilderSurfaceModewrapper.this.eventName + "_onauthresult",true, new Object[]{false,"RTSP"});
                    }

                    @Override
                    public void onAuthSuccessRtsp()
                    {
                        ba.raiseEventFromDifferentThread(this,null,0,RtspBuilderSurfaceModewrapper.this.eventName + "_onauthresult",true, new Object[]{true,"RTSP"});
                    }

                    @Override
                    public void onConnectionFailedRtsp()
                    {
                        ba.raiseEventFromDifferentThread(this,null,0,RtspBuilderSurfaceModewrapper.this.eventName + "_onconnectionresult",true, new Object[]{false,"RTSP"});
                    }

                    @Override
                    public void onConnectionSuccessRtsp()
                    {
                        ba.raiseEventFromDifferentThread(this,null,0,RtspBuilderSurfaceModewrapper.this.eventName + "_onconnectionresult",true, new Object[]{true,"RTSP"});
                    }

                    @Override
                    public void onDisconnectRtsp()
                    {
                        // Disconnect carries only the protocol tag, so its B4A handler takes a
                        // single parameter.
                        ba.raiseEventFromDifferentThread(this,null,0,RtspBuilderSurfaceModewrapper.this.eventName + "_ondisconnected",true, new Object[]{"RTSP"});
                    }
                }
        );
	}

    public void disableAudio() {
        builder.disableAudio();
    }

    public void disableVideo() {
        builder.disableVideo();
    }

    public boolean getAudioMuted() {
        return builder.isAudioMuted();
    }

    public boolean getStreaming() {
        return builder.isStreaming();
    }

    public boolean getVideoEnabled() {
        return builder.isVideoEnabled();
    }

    public void enableAudio() {
        builder.enableAudio();
    }

    public void enableVideo() {
        builder.enableVideo();
    }

    public void inputNv21Data(byte[] data) {
        builder.inputNv21Data(data);
    }

    public void inputYv12Data(byte[] data) {
        builder.inputYv12Data(data);
    }

    public void inputPcmData(byte[] buffer, int size) {
        builder.inputPcmData(buffer,size);
    }

    public void getH264Data(ByteBuffer h264Buffer, MediaCodec.BufferInfo info) {
        builder.getH264Data(h264Buffer,info);
    }

    public void getAacData(ByteBuffer aacBuffer, MediaCodec.BufferInfo info) {
        builder.getAacData(aacBuffer,info);
    }

    public void onAudioFormat(MediaFormat mediaFormat) {
        builder.onAudioFormat(mediaFormat);
    }

    public void onVideoFormat(MediaFormat mediaFormat) {
        builder.onVideoFormat(mediaFormat);
    }

    public void setAuthorization(String user, String password) {
        builder.setAuthorization(user,password);
    }

    public void setVideoBitrateOnFly(int bitrate) {
        builder.setVideoBitrateOnFly(bitrate);
    }

    public void switchCamera() {
        builder.switchCamera();
    }

    public void prepareAudio() {
        builder.prepareAudio();
    }

    /**
     * The numbered suffix gives B4A a distinct name for the parameterized builder.prepareAudio;
     * the arguments pass through in the same order.
     */
    public void prepareAudio2(
        int bitrate,
        int sampleRate,
        boolean isStereo,
        boolean echoCanceler,
        boolean noiseSuppressor
    ) {
        builder.prepareAudio(bitrate,sampleRate,isStereo,echoCanceler,noiseSuppressor);
    }

    public void prepareVideo() {
        builder.prepareVideo();
    }

    public void startRecord(String path) throws IOException{
        builder.startRecord(path);
    }

    public void stopRecord() {
        builder.stopRecord();
    }

    public void startStream(String url) {
        builder.startStream(url);
    }

    /**
     * Same builder call as startStream, with the adaptive-bitrate flag added.
     */
    public void startStream2(String url, Boolean adaptiveBitrate) {
        builder.startStream(url,adaptiveBitrate);
    }

    public void stopStream() {
        builder.stopStream();
    }

    /**
     * Renamed forward of the builder's onSPSandPPS, handing it the H.264 parameter-set buffers.
     */
    public void setSPSandPPS(ByteBuffer sps, ByteBuffer pps) {
        builder.onSPSandPPS(sps,pps);
    }
}
