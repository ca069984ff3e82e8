package local.tomas.expr;

/**
 * Subtraction expression.
 * 
 */
public class SubtractionTerm extends BinaryTerm implements Expression {
	private static final long serialVersionUID = 1L;

	/**
	 * The compiler instantiates this by reflection for '-' after an operand, then sets both
	 * operands.
	 */
	public SubtractionTerm() {
	}

	/**
	 * Create subtraction term.
	 * 
	 * @param left The left operand.
	 * @param right The right operand.
	 */
	public SubtractionTerm(Expression left, Expression right) {
		super(left, right);
	}

	public <E, F> E greet(ExpressionWalker<E, F> visitor, F arg) throws ExpressionException {
		return visitor.visitSubtraction(this, arg);
	}

}
