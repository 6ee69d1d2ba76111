// Stand-in for the streaming library's RtmpDisplay (see StreamBase).
package com.pedro.rtplibrary.rtmp;

import android.content.Context;

import com.pedro.rtplibrary.base.StreamBase;

import net.ossrs.rtmp.ConnectCheckerRtmp;

public class RtmpDisplay extends StreamBase {
	public RtmpDisplay(Context context, ConnectCheckerRtmp connectChecker) {
		super(context, connectChecker);
	}
}
