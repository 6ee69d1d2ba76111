// Stand-in for the streaming library's RTSP connection callbacks.
package com.pedro.rtsp.utils;

public interface ConnectCheckerRtsp {
	void onConnectionSuccessRtsp();

	void onConnectionFailedRtsp();

	void onDisconnectRtsp();

	void onAuthErrorRtsp();

	void onAuthSuccessRtsp();
}
