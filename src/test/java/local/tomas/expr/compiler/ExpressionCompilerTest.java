/*
 * Parses expression text with the US locale and evaluates it against a context binding x = 20 and
 * name = "World". Results are compared as "TYPE value" strings. The tests cover every operator
 * family, how the lexer joins multi-character tokens, dates, argument lists and large numbers.
 * They also check that each syntax error surfaces as an ExpressionException whose message starts
 * with the expected key.
 */
package local.tomas.expr.compiler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.text.DateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import local.tomas.expr.ExpressionException;
import local.tomas.expr.eval.ExpressionContext;
import local.tomas.expr.eval.ExpressionEvaluatorFactory;
import local.tomas.expr.eval.ExpressionValue;
import local.tomas.expr.eval.IntegerValue;
import local.tomas.expr.eval.StringValue;

import org.junit.Test;

public class ExpressionCompilerTest {

	/**
	 * Y2K is a fixed instant formatted as a long US date-time in the default time zone. This is
	 * the text form that DATE literals are parsed from.
	 */
	static final String Y2K = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.LONG, Locale.US)
			.format(new Date(946684800000L));

	static String eval(String text) throws ExpressionException {
		Map<String, ExpressionValue> values = new HashMap<String, ExpressionValue>();
		values.put("x", new IntegerValue(20));
		values.put("name", new StringValue("World"));
		ExpressionValue value = ExpressionCompiler.parse(text, Locale.US, 0)
				.greet(ExpressionEvaluatorFactory.getInstance().create(), new ExpressionContext(values));
		// Renders the result as its type, a space, then its value, for example "INTEGER 40".
		return value.getType() + " " + value;
	}

	@Test
	public void parsesEveryOperatorFamily() throws Exception {
		// The first clause traces as ABS(-20 + 6 - 5) = ABS(-19) = 19. LENGTH(TRIM(" AB " . "c"))
		// is LENGTH("AB c") = 4. REPLACE gives "a-b", so the negated != is true. Function
		// arguments are separated by semicolons, and each clause must be true for the whole to be
		// true.
		String text = "ABS(-INTEGER_PARAM 'x' + 2 * 3 - 10 / 2) = 19\n"
				+ "&& LENGTH(TRIM(UPPER(LOWER(\" Ab \")) . \"c\")) = 4 && !(REPLACE(\"aXb\";\"X\";\"-\") != \"a-b\")\n"
				+ "&& (\"abc\" LIKE \"a%\" || \"b\" ~= \"c\") && \"z\" NOT LIKE \"a%\" && SUBSTR(\"hello\";1;3) = \"ell\"\n"
				+ "&& NOW() > DATE '" + Y2K + "' && 1.5 < 2 && 2 <= 2 && 3 >= 3 && STRING_PARAM 'name' IS NOT NULL";
		assertEquals("BOOLEAN true", eval(text));
		assertEquals("BOOLEAN false", eval("\"a\" IS NULL || \"a\" = \"b\""));
		// Without PRESERVE_NEWLINES_IN_STRINGS a raw newline inside a literal fails, as the
		// errorsCarryTheirKeys test shows. The context is null because the text uses no variables.
		ExpressionValue escaped = ExpressionCompiler.parse("\"a\\tb\\\"\\x'41'\n\"", Locale.US,
				ExpressionCompiler.PRESERVE_NEWLINES_IN_STRINGS).greet(ExpressionEvaluatorFactory.getInstance().create(), null);
		// The \t, \" and \x'..' escapes are decoded, and the preserved newline stays at the end.
		assertEquals("a\tb\"A\n", escaped.toString());
	}

	@Test
	public void lexerJoinsTwoCharacterAndWordTokens() throws Exception {
		assertEquals("BOOLEAN true", eval("1 != 2"));
		assertEquals("BOOLEAN false", eval("\"abc\" ~= \"b\""));
		assertEquals("BOOLEAN true", eval("!(1 = 2)"));
		assertEquals("BOOLEAN false", eval("\"a\" IS NULL"));
		// Runs of spaces and a newline between IS, NOT and NULL are still read as one IS NOT NULL
		// operator.
		assertEquals("BOOLEAN true", eval("\"a\"  IS\nNOT   NULL"));
		assertEquals("INTEGER 40", eval("INTEGER_PARAM 'x' * 2"));
		// Newlines outside strings count as whitespace: 12 + 2 = 14.
		assertEquals("INTEGER 14", eval("12 +\nLENGTH(\"ab\")\n"));
		// A parameter name left unquoted at the end fails with the same key as an unclosed string
		// literal.
		expectError("INTEGER_PARAM 'x", "expression.error.premature-end-of-string");
	}

	@Test
	public void datesFunctionArgumentsAndLargeNumbers() throws Exception {
		assertEquals("BOOLEAN true", eval("DATE '" + Y2K + "' < NOW()"));
		assertEquals("STRING ell", eval("SUBSTR(\"hello\";1;3)"));
		assertEquals("STRING a+b", eval("REPLACE(\"a-b\";\"-\";\"+\")"));
		// 3000000000 is larger than the int maximum 2147483647, so the literal is read as DECIMAL
		// and prints as 3.0E9.
		assertEquals("DECIMAL 3.0E9", eval("3000000000"));
	}

	/**
	 * Only parses and never evaluates. It compares the text before the first colon, because the
	 * key and its token argument are joined by ": ". It returns the whole message so callers can
	 * check it too.
	 */
	private static String expectError(String text, String key) {
		try {
			ExpressionCompiler.parse(text, Locale.US, 0);
			fail(text);
			return null;
		} catch (ExpressionException expected) {
			assertEquals(text, key, expected.getMessage().split(":")[0]);
			return expected.getMessage();
		}
	}

	@Test
	public void errorsCarryTheirKeys() {
		expectError("\"abc", "expression.error.premature-end-of-string");
		expectError("\"ab\nc\"", "expression.error.premature-end-of-string");
		expectError("1 <", "expression.error.premature-end");
		// The whole message equals the bare key: at end of input there is no token to append.
		assertEquals("expression.error.missing-close-paren", expectError("(1 + 2", "expression.error.missing-close-paren"));
		expectError("foo", "expression.error.unknown-name");
		expectError("FOO(1)", "expression.error.invalid-function");
		expectError("ABS()", "expression.error.too-few-arguments");
		expectError("ABS(1;2)", "expression.error.too-many-arguments");
		expectError("SUBSTR(\"a\" 1)", "expression.error.semicolon-expected");
	}
}
