/*
 * Shared base for numeric literal nodes: each subclass picks the Number type, while greet, equals
 * and hashCode work on the protected value field. greet hands the raw Number, not the node, to
 * visitNumberConstant.
 */
package local.tomas.expr;

import org.apache.commons.lang.ObjectUtils;

public abstract class NumberConstant implements Constant {

	protected Number value;
	
	protected NumberConstant(){
	}
	
	protected NumberConstant(Number value){
		this.value = value;
	}

	/**
	 * Subclass getValue casts this field to its own type, so the Number stored here must be of
	 * that type.
	 */
	public void setValue(Number value){
		this.value = value;
	}
	
	public <E,F> E greet(ExpressionWalker<E,F> visitor, F arg) throws ExpressionException{
		return visitor.visitNumberConstant(value, arg);
	}
	
	public String toString(){
		return String.valueOf(value);
	}
	
	/**
	 * Equality needs the same subclass, as hashCode does, and follows Number.equals, so Integer 1
	 * and Double 1.0 are not equal.
	 */
	public boolean equals(Object obj) {
		if(obj == null || obj.getClass() != this.getClass())
			return false;
		NumberConstant other = (NumberConstant) obj;
		return ObjectUtils.equals(this.value, other.value);
	}


	/**
	 * Same class-plus-value scheme as equals: two IntegerConstant(5) hash alike, and a null value
	 * adds nothing to the class hash.
	 */
	public int hashCode(){
		int hash = this.getClass().hashCode();
		if(value != null)
			hash = hash + value.hashCode();
		return hash;
	}
}
