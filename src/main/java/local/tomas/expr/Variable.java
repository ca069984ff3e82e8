package local.tomas.expr;

/**
 * Named parameter of a given type; its value comes from the walker's context.
 */
public class Variable implements Expression {

	private static final long serialVersionUID = 1L;

	private String name;
	private ExpressionType type;

	public Variable(String name, ExpressionType type) {
		this.name = name;
		this.type = type;
	}

	public String getName() {
		return this.name;
	}

	public ExpressionType getType() {
		return this.type;
	}

	public <E,F> E greet(ExpressionWalker<E,F> visitor, F arg) throws ExpressionException{
		return visitor.visitVariable(this, arg);
	}
}
