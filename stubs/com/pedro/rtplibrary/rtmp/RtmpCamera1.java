// Stand-in for the streaming library's RtmpCamera1 (see StreamBase).
package com.pedro.rtplibrary.rtmp;

import android.view.SurfaceView;

import com.pedro.rtplibrary.base.StreamBase;

import net.ossrs.rtmp.ConnectCheckerRtmp;

public class RtmpCamera1 extends StreamBase {
	public RtmpCamera1(SurfaceView surfaceView, ConnectCheckerRtmp connectChecker) {
		super(surfaceView.getContext(), connectChecker);
	}
}
