/*
 * Base for command-line options: Options.getOptions matches arguments against the long or short
 * name, then calls setValue or setBoolean.
 */
package local.tomas.util.options;

public abstract class Option {
	private final String longName;
	/**
	 * Boxed so that null can mean the option has no short name.
	 */
	private final Character shortName;
	
	protected Option(final String longName, final char shortName) {
		this.longName = longName;
		this.shortName = shortName;
	}
	
	protected Option(final String longName) {
		this.longName = longName;
		shortName = null;
	}
	
	String getLongName() {
		return longName;
	}
	
	Character getShortName() {
		return shortName;
	}
	
	abstract public void setValue(final String option) throws OptionException;
	abstract public void setBoolean(final boolean value) throws OptionException;
}
