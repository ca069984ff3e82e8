/*
 * Checked exception for failures while a factory loads or builds an object, carrying a message, a
 * cause, or both.
 */
package local.tomas.util.factory;

public class FactoryException extends Exception {

  private static final long serialVersionUID = 1L;

  public FactoryException(String message) {
    super(message);
  }

  public FactoryException(Throwable cause) {
    super(cause);
  }

  public FactoryException(String message, Throwable cause) {
    super(message, cause);
  }
}
