package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * Simple implementation of {@link RequestSpec} storing a URL (as a string) and
 * a list of POST parameters.
 */
public class SimpleRequestSpec implements RequestSpec {
	private String url;
	private List<NameValuePair> params;

	public SimpleRequestSpec(String url) {
		this.url = url;
		// Starts as an empty mutable list; callers add POST parameters through getParams.
		this.params = new ArrayList<NameValuePair>();
	}

	public List<NameValuePair> getParams() {
		return params;
	}

	public String getUrl() {
		return url;
	}
}
