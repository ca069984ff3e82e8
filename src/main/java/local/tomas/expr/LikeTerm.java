/*
 * Binary expression node with left and right operands; greet hands itself and the caller's
 * argument to visitLikeTerm.
 */
package local.tomas.expr;

public class LikeTerm extends BinaryTerm implements Expression{

	private static final long serialVersionUID = 1L;

	public LikeTerm(){}
	
	public LikeTerm(Expression left, Expression right){
		super(left, right);
	}
	
	public <E,F> E greet(ExpressionWalker<E,F> visitor, F arg) throws ExpressionException{
		return visitor.visitLikeTerm(this, arg);
	}
}
