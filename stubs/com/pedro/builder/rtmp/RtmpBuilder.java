// Stand-in for the streaming library's RtmpBuilder (see StreamBase).
package com.pedro.builder.rtmp;

import android.view.SurfaceView;

import com.pedro.rtplibrary.base.StreamBase;

import net.ossrs.rtmp.ConnectCheckerRtmp;

public class RtmpBuilder extends StreamBase {
	public RtmpBuilder(SurfaceView surfaceView, ConnectCheckerRtmp connectChecker) {
		super(surfaceView.getContext(), connectChecker);
	}
}
