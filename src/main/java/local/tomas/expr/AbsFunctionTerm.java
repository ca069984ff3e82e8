/*
 * Unary expression node: greet passes the node itself and the caller's argument, unchanged, to the
 * walker's visitAbsFunction.
 */
package local.tomas.expr;

public class AbsFunctionTerm extends UnaryTerm implements Expression{

	private static final long serialVersionUID = 1L;

	public AbsFunctionTerm(){
	}
	public AbsFunctionTerm(Expression operand){
		super(operand);
	}
	
	public <E,F> E greet(ExpressionWalker<E,F> visitor, F arg) throws ExpressionException{
		return visitor.visitAbsFunction(this, arg);
	}
}
