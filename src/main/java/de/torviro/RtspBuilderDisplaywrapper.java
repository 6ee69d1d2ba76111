/*
 * Exposes an RtspBuilderDisplay to B4A under the short name RtspBuilderDisplay. Unlike the RTMP
 * wrappers, it keeps track of whether audio and video were prepared with explicit settings.
 * startStream reads those two flags to decide whether it must run the default prepare calls before
 * streaming. A consent prompt comes first: startStreamRequest launches display.sendIntent(), and
 * an accepted result is raised as an event with the result code and Intent. RTSP connection and
 * authorization callbacks become events named from the lowercased prefix, and an authorization
 * error also stops the stream before it is reported.
 */
package de.torviro;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaCodec;
import android.media.MediaFormat;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.IOnActivityResult;

import com.pedro.builder.rtsp.RtspBuilderDisplay;
import com.pedro.rtsp.rtsp.Protocol;
import com.pedro.rtsp.utils.ConnectCheckerRtsp;

import java.io.IOException;
import java.nio.ByteBuffer;

@BA.ShortName("RtspBuilderDisplay")
public class RtspBuilderDisplaywrapper {
    private RtspBuilderDisplay display;
    private BA ba;
    private String eventName;
    private IOnActivityResult resultListener;
    /**
     * Set from the Boolean results of the prepare calls that take settings. Nothing clears them,
     * so one success keeps startStream from running that default prepare again for the life of the
     * wrapper.
     */
    private boolean audioPrepared, videoPrepared;

    public RtspBuilderDisplaywrapper() {
    }

    /**
     * The protocol string goes through Protocol.valueOf, so it must be a name Protocol accepts or
     * display is never created.
     */
    public void Initialize(final BA ba, String eventName, String protocol){
        this.eventName = eventName.toLowerCase(BA.cul);
        this.ba = ba;
        // A result other than RESULT_OK is logged and dropped, so any _onactivityresultarrived
        // event always carries RESULT_OK and the returned Intent.
        resultListener = new IOnActivityResult() {
            @Override
            public void ResultArrived(int resultCode, Intent data) {
                BA.Log("ResultArrived("+resultCode+")");
                BA.Log("ResultArrived("+data+")");
                if (resultCode != Activity.RESULT_OK) {
                    return;
                }
                ba.raiseEventFromDifferentThread(this, null, 0, RtspBuilderDisplaywrapper.this.eventName + "_onactivityresultarrived", true, new Object[]{resultCode, data});

            }
        };

        // Callbacks tag each event with "RTSP", and the Boolean first argument follows the same
        // pattern as in the RTMP wrappers.
        display = new RtspBuilderDisplay(ba.context, Protocol.valueOf(protocol), new ConnectCheckerRtsp() {
            @Override
            public void onConnectionSuccessRtsp() {
                ba.raiseEventFromDifferentThread(this, null, 0, RtspBuilderDisplaywrapper.this.eventName + "_onconnectionresult", true, new Object[]{true, "RTSP"});
            }

            @Override
            public void onConnectionFailedRtsp() {
                ba.raiseEventFromDifferentThread(this, null, 0, RtspBuilderDisplaywrapper.this.eventName + "_onconnectionresult", true, new Object[]{false, "RTSP"});
            }

            @Override
            public void onDisconnectRtsp() {
                ba.raiseEventFromDifferentThread(this, null, 0, RtspBuilderDisplaywrapper.this.eventName + "_ondisconnected", true, new Object[]{"RTSP"});
            }

            @Override
            public void onAuthErrorRtsp() {
                // The stream is stopped before the failed auth result is raised, so the B4A
                // handler already sees a stopped stream.
                display.stopStream();
                ba.raiseEventFromDifferentThread(this, null, 0, RtspBuilderDisplaywrapper.this.eventName + "_onauthresult", true, new Object[]{false, "RTSP"});
            }

            @Override
            public void onAuthSuccessRtsp() {
                ba.raiseEventFromDifferentThread(this, null, 0, RtspBuilderDisplaywrapper.this.eventName + "_onauthresult", true, new Object[]{true, "RTSP"});

            }
        });
    }

    public void disableAudio(){
        display.disableAudio();
    }

    public void disableVideo(){
        display.disableVideo();
    }

    public void enableAudio(){
        display.enableAudio();
    }

    public void enableVideo(){
        display.enableVideo();
    }

    /**
     * Its result is discarded and audioPrepared is left unchanged, so startStream still runs its
     * own prepareAudio afterwards.
     */
    public void prepareAudio(){
        display.prepareAudio();
    }

    /**
     * Its result is discarded, so videoPrepared stays false unless prepareVideo2 succeeded.
     */
    public void prepareVideo(){
        display.prepareVideo();
    }

    public void stopRecord(){
        display.stopRecord();
    }

    public void stopStream(){
        display.stopStream();
    }

    public boolean getAudioMuted(){
        return display.isAudioMuted();
    }



    public boolean getStreaming(){
        return display.isStreaming();
    }

    public boolean getVideoEnabled(){
        return display.isVideoEnabled();
    }



    public void inputNv21Data(byte[] bytes) {
        display.inputNv21Data(bytes);
    }

    public void inputYv12Data(byte[] bytes) {
        display.inputYv12Data(bytes);
    }

    public void inputPcmData(byte[] pcmBuffer, int size) {
        display.inputPcmData(pcmBuffer,size);
    }

    public void getH264Data(ByteBuffer h264Buffer, MediaCodec.BufferInfo info) {
        display.getH264Data(h264Buffer, info);
    }

    public void getAacData(ByteBuffer aacBuffer, MediaCodec.BufferInfo info) {
        display.getAacData(aacBuffer, info);
    }

    public void startRecord(String path) throws IOException {
        display.startRecord(path);
    }



    /**
     * Shows the capture-consent prompt; its result comes back through resultListener.
     */
    public void startStreamRequest(){
        ba.startActivityForResult(resultListener,display.sendIntent());
    }

    // Toggles streaming: starts when idle and the encoders can be prepared, otherwise stops.
    public void startStream(String url, int param, Intent intent){
        if (!display.isStreaming()) {
            // Runs the default prepareAudio and prepareVideo only where no prepare call with
            // settings succeeded, so those settings stay; prepareVideo is skipped when audio fails.
            if ((audioPrepared || display.prepareAudio()) && (videoPrepared || display.prepareVideo())) {
                // Reached only when both encoders are ready. For example, with audioPrepared true
                // and videoPrepared false, this runs after one default prepareVideo call returns
                // true.
                display.startStream(url, param, intent);
            } else {
                BA.Log("You device can\u00b4t do it");
            }
        } else {
            // A second call while streaming stops the stream and does not restart it.
            display.stopStream();
        }
    }

    public void onAudioFormat(MediaFormat mediaFormat) {
        display.onAudioFormat(mediaFormat);
    }

    public void setSPSandPPS(ByteBuffer sps, ByteBuffer pps) {
        display.onSPSandPPS(sps,pps);
    }

    public void onVideoFormat(MediaFormat mediaFormat) {
        display.onVideoFormat(mediaFormat);
    }

    /**
     * Same as prepareAudio2: the Boolean result is kept in audioPrepared, and a false result
     * clears any earlier success.
     */
    public void prepareAudio(int bitrate, int sampleRate, boolean isStereo, boolean echoCanceler, boolean noiseSuppressor) {
        audioPrepared = display.prepareAudio(bitrate, sampleRate, isStereo, echoCanceler, noiseSuppressor);

    }


    public void setAuthorization(String user, String password) {
        display.setAuthorization(user, password);
    }


    public void setVideoBitrateOnFly(int bitrate) {
        display.setVideoBitrateOnFly(bitrate);
    }

    public void prepareAudio2(int bitrate, int sampleRate, boolean isStereo, boolean echoCanceler, boolean noiseSuppressor) {
        // Storing the result lets startStream skip its default prepareAudio, so these settings are
        // kept.
        audioPrepared = display.prepareAudio(bitrate, sampleRate, isStereo, echoCanceler, noiseSuppressor);

    }

    public void prepareVideo2(int width, int height, int fps, int bitrate, boolean hardwareRotation,int iFrameInterval,  int rotation) {
        // A true result keeps startStream from calling the default prepareVideo. iFrameInterval is
        // forwarded between hardwareRotation and rotation, matching this method's own parameter
        // order.
        videoPrepared = display.prepareVideo(width, height, fps, bitrate, hardwareRotation, iFrameInterval, rotation);
    }

}
