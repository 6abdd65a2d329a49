/*
 * Reads a UDP stream, unicast or multicast, as a data source. open binds a socket to the URI's
 * host and port, read hands out each received datagram in pieces, and close releases the socket.
 * Every datagram lands in one 2000-byte buffer that is shared with a single DatagramPacket, and
 * remainingBytes tracks how much of the current one is still unread. The TransferTracker callbacks
 * come in order: initialized, start after a successful open, bytes once per datagram, and end on
 * close only after a successful open.
 */
package unnamed;

import android.net.Uri;

import androidx.media3.datasource.UdpDataSource$UdpDataSourceException;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.net.SocketTimeoutException;

// UDP 유니캐스트 또는 멀티캐스트로 데이터를 받는 DataSource
public final class UdpDataSource extends TransferTracker {

    public Uri uri;
    public DatagramSocket socket;
    public MulticastSocket multicastSocket;
    public InetAddress address;
    public boolean opened;

    /**
     * Unread bytes left of the last datagram. 0 means the next read blocks for a new one.
     */
    public int remainingBytes;
    public final byte[] packetBuffer;
    public final DatagramPacket packet; // 수신용 패킷 (packetBuffer를 공유함)

    public UdpDataSource() {
        super(true);
        packetBuffer = new byte[2000];
        // Datagrams longer than 2000 bytes are cut to the buffer size when received.
        packet = new DatagramPacket(packetBuffer, 0, 2000);
    }

    @Override // 소켓을 열고, 멀티캐스트 주소면 그룹에 참여함
    public final long open(SourceSpec dataSpec) throws UdpDataSource$UdpDataSourceException {
        uri = dataSpec.uri;
        String host = uri.getHost();
        // A URI without a host throws NullPointerException here, before any transfer callback.
        host.getClass();
        int port = uri.getPort();

        onTransferInitialized(); // 전송 준비를 알림

        try {
            address = InetAddress.getByName(host);

            InetSocketAddress socketAddress = new InetSocketAddress(address, port);
            if (address.isMulticastAddress()) {
                multicastSocket = new MulticastSocket(socketAddress);
                // The socket is bound to the group address itself before it joins that group.
                multicastSocket.joinGroup(address);
                socket = multicastSocket;
            } else {
                socket = new DatagramSocket(socketAddress);
            }
            socket.setSoTimeout(8000); // 수신 타임아웃 8초
        } catch (SecurityException e) {
            throw new UdpDataSource$UdpDataSourceException(2006, e);
        } catch (IOException e) {
            throw new UdpDataSource$UdpDataSourceException(2001, e);
        }

        opened = true; // 열림 상태로 표시

        onTransferStart(dataSpec); // 소켓을 연 뒤에만 호출됨
        // -1 reports that the length is unknown.
        return -1L;
    }

    @Override // datasource가 더 이상 필요하지 않음을 나타냄
    public final void close() {
        this.uri = null;
        if (multicastSocket != null) {
            try {
                InetAddress address = this.address;
                address.getClass();
                this.multicastSocket.leaveGroup(address);
            } catch (IOException e) { // 그룹 탈퇴 실패는 무시함
            }
            multicastSocket = null;
        }
        if (socket != null) {
            socket.close();
            socket = null;
        }
        this.address = null;
        this.remainingBytes = 0;
        // onTransferEnd follows only a successful open, so a close after a failed open, or a
        // second close, reports nothing.
        if (opened) {
            opened = false;
            onTransferEnd();
        }
    }

    @Override // 해당 데이터 소스를 정의하는 UDP uri를 반환
    public final Uri getUri() {
        return uri;
    }

    @Override // 현재 패킷의 남은 데이터에서 요청받은 크기만큼 복사함
    public final int read(byte[] buffer, int offset, int readLength) throws UdpDataSource$UdpDataSourceException {
        // A zero-length request returns before the socket is touched.
        if (readLength == 0) {
            return 0;
        }
        if (remainingBytes == 0) { // 현재 받은 datagramPacket이 없으면 새로 받아옴
            try {
                DatagramSocket datagramSocket = socket;
                datagramSocket.getClass();
                DatagramPacket packet = this.packet;
                datagramSocket.receive(packet);
            } catch (SocketTimeoutException e) { // 수신 타임아웃
                throw new UdpDataSource$UdpDataSourceException(2002, e);
            } catch (IOException e) { // 수신 중 입출력 에러
                throw new UdpDataSource$UdpDataSourceException(2001, e);
            }
            this.remainingBytes = packet.getLength();
            // Counts the whole datagram length once, at the time it is received.
            onBytesTransferred(remainingBytes);
        }
        // Offset of the first unread byte. For a 1316-byte packet with 316 bytes remaining it is
        // 1000, and a request for 500 then copies 316 and leaves 0.
        int packetRemaining = this.packet.getLength() - remainingBytes;
        int bytesToRead = Math.min(remainingBytes, readLength);
        System.arraycopy(this.packetBuffer, packetRemaining, buffer, offset, bytesToRead);
        remainingBytes -= bytesToRead;
        return bytesToRead;
    }
}
