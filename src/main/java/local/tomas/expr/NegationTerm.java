/*
 * Unary expression node with one operand; greet hands itself and the caller's argument to the
 * walker's visitNegation.
 */
package local.tomas.expr;

public class NegationTerm extends UnaryTerm implements Expression{
	
	private static final long serialVersionUID = 1L;

	public NegationTerm(){
	}
	public NegationTerm(Expression operand){
		super(operand);
	}
	
	public <E,F> E greet(ExpressionWalker<E,F> visitor, F arg) throws ExpressionException{
		return visitor.visitNegation(this, arg);
	}
}
