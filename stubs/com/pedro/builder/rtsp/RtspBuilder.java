// Stand-in for the streaming library's RtspBuilder (see StreamBase).
package com.pedro.builder.rtsp;

import android.view.SurfaceView;

import com.pedro.rtplibrary.base.StreamBase;
import com.pedro.rtsp.rtsp.Protocol;
import com.pedro.rtsp.utils.ConnectCheckerRtsp;

public class RtspBuilder extends StreamBase {
	public RtspBuilder(SurfaceView surfaceView, Protocol protocol, ConnectCheckerRtsp connectChecker) {
		super(surfaceView.getContext(), protocol, connectChecker);
	}
}
