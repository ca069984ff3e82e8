/*
 * Supplies variable values by name during evaluation. The given map is kept by reference. The
 * no-argument constructor binds one empty map shared by all such contexts, so every lookup on such
 * a context throws.
 */
package local.tomas.expr.eval;

import java.util.HashMap;
import java.util.Map;

import local.tomas.expr.ExpressionException;

public class ExpressionContext {

	protected Map<String, ExpressionValue> variableValues;

	public ExpressionContext(Map<String, ExpressionValue> variableValues) {
		this.variableValues = variableValues;
	}

	public ExpressionContext() {
		this(noValues);
	}

	/**
	 * A name missing from the map and a name mapped to null both throw ExpressionException.
	 */
	public ExpressionValue getVariableValue(String name) throws ExpressionException {
		ExpressionValue result = variableValues.get(name);
		if (result == null)
			throw new ExpressionException("Undefined variable " + name);
		return result;
	}

	private static final Map<String, ExpressionValue> noValues = new HashMap<String, ExpressionValue>();

}
