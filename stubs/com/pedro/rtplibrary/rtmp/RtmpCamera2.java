// Stand-in for the streaming library's RtmpCamera2 (see StreamBase).
package com.pedro.rtplibrary.rtmp;

import android.view.SurfaceView;

import com.pedro.rtplibrary.base.StreamBase;

import net.ossrs.rtmp.ConnectCheckerRtmp;

public class RtmpCamera2 extends StreamBase {
	public RtmpCamera2(SurfaceView surfaceView, ConnectCheckerRtmp connectChecker) {
		super(surfaceView.getContext(), connectChecker);
	}
}
