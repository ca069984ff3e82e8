package local.tomas.expr;

/**
 * Expression for the SUBSTR function.
 * 
 */
public class SubstrFunctionTerm extends FunctionCall implements Expression {
	private static final long serialVersionUID = 1L;

	/**
	 * Creates function call with unbound arguments. They must be bound
	 * afterwards by calling {@link #addArgument(Expression)}.
	 */
	public SubstrFunctionTerm() {
	}

	/**
	 * Creates function call with the specified arguments.
	 * 
	 * @param source the source argument.
	 * @param start the start index argument.
	 */
	public SubstrFunctionTerm(Expression source, Expression start) {
		// Arguments are added in call order, source then start; the three-argument constructor
		// appends length as the third.
		addArgument(source);
		addArgument(start);
	}

	/**
	 * Creates function call with the specified arguments.
	 * 
	 * @param source the source argument.
	 * @param start the start index argument.
	 * @param length the length argument.
	 */
	public SubstrFunctionTerm(Expression source, Expression start, Expression length) {
		addArgument(source);
		addArgument(start);
		addArgument(length);
	}

	/**
	 * Hands this node to the walker's SUBSTR handler and returns the walker's result unchanged.
	 */
	public <E, F> E greet(ExpressionWalker<E, F> visitor, F arg) throws ExpressionException {
		return visitor.visitSubstrFunction(this, arg);
	}

}
