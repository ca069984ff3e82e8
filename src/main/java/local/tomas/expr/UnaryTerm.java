package local.tomas.expr;

/**
 * Base of the terms and one-argument functions with a single operand.
 */
public abstract class UnaryTerm implements Expression {

	private static final long serialVersionUID = 1L;

	private Expression operand;

	public UnaryTerm() {
	}

	public UnaryTerm(Expression operand) {
		this.operand = operand;
	}

	public Expression getOperand() {
		return this.operand;
	}

	public void setOperand(Expression operand) {
		this.operand = operand;
	}
}
