/*
 * Default ExpressionWalker that walks a whole expression tree and computes nothing, since every
 * visit method returns null. Leaf visits for constants and variables stop at once. Composite nodes
 * are routed to one of three helpers, which call greet on each child with this walker and the same
 * argument. Because children are re-dispatched through this, a subclass that overrides one visit
 * method, such as visitVariable, has it called for every matching node anywhere in the tree and
 * inherits the traversal for the rest. Child results are dropped, so a subclass that needs
 * combined values must override the composite visits itself.
 */
package local.tomas.expr;

import java.util.Date;
import java.util.Iterator;

public class BaseExpressionWalker<E,F> implements ExpressionWalker<E, F> {

	/**
	 * Constants are leaves: the walker receives the already unwrapped value, there is nothing to
	 * descend into, and null is returned.
	 */
	@Override
	public E visitBooleanConstant(Boolean b, F arg)
			throws ExpressionException {
		return null;
	}

	@Override
	public E visitStringConstant(String s, F arg) throws ExpressionException {
		return null;
	}

	@Override
	public E visitNumberConstant(Number n, F arg) throws ExpressionException {
		return null;
	}

	@Override
	public E visitDateConstant(Date d, F arg) throws ExpressionException {
		return null;
	}

	/**
	 * Visits the whole left subtree before the right one, passing the same arg to both, drops
	 * their results and returns null; for a + (b * c) the order is a, then the multiplication,
	 * then b, then c.
	 */
	protected E visitBinaryTerm(BinaryTerm t, F arg) throws ExpressionException{
		t.getLeft().greet(this, arg);
		t.getRight().greet(this, arg);
		return null;
	}
	
	/**
	 * Recurses into the single operand with the same arg and ignores what it returns.
	 */
	protected E visitUnaryTerm(UnaryTerm t, F arg) throws ExpressionException{
		t.getOperand().greet(this, arg);
		return null;
	}
	
	/**
	 * Variables are leaves as well; a subclass overrides this to collect or resolve them while the
	 * inherited visits reach every occurrence.
	 */
	@Override
	public E visitVariable(Variable variable, F arg) throws ExpressionException {
		return null;
	}

	@Override
	public E visitAddition(AdditionTerm t, F arg) throws ExpressionException {
		return visitBinaryTerm(t, arg);
	}

	@Override
	public E visitSubtraction(SubtractionTerm t, F arg) throws ExpressionException {
		return visitBinaryTerm(t, arg);
	}

	@Override
	public E visitMultiplication(MultiplicationTerm t, F arg)
			throws ExpressionException {
		return visitBinaryTerm(t, arg);
	}

	@Override
	public E visitDivision(DivisionTerm t, F arg) throws ExpressionException {
		return visitBinaryTerm(t, arg);
	}

	@Override
	public E visitEquality(EqualityTerm t, F arg) throws ExpressionException {
		return visitBinaryTerm(t, arg);
	}

	@Override
	public E visitInequality(InequalityTerm t, F arg) throws ExpressionException {
		return visitBinaryTerm(t, arg);
	}

	@Override
	public E visitLessThan(LessTerm t, F arg) throws ExpressionException {
		return visitBinaryTerm(t, arg);
	}

	@Override
	public E visitLessEqual(LessEqualTerm t, F arg) throws ExpressionException {
		return visitBinaryTerm(t, arg);
	}

	@Override
	public E visitGreaterThan(GreaterTerm t, F arg) throws ExpressionException {
		return visitBinaryTerm(t, arg);
	}

	@Override
	public E visitGreaterEqual(GreaterEqualTerm t, F arg)
			throws ExpressionException {
		return visitBinaryTerm(t, arg);
	}

	@Override
	public E visitInTerm(InTerm t, F arg) throws ExpressionException {
		return visitBinaryTerm(t, arg);
	}

	@Override
	public E visitNotInTerm(NotInTerm t, F arg) throws ExpressionException {
		return visitBinaryTerm(t, arg);
	}

	@Override
	public E visitLikeTerm(LikeTerm t, F arg) throws ExpressionException {
		return visitBinaryTerm(t, arg);
	}

	@Override
	public E visitNotLikeTerm(NotLikeTerm t, F arg) throws ExpressionException {
		return visitBinaryTerm(t, arg);
	}

	@Override
	public E visitAndTerm(AndTerm t, F arg) throws ExpressionException {
		return visitBinaryTerm(t, arg);
	}

	@Override
	public E visitOrTerm(OrTerm t, F arg) throws ExpressionException {
		return visitBinaryTerm(t, arg);
	}

	@Override
	public E visitConcatenationTerm(ConcatenationTerm t, F arg)
			throws ExpressionException {
		return visitBinaryTerm(t, arg);
	}

	@Override
	public E visitSignChange(SignChangeTerm t, F arg)
			throws ExpressionException {
		return visitUnaryTerm(t, arg);
	}

	@Override
	public E visitNegation(NegationTerm t, F arg) throws ExpressionException {
		return visitUnaryTerm(t, arg);
	}

	@Override
	public E visitIsNull(IsNullTerm t, F arg) throws ExpressionException {
		return visitUnaryTerm(t, arg);
	}

	@Override
	public E visitIsNotNull(IsNotNullTerm t, F arg) throws ExpressionException {
		return visitUnaryTerm(t, arg);
	}

	@Override
	public E visitAbsFunction(AbsFunctionTerm t, F arg)
			throws ExpressionException {
		return visitUnaryTerm(t, arg);
	}

	@Override
	public E visitLengthFunction(LengthFunctionTerm t, F arg)
			throws ExpressionException {
		return visitUnaryTerm(t, arg);
	}

	@Override
	public E visitTrimFunction(TrimFunctionTerm t, F arg)
			throws ExpressionException {
		return visitUnaryTerm(t, arg);
	}

	@Override
	public E visitUpperFunction(UpperFunctionTerm t, F arg)
			throws ExpressionException {
		return visitUnaryTerm(t, arg);
	}

	@Override
	public E visitLowerFunction(LowerFunctionTerm t, F arg)
			throws ExpressionException {
		return visitUnaryTerm(t, arg);
	}

	/**
	 * Substr, replace and current-date nodes go through the argument-list helper, not the binary
	 * or unary one.
	 */
	@Override
	public E visitSubstrFunction(SubstrFunctionTerm t, F arg)
			throws ExpressionException {
		return visitFunctionCall(t, arg);
	}

	@Override
	public E visitReplaceFunction(ReplaceFunctionTerm t, F arg)
			throws ExpressionException {
		return visitFunctionCall(t, arg);
	}

	@Override
	public E visitCurrentDateFunction(CurrentDateFunctionTerm t, F arg)
			throws ExpressionException {
		return visitFunctionCall(t, arg);
	}

	/**
	 * Visits the arguments in the order getArguments iterates them, each with the same arg; an
	 * empty argument list visits nothing and the call still returns null.
	 */
	protected E visitFunctionCall(FunctionCall call, F arg) throws ExpressionException {
		Iterator<Expression> i = call.getArguments().iterator();
		while(i.hasNext()){
			i.next().greet(this, arg);
		}
		return null;
	}

	/**
	 * Match is walked like the like and not-like terms, left side first and then right.
	 */
	@Override
	public E visitMatchTerm(MatchTerm t, F arg) throws ExpressionException {
		return visitBinaryTerm(t, arg);
	}
}
