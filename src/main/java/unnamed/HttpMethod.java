package unnamed;

/**
 * Enumeration representing possible HTTP methods for sending requests to remote
 * servers.
 */
public enum HttpMethod {
	/**
	 * Only method; forMethod returns null for anything else.
	 */
	POST
}
