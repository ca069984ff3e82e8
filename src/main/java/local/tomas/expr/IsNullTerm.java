/*
 * Unary expression node: greet passes the node itself and the caller's argument to the walker's
 * visitIsNull.
 */
package local.tomas.expr;

public class IsNullTerm extends UnaryTerm implements Expression{

	private static final long serialVersionUID = 1L;
	
	public IsNullTerm() {}
	
	public IsNullTerm(Expression operand) {
		super(operand);
	}
	

	public <E,F> E greet(ExpressionWalker<E,F> visitor, F arg) throws ExpressionException{
		return visitor.visitIsNull(this, arg);
	}
}
