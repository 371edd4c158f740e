package com.norratix.earbuds.bluetoothlibrary.event;

/**
 * Size in bytes of the image being sent now.
 */
public class OtaTotalBytesCountEvent {

    private final int totalBytes;

    public OtaTotalBytesCountEvent(int totalBytes) {
        this.totalBytes = totalBytes;
    }

    public int getTotalBytes() {
        return totalBytes;
    }
}
