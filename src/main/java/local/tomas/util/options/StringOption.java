package local.tomas.util.options;

public class StringOption extends Option {
	private String value;
	
	/** Long name only. */
	public StringOption(final String longName, final String value) {
		super(longName);
		this.value = value;
	}
	
	/** Long and short name, with initial value. */
	public StringOption(final String longName, final char shortName, final String value) {
		super(longName, shortName);
		this.value = value;
	}
	
	/** Long and short name, without initial value. */
	public StringOption(final String longName, final char shortName) {
		super(longName, shortName);
		value = null;
	}
	
	/** Long name and no initial value. */
	public StringOption(final String longName) {
		super(longName);
		value = null;
	}
	
	public void setValue(final String option) throws OptionException {
		value = option;
	}
	
	/**
	 * A bare flag has no string to store, so it is rejected with the option's long name. The value
	 * keeps its initial setting.
	 */
	public void setBoolean(final boolean value) throws OptionException {
		// should not be used
		throw new OptionException(getLongName());
	}
	
	public String getValue() {
		return value;
	}
}
