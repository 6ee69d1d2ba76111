// Stand-in for the streaming library's RTSP transport protocols.
package com.pedro.rtsp.rtsp;

public enum Protocol {
	TCP, UDP
}
