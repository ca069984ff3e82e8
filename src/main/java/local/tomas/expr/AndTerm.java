/*
 * Binary expression node whose greet hands itself and the caller's argument to the walker's
 * visitAndTerm, leaving traversal to the walker.
 */
package local.tomas.expr;

public class AndTerm  extends BinaryTerm implements Expression{
	private static final long serialVersionUID = 1L;

	public AndTerm(){
	}
	
	public AndTerm(Expression left, Expression right){
		super(left, right);
	}
	
	public <E,F> E greet(ExpressionWalker<E,F> visitor, F arg) throws ExpressionException{
		return visitor.visitAndTerm(this, arg);
	}
}
