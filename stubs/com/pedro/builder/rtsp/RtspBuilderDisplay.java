// Stand-in for the streaming library's RtspBuilderDisplay (see StreamBase).
package com.pedro.builder.rtsp;

import android.content.Context;

import com.pedro.rtplibrary.base.StreamBase;
import com.pedro.rtsp.rtsp.Protocol;
import com.pedro.rtsp.utils.ConnectCheckerRtsp;

public class RtspBuilderDisplay extends StreamBase {
	public RtspBuilderDisplay(Context context, Protocol protocol, ConnectCheckerRtsp connectChecker) {
		super(context, protocol, connectChecker);
	}
}
