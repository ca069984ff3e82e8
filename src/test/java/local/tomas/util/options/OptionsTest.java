/*
 * Checks that Options.getOptions reads long and short options from the front of an argument array
 * into the given Option objects. It returns the index of the first argument that is not an option,
 * and any unknown or misused option throws an OptionException.
 */
package local.tomas.util.options;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

public class OptionsTest {

	@Test
	public void readsOptionsUpToFirstArgument() throws Exception {
		BooleanOption force = new BooleanOption("force", 'f');
		IntegerOption verbose = new IntegerOption("verbose", 0);
		IntegerOption count = new IntegerOption("count", 'c', 1);
		StringOption name = new StringOption("name", "none");
		String[] argv = { "--force", "--verbose", "--verbose", "-c", "5", "--name=a=b", "file", "--other" };
		// The first six entries are options, so "file" at index 6 is the first plain argument, and
		// "--other" after it is not read.
		assertEquals(6, Options.getOptions(argv, new Option[] { force, verbose, count, name }));
		assertTrue(force.getValue());
		// Each bare --verbose adds one to its start value 0, giving 2.
		assertEquals(2, verbose.getValue());
		assertEquals(5, count.getValue());
		// Only the first '=' separates name and value, so the value keeps "a=b".
		assertEquals("a=b", name.getValue());
		// "--" ends the options and is itself consumed, so "--name" at index 2 is left as an
		// argument.
		assertEquals(2, Options.getOptions(new String[] { "--force", "--", "--name" }, new Option[] { force }));
		// The short form -f sets force, and "file" at index 1 is the first argument.
		assertEquals(1, Options.getOptions(new String[] { "-f", "file" }, new Option[] { force }));
	}

	@Test
	public void unknownOrMisusedOptionsThrow() {
		Option[] options = { new BooleanOption("force", 'f'), new StringOption("name") };
		// Each must throw: an unknown long option, an unknown short option, a bundle holding the
		// unknown g, a value given to a boolean option, and a string option with no value.
		String[][] bad = { { "--unknown" }, { "-x" }, { "-fg" }, { "--force=yes" }, { "--name" } };
		for (String[] argv : bad) {
			try {
				Options.getOptions(argv, options);
				fail(argv[0]);
			} catch (OptionException expected) {
			}
		}
	}
}
