package local.tomas.expr;

/**
 * Unary TRIM expression.
 * 
 */
public class TrimFunctionTerm extends UnaryTerm implements Expression {
	private static final long serialVersionUID = 1L;

	/**
	 * The compiler instantiates this by reflection for TRIM(...) and sets the operand afterwards.
	 */
	public TrimFunctionTerm() {
	}

	/**
	 * Creates term with operand.
	 * 
	 * @param operand The operand.
	 */
	public TrimFunctionTerm(Expression operand) {
		super(operand);
	}

	public <E, F> E greet(ExpressionWalker<E, F> visitor, F arg) throws ExpressionException {
		return visitor.visitTrimFunction(this, arg);
	}
}
