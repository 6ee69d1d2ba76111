/*
 * Encodes short sample arrays into byte packets through native code in the "speex" library. The
 * constructor gets native state for the chosen band mode and quality and keeps its int handle.
 * getFrameSize and encode pass that handle on each call, and finalize releases it. An event name,
 * a buffer size defaulting to 2048 and a task counter are kept alongside.
 */
package com.gardelia.speexjni;

public class SpeexEncoder
{
    // handle of the native encoder state
    private final int slot;

    static {
        System.loadLibrary("speex");
    }

    public SpeexEncoder(String eventName, boolean isWideband, int quality)
    {
        slot = allocate(isWideband, quality);
        mEventName = eventName;
    }

    protected void finalize()
        throws Throwable
    {
        deallocate(slot);
    }

    //region allocation

    protected native static int allocate(boolean isWideband, int quality);

    protected native static void deallocate(int address);

    //endregion

    //region encode
    private static native int getFrameSize(int address);

    private static native byte[] encode(int address, short[] rawData);

    /**
     * Synchronized on the instance, as encode is, so these native calls never overlap on one
     * encoder.
     */
    public synchronized int getFrameSize()
    {
        return getFrameSize(slot);
    }

    public synchronized byte[] encode(short[] rawData)
    {
       return encode(slot, rawData);
    }
    private int mByteArrayOutputStreamSize = 2048;

    private int mTaskId = 0;

    private String mEventName;

    public int getByteArrayOutputStreamSize() {
        return mByteArrayOutputStreamSize;
    }

    public String getEventName() {
        return mEventName;
    }

    public int getTaskId() {
        // Returns the current id and then advances it: 0 first, then 1.
        return mTaskId++;
    }

    public void setByteArrayOutputStreamSize(int byteArrayOutputStreamSize) {
        this.mByteArrayOutputStreamSize = byteArrayOutputStreamSize;
    }

    //endregion
}
