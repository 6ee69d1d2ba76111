/*
 * Gives B4A an RtmpCamera2 under the short name RtmpCamera2, in the same shape as the RtmpCamera1
 * wrapper. Initialize stores the BA and the lowercased event prefix, then builds the camera on the
 * given SurfaceView with a listener that turns connection and authorization callbacks into events.
 * All later methods are one-line pass-throughs to camera, so they need Initialize to have run
 * first.
 */
package de.torviro;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.view.SurfaceView;

import anywheresoftware.b4a.BA;

import com.pedro.rtplibrary.rtmp.RtmpCamera2;

import java.io.IOException;
import java.nio.ByteBuffer;

import net.ossrs.rtmp.ConnectCheckerRtmp;

@BA.ShortName("RtmpCamera2")
public class RtmpCamera2wrapper {
    private RtmpCamera2 camera;
    private BA ba;
    /**
     * Lowercased prefix joined with a suffix such as "_ondisconnected" to name each event.
     */
    private String eventName;

    public void Initialize(final BA ba,String eventName, String serverurl, SurfaceView surfaceView){
        this.eventName = eventName.toLowerCase(BA.cul);
        this.ba = ba;
        // The listener reads the prefix through RtmpCamera2wrapper.this at callback time, so it
        // always uses the value set just above.
        camera = new RtmpCamera2(surfaceView, new ConnectCheckerRtmp() {
            @Override
            public void onConnectionSuccessRtmp() {
                // Raises (true, "RTMP") on success; the failure callback below sends (false,
                // "RTMP") to the same event name, so one B4A sub handles both outcomes.
                ba.raiseEventFromDifferentThread(this, null, 0, RtmpCamera2wrapper.this.eventName + "_onconnectionresult", true, new Object[]{true, "RTMP"});
            }

            @Override
            public void onConnectionFailedRtmp() {
                ba.raiseEventFromDifferentThread(this, null, 0, RtmpCamera2wrapper.this.eventName + "_onconnectionresult", true, new Object[]{false, "RTMP"});
            }

            @Override
            public void onDisconnectRtmp() {
                // Disconnect carries only the protocol tag, with no Boolean.
                ba.raiseEventFromDifferentThread(this, null, 0, RtmpCamera2wrapper.this.eventName + "_ondisconnected", true, new Object[]{"RTMP"});
            }

            @Override
            public void onAuthErrorRtmp() {
                // An auth error and an auth success share _onauthresult and differ only in the
                // first argument.
                ba.raiseEventFromDifferentThread(this, null, 0, RtmpCamera2wrapper.this.eventName + "_onauthresult", true, new Object[]{false, "RTMP"});
            }

            @Override
            public void onAuthSuccessRtmp() {
                ba.raiseEventFromDifferentThread(this, null, 0, RtmpCamera2wrapper.this.eventName + "_onauthresult", true, new Object[]{true, "RTMP"});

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
     * Forwards to the camera's onSPSandPPS under a setter-style name.
     */
    public void setSPSandPPS(ByteBuffer sps, ByteBuffer pps) {
        camera.onSPSandPPS(sps,pps);
    }

    public void onVideoFormat(MediaFormat mediaFormat) {
        camera.onVideoFormat(mediaFormat);
    }

    /**
     * Sends explicit audio settings in the order received; prepareAudio above forwards with no
     * arguments.
     */
    public void prepareAudio2(int bitrate, int sampleRate, boolean isStereo, boolean echoCanceler, boolean noiseSuppressor) {
        camera.prepareAudio(bitrate, sampleRate, isStereo, echoCanceler, noiseSuppressor);

    }

    /**
     * Explicit video settings go to camera.prepareVideo in the same order as this method's
     * parameters.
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

}
