/*
 * Holds, without change after construction, what a central-directory record says of one archive
 * member: its name, compression method, local header offset and both byte counts; it only stores
 * these values and checks none of them.
 */
package com.calveria.android.zip;

/**
 * An entry of a ZIP archive as its central directory describes it.
 */
public final class ZipEntryRecord {

    /**
     * ZIP method codes: 0 keeps the data as is, 8 means it was compressed with Deflate.
     */
    public static final int METHOD_STORED = 0;
    public static final int METHOD_DEFLATED = 8;

    private final String name;
    private final int method;
    private final long localHeaderOffset;
    private final long compressedSize;
    private final long uncompressedSize;

    public ZipEntryRecord(String name, int method, long localHeaderOffset, long compressedSize, long uncompressedSize) {
        this.name = name;
        this.method = method;
        this.localHeaderOffset = localHeaderOffset;
        this.compressedSize = compressedSize;
        this.uncompressedSize = uncompressedSize;
    }

    public String getName() {
        return name;
    }

    public int getMethod() {
        return method;
    }

    public long getLocalHeaderOffset() {
        return localHeaderOffset;
    }

    public long getCompressedSize() {
        return compressedSize;
    }

    public long getUncompressedSize() {
        return uncompressedSize;
    }
}
