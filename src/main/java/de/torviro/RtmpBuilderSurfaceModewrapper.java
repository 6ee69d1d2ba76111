/*
 * Exposes a stream builder that draws from a given SurfaceView, with connection results turned
 * into B4A events. Initialize takes the surface and creates the builder around it. Unlike the
 * display wrapper, there is no activity-result step: startStream or startStream2 receives the URL
 * directly. Every other method forwards to the builder, which stays null until Initialize runs.
 */
package de.torviro;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.view.SurfaceView;

import anywheresoftware.b4a.BA;

import com.pedro.builder.rtmp.RtmpBuilderSurfaceMode;

import java.io.IOException;
import java.nio.ByteBuffer;

import net.ossrs.rtmp.ConnectCheckerRtmp;

@BA.ShortName("rtmpBuilderSurfaceMode")
public class RtmpBuilderSurfaceModewrapper {
    private String eventName;
	private BA ba;
	
	private RtmpBuilderSurfaceMode bld;
	
	public void Initialize(final BA ba, String eventName,SurfaceView surface) {
		// A null eventName throws a NullPointerException here, before the builder is created.
		this.eventName = eventName.toLowerCase(BA.cul);
		this.ba = ba;
		
		// The surface goes straight to the builder constructor together with a callback object
		// that raises B4A events.
		bld = new RtmpBuilderSurfaceMode(surface, new ConnectCheckerRtmp() {            
            @Override
            public void onDisconnectRtmp() {
                // The event name is the prefix plus a suffix; for example, prefix "rtmp" gives
                // "rtmp_ondisconnected" with the single argument "RTMP".
                ba.raiseEventFromDifferentThread(this,null,0,RtmpBuilderSurfaceModewrapper.this.eventName + "_ondisconnected", true, new Object[]{"RTMP"});
            }

            @Override
            public void onAuthErrorRtmp() {                
                // Auth results share one event name, with a boolean first argument that is false
                // here and true in the next callback.
                ba.raiseEventFromDifferentThread(this,null,0,RtmpBuilderSurfaceModewrapper.this.eventName + "_onauthresult", true, new Object[]{false,"RTMP"});
                            
            }

            @Override
            public void onAuthSuccessRtmp() {                
                ba.raiseEventFromDifferentThread(this,null,0,RtmpBuilderSurfaceModewrapper.this.eventName + "_onauthresult", true, new Object[]{true,"RTMP"});                         
            }


            @Override
            public void onConnectionFailedRtmp() {                
                // Connection results also share one event, with false on failure and true on
                // success.
                ba.raiseEventFromDifferentThread(this,null,0,RtmpBuilderSurfaceModewrapper.this.eventName + "_onconnectionresult", true, new Object[]{false,"RTMP"});                          
            }

            @Override
            public void onConnectionSuccessRtmp() {                
                ba.raiseEventFromDifferentThread(this,null,0,RtmpBuilderSurfaceModewrapper.this.eventName + "_onconnectionresult", true, new Object[]{true,"RTMP"});                          
            }

            
        });
		
		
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
	
	public void switchCamera()
	{
		// The camera switch is left entirely to the builder.
		bld.switchCamera();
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
		// The buffer and its byte count are forwarded unchanged.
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
	public void startStream(String url)
	{
		bld.startStream(url);
	}
	public void startStream2(String url,Boolean option)
	{
		// The separate name gives B4A the two-argument form of startStream, with the option passed
		// through as given.
		bld.startStream(url,option);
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
		// The name seen from B4A differs from the builder method it calls, onSPSandPPS.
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
		// This is the parameterised form of prepareVideo, forwarding size, frame rate, bitrate and
		// rotation settings in one call.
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
	
	

}
