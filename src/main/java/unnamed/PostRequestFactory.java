package unnamed;

/**
 * Simple factory for creating plain POST request objects, storing the URL
 * specified.
 */
public class PostRequestFactory extends HttpRequestFactory {
	/**
	 * Every call returns a new spec with an empty parameter list.
	 */
	public RequestSpec createRequest(String url) {
		return new SimpleRequestSpec(url);
	}
}
