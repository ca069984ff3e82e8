package local.tomas.expr.compiler;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import local.tomas.expr.AbsFunctionTerm;
import local.tomas.expr.AdditionTerm;
import local.tomas.expr.AndTerm;
import local.tomas.expr.BinaryTerm;
import local.tomas.expr.ConcatenationTerm;
import local.tomas.expr.CurrentDateFunctionTerm;
import local.tomas.expr.DateConstant;
import local.tomas.expr.DivisionTerm;
import local.tomas.expr.DoubleConstant;
import local.tomas.expr.EqualityTerm;
import local.tomas.expr.Expression;
import local.tomas.expr.ExpressionException;
import local.tomas.expr.ExpressionType;
import local.tomas.expr.FunctionCall;
import local.tomas.expr.GreaterEqualTerm;
import local.tomas.expr.GreaterTerm;
import local.tomas.expr.InTerm;
import local.tomas.expr.InequalityTerm;
import local.tomas.expr.IntegerConstant;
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
import local.tomas.expr.StringConstant;
import local.tomas.expr.SubstrFunctionTerm;
import local.tomas.expr.SubtractionTerm;
import local.tomas.expr.TrimFunctionTerm;
import local.tomas.expr.UnaryTerm;
import local.tomas.expr.UpperFunctionTerm;
import local.tomas.expr.Variable;

import org.apache.commons.lang.StringEscapeUtils;

/**
 * Utility to parse an expression from string.
 * 
 */
public class ExpressionCompiler {
	/** Preserve line terminators in strings. */
	public static final int PRESERVE_NEWLINES_IN_STRINGS = 1;

	/**
	 * The locale drives number and date parsing. tokenStream is filled once in the constructor,
	 * and nextToken indexes the token being parsed, starting at 0.
	 */
	protected Locale locale;
	protected String[] tokenStream;
	protected int nextToken;

	/**
	 * Creates new expression compiler for the expression string.
	 * 
	 * @param expr The expression string.
	 * @param locale The locale to use for conversion of dates and decimal numbers.
	 * @param options Optons for strings. Currently only {@link #PRESERVE_NEWLINES_IN_STRINGS} is
	 *            supported.
	 * @throws ExpressionException if lexical error occurs.
	 */
	public ExpressionCompiler(String expr, Locale locale, int options) throws ExpressionException {
		this.locale = locale;
		// Tokenizing is eager, so lexical errors are thrown from the constructor before any
		// parsing.
		tokenStream = getTokenStream(expr, options).toArray(new String[] {});
	}

	/**
	 * Gets token stream (array of strings) for expression.
	 * 
	 * @param expr The expression string.
	 * @param options The options.
	 * @return The list of tokens.
	 * @throws ExpressionException if lexical error occurs.
	 */
	protected List<String> getTokenStream(String expr, int options) throws ExpressionException {
		// A string literal keeps its opening quote and drops the closing one, so "ab" yields a
		// quote followed by ab. Identifiers and numbers are whole words, text in apostrophes is
		// one token, and everything else is one or two characters.
		List<String> result = new ArrayList<String>();

		int pos = 0;
		// matches() must cover the whole remaining input, so the trailing .* takes the rest, line
		// breaks included (DOTALL), and group 1 is the token. Numbers accept '.' or ',' and an
		// exponent, so 1.5 and 12e-3 are single tokens while 1 . 5 is a concatenation.
		Pattern[] patterns = { Pattern.compile("^([A-Za-z_][A-Za-z_0-9]*).*", Pattern.DOTALL),
				Pattern.compile("^(\\d+([.,]\\d+)?([Ee][+-]?\\d+)?).*", Pattern.DOTALL) };

		while (pos < expr.length()) {
			char ch = expr.charAt(pos);
			switch (ch) {
			case '"': {
				StringBuffer sb = new StringBuffer();
				sb.append(ch);
				// Escapes are resolved here. An escaped quote is appended and does not end the
				// string, because the loop condition only tests the next character.
				for (pos++; pos < expr.length() && (ch = expr.charAt(pos)) != '"'; pos++) {
					// Without PRESERVE_NEWLINES_IN_STRINGS, a raw CR or LF ends the loop with ch
					// not a quote, which is reported below as an unterminated string.
					if ((options & PRESERVE_NEWLINES_IN_STRINGS) == 0 && (ch == '\n' || ch == '\r')) {
						break;
					} else if (ch == '\\') {
						pos++;
						// A backslash as the last character cannot be completed.
						if (pos >= expr.length()) {
							throw new ExpressionException("expression.error.premature-end-of-string");
						}
						ch = expr.charAt(pos);
						// Any other escaped character, including a quote or backslash, is kept as
						// it is.
						switch (ch) {
						case 'n':
							ch = '\n';
							break;
						case 't':
							ch = '\t';
							break;
						case 'r':
							ch = '\r';
							break;
						case 'f':
							ch = '\f';
							break;
						case 'b':
							ch = '\b';
							break;
						case 'x':
							// hexadecimal character code, terminated by an apostrophe
							int epos = expr.indexOf('\'', pos + 2);
							// The digits start two past the 'x', so \x'41' gives 'A'. pos moves to
							// the closing apostrophe, which the loop then steps past.
							ch = (char) Integer.parseInt(expr.substring(pos + 2, epos), 16);
							pos = epos;
							break;
						}
					}
					sb.append(ch);
				}
				// Reached both at end of input and after a raw newline. An escaped quote leaves a
				// quote in ch, so the end of input is tested as well.
				if (pos >= expr.length() || ch != '"') {
					throw new ExpressionException("expression.error.premature-end-of-string");
				}
				result.add(sb.toString());
				pos++;
				continue;
			}
			// Text in apostrophes, as after DATE or _PARAM, is one token with both apostrophes.
			case '\'': {
				int epos = expr.indexOf('\'', pos + 1);
				if (epos < 0) {
					throw new ExpressionException("expression.error.premature-end-of-string");
				}
				result.add(expr.substring(pos, epos + 1));
				pos = epos + 1;
				continue;
			}
			// Two-character operators are joined here; a lone &, |, <, >, ! or ~ stays a
			// one-character token, also at the end of the input.
			case '&':
				pos++;
				if (pos < expr.length() && expr.charAt(pos) == '&') {
					pos++;
					result.add("&&");
				} else {
					result.add("&");
				}
				continue;
			case '!':
			case '~':
			case '<':
			case '>':
				pos++;
				if (pos < expr.length() && expr.charAt(pos) == '=') {
					pos++;
					result.add(ch + "=");
				} else {
					result.add(String.valueOf(ch));
				}
				continue;
			case '|':
				pos++;
				if (pos < expr.length() && expr.charAt(pos) == '|') {
					pos++;
					result.add("||");
				} else {
					result.add("|");
				}
				continue;
			}
			// Whitespace only separates tokens and is dropped.
			if (isSpaceChar(ch)) {
				do {
					pos++;
				} while (pos < expr.length() && isSpaceChar(expr.charAt(pos)));
				continue;
			}
			boolean done = false;
			for (Pattern pattern : patterns) {
				Matcher matcher = pattern.matcher(expr.substring(pos));
				if (!matcher.matches()) {
					continue;
				}
				String id = matcher.group(1);
				int lastIndex = result.size() - 1;
				// NOT followed by IN, NULL or LIKE becomes a single token such as NOT IN, which is
				// the form comparisonOperator expects. Spacing between the words does not matter.
				if (("IN".equals(id) || "NULL".equals(id) || "LIKE".equals(id)) && lastIndex >= 0
						&& "NOT".equals(result.get(lastIndex))) {
					result.set(lastIndex, "NOT " + id);
				} else {
					result.add(id);
				}
				// IS before NULL or NOT NULL joins them the same way, into IS NULL or IS NOT NULL.
				lastIndex = result.size() - 1;
				if (lastIndex >= 1 && "IS".equals(result.get(lastIndex - 1)) && result.get(lastIndex).matches("(NOT )?NULL")) {
					result.set(lastIndex - 1, "IS " + result.remove(lastIndex));
				}
				pos += id.length();
				done = true;
				break;
			}
			// Any other character, such as (, ), ;, =, ! or ., becomes a token of its own.
			if (!done) {
				result.add(String.valueOf(ch));
				pos++;
			}
		}

		return result;
	}

	private boolean isSpaceChar(char c) {
		// Character.isSpaceChar covers Unicode space separators only, so CR and LF are added here.
		// A tab is not included and becomes a one-character token.
		return Character.isSpaceChar(c) || c == '\r' || c == '\n';
	}

	/**
	 * Gets current token.
	 * 
	 * @return The current token.
	 */
	protected String currentToken() {
		// Returns null past the end. Callers compare with literal.equals(token), so end of input
		// matches no operator.
		if (nextToken >= tokenStream.length) {
			return null;
		}
		return tokenStream[nextToken];
	}

	/**
	 * Gets following token.
	 * 
	 * @return The following token.
	 */
	protected String followingToken() {
		if (nextToken + 1 >= tokenStream.length) {
			return null;
		}
		return tokenStream[nextToken + 1];
	}

	/**
	 * Parses expression.
	 * 
	 * @return The result expression.
	 * @throws ExpressionException if syntax error occurs.
	 */
	protected Expression parse() throws ExpressionException {
		// Precedence runs from loosest to tightest: ||, &&, comparisons, + - and ., * and /, unary
		// prefix, then atoms. Each binary level loops, so a - b - c is (a - b) - c.
		return parseOr();
	}

	/**
	 * Parses logical OR expression.
	 * 
	 * @return The result expression.
	 * @throws ExpressionException if syntax error occurs.
	 */
	protected Expression parseOr() throws ExpressionException {
		Expression expr = parseAnd();
		while ("||".equals(currentToken())) {
			nextToken++;
			Expression right = parseAnd();
			expr = new OrTerm(expr, right);
		}
		return expr;
	}

	/**
	 * Parses logical AND expression.
	 * 
	 * @return The result expression.
	 * @throws ExpressionException if syntax error occurs.
	 */
	protected Expression parseAnd() throws ExpressionException {
		Expression expr = parseComparison();
		while ("&&".equals(currentToken())) {
			nextToken++;
			Expression right = parseComparison();
			expr = new AndTerm(expr, right);
		}
		return expr;
	}

	/**
	 * Parses comparison expression.
	 * 
	 * @return The result expression.
	 * @throws ExpressionException if syntax error occurs.
	 */
	protected Expression parseComparison() throws ExpressionException {
		Expression expr = parseAddition();
		Class<? extends BinaryTerm> op;
		// Comparisons also chain left to right, so a < b < c becomes Less(Less(a, b), c).
		while ((op = comparisonOperator(currentToken())) != null) {
			nextToken++;
			Expression right = parseAddition();
			BinaryTerm b;
			try {
				// Operator classes need a public no-arg constructor; reflection failures are
				// wrapped in ExpressionException.
				b = op.newInstance();
			} catch (Exception e) {
				throw new ExpressionException(e);
			}
			b.setLeft(expr);
			b.setRight(right);
			expr = b;
		}
		return expr;
	}

	/**
	 * Gets comparison operator expression class corresponding to the operator token.
	 * 
	 * @param token The operator token.
	 * @return The comparison operator class or <code>null</code> if the token is not comparison
	 *         operator.
	 */
	protected Class<? extends BinaryTerm> comparisonOperator(String token) {
		if ("=".equals(token)) {
			return EqualityTerm.class;
		} else if ("!=".equals(token)) {
			return InequalityTerm.class;
		} else if ("<".equals(token)) {
			return LessTerm.class;
		} else if ("<=".equals(token)) {
			return LessEqualTerm.class;
		} else if (">".equals(token)) {
			return GreaterTerm.class;
		} else if (">=".equals(token)) {
			return GreaterEqualTerm.class;
		} else if ("IN".equals(token)) {
			return InTerm.class;
		} else if ("NOT IN".equals(token)) {
			return NotInTerm.class;
		} else if ("LIKE".equals(token)) {
			return LikeTerm.class;
		} else if ("NOT LIKE".equals(token)) {
			return NotLikeTerm.class;
		} else if ("~=".equals(token)) {
			return MatchTerm.class;
		} else {
			return null;
		}
	}

	/**
	 * Parses addition expression.
	 * 
	 * @return The result expression.
	 * @throws ExpressionException if syntax error occurs.
	 */
	protected Expression parseAddition() throws ExpressionException {
		Expression expr = parseMultiplication();
		Class<? extends BinaryTerm> op;
		while ((op = additionOperator(currentToken())) != null) {
			nextToken++;
			Expression right = parseMultiplication();
			BinaryTerm b;
			try {
				b = op.newInstance();
			} catch (Exception e) {
				throw new ExpressionException(e);
			}
			b.setLeft(expr);
			b.setRight(right);
			expr = b;
		}
		return expr;
	}

	/**
	 * Gets addition (and string concatenation) operator expression class corresponding to the
	 * operator token.
	 * 
	 * @param token The operator token.
	 * @return The addition operator class or <code>null</code> if the token is not addition
	 *         operator.
	 */
	protected Class<? extends BinaryTerm> additionOperator(String token) {
		if ("+".equals(token)) {
			return AdditionTerm.class;
		} else if ("-".equals(token)) {
			return SubtractionTerm.class;
		} else if (".".equals(token)) {
			// '.' means concatenation only as a separate token; between digits the lexer has
			// already read it as part of a number.
			return ConcatenationTerm.class;
		} else {
			return null;
		}
	}

	/**
	 * Parses multiplication (and division) expression.
	 * 
	 * @return The result expression.
	 * @throws ExpressionException if syntax error occurs.
	 */
	protected Expression parseMultiplication() throws ExpressionException {
		Expression expr = parseUnaryTerm();
		Class<? extends BinaryTerm> op;
		while ((op = multiplicationOperator(currentToken())) != null) {
			nextToken++;
			Expression right = parseUnaryTerm();
			BinaryTerm b;
			try {
				b = op.newInstance();
			} catch (Exception e) {
				throw new ExpressionException(e);
			}
			b.setLeft(expr);
			b.setRight(right);
			expr = b;
		}
		return expr;
	}

	/**
	 * Gets multiplication (or division) operator expression class corresponding to the operator
	 * token.
	 * 
	 * @param token The operator token.
	 * @return The multiplication operator class or <code>null</code> if the token is not
	 *         multiplication operator.
	 */
	protected Class<? extends BinaryTerm> multiplicationOperator(String token) {
		if ("*".equals(token)) {
			return MultiplicationTerm.class;
		} else if ("/".equals(token)) {
			return DivisionTerm.class;
		} else {
			return null;
		}
	}

	/**
	 * Parses unary operator expression (or just atom expression if it is not unary operator).
	 * 
	 * @return The result expression.
	 * @throws ExpressionException if syntax error occurs.
	 */
	protected Expression parseUnaryTerm() throws ExpressionException {
		Class<? extends UnaryTerm> op;
		Expression expr;
		// A '-' at the start of an operand is a sign change, while after an operand it is
		// subtraction, so a - -b subtracts the negated b.
		if ((op = unaryPrefix(currentToken())) != null) {
			nextToken++;
			// Recursion lets prefixes stack, as in !-x. The operand includes its postfix
			// operators, so postfix binds tighter than prefix.
			Expression operand = parseUnaryTerm();
			UnaryTerm u;
			try {
				u = op.newInstance();
			} catch (Exception e) {
				throw new ExpressionException(e);
			}
			u.setOperand(operand);
			expr = u;
		} else {
			expr = parseAtom();
			while ((op = unaryPostfix(currentToken())) != null) {
				nextToken++;
				UnaryTerm u;
				try {
					u = op.newInstance();
				} catch (Exception e) {
					throw new ExpressionException(e);
				}
				u.setOperand(expr);
				expr = u;
			}
		}
		return expr;
	}

	/**
	 * Gets unary operator postfix expression class by the unary operator token.
	 * 
	 * @param token The unary operator token.
	 * @return Unary operator expression class or <code>null</code> if the token is not unary
	 *         operator.
	 */
	protected Class<? extends UnaryTerm> unaryPostfix(String token) {
		if ("IS NULL".equals(token)) {
			return IsNullTerm.class;
		} else if ("IS NOT NULL".equals(token)) {
			return IsNotNullTerm.class;
		} else {
			return null;
		}
	}

	/**
	 * Gets unary operator expression class by the unary operator token.
	 * 
	 * @param token The unary operator token.
	 * @return Unary operator expression class or <code>null</code> if the token is not unary
	 *         operator.
	 */
	protected Class<? extends UnaryTerm> unaryPrefix(String token) {
		if ("-".equals(token)) {
			return SignChangeTerm.class;
		} else if ("!".equals(token)) {
			return NegationTerm.class;
		} else {
			return null;
		}
	}

	/**
	 * Parses the current token as an atom expression.
	 * 
	 * @return The resulting atom expression.
	 * @throws ExpressionException if syntax error occurs.
	 */
	protected Expression parseAtom() throws ExpressionException {
		String token = currentToken();
		Expression expr;
		if (token == null) {
			throw new ExpressionException("expression.error.premature-end");
		} else if ("(".equals(token)) {
			nextToken++;
			// Parsing restarts at the loosest level, so any expression is allowed inside
			// parentheses.
			expr = parse();
			if (!")".equals(currentToken())) {
				throw new ExpressionException("expression.error.missing-close-paren", currentToken());
			}
			nextToken++;
		} else if (token.startsWith("\"")) {
			// Drops the marker quote added by the lexer, which distinguishes a string from an
			// identifier with the same text.
			expr = new StringConstant(token.substring(1));
			nextToken++;
		} else if (Character.isDigit(token.charAt(0))) {
			try {
				// NumberFormat reads only the locale's separators and may stop before the end of
				// the token, so the lexer's '.' or ',' is not always a decimal point.
				Number n = NumberFormat.getInstance(locale).parse(token);
				// The value becomes an IntegerConstant only when it has no fraction and fits an
				// int. So 3.0 is integer, while 2.5 and 3000000000 are doubles because intValue
				// drops the fraction or wraps.
				if (n.intValue() == n.doubleValue()) {
					expr = new IntegerConstant(n);
				} else {
					expr = new DoubleConstant(n.doubleValue());
				}
				nextToken++;
			} catch (ParseException e) {
				throw new ExpressionException("expression.error.number-format", token);
			}
		} else if (Character.isLetter(token.charAt(0))) {
			String name = token;
			nextToken++;
			token = currentToken();
			if ("DATE".equals(name) && token != null && token.startsWith("'")) {
				DateFormat fmt = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.LONG, locale);
				Date date = null;
				try {
					date = fmt.parse(token.substring(1, token.length() - 1));
				} catch (ParseException e) {
					throw new ExpressionException("expression.error.date-format", token);
				}
				expr = new DateConstant(date);
				nextToken++;
			} else if (name.endsWith("_PARAM") && token != null && token.startsWith("'")) {
				// Strips the six characters of _PARAM, so FOO_PARAM names type FOO.
				String typeName = name.substring(0, name.length() - 6);
				expr = new Variable(token.substring(1, token.length() - 1), ExpressionType.valueOf(typeName));
				nextToken++;
			} else if ("(".equals(token)) {
				nextToken++;
				Class<? extends FunctionCall> op;
				// A no-arg function takes no argument, so the closing parenthesis checked below
				// must follow at once.
				if ((op = noArgFunction(name)) != null) {
					try {
						expr = op.newInstance();
					} catch (Exception ex) {
						throw new ExpressionException(ex);
					}
				} else {
					Class<? extends UnaryTerm> uf;
					Class<? extends FunctionCall> fc = null;
					if ((uf = unaryFunction(name)) == null) {
						if ((fc = function(name)) == null) {
							throw new ExpressionException("expression.error.invalid-function", name);
						}
					}
					// Unary and multi-argument functions need at least one argument, so NAME() is
					// rejected.
					if (")".equals(currentToken())) {
						throw new ExpressionException("expression.error.too-few-arguments", name);
					}
					Expression arg = parseOr();
					// A unary function takes exactly one argument. A following ';' leaves the
					// parenthesis unmatched and is reported as too many arguments.
					if (uf != null) {
						UnaryTerm call;
						try {
							call = uf.newInstance();
						} catch (Exception ex) {
							throw new ExpressionException(ex);
						}
						call.setOperand(arg);
						expr = call;
					} else {
						FunctionCall call;
						try {
							call = fc.newInstance();
						} catch (Exception ex) {
							throw new ExpressionException(ex);
						}
						call.addArgument(arg);
						// Arguments are separated by ';', not commas. Any other token before ')',
						// including end of input, is reported.
						while (!")".equals(currentToken())) {
							if (!";".equals(currentToken())) {
								throw new ExpressionException("expression.error.semicolon-expected",
										StringEscapeUtils.escapeJava(currentToken()));
							}
							nextToken++;
							call.addArgument(parseOr());
						}
						expr = call;
					}
				}
				if (!")".equals(currentToken())) {
					throw new ExpressionException("expression.error.too-many-arguments", name);
				}
				nextToken++;
			} else {
				// A bare identifier not followed by '(' or a quote goes to resolveName, which
				// subclasses may override; the base version always throws.
				expr = resolveName(name);
			}
		} else {
			throw new ExpressionException("expression.error.unexpected-token", StringEscapeUtils.escapeJava(currentToken()));
		}
		return expr;
	}

	/**
	 * Resolve identifier name. This method always raises an {@link ExpressionException}.
	 * 
	 * @param name The identifier.
	 * @return The resolved expression.
	 * @throws ExpressionException The {@link ExpressionException} instance indicating that the
	 *             symbol could not be resolved.
	 */
	protected Expression resolveName(String name) throws ExpressionException {
		throw new ExpressionException("expression.error.unknown-name", name);
	}

	/**
	 * Get no-arg function call expression by function name.
	 * 
	 * @param name The function name.
	 * @return The function expression or <code>null</code> if the function name is unknown.
	 */
	protected Class<? extends FunctionCall> noArgFunction(String name) {
		if ("NOW".equals(name)) {
			return CurrentDateFunctionTerm.class;
		} else {
			return null;
		}
	}

	/**
	 * Get unary function call expression by function name.
	 * 
	 * @param name The function name.
	 * @return The function expression or <code>null</code> if the function name is unknown.
	 */
	protected Class<? extends UnaryTerm> unaryFunction(String name) {
		if ("ABS".equals(name)) {
			return AbsFunctionTerm.class;
		} else if ("LENGTH".equals(name)) {
			return LengthFunctionTerm.class;
		} else if ("LOWER".equals(name)) {
			return LowerFunctionTerm.class;
		} else if ("UPPER".equals(name)) {
			return UpperFunctionTerm.class;
		} else if ("TRIM".equals(name)) {
			return TrimFunctionTerm.class;
		} else {
			return null;
		}
	}

	/**
	 * Get function call expression by function name.
	 * 
	 * @param name The function name.
	 * @return The function expression or <code>null</code> if the function name is unknown.
	 */
	protected Class<? extends FunctionCall> function(String name) {
		if ("REPLACE".equals(name)) {
			return ReplaceFunctionTerm.class;
		} else if ("SUBSTR".equals(name)) {
			return SubstrFunctionTerm.class;
		} else {
			return null;
		}
	}

	/**
	 * Create new {@link ExpressionCompiler} and call {@link #parse()}.
	 * 
	 * @param expr The expression string.
	 * @param locale The locale for numeric and date values.
	 * @param pflags The parser flags.
	 * @return The expression.
	 * @throws ExpressionException if lexical or syntax error occurs.
	 */
	public static Expression parse(String expr, Locale locale, int pflags) throws ExpressionException {
		// A fresh compiler is needed per call because tokenStream and nextToken are consumed by a
		// single parse.
		ExpressionCompiler parser = new ExpressionCompiler(expr, locale, pflags);
		// Returns once no operator continues the expression; tokens after that point are not
		// examined.
		return parser.parse();
	}
}
