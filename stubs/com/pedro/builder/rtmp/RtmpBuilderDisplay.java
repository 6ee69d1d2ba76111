// Stand-in for the streaming library's RtmpBuilderDisplay (see StreamBase).
package com.pedro.builder.rtmp;

import android.content.Context;

import com.pedro.rtplibrary.base.StreamBase;

import net.ossrs.rtmp.ConnectCheckerRtmp;

public class RtmpBuilderDisplay extends StreamBase {
	public RtmpBuilderDisplay(Context context, ConnectCheckerRtmp connectChecker) {
		super(context, connectChecker);
	}
}
