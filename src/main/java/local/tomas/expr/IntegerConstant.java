/*
 * Integer literal node; the Number constructor truncates through intValue, so 3.9 becomes 3, and a
 * null Number throws. getValue casts the stored field back to Integer.
 */
package local.tomas.expr;

public class IntegerConstant extends NumberConstant implements Constant{
	
	private static final long serialVersionUID = 1L;

	public IntegerConstant(){
	}

	public IntegerConstant(int value){
		this(new Integer(value));
	}
	
	public IntegerConstant(Integer value){
		super(value);
	}
	
	public IntegerConstant(Number value) {
		this(value.intValue());
	}

	public Integer getValue(){
		return (Integer) this.value;
	}

}
