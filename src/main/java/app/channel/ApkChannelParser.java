/*
 * Finds the ZIP end-of-central-directory record near the end of the APK. It then reads a channel
 * either from the APK Signing Block just before the central directory or from the archive comment
 * that follows the record. Both public methods open the file read-only, share findEocd and read,
 * and close the file on return. Every read is little-endian, as both formats require. Sizes or
 * offsets that fail the checks give an empty string.
 */
package app.channel;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/**
 * Reads a channel written into an APK after signing, in the two places the common channel tools use:
 * <ul>
 * <li>the APK Signing Block (v2/v3 signatures): the pair with id 0x71777777 holds JSON with a
 * "channel" field, the pair with id 0x881155ff the channel as UTF-8 text;</li>
 * <li>the ZIP comment (v1 signatures): either a tagged comment (channel bytes, their length as a
 * 2-byte little-endian number, then the 8-byte magic "ltlovezh") or the plain comment text.</li>
 * </ul>
 * Both methods return "" when there is no channel.
 */
public final class ApkChannelParser {

    private static final int EOCD_SIGNATURE = 0x06054b50;
    private static final int EOCD_SIZE = 22;
    private static final long SIG_BLOCK_MAGIC_LO = 0x20676953204b5041L; // "APK Sig "
    private static final long SIG_BLOCK_MAGIC_HI = 0x3234206b636f6c42L; // "Block 42"
    private static final int JSON_CHANNEL_ID = 0x71777777;
    private static final int TEXT_CHANNEL_ID = 0x881155ff;
    private static final byte[] COMMENT_MAGIC = "ltlovezh".getBytes(StandardCharsets.US_ASCII);

    private ApkChannelParser() {
    }

    public static String readFromSigningBlock(File apk) throws IOException {
        try (RandomAccessFile file = new RandomAccessFile(apk, "r")) {
            long eocd = findEocd(file);
            if (eocd < 0) {
                return "";
            }
            long cdOffset = read(file, eocd + 16, 4).getInt() & 0xFFFFFFFFL;
            if (cdOffset < 32 || cdOffset > eocd) {
                return "";
            }
            ByteBuffer footer = read(file, cdOffset - 24, 24);
            long blockSize = footer.getLong(0);
            // The footer's size counts the footer but not the block's leading 8-byte size field,
            // so the block starts at cdOffset - blockSize - 8, which must not be negative. The
            // size must also fit an int for the read below.
            if (footer.getLong(8) != SIG_BLOCK_MAGIC_LO || footer.getLong(16) != SIG_BLOCK_MAGIC_HI
                    || blockSize < 24 || blockSize > Integer.MAX_VALUE || cdOffset - blockSize - 8 < 0) {
                return "";
            }
            // Only the id-value pairs are read, from just after the leading size field up to the
            // footer. For example, blockSize 4120 with cdOffset 100000 reads 4096 bytes from
            // offset 95880.
            ByteBuffer pairs = read(file, cdOffset - blockSize, (int) (blockSize - 24));
            String text = null;
            // A pair is an 8-byte length, a 4-byte id and length - 4 value bytes, so fewer than 12
            // bytes left cannot hold one. A length below 4 or past the end stops the scan.
            while (pairs.remaining() >= 12) {
                long length = pairs.getLong();
                if (length < 4 || length > pairs.remaining()) {
                    break;
                }
                int id = pairs.getInt();
                byte[] value = new byte[(int) length - 4];
                pairs.get(value);
                if (id == JSON_CHANNEL_ID) {
                    try {
                        String channel = new JSONObject(new String(value, StandardCharsets.UTF_8)).optString("channel", "");
                        if (!channel.isEmpty()) {
                            return channel;
                        }
                    } catch (Exception ignored) {
                    }
                } else if (id == TEXT_CHANNEL_ID) {
                    // The text pair is only remembered, so a non-empty JSON channel anywhere in
                    // the block wins. If there are several text pairs, the last one is used.
                    text = new String(value, StandardCharsets.UTF_8).trim();
                }
            }
            return text == null ? "" : text;
        }
    }

    public static String readFromZipComment(File apk) throws IOException {
        try (RandomAccessFile file = new RandomAccessFile(apk, "r")) {
            long eocd = findEocd(file);
            if (eocd < 0) {
                return "";
            }
            int commentLength = read(file, eocd + 20, 2).getShort() & 0xFFFF;
            if (commentLength == 0) {
                return "";
            }
            byte[] comment = new byte[commentLength];
            read(file, eocd + EOCD_SIZE, commentLength).get(comment);
            // Example of a tagged comment: the bytes of "abc", then 3 and 0, then the 8 magic
            // bytes give commentLength 13, lengthAt 3, channelLength 3, and the channel from bytes
            // 0 to 2. A stored length beyond lengthAt gives an empty string, not the raw comment.
            if (endsWithMagic(comment) && commentLength >= COMMENT_MAGIC.length + 2) {
                int lengthAt = commentLength - COMMENT_MAGIC.length - 2;
                int channelLength = (comment[lengthAt] & 0xFF) | (comment[lengthAt + 1] & 0xFF) << 8;
                if (channelLength <= lengthAt) {
                    return new String(comment, lengthAt - channelLength, channelLength, StandardCharsets.UTF_8).trim();
                }
                return "";
            }
            return new String(comment, StandardCharsets.UTF_8).trim();
        }
    }

    private static boolean endsWithMagic(byte[] comment) {
        if (comment.length < COMMENT_MAGIC.length) {
            return false;
        }
        for (int i = 0; i < COMMENT_MAGIC.length; i++) {
            if (comment[comment.length - COMMENT_MAGIC.length + i] != COMMENT_MAGIC[i]) {
                return false;
            }
        }
        return true;
    }

    /** Offset of the end-of-central-directory record, or -1 when the file is not a ZIP archive. */
    private static long findEocd(RandomAccessFile file) throws IOException {
        long size = file.length();
        if (size < EOCD_SIZE) {
            return -1;
        }
        // The record is 22 bytes plus at most 65535 comment bytes, so it must lie in this tail.
        // Scanning backwards, a match also needs a comment length that ends exactly at the end of
        // the file.
        int window = (int) Math.min(size, EOCD_SIZE + 0xFFFF);
        ByteBuffer tail = read(file, size - window, window);
        for (int pos = window - EOCD_SIZE; pos >= 0; pos--) {
            if (tail.getInt(pos) == EOCD_SIGNATURE && pos + EOCD_SIZE + (tail.getShort(pos + 20) & 0xFFFF) == window) {
                return size - window + pos;
            }
        }
        return -1;
    }

    private static ByteBuffer read(RandomAccessFile file, long offset, int length) throws IOException {
        byte[] bytes = new byte[length];
        file.seek(offset);
        file.readFully(bytes);
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }
}
