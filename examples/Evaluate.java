import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import local.tomas.expr.Expression;
import local.tomas.expr.ExpressionException;
import local.tomas.expr.compiler.ExpressionCompiler;
import local.tomas.expr.compiler.ExpressionDecompiler;
import local.tomas.expr.compiler.ExpressionDecompilerContext;
import local.tomas.expr.eval.ExpressionContext;
import local.tomas.expr.eval.ExpressionEvaluatorFactory;
import local.tomas.expr.eval.ExpressionValue;
import local.tomas.expr.eval.IntegerValue;
import local.tomas.expr.eval.StringValue;
import local.tomas.expr.eval.TypeRetrieverFactory;

/**
 * Parses the expression given as the argument, then prints it written back, its type and its value.
 * The variables INTEGER x = 20 and STRING name = "World" are bound.
 */
public class Evaluate {
	public static void main(String[] args) {
		// The context maps each variable name to its value; a Variable node is resolved by looking
		// its name up here.
		Map<String, ExpressionValue> values = new HashMap<String, ExpressionValue>();
		values.put("x", new IntegerValue(20));
		values.put("name", new StringValue("World"));
		ExpressionContext context = new ExpressionContext(values);
		try {
			Expression expr = ExpressionCompiler.parse(args[0], Locale.US, 0);
			System.out.println("text:  " + expr.greet(new ExpressionDecompiler(Locale.US, 0), new ExpressionDecompilerContext()));
			System.out.println("type:  " + expr.greet(TypeRetrieverFactory.getInstance().create(), context));
			System.out.println("value: " + expr.greet(ExpressionEvaluatorFactory.getInstance().create(), context));
		} catch (ExpressionException ex) {
			// The message carries the compiler's expression.error key, followed by the offending
			// token when there is one.
			System.err.println("error: " + ex.getMessage());
			System.exit(1);
		}
	}
}
