/*
 * Binary expression node holding a left and a right operand; greet dispatches the node itself to
 * the walker's visitAddition with the caller's argument.
 */
package local.tomas.expr;

public class AdditionTerm extends BinaryTerm implements Expression{
	
	private static final long serialVersionUID = 1L;

	public AdditionTerm(){
	}
	public AdditionTerm(Expression left, Expression right){
		super(left, right);
	}
	
	public <E,F> E greet(ExpressionWalker<E,F> visitor, F arg) throws ExpressionException{
		return visitor.visitAddition(this, arg);
	}
}
