package app.error.message;

/**
 * {@code ViewBindingException} represents a failed view binding.
 */
public final class ViewBindingException extends Exception {
  /**
   * A checked exception with a fixed message and no cause or view details.
   */
  public ViewBindingException() {
    super("failed view binding");
  }
}
