/*
 * Boolean operand of the expression evaluator. The constructor is private, and the only
 * BooleanValue objects are the shared TRUE and FALSE constants. Every operation here returns one
 * of those two constants rather than a new object. Each binary operation handles a BooleanValue
 * right operand itself and passes any other operand to the ExpressionValue superclass.
 */
package local.tomas.expr.eval;

import local.tomas.expr.ExpressionException;
import local.tomas.expr.ExpressionType;

public class BooleanValue extends ExpressionValue {

	private boolean value;

	private BooleanValue(boolean value) {
		this.value = value;
	}

	/**
	 * Always returns one of the shared constants, so a result from here can be compared with ==
	 * against TRUE or FALSE.
	 */
	public static BooleanValue getInstance(boolean value) {
		if (value) {
			return TRUE;
		}
		return FALSE;
	}

	public boolean getValue() {
		return this.value;
	}

	public void setValue(boolean value) {
		this.value = value;
	}

	public ExpressionType getType() {
		return ExpressionType.BOOLEAN;
	}

	public Object getObjectValue() {
		return new Boolean(this.value);
	}

	public ExpressionValue evalAnd(ExpressionValue right) throws ExpressionException {
		if (right instanceof BooleanValue) {
			return (this.value && ((BooleanValue) right).getValue()) ? TRUE : FALSE;
		}
		return super.evalAnd(right);
	}

	/**
	 * A single boolean counts as one item, whether it is true or false.
	 */
	public ExpressionValue evalCountFunction() {
		return new IntegerValue(1);
	}

	public ExpressionValue evalEquality(ExpressionValue right) throws ExpressionException {
		if (right instanceof BooleanValue) {
			return (value == ((BooleanValue) right).getValue()) ? TRUE : FALSE;
		}
		return super.evalEquality(right);
	}

	public ExpressionValue evalInequality(ExpressionValue right) throws ExpressionException {
		if (right instanceof BooleanValue) {
			return (value != ((BooleanValue) right).getValue()) ? TRUE : FALSE;
		}
		return super.evalInequality(right);
	}

	public ExpressionValue evalNegation() {
		return this.value ? FALSE : TRUE;
	}

	public ExpressionValue evalOrTerm(ExpressionValue right) throws ExpressionException {
		if (right instanceof BooleanValue) {
			return (this.value || ((BooleanValue) right).getValue()) ? TRUE : FALSE;
		}
		return super.evalOrTerm(right);
	}

	public String toString() {
		return String.valueOf(this.value);
	}

	/**
	 * The private constructor is called only on these two lines, so they hold the only instances.
	 * getInstance and every operation above hand them out.
	 */
	public static final BooleanValue FALSE = new BooleanValue(false);
	public static final BooleanValue TRUE = new BooleanValue(true);

}
