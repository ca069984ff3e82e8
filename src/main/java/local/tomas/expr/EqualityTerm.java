/*
 * Binary expression node comparing two operands; greet dispatches the node itself to the walker's
 * visitEquality with the caller's argument.
 */
package local.tomas.expr;

public class EqualityTerm extends BinaryTerm implements Expression{

	private static final long serialVersionUID = 1L;

	public EqualityTerm(){
	}

	public EqualityTerm(Expression left, Expression right){
		super(left, right);
	}
	
	public <E,F> E greet(ExpressionWalker<E,F> visitor, F arg) throws ExpressionException{
		return visitor.visitEquality(this, arg);
	}
	
}
