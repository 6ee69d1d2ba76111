/*
 * Exposes a surface-based RTMP stream builder to B4A, adding camera effects and a list of
 * resolutions. Initialize creates the builder on the given SurfaceView with a callback object that
 * turns connection outcomes into B4A events. The stream URL reaches the builder only through
 * startStream. The remaining methods forward straight to the builder, so they need Initialize to
 * have run first.
 */
package de.torviro;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.view.SurfaceView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

import com.pedro.builder.rtmp.RtmpBuilder;
import com.pedro.encoder.input.video.EffectManager;

import java.io.IOException;
import java.nio.ByteBuffer;

import net.ossrs.rtmp.ConnectCheckerRtmp;

@BA.ShortName("RtmpBuilder")
public class RtmpBuilderwrapper {
    private String eventName;
	private BA ba;
	
	private RtmpBuilder bld;
	
	public void Initialize(final BA ba, String eventName, String url, SurfaceView surface) {
		this.eventName = eventName.toLowerCase(BA.cul);
		this.ba = ba;
		
		// Disconnects raise _ondisconnected. Auth and connection outcomes raise _onauthresult and
		// _onconnectionresult, with a true or false first argument and "RTMP" last.
		bld = new RtmpBuilder(surface, new ConnectCheckerRtmp() {            
            @Override
            public void onDisconnectRtmp() {
                ba.raiseEventFromDifferentThread(this,null,0,RtmpBuilderwrapper.this.eventName + "_ondisconnected", true, new Object[]{"RTMP"});
            }

            @Override
            public void onAuthErrorRtmp() {                
            	// Failed authentication reports false, and the success callback below reports true
            	// under the same event name.
            	ba.raiseEventFromDifferentThread(this,null,0,RtmpBuilderwrapper.this.eventName + "_onauthresult", true, new Object[]{false,"RTMP"});	                            
            }

            @Override
            public void onAuthSuccessRtmp() {                
                ba.raiseEventFromDifferentThread(this,null,0,RtmpBuilderwrapper.this.eventName + "_onauthresult", true, new Object[]{true,"RTMP"});                         
            }


            @Override
            public void onConnectionFailedRtmp() {                
                // A failed connection reports false, and the success callback reports true under
                // the same event name.
                ba.raiseEventFromDifferentThread(this,null,0,RtmpBuilderwrapper.this.eventName + "_onconnectionresult", true, new Object[]{false,"RTMP"});                          
            }

            @Override
            public void onConnectionSuccessRtmp() {                
                ba.raiseEventFromDifferentThread(this,null,0,RtmpBuilderwrapper.this.eventName + "_onconnectionresult", true, new Object[]{true,"RTMP"});                          
            }
        });
	}

	public void startStream(String url)
	{
		// This is where the URL is handed to the builder to begin sending.
		bld.startStream(url);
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
		// The B4A name differs from the builder method it forwards to, onSPSandPPS.
		bld.onSPSandPPS(sps,pps);
		
	}
	
	public void onVideoFormat(MediaFormat mediaFormat)
	{
		bld.onVideoFormat(mediaFormat);
	}
	
	
	public void prepareAudio2(int bitrate, int sampleRate,boolean isStereo, boolean echoCanceler,boolean noiseSuppressor)
	{
		bld.prepareAudio(bitrate,sampleRate,isStereo,echoCanceler,noiseSuppressor);
	}
	public void prepareVideo2(int width, int height, int fps,int bitrate,boolean hardwareRotation, int rotation)
	{
		// This is the parameterised counterpart of prepareVideo, taking size, frame rate, bitrate
		// and rotation in one call.
		bld.prepareVideo(width,height,fps,bitrate,hardwareRotation,rotation);
	}
	
	public void setAuthorization(String user, String password)
	{
		bld.setAuthorization(user,password);
	}
	
	public void setVideoBitrateOnFly(int bitrateKbps)
	{
		bld.setVideoBitrateOnFly(bitrateKbps);
	}
	
	public void switchCamera()
	{
		bld.switchCamera();
	}
	
	public void setEffect(String effect)
	{
		// The string must match an EffectManager constant name exactly, including case. An unknown
		// name throws IllegalArgumentException and null throws NullPointerException.
		bld.setEffect(EffectManager.valueOf(effect));
	}
	
	public List getResolutions()
	{
		// The builder's resolution strings are copied into a new B4A List in the builder's order,
		// and an empty result gives an empty list.
		List list = new List();
		// A B4A List must be initialized before Add can be called on it.
		list.Initialize();
		for(String s : bld.getResolutions())
		{			
			list.Add(s);
		}
		return list;
	}
}
