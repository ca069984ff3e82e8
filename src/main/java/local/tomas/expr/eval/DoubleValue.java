/*
 * Floating-point operand of the evaluator, with type DECIMAL. Arithmetic and comparisons accept an
 * IntegerValue or DoubleValue right operand, widening an integer to double, so a mixed pair yields
 * a new DoubleValue or a shared BooleanValue constant. A NullValue right operand is returned
 * unchanged as the result, so null passes through both arithmetic and comparisons. Other right
 * operands go to the superclass. The aggregate hooks return this object, since one value is its
 * own sum, average, minimum and maximum.
 */
package local.tomas.expr.eval;

import local.tomas.expr.ExpressionException;
import local.tomas.expr.ExpressionType;

public class DoubleValue extends ExpressionValue {

	public DoubleValue(double value) {
		super();
		this.value = value;
	}

	private double value;

	public double getValue() {
		return value;
	}

	public void setValue(double value) {
		this.value = value;
	}

	public ExpressionType getType() {
		return ExpressionType.DECIMAL;
	}

	/**
	 * Boxes the primitive into a new Double object on each call.
	 */
	public Object getObjectValue() {
		return new Double(this.value);
	}

	public ExpressionValue evalAbsFunction() {
		return new DoubleValue(Math.abs(value));
	}

	/**
	 * An integer operand is promoted to double before adding, so 2.5 + 2 gives DoubleValue 4.5.
	 */
	public ExpressionValue evalAddition(ExpressionValue right) throws ExpressionException {
		if (right instanceof IntegerValue) {
			return new DoubleValue(this.value + ((IntegerValue) right).getValue());
		} else if (right instanceof DoubleValue) {
			return new DoubleValue(this.value + ((DoubleValue) right).getValue());
		} else if (right instanceof NullValue) {
			return right;
		}
		return super.evalAddition(right);
	}

	public ExpressionValue evalAvgFunction() {
		return this;
	}

	public ExpressionValue evalCountFunction() {
		return new IntegerValue(1);
	}

	/**
	 * Uses Java double division, which does not throw on a zero divisor. For example, 1.0 / 0
	 * gives positive infinity and 0.0 / 0 gives NaN.
	 */
	public ExpressionValue evalDivision(ExpressionValue right) throws ExpressionException {
		if (right instanceof IntegerValue) {
			return new DoubleValue(this.value / ((IntegerValue) right).getValue());
		} else if (right instanceof DoubleValue) {
			return new DoubleValue(this.value / ((DoubleValue) right).getValue());
		} else if (right instanceof NullValue) {
			return right;
		}
		return super.evalDivision(right);
	}

	/**
	 * Compares with primitive ==, so 3.0 equals IntegerValue 3. NaN is never equal to anything,
	 * including another NaN.
	 */
	public ExpressionValue evalEquality(ExpressionValue right) throws ExpressionException {
		if (right instanceof IntegerValue) {
			return (this.value == ((IntegerValue) right).getValue()) ? BooleanValue.TRUE : BooleanValue.FALSE;
		} else if (right instanceof DoubleValue) {
			return (this.value == ((DoubleValue) right).getValue()) ? BooleanValue.TRUE : BooleanValue.FALSE;
		} else if (right instanceof NullValue) {
			return right;
		}
		return super.evalEquality(right);
	}

	public ExpressionValue evalGreaterEqual(ExpressionValue right) throws ExpressionException {
		if (right instanceof IntegerValue) {
			return (this.value >= ((IntegerValue) right).getValue()) ? BooleanValue.TRUE : BooleanValue.FALSE;
		} else if (right instanceof DoubleValue) {
			return (this.value >= ((DoubleValue) right).getValue()) ? BooleanValue.TRUE : BooleanValue.FALSE;
		} else if (right instanceof NullValue) {
			return right;
		}
		return super.evalGreaterEqual(right);
	}

	public ExpressionValue evalGreaterThan(ExpressionValue right) throws ExpressionException {
		if (right instanceof IntegerValue) {
			return (this.value > ((IntegerValue) right).getValue()) ? BooleanValue.TRUE : BooleanValue.FALSE;
		} else if (right instanceof DoubleValue) {
			return (this.value > ((DoubleValue) right).getValue()) ? BooleanValue.TRUE : BooleanValue.FALSE;
		} else if (right instanceof NullValue) {
			return right;
		}
		return super.evalGreaterThan(right);
	}

	/**
	 * Uses !=, which is true whenever either side is NaN.
	 */
	public ExpressionValue evalInequality(ExpressionValue right) throws ExpressionException {
		if (right instanceof IntegerValue) {
			return (this.value != ((IntegerValue) right).getValue()) ? BooleanValue.TRUE : BooleanValue.FALSE;
		} else if (right instanceof DoubleValue) {
			return (this.value != ((DoubleValue) right).getValue()) ? BooleanValue.TRUE : BooleanValue.FALSE;
		} else if (right instanceof NullValue) {
			return right;
		}
		return super.evalInequality(right);
	}

	/**
	 * Passes straight to the superclass; doubles add no IN handling of their own.
	 */
	public ExpressionValue evalInTerm(ExpressionValue right) throws ExpressionException {
		return super.evalInTerm(right);
	}

	public ExpressionValue evalLessEqual(ExpressionValue right) throws ExpressionException {
		if (right instanceof IntegerValue) {
			return (this.value <= ((IntegerValue) right).getValue()) ? BooleanValue.TRUE : BooleanValue.FALSE;
		} else if (right instanceof DoubleValue) {
			return (this.value <= ((DoubleValue) right).getValue()) ? BooleanValue.TRUE : BooleanValue.FALSE;
		} else if (right instanceof NullValue) {
			return right;
		}
		return super.evalLessEqual(right);
	}

	public ExpressionValue evalLessThan(ExpressionValue right) throws ExpressionException {
		if (right instanceof IntegerValue) {
			return (this.value < ((IntegerValue) right).getValue()) ? BooleanValue.TRUE : BooleanValue.FALSE;
		} else if (right instanceof DoubleValue) {
			return (this.value < ((DoubleValue) right).getValue()) ? BooleanValue.TRUE : BooleanValue.FALSE;
		} else if (right instanceof NullValue) {
			return right;
		}
		return super.evalLessThan(right);
	}

	public ExpressionValue evalMaxFunction() {
		return this;
	}

	public ExpressionValue evalMinFunction() {
		return this;
	}

	/**
	 * Follows the same promotion and null rules as addition, so 1.5 * 4 gives DoubleValue 6.0.
	 */
	public ExpressionValue evalMultiplication(ExpressionValue right) throws ExpressionException {
		if (right instanceof IntegerValue) {
			return new DoubleValue(this.value * ((IntegerValue) right).getValue());
		} else if (right instanceof DoubleValue) {
			return new DoubleValue(this.value * ((DoubleValue) right).getValue());
		} else if (right instanceof NullValue) {
			return right;
		}
		return super.evalMultiplication(right);
	}

	/**
	 * Negates the primitive. For 0.0 this gives -0.0, which still compares equal to 0.0 under ==.
	 */
	public ExpressionValue evalSignChange() {
		return new DoubleValue(-this.value);
	}

	/**
	 * Follows the same promotion and null rules as addition, so 5.0 - 2 gives DoubleValue 3.0.
	 */
	public ExpressionValue evalSubtraction(ExpressionValue right) throws ExpressionException {
		if (right instanceof IntegerValue) {
			return new DoubleValue(this.value - ((IntegerValue) right).getValue());
		} else if (right instanceof DoubleValue) {
			return new DoubleValue(this.value - ((DoubleValue) right).getValue());
		} else if (right instanceof NullValue) {
			return right;
		}
		return super.evalSubtraction(right);
	}

	public ExpressionValue evalSumFunction() {
		return this;
	}

	public String toString() {
		return String.valueOf(this.value);
	}

}
