/*
 * Decodes byte packets into short samples through native code in the "speex" library. The
 * constructor gets native state and keeps its int handle, each decode call passes that handle, and
 * finalize frees it. An event name, a buffer size defaulting to 8192 and a task counter are kept
 * alongside.
 */
package com.gardelia.speexjni;

public class SpeexDecoder
{
    // handle of the native decoder state
    private final int slot;

    static {
        System.loadLibrary("speex");
    }

    public SpeexDecoder(String eventName, boolean isWideband) {
        slot = allocate(isWideband);
        mEventName = eventName;
    }

    protected void finalize()
        throws Throwable
    {
        // Runs when the collector finalizes the object and hands the same handle back to native
        // code.
        deallocate(slot);
    }

    //region allocation

    protected native static int allocate(boolean isWideband);

    protected native static void deallocate(int address);

    //endregion

    //region decode
    private native static short[] decode(int address, byte[] data);

    public short[] decode(byte[] data) {
        return decode(slot, data);
    }
    private int mByteArrayOutputStreamSize = 8192;

    private int mTaskId = 0;

    private String mEventName;

    public int getByteArrayOutputStreamSize() {
        return mByteArrayOutputStreamSize;
    }

    public String getEventName() {
        return mEventName;
    }

    public int getTaskId() {
        // Post-increment, so successive calls return 0, 1, 2.
        return mTaskId++;
    }

    public void setByteArrayOutputStreamSize(int byteArrayOutputStreamSize) {
        this.mByteArrayOutputStreamSize = byteArrayOutputStreamSize;
    }

    //endregion
}
