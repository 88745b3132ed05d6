package unnamed;

public abstract class HttpRequestFactory {
	/**
	 * Creates a request spec with the specified URL.
	 */
	public abstract RequestSpec createRequest(String url);

	/**
	 * Returns null for any method other than POST, including null.
	 */
	public static HttpRequestFactory forMethod(HttpMethod method) {
		if (method == HttpMethod.POST) {
			return new PostRequestFactory();
		}
		return null;
	}
}
