/*
 * Finds the AndroidManifest.xml entry in a list of zip entry records and returns its contents as a
 * ByteBuffer read from the archive source.
 */
package com.calveria.android.manifest;

import com.calveria.android.common.MalformedApkException;
import com.calveria.android.errors.ArchiveFormatException;
import com.calveria.android.source.ArchiveSource;
import com.calveria.android.zip.ZipEntryReader;
import com.calveria.android.zip.ZipEntryRecord;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

public class ManifestReader {
    public boolean firstFlag;
    public boolean secondFlag;
    public boolean thirdFlag;
    public boolean fourthFlag;
    public boolean fifthFlag;
    public boolean sixthFlag;

    public static ByteBuffer readManifest(List<ZipEntryRecord> list, ArchiveSource fileParser) throws IOException, MalformedApkException, ArchiveFormatException {
        ZipEntryRecord manifest = null;
        // Only the first entry with that exact, case-sensitive name is used, and any later
        // duplicates are ignored.
        for (ZipEntryRecord entry : list) {
            if ("AndroidManifest.xml".equals(entry.getName())) {
                manifest = entry;
                break;
            }
        }
        if (manifest == null) {
            throw new MalformedApkException("Missing AndroidManifest.xml");
        }
        // The read starts from the source's data offset, and the returned buffer wraps the bytes
        // that were read without copying them.
        return ByteBuffer.wrap(ZipEntryReader.readData(fileParser, manifest, fileParser.getDataOffset()));
    }
}
