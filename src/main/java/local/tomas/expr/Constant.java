/*
 * Marker interface for literal expression nodes; it adds nothing to Expression.
 */
package local.tomas.expr;

public interface Constant extends Expression {

}
