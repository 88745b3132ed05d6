package unnamed;

import java.io.UnsupportedEncodingException;

import org.apache.http.HttpEntity;
import org.apache.http.client.entity.UrlEncodedFormEntity;

public class FormPostTask extends AsyncRequestTask {
	public FormPostTask(RequestSpec request) {
		super(request);
	}

	public HttpEntity buildEntity() {
		try {
			// Each call builds a new form entity from the current list, so parameters added before
			// the call are included.
			return new UrlEncodedFormEntity(request.getParams());
		} catch (UnsupportedEncodingException e) {
			/**
			 * Should never happen: the default encoding
			 * of the entity is always supported.
			 */
			
			throw new RuntimeException("Error creating request entity: ", e);
		}
	}
}
