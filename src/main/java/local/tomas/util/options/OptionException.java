package local.tomas.util.options;

/**
 * An unknown or misused option; the message names the option.
 */
public class OptionException extends Exception {

	private static final long serialVersionUID = 1L;

	public OptionException(final String option) {
		super(option);
	}
}
