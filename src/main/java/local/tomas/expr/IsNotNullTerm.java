/*
 * Unary expression node: greet hands itself and the caller's argument to the walker's
 * visitIsNotNull, which decides about the operand.
 */
package local.tomas.expr;

public class IsNotNullTerm  extends UnaryTerm implements Expression{

	private static final long serialVersionUID = 1L;

	public IsNotNullTerm(){}
	
	public IsNotNullTerm(Expression operand) {
		super(operand);
	}

	public <E,F> E greet(ExpressionWalker<E,F> visitor, F arg) throws ExpressionException{
		return visitor.visitIsNotNull(this, arg);
	}

	
}
