/*
 * Checks that the base walker's default visits descend into every child of a mixed tree of terms,
 * functions and constants. Only variables are recorded.
 */
package local.tomas.expr;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class BaseExpressionWalkerTest {

	private static class VariableCollector extends BaseExpressionWalker<Object, List<String>> {
		/**
		 * Only visitVariable is overridden, so any name collected proves the base class walked
		 * down through the enclosing nodes.
		 */
		@Override
		public Object visitVariable(Variable variable, List<String> names) {
			names.add(variable.getName());
			return null;
		}
	}

	@Test
	public void visitsEveryChild() throws Exception {
		Expression e = new AndTerm(
				new EqualityTerm(new SubstrFunctionTerm(new Variable("s", ExpressionType.STRING),
						new AbsFunctionTerm(new Variable("a", ExpressionType.INTEGER)),
						new SignChangeTerm(new Variable("b", ExpressionType.INTEGER))), new StringConstant("x")),
				new IsNullTerm(new Variable("c", ExpressionType.DATETIME)));
		List<String> names = new ArrayList<String>();
		e.greet(new VariableCollector(), names);
		// The order s, a, b, c shows that function arguments are visited in their order and left
		// operands before right ones.
		assertEquals(Arrays.asList("s", "a", "b", "c"), names);
	}
}
