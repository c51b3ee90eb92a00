/*
 * Returns the uncompressed bytes of one entry. It takes the header offset, sizes and method from
 * the entry record, reads the local file header through ArchiveSource to find where the data
 * starts, and bounds every read by dataEnd. Stored data is returned as read; deflated data is
 * inflated.
 */
package com.calveria.android.zip;

import com.calveria.android.errors.ArchiveFormatException;
import com.calveria.android.source.ArchiveSource;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

/**
 * Reads an entry's data through its local file header, uncompressing stored or deflated data.
 */
public final class ZipEntryReader {

    private static final int LOCAL_HEADER_SIGNATURE = 0x04034b50;
    private static final int LOCAL_HEADER_SIZE = 30;

    private ZipEntryReader() {
    }

    /**
     * @param dataEnd offset where entry data must end (the central directory's offset)
     * @return the entry's uncompressed bytes
     */
    public static byte[] readData(ArchiveSource source, ZipEntryRecord record, long dataEnd)
            throws IOException, ArchiveFormatException {
        long headerOffset = record.getLocalHeaderOffset();
        if (headerOffset + LOCAL_HEADER_SIZE > dataEnd) {
            throw new ArchiveFormatException("Local header of " + record.getName() + " out of range");
        }
        ByteBuffer header = source.read(headerOffset, LOCAL_HEADER_SIZE);
        if (header.getInt(0) != LOCAL_HEADER_SIGNATURE) {
            throw new ArchiveFormatException("Bad local header signature for " + record.getName());
        }
        // The local name and extra lengths can differ from the central directory's, so the data
        // offset is computed from the local header.
        int nameLength = header.getShort(26) & 0xFFFF;
        int extraLength = header.getShort(28) & 0xFFFF;
        long dataOffset = headerOffset + LOCAL_HEADER_SIZE + nameLength + extraLength;
        long compressedSize = record.getCompressedSize();
        // Both sizes come from the record and must fit an int to become array lengths.
        if (compressedSize > Integer.MAX_VALUE || record.getUncompressedSize() > Integer.MAX_VALUE) {
            throw new ArchiveFormatException(record.getName() + " is too large");
        }
        if (dataOffset + compressedSize > dataEnd) {
            throw new ArchiveFormatException("Data of " + record.getName() + " overlaps the central directory");
        }
        byte[] compressed = new byte[(int) compressedSize];
        source.read(dataOffset, (int) compressedSize).get(compressed);
        switch (record.getMethod()) {
            case ZipEntryRecord.METHOD_STORED:
                return compressed;
            case ZipEntryRecord.METHOD_DEFLATED:
                return inflate(compressed, (int) record.getUncompressedSize(), record.getName());
            default:
                throw new ArchiveFormatException("Unsupported compression method " + record.getMethod());
        }
    }

    private static byte[] inflate(byte[] compressed, int size, String name) throws ArchiveFormatException {
        // nowrap is true because ZIP entries hold raw deflate data without a zlib header or
        // checksum.
        Inflater inflater = new Inflater(true);
        try {
            inflater.setInput(compressed);
            byte[] out = new byte[size];
            int total = 0;
            while (total < size) {
                int n = inflater.inflate(out, total, size - total);
                // Stops when no progress is made and the stream has ended, run out of input or
                // asks for a dictionary; the size check below then decides.
                if (n == 0 && (inflater.finished() || inflater.needsInput() || inflater.needsDictionary())) {
                    break;
                }
                total += n;
            }
            // Example: a record of 100 bytes whose stream ends after 80 bytes throws here.
            if (total != size) {
                throw new ArchiveFormatException(name + ": expected " + size + " bytes, got " + total);
            }
            return out;
        } catch (DataFormatException e) {
            throw new ArchiveFormatException("Corrupt deflate data in " + name, e);
        } finally {
            // Frees the inflater's native memory on every path.
            inflater.end();
        }
    }
}
