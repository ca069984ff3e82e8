package local.tomas.util.net;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.Socket;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Subclasses talk to a line-based server on one control connection; cmd, cmdIn and cmdOut are all
 * set together by connect and all cleared together by close.
 */
public abstract class BaseClient {
	private static final Log log = LogFactory.getLog(BaseClient.class);

	protected Socket	cmd = null;
	protected BufferedReader cmdIn = null;
	protected PrintStream cmdOut = null;

	public static class NetAck {
		char[] code = new char[3];
		String	msg;

		/** Construct from string in form "code msg".
		 * @param str
		 */
		public NetAck(final String str) {
			// The line must have at least four characters: a three-character reply code, one
			// separator character, then the text.
			str.getChars(0, 3, code, 0);
			msg = str.substring(4);
		}

		public void append(final String str) {
			msg += "\n" + str;
		}
	}

	/** Connect to given server.
	 * @param host
	 * @param port	TCP port number for connection
	 * @throws NetException
	 */
	public NetAck connect(final String host, final int port) throws NetException {
		try {
			cmd = new Socket(host, port);
			cmdIn = new BufferedReader(new InputStreamReader(cmd.getInputStream()));
			cmdOut = new PrintStream(cmd.getOutputStream());
		} catch (final IOException ex) {
			throw new NetException(ex);
		}
		// The server greets on connect, and reading that reply here keeps each later command
		// paired with its own reply.
		return getAck();
	}

	/** Close connection.
	 * 
	 * @throws NetException
	 */
	public void close() throws NetException {
		// Only the first failure is kept, and all three fields are cleared even on failure. A null
		// cmdOut means not connected or already closed, so repeated calls do nothing.
		NetException ex = null;
		if (cmdOut == null) {
			return;
		}
		cmdOut.close();
		try {
			cmdIn.close();
		} catch (final IOException ioex) {
			if (ex == null) {
				ex = new NetException(ioex);
			}
		}
		try {
			cmd.close();
		} catch (final IOException ioex) {
			if (ex == null) {
				ex = new NetException(ioex);
			}
		}
		cmdOut = null;
		cmdIn = null;
		cmd = null;
		
		if (ex != null) {
			throw ex;
		}
	}

	/** Send a command to server.
	 * 
	 * @param command	operation and arguments
	 * @throws NetException
	 */
	protected NetAck sendCommand(final String command) throws NetException {
		log.debug(">> " + command);
		cmdOut.print(command + "\r\n");
		return getAck();
	}

	/** Get reply from command connection.
	 * @return Reply read.
	 * @throws NetException
	 */
	public NetAck getAck() throws NetException {
		String ln;
		NetAck ack = null;
		try {
			do {
				ln = cmdIn.readLine();
				if (ln == null) {
					throw new NetException("EOF on command line");
				}
				if (ln.endsWith("\r")) {
					ln = ln.substring(0, ln.length() - 1);
				}
				log.debug("<<" + ln);
				if (ack == null) {
					ack = new NetAck(ln);
				} else {
					ack.append(ln);
				}
				// Eat continuation lines: a multi-line reply ends at a line with its code and no dash.
			} while (ln.length() < 4 || ln.charAt(3) == '-' || !ln.startsWith(new String(ack.code)));
		} catch (final IOException ex) {
			throw new NetException(ex);
		}
		// Replies starting with 4 or 5 throw a NetException that carries the reply; any other code
		// is returned.
		if (ack.code[0] == '4' || ack.code[0] == '5')	{ // 4xx,5xx = error
			throw new NetException(ack);
		}
		return ack;
	}
}
