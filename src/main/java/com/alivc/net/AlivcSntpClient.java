/*
 * Asks an NTP server for its time over UDP and stores the result. One requestTime call does the
 * send, the receive and the conversion, and getNtpTime reads the stored value afterwards. The same
 * 48-byte buffer carries the request and is overwritten by the reply.
 */
package com.alivc.net;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * Minimal SNTP client: one request to the given server; getNtpTime() then gives the server's time
 * in ms, corrected by half the round trip.
 */
public class AlivcSntpClient {

    private static final int NTP_PORT = 123;
    private static final int PACKET_SIZE = 48;
    // seconds from 1900-01-01 (NTP epoch) to 1970-01-01
    private static final long EPOCH_OFFSET = 2208988800L;

    /**
     * Server time in Unix ms as of the moment the reply arrived. It is 0 until the first success,
     * and a failed request leaves it unchanged.
     */
    private long mNtpTime;

    public boolean requestTime(String host, int timeout) {
        DatagramSocket socket = null;
        try {
            socket = new DatagramSocket();
            // Bounds the receive wait; on timeout, receive throws and the method returns false.
            socket.setSoTimeout(timeout);
            byte[] buffer = new byte[PACKET_SIZE];
            buffer[0] = 0x1b; // LI 0, version 3, mode 3 (client)
            DatagramPacket request = new DatagramPacket(buffer, buffer.length, InetAddress.getByName(host), NTP_PORT);
            long requestTime = System.currentTimeMillis();
            socket.send(request);
            DatagramPacket response = new DatagramPacket(buffer, buffer.length);
            socket.receive(response);
            long responseTime = System.currentTimeMillis();
            long transmitTime = readTimeStamp(buffer, 40);
            // Adds half the round trip: sent at local 1000 ms and received at 1040 ms, the
            // server's stamp gains 20 ms.
            mNtpTime = transmitTime + (responseTime - requestTime) / 2;
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            // Closed on every path, whether the request succeeded or failed.
            if (socket != null) {
                socket.close();
            }
        }
    }

    public long getNtpTime() {
        return mNtpTime;
    }

    private static long readTimeStamp(byte[] buffer, int offset) {
        long seconds = read32(buffer, offset);
        long fraction = read32(buffer, offset + 4);
        // Example: seconds = EPOCH_OFFSET + 10 and fraction 0x80000000 give 10000 + 500 = 10500
        // ms.
        return (seconds - EPOCH_OFFSET) * 1000 + fraction * 1000L / 0x100000000L;
    }

    private static long read32(byte[] buffer, int offset) {
        // Masking with 0xffL stops signed bytes from sign-extending, so the result is an unsigned
        // 32-bit value held in a long.
        return ((buffer[offset] & 0xffL) << 24) | ((buffer[offset + 1] & 0xffL) << 16)
                | ((buffer[offset + 2] & 0xffL) << 8) | (buffer[offset + 3] & 0xffL);
    }
}
