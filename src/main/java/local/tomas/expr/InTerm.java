/*
 * Binary expression node with left and right operands; greet hands itself and the caller's
 * argument to visitInTerm.
 */
package local.tomas.expr;

public class InTerm extends BinaryTerm implements Expression{

	private static final long serialVersionUID = 1L;

	public InTerm(){
	}
	
	public InTerm(Expression left, Expression right){
		super(left, right);
	}
	
	public <E,F> E greet(ExpressionWalker<E,F> visitor, F arg) throws ExpressionException{
		return visitor.visitInTerm(this, arg);
	}

}
