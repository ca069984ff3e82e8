/*
 * Unary expression node with a single operand; greet dispatches the node itself to the walker's
 * visitLengthFunction with the caller's argument.
 */
package local.tomas.expr;

public class LengthFunctionTerm extends UnaryTerm implements Expression{

	private static final long serialVersionUID = 1L;

	public LengthFunctionTerm(){
	}
	public LengthFunctionTerm(Expression operand){
		super(operand);
	}
	
	public <E,F> E greet(ExpressionWalker<E,F> visitor, F arg) throws ExpressionException{
		return visitor.visitLengthFunction(this, arg);
	}
}
