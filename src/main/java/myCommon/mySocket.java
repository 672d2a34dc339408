/*
 * Wraps one TCP socket for a plain request and reply. Create stores the address and makes an
 * unconnected socket, Connect opens it with a timeout, Send writes text as UTF-8, and Recv
 * collects the reply into a mySocketData. Failures set m_nLastError to -1 and put the text in
 * m_szLastErrorMsg instead of throwing.
 */
package myCommon;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;

public class mySocket {
	public int m_nLastError;
	public String m_szLastErrorMsg;
	String m_strIP;
	int m_nPort;
	Socket m_socket;

	void SetError(Exception e) {
		m_nLastError = -1;
		m_szLastErrorMsg = e.toString();
	}

	public boolean Create(String ip, int port) {
		m_strIP = ip;
		m_nPort = port;
		m_socket = new Socket();
		return true;
	}

	public void SetRecvTimeout(int ms) {
		try {
			m_socket.setSoTimeout(ms);
		} catch (Exception e) {
			SetError(e);
		}
	}

	public boolean Connect(int timeoutMs) {
		try {
			m_socket.connect(new InetSocketAddress(m_strIP, m_nPort), timeoutMs);
			return true;
		} catch (Exception e) {
			SetError(e);
			return false;
		}
	}

	public boolean Send(String data, int length) {
		try {
			OutputStream out = m_socket.getOutputStream();
			// length counts chars, not bytes, so multi-byte text sends more bytes than length.
			out.write(data.substring(0, length).getBytes(StandardCharsets.UTF_8));
			out.flush();
			return true;
		} catch (Exception e) {
			SetError(e);
			return false;
		}
	}

	// reads until the server closes, max bytes, or the receive timeout
	public boolean Recv(mySocketData so, int max) {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		String strError = "no data received";
		try {
			InputStream in = m_socket.getInputStream();
			byte[] chunk = new byte[4096];
			int n;
			// Asks for no more than what is left under max, so buf never grows past max. read
			// returns -1 when the server closes the connection, which ends the loop.
			while (buf.size() < max && (n = in.read(chunk, 0, Math.min(chunk.length, max - buf.size()))) > 0)
				buf.write(chunk, 0, n);
		} catch (SocketTimeoutException e) {
			strError = e.toString();
		} catch (Exception e) {
			SetError(e);
			return false;
		}
		// so.data is set even when false follows, to an empty string.
		so.data = buf.toString(StandardCharsets.UTF_8);
		// A timeout after some bytes still counts as success; only an empty buffer reports the
		// timeout text.
		if (buf.size() == 0) {
			m_nLastError = -1;
			m_szLastErrorMsg = strError;
			return false;
		}
		return true;
	}

	public void Close() {
		try {
			if (m_socket != null)
				m_socket.close();
		} catch (Exception e) {
			SetError(e);
		}
	}
}
