/*
 * Double literal node; the Number constructor casts to Double, so it accepts only a Double or
 * null, and getValue casts back.
 */
package local.tomas.expr;

public class DoubleConstant extends NumberConstant implements Constant{

	private static final long serialVersionUID = 1L;

	public DoubleConstant() {}
	
	public DoubleConstant(Number value) {
		super((Double)value);
	}
	
	public DoubleConstant(double value) {
		this(new Double(value));
	}

	public Double getValue(){
		return (Double) this.value;
	}
	
}
