/*
 * Wraps a Java String and implements string operations: concatenation, comparisons, LIKE and regex
 * matching, and the length, case, trim, substring and replace functions. A binary operation
 * computes only when the other operand is also a string; a null operand makes the result null, and
 * any other type falls to the base class, which throws. Results are always new StringValue,
 * IntegerValue or shared BooleanValue objects; the wrapped string is never changed by an
 * operation.
 */
package local.tomas.expr.eval;

import local.tomas.expr.ExpressionException;
import local.tomas.expr.ExpressionType;

public class StringValue extends ExpressionValue {
	/**
	 * create routes a Java null to NULL, so a value built by create never wraps null; the methods
	 * below call methods on it directly.
	 */
	private String value;

	public StringValue(String value) {
		this.value=value;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public ExpressionType getType() {
		return ExpressionType.STRING;
	}

	public Object getObjectValue() {
		return value;
	}

	public ExpressionValue evalConcatenation(ExpressionValue right) throws ExpressionException {
		// No implicit conversion: 'a' || 'b' gives 'ab', while 'a' || 1 throws from the base
		// class.
		if (right instanceof StringValue) return new StringValue(value+((StringValue) right).getValue());
		if (right instanceof NullValue) return right;
		return super.evalConcatenation(right);
	}

	public ExpressionValue evalCountFunction() {
		return new IntegerValue(1);
	}

	public ExpressionValue evalEquality(ExpressionValue right) throws ExpressionException {
		// Exact, case-sensitive comparison: 'A' = 'a' is false.
		if (right instanceof StringValue) return value.equals(((StringValue) right).getValue())?BooleanValue.TRUE:BooleanValue.FALSE;
		if (right instanceof NullValue) return right;
		return super.evalEquality(right);
	}

	public ExpressionValue evalGreaterEqual(ExpressionValue right) throws ExpressionException {
		// compareTo orders by UTF-16 code unit and is case-sensitive, so 'Z' < 'a' is true and
		// 'ab' < 'b' is true.
		if (right instanceof StringValue) return value.compareTo(((StringValue) right).getValue())>=0?BooleanValue.TRUE:BooleanValue.FALSE;
		if (right instanceof NullValue) return right;
		return super.evalGreaterEqual(right);
	}

	public ExpressionValue evalGreaterThan(ExpressionValue right) throws ExpressionException {
		if (right instanceof StringValue) return value.compareTo(((StringValue) right).getValue())>0?BooleanValue.TRUE:BooleanValue.FALSE;
		if (right instanceof NullValue) return right;
		return super.evalGreaterThan(right);
	}

	public ExpressionValue evalInequality(ExpressionValue right) throws ExpressionException {
		if (right instanceof StringValue) return !value.equals(((StringValue) right).getValue())?BooleanValue.TRUE:BooleanValue.FALSE;
		if (right instanceof NullValue) return right;
		return super.evalInequality(right);
	}

	/**
	 * Defers to the base class, so a string left of IN throws.
	 */
	public ExpressionValue evalInTerm(ExpressionValue right) throws ExpressionException {
		return super.evalInTerm(right);
	}

	public ExpressionValue evalLengthFunction() {
		// Counts UTF-16 code units.
		return new IntegerValue(value.length());
	}

	public ExpressionValue evalLessEqual(ExpressionValue right)	throws ExpressionException {
		if (right instanceof StringValue) return value.compareTo(((StringValue) right).getValue())<=0?BooleanValue.TRUE:BooleanValue.FALSE;
		if (right instanceof NullValue) return right;
		return super.evalLessEqual(right);
	}

	public ExpressionValue evalLessThan(ExpressionValue right) throws ExpressionException {
		if (right instanceof StringValue) return value.compareTo(((StringValue) right).getValue())<0?BooleanValue.TRUE:BooleanValue.FALSE;
		if (right instanceof NullValue) return right;
		return super.evalLessThan(right);
	}

	public ExpressionValue evalLike(ExpressionValue right) throws ExpressionException {
		// Like.check escapes regex metacharacters, turns % into any run of characters and ? into
		// one character, and must match the whole string: 'abc' LIKE 'a%' and 'abc' LIKE 'a?c' are
		// true, 'abcd' LIKE 'a?c' is false.
		if (right instanceof StringValue) return Like.check(value, ((StringValue) right).getValue())?BooleanValue.TRUE:BooleanValue.FALSE;
		if (right instanceof NullValue) return right;
		return super.evalLike(right);
	}

	public ExpressionValue evalLowerFunction() {
		// toLowerCase and toUpperCase without an argument use the JVM's default locale.
		return new StringValue(value.toLowerCase());
	}

	public ExpressionValue evalMaxFunction() {
		return this;
	}

	public ExpressionValue evalMinFunction() {
		return this;
	}

	public ExpressionValue evalNotLikeTerm(ExpressionValue right) throws ExpressionException {
		if (right instanceof StringValue) return !Like.check(value, ((StringValue) right).getValue())?BooleanValue.TRUE:BooleanValue.FALSE;
		if (right instanceof NullValue) return right;
		return super.evalNotLikeTerm(right);
	}

	/**
	 * pos is a zero-based start and len a count: 'hello' with 1 and 3 gives substring(1, 4),
	 * 'ell'. A range past the end makes String.substring throw StringIndexOutOfBoundsException. An
	 * integer with a null gives null in either order; two nulls or any other type reach the base
	 * class and throw.
	 */
	public ExpressionValue evalSubstrFunction(ExpressionValue pos, ExpressionValue len) throws ExpressionException {
		if (pos instanceof IntegerValue){
			if (len instanceof IntegerValue) {
				int beginIndex=((IntegerValue) pos).getValue();
				int length=((IntegerValue) len).getValue();
				return new StringValue(value.substring(beginIndex, beginIndex+length));
			}
			if (len instanceof NullValue) return len;
		}else if (pos instanceof NullValue){
			if (len instanceof IntegerValue) {
				return pos;
			}
		}
		return super.evalSubstrFunction(pos, len);
	}

	public ExpressionValue evalTrimFunction() {
		return new StringValue(value.trim());
	}

	public ExpressionValue evalUpperFunction() {
		return new StringValue(value.toUpperCase());
	}

	public ExpressionValue evalMatch(ExpressionValue right) throws ExpressionException {
		if (right instanceof NullValue) return right;
		// Java regex, and String.matches needs the whole string to match: 'abc' against 'b' is
		// false, against '.*b.*' is true.
		if (right instanceof StringValue) return BooleanValue.getInstance(value.matches(((StringValue) right).getValue()));
		throw new ExpressionException("invalid match");
	}

	public ExpressionValue evalReplaceFunction(ExpressionValue pattern, ExpressionValue replacement) throws ExpressionException {
		// The null check comes before the type check, so a null in either argument gives null even
		// when the other argument is not a string.
		if (pattern instanceof NullValue || replacement instanceof NullValue) return NullValue.getInstance();
		// replaceAll reads the pattern as a regex and the replacement with $n group references:
		// 'a-b' with '-' and '+' gives 'a+b'.
		if (pattern instanceof StringValue && replacement instanceof StringValue) return new StringValue(value.replaceAll(((StringValue) pattern).getValue(), ((StringValue) replacement).getValue()));
		throw new ExpressionException("invalid replace");
	}

	public String toString() {
		return value.toString();
	}
}
