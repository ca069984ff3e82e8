/*
 * Boolean literal node whose greet passes the boxed value, not the node, to visitBooleanConstant.
 * getInstance returns one of two shared instances, equals compares the wrapped values null-safely,
 * and hashCode stays consistent with it.
 */
package local.tomas.expr;

import org.apache.commons.lang.ObjectUtils;

public class BooleanConstant implements Constant{

	private static final long serialVersionUID = 1L;

	public static final BooleanConstant FALSE = new BooleanConstant(false);
	public static final BooleanConstant TRUE = new BooleanConstant(true);
	
	private Boolean value;

	/**
	 * Leaves value null, and greet then passes null to the walker.
	 */
	public BooleanConstant(){}
	
	private BooleanConstant(boolean value){
		// Boxes the primitive so the field can also hold null through setValue or the no-arg
		// constructor.
		this.value = new Boolean(value);
	}

	public static BooleanConstant getInstance(boolean value){
		return value ? TRUE : FALSE;
	}
	
	public Boolean getValue(){
		return this.value;
	}
	
	public void setValue(Boolean value){
		this.value = value;
	}
	
	public <E,F> E greet(ExpressionWalker<E,F> visitor, F arg) throws ExpressionException{
		return visitor.visitBooleanConstant(value, arg);
	}
	
	public String toString(){
		return "\"" + value + "\"";
	}
	
	public boolean equals(Object obj) {
		if(!(obj instanceof BooleanConstant))
			return false;
		BooleanConstant other = (BooleanConstant) obj;
		return ObjectUtils.equals(this.value, other.value);
	}

	/**
	 * Class hash plus the value's hash, or the class hash alone when value is null, matching
	 * equals.
	 */
	public int hashCode(){
		int hash = this.getClass().hashCode();
		if(value != null)
			hash = hash + value.hashCode();
		return hash;
	}

}
