package local.tomas.expr.compiler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Locale;

import local.tomas.expr.ExpressionException;

import org.junit.Test;

public class ExpressionDecompilerTest {

	static String writeBack(String text) throws ExpressionException {
		return ExpressionCompiler.parse(text, Locale.US, 0)
				.greet(new ExpressionDecompiler(Locale.US, 0), new ExpressionDecompilerContext()).toString();
	}

	@Test
	public void writesTextTheCompilerReadsBack() throws Exception {
		String text = writeBack("(1 + 2) * -(3 - 1) . \"a\\\"b\\n\\x'1'\" = \"c\" || !(1 < 2) && (\"a\" NOT LIKE \"b%\" || LOWER(\"A\") IS NOT NULL)");
		// Spaces around symbolic operators are dropped and needed parentheses are kept. Escapes
		// stay escaped, and word operators such as NOT LIKE and IS NOT NULL keep their spaces,
		// with a trailing one after NULL.
		assertEquals("(1+2)*-(3-1).\"a\\\"b\\n\\x'1'\"=\"c\"||!(1<2)&&(\"a\" NOT LIKE \"b%\"||LOWER(\"A\") IS NOT NULL )", text);
		// The written form is a fixed point: writing it back again yields the same text.
		assertEquals(text, writeBack(text));
	}

	@Test
	public void matchParameterAndDateUseTheCompilersSpelling() throws Exception {
		String text = writeBack("STRING_PARAM 'name' ~= \"W.*\" && DATE '" + ExpressionCompilerTest.Y2K + "' < NOW()");
		// Parameters and dates are written back in the STRING_PARAM '...' and DATE '...' forms the
		// compiler accepts.
		assertTrue(text, text.startsWith("STRING_PARAM 'name' ~= \"W.*\"&&DATE '"));
		assertEquals(text, writeBack(text));
		assertEquals("BOOLEAN true", ExpressionCompilerTest.eval(text));
	}

	@Test
	public void sameLevelRightOperandsAndNumbersReadBackAsTheSameValue() throws Exception {
		// Right operands at the same level need their parentheses: 1 - (2 - 3) is 2 but 1 - 2 - 3
		// is -4. Likewise 8 / (4 / 2) is 4 but 8 / 4 / 2 is 1. The number cases check that
		// decimals and large values keep their value through text.
		for (String original : new String[] { "1 - (2 - 3)", "8 / (4 / 2)", "1 < 2 = (2 < 3)",
				"1234.5 * 2 + 3000000000", "1.23456 + 1" }) {
			String text = writeBack(original);
			assertEquals(original, text, writeBack(text));
			// Comparing evaluated results catches a write-back that still parses but changes
			// grouping or a number.
			assertEquals(original, ExpressionCompilerTest.eval(original), ExpressionCompilerTest.eval(text));
		}
	}
}
