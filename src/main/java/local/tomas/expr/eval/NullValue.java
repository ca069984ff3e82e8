/*
 * Represents the absent value as one shared instance and makes most operations on it yield that
 * same instance. Binary operators return null only when the other operand has a type the operation
 * accepts, such as numbers for arithmetic and comparison, strings for concatenation and LIKE, or
 * booleans for AND and OR; any other type falls to the base class and throws. Single-value
 * functions return null, except count, which gives 0, and the IS NULL and IS NOT NULL checks,
 * which give real booleans.
 */
package local.tomas.expr.eval;

import local.tomas.expr.ExpressionException;
import local.tomas.expr.ExpressionType;

public class NullValue extends ExpressionValue {
	/**
	 * Private, so the only instance is the one held in the static field and handed out by
	 * getInstance.
	 */
	private NullValue(){
	}

	public static NullValue getInstance(){
		return value;
	}

	private static NullValue value=new NullValue();

	/**
	 * No ExpressionType exists for null, so callers get a Java null here.
	 */
	public ExpressionType getType() {
		return null;
	}

	public Object getObjectValue() {
		return null;
	}

	/**
	 * The only value type whose null checks are reversed.
	 */
	public ExpressionValue evalIsNotNull() {
		return BooleanValue.FALSE;
	}

	public ExpressionValue evalIsNull() {
		return BooleanValue.TRUE;
	}

	public ExpressionValue evalAbsFunction() {
		return this;
	}

	public ExpressionValue evalAddition(ExpressionValue right) throws ExpressionException {
		// Null with a number or null gives null; null plus a string, boolean or date throws from
		// the base class. The same rule is repeated in the arithmetic and comparison methods
		// below.
		if (right instanceof IntegerValue || right instanceof DoubleValue || right instanceof NullValue) return this;
		return super.evalAddition(right);
	}

	public ExpressionValue evalAnd(ExpressionValue right) throws ExpressionException {
		// The boolean's value is ignored: NULL AND FALSE gives NULL, as does NULL OR TRUE below.
		if (right instanceof BooleanValue || right instanceof NullValue) return this;
		return super.evalAnd(right);
	}

	public ExpressionValue evalAvgFunction() throws ExpressionException {
		return this;
	}

	public ExpressionValue evalConcatenation(ExpressionValue right) throws ExpressionException {
		if (right instanceof StringValue || right instanceof NullValue) return this;
		return super.evalConcatenation(right);
	}

	/**
	 * Count of null is 0, while IntegerValue and StringValue each count as 1.
	 */
	public ExpressionValue evalCountFunction() throws ExpressionException {
		return new IntegerValue(0);
	}

	public ExpressionValue evalDivision(ExpressionValue right) throws ExpressionException {
		if (right instanceof IntegerValue || right instanceof DoubleValue || right instanceof NullValue) return this;
		return super.evalDivision(right);
	}

	public ExpressionValue evalEquality(ExpressionValue right) throws ExpressionException {
		// Only numbers and null are accepted on the right, so NULL = 'abc' throws, whereas 'abc' =
		// NULL in StringValue returns null.
		if (right instanceof IntegerValue || right instanceof DoubleValue || right instanceof NullValue) return this;
		return super.evalEquality(right);
	}

	public ExpressionValue evalGreaterEqual(ExpressionValue right) throws ExpressionException {
		if (right instanceof IntegerValue || right instanceof DoubleValue || right instanceof NullValue) return this;
		return super.evalGreaterEqual(right);
	}

	public ExpressionValue evalGreaterThan(ExpressionValue right) throws ExpressionException {
		if (right instanceof IntegerValue || right instanceof DoubleValue || right instanceof NullValue) return this;
		return super.evalGreaterThan(right);
	}

	public ExpressionValue evalInequality(ExpressionValue right) throws ExpressionException {
		if (right instanceof IntegerValue || right instanceof DoubleValue || right instanceof NullValue) return this;
		return super.evalInequality(right);
	}

	/**
	 * Returns null for any right operand, with no type check.
	 */
	public ExpressionValue evalInTerm(ExpressionValue right) {
		return this;
	}

	public ExpressionValue evalLengthFunction() {
		return this;
	}

	public ExpressionValue evalLessEqual(ExpressionValue right) throws ExpressionException {
		if (right instanceof IntegerValue || right instanceof DoubleValue || right instanceof NullValue) return this;
		return super.evalLessEqual(right);
	}

	public ExpressionValue evalLessThan(ExpressionValue right) throws ExpressionException {
		if (right instanceof IntegerValue || right instanceof DoubleValue || right instanceof NullValue) return this;
		return super.evalLessThan(right);
	}

	public ExpressionValue evalLike(ExpressionValue right) throws ExpressionException {
		if (right instanceof StringValue || right instanceof NullValue) return this;
		return super.evalLike(right);
	}

	public ExpressionValue evalLowerFunction() throws ExpressionException {
		return this;
	}

	public ExpressionValue evalMaxFunction() throws ExpressionException {
		return this;
	}

	public ExpressionValue evalMinFunction() throws ExpressionException {
		return this;
	}

	public ExpressionValue evalMultiplication(ExpressionValue right) throws ExpressionException {
		if (right instanceof IntegerValue || right instanceof DoubleValue || right instanceof NullValue) return this;
		return super.evalMultiplication(right);
	}

	public ExpressionValue evalNegation() throws ExpressionException {
		return this;
	}

	public ExpressionValue evalNotLikeTerm(ExpressionValue right) throws ExpressionException {
		if (right instanceof StringValue || right instanceof NullValue) return this;
		return super.evalNotLikeTerm(right);
	}

	public ExpressionValue evalOrTerm(ExpressionValue right) throws ExpressionException {
		if (right instanceof BooleanValue || right instanceof NullValue) return this;
		return super.evalOrTerm(right);
	}

	public ExpressionValue evalSignChange() throws ExpressionException {
		return this;
	}

	public ExpressionValue evalSubstrFunction(ExpressionValue pos, ExpressionValue len) throws ExpressionException {
		// Each argument may be an integer or null; any other type throws.
		if ((pos instanceof IntegerValue || pos instanceof NullValue) && (len instanceof IntegerValue || len instanceof NullValue)) return this;
		return super.evalSubstrFunction(pos,len);
	}

	public ExpressionValue evalSubtraction(ExpressionValue right) throws ExpressionException {
		if (right instanceof IntegerValue || right instanceof DoubleValue || right instanceof NullValue) return this;
		return super.evalSubtraction(right);
	}

	public ExpressionValue evalSumFunction() throws ExpressionException {
		return this;
	}

	public ExpressionValue evalTrimFunction() throws ExpressionException {
		return this;
	}

	public ExpressionValue evalUpperFunction() throws ExpressionException {
		return this;
	}

	/**
	 * Match and replace return null for any arguments, with no type check.
	 */
	public ExpressionValue evalMatch(ExpressionValue right) throws ExpressionException {
		return this;
	}
	public ExpressionValue evalReplaceFunction(ExpressionValue pattern, ExpressionValue replacement) throws ExpressionException {
		return this;
	}

	/**
	 * Prints as an empty string rather than the word null.
	 */
	public String toString() {
		return "";
	}
}
