package local.tomas.expr;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the functions that take an argument list; arguments keep the order they were added in.
 */
public abstract class FunctionCall implements Expression {

	private static final long serialVersionUID = 1L;

	private List<Expression> arguments = new ArrayList<Expression>();

	public void addArgument(Expression argument) {
		arguments.add(argument);
	}

	public List<Expression> getArguments() {
		return arguments;
	}
}
