/*
 * Checked exception for NfcUtils tag writes, carrying either a message or the underlying I/O or
 * format error.
 */
package unnamed;

public class TagWriteException extends Exception {
	private static final long serialVersionUID = 1;

	public TagWriteException() {
		super();
	}

	public TagWriteException(String detailMessage) {
		super(detailMessage);
	}

	public TagWriteException(Throwable throwable) {
		super(throwable);
	}
}
