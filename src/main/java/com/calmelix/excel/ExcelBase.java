/*
 * Turns one spreadsheet cell of either workbook format into text; both ExcelUtil2003 and
 * ExcelUtil2007 call getCellValue for each cell. A null cell gives null. A blank or unlisted type
 * gives an empty string. Any exception thrown while reading falls back to the cell's own toString.
 */
package com.calmelix.excel;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;

import org.apache.poi.hssf.usermodel.HSSFDateUtil;
import org.apache.poi.ss.usermodel.Cell;

public class ExcelBase {

	private static final String BLANK = "";
	
	/**
	 * Date-formatted numeric cells come out as year, month and day digits with no separators.
	 */
	private static final SimpleDateFormat yyyyMMdd = new SimpleDateFormat("yyyyMMdd");
	
	public static String getCellValue(Cell cell) {
		if (cell == null)
			return null;
		try {
			switch (cell.getCellType()) {
		      //数值型  
		      case Cell.CELL_TYPE_NUMERIC: {  
		        if (HSSFDateUtil.isCellDateFormatted(cell)) {  
		            return yyyyMMdd.format(cell.getDateCellValue());  
		        } else {
		            // The shortest text that reads back to the same double, in plain notation:
		            // 3.0 gives "3", 0.1 gives "0.1", 1.2345678901E10 gives "12345678901".
		            return BigDecimal.valueOf(cell.getNumericCellValue()).stripTrailingZeros().toPlainString();  
		        }
		      }  
		      //字符串型  
		      case Cell.CELL_TYPE_STRING: {  
		        return cell.getRichStringCellValue().getString();
		      }  
		      //公式版  
		      case Cell.CELL_TYPE_FORMULA: {  
		        // A formula cell yields its formula text, such as "SUM(A1:A3)", not its computed
		        // value.
		        return String.valueOf(cell.getCellFormula());
		      }  
		      //空值  
		      case Cell.CELL_TYPE_BLANK: {  
		        return BLANK;  
		      }  
		      //布尔型  
		      case Cell.CELL_TYPE_BOOLEAN: {  
		        return String.valueOf(cell.getBooleanCellValue());
		      }  
		      //错误单元格  
		      case Cell.CELL_TYPE_ERROR: {  
		        // An error cell yields its numeric error code as decimal text.
		        return String.valueOf(cell.getErrorCellValue());
		      }  
		      default: {  
		        return BLANK;  
		      }  
		    }  
		} catch (Exception e) {
			return cell.toString();
		}
	}
}
