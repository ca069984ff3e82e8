/*
 * Date literal node: greet passes the wrapped Date, possibly null, to visitDateConstant. equals
 * and hashCode both work on that value null-safely.
 */
package local.tomas.expr;

import java.util.Date;

import org.apache.commons.lang.ObjectUtils;

public class DateConstant  implements Constant{
	
	private static final long serialVersionUID = 1L;

	private Date value;

	public DateConstant(){}
	
	public DateConstant(Date value){
		this.value = value;
	}

	public Date getValue(){
		return this.value;
	}
	
	public void setValue(Date value){
		this.value = value;
	}
	
	public <E,F> E greet(ExpressionWalker<E,F> visitor, F arg) throws ExpressionException{
		return visitor.visitDateConstant(value, arg);
	}

	public boolean equals(Object obj) {
		if(!(obj instanceof DateConstant))
			return false;
		DateConstant other = (DateConstant) obj;
		return ObjectUtils.equals(this.value, other.value);
	}

	/**
	 * Class hash plus the Date's hash, or the class hash alone when value is null, so two
	 * null-valued DateConstants are equal and hash alike.
	 */
	public int hashCode(){
		int hash = this.getClass().hashCode();
		if(value != null)
			hash = hash + value.hashCode();
		return hash;
	}

}
