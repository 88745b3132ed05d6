package unnamed;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * Interface representing the details of a request for a remote server.
 */
public interface RequestSpec {
	/**
	 * Returns the URL of the request.
	 * 
	 * @return The URL as a string.
	 */
	public String getUrl();

	/**
	 * Returns the POST name / value pair parameters of the request.
	 * 
	 * @return The {@link List} of {@link NameValuePair}s representing the POST
	 *         parameters.
	 */
	public List<NameValuePair> getParams();
}
