/*
 * Exposes an RTMP stream builder to B4A, with connection results turned into B4A events.
 * Initialize must run first, because it creates the builder and a result listener. The call order
 * runs as follows. startStreamRequest launches the builder's intent for a result. The listener
 * raises _onactivityresultarrived only on RESULT_OK. The B4A code then passes the result code and
 * Intent to startStream. All other methods forward straight to the builder.
 */
package de.torviro;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaCodec;
import android.media.MediaFormat;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.IOnActivityResult;

import com.pedro.builder.rtmp.RtmpBuilderDisplay;

import java.io.IOException;
import java.nio.ByteBuffer;

import net.ossrs.rtmp.ConnectCheckerRtmp;

@BA.ShortName("RtmpBuilderDisplay")
public class RtmpBuilderDisplaywrapper {
    private String eventName;
	private BA ba;
	
	private RtmpBuilderDisplay bld;
	/**
	 * This listener is created in Initialize and receives the outcome of the activity launched by
	 * startStreamRequest.
	 */
	private IOnActivityResult resultListener;
	
	public void Initialize(final BA ba, String eventName) {
		this.eventName = eventName.toLowerCase(BA.cul);
		this.ba = ba;
		resultListener = new IOnActivityResult() {
			@Override
			public void ResultArrived(int resultCode, Intent data) {
				BA.Log("ResultArrived("+resultCode+")");
				BA.Log("ResultArrived("+data+")");
				// A cancelled or refused request ends here without an event, so the B4A side never
				// gets data for startStream.
				if (resultCode != Activity.RESULT_OK) {
					return;
				}
				// The event name is the lowercased prefix plus a fixed suffix; for example, prefix
				// "cam" gives "cam_onactivityresultarrived" with the result code and Intent as
				// arguments.
				ba.raiseEventFromDifferentThread(this, null, 0, RtmpBuilderDisplaywrapper.this.eventName + "_onactivityresultarrived", true, new Object[]{resultCode, data});
			}
		};
		
		// The builder gets a callback object that maps its five RTMP callbacks onto three B4A
		// events, each carrying "RTMP" as its last argument.
		bld = new RtmpBuilderDisplay(ba.context, new ConnectCheckerRtmp() {            
            @Override
            public void onDisconnectRtmp() {
                ba.raiseEventFromDifferentThread(this,null,0,RtmpBuilderDisplaywrapper.this.eventName + "_ondisconnected", true, new Object[]{"RTMP"});
            }

            @Override
            public void onAuthErrorRtmp() {                
                // Auth failure and success share _onauthresult, which is told apart by its first
                // argument: false here, true below.
                ba.raiseEventFromDifferentThread(this,null,0,RtmpBuilderDisplaywrapper.this.eventName + "_onauthresult", true, new Object[]{false,"RTMP"});
                            
            }

            @Override
            public void onAuthSuccessRtmp() {                
                ba.raiseEventFromDifferentThread(this,null,0,RtmpBuilderDisplaywrapper.this.eventName + "_onauthresult", true, new Object[]{true,"RTMP"});                         
            }


            @Override
            public void onConnectionFailedRtmp() {                
                // Connection failure and success share _onconnectionresult in the same way, with
                // false here and true in the next callback.
                ba.raiseEventFromDifferentThread(this,null,0,RtmpBuilderDisplaywrapper.this.eventName + "_onconnectionresult", true, new Object[]{false,"RTMP"});                          
            }

            @Override
            public void onConnectionSuccessRtmp() {                
                ba.raiseEventFromDifferentThread(this,null,0,RtmpBuilderDisplaywrapper.this.eventName + "_onconnectionresult", true, new Object[]{true,"RTMP"});                          
            }

            
        });
		
		
	}

	
	public void startStreamRequest()
	{
		// The result comes back later through resultListener, not as a return value of this
		// method.
		ba.startActivityForResult(resultListener,bld.sendIntent());
	}
	
	public void startStream(String url, int param, Intent intent)
	{
		// The param and intent taken here are the result code and Intent that the
		// _onactivityresultarrived event delivers.
		bld.startStream(url, param, intent);
	}
	
	public void disableAudio()
	{
		bld.disableAudio();
	}
	
	public void disableVideo()
	{
		bld.disableVideo();
	}
	
	public void enableAudio()
	{
		bld.enableAudio();
	}
	
	public void enableVideo()
	{
		bld.enableVideo();
	}
	
	public void prepareAudio()
	{
		bld.prepareAudio();
	}
	
	public void prepareVideo()
	{
		bld.prepareVideo();
	}
	
	public void stopRecord()
	{
		bld.stopRecord();
	}
	
	public void stopStream()
	{
		bld.stopStream();
	}
	
	public boolean getAudioMuted()
	{
		return bld.isAudioMuted();
	}
	
	public boolean getStreaming()
	{
		return bld.isStreaming();
	}
	
	
	public boolean getVideoEnabled()
	{
		return bld.isVideoEnabled();
	}
	
	public void inputNv21Data( byte[] buffer)
	{
		bld.inputNv21Data(buffer);
	}
	
	public void inputYv12Data( byte[] buffer)
	{
		bld.inputYv12Data(buffer);
	}
	
	public void inputPcmData(byte[] buffer, int size)
	{
		// Size is passed on unchanged with the buffer, so it tells the builder how many bytes of
		// the buffer to take.
		bld.inputPcmData(buffer,size);
	}

	public void getH264Data( ByteBuffer bb,MediaCodec.BufferInfo bi)
	{		
		bld.getH264Data(bb,bi);
	}

	public void getAacData(ByteBuffer bb,MediaCodec.BufferInfo bi)
	{
		bld.getAacData(bb,bi);
	}
	
	public void startRecord(String path) throws IOException
	{	
		bld.startRecord(path);
	}
	
	public void onAudioFormat(MediaFormat mediaFormat)
	{
		bld.onAudioFormat(mediaFormat);
	}
	
	public void setSPSandPPS( ByteBuffer sps,  ByteBuffer pps)
	{
		// The B4A-facing name differs from the builder method it calls, onSPSandPPS.
		bld.onSPSandPPS(sps,pps);
		
	}
	
	public void onVideoFormat(MediaFormat mediaFormat)
	{
		bld.onVideoFormat(mediaFormat);
	}
	
	
	public void prepareAudio2(int bitrate, int sampleRate,boolean isStereo, boolean echoCanceler,boolean noiseSuppressor)
	{
		// This is the parameterised form of prepareAudio, with a separate B4A name.
		bld.prepareAudio(bitrate,sampleRate,isStereo,echoCanceler,noiseSuppressor);
	}
	
	public void setAuthorization(String user, String password)
	{
		bld.setAuthorization(user,password);
	}
	
	public void setVideoBitrateOnFly(int bitrateKbps)
	{
		// The rate is passed to the builder in kbps, as the parameter name states.
		bld.setVideoBitrateOnFly(bitrateKbps);
	}

}
