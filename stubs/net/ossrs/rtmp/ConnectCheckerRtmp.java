// Stand-in for the streaming library's RTMP connection callbacks.
package net.ossrs.rtmp;

public interface ConnectCheckerRtmp {
	void onConnectionSuccessRtmp();

	void onConnectionFailedRtmp();

	void onDisconnectRtmp();

	void onAuthErrorRtmp();

	void onAuthSuccessRtmp();
}
