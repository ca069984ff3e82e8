/*
 * Unary expression node with a single operand; greet dispatches the node itself to the walker's
 * visitLowerFunction with the caller's argument.
 */
package local.tomas.expr;

public class LowerFunctionTerm extends UnaryTerm implements Expression{

	private static final long serialVersionUID = 1L;

	public LowerFunctionTerm(){
	}
	public LowerFunctionTerm(Expression operand){
		super(operand);
	}
	
	public <E,F> E greet(ExpressionWalker<E,F> visitor,F arg) throws ExpressionException{
		return visitor.visitLowerFunction(this, arg);
	}
}
