/*
 * Supplies the current time for signatures, preferring a clock corrected by one SNTP exchange with
 * a public time server over the device's own clock. All callers share one static offset and two
 * timestamps, guarded by the class lock that getNTPTime holds. queryOffset performs the UDP
 * exchange, and the timestamp helpers convert between epoch milliseconds and the 64-bit NTP
 * format.
 */
package com.calveria.android.shieldsignature;

import android.os.SystemClock;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * Time source for signatures: network time (SNTP) when a time server answers, else the device
 * clock. The offset to the device clock is kept for ten minutes; after a failed query the device
 * clock is used for a minute before asking again.
 */
public final class ShieldSignatureGenerator {

    /** A point in time in epoch milliseconds, and whether it came from network time. */
    public static final class NTPTime {
        private final long timestamp;
        private final boolean ntp;

        public NTPTime(long timestamp, boolean ntp) {
            this.timestamp = timestamp;
            this.ntp = ntp;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public boolean isNTP() {
            return ntp;
        }
    }

    private static final String NTP_HOST = "time.google.com";
    private static final int NTP_PORT = 123;
    private static final int TIMEOUT_MS = 1000;
    private static final long OFFSET_VALID_MS = 10 * 60 * 1000L;
    private static final long RETRY_AFTER_MS = 60 * 1000L;
    /** Seconds from 1900-01-01 (NTP epoch) to 1970-01-01. */
    private static final long NTP_TO_UNIX_SECONDS = 2208988800L;

    /**
     * Both timestamps are taken on SystemClock.elapsedRealtime, so wall-clock changes do not
     * shorten or extend the cache or the retry wait; -1 means never.
     */
    private static long offsetMs;
    private static long offsetTakenAt = -1L;
    private static long lastFailureAt = -1L;

    private ShieldSignatureGenerator() {
    }

    /**
     * A synchronized method, so two callers cannot query at once or see the offset half updated.
     * When a query fails after the ten minutes, offsetTakenAt stays stale, so for the next minute
     * every call falls back to the device clock with isNTP false.
     */
    public static synchronized NTPTime getNTPTime() {
        long now = SystemClock.elapsedRealtime();
        if (offsetTakenAt >= 0 && now - offsetTakenAt < OFFSET_VALID_MS) {
            return new NTPTime(System.currentTimeMillis() + offsetMs, true);
        }
        if (lastFailureAt < 0 || now - lastFailureAt >= RETRY_AFTER_MS) {
            try {
                offsetMs = queryOffset();
                offsetTakenAt = SystemClock.elapsedRealtime();
                return new NTPTime(System.currentTimeMillis() + offsetMs, true);
            } catch (Exception e) {
                lastFailureAt = SystemClock.elapsedRealtime();
            }
        }
        return new NTPTime(System.currentTimeMillis(), false);
    }

    /** Clock offset (server minus device) from one SNTP exchange, in milliseconds. */
    private static long queryOffset() throws Exception {
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.setSoTimeout(TIMEOUT_MS);
            // The same 48-byte buffer is sent and then overwritten by the answer.
            byte[] buffer = new byte[48];
            buffer[0] = 0x1B; // leap indicator 0, version 3, mode 3 (client)
            InetAddress address = InetAddress.getByName(NTP_HOST);
            long sentAt = System.currentTimeMillis();
            // The send time goes in the transmit field, which a server echoes back as the
            // originate field read at 24.
            writeTimestamp(buffer, 40, sentAt);
            socket.send(new DatagramPacket(buffer, buffer.length, address, NTP_PORT));
            DatagramPacket response = new DatagramPacket(buffer, buffer.length);
            socket.receive(response);
            long receivedAt = System.currentTimeMillis();
            // The mode (low three bits of byte 0) must be 4, meaning server, and the stratum (byte
            // 1) must be non-zero; otherwise the exception makes getNTPTime count a failure.
            if ((buffer[0] & 0x7) != 4 || buffer[1] == 0) {
                throw new IllegalStateException("not a server answer");
            }
            long originate = readTimestamp(buffer, 24);
            long serverReceive = readTimestamp(buffer, 32);
            long serverTransmit = readTimestamp(buffer, 40);
            if (originate != sentAt) {
                originate = sentAt;
            }
            // SNTP offset ((T2-T1)+(T3-T4))/2. Example: sent at 1000, received by the server at
            // 1600 and sent at 1610, back at 1020: (600 + 590) / 2 = 595 ms ahead.
            return ((serverReceive - originate) + (serverTransmit - receivedAt)) / 2;
        }
    }

    private static long readTimestamp(byte[] buffer, int offset) {
        long seconds = readUnsigned32(buffer, offset);
        long fraction = readUnsigned32(buffer, offset + 4);
        // The seconds are shifted to the Unix epoch and the 32-bit fraction is scaled to
        // milliseconds, so fraction 0x80000000 gives 500.
        return (seconds - NTP_TO_UNIX_SECONDS) * 1000L + (fraction * 1000L) / 0x100000000L;
    }

    private static long readUnsigned32(byte[] buffer, int offset) {
        // Big-endian; masking with 0xFF stops sign extension of Java's signed bytes.
        return ((buffer[offset] & 0xFFL) << 24) | ((buffer[offset + 1] & 0xFFL) << 16)
                | ((buffer[offset + 2] & 0xFFL) << 8) | (buffer[offset + 3] & 0xFFL);
    }

    private static void writeTimestamp(byte[] buffer, int offset, long millis) {
        // Inverse of readTimestamp: 1500 ms becomes 1 second plus the epoch shift, and fraction
        // 500 * 2^32 / 1000 = 2147483648, each written most significant byte first.
        long seconds = millis / 1000L + NTP_TO_UNIX_SECONDS;
        long fraction = (millis % 1000L) * 0x100000000L / 1000L;
        for (int i = 0; i < 4; i++) {
            buffer[offset + i] = (byte) (seconds >> (24 - 8 * i));
            buffer[offset + 4 + i] = (byte) (fraction >> (24 - 8 * i));
        }
    }
}
