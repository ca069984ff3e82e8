/*
 * Checked exception for version errors, built from a message with an optional underlying cause.
 */
package local.tomas.util.versioning;

public class VersionException extends Exception {

  private static final long serialVersionUID = 1L;

  public VersionException(String message) {
    super(message);
  }

  public VersionException(String message, Throwable cause) {
    super(message, cause);
  }
}
