/*
 * Client whose only call returns a fixed GET request's body, or "" on failure.
 */
package com.weltanor.frkhdict2.api;

public class FrenchClientAPI extends API {

	public FrenchClientAPI() {

	}

	public String getAdsmobID() {
		
		String url = "http://app-server.example/FrenchKhmerDict/adsmob.php";
		return requestMethodGet(url);
	}

}
