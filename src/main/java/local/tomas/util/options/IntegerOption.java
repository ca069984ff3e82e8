package local.tomas.util.options;

public class IntegerOption extends Option {
	private int value;
	
	/** Long and short name. */
	public IntegerOption(final String longName, final char shortName, final int defaultValue) {
		super(longName, shortName);
		value = defaultValue;
	}
	
	/** Long name only. */
	public IntegerOption(final String longName, final int defaultValue) {
		super(longName);
		value = defaultValue;
	}
	
	public void setValue(final String option) throws OptionException {
		// A non-numeric value is rejected with the option's long name.
		try {
			value = Integer.parseInt(option);
		} catch (final NumberFormatException ex) {
			throw new OptionException(getLongName());
		}
	}
	
	/**
	 * A bare flag counts up from the default, so --verbose --verbose with default 0 gives 2.
	 */
	public void setBoolean(final boolean value) throws OptionException {
		if (value)
			++this.value;
		else
			--this.value;
	}
	
	public int getValue() {
		return value;
	}
}
