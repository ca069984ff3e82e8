/*
 * Turns an expression tree back into source text. It does this as a visitor that appends to one
 * shared StringBuffer. Each visit method appends its node's text, calls greet on its children with
 * this same walker, and returns that buffer, so the output is built depth-first from left to
 * right. Parentheses are added only where the levels from PrecedenceCalculator require them.
 * String, number and date constants are written using the configured locale and option flags. The
 * context argument is passed down unchanged and is never read here.
 */
package local.tomas.expr.compiler;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

import local.tomas.expr.AbsFunctionTerm;
import local.tomas.expr.AdditionTerm;
import local.tomas.expr.AndTerm;
import local.tomas.expr.BinaryTerm;
import local.tomas.expr.ConcatenationTerm;
import local.tomas.expr.CurrentDateFunctionTerm;
import local.tomas.expr.DivisionTerm;
import local.tomas.expr.EqualityTerm;
import local.tomas.expr.Expression;
import local.tomas.expr.ExpressionException;
import local.tomas.expr.ExpressionWalker;
import local.tomas.expr.FunctionCall;
import local.tomas.expr.GreaterEqualTerm;
import local.tomas.expr.GreaterTerm;
import local.tomas.expr.InTerm;
import local.tomas.expr.InequalityTerm;
import local.tomas.expr.IsNotNullTerm;
import local.tomas.expr.IsNullTerm;
import local.tomas.expr.LengthFunctionTerm;
import local.tomas.expr.LessEqualTerm;
import local.tomas.expr.LessTerm;
import local.tomas.expr.LikeTerm;
import local.tomas.expr.LowerFunctionTerm;
import local.tomas.expr.MatchTerm;
import local.tomas.expr.MultiplicationTerm;
import local.tomas.expr.NegationTerm;
import local.tomas.expr.NotInTerm;
import local.tomas.expr.NotLikeTerm;
import local.tomas.expr.OrTerm;
import local.tomas.expr.ReplaceFunctionTerm;
import local.tomas.expr.SignChangeTerm;
import local.tomas.expr.SubstrFunctionTerm;
import local.tomas.expr.SubtractionTerm;
import local.tomas.expr.TrimFunctionTerm;
import local.tomas.expr.UnaryTerm;
import local.tomas.expr.UpperFunctionTerm;
import local.tomas.expr.Variable;

public class ExpressionDecompiler implements ExpressionWalker<StringBuffer, ExpressionDecompilerContext> {

	protected StringBuffer sb = new StringBuffer();
	/**
	 * Sets the decimal separator for number constants and the month names and layout for date
	 * constants.
	 */
	protected Locale locale;
	/**
	 * ExpressionCompiler.PRESERVE_NEWLINES_IN_STRINGS keeps CR and LF literal inside string
	 * constants; no other bit is read here.
	 */
	protected int options;
		
	/**
	 * Both values are stored unchecked; they are read only when number, date and string constants
	 * are visited.
	 */
	public ExpressionDecompiler(Locale locale, int options) {
		this.locale = locale;
		this.options = options;
	}

	@Override
	public StringBuffer visitBooleanConstant(Boolean b, 
	    ExpressionDecompilerContext arg) throws ExpressionException {
		// StringBuffer.append(Object) writes Boolean.TRUE as "true", and a null Boolean as "null".
		return sb.append(b);
	}

	@Override
	public StringBuffer visitStringConstant(String s, 
	    ExpressionDecompilerContext arg) throws ExpressionException {
		// Each char of the constant is written between the quotes on its own, so a multi-char
		// escape never spans two source chars.
		sb.append('"');
		for (char ch : s.toCharArray()) 
		{
		    switch (ch) {
		    // A quote or backslash gets a leading backslash, so the value a"b prints as "a\"b".
		    case '"':
		    case '\\':
			sb.append('\\').append(ch);
			break;
		    case '\b':
			sb.append("\\b");
			break;
		    case '\f':
			sb.append("\\f");
			break;
		    case '\n':
			// PRESERVE_NEWLINES_IN_STRINGS: keep line breaks literally instead of escaping them
			if((options & ExpressionCompiler.PRESERVE_NEWLINES_IN_STRINGS) != 0) {
			    sb.append('\n');
			} else {
			    sb.append("\\n");
			}
			break;
		    case '\r':
			// Same rule as for LF: a raw CR when PRESERVE_NEWLINES_IN_STRINGS is set, else the two
			// characters \r.
			if((options & ExpressionCompiler.PRESERVE_NEWLINES_IN_STRINGS) != 0) {
			    sb.append('\r');
			} else {
			    sb.append("\\r");
			}
			break;
		    case '\t':
			sb.append("\\t");
			break;
		    default:
			// Any other unassigned or ISO control char is written as lowercase hex with no
			// padding: U+001B becomes \x'1b' and DEL becomes \x'7f'. Tab, LF, CR, BS and FF never
			// reach here because their cases come first.
			if(!Character.isDefined(ch) || Character.isISOControl(ch)) {
			    sb.append("\\x'").append(Integer.toHexString(ch)).append("'");
			} else {
			    sb.append(ch);
			}
		    }
		}
		sb.append('"');
		return sb;
	}
 
	@Override
	public StringBuffer visitNumberConstant(Number n, 
	    ExpressionDecompilerContext arg) throws ExpressionException {
		// The locale's format with no grouping and all fraction digits, as the compiler's lexer
		// reads it back. With Locale.US, 1234.5 gives "1234.5" and 0.12345 gives "0.12345".
		NumberFormat nf = NumberFormat.getInstance(locale);
		// Without this, Locale.US would print 1234567 as "1,234,567".
		nf.setGroupingUsed(false);
		// The default limit is 3 fraction digits, which would round 0.12345 to "0.123". Raising it
		// to 340 keeps such fractions whole.
		nf.setMaximumFractionDigits(340);
		// Integer values print without a decimal point, so 42 prints as "42".
		return sb.append(nf.format(n));
	}

	@Override
	public StringBuffer visitDateConstant(Date d, 
	    ExpressionDecompilerContext arg) throws ExpressionException {
		// DATE '<long date and time>' in the given locale and the JVM default time zone, so the
		// same Date can print differently on another machine.
		return sb.append("DATE '").append(DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.LONG, locale).format(d)).append("'");
	}


	@Override
	public StringBuffer visitVariable(Variable variable, 
	    ExpressionDecompilerContext arg) throws ExpressionException {
		// Printed as <type name>_PARAM '<name>'; the name is appended as is, with no escaping.
		return sb
		    .append(variable.getType().name())
		    .append("_PARAM '")
		    .append(variable.getName())
		    .append("'");
	}

	/**
	 * A lower precedence number binds tighter. The left child gets parentheses when its number is
	 * strictly greater than this term's number, the right child also at the same number, since the
	 * compiler chains each level left to right. Example: (a+b)*c has left 40 > 30, so it prints
	 * "(a+b)*c"; a-(b-c) prints "a-(b-c)".
	 */
	private StringBuffer visitBinaryTerm(BinaryTerm t, String operator, ExpressionDecompilerContext arg) throws ExpressionException
	{
		// PrecedenceCalculator rates only the node passed to it and does not look into its
		// subtree.
		PrecedenceCalculator pc = PrecedenceCalculator.getInstance(); 
		int leftPrec = pc.calculate(t.getLeft());
		int rightPrec = pc.calculate(t.getRight());
		int prec = pc.calculate(t);
		
		// A left child at the same level needs no parentheses, so (a-b)-c prints "a-b-c".
		if(leftPrec > prec) {
		    sb.append('(');
		}
		t.getLeft().greet(this, arg);
		if(leftPrec > prec) {
		    sb.append(')');
		}
		
		// The operator string carries its own spacing. Symbol operators print tight, as in "a+b",
		// while word operators such as " IN " bring their surrounding spaces.
		sb.append(operator);
				
		// Because the test is >=, a right child at the same level is wrapped even for associative
		// operators, so a+(b+c) prints "a+(b+c)". In a+b*c the right child's level is 30, which is
		// below 40, so it prints "a+b*c".
		if(rightPrec >= prec) {
		    sb.append('(');
		}
		t.getRight().greet(this, arg);
		if(rightPrec >= prec) {
		    sb.append(')');
		}
		
		return sb;
	}

	@Override
	public StringBuffer visitAddition(AdditionTerm t, 
	    ExpressionDecompilerContext arg) throws ExpressionException {
		return visitBinaryTerm(t, "+", arg);
	}

	@Override
	public StringBuffer visitSubtraction(SubtractionTerm t, 
	    ExpressionDecompilerContext arg) throws ExpressionException {
		return visitBinaryTerm(t, "-", arg);
	}

	@Override
	public StringBuffer visitMultiplication(MultiplicationTerm t, 
	    ExpressionDecompilerContext arg) throws ExpressionException {
		return visitBinaryTerm(t, "*", arg);
	}

	@Override
	public StringBuffer visitDivision(DivisionTerm t, 
	    ExpressionDecompilerContext arg) throws ExpressionException {
		return visitBinaryTerm(t, "/", arg);
	}

	@Override
	public StringBuffer visitEquality(EqualityTerm t, 
	    ExpressionDecompilerContext arg) throws ExpressionException {
		return visitBinaryTerm(t, "=", arg);
	}

	@Override
	public StringBuffer visitInequality(InequalityTerm t, 
	    ExpressionDecompilerContext arg) throws ExpressionException {
		return visitBinaryTerm(t, "!=", arg);
	}

	@Override
	public StringBuffer visitLessThan(LessTerm t, 
	    ExpressionDecompilerContext arg) throws ExpressionException {
		return visitBinaryTerm(t, "<", arg);
	}

	@Override
	public StringBuffer visitLessEqual(LessEqualTerm t, 
	    ExpressionDecompilerContext arg) throws ExpressionException {
		return visitBinaryTerm(t, "<=", arg);
	}

	@Override
	public StringBuffer visitGreaterThan(GreaterTerm t, 
	    ExpressionDecompilerContext arg) throws ExpressionException {
		return visitBinaryTerm(t, ">", arg);
	}

	@Override
	public StringBuffer visitGreaterEqual(GreaterEqualTerm t, 
	    ExpressionDecompilerContext arg) throws ExpressionException {
		return visitBinaryTerm(t, ">=", arg);
	}

	@Override
	public StringBuffer visitInTerm(InTerm t, 
	    ExpressionDecompilerContext arg) throws ExpressionException {
		return visitBinaryTerm(t, " IN ", arg);
	}

	@Override
	public StringBuffer visitNotInTerm(NotInTerm t, 
	    ExpressionDecompilerContext arg) throws ExpressionException {
		return visitBinaryTerm(t, " NOT IN ", arg);
	}

	@Override
	public StringBuffer visitLikeTerm(LikeTerm t, 
	    ExpressionDecompilerContext arg) throws ExpressionException {
		return visitBinaryTerm(t, " LIKE ", arg);
	}

	@Override
	public StringBuffer visitMatchTerm(MatchTerm t, 
	    ExpressionDecompilerContext arg) throws ExpressionException {
		return visitBinaryTerm(t, " ~= ", arg);
	}

	@Override
	public StringBuffer visitNotLikeTerm(NotLikeTerm t, 
	    ExpressionDecompilerContext arg) throws ExpressionException {
		return visitBinaryTerm(t, " NOT LIKE ", arg);
	}

	@Override
	public StringBuffer visitAndTerm(AndTerm t, 
	    ExpressionDecompilerContext arg) throws ExpressionException {
		// && is at 60 and binds tighter than || at 70, so (a||b)&&c keeps its parentheses while
		// a||(b&&c) prints "a||b&&c".
		return visitBinaryTerm(t, "&&", arg);
	}

	@Override
	public StringBuffer visitOrTerm(OrTerm t, 
	    ExpressionDecompilerContext arg) throws ExpressionException {
		return visitBinaryTerm(t, "||", arg);
	}

	@Override
	public StringBuffer visitConcatenationTerm(ConcatenationTerm t, 
	    ExpressionDecompilerContext arg) throws ExpressionException {
		// Concatenation prints as a dot and shares level 40 with + and -, so a.(b+c) keeps its
		// parentheses while (a+b).c prints "a+b.c".
		return visitBinaryTerm(t, ".", arg);
	}
	
	/**
	 * Only a strictly looser operand gets parentheses. In -(a+b) the operand is at 40, above 10,
	 * so it prints "-(a+b)"; in !!a the operand is at 10, equal to 10, so it prints "!!a". The
	 * operator goes first with no space after it.
	 */
	private StringBuffer visitUnaryPrefixTerm(UnaryTerm t, String operator, ExpressionDecompilerContext arg) throws ExpressionException
	{
		PrecedenceCalculator pc = PrecedenceCalculator.getInstance(); 
		int operandPrec = pc.calculate(t.getOperand());
		int prec = pc.calculate(t);
		
		sb.append(operator);
		
		if(operandPrec > prec) {
		    sb.append('(');
		}
		t.getOperand().greet(this, arg);
		if(operandPrec > prec) {
		    sb.append(')');
		}
		
		return sb;
	}
	
	@Override
	public StringBuffer visitSignChange(SignChangeTerm t, 
	    ExpressionDecompilerContext arg) throws ExpressionException {
		return visitUnaryPrefixTerm(t, "-", arg);
	}

	@Override
	public StringBuffer visitNegation(NegationTerm t, 
	    ExpressionDecompilerContext arg) throws ExpressionException {
		return visitUnaryPrefixTerm(t, "!", arg);
	}
	
	/**
	 * Works like the prefix case but puts the operator after the operand. (a+b) IS NULL prints
	 * "(a+b) IS NULL " including the operator's trailing space, while a IS NULL prints "a IS NULL
	 * ".
	 */
	private StringBuffer visitUnaryPostfixTerm(UnaryTerm t, String operator, ExpressionDecompilerContext arg) throws ExpressionException
	{
		PrecedenceCalculator pc = PrecedenceCalculator.getInstance(); 
		int operandPrec = pc.calculate(t.getOperand());
		int prec = pc.calculate(t);
				
		if(operandPrec > prec) {
		    sb.append('(');
		}
		t.getOperand().greet(this, arg);
		if(operandPrec > prec) {
		    sb.append(')');
		}
		
		sb.append(operator);
		
		return sb;
	}

	@Override
	public StringBuffer visitIsNull(IsNullTerm t, 
	    ExpressionDecompilerContext arg) throws ExpressionException {
		return visitUnaryPostfixTerm(t, " IS NULL ", arg);
	}

	@Override
	public StringBuffer visitIsNotNull(IsNotNullTerm t, 
	    ExpressionDecompilerContext arg) throws ExpressionException {
		return visitUnaryPostfixTerm(t, " IS NOT NULL ", arg);
	}

	@Override
	public StringBuffer visitAbsFunction(AbsFunctionTerm t, 
	    ExpressionDecompilerContext arg) throws ExpressionException {
		// Single-operand functions print their operand inside the function's own parentheses with
		// no level check, e.g. "ABS(a-b)".
		sb.append("ABS(");
		t.getOperand().greet(this, arg);
		sb.append(')');
		return sb;
	}

	@Override
	public StringBuffer visitLengthFunction(LengthFunctionTerm t, 
	    ExpressionDecompilerContext arg) throws ExpressionException {
		sb.append("LENGTH(");
		t.getOperand().greet(this, arg);
		sb.append(')');
		return sb;
	}

	@Override
	public StringBuffer visitTrimFunction(TrimFunctionTerm t, 
	    ExpressionDecompilerContext arg) throws ExpressionException {
		sb.append("TRIM(");
		t.getOperand().greet(this, arg);
		sb.append(')');
		return sb;
	}

	@Override
	public StringBuffer visitUpperFunction(UpperFunctionTerm t, 
	    ExpressionDecompilerContext arg) throws ExpressionException {
		sb.append("UPPER(");
		t.getOperand().greet(this, arg);
		sb.append(')');
		return sb;
	}

	@Override
	public StringBuffer visitLowerFunction(LowerFunctionTerm t, 
	    ExpressionDecompilerContext arg) throws ExpressionException {
		sb.append("LOWER(");
		t.getOperand().greet(this, arg);
		sb.append(')');
		return sb;
	}
	
	/**
	 * Arguments are separated by ';' with no space and are printed without level checks, because
	 * the call's parentheses already delimit them. An empty argument list prints "NAME()".
	 */
	private StringBuffer visitFunctionCall(FunctionCall t, String name, 
	    ExpressionDecompilerContext arg) throws ExpressionException {
	    sb.append(name).append('(');
	    Iterator<Expression> args = t.getArguments().iterator();
	    // The first argument is printed before the loop, so a separator appears only between
	    // arguments and never before the first or after the last.
	    if(args.hasNext()) {
		args.next().greet(this, arg);
		while(args.hasNext()) {
		    sb.append(";");
		    args.next().greet(this, arg);
		}
	    }
	    sb.append(')');
	    return sb;
	}

	@Override
	public StringBuffer visitSubstrFunction(SubstrFunctionTerm t, 
	    ExpressionDecompilerContext arg) throws ExpressionException {
	    return visitFunctionCall(t, "SUBSTR", arg);
	}

	@Override
	public StringBuffer visitCurrentDateFunction(CurrentDateFunctionTerm t, 
	    ExpressionDecompilerContext arg) throws ExpressionException {
		// The term's contents are not read; this always prints NOW().
		return sb.append("NOW()");
	}

	@Override
	public StringBuffer visitReplaceFunction(ReplaceFunctionTerm t, 
	    ExpressionDecompilerContext arg) throws ExpressionException {
	    return visitFunctionCall(t, "REPLACE", arg);
	}

}
