/*
 * Response type carrying a list of FrenchVO entries as its body, readable through a getter only.
 */
package com.weltanor.frkhdict2.vo.response;

import com.weltanor.frkhdict2.vo.FrenchVO;

import java.util.ArrayList;

public class ResponseFrenchVO extends AbstractResponse {

	private ArrayList<FrenchVO> responseBody;

	public ArrayList<FrenchVO> getResponseBody() {
		return responseBody;
	}

}
