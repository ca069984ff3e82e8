/*
 * Binary expression node comparing two operands; greet hands itself and the caller's argument to
 * the walker's visitLessThan.
 */
package local.tomas.expr;

public class LessTerm extends BinaryTerm implements Expression {

	private static final long serialVersionUID = 1L;

	public LessTerm(){}
	
	public LessTerm(Expression left, Expression right) {
		super(left, right);
	}

	public <E,F> E greet(ExpressionWalker<E,F> visitor, F arg) throws ExpressionException{
		return visitor.visitLessThan(this, arg);
	}
}
