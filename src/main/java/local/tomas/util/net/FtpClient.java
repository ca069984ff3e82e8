package local.tomas.util.net;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Every data transfer opens a listening socket, sends PORT with its address, then sends the
 * command and waits for the server to connect back.
 */
public class FtpClient extends BaseClient {
	private static class FtpInputStream extends InputStream {
		private InputStream stream;

		public FtpInputStream(final Socket data) throws IOException {
			stream = data.getInputStream();
		}

		public int read() throws IOException {
			return stream.read();
		}

		public int read(final byte[] buffer, final int offset, final int len) throws IOException {
			return stream.read(buffer, offset, len);
		}

		/** Closing the stream closes the data connection. */
		public void close() throws IOException {
			stream.close();
		}
	}

	private static class FtpOutputStream extends OutputStream {
		private OutputStream stream;
		
		public FtpOutputStream(final Socket data) throws IOException {
			stream = data.getOutputStream();
		}

		public void write(final int b) throws IOException {
			stream.write(b);
		}
		
		public void write(final byte[] b, final int off, final int len) throws IOException {
			stream.write(b, off, len);
		}

		/** Closing the data connection tells the server that the file is complete. */
		public void close() throws IOException {
			stream.close();
		}
	}

	/**
	 * Reads one line ahead so hasNext needs no I/O. An IOException while reading ahead just ends
	 * the iteration.
	 */
	private static class FtpStringIterator implements Iterator<String> {
		private LineNumberReader reader;
		private String nextLine;

		public FtpStringIterator(final InputStream stream) throws IOException {
			reader = new LineNumberReader(new InputStreamReader(stream));
			nextLine = reader.readLine();
		}

		public boolean hasNext() { return nextLine != null; }

		public String next() {
			String s = nextLine;
			if (s == null)
				throw new NoSuchElementException();
			try {
				nextLine = reader.readLine();
			} catch (final IOException ex) {
				nextLine = null;
			}
			return s;
		}

		public void remove() {
			throw new UnsupportedOperationException();
		}
	}

	/** Connect to server.
	 * @param host
	 * @throws NetException
	 */
	public void connect(final String host)
			throws NetException {
		// 21 is the standard FTP control port.
		connect(host, 21);
	}

	/** Login.
	 * @param user
	 * @param password
	 * @throws NetException
	 */
	public void login(final String user, final String password)
			throws NetException {
		NetAck ack = sendCommand("USER " + user);
		// PASS is sent only on 331. Any other reply that is not an error leaves the session as
		// USER made it, and 4xx or 5xx replies have already thrown in getAck.
		if (new String(ack.code).equals("331")) {
			sendCommand("PASS " + password);
		}
	}

	/** End session and close connection.
	 * 
	 * @see local.tomas.util.net.BaseClient#close()
	 */
	public void close() throws NetException {
		NetException ex = null;
		if (cmdOut == null) {
			return;
		}
		// QUIT is tried first, but its failure does not stop the sockets from closing. If both
		// steps fail, the exception from super.close is the one thrown.
		try {
			sendCommand("QUIT");
		} catch (final NetException ftpex) {
			ex = ftpex;
		}
		try {
			super.close();
		} catch (final NetException netex) {
			ex = netex;
		}
			
		if (ex != null) {
			throw ex;
		}
	}

	/** Change working directory to given one.
	 * @param wd
	 * @throws NetException
	 */
	public void cwd(final String wd) throws NetException {
		sendCommand("CWD " + wd);
	}

	/** Change working directory to the upper one.
	 * @throws NetException
	 */
	public void cdup() throws NetException {
		sendCommand("CDUP");
	}

	/** Tell server where to send data.
	 * @param addr
	 * @param port
	 * @throws NetException
	 */
	public void port(final InetAddress addr, final int port) throws NetException {
		byte[] bytes = addr.getAddress();
		String s = "PORT " + (bytes[0] & 0xff);
		for (int i = 1; i < bytes.length; ++i) {
			s += "," + (bytes[i] & 0xff);
		}
		s += "," + (port >> 8) + "," + (port & 0xff);
		sendCommand(s);
	}

	/**  Port is valid but no request will take place: may be used to test connection.
	 * @throws NetException
	 */
	public void noop() throws NetException {
		sendCommand("NOOP");
	}

	/** Set transfer mode to binary.
	 * @throws NetException
	 */
	public void bin() throws NetException {
		sendCommand("TYPE I");
	}

	/** Set transfer mode to ascii.
	 * @throws NetException
	 */
	public void ascii() throws NetException {
		sendCommand("TYPE A");
	}

	/** Retrieve a file from server.
	 * @param fileName
	 * @return Stream where file will arrive.
	 * @throws NetException
	 */
	public InputStream retrieve(final String fileName) throws NetException {
		// Port 0 lets the system pick a free port. PORT must go out before the transfer
		// command so the server knows where to connect.
		// The listener is closed once the server has connected, or on failure.
		try (ServerSocket listener = new ServerSocket(0)) {
			port(cmd.getLocalAddress(), listener.getLocalPort());
			sendCommand("RETR " + fileName);
			// accept blocks until the server opens the data connection.
			return new FtpInputStream(listener.accept());
		} catch (final IOException ex) {
			throw new NetException(ex);
		}
	}

	/** Send a file to server.
	 * @param fileName
	 * @return Stream to write the file to.
	 * @throws NetException
	 */
	public OutputStream send(final String fileName) throws NetException {
		try (ServerSocket listener = new ServerSocket(0)) {
			port(cmd.getLocalAddress(), listener.getLocalPort());
			sendCommand("STOR " + fileName);
			return new FtpOutputStream(listener.accept());
		} catch (final IOException ex) {
			throw new NetException(ex);
		}
	}

	/** Get long directory listing.
	 * @param fileName
	 * @return Stream where listing will arrive.
	 * @throws NetException
	 */
	public InputStream list(/* @Nullable */ final String fileName) throws NetException {
		try (ServerSocket listener = new ServerSocket(0)) {
			port(cmd.getLocalAddress(), listener.getLocalPort());
			// From here on this local cmd hides the socket field, which is only needed on the line
			// above.
			String cmd = "LIST";
			if (fileName != null) {
				cmd += " " + fileName;
			}
			sendCommand(cmd);
			return new FtpInputStream(listener.accept());
		} catch (final IOException ex) {
			throw new NetException(ex);
		}
	}

	/** Get names only directory listing.
	 * @param fileName
	 * @return Iterator of String
	 * @throws NetException
	 */
	public Iterator<String> nameList(/* @Nullable */ final String fileName) throws NetException {
		try (ServerSocket listener = new ServerSocket(0)) {
			port(cmd.getLocalAddress(), listener.getLocalPort());
			String cmd = "NLST";
			if (fileName != null) {
				cmd += " " + fileName;
			}
			sendCommand(cmd);
			return new FtpStringIterator(new FtpInputStream(listener.accept()));
		} catch (final IOException ex) {
			throw new NetException(ex);
		}
	}

	/** Rename a file.
	 * @param from
	 * @param to
	 * @throws NetException
	 */
	public void rename(final String from, final String to) throws NetException {
		// RNTO must directly follow RNFR. An error reply to RNFR throws before RNTO is sent.
		sendCommand("RNFR " + from);
		sendCommand("RNTO " + to);
	}

	/** Delete a file.
	 * @param fileName
	 * @throws NetException
	 */
	public void delete(final String fileName) throws NetException {
		sendCommand("DELE " + fileName);
	}

	/** Create a new directory.
	 * @param dirName
	 * @throws NetException
	 */
	public void mkdir(final String dirName) throws NetException {
		sendCommand("MKD " + dirName);
	}

	/** Remove a directory.
	 * @param dirName
	 * @throws NetException
	 */
	public void rmdir(final String dirName) throws NetException {
		sendCommand("RMD " + dirName);
	}

	/** Print working directory.
	 * @return Full path name of current working directory.
	 * @throws NetException
	 */
	public String getwd() throws NetException {
		NetAck ack = sendCommand("PWD");
		String s = "";
		// A 257 reply carries the path in quotes, and the text up to the closing quote is taken.
		// For example, "/pub" is current directory gives /pub. The result is an empty string for
		// any other reply or form.
		if (new String(ack.code).equals("257") && ack.msg.length() > 0 && ack.msg.charAt(0) == '"') { // as in RFC959
			for (int i = 1; i < ack.msg.length(); ++i) {
				char ch = ack.msg.charAt(i);
				if (ch == '"' && (i+1 >= ack.msg.length() || ack.msg.charAt(i+1) != '"')) {
					break;
				}
				s += ch;
				// A doubled quote stands for one quote in the path, so its second half is skipped.
				if (ch == '"') ++i;
			}
		}
		return s;
	}
}
