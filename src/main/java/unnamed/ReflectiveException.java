/*
 * Unchecked exception that Reflection.instantiateWith throws, wrapping the reflective failure as
 * its cause.
 */
package unnamed;

public final class ReflectiveException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public ReflectiveException() {
		super();
	}

	public ReflectiveException(Throwable cause) {
		super(cause);
	}

}
