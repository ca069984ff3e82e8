package local.tomas.expr.compiler;

import java.util.Date;

import local.tomas.expr.AbsFunctionTerm;
import local.tomas.expr.AdditionTerm;
import local.tomas.expr.AndTerm;
import local.tomas.expr.ConcatenationTerm;
import local.tomas.expr.CurrentDateFunctionTerm;
import local.tomas.expr.DivisionTerm;
import local.tomas.expr.EqualityTerm;
import local.tomas.expr.Expression;
import local.tomas.expr.ExpressionException;
import local.tomas.expr.ExpressionWalker;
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
import local.tomas.expr.UpperFunctionTerm;
import local.tomas.expr.Variable;

class PrecedenceCalculator implements ExpressionWalker<Integer, Object> 
{
	/**
	 * Created on the first getInstance call. The walker has no fields, so sharing one instance
	 * carries no state from one calculation to the next.
	 */
	private static PrecedenceCalculator instance = null;
	
	public static PrecedenceCalculator getInstance() 
	{
		if(instance == null) {
			instance = new PrecedenceCalculator();
		}
		return instance;
	}
	
	public int calculate(Expression e) 
	{
		try {
		    // greet dispatches to the visit method for the node's class, and the Integer it
		    // returns is unboxed here.
		    return e.greet(this, null);
		} catch (ExpressionException e1) {
		    // An ExpressionException yields 0, the atom level. Every operator's level is at least
		    // 10, so such a node is never wrapped in parentheses as an operand.
		    return 0;
		}
	}
	
	@Override
	public Integer visitBooleanConstant(Boolean b, Object arg) throws ExpressionException {
		// Literals and variables are atoms at 0 and are never parenthesized.
		return 0;
	}

	@Override
	public Integer visitStringConstant(String s, Object arg) throws ExpressionException {
		return 0;
	}

	@Override
	public Integer visitNumberConstant(Number n, Object arg) throws ExpressionException {
		return 0;
	}

	@Override
	public Integer visitDateConstant(Date d, Object arg) throws ExpressionException {
		return 0;
	}

	@Override
	public Integer visitVariable(Variable variable,
	    Object arg) throws ExpressionException {
		return 0;
	}

	@Override
	public Integer visitAddition(AdditionTerm t, 
	    Object arg) throws ExpressionException {
		// + and - share 40 with concatenation, so the tree (a-b).c prints "a-b.c".
		return 40;
	}

	@Override
	public Integer visitSubtraction(SubtractionTerm t, 
	    Object arg) throws ExpressionException {
		return 40;
	}

	@Override
	public Integer visitMultiplication(MultiplicationTerm t, 
	    Object arg) throws ExpressionException {
		// Because 30 is below 40, a product inside a sum never gets parentheses, while a sum on
		// either side of a product always does, e.g. "(a+b)*c".
		return 30;
	}

	@Override
	public Integer visitDivision(DivisionTerm t, 
	    Object arg) throws ExpressionException {
		return 30;
	}

	@Override
	public Integer visitEquality(EqualityTerm t, 
	    Object arg) throws ExpressionException {
		// All comparison kinds share 50, so a nested comparison is wrapped only on the right:
		// (a=b)<c prints "a=b<c" and a<(b=c) prints "a<(b=c)".
		return 50;
	}

	@Override
	public Integer visitInequality(InequalityTerm t, 
	    Object arg) throws ExpressionException {
		return 50;
	}

	@Override
	public Integer visitLessThan(LessTerm t, 
	    Object arg) throws ExpressionException {
		return 50;
	}

	@Override
	public Integer visitLessEqual(LessEqualTerm t, 
	    Object arg) throws ExpressionException {
		return 50;
	}

	@Override
	public Integer visitGreaterThan(GreaterTerm t, 
	    Object arg) throws ExpressionException {
		return 50;
	}

	@Override
	public Integer visitGreaterEqual(GreaterEqualTerm t, 
	    Object arg) throws ExpressionException {
		return 50;
	}

	@Override
	public Integer visitInTerm(InTerm t, 
	    Object arg) throws ExpressionException {
		return 50;
	}

	@Override
	public Integer visitNotInTerm(NotInTerm t, 
	    Object arg) throws ExpressionException {
		return 50;
	}

	@Override
	public Integer visitLikeTerm(LikeTerm t, 
	    Object arg) throws ExpressionException {
		return 50;
	}

	@Override
	public Integer visitMatchTerm(MatchTerm t, 
	    Object arg) throws ExpressionException {
		return 50;
	}

	@Override
	public Integer visitNotLikeTerm(NotLikeTerm t, 
	    Object arg) throws ExpressionException {
		return 50;
	}

	@Override
	public Integer visitAndTerm(AndTerm t, 
	    Object arg) throws ExpressionException {
		// Sits between comparisons and ||, so (a=b)&&c prints "a=b&&c".
		return 60;
	}

	@Override
	public Integer visitOrTerm(OrTerm t, 
	    Object arg) throws ExpressionException {
		// The loosest level: an || under any other binary operator is parenthesized, while under
		// an || it is wrapped only as the right child.
		return 70;
	}

	@Override
	public Integer visitConcatenationTerm(ConcatenationTerm t, 
	    Object arg) throws ExpressionException {
		return 40;
	}

	@Override
	public Integer visitSignChange(SignChangeTerm t, 
	    Object arg) throws ExpressionException {
		// Prefix - and ! at 10 bind tighter than every binary operator, so (-a)*b prints "-a*b".
		return 10;
	}

	@Override
	public Integer visitNegation(NegationTerm t, 
	    Object arg) throws ExpressionException {
		return 10;
	}

	@Override
	public Integer visitIsNull(IsNullTerm t, 
	    Object arg) throws ExpressionException {
		// The postfix terms share 10 with the prefix operators, so as the left operand of && no
		// parentheses are added: "x IS NULL &&y".
		return 10;
	}

	@Override
	public Integer visitIsNotNull(IsNotNullTerm t, 
	    Object arg) throws ExpressionException {
		return 10;
	}

	@Override
	public Integer visitAbsFunction(AbsFunctionTerm t, 
	    Object arg) throws ExpressionException {
		return 0;
	}

	@Override
	public Integer visitLengthFunction(LengthFunctionTerm t, 
	    Object arg) throws ExpressionException {
		return 0;
	}

	@Override
	public Integer visitTrimFunction(TrimFunctionTerm t, 
	    Object arg) throws ExpressionException {
		return 0;
	}

	@Override
	public Integer visitUpperFunction(UpperFunctionTerm t, 
	    Object arg) throws ExpressionException {
		return 0;
	}

	@Override
	public Integer visitLowerFunction(LowerFunctionTerm t, 
	    Object arg) throws ExpressionException {
		return 0;
	}

	@Override
	public Integer visitSubstrFunction(SubstrFunctionTerm t, 
	    Object arg) throws ExpressionException {
		return 0;
	}

	@Override
	public Integer visitCurrentDateFunction(CurrentDateFunctionTerm t, 
	    Object arg) throws ExpressionException {
		// NOW() has no operand and is an atom like a constant.
		return 0;
	}

	@Override
	public Integer visitReplaceFunction(ReplaceFunctionTerm t, 
	    Object arg) throws ExpressionException {
		return 0;
	}
}
