package local.tomas.expr;

/**
 * Unary sign change (minus sign) expression.
 * 
 */
public class SignChangeTerm extends UnaryTerm implements Expression {
	private static final long serialVersionUID = 1L;

	/**
	 * The compiler creates this by reflection for a prefix '-' and sets the operand afterwards.
	 */
	public SignChangeTerm() {
	}

	/**
	 * Creates term with operand.
	 * 
	 * @param operand The operand.
	 */
	public SignChangeTerm(Expression operand) {
		super(operand);
	}

	public <E, F> E greet(ExpressionWalker<E, F> visitor, F arg) throws ExpressionException {
		return visitor.visitSignChange(this, arg);
	}
}
