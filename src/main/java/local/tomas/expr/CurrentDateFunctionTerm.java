/*
 * Function-call node with only a no-argument constructor; greet dispatches it to the walker's
 * visitCurrentDateFunction with the caller's argument.
 */
package local.tomas.expr;

public class CurrentDateFunctionTerm extends FunctionCall implements Expression{

	private static final long serialVersionUID = 1L;

	public CurrentDateFunctionTerm(){
	}
	
	@Override
	public <E, F> E greet(ExpressionWalker<E, F> visitor, F arg)
			throws ExpressionException {
		return visitor.visitCurrentDateFunction(this, arg);
	}

}
