/*
 * Binary expression node with left and right operands; greet dispatches the node itself to the
 * walker's visitNotLikeTerm with the caller's argument.
 */
package local.tomas.expr;

public class NotLikeTerm extends BinaryTerm implements Expression{

	private static final long serialVersionUID = 1L;

	public NotLikeTerm(){
	}
	public NotLikeTerm(Expression left, Expression right){
		super(left, right);
	}
	
	public <E,F> E greet(ExpressionWalker<E,F> visitor, F arg) throws ExpressionException{
		return visitor.visitNotLikeTerm(this, arg);
	}
}
