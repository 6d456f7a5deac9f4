/*
 * Converts one CSV file into an .xlsx workbook written beside it under the same base name. args[0]
 * is the directory, args[1] the .csv file name, and an optional args[2] the delimiter, tab by
 * default. The UTF-8 text is read by Csv.readCsv and passed to ExcelUtil2007.writeExcel with no
 * title, so the first record becomes the styled header row.
 */
package com.calmelix.convert;

import com.calmelix.csv.Csv;
import com.calmelix.excel.ExcelUtil2007;

import java.io.File;
import java.io.IOException;

import org.apache.commons.lang.CharUtils;

public class Csv2Excel {

	private static final String UTF8 = "UTF-8";
	
	public static void main(String[] args) throws IOException {
		long begin = System.currentTimeMillis();
		//文件分隔符，默认tab键
		String delimiter = "\t";
		String filePath = "";
		String fileName = "";
		String fullPath = "";
		
		if (args.length < 2) {//参数不足
			System.err.println("Parameter is not valid");
			return;
		}
		filePath = args[0];
		// A separator is appended so that "data" and "data/" both join to the same full path.
		if (!filePath.endsWith(File.separator))
			filePath += File.separator;
		fileName = args[1];
		fullPath = filePath + fileName;
		//判断该文件是否是csv文件
		if (!fileName.substring(fileName.lastIndexOf(".") + 1).equalsIgnoreCase("csv")) {//文件参数错误，不是csv文件
			System.err.println("File[" + fullPath + "] is not valid");
			return;
		}
		String excelFileName2007 = fileName.substring(0, fileName.lastIndexOf(".")) + ".xlsx";
		String fullExcelFileName2007 = filePath + excelFileName2007;
		
		if (args.length >= 3)
			delimiter = args[2];
		//读取原始文件数据
		String[][] strs = Csv.readCsv(fullPath, CharUtils.toChar(delimiter), UTF8);
		//写入新的2007文件
		ExcelUtil2007.writeExcel(fullExcelFileName2007, "数据", null, strs);
		System.out.println("waste time:" + (System.currentTimeMillis() - begin));
		System.out.println(fullExcelFileName2007);
	}
}
