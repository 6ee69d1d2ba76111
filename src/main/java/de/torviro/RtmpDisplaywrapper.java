/*
 * Exposes an RtmpDisplay to B4A under the short name RtmpDisplay. The display is built from the
 * activity context held by BA rather than from a view. Streaming uses two steps:
 * startStreamRequest launches display.sendIntent() for a result, and a result of RESULT_OK is
 * raised as an event carrying the result code and the returned Intent. startStream then takes a
 * URL plus an int and an Intent of those same types. Connection and authorization callbacks become
 * events named from the lowercased prefix, and all other methods pass straight through to display.
 */
package de.torviro;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.view.SurfaceView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.IOnActivityResult;

import com.pedro.rtplibrary.rtmp.RtmpDisplay;

import java.io.IOException;
import java.nio.ByteBuffer;

import net.ossrs.rtmp.ConnectCheckerRtmp;

@BA.ShortName("RtmpDisplay")
public class RtmpDisplaywrapper {
    private RtmpDisplay display;
    private BA ba;
    private String eventName;
    /**
     * Built in Initialize and handed to ba.startActivityForResult by startStreamRequest, so
     * Initialize has to run before startStreamRequest.
     */
    private IOnActivityResult resultListener;

    public void Initialize(final BA ba, String eventName, String serverurl, SurfaceView surfaceView){
        this.eventName = eventName.toLowerCase(BA.cul);
        this.ba = ba;
        // Logs the result code and the Intent, then raises _onactivityresultarrived only when the
        // code is RESULT_OK. A cancelled or failed prompt therefore produces a log line and no
        // event.
        resultListener = new IOnActivityResult() {
            @Override
            public void ResultArrived(int resultCode, Intent data) {
                BA.Log("ResultArrived("+resultCode+")");
                BA.Log("ResultArrived("+data+")");
                if (resultCode != Activity.RESULT_OK) {
                    // Returning here means the B4A side is never told of a refusal, so any event
                    // it receives always carries RESULT_OK.
                    return;
                }
                // Arguments are (resultCode, data), giving the B4A handler the Intent it needs for
                // a later startStream call.
                ba.raiseEventFromDifferentThread(this, null, 0, RtmpDisplaywrapper.this.eventName + "_onactivityresultarrived", true, new Object[]{resultCode, data});

            }
        };

        // Built from ba.context; the surfaceView and serverurl arguments of Initialize are not
        // passed on.
        display = new RtmpDisplay(ba.context, new ConnectCheckerRtmp() {
            @Override
            public void onConnectionSuccessRtmp() {
                // Connection success sends (true, "RTMP") to _onconnectionresult, and failure
                // below sends false to the same name.
                ba.raiseEventFromDifferentThread(this, null, 0, RtmpDisplaywrapper.this.eventName + "_onconnectionresult", true, new Object[]{true, "RTMP"});
            }

            @Override
            public void onConnectionFailedRtmp() {
                ba.raiseEventFromDifferentThread(this, null, 0, RtmpDisplaywrapper.this.eventName + "_onconnectionresult", true, new Object[]{false, "RTMP"});
            }

            @Override
            public void onDisconnectRtmp() {
                // Only the protocol tag is passed on disconnect.
                ba.raiseEventFromDifferentThread(this, null, 0, RtmpDisplaywrapper.this.eventName + "_ondisconnected", true, new Object[]{"RTMP"});
            }

            @Override
            public void onAuthErrorRtmp() {
                // Auth error and success share _onauthresult and differ only in the first
                // argument.
                ba.raiseEventFromDifferentThread(this, null, 0, RtmpDisplaywrapper.this.eventName + "_onauthresult", true, new Object[]{false, "RTMP"});
            }

            @Override
            public void onAuthSuccessRtmp() {
                ba.raiseEventFromDifferentThread(this, null, 0, RtmpDisplaywrapper.this.eventName + "_onauthresult", true, new Object[]{true, "RTMP"});

            }
        });
    }

    /**
     * Opens the capture-consent prompt; the outcome arrives later in resultListener, not as a
     * return value.
     */
    public void startStreamRequest(){
        ba.startActivityForResult(resultListener,display.sendIntent());

    }

    /**
     * Forwards the URL, int and Intent unchanged; nothing here checks that an earlier prompt
     * succeeded.
     */
    public void startStream(String url, int param, Intent intent){
        display.startStream(url, param, intent);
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

    public void prepareAudio(){
        display.prepareAudio();
    }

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

    public void onAudioFormat(MediaFormat mediaFormat) {
        display.onAudioFormat(mediaFormat);
    }

    /**
     * Forwards to the display's onSPSandPPS under a setter-style name.
     */
    public void setSPSandPPS(ByteBuffer sps, ByteBuffer pps) {
        display.onSPSandPPS(sps,pps);
    }

    public void onVideoFormat(MediaFormat mediaFormat) {
        display.onVideoFormat(mediaFormat);
    }

    /**
     * Explicit audio settings are forwarded in the order received; the no-argument prepareAudio
     * passes none.
     */
    public void prepareAudio2(int bitrate, int sampleRate, boolean isStereo, boolean echoCanceler, boolean noiseSuppressor) {
        display.prepareAudio(bitrate, sampleRate, isStereo, echoCanceler, noiseSuppressor);

    }

    /**
     * iFrameInterval sits between hardwareRotation and rotation, and it is forwarded in that same
     * position to display.prepareVideo.
     */
    public void prepareVideo2(int width, int height, int fps, int bitrate, boolean hardwareRotation,int iFrameInterval,  int rotation) {
        display.prepareVideo(width, height, fps, bitrate, hardwareRotation, iFrameInterval, rotation);
    }


    public void setAuthorization(String user, String password) {
        display.setAuthorization(user, password);
    }


    public void setVideoBitrateOnFly(int bitrate) {
        display.setVideoBitrateOnFly(bitrate);
    }

}
