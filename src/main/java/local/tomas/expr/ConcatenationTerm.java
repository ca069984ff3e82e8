/*
 * Binary expression node joining two operands; greet hands itself and the caller's argument to the
 * walker's visitConcatenationTerm.
 */
package local.tomas.expr;

public class ConcatenationTerm  extends BinaryTerm implements Expression{

	private static final long serialVersionUID = 1L;

	public ConcatenationTerm(){
	}
	
	public ConcatenationTerm(Expression left, Expression right){
		super(left, right);
	}
	
	public <E,F> E greet(ExpressionWalker<E,F> visitor, F arg) throws ExpressionException{
		return visitor.visitConcatenationTerm(this, arg);
	}
}
