/*
 * Builds expression trees directly and runs them through the evaluator and the type retriever,
 * both obtained from their factories' shared instances. They run against a context where x = 20,
 * name = "World" and missing is bound to the null value. The tests check arithmetic, how null
 * spreads through operators, errors on wrong operand types and unknown variables, and that the
 * type retriever predicts the evaluator's result type. They also check that the evaluator
 * factory's class can be replaced.
 */
package local.tomas.expr.eval;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import local.tomas.expr.AdditionTerm;
import local.tomas.expr.ConcatenationTerm;
import local.tomas.expr.CurrentDateFunctionTerm;
import local.tomas.expr.DateConstant;
import local.tomas.expr.DoubleConstant;
import local.tomas.expr.EqualityTerm;
import local.tomas.expr.Expression;
import local.tomas.expr.ExpressionException;
import local.tomas.expr.ExpressionType;
import local.tomas.expr.GreaterTerm;
import local.tomas.expr.IntegerConstant;
import local.tomas.expr.IsNullTerm;
import local.tomas.expr.LikeTerm;
import local.tomas.expr.MultiplicationTerm;
import local.tomas.expr.NotInTerm;
import local.tomas.expr.StringConstant;
import local.tomas.expr.Variable;

import org.junit.Test;

public class ExpressionEvaluatorTest {

	/**
	 * Adds nothing to the base factory, so walkers created after the class swap still work.
	 */
	public static class CallerFactory extends ExpressionEvaluatorFactory {
	}

	/**
	 * Builds a fresh map on each call, so no test sees values changed by another.
	 */
	private static ExpressionContext context() {
		Map<String, ExpressionValue> values = new HashMap<String, ExpressionValue>();
		values.put("x", new IntegerValue(20));
		values.put("name", new StringValue("World"));
		// Bound to the null value, unlike the unbound name nobody, which makes evaluation throw.
		values.put("missing", NullValue.getInstance());
		return new ExpressionContext(values);
	}

	private static ExpressionValue eval(Expression e) throws ExpressionException {
		return e.greet(ExpressionEvaluatorFactory.getInstance().create(), context());
	}

	private static ExpressionType type(Expression e) throws ExpressionException {
		return e.greet(TypeRetrieverFactory.getInstance().create(), context());
	}

	@Test
	public void evaluatesTreeWithVariableAndNull() throws Exception {
		Expression sum = new AdditionTerm(new MultiplicationTerm(new Variable("x", ExpressionType.INTEGER),
				new IntegerConstant(2)), new IntegerConstant(1));
		// 20 * 2 + 1 = 41.
		assertEquals(41, ((IntegerValue) eval(sum)).getValue());

		Expression withNull = new AdditionTerm(new Variable("missing", ExpressionType.INTEGER), new IntegerConstant(1));
		// Adding to a null operand yields the NullValue singleton, so identity comparison is
		// enough.
		assertSame(NullValue.getInstance(), eval(withNull));
		// IS NULL turns the null into TRUE instead of passing it on.
		assertSame(BooleanValue.TRUE, eval(new IsNullTerm(withNull)));
		// Equality with a null side gives null rather than FALSE.
		assertSame(NullValue.getInstance(), eval(new EqualityTerm(withNull, new IntegerConstant(1))));
		// Parentheses and plus signs in the LIKE pattern match themselves; the trailing % matches
		// the empty rest.
		assertSame(BooleanValue.TRUE, eval(new LikeTerm(new StringConstant("(1+1)"), new StringConstant("(1+1)%"))));
	}

	@Test
	public void notInSpreadsNull() throws Exception {
		// NOT IN also passes a null left operand on as null.
		assertSame(NullValue.getInstance(), eval(new NotInTerm(new Variable("missing", ExpressionType.STRING), new StringConstant("a"))));
	}

	@Test
	public void wrongOperandTypesAndUnknownVariableThrow() {
		// Each must throw at evaluation: string plus integer, NOT IN with a plain string as its
		// right operand, and a variable absent from the context.
		Expression[] bad = { new AdditionTerm(new StringConstant("a"), new IntegerConstant(1)),
				new NotInTerm(new StringConstant("a"), new StringConstant("abc")),
				new Variable("nobody", ExpressionType.INTEGER) };
		for (Expression e : bad) {
			try {
				eval(e);
				fail("accepted " + e);
			} catch (ExpressionException expected) {
			}
		}
	}

	@Test
	public void factoryClassIsSwapped() {
		// This replaces the shared factory class for the rest of the JVM run, which CallerFactory
		// tolerates because it behaves exactly like the base class.
		ExpressionEvaluatorFactory.setFactoryClass(CallerFactory.class);
		assertTrue(ExpressionEvaluatorFactory.getInstance() instanceof CallerFactory);
	}

	@Test
	public void typeCheckGivesEvaluatorResultType() throws Exception {
		Expression greeting = new ConcatenationTerm(new StringConstant("Hello "), new Variable("name", ExpressionType.STRING));
		assertEquals(ExpressionType.STRING, type(greeting));
		assertEquals("Hello World", ((StringValue) eval(greeting)).getValue());
		assertEquals(ExpressionType.INTEGER, type(new AdditionTerm(new Variable("x", ExpressionType.INTEGER), new IntegerConstant(1))));
		// Comparing two strings yields BOOLEAN even though the operands are STRING.
		assertEquals(ExpressionType.BOOLEAN, type(new EqualityTerm(greeting, new StringConstant("x"))));
		// Both are rejected by the type check alone: string plus integer, and a date compared with
		// a string.
		for (Expression bad : new Expression[] { new AdditionTerm(greeting, new IntegerConstant(1)),
				new GreaterTerm(new CurrentDateFunctionTerm(), greeting) }) {
			try {
				type(bad);
				fail();
			} catch (ExpressionException expected) {
			}
		}
	}

	@Test
	public void typeRulesFollowTheEvaluator() throws Exception {
		// An INTEGER plus a DECIMAL promotes to DECIMAL: 1 + 2.5 = 3.5, and the type retriever
		// agrees.
		Expression mixed = new AdditionTerm(new IntegerConstant(1), new DoubleConstant(2.5));
		assertEquals(ExpressionType.DECIMAL, type(mixed));
		assertEquals(3.5, ((DoubleValue) eval(mixed)).getValue(), 0);
		// The current date is later than the epoch date, so the comparison is TRUE.
		Expression dates = new GreaterTerm(new CurrentDateFunctionTerm(), new DateConstant(new Date(0)));
		assertEquals(ExpressionType.BOOLEAN, type(dates));
		assertSame(BooleanValue.TRUE, eval(dates));
	}
}
