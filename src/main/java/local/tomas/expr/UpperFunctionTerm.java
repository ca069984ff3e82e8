package local.tomas.expr;

/**
 * Unary UPPER expression.
 * 
 */
public class UpperFunctionTerm extends UnaryTerm implements Expression {
	private static final long serialVersionUID = 1L;

	/**
	 * The compiler instantiates this by reflection for UPPER(...) and sets the operand afterwards.
	 */
	public UpperFunctionTerm() {
	}

	/**
	 * Creates term with operand.
	 * 
	 * @param operand The operand.
	 */
	public UpperFunctionTerm(Expression operand) {
		super(operand);
	}

	public <E, F> E greet(ExpressionWalker<E, F> visitor, F arg) throws ExpressionException {
		return visitor.visitUpperFunction(this, arg);
	}
}
