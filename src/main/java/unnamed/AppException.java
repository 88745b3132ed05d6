package unnamed;

/** Common exception for applications */
public final class AppException extends Exception {
    /**
     * A fixed serial version keeps serialized instances compatible while the fields stay
     * unchanged.
     */
    private static final long serialVersionUID = 1L;

    /** Default constructor */
    public AppException() {
        super();
    }

    /** Constructs exception and supplies original exception */
    public AppException(Throwable cause) {
        super(cause);
    }

    /** Constructs exception with no inner exception and message */
    public AppException(String message) {
        super(message);
    }
}
