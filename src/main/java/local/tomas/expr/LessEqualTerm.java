/*
 * Binary expression node with left and right operands; greet dispatches the node itself to the
 * walker's visitLessEqual with the caller's argument.
 */
package local.tomas.expr;

public class LessEqualTerm extends BinaryTerm implements Expression{

	private static final long serialVersionUID = 1L;

	public LessEqualTerm(){
	}
	
	public LessEqualTerm(Expression left, Expression right){
		super(left, right);
	}

	public <E,F> E greet(ExpressionWalker<E,F> visitor, F arg) throws ExpressionException{
		return visitor.visitLessEqual(this, arg);
	}

	
}
