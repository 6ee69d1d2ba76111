// Stand-in for the streaming library's RtspBuilderSurfaceMode (see StreamBase).
package com.pedro.builder.rtsp;

import android.content.Context;

import com.pedro.rtplibrary.base.StreamBase;
import com.pedro.rtsp.rtsp.Protocol;
import com.pedro.rtsp.utils.ConnectCheckerRtsp;

public class RtspBuilderSurfaceMode extends StreamBase {
	public RtspBuilderSurfaceMode(Context context, Protocol protocol, ConnectCheckerRtsp connectChecker) {
		super(context, protocol, connectChecker);
	}
}
