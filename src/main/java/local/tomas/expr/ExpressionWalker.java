/*
 * Visitor contract for the expression tree. Each node class's greet calls one of these methods, E
 * is the result type and F is a caller-chosen argument that is passed down unchanged. Constant
 * visits receive the unwrapped value, not the node. Binary, unary and function nodes arrive as the
 * node itself, and the implementation decides whether and in what order to descend.
 */
package local.tomas.expr;

import java.util.Date;

public interface ExpressionWalker<E,F> {

	/**
	 * Both IntegerConstant and DoubleConstant reach visitNumberConstant, so they can be told apart
	 * only by the Number's runtime type; a constant built without a value arrives here as null.
	 */
	public E visitBooleanConstant(Boolean b, F arg) throws ExpressionException;
	public E visitStringConstant(String s, F arg) throws ExpressionException;
	public E visitNumberConstant(Number n, F arg) throws ExpressionException;
	public E visitDateConstant(Date d, F arg) throws ExpressionException;
	/**
	 * The Variable node itself is passed, not a value, so the implementation resolves it.
	 */
	public E visitVariable(Variable variable, F arg) throws ExpressionException;
	/**
	 * Operator visits get the node, so an implementation reads its operands and recurses by
	 * calling greet on them with itself.
	 */
	public E visitAddition(AdditionTerm t, F arg) throws ExpressionException;
	public E visitSubtraction(SubtractionTerm t, F arg) throws ExpressionException;
	public E visitMultiplication(MultiplicationTerm t, F arg) throws ExpressionException;
	public E visitDivision(DivisionTerm t, F arg) throws ExpressionException;
	public E visitEquality(EqualityTerm t, F arg) throws ExpressionException;
	public E visitInequality(InequalityTerm t, F arg) throws ExpressionException;
	public E visitLessThan(LessTerm t, F arg) throws ExpressionException;
	public E visitLessEqual(LessEqualTerm t, F arg) throws ExpressionException;
	public E visitGreaterThan(GreaterTerm t, F arg) throws ExpressionException;
	public E visitGreaterEqual(GreaterEqualTerm t, F arg) throws ExpressionException;
	public E visitInTerm(InTerm t, F arg) throws ExpressionException;
	public E visitNotInTerm(NotInTerm t, F arg) throws ExpressionException;
	public E visitLikeTerm(LikeTerm t, F arg) throws ExpressionException;
	public E visitMatchTerm(MatchTerm t, F arg) throws ExpressionException;
	public E visitNotLikeTerm(NotLikeTerm t, F arg) throws ExpressionException;
	public E visitAndTerm(AndTerm t, F arg) throws ExpressionException;
	public E visitOrTerm(OrTerm t, F arg) throws ExpressionException;
	public E visitConcatenationTerm(ConcatenationTerm t, F arg) throws ExpressionException;
	/**
	 * Single-operand visits: the implementation reaches the child through the node's operand.
	 */
	public E visitSignChange(SignChangeTerm t, F arg) throws ExpressionException;
	public E visitNegation(NegationTerm t, F arg) throws ExpressionException;
	public E visitIsNull(IsNullTerm t, F arg) throws ExpressionException;
	public E visitIsNotNull(IsNotNullTerm t, F arg) throws ExpressionException;
	public E visitAbsFunction(AbsFunctionTerm t, F arg) throws ExpressionException;
	public E visitLengthFunction(LengthFunctionTerm t, F arg) throws ExpressionException;
	public E visitTrimFunction(TrimFunctionTerm t, F arg) throws ExpressionException;
	public E visitUpperFunction(UpperFunctionTerm t, F arg) throws ExpressionException;
	public E visitLowerFunction(LowerFunctionTerm t, F arg) throws ExpressionException;
	/**
	 * Substr, current-date and replace nodes are FunctionCall subtypes, and their operands come
	 * from getArguments, not from left and right.
	 */
	public E visitSubstrFunction(SubstrFunctionTerm t, F arg) throws ExpressionException;
	public E visitCurrentDateFunction(CurrentDateFunctionTerm t, F arg) throws ExpressionException;
	public E visitReplaceFunction(ReplaceFunctionTerm t, F arg) throws ExpressionException;
	
}
