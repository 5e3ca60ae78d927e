/*
 * Opens an HTTP GET connection by URL and reads the whole response body into one string.
 * openConnection must succeed first: it stores the connection in the public connection field, and
 * receiveData reads from that field. receiveData returns null when the field is null or reading
 * fails. Both methods log failures under the constructor's tag instead of throwing.
 */
package cz.almeto.SharedLibrary;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public final class HttpReader {
	String logTag;
	
	public HttpReader(String logTag) {
		this.logTag = logTag;
	}
	
	public HttpURLConnection connection = null;
	
	public final String receiveData() {
		String result = null;
		if (connection != null) {
			try {
				InputStream inputStream = connection.getInputStream();
				BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
				StringBuilder builder = new StringBuilder();
				String line = null;
				// readLine drops line terminators, so a body made of the lines "a" and "b" comes
				// back as "ab".
				while ((line = reader.readLine()) != null)
					builder.append(line);
				result = builder.toString();
			} catch (Exception localError) {
				Log.e(logTag, "receiveData::Error: " + localError.getMessage());
			}
		}
		return result;
	}

	public final boolean openConnection(String stringUrl) {
		boolean returnResult = false;
		try {
			URL url = new URL(stringUrl);
			connection = (HttpURLConnection) url.openConnection();
			connection.setReadTimeout(10*1000);
			connection.connect();
			// Any status other than 200 counts as failure. The IOException thrown here is caught
			// below, which clears the connection and returns false.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				Log.e(logTag, "Something wrong with connection");
				connection.disconnect();
				throw new IOException("Error in connection: " + connection.getResponseCode());
			}
			returnResult = true;
		} catch (Exception localError) {
			Log.e(logTag, "openConnection::Error: " + localError.getMessage());
			connection = null;
		}
		return returnResult;
	}
}
