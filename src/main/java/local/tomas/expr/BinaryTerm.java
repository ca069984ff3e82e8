/*
 * Holds the left and right operand subtrees shared by two-operand terms. Being abstract, it leaves
 * greet to each subclass, and walkers reach the operands through the getters.
 */
package local.tomas.expr;

/**
 * Base of the terms with a left and a right operand.
 */
public abstract class BinaryTerm implements Expression {

	private static final long serialVersionUID = 1L;

	private Expression left;
	private Expression right;

	/**
	 * Leaves both operands null until setLeft and setRight are called.
	 */
	public BinaryTerm() {
	}

	public BinaryTerm(Expression left, Expression right) {
		this.left = left;
		this.right = right;
	}

	public Expression getLeft() {
		return this.left;
	}

	public void setLeft(Expression left) {
		this.left = left;
	}

	public Expression getRight() {
		return this.right;
	}

	public void setRight(Expression right) {
		this.right = right;
	}
}
