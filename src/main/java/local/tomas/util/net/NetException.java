/*
 * Failures of the network clients, built from a cause, a plain message, or a server reply.
 */
package local.tomas.util.net;

public class NetException extends Exception {

	private static final long serialVersionUID = 1L;

	public NetException() {
		super();
	}

	public NetException(final String message, final Throwable cause) {
		super(message, cause);
	}

	public NetException(final Throwable cause) {
		super(cause);
	}

	/**
	 * The message is the three-character reply code, one space, then the reply text; getAck
	 * returns null for every other constructor.
	 */
	public NetException(final BaseClient.NetAck ack) {
		super(new String(ack.code) + " " + ack.msg);
		this.ack = ack;
	}

	public NetException(final String msg) {
		super(msg);
	}

	private BaseClient.NetAck ack = null;

	public BaseClient.NetAck getAck() {
		return ack;
	}
}
