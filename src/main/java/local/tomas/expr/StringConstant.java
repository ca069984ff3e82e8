package local.tomas.expr;

public class StringConstant implements Constant{

	private static final long serialVersionUID = 1L;

	private String value;

	public StringConstant(String value){
		this.value = value;
	}

	/**
	 * Walkers receive the raw String, possibly null, not this node.
	 */
	public <E,F> E greet(ExpressionWalker<E,F> visitor, F arg) throws ExpressionException{
		return visitor.visitStringConstant(value, arg);
	}
}
