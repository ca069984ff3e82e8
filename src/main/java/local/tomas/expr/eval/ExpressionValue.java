/*
 * Holds one typed value for an expression evaluator and acts as the dispatch point for every
 * operator and function on it. Each operation is a virtual method whose default throws
 * ExpressionException, so a subclass supports an operation only by overriding it. Binary
 * operations run on the left operand, which checks the type of the right one with instanceof and
 * either computes, hands off to the right operand, returns a null value, or falls back here to
 * throw. Single-value calls such as sum, avg, count, min and max take one value at a time. create
 * turns plain Java objects into these values.
 */
package local.tomas.expr.eval;

import java.util.Date;

import local.tomas.expr.ExpressionException;
import local.tomas.expr.ExpressionType;

public abstract class ExpressionValue {
	/**
	 * Shared null value; create returns it for a Java null, and subclasses test for it with
	 * instanceof NullValue rather than by identity.
	 */
	public static final ExpressionValue NULL=NullValue.getInstance();

	/**
	 * Checks the Java type in a fixed order and wraps it; any other class, for example a Long,
	 * throws "bad type java.lang.Long". Booleans come from BooleanValue.getInstance instead of a
	 * new object.
	 */
	public static ExpressionValue create(Object obj) throws ExpressionException {
		if (obj == null) return ExpressionValue.NULL;
		if (obj instanceof Double) return new DoubleValue(((Double) obj).doubleValue());
		if (obj instanceof Integer) return new IntegerValue(((Integer) obj).intValue());
		if (obj instanceof Date) return new DateValue((Date) obj);
		if (obj instanceof String) return new StringValue((String) obj);
		if (obj instanceof Boolean) return BooleanValue.getInstance(((Boolean)obj).booleanValue());
		throw new ExpressionException("bad type "+obj.getClass().getName());
	}
	/**
	 * NullValue returns null here, so callers must not assume a non-null type.
	 */
	public abstract ExpressionType getType();
	public abstract Object getObjectValue();
	/**
	 * Each operator below throws by default; a subclass that does not override it rejects that
	 * operation for its type.
	 */
	public ExpressionValue evalAbsFunction() throws ExpressionException {
		throw new ExpressionException("illegal operand on abs");
	}
	public ExpressionValue evalAddition(ExpressionValue right) throws ExpressionException {
		throw new ExpressionException("illegal operand on addition");
	}
	public ExpressionValue evalAnd(ExpressionValue right) throws ExpressionException {
		throw new ExpressionException("illegal operand on and");
	}
	public ExpressionValue evalAvgFunction() throws ExpressionException {
		throw new ExpressionException("illegal operand on avg");
	}
	public ExpressionValue evalCountFunction() throws ExpressionException {
		throw new ExpressionException("illegal operand on count");
	}
	public ExpressionValue evalConcatenation(ExpressionValue right) throws ExpressionException {
		throw new ExpressionException("illegal operand on concatenation");
	}
	public ExpressionValue evalEquality(ExpressionValue right) throws ExpressionException {
		throw new ExpressionException("illegal operand on equality");
	}
	public ExpressionValue evalGreaterEqual(ExpressionValue right) throws ExpressionException {
		throw new ExpressionException("illegal operand on >=");
	}
	public ExpressionValue evalGreaterThan(ExpressionValue right) throws ExpressionException {
		throw new ExpressionException("illegal operand on >");
	}
	public ExpressionValue evalInequality(ExpressionValue right) throws ExpressionException {
		throw new ExpressionException("illegal operand on inequality");
	}
	public ExpressionValue evalInTerm(ExpressionValue right) throws ExpressionException {
		throw new ExpressionException("illegal operand on in");
	}
	/**
	 * Every value reports itself as not null unless a subclass overrides this; NullValue does.
	 */
	public ExpressionValue evalIsNotNull() throws ExpressionException {
		return BooleanValue.TRUE;
	}
	public ExpressionValue evalIsNull() throws ExpressionException {
		return BooleanValue.FALSE;
	}
	public ExpressionValue evalLengthFunction() throws ExpressionException {
		throw new ExpressionException("illegal operand on length");
	}
	public ExpressionValue evalLessEqual(ExpressionValue right) throws ExpressionException {
		throw new ExpressionException("illegal operand on less equal");
	}
	public ExpressionValue evalLessThan(ExpressionValue right) throws ExpressionException {
		throw new ExpressionException("illegal operand on less than");
	}
	public ExpressionValue evalLike(ExpressionValue right) throws ExpressionException {
		throw new ExpressionException("illegal operand on like");
	}
	public ExpressionValue evalDivision(ExpressionValue right) throws ExpressionException {
		throw new ExpressionException("illegal operand on division");
	}
	public ExpressionValue evalLowerFunction() throws ExpressionException {
		throw new ExpressionException("illegal operand on lower");
	}
	public ExpressionValue evalMaxFunction() throws ExpressionException {
		throw new ExpressionException("illegal operand on max");
	}
	public ExpressionValue evalMinFunction() throws ExpressionException {
		throw new ExpressionException("illegal operand on min");
	}
	public ExpressionValue evalMultiplication(ExpressionValue right) throws ExpressionException {
		throw new ExpressionException("illegal operand on multiplication");
	}
	public ExpressionValue evalNegation() throws ExpressionException {
		throw new ExpressionException("illegal operand on negation");
	}
	public ExpressionValue evalNotLikeTerm(ExpressionValue right) throws ExpressionException {
		throw new ExpressionException("illegal operand on not like");
	}
	public ExpressionValue evalOrTerm(ExpressionValue right) throws ExpressionException {
		throw new ExpressionException("illegal operand on or");
	}
	public ExpressionValue evalSignChange() throws ExpressionException {
		throw new ExpressionException("illegal operand on unary -");
	}
	/**
	 * Takes two arguments, a start and a length; StringValue shows how they are read.
	 */
	public ExpressionValue evalSubstrFunction(ExpressionValue start, ExpressionValue length) throws ExpressionException {
		throw new ExpressionException("illegal operand on substring");
	}
	public ExpressionValue evalSubtraction(ExpressionValue right) throws ExpressionException {
		throw new ExpressionException("illegal operand on subtraction");
	}
	public ExpressionValue evalSumFunction() throws ExpressionException {
		throw new ExpressionException("illegal operand on sum");
	}
	public ExpressionValue evalTrimFunction() throws ExpressionException {
		throw new ExpressionException("illegal operand on trim");
	}
	public ExpressionValue evalUpperFunction() throws ExpressionException {
		throw new ExpressionException("illegal operand on upper");
	}
	public ExpressionValue evalMatch(ExpressionValue right) throws ExpressionException {
		throw new ExpressionException("illegal operand on match");
	}
	/**
	 * Only StringValue and NullValue override this.
	 */
	public ExpressionValue evalReplaceFunction(ExpressionValue pattern, ExpressionValue replacement) throws ExpressionException {
		throw new ExpressionException("illegal operand on replace");
	}
}
