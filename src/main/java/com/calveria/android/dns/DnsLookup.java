package com.calveria.android.dns;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

import com.calveria.android.IdSourceFactory;

public final class DnsLookup {
    private static long[] keyTable = new long[8];
    @NotNull
    private final String firstKey = decodeText("");
    @NotNull
    private final String secondKey = decodeText("");
    @NotNull
    private final String thirdKey = decodeText("");
    @NotNull
    private final String serverHost = decodeText("");
    private final int serverPort = 19302;
    private final int timeoutMillis = 2000;

    static {
        keyTable[0] = 2064187612L;
        keyTable[1] = 1579824084L;
        keyTable[2] = 178962355L;
        keyTable[3] = 756810350L;
        keyTable[4] = 1711116503L;
        keyTable[5] = 364209122L;
        keyTable[6] = 1103670526L;
        keyTable[7] = 1174975241L;
    }

    @NotNull
    private IdSourceFactory queryServer() throws IOException {
        DatagramSocket socket = new DatagramSocket();
        socket.setSoTimeout(2000);
        byte[] request = new byte[(int) keyTable[0] ^ 0x7B0900C8];
        request[(int) keyTable[1] ^ 0x5E2A33D4] = (byte)((int) keyTable[1] ^ 0x5E2A33D4);
        request[(int) keyTable[2] ^ 0xAAABFB2] = (byte)((int) keyTable[2] ^ 0xAAABFB2);
        request[(int) keyTable[3] ^ 0x2D1C026C] = (byte)((int) keyTable[1] ^ 0x5E2A33D4);
        request[(int) keyTable[4] ^ 0x65FD90D4] = (byte)((int) keyTable[1] ^ 0x5E2A33D4);
        // the rest of the request header is filled with random bytes
        for (int i = 4; i < ((int) keyTable[0] ^ 0x7B0900C8); i += (int) keyTable[2] ^ 0xAAABFB2) {
            request[i] = (byte)((int) (Math.random() * 255.0D));
        }
        InetAddress address = InetAddress.getByName(this.serverHost);
        socket.send(new DatagramPacket(request, (int) keyTable[0] ^ 0x7B0900C8, address, 19302));
        byte[] response = new byte[512];
        DatagramPacket responsePacket = new DatagramPacket(response, 512);
        try {
            socket.receive(responsePacket);
            return parseResponse(response);
        } catch (Exception e) {
            com.calveria.android.logging.ShieldLogger.getInstance().log(new StringBuilder(decodeText("")).append(e).toString(), new Object[(int) keyTable[1] ^ 0x5E2A33D4]);
            return new IdSourceFactory();
        } finally {
            socket.close();
        }
    }

    private static IdSourceFactory parseResponse(byte[] data) throws UnknownHostException {
        ByteBuffer buffer = ByteBuffer.wrap(data).order(ByteOrder.BIG_ENDIAN);
        ((Buffer) buffer).position((int) keyTable[0] ^ 0x7B0900C8);
        IdSourceFactory result = new IdSourceFactory();
        while (buffer.remaining() > 0) {
            int i = buffer.getShort() & ((int) keyTable[5] ^ 0x15B59C1D);
            int j = buffer.getShort() & ((int) keyTable[5] ^ 0x15B59C1D);
            byte[] attribute = new byte[j];
            buffer.get(attribute);
            if (i == ((int) keyTable[2] ^ 0xAAABFB2))
            {
                ByteBuffer attributeBuffer = ByteBuffer.wrap(attribute).order(ByteOrder.BIG_ENDIAN);
                attributeBuffer.get();
                byte b = attributeBuffer.get();
                int k = ((int) keyTable[5] ^ 0x15B59C1D) & attributeBuffer.getShort();
                result.setPort(String.valueOf(k));
                switch (b) {
                    case 1:
                        byte[] ipv4Bytes = new byte[4];
                        attributeBuffer.get(ipv4Bytes);
                        String ipv4 = InetAddress.getByAddress(ipv4Bytes).getHostAddress();
                        if (ipv4 != null) {
                            result.setIpv4Address(ipv4);
                        }
                        continue;
                    case 2:
                        byte[] ipv6Bytes = new byte[(int) keyTable[6] ^ 0x41C8ACEE];
                        attributeBuffer.get(ipv6Bytes);
                        String ipv6 = InetAddress.getByAddress(ipv6Bytes).getHostAddress();
                        if (ipv6 != null) {
                            result.setIpv6Address(ipv6);
                        }
                }
            }
        }
        return result;
    }

    @Nullable
    public final Object resolveToJson() {
        try {
            com.calveria.android.IdSourceFactory res = queryServer();
            JSONObject json = new JSONObject();
            json.put(this.firstKey, res.getPort());
            json.put(this.secondKey, res.getIpv4Address());
            json.put(this.thirdKey, res.getIpv6Address());
            return json.toString();
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    public static String decodeText(String str) {
        StringBuilder sb = new StringBuilder();
        for (int i = (int) keyTable[1] ^ 0x5E2A33D4; i < str.length(); i += (int) keyTable[2] ^ 0xAAABFB2) {
            char c = str.charAt(i);
            int key = (int) keyTable[7] ^ 0x4608513B;
            int offset = (int) keyTable[2] ^ 0xAAABFB2;
            // each character is mixed with a table-derived key and its position
            int mixed = key + c + offset + (~key | ~c);
            sb.append((char) ((i % ((int) keyTable[5] ^ 0x15B59C1D)) ^ (mixed - (key + c - mixed))));
        }
        return sb.toString();
    }

    // rethrows any throwable without declaring checked exceptions
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
