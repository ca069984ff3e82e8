/*
 * Tree-walking evaluator. Each visit method evaluates its child expressions by calling greet with
 * this evaluator and the same context. It then has the left or only operand value apply the
 * operation through that value's eval method, so type dispatch happens in the ExpressionValue
 * subclasses rather than here. Operands are evaluated eagerly, left before right, so AND and OR
 * always evaluate both sides, and an error on the right is thrown even when the left already
 * decides the result. Null constants map to the NullValue object, and variables are read from the
 * context.
 */
package local.tomas.expr.eval;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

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

public class ExpressionEvaluator implements ExpressionWalker<ExpressionValue, ExpressionContext> {

	/**
	 * The constructor is protected, so instances come from ExpressionEvaluatorFactory.create in
	 * this package or from subclasses.
	 */
	protected ExpressionEvaluator() {
		super();
	}

	/**
	 * A null Boolean becomes the NullValue object; otherwise one of the two shared BooleanValue
	 * constants is returned.
	 */
	public ExpressionValue visitBooleanConstant(Boolean b, ExpressionContext arg) throws ExpressionException {
		if (b == null)
			return NullValue.getInstance();
		return BooleanValue.getInstance(b.booleanValue());
	}

	public ExpressionValue visitStringConstant(String s, ExpressionContext arg) throws ExpressionException {
		if (s == null)
			return NullValue.getInstance();
		return new StringValue(s);
	}

	/**
	 * Only Integer and Double constants are accepted, and any other Number type throws. For
	 * example, Integer 7 gives IntegerValue 7, Double 7.0 gives DoubleValue 7.0, and a Long
	 * throws.
	 */
	public ExpressionValue visitNumberConstant(Number n, ExpressionContext arg) throws ExpressionException {
		if (n == null)
			return NullValue.getInstance();
		if (n instanceof Integer)
			return new IntegerValue(n.intValue());
		if (n instanceof Double)
			return new DoubleValue(n.doubleValue());
		throw new ExpressionException("bad number constant");
	}

	public ExpressionValue visitDateConstant(Date d, ExpressionContext arg) throws ExpressionException {
		if (d == null)
			return NullValue.getInstance();
		return new DateValue(d);
	}

	/**
	 * Delegates to the context, which throws ExpressionException for an unbound variable.
	 */
	public ExpressionValue visitVariable(Variable v, ExpressionContext arg) throws ExpressionException {
		return arg.getVariableValue(v.getName());
	}

	public ExpressionValue visitAbsFunction(AbsFunctionTerm t, ExpressionContext arg) throws ExpressionException {
		ExpressionValue value = t.getOperand().greet(this, arg);
		return value.evalAbsFunction();
	}

	/**
	 * The left value's class picks the rule for mixed types. For 2.5 + 1, DoubleValue.evalAddition
	 * receives the IntegerValue and returns DoubleValue 3.5.
	 */
	public ExpressionValue visitAddition(AdditionTerm t, ExpressionContext arg) throws ExpressionException {
		ExpressionValue left = t.getLeft().greet(this, arg);
		ExpressionValue right = t.getRight().greet(this, arg);
		return left.evalAddition(right);
	}

	/**
	 * Both operands are evaluated before evalAnd is called, so a false left side does not skip
	 * evaluation of the right side.
	 */
	public ExpressionValue visitAndTerm(AndTerm t, ExpressionContext arg) throws ExpressionException {
		ExpressionValue left = t.getLeft().greet(this, arg);
		ExpressionValue right = t.getRight().greet(this, arg);
		return left.evalAnd(right);
	}

	public ExpressionValue visitConcatenationTerm(ConcatenationTerm t, ExpressionContext arg) throws ExpressionException {
		ExpressionValue left = t.getLeft().greet(this, arg);
		ExpressionValue right = t.getRight().greet(this, arg);
		return left.evalConcatenation(right);
	}

	/**
	 * Reads the system clock on each evaluation, so two current-date terms in one expression can
	 * give different instants.
	 */
	public ExpressionValue visitCurrentDateFunction(CurrentDateFunctionTerm t, ExpressionContext arg) throws ExpressionException {
		return new DateValue(new Date());
	}

	public ExpressionValue visitDivision(DivisionTerm t, ExpressionContext arg) throws ExpressionException {
		ExpressionValue left = t.getLeft().greet(this, arg);
		ExpressionValue right = t.getRight().greet(this, arg);
		return left.evalDivision(right);
	}

	/**
	 * Equality, like every comparison here, returns whatever the left value produces. With a
	 * DoubleValue on the left and a NullValue on the right, the result is that NullValue, not
	 * FALSE.
	 */
	public ExpressionValue visitEquality(EqualityTerm t, ExpressionContext arg) throws ExpressionException {
		ExpressionValue left = t.getLeft().greet(this, arg);
		ExpressionValue right = t.getRight().greet(this, arg);
		return left.evalEquality(right);
	}

	public ExpressionValue visitGreaterEqual(GreaterEqualTerm t, ExpressionContext arg) throws ExpressionException {
		ExpressionValue left = t.getLeft().greet(this, arg);
		ExpressionValue right = t.getRight().greet(this, arg);
		return left.evalGreaterEqual(right);
	}

	public ExpressionValue visitGreaterThan(GreaterTerm t, ExpressionContext arg) throws ExpressionException {
		ExpressionValue left = t.getLeft().greet(this, arg);
		ExpressionValue right = t.getRight().greet(this, arg);
		return left.evalGreaterThan(right);
	}

	public ExpressionValue visitInequality(InequalityTerm t, ExpressionContext arg) throws ExpressionException {
		ExpressionValue left = t.getLeft().greet(this, arg);
		ExpressionValue right = t.getRight().greet(this, arg);
		return left.evalInequality(right);
	}

	public ExpressionValue visitInTerm(InTerm t, ExpressionContext arg) throws ExpressionException {
		ExpressionValue left = t.getLeft().greet(this, arg);
		ExpressionValue right = t.getRight().greet(this, arg);
		return left.evalInTerm(right);
	}

	/**
	 * The operand is evaluated normally first, so an unbound variable still throws before the null
	 * test is reached.
	 */
	public ExpressionValue visitIsNotNull(IsNotNullTerm t, ExpressionContext arg) throws ExpressionException {
		ExpressionValue value = t.getOperand().greet(this, arg);
		return value.evalIsNotNull();
	}

	public ExpressionValue visitIsNull(IsNullTerm t, ExpressionContext arg) throws ExpressionException {
		ExpressionValue value = t.getOperand().greet(this, arg);
		return value.evalIsNull();
	}

	public ExpressionValue visitLengthFunction(LengthFunctionTerm t, ExpressionContext arg) throws ExpressionException {
		ExpressionValue value = t.getOperand().greet(this, arg);
		return value.evalLengthFunction();
	}

	public ExpressionValue visitLessEqual(LessEqualTerm t, ExpressionContext arg) throws ExpressionException {
		ExpressionValue left = t.getLeft().greet(this, arg);
		ExpressionValue right = t.getRight().greet(this, arg);
		return left.evalLessEqual(right);
	}

	public ExpressionValue visitLessThan(LessTerm t, ExpressionContext arg) throws ExpressionException {
		ExpressionValue left = t.getLeft().greet(this, arg);
		ExpressionValue right = t.getRight().greet(this, arg);
		return left.evalLessThan(right);
	}

	public ExpressionValue visitLikeTerm(LikeTerm t, ExpressionContext arg) throws ExpressionException {
		ExpressionValue left = t.getLeft().greet(this, arg);
		ExpressionValue right = t.getRight().greet(this, arg);
		return left.evalLike(right);
	}

	public ExpressionValue visitLowerFunction(LowerFunctionTerm t, ExpressionContext arg) throws ExpressionException {
		ExpressionValue value = t.getOperand().greet(this, arg);
		return value.evalLowerFunction();
	}

	public ExpressionValue visitMultiplication(MultiplicationTerm t, ExpressionContext arg) throws ExpressionException {
		ExpressionValue left = t.getLeft().greet(this, arg);
		ExpressionValue right = t.getRight().greet(this, arg);
		return left.evalMultiplication(right);
	}

	public ExpressionValue visitNegation(NegationTerm t, ExpressionContext arg) throws ExpressionException {
		ExpressionValue value = t.getOperand().greet(this, arg);
		return value.evalNegation();
	}

	/**
	 * NOT IN has no eval method of its own. The IN result is passed to its own evalNegation, so
	 * for example BooleanValue TRUE from evalInTerm becomes FALSE.
	 */
	public ExpressionValue visitNotInTerm(NotInTerm t, ExpressionContext arg) throws ExpressionException {
		ExpressionValue left = t.getLeft().greet(this, arg);
		ExpressionValue right = t.getRight().greet(this, arg);
		return left.evalInTerm(right).evalNegation();
	}

	/**
	 * Unlike NOT IN, NOT LIKE is handed to the left value's evalNotLikeTerm rather than being
	 * built by negating evalLike.
	 */
	public ExpressionValue visitNotLikeTerm(NotLikeTerm t, ExpressionContext arg) throws ExpressionException {
		ExpressionValue left = t.getLeft().greet(this, arg);
		ExpressionValue right = t.getRight().greet(this, arg);
		return left.evalNotLikeTerm(right);
	}

	/**
	 * As with AND, both sides are evaluated first, so a true left side with a failing right
	 * operand still throws.
	 */
	public ExpressionValue visitOrTerm(OrTerm t, ExpressionContext arg) throws ExpressionException {
		ExpressionValue left = t.getLeft().greet(this, arg);
		ExpressionValue right = t.getRight().greet(this, arg);
		return left.evalOrTerm(right);
	}

	/**
	 * Unary operators evaluate their single operand and leave all type checks to that value's eval
	 * method.
	 */
	public ExpressionValue visitSignChange(SignChangeTerm t, ExpressionContext arg) throws ExpressionException {
		ExpressionValue value = t.getOperand().greet(this, arg);
		return value.evalSignChange();
	}

	/**
	 * Evaluates each argument expression in list order with this evaluator and returns the values
	 * in the same order. An empty list gives an empty result.
	 */
	protected List<ExpressionValue> evalList(List<Expression> list, ExpressionContext ctx) throws ExpressionException {
		List<ExpressionValue> items = new ArrayList<ExpressionValue>(list.size());
		for (Expression item : list) {
			items.add(item.greet(this, ctx));
		}
		return items;
	}

	/**
	 * Expects at least three arguments: the first is the value operated on, and the next two are
	 * passed to its evalSubstrFunction. Fewer entries make List.get throw
	 * IndexOutOfBoundsException, and any extra entries are evaluated but ignored.
	 */
	public ExpressionValue visitSubstrFunction(SubstrFunctionTerm t, ExpressionContext arg) throws ExpressionException {
		List<ExpressionValue> args = evalList(t.getArguments(), arg);
		return args.get(0).evalSubstrFunction(args.get(1), args.get(2));
	}

	public ExpressionValue visitSubtraction(SubtractionTerm t, ExpressionContext arg) throws ExpressionException {
		ExpressionValue left = t.getLeft().greet(this, arg);
		ExpressionValue right = t.getRight().greet(this, arg);
		return left.evalSubtraction(right);
	}

	public ExpressionValue visitTrimFunction(TrimFunctionTerm t, ExpressionContext arg) throws ExpressionException {
		ExpressionValue value = t.getOperand().greet(this, arg);
		return value.evalTrimFunction();
	}

	public ExpressionValue visitUpperFunction(UpperFunctionTerm t, ExpressionContext arg) throws ExpressionException {
		ExpressionValue value = t.getOperand().greet(this, arg);
		return value.evalUpperFunction();
	}

	public ExpressionValue visitMatchTerm(MatchTerm t, ExpressionContext arg) throws ExpressionException {
		ExpressionValue left = t.getLeft().greet(this, arg);
		ExpressionValue right = t.getRight().greet(this, arg);
		return left.evalMatch(right);
	}

	/**
	 * Has the same three-argument shape as substr. All arguments are evaluated first, then the
	 * first value's evalReplaceFunction receives the second and third.
	 */
	public ExpressionValue visitReplaceFunction(ReplaceFunctionTerm t, ExpressionContext arg) throws ExpressionException {
		List<ExpressionValue> args = evalList(t.getArguments(), arg);
		return args.get(0).evalReplaceFunction(args.get(1), args.get(2));
	}

}
