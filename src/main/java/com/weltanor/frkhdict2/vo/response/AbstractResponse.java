/*
 * Package-private fields default to status "0001" and message "error".
 */
package com.weltanor.frkhdict2.vo.response;

public class AbstractResponse {
	String	statusCode		= "0001";
	String	errorMessage	= "error";
}
