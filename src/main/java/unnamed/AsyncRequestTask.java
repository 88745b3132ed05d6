package unnamed;

import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.json.JSONObject;

/**
 * Base class for the request handler. It takes a {@link RequestSpec}, posts it
 * and hands the response text to the callback.
 */
public abstract class AsyncRequestTask extends AsyncTask<Void, Void, String> {
	/**
	 * Static, so every instance of every subclass shares these fields.
	 */
	static InputStream is = null;
	static JSONObject jObj = null;

	protected RequestSpec request = null;
	/**
	 * Stays null unless set from within the package; results are then dropped.
	 */
	ResultCallback<String> callback = null;

	public AsyncRequestTask(RequestSpec request) {
		super();
		this.request = request;
	}

	public abstract HttpEntity buildEntity();

	public String performRequest() {
		if (request == null) {
			return "";
		}

		String response = "";
		DefaultHttpClient httpClient = null;
		try {
			// http client
			final BasicHttpParams params = new BasicHttpParams();
			// Only the connect timeout is set (15 s); these params give reads no timeout.
			HttpConnectionParams.setConnectionTimeout(params, 15000);
			httpClient = new DefaultHttpClient(params);
			final HttpPost httpPost = new HttpPost(request.getUrl());
			httpPost.setEntity(buildEntity());
			// A second entity is built from the same spec and read only to log the request body.
			final HttpEntity logEntity = buildEntity();
			final InputStream in = logEntity.getContent();
			// ISO-8859-1 maps every byte to one char, so decoding accepts any byte sequence.
			final BufferedReader read = new BufferedReader(new InputStreamReader(in, "iso-8859-1"), 8);
			final StringBuilder sb = new StringBuilder();
			String line = null;
			while ((line = read.readLine()) != null) {
				sb.append(line + "\n");
			}
			in.close();
			Log.d("RequestMessage", sb.toString());

			// Making HTTP Request
			final HttpResponse httpResponse = httpClient.execute(httpPost);
			// receive response as inputStream
			final HttpEntity httpEntity = httpResponse.getEntity();
			is = httpEntity.getContent();
		} catch (IOException e) {
			// Encoding and protocol errors are IOExceptions too. The shared stream is not read
			// after a failed request.
			Log.e("RequestError", "Request failed " + e.toString());
			return null;
		}

		try {
			// Getting result as a string from the response
			final BufferedReader reader = new BufferedReader(new InputStreamReader(is, "iso-8859-1"), 8);
			final StringBuilder output = new StringBuilder();
			String s = null;
			while ((s = reader.readLine()) != null) {
				output.append(s + "\n");
			}

			is.close();
			response = output.toString();
		} catch (Exception e) {
			Log.e("Buffer Error", "Error converting result " + e.toString());
		} finally {
			// Releases the connection, also when reading the response failed.
			httpClient.getConnectionManager().shutdown();
		}

		// Compares references: null only when reading failed and response is still the initial
		// literal; an empty body comes back as a new empty string.
		return (response != "") ? response : null;
	}

	@Override
	protected String doInBackground(Void... params) {
		// Runs on the worker thread; onPostExecute hands the result to the callback on the UI
		// thread.
		return performRequest();
	}

	/**
	 * Convenience method to access the callback.
	 * 
	 * @param result
	 *            The result to hand to the callback.
	 */
	protected void deliverResult(String result) {
		if (callback != null) {
			callback.onResult(result);
		}
	}

	@Override
	protected void onPostExecute(String result) {
		deliverResult(result);
	}
}
