/*
 * Loads a delimited text file into a rectangular String grid, one array row per non-empty record.
 * The shorter overloads fill in a tab delimiter and UTF-8 encoding, or join a directory and a file
 * name first. Every one of them delegates to readCsv(path, delimiter, encoding).
 */
package com.calmelix.csv;

import com.csvreader.CsvReader;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;

import org.apache.commons.lang.StringUtils;

public class Csv {

	public final static String DEFAULT_ENCODING = "UTF-8";
	
	public final static char DEFAULT_DELIMITER = '\t';
	
	public static String[][] readCsv(String filePath) throws IOException {
		return readCsv(filePath, DEFAULT_DELIMITER, DEFAULT_ENCODING);
	}
	
	public static String[][] readCsv(String filePath, char delimiter) throws IOException {
		return readCsv(filePath, delimiter, DEFAULT_ENCODING);
	}
	/**
	 * Here the second argument is a file name joined onto filePath, and the delimiter is always
	 * tab.
	 */
	public static String[][] readCsv(String filePath, String fileName, String encoding) throws IOException {
		if (!filePath.endsWith(File.separator))
			filePath += File.separator; 
		return readCsv(filePath + fileName, DEFAULT_DELIMITER, encoding);
	}
	
	public static String[][] readCsv(String filePath, char delimiter, String encoding) throws IOException {
		ArrayList<String[]> csvList = null; 
		String[][] strs = new String[0][0];
		CsvReader reader = null;
		try {
			csvList = new ArrayList<String[]>();
			reader = new CsvReader(filePath, delimiter, Charset.forName(encoding));
			// Empty records are dropped by the reader, so they take no row in the result.
			reader.setSkipEmptyRecords(true);
			reader.setDelimiter(delimiter);
			int intRow = 0;
			int intCol = 0;
			int intColTmp = 0;
			int intColMax = 0;
		    while(reader.readRecord()) { 
		        // Fields come from splitting the raw record text on the delimiter, keeping empty
		        // tokens: "a\t\tb" gives "a", "", "b".
		        String[] arr = StringUtils.splitByWholeSeparatorPreserveAllTokens(reader.getRawRecord(), String.valueOf(delimiter));
		        intCol = arr.length;
		        if (intCol > intColMax)
		        	intColMax = intCol;
		        // intColTmp is zero before the first record, so each later record is compared with
		        // the one just before it, not with the first.
		        if (intColTmp != 0) {
		        	if (intCol != intColTmp)
		        		System.out.println("Notice : this row column != per row column, this row " + intRow);
		        }
		        intColTmp = intCol;
		        csvList.add(arr);
		        intRow++;
			}
		    reader.close();
		    // The column count comes from the widest record, and every row is copied to that
		    // width; a shorter row leaves its missing fields null. An empty file yields a 0x0 array.
		    strs = new String[intRow][intColMax];
		    for (int i = 0; i < csvList.size(); i++) {
		    	String[] str = csvList.get(i);
		    	for (int j = 0; j < str.length; j++) {
		    		strs[i][j] = str[j];
		    	}
		    }
		} finally {
			if (reader != null)
				reader.close();
		}
		
		return strs;
	}

}
