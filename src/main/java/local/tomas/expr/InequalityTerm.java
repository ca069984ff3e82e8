/*
 * Binary expression node comparing two operands; greet dispatches the node itself to the walker's
 * visitInequality with the caller's argument.
 */
package local.tomas.expr;

public class InequalityTerm extends BinaryTerm implements Expression{

	private static final long serialVersionUID = 1L;

	public InequalityTerm(){
	}
	
	public InequalityTerm(Expression left, Expression right){
		super(left, right);
	}
	
	public <E,F> E greet(ExpressionWalker<E,F> visitor, F arg) throws ExpressionException{
		return visitor.visitInequality(this, arg);
	}

}
