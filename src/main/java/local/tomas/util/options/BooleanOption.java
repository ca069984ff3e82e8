/*
 * A command-line flag that starts false and is changed only through setBoolean, since it takes no
 * textual value.
 */
package local.tomas.util.options;

public class BooleanOption extends Option {
	private boolean value = false;
	
	/** Long and short name. */
	public BooleanOption(final String longName, final char shortName) {
		super(longName, shortName);
	}
	
	/** Long name only. */
	public BooleanOption(final String longName) {
		super(longName);
	}
	
	/**
	 * Always throws with the long name, because a flag has no value to parse.
	 */
	public void setValue(final String option) throws OptionException {
		// should not be used
		throw new OptionException(getLongName());
	}
	
	public void setBoolean(final boolean value) throws OptionException {
		this.value = value;
	}
	
	public boolean getValue() {
		return value;
	}
}
