/*
 * Date operand of the evaluator: it wraps a java.util.Date and reports type DATETIME. When the
 * right operand is another DateValue, comparisons use Date.equals, before and after and return the
 * shared BooleanValue constants. Any other right operand goes to the superclass. The aggregate
 * hooks treat one date as its own average, minimum and maximum, and as a count of one.
 */
package local.tomas.expr.eval;

import java.util.Date;

import local.tomas.expr.ExpressionException;
import local.tomas.expr.ExpressionType;

public class DateValue extends ExpressionValue {

	public DateValue(Date date) {
		this.value = date;
	}

	private Date value;

	public Date getValue() {
		return value;
	}

	public void setValue(Date value) {
		this.value = value;
	}

	public ExpressionType getType() {
		return ExpressionType.DATETIME;
	}

	public Object getObjectValue() {
		return this.value;
	}

	/**
	 * A single date is its own average, so this same object is returned.
	 */
	public ExpressionValue evalAvgFunction() {
		return this;
	}

	public ExpressionValue evalCountFunction() {
		return new IntegerValue(1);
	}

	public ExpressionValue evalEquality(ExpressionValue right) throws ExpressionException {
		if (right instanceof DateValue) {
			return this.value.equals(((DateValue) right).getValue()) ? BooleanValue.TRUE : BooleanValue.FALSE;
		}
		return super.evalEquality(right);
	}

	/**
	 * Greater-or-equal is computed as "not before". Equal instants are not before each other, so
	 * two equal dates give TRUE.
	 */
	public ExpressionValue evalGreaterEqual(ExpressionValue right) throws ExpressionException {
		if (right instanceof DateValue) {
			return (this.value.before(((DateValue) right).getValue())) ? BooleanValue.FALSE : BooleanValue.TRUE;
		}
		return super.evalGreaterEqual(right);
	}

	public ExpressionValue evalGreaterThan(ExpressionValue right) throws ExpressionException {
		if (right instanceof DateValue) {
			return this.value.after(((DateValue) right).getValue()) ? BooleanValue.TRUE : BooleanValue.FALSE;
		}
		return super.evalGreaterThan(right);
	}

	public ExpressionValue evalInequality(ExpressionValue right) throws ExpressionException {
		if (right instanceof DateValue) {
			// Dates that are equal under Date.equals, which compares the millisecond time, give
			// FALSE.
			return this.value.equals(((DateValue) right).getValue()) ? BooleanValue.FALSE : BooleanValue.TRUE;
		}
		return super.evalInequality(right);
	}

	public ExpressionValue evalInTerm(ExpressionValue right) throws ExpressionException {
		return super.evalInTerm(right);
	}

	/**
	 * Less-or-equal is computed as "not after", so two equal dates give TRUE here as well.
	 */
	public ExpressionValue evalLessEqual(ExpressionValue right) throws ExpressionException {
		if (right instanceof DateValue) {
			return (this.value.after(((DateValue) right).getValue())) ? BooleanValue.FALSE : BooleanValue.TRUE;
		}
		return super.evalLessEqual(right);
	}

	public ExpressionValue evalLessThan(ExpressionValue right) throws ExpressionException {
		if (right instanceof DateValue) {
			return this.value.before(((DateValue) right).getValue()) ? BooleanValue.TRUE : BooleanValue.FALSE;
		}
		return super.evalLessThan(right);
	}

	public ExpressionValue evalMaxFunction() {
		return this;
	}

	public ExpressionValue evalMinFunction() {
		return this;
	}

	public String toString() {
		return String.valueOf(this.value);
	}

}
