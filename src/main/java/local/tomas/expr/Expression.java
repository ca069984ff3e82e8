/*
 * Root node type; greet double-dispatches a node to the matching walker visit method.
 */
package local.tomas.expr;

import java.io.Serializable;

public interface Expression extends Serializable{

	public <E,F> E greet(ExpressionWalker<E,F> visitor, F arg) throws ExpressionException;
}
