/*
 * Exposes an RTSP streaming builder to B4A as RtspBuilder; the builder is constructed around a
 * caller-supplied SurfaceView. Initialize must run first. It creates the builder and turns its
 * five connection callbacks into B4A events, and every other method forwards to that builder,
 * throwing NullPointerException if called before Initialize. Setup calls such as prepare and
 * authorization are forwarded first, then start and stop for streaming and recording. Media
 * buffers and format data go straight in. State comes back through the getters and the raised
 * events.
 */
package de.torviro;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.view.SurfaceView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

import com.pedro.builder.rtsp.RtspBuilder;
import com.pedro.encoder.input.video.EffectManager;
import com.pedro.rtsp.rtsp.Protocol;
import com.pedro.rtsp.utils.ConnectCheckerRtsp;

import java.io.IOException;
import java.nio.ByteBuffer;

@BA.ShortName ("RtspBuilder")
public class RtspBuilderwrapper
{
    private BA ba;
    private RtspBuilder builder;
    private String eventName;

    public void Initialize (final BA ba, String eventName, SurfaceView surfaceView, String protocol)
    {
        // Lowercased once, so for the prefix "Cam" the callbacks raise names such as
        // "cam_ondisconnected", matching B4A's lowercase event subs.
        this.eventName = eventName.toLowerCase(BA.cul);
        this.ba = ba;
        // Protocol.valueOf accepts only an exact, case-sensitive constant name. Anything else
        // throws IllegalArgumentException and builder stays null.
        builder = new RtspBuilder(
                surfaceView,
                Protocol.valueOf(protocol),
                new ConnectCheckerRtsp()
                {

                    @Override
                    public void onAuthErrorRtsp()
                    {
                        // The sender is the anonymous checker. Auth and connection results each
                        // use one event name, carrying a success boolean and the "RTSP" tag.
                        ba.raiseEventFromDifferentThread(this,null,0,RtspBuilderwrapper.this.eventName + "_onauthresult",true, new Object[]{false,"RTSP"});
                    }

                    @Override
                    public void onAuthSuccessRtsp()
                    {
                        ba.raiseEventFromDifferentThread(this,null,0,RtspBuilderwrapper.this.eventName + "_onauthresult",true, new Object[]{true,"RTSP"});
                    }

                    @Override
                    public void onConnectionFailedRtsp()
                    {
                        ba.raiseEventFromDifferentThread(this,null,0,RtspBuilderwrapper.this.eventName + "_onconnectionresult",true, new Object[]{false,"RTSP"});
                    }

                    @Override
                    public void onConnectionSuccessRtsp()
                    {
                        ba.raiseEventFromDifferentThread(this,null,0,RtspBuilderwrapper.this.eventName + "_onconnectionresult",true, new Object[]{true,"RTSP"});
                    }

                    @Override
                    public void onDisconnectRtsp()
                    {
                        // Disconnect passes only the protocol tag.
                        ba.raiseEventFromDifferentThread(this,null,0,RtspBuilderwrapper.this.eventName + "_ondisconnected",true, new Object[]{"RTSP"});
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

    // Copies the builder's resolution strings into an initialized B4A List.
    public List getResolutions() {
        List resolutions = new List();
        // A B4A List must be initialized before Add. If the builder reports no resolutions, the
        // caller still gets an initialized, empty list.
        resolutions.Initialize();
        // Entries keep the builder's iteration order. They go into a new list, so adding to or
        // removing from the returned list does not touch the builder's collection.
        for (String resolution : builder.getResolutions()) {
            resolutions.Add(resolution);
        }
        return resolutions;
    }

    public boolean getRecording() {
        return builder.isRecording();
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

    // Renamed forward to the builder's onSPSandPPS.
    public void setSPSandPPS(ByteBuffer sps, ByteBuffer pps) {
        builder.onSPSandPPS(sps,pps);
    }

    public void onVideoFormat(MediaFormat mediaFormat) {
        builder.onVideoFormat(mediaFormat);
    }

    public void setAuthorization(String user, String password) {
        builder.setAuthorization(user,password);
    }

    public void setEffect(String effect) {
        // The name must match an EffectManager constant exactly, case included. Otherwise valueOf
        // throws IllegalArgumentException before the builder is touched.
        builder.setEffect(EffectManager.valueOf(effect));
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

    // Distinct name for the parameterized prepareVideo. Width, height, fps, bitrate,
    // hardwareRotation and rotation pass through in that order.
    public void prepareVideo2(
        int width,
        int height,
        int fps,
        int bitrate,
        boolean hardwareRotation,
        int rotation
    ) {
        builder.prepareVideo(width,height,fps,bitrate,hardwareRotation,rotation);
    }

    // An IOException from the builder propagates unchanged to the B4A caller.
    public void startRecord(String path) throws IOException{
        builder.startRecord(path);
    }

    public void stopRecord() {
        builder.stopRecord();
    }

    public void startStream(String url) {
        builder.startStream(url);
    }

    public void stopStream() {
        builder.stopStream();
    }
}
