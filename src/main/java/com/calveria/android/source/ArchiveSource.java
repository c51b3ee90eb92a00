/*
 * Opens an archive file for random reads and, while it is being built, finds and parses the
 * end-of-central-directory record, keeping the directory's offset and size, the entry count and
 * the comment. All reads go through read, which checks the range and shares the file pointer under
 * the object lock. The object owns the open file until close.
 */
package com.calveria.android.source;

import com.calveria.android.errors.ArchiveFormatException;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Random access to a ZIP archive (an APK) on disk. Opening it locates the end-of-central-directory
 * record; {@link #getDataOffset()} is where the entries' data ends and the central directory
 * begins (for an APK, the signing block sits just before it).
 */
public final class ArchiveSource implements Closeable {

    private static final int EOCD_SIGNATURE = 0x06054b50;
    private static final int EOCD_MIN_SIZE = 22;
    private static final int MAX_COMMENT_SIZE = 0xFFFF;

    private final RandomAccessFile file;
    private final long size;
    private final long eocdOffset;
    private final long centralDirectoryOffset;
    private final long centralDirectorySize;
    private final int entryCount;
    private final byte[] comment;

    public ArchiveSource(File archive) throws IOException, ArchiveFormatException {
        file = new RandomAccessFile(archive, "r");
        // A constructor that throws leaves the caller nothing to close, so the file is closed here
        // on any failure.
        try {
            size = file.length();
            eocdOffset = findEocd();
            ByteBuffer eocd = read(eocdOffset, EOCD_MIN_SIZE);
            // The record's fields sit at fixed offsets: total entries at 10, directory size at 12,
            // directory offset at 16 and comment length at 20, each masked to unsigned.
            entryCount = eocd.getShort(10) & 0xFFFF;
            centralDirectorySize = eocd.getInt(12) & 0xFFFFFFFFL;
            centralDirectoryOffset = eocd.getInt(16) & 0xFFFFFFFFL;
            int commentLength = eocd.getShort(20) & 0xFFFF;
            // The directory must end at or before the end record, so getDataOffset stays below the
            // record's position.
            if (centralDirectoryOffset + centralDirectorySize > eocdOffset) {
                throw new ArchiveFormatException("Central directory overlaps the end record");
            }
            ByteBuffer commentBuffer = read(eocdOffset + EOCD_MIN_SIZE, commentLength);
            comment = new byte[commentLength];
            commentBuffer.get(comment);
        } catch (IOException | ArchiveFormatException | RuntimeException e) {
            file.close();
            throw e;
        }
    }

    private long findEocd() throws IOException, ArchiveFormatException {
        if (size < EOCD_MIN_SIZE) {
            throw new ArchiveFormatException("Too small for a ZIP archive");
        }
        // The record is 22 bytes plus a comment of at most 65535, so it must lie within this tail
        // of the file.
        int window = (int) Math.min(size, EOCD_MIN_SIZE + MAX_COMMENT_SIZE);
        ByteBuffer tail = read(size - window, window);
        // Scans backwards, so the candidate nearest the end wins. A match also needs its comment
        // length to reach exactly the end of the file, which rejects signature bytes inside a
        // comment. Example: a 1000-byte file with no comment matches at 978, since 978 + 22 + 0 =
        // 1000.
        for (int pos = window - EOCD_MIN_SIZE; pos >= 0; pos--) {
            if (tail.getInt(pos) == EOCD_SIGNATURE) {
                int commentLength = tail.getShort(pos + 20) & 0xFFFF;
                if (pos + EOCD_MIN_SIZE + commentLength == window) {
                    return size - window + pos;
                }
            }
        }
        throw new ArchiveFormatException("End of central directory not found");
    }

    /** Reads {@code length} bytes at {@code offset}, as a little-endian buffer. */
    public synchronized ByteBuffer read(long offset, int length) throws IOException {
        if (offset < 0 || length < 0 || offset + length > size) {
            throw new IOException("Out of range: " + offset + "+" + length + " of " + size);
        }
        byte[] bytes = new byte[length];
        file.seek(offset);
        file.readFully(bytes);
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }

    public long size() {
        return size;
    }

    /** Offset of the central directory, where the entries' data ends. */
    public long getDataOffset() {
        return centralDirectoryOffset;
    }

    public long getCentralDirectorySize() {
        return centralDirectorySize;
    }

    public long getEndOfCentralDirectoryOffset() {
        return eocdOffset;
    }

    public int getEntryCount() {
        return entryCount;
    }

    /** The archive comment (may be empty). */
    public byte[] getComment() {
        // Returns a copy, so callers cannot change the stored comment.
        return comment.clone();
    }

    @Override
    public void close() throws IOException {
        file.close();
    }
}
