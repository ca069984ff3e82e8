package local.tomas.util.options;

public class Options {
	private Options() {
		// no instance of this class
	}

	/**
	 * Returns the index of the first plain argument. A "--" argument is skipped, and it ends
	 * option parsing.
	 */
	public static int getOptions(final String[] argv, final Option[] options)
	throws OptionException {
		int n;
		for (n = 0; n < argv.length; ++n) {
			String option = argv[n];
			if (option.equals("--"))
				return n+1;		// end of options
			else if (option.equals("-"))
				return n;		// lone dash is a plain argument
			else if (!option.startsWith("--")) {
				if (!option.startsWith("-"))
					return n;
				// Grouped short flags such as -ab are rejected.
				if (option.length() != 2)
					throw new OptionException(option);
				Character opt = option.charAt(1);
				String value = null;
				int i;
				for (i = 0; i < options.length; ++i) {
					if (opt.equals(options[i].getShortName())) {
						// A short option other than a BooleanOption takes the following argument as
						// its value whenever one exists, so -c 5 gives c the value "5" and setBoolean
						// is reached only for the last argument. A BooleanOption takes no value.
						if (n < argv.length - 1 && !(options[i] instanceof BooleanOption))
							value = argv[++n];
						if (value != null)
							options[i].setValue(value);
						else
							options[i].setBoolean(true);
						break;
					}
				}
				if (i >= options.length)
					throw new OptionException(option);
			}
			else {
				String value;
				// The split is at the first '=', so --a=b=c gives a the value "b=c".
				int p = option.indexOf('=');
				if (p >= 0) {
					value = option.substring(p+1);
					option = option.substring(2, p);	
				}
				else {
					value = null;
					option = option.substring(2);
				}
				int i;
				for (i = 0; i < options.length; ++i) {
					if (options[i].getLongName().equals(option)) {
						if (value != null)
							options[i].setValue(value);
						else
							options[i].setBoolean(true);
						break;
					}
				}
				// An unknown long name is reported without its leading dashes.
				if (i >= options.length)
					throw new OptionException(option);
			}
		}
		return n;
	}
}
