/*
 * Wraps a single FrenchVO, set by the constructor and replaceable through the setter; it may be
 * null.
 */
package com.weltanor.frkhdict2.vo;

public class HistoryVO {

	private FrenchVO frenchVO = null;

	public HistoryVO(FrenchVO frenchVO) {
		this.frenchVO = frenchVO;
	}

	public FrenchVO getFrenchVO() {
		return frenchVO;
	}

	public void setFrenchVO(FrenchVO frenchVO) {
		this.frenchVO = frenchVO;
	}
}
