package local.tomas.expr.compiler;

/**
 * Holds no state; it is passed unchanged through every visit.
 */
public class ExpressionDecompilerContext {

	public ExpressionDecompilerContext() {
		super();
	}

}
