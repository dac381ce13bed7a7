/*
 * Base class for web clients. It provides a GET helper that escapes spaces, sends the request and
 * returns the response body as text, or an empty string on any failure.
 */
package com.weltanor.frkhdict2.api;

import com.weltanor.frkhdict2.utils.Utils;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public abstract class API {
	public String encodeUrl(String url) {
		// Only spaces are escaped. For example, "a b" becomes "a%20b"; all other characters pass
		// unchanged.
		return url.replace(" ", "%20");
	}

	protected String requestMethodGet(String url) {

		String strUrl = encodeUrl(url);
		String strResponse = "";
		Utils.log(new Exception(), "[url]" + strUrl);
		try {
			// A new client is made for every call. The status code is not checked, so the body of
			// an error page is returned like any other.
			HttpClient http = new DefaultHttpClient();
			HttpGet request = new HttpGet(strUrl);
			HttpResponse response = http.execute(request);
			HttpEntity he = response.getEntity();
			strResponse = EntityUtils.toString(he);
			Utils.log(new Exception(), "[strResponse]" + strResponse);
		} catch (Exception e) {

			Utils.log(new Exception(), "[Exception]" + e.toString());
			// A failure and an empty body both give "", so callers cannot tell them apart.
			strResponse = "";
		}
		return strResponse;
	}

	public class AbstractResponse {
		String	statusCode		= "0001";
		String	errorMessage	= "error";
	}
}
