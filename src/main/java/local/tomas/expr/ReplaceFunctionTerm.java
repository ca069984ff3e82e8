package local.tomas.expr;

/**
 * Expression for the REPLACE function.
 * 
 */
public class ReplaceFunctionTerm extends FunctionCall implements Expression {
	private static final long serialVersionUID = 1L;

	/**
	 * Creates function call with unbound arguments. They must be bound
	 * afterwards by calling {@link #addArgument(Expression)}.
	 */
	public ReplaceFunctionTerm() {
	}

	/**
	 * Creates function call with the specified arguments.
	 * 
	 * @param source the source argument.
	 * @param pattern the pattern argument.
	 */
	public ReplaceFunctionTerm(Expression source, Expression pattern) {
		// Arguments are added in call order, source then pattern; the three-argument constructor
		// appends replacement as the third.
		addArgument(source);
		addArgument(pattern);
	}

	/**
	 * Creates function call with the specified arguments.
	 * 
	 * @param source the source argument.
	 * @param pattern the pattern argument.
	 * @param replacement the replacement argument.
	 */
	public ReplaceFunctionTerm(Expression source, Expression pattern, Expression replacement) {
		addArgument(source);
		addArgument(pattern);
		addArgument(replacement);
	}

	/**
	 * Hands this node to the walker's REPLACE handler and returns the walker's result unchanged.
	 */
	public <E, F> E greet(ExpressionWalker<E, F> visitor, F arg) throws ExpressionException {
		return visitor.visitReplaceFunction(this, arg);
	}

}
