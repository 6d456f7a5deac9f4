package com.calmelix.excel;

/**
 * Null means no supported extension has been matched yet, and Excel2Csv starts from it.
 */
public enum ExcelVersion {
	/**空*/
	Null,
	/**2003版*/
	V2003,
	/**2007版*/
	V2007;
}
