/*
 * Exposes an RtmpCamera1 to B4A under the short name RtmpCamera1. Each public method forwards
 * straight to the wrapped camera, and the camera's RTMP connection callbacks become B4A events.
 * Initialize must run first, because it is what creates camera. Every other method dereferences
 * camera, so calling one before Initialize throws a NullPointerException. Events are named as the
 * lowercased prefix plus a fixed suffix and are sent with raiseEventFromDifferentThread.
 */
package de.torviro;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.view.SurfaceView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

import com.pedro.encoder.input.video.EffectManager;
import com.pedro.rtplibrary.rtmp.RtmpCamera1;

import java.io.IOException;
import java.nio.ByteBuffer;

import net.ossrs.rtmp.ConnectCheckerRtmp;

@BA.ShortName("RtmpCamera1")
public class RtmpCamera1wrapper {
    /**
     * Created only in Initialize and never replaced afterwards, so one wrapper drives one camera
     * for its whole life.
     */
    private RtmpCamera1 camera;
    private BA ba;
    /**
     * Prefix for every raised event, stored lowercased with BA.cul; for example "Cam" yields
     * "cam_onconnectionresult".
     */
    private String eventName;

    public void Initialize(final BA ba,String eventName, String serverurl, SurfaceView surfaceView){
        this.eventName = eventName.toLowerCase(BA.cul);
        this.ba = ba;
        // Five callbacks map onto three events. Connection success and failure share
        // _onconnectionresult with a Boolean first argument, and both auth outcomes share
        // _onauthresult the same way. Disconnect raises _ondisconnected with only the protocol
        // tag.
        camera = new RtmpCamera1(surfaceView, new ConnectCheckerRtmp() {
            @Override
            public void onConnectionSuccessRtmp() {
                // Here this is the anonymous listener, not the wrapper, so the listener is what
                // gets passed as the event sender.
                ba.raiseEventFromDifferentThread(this, null, 0, RtmpCamera1wrapper.this.eventName + "_onconnectionresult", true, new Object[]{true, "RTMP"});
            }

            @Override
            public void onConnectionFailedRtmp() {
                ba.raiseEventFromDifferentThread(this, null, 0, RtmpCamera1wrapper.this.eventName + "_onconnectionresult", true, new Object[]{false, "RTMP"});
            }

            @Override
            public void onDisconnectRtmp() {
                ba.raiseEventFromDifferentThread(this, null, 0, RtmpCamera1wrapper.this.eventName + "_ondisconnected", true, new Object[]{"RTMP"});
            }

            @Override
            public void onAuthErrorRtmp() {
                ba.raiseEventFromDifferentThread(this, null, 0, RtmpCamera1wrapper.this.eventName + "_onauthresult", true, new Object[]{false, "RTMP"});
            }

            @Override
            public void onAuthSuccessRtmp() {
                ba.raiseEventFromDifferentThread(this, null, 0, RtmpCamera1wrapper.this.eventName + "_onauthresult", true, new Object[]{true, "RTMP"});

            }
        });
    }

    public void startStream(String url){
        camera.startStream(url);
    }

    public void disableAudio(){
        camera.disableAudio();
    }

    public void disableVideo(){
        camera.disableVideo();
    }

    public void enableAudio(){
        camera.enableAudio();
    }

    public void enableVideo(){
        camera.enableVideo();
    }

    public void prepareAudio(){
        camera.prepareAudio();
    }

    public void prepareVideo(){
        camera.prepareVideo();
    }

    public void stopRecord(){
        camera.stopRecord();
    }

    public void stopStream(){
        camera.stopStream();
    }

    public boolean getAudioMuted(){
        return camera.isAudioMuted();
    }



    public boolean getStreaming(){
        return camera.isStreaming();
    }

    public boolean getVideoEnabled(){
        return camera.isVideoEnabled();
    }



    public void inputNv21Data(byte[] bytes) {
        camera.inputNv21Data(bytes);
    }

    public void inputYv12Data(byte[] bytes) {
        camera.inputYv12Data(bytes);
    }

    public void inputPcmData(byte[] pcmBuffer, int size) {
        camera.inputPcmData(pcmBuffer,size);
    }

    public void getH264Data(ByteBuffer h264Buffer, MediaCodec.BufferInfo info) {
        camera.getH264Data(h264Buffer, info);
    }

    public void getAacData(ByteBuffer aacBuffer, MediaCodec.BufferInfo info) {
        camera.getAacData(aacBuffer, info);
    }

    public void startRecord(String path) throws IOException {
        camera.startRecord(path);
    }

    public void onAudioFormat(MediaFormat mediaFormat) {
        camera.onAudioFormat(mediaFormat);
    }

    /**
     * Forwards to onSPSandPPS; only the name seen from B4A differs.
     */
    public void setSPSandPPS(ByteBuffer sps, ByteBuffer pps) {
        camera.onSPSandPPS(sps,pps);
    }

    public void onVideoFormat(MediaFormat mediaFormat) {
        camera.onVideoFormat(mediaFormat);
    }

    /**
     * Passes explicit audio settings to the camera in the order received, unlike prepareAudio
     * above, which passes none.
     */
    public void prepareAudio2(int bitrate, int sampleRate, boolean isStereo, boolean echoCanceler, boolean noiseSuppressor) {
        camera.prepareAudio(bitrate, sampleRate, isStereo, echoCanceler, noiseSuppressor);

    }

    /**
     * Like prepareVideo, but forwards explicit size, frame rate, bitrate and rotation to the
     * camera in the order received.
     */
    public void prepareVideo2(int width, int height, int fps, int bitrate, boolean hardwareRotation, int rotation) {
        camera.prepareVideo(width, height, fps, bitrate, hardwareRotation, rotation);
    }


    public void setAuthorization(String user, String password) {
        camera.setAuthorization(user, password);
    }


    public void setVideoBitrateOnFly(int bitrate) {
        camera.setVideoBitrateOnFly(bitrate);
    }

    public void switchCamera() {
        camera.switchCamera();
    }

    /**
     * The string goes through EffectManager.valueOf, so it must be a name EffectManager accepts;
     * any other value fails there before setEffect is reached.
     */
    public void setEffect( String effect) {
        camera.setEffect(EffectManager.valueOf(effect));
    }

    /**
     * Copies each resolution string into a new B4A List, in the order camera.getResolutions()
     * yields them. The list is initialized before any Add, so an empty source still returns a
     * usable, empty list.
     */
    public List getResolutions(){
        List resolutions =  new List();
        resolutions.Initialize();
        for(String value : camera.getResolutions()){
            resolutions.Add(value);
        }
        return resolutions;
    }

}
