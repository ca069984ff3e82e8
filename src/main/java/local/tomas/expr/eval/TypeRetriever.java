/*
 * Computes the static result type of an expression tree by walking it as an ExpressionWalker, and
 * throws ExpressionException when operand types do not fit an operator. Most visit methods first
 * ask their operands for a type by calling greet(this, ctx) on them, so the walk recurses
 * depth-first and a subtree's error surfaces before the parent's own test. Variable types are read
 * from the values held in the ExpressionContext, so the context must be able to answer for every
 * variable the expression names. A null type is accepted wherever an operand is checked.
 * Arithmetic, logical, concatenation and unary rules pass that null on as the result, while
 * comparisons, LIKE-style tests and null tests still answer BOOLEAN.
 */
package local.tomas.expr.eval;

import java.util.Date;
import java.util.List;

import local.tomas.expr.AbsFunctionTerm;
import local.tomas.expr.AdditionTerm;
import local.tomas.expr.AndTerm;
import local.tomas.expr.BinaryTerm;
import local.tomas.expr.ConcatenationTerm;
import local.tomas.expr.CurrentDateFunctionTerm;
import local.tomas.expr.DivisionTerm;
import local.tomas.expr.EqualityTerm;
import local.tomas.expr.Expression;
import local.tomas.expr.ExpressionException;
import local.tomas.expr.ExpressionType;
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
import local.tomas.expr.UnaryTerm;
import local.tomas.expr.UpperFunctionTerm;
import local.tomas.expr.Variable;

/**
 * The actual type checker class.
 *
 */
public class TypeRetriever
implements ExpressionWalker<ExpressionType, ExpressionContext> {

    public ExpressionType visitBooleanConstant(Boolean b, ExpressionContext ctx) {
        return ExpressionType.BOOLEAN;
    }

    public ExpressionType visitStringConstant(String s, ExpressionContext ctx) {
        return ExpressionType.STRING;
    }

    /**
     * Only Integer maps to INTEGER; every other Number, such as Long, Short, Float or Double, maps
     * to DECIMAL, so 5 is INTEGER but 5L is DECIMAL.
     */
    public ExpressionType visitNumberConstant(Number n, ExpressionContext ctx) {
        if (n instanceof Integer) {
            return ExpressionType.INTEGER;
        } else {
            return ExpressionType.DECIMAL;
        }
    }

    public ExpressionType visitDateConstant(Date d, ExpressionContext ctx) {
        return ExpressionType.DATETIME;
    }

    public ExpressionType visitVariable(Variable variable, ExpressionContext ctx) 
            throws ExpressionException {
        // The type comes from the value currently bound in the context rather than from any
        // declaration, so the same variable can check differently under different contexts.
        ExpressionValue value = ctx.getVariableValue(variable.getName());
        return value.getType();
    }

    public ExpressionType visitAbsFunction(AbsFunctionTerm t, ExpressionContext ctx) 
            throws ExpressionException {
        ExpressionType type = t.getOperand().greet(this,ctx);
        // Accepts INTEGER, DECIMAL or a null type and returns the operand's type unchanged, so abs
        // of an INTEGER stays INTEGER and abs of a null type stays null.
        if (type != ExpressionType.INTEGER && type != ExpressionType.DECIMAL && type != null) {
            throw new ExpressionException("type mismatch on abs");
        }
        return type;
    }

    public ExpressionType visitAddition(AdditionTerm t, ExpressionContext ctx) 
            throws ExpressionException {
        return visitBinaryArithmetic(t, ctx);
    }

    /**
     * Both operands are visited before any type test, so an error inside either subtree surfaces
     * first. A null on either side gives a null result, provided the other side is numeric or
     * null. A DECIMAL on either side gives DECIMAL, so INTEGER * DECIMAL is DECIMAL. Two INTEGERs
     * give INTEGER, division included.
     */
    protected ExpressionType visitBinaryArithmetic(BinaryTerm t, ExpressionContext ctx)
            throws ExpressionException {
        ExpressionType leftType = t.getLeft().greet(this, ctx);
        ExpressionType rightType = t.getRight().greet(this, ctx);

        // A null side skips the DECIMAL/INTEGER promotion below: a null type plus 2 returns null
        // rather than INTEGER, while a null type plus a STRING throws.
        if (leftType==null) {
            if (rightType!=null 
                    && rightType!=ExpressionType.INTEGER 
                    && rightType!=ExpressionType.DECIMAL)
                throw new ExpressionException("Bad operand types on arithmetic operation");
            return leftType;
        } else if (rightType==null) {
            if (leftType!=ExpressionType.INTEGER
                && leftType!=ExpressionType.DECIMAL)
                throw new ExpressionException("Bad operand types on arithmetic operation");
            return rightType;
        }
        
        // Both sides are non-null from here on. DECIMAL on the left is tested first, so DECIMAL -
        // INTEGER returns the left DECIMAL and INTEGER * DECIMAL returns the right one.
        if (leftType==ExpressionType.DECIMAL) {
            if (rightType!=ExpressionType.INTEGER && rightType != ExpressionType.DECIMAL)
                throw new ExpressionException("Bad operand types on arithmetic operation");
            return leftType;
        } else if (rightType==ExpressionType.DECIMAL) {
            if (leftType!=ExpressionType.INTEGER && leftType != ExpressionType.DECIMAL)
                throw new ExpressionException("Bad operand types on arithmetic operation");
            return rightType;
        } else {
            // Reached only when neither side is DECIMAL, so this rejects pairs such as BOOLEAN +
            // INTEGER or STRING + STRING.
            if (leftType != ExpressionType.INTEGER
                        || rightType != ExpressionType.INTEGER)
                throw new ExpressionException("Bad operand types on arithmetic operation");
            return leftType;
        }
    }
    
    public ExpressionType visitAndTerm(AndTerm t, ExpressionContext ctx) 
            throws ExpressionException {
        return visitBinaryLogical(t, ctx);
    }

    /**
     * Shared by AND and OR. Null handling mirrors arithmetic: BOOLEAN AND a null type yields a
     * null type rather than BOOLEAN, and a non-BOOLEAN beside a null type throws.
     */
    protected ExpressionType visitBinaryLogical(BinaryTerm t, ExpressionContext ctx)
            throws ExpressionException {
        ExpressionType leftType = t.getLeft().greet(this, ctx);
        ExpressionType rightType = t.getRight().greet(this, ctx);

        if (leftType==null) {
            if (rightType!=null && rightType!=ExpressionType.BOOLEAN)
                throw new ExpressionException("Bad operand types on logical AND/OR");
            return leftType;
        } else if (rightType==null) {
            if (leftType!=ExpressionType.BOOLEAN)
                throw new ExpressionException("Bad operand types on logical AND/OR");
            return rightType;
        }
        
        if (leftType != ExpressionType.BOOLEAN || rightType != ExpressionType.BOOLEAN)
            throw new ExpressionException("Bad operand types on logical AND/OR");

        return leftType;
    }
    
    public ExpressionType visitConcatenationTerm(ConcatenationTerm t, ExpressionContext ctx)
            throws ExpressionException {
        // Only STRING joins with STRING and nothing is coerced, so concatenating a STRING with an
        // INTEGER throws. A null type on either side makes the result a null type, provided the
        // other side is STRING or null.
        ExpressionType leftType = t.getLeft().greet(this, ctx);
        ExpressionType rightType = t.getRight().greet(this, ctx);
        if (leftType==null) {
            if (rightType!=null 
                    && rightType!=ExpressionType.STRING)
                throw new ExpressionException("Bad operand types on concatenation");
            return leftType;
        } else if (rightType==null) {
            if (leftType!=ExpressionType.STRING)
                throw new ExpressionException("Bad operand types on concatenation");
            return rightType;
        }
        
        if (leftType!=ExpressionType.STRING || rightType!=ExpressionType.STRING)
            throw new ExpressionException("Bad operand types on concatenation");

        return leftType;
    }

    /**
     * The operand list, if any, is not visited; the result is DATETIME, not DATE.
     */
    public ExpressionType visitCurrentDateFunction(CurrentDateFunctionTerm t, ExpressionContext ctx)
            throws ExpressionException {
        return ExpressionType.DATETIME;
    }

    public ExpressionType visitDivision(DivisionTerm t, ExpressionContext ctx) 
            throws ExpressionException {
        return visitBinaryArithmetic(t, ctx);
    }

    public ExpressionType visitEquality(EqualityTerm t, ExpressionContext ctx) 
            throws ExpressionException {
        return visitComparison(t,ctx);
    }

    /**
     * Shared by equality, inequality and the four ordering operators, so each gets identical type
     * rules: ordering two BOOLEANs or two STRINGs passes just as testing them for equality does.
     */
    protected ExpressionType visitComparison(BinaryTerm t, ExpressionContext ctx)
    		throws ExpressionException {
    	ExpressionType leftType = t.getLeft().greet(this, ctx);
    	ExpressionType rightType = t.getRight().greet(this, ctx);
    	
    	// Unlike the arithmetic and logical rules, a null type on either side ends the check at
    	// once with BOOLEAN, so the other side's type is never tested; a null type compared with a
    	// DATETIME passes.
    	if (rightType == null) {
    	    return ExpressionType.BOOLEAN;
        } else if (leftType == null) {
            return ExpressionType.BOOLEAN;
        }
    	
    	// BOOLEAN, DATE, DATETIME and STRING must meet exactly the same type. Numbers mix freely,
    	// so INTEGER = DECIMAL is accepted. Any other left-hand type is rejected.
    	if (leftType == ExpressionType.BOOLEAN 
    	        || leftType == ExpressionType.DATE 
    	        || leftType == ExpressionType.DATETIME
    	        || leftType == ExpressionType.STRING) {
    	    if (rightType != leftType)
                throw new ExpressionException("Bad operand types on comparison operation");
    	} else if (leftType == ExpressionType.INTEGER || leftType == ExpressionType.DECIMAL) {
    		if (rightType != ExpressionType.INTEGER && rightType != ExpressionType.DECIMAL)
    			throw new ExpressionException("Bad operand types on comparison operation");
    	} else {
    		throw new ExpressionException("Bad operand types on arithmetic operation");
    	}
    	// Reached only after the pair has passed, so the result is BOOLEAN whatever the operand
    	// types were.
    	return ExpressionType.BOOLEAN;
    }

    public ExpressionType visitGreaterEqual(GreaterEqualTerm t, ExpressionContext ctx) 
            throws ExpressionException {
        return visitComparison(t,ctx);
    }

    public ExpressionType visitGreaterThan(GreaterTerm t, ExpressionContext ctx) 
            throws ExpressionException {
        return visitComparison(t,ctx);
    }

    public ExpressionType visitInequality(InequalityTerm t, ExpressionContext ctx) 
            throws ExpressionException {
        return visitComparison(t,ctx);
    }

    public ExpressionType visitInTerm(InTerm t, ExpressionContext ctx) 
            throws ExpressionException {
        // Throws an unchecked exception rather than ExpressionException, so callers that only
        // catch ExpressionException will see it propagate.
        throw new UnsupportedOperationException("in");
    }

    /**
     * Answers BOOLEAN without visiting the operand, so a type error inside the tested subtree is
     * not reported from here.
     */
    public ExpressionType visitIsNotNull(IsNotNullTerm t, ExpressionContext ctx) {
        return ExpressionType.BOOLEAN;
    }

    /**
     * As with IS NOT NULL, the operand is not visited and the answer is always BOOLEAN.
     */
    public ExpressionType visitIsNull(IsNullTerm t, ExpressionContext ctx) {
        return ExpressionType.BOOLEAN;
    }

    /**
     * Returns INTEGER without visiting the operand, so the operand's type, string or not, is not
     * checked here.
     */
    public ExpressionType visitLengthFunction(LengthFunctionTerm t, ExpressionContext ctx) {
        return ExpressionType.INTEGER;
    }

    public ExpressionType visitLessEqual(LessEqualTerm t, ExpressionContext ctx) 
            throws ExpressionException {
        return visitComparison(t,ctx);
    }

    public ExpressionType visitLessThan(LessTerm t, ExpressionContext ctx) 
            throws ExpressionException {
        return visitComparison(t,ctx);
    }

    public ExpressionType visitLikeTerm(LikeTerm t, ExpressionContext ctx) 
            throws ExpressionException {
        return visitLikeTermAsBinary(t,ctx);
    }

    /**
     * Shared by LIKE, NOT LIKE and MATCH: both sides must be STRING or a null type, and every
     * accepted case yields BOOLEAN, even when one or both sides have a null type.
     */
    protected ExpressionType visitLikeTermAsBinary(BinaryTerm t,ExpressionContext ctx) 
            throws ExpressionException {
        ExpressionType leftType = t.getLeft().greet(this, ctx);
        ExpressionType rightType = t.getRight().greet(this, ctx);
        if (leftType==null) {
            if (rightType!=null 
                    && rightType!=ExpressionType.STRING)
                throw new ExpressionException("Bad operand types on like");
            return ExpressionType.BOOLEAN;
        } else if (rightType==null) {
            if (leftType!=ExpressionType.STRING)
                throw new ExpressionException("Bad operand types on like");
            return ExpressionType.BOOLEAN;
        }
        
        if (leftType!=ExpressionType.STRING || rightType!=ExpressionType.STRING)
            throw new ExpressionException("Bad operand types on concatenation");

        return ExpressionType.BOOLEAN;
    }

    public ExpressionType visitLowerFunction(LowerFunctionTerm t, ExpressionContext ctx) 
            throws ExpressionException {
        return visitStringConversion(t, ctx);
    }

    private ExpressionType visitStringConversion(UnaryTerm t, ExpressionContext ctx)
            throws ExpressionException {
        // Shared by lower, upper and trim. The result is the operand's own type, so a STRING stays
        // STRING and a null type stays null.
        ExpressionType type = t.getOperand().greet(this,ctx);
        if (type != null && type != ExpressionType.STRING) {
            throw new ExpressionException("Non string operand");
        }
        return type;
    }

    public ExpressionType visitMultiplication(MultiplicationTerm t, ExpressionContext ctx) 
            throws ExpressionException {
        return visitBinaryArithmetic(t,ctx);
    }

    public ExpressionType visitNegation(NegationTerm t, ExpressionContext ctx) 
            throws ExpressionException {
        // Logical NOT keeps a null type as null instead of turning it into BOOLEAN, matching how
        // AND and OR pass nulls on.
        ExpressionType type = t.getOperand().greet(this,ctx);
        if (type != ExpressionType.BOOLEAN && type!=null) {
            throw new ExpressionException("negation of non-boolean");
        }
        return type;
    }

    public ExpressionType visitNotInTerm(NotInTerm t, ExpressionContext ctx) 
            throws ExpressionException {
        throw new UnsupportedOperationException("not in");
    }

    public ExpressionType visitNotLikeTerm(NotLikeTerm t, ExpressionContext ctx)
            throws ExpressionException {
        return visitLikeTermAsBinary(t,ctx);
    }

    public ExpressionType visitOrTerm(OrTerm t, ExpressionContext ctx) 
            throws ExpressionException {
        return visitBinaryLogical(t,ctx);
    }

    public ExpressionType visitSignChange(SignChangeTerm t, ExpressionContext ctx)
            throws ExpressionException {
        // Unary minus accepts INTEGER, DECIMAL or a null type and keeps it, so negating 3 stays
        // INTEGER and negating 2.5 stays DECIMAL.
        ExpressionType type = t.getOperand().greet(this,ctx);
        if (type != ExpressionType.INTEGER && type != ExpressionType.DECIMAL && type!=null) {
            throw new ExpressionException("negation of non-boolean");
        }
        return type;
    }

    public ExpressionType visitSubstrFunction(SubstrFunctionTerm t, ExpressionContext ctx) 
            throws ExpressionException {
        // Reads exactly three arguments by position: string, start position and length. A list
        // with fewer than three makes get throw IndexOutOfBoundsException, and arguments past the
        // third are never visited.
        List<Expression> arguments = t.getArguments();
        ExpressionType strtype = arguments.get(0).greet(this, ctx);
        ExpressionType postype = arguments.get(1).greet(this, ctx);
        ExpressionType lentype = arguments.get(2).greet(this, ctx);

        // Each argument may also have a null type. The result follows only the string argument, so
        // a null-typed string gives a null result even with INTEGER position and length.
        if (strtype!=ExpressionType.STRING && strtype!=null)
            throw new ExpressionException("non-string argument");
        if (postype!=ExpressionType.INTEGER && postype!=null)
            throw new ExpressionException("non-integer position");
        if (lentype!=ExpressionType.INTEGER && lentype!=null)
            throw new ExpressionException("non-integer length");
        return strtype;
    }

    public ExpressionType visitSubtraction(SubtractionTerm t, ExpressionContext ctx) 
            throws ExpressionException {
        return visitBinaryArithmetic(t,ctx);
    }

    public ExpressionType visitTrimFunction(TrimFunctionTerm t, ExpressionContext ctx) 
            throws ExpressionException {
        return visitStringConversion(t,ctx);
    }

    public ExpressionType visitUpperFunction(UpperFunctionTerm t, ExpressionContext ctx) 
            throws ExpressionException {
        return visitStringConversion(t,ctx);
    }

    public ExpressionType visitMatchTerm(MatchTerm t, ExpressionContext ctx) 
            throws ExpressionException {
        return visitLikeTermAsBinary(t,ctx);
    }

    public ExpressionType visitReplaceFunction(ReplaceFunctionTerm t, ExpressionContext ctx) 
            throws ExpressionException {
        // Same positional three-argument layout as substr: source string, pattern, replacement,
        // all visited before any test.
        List<Expression> arguments = t.getArguments();
        ExpressionType strtype = arguments.get(0).greet(this, ctx);
        ExpressionType ptype = arguments.get(1).greet(this, ctx);
        ExpressionType rtype = arguments.get(2).greet(this, ctx);

        if (strtype!=ExpressionType.STRING && strtype!=null)
            throw new ExpressionException("non-string argument");
        if (ptype!=ExpressionType.STRING && ptype!=null)
            throw new ExpressionException("non-string pattern");
        if (rtype!=ExpressionType.STRING && rtype!=null)
            throw new ExpressionException("non-string replacement");
        // Unlike substr, a null type in the pattern or the replacement makes the whole result
        // null: STRING, STRING, null yields null, while STRING, STRING, STRING yields STRING.
        if (ptype!=null && rtype!=null) {
            return strtype;
        }
        return null;
    }

}
