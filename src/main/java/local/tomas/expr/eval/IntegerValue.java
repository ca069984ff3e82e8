/*
 * Wraps a Java int and implements arithmetic, comparison and single-value aggregate operations for
 * it. With an integer right operand it computes the result directly in int arithmetic; with a
 * double right operand it either hands the call to the DoubleValue, swapping operands and flipping
 * the operator where needed, or builds a DoubleValue itself for the operations where order
 * matters. A null right operand gives back that null, and any other type falls to the base class,
 * which throws.
 */
package local.tomas.expr.eval;

import local.tomas.expr.ExpressionException;
import local.tomas.expr.ExpressionType;

public class IntegerValue extends ExpressionValue {
	/**
	 * Mutable through setValue, so a value that is shared elsewhere can change under other
	 * holders.
	 */
	private int value;

	public IntegerValue(int value) {
		this.value=value;
	}

	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}

	public ExpressionType getType() {
		return ExpressionType.INTEGER;
	}

	public Object getObjectValue() {
		return new Integer(value);
	}

	/**
	 * Math.abs of Integer.MIN_VALUE returns the same negative number, since its positive form does
	 * not fit in an int.
	 */
	public ExpressionValue evalAbsFunction() {
		return new IntegerValue(Math.abs(value));
	}

	public ExpressionValue evalAddition(ExpressionValue right) throws ExpressionException {
		// Addition commutes, so the mixed int and double case is handed to DoubleValue with
		// operands swapped, and DoubleValue decides the result.
		if (right instanceof DoubleValue) return right.evalAddition(this);
		// Int arithmetic wraps on overflow, as in Java: Integer.MAX_VALUE + 1 gives
		// Integer.MIN_VALUE.
		if (right instanceof IntegerValue) return new IntegerValue(this.value+((IntegerValue) right).getValue());
		// Null propagates: 5 + NULL gives NULL.
		if (right instanceof NullValue) return right;
		return super.evalAddition(right);
	}

	/**
	 * Sum, avg, min and max of a single value are the value itself, and count gives 1; NullValue
	 * gives 0 for count instead.
	 */
	public ExpressionValue evalAvgFunction() {
		return this;
	}

	public ExpressionValue evalCountFunction() throws ExpressionException {
		return new IntegerValue(1);
	}

	public ExpressionValue evalDivision(ExpressionValue right) throws ExpressionException {
		// Division does not commute, so the mixed case is computed here with the int widened to
		// double: 7 / 2.0 gives 3.5. Int by int truncates toward zero: 7 / 2 gives 3, -7 / 2 gives
		// -3.
		if (right instanceof DoubleValue) return new DoubleValue(value / ((DoubleValue) right).getValue());
		if (right instanceof IntegerValue) return new IntegerValue(value / ((IntegerValue) right).getValue());
		if (right instanceof NullValue) return right;
		return super.evalDivision(right);
	}

	public ExpressionValue evalEquality(ExpressionValue right) throws ExpressionException {
		// Equality is symmetric, so the double side can decide it.
		if (right instanceof DoubleValue) return right.evalEquality(this);
		if (right instanceof IntegerValue) return value==((IntegerValue) right).getValue()?BooleanValue.TRUE:BooleanValue.FALSE;
		if (right instanceof NullValue) return right;
		return super.evalEquality(right);
	}

	public ExpressionValue evalGreaterEqual(ExpressionValue right) throws ExpressionException {
		// Swapping operands flips the comparison: 3 >= 2.5 is evaluated as 2.5 <= 3.
		if (right instanceof DoubleValue) return right.evalLessEqual(this);
		if (right instanceof IntegerValue) return value>=((IntegerValue) right).getValue()?BooleanValue.TRUE:BooleanValue.FALSE;
		if (right instanceof NullValue) return right;
		return super.evalGreaterEqual(right);
	}

	public ExpressionValue evalGreaterThan(ExpressionValue right) throws ExpressionException {
		// Same swap as above: a > b becomes b < a.
		if (right instanceof DoubleValue) return right.evalLessThan(this);
		if (right instanceof IntegerValue) return value>((IntegerValue) right).getValue()?BooleanValue.TRUE:BooleanValue.FALSE;
		if (right instanceof NullValue) return right;
		return super.evalGreaterThan(right);
	}

	public ExpressionValue evalInequality(ExpressionValue right) throws ExpressionException {
		if (right instanceof DoubleValue) return right.evalInequality(this);
		if (right instanceof IntegerValue) return value!=((IntegerValue) right).getValue()?BooleanValue.TRUE:BooleanValue.FALSE;
		if (right instanceof NullValue) return right;
		return super.evalInequality(right);
	}

	/**
	 * Defers to the base class, so an integer left of IN throws.
	 */
	public ExpressionValue evalInTerm(ExpressionValue right) throws ExpressionException {
		return super.evalInTerm(right);
	}

	public ExpressionValue evalLessEqual(ExpressionValue right)	throws ExpressionException {
		// Flipped as in evalGreaterEqual: a <= b becomes b >= a.
		if (right instanceof DoubleValue) return right.evalGreaterEqual(this);
		if (right instanceof IntegerValue) return value<=((IntegerValue) right).getValue()?BooleanValue.TRUE:BooleanValue.FALSE;
		if (right instanceof NullValue) return right;
		return super.evalLessEqual(right);
	}

	public ExpressionValue evalLessThan(ExpressionValue right)	throws ExpressionException {
		if (right instanceof DoubleValue) return right.evalGreaterThan(this);
		if (right instanceof IntegerValue) return value<((IntegerValue) right).getValue()?BooleanValue.TRUE:BooleanValue.FALSE;
		if (right instanceof NullValue) return right;
		return super.evalLessThan(right);
	}

	public ExpressionValue evalMaxFunction() {
		return this;
	}

	public ExpressionValue evalMinFunction() {
		return this;
	}

	public ExpressionValue evalMultiplication(ExpressionValue right) throws ExpressionException {
		if (right instanceof DoubleValue) return right.evalMultiplication(this);
		if (right instanceof IntegerValue) return new IntegerValue(this.value*((IntegerValue) right).getValue());
		if (right instanceof NullValue) return right;
		return super.evalMultiplication(right);
	}

	public ExpressionValue evalSignChange() {
		return new IntegerValue(-value);
	}

	public ExpressionValue evalSubtraction(ExpressionValue right) throws ExpressionException {
		// Computed here rather than handed off because subtraction does not commute: 5 - 1.5 gives
		// 3.5.
		if (right instanceof DoubleValue) return new DoubleValue(value - ((DoubleValue) right).getValue());
		if (right instanceof IntegerValue) return new IntegerValue(value - ((IntegerValue) right).getValue());
		if (right instanceof NullValue) return right;
		return super.evalSubtraction(right);
	}

	public ExpressionValue evalSumFunction() throws ExpressionException {
		return this;
	}

	/**
	 * Plain decimal digits, with a minus sign for negative values.
	 */
	public String toString() {
		return String.valueOf(value);
	}
}
