package local.tomas.expr;

/**
 * Checked error of compiling, type-checking or evaluating an expression. The compiler passes an
 * expression.error.* key with the offending token or name; both stay in the message, the key
 * alone when there is no token.
 */
public class ExpressionException extends Exception {

	private static final long serialVersionUID = 1L;

	public ExpressionException(String message) {
		super(message);
	}

	public ExpressionException(String key, String argument) {
		super(argument == null ? key : key + ": " + argument);
	}

	public ExpressionException(Throwable cause) {
		super(cause);
	}
}
