// Stand-in for the streaming library's RtmpBuilderSurfaceMode (see StreamBase).
package com.pedro.builder.rtmp;

import android.view.SurfaceView;

import com.pedro.rtplibrary.base.StreamBase;

import net.ossrs.rtmp.ConnectCheckerRtmp;

public class RtmpBuilderSurfaceMode extends StreamBase {
	public RtmpBuilderSurfaceMode(SurfaceView surfaceView, ConnectCheckerRtmp connectChecker) {
		super(surfaceView.getContext(), connectChecker);
	}
}
