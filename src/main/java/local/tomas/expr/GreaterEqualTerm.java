/*
 * Binary expression node with left and right operands; greet hands itself and the caller's
 * argument to the walker's visitGreaterEqual.
 */
package local.tomas.expr;

public class GreaterEqualTerm extends BinaryTerm implements Expression{

	private static final long serialVersionUID = 1L;

	public GreaterEqualTerm(){
	}
	
	public GreaterEqualTerm(Expression left, Expression right){
		super(left, right);
	}
	
	public <E,F> E greet(ExpressionWalker<E,F> visitor, F arg) throws ExpressionException{
		return visitor.visitGreaterEqual(this, arg);
	}

	
}
