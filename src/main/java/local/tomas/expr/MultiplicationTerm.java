/*
 * Binary expression node holding left and right operands; greet dispatches the node itself to the
 * walker's visitMultiplication with the caller's argument.
 */
package local.tomas.expr;

public class MultiplicationTerm extends BinaryTerm implements Expression{

	private static final long serialVersionUID = 1L;

	
	public MultiplicationTerm(){
	}
	
	public MultiplicationTerm(Expression left, Expression right){
		super(left, right);
	}
	
	public <E,F> E greet(ExpressionWalker<E,F> visitor, F arg) throws ExpressionException{
		return visitor.visitMultiplication(this, arg);
	}
}
