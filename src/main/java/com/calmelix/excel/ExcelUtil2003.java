/*
 * Reads and writes .xls workbooks through POI's HSSF classes and shares the cell-to-text
 * conversion in ExcelBase. readExcel turns the first sheet into a grid of strings packed without
 * gaps. writeExcel builds a one-sheet workbook whose row 0 is a styled header, taken from title
 * when given and otherwise from the first data row; later rows hold the data as string cells. main
 * reads a fixed path, prints each row tab-joined, then writes the rows back out under a new name
 * with four fixed titles.
 */
package com.calmelix.excel;

import com.calmelix.util.StringUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;

/**
 * 处理2003版excel（xls）。
 */
public class ExcelUtil2003 extends ExcelBase {

	public static void main(String[] args) throws Exception {
		String path = "D:\\data\\bbb.xls";
		Object[][] objs = ExcelUtil2003.readExcel(path);
		
		for (int i = 0; i < objs.length; i++) {
			String row = "";
			for (int j = 0; j < objs[i].length; j++) {
				// Null cells print as \N, the same marker the converters write.
				String cell = objs[i][j] == null ? "\\N" : objs[i][j].toString();
				row += (row.equals("") ? cell : "\t" + cell);//按照分隔符将数据拼接在后面
			}
			System.out.println(row);
		}
		System.out.println(objs.length);
		ExcelUtil2003.writeExcel("D:\\data\\bbb_new.xls", "", new String[] {"a","b","c","d"}, objs);
	}
	
	/**
	 * Returns true once the workbook is written. A file that cannot be opened, or any other I/O
	 * failure, is printed and returns false instead of throwing.
	 */
	public static boolean writeExcel(String path, String sheetName, String[] title, Object[][] objs) {
		FileOutputStream fos = null;
		try {
			HSSFWorkbook wb = new HSSFWorkbook();  
			// A null or empty sheet name falls back to "Sheet1".
			if (sheetName == null || sheetName.equals("") || sheetName.isEmpty())
				sheetName = "Sheet1";
			HSSFSheet sheet = wb.createSheet(sheetName);  
			
			// A single style, created once, is set on the header row and on each header cell; body
			// cells get no style.
			HSSFCellStyle cs = wb.createCellStyle();//单元格样式
			HSSFFont font = wb.createFont();//字体
			font.setFontName("宋体");
			font.setBoldweight(HSSFFont.BOLDWEIGHT_BOLD);//粗体显示
			font.setFontHeightInPoints((short) 16);//字号
			font.setColor(HSSFFont.COLOR_RED);//颜色为红色
			cs.setBorderBottom(HSSFCellStyle.BORDER_THIN); //下边框
			cs.setBorderLeft(HSSFCellStyle.BORDER_THIN);//左边框
			cs.setBorderRight(HSSFCellStyle.BORDER_THIN);//右边框
			cs.setBorderTop(HSSFCellStyle.BORDER_THIN);//上边框
			cs.setAlignment(HSSFCellStyle.ALIGN_CENTER); //水平居中
			cs.setFont(font);
			HSSFRow hssfRowHead = sheet.createRow(0);
			hssfRowHead.setRowStyle(cs);
			// Body rows always start at objs[1]. With a title array, objs[0] is not written
			// anywhere; without one, objs[0] becomes the header.
			if (title == null) {
				hssfRowHead.setHeight((short) 500);
				// The objs.length check lets an empty grid produce a header row with no cells.
				for (int j = 0; objs.length > 0 && j < objs[0].length; j++) {
					HSSFCell cell = hssfRowHead.createCell(j);
					cell.setCellValue(StringUtil.getString(objs[0][j]));
					cell.setCellStyle(cs);
					cell.setCellType(HSSFCell.CELL_TYPE_STRING);
				}
			} else {
				hssfRowHead.setHeight((short) 500);
				for (int j = 0; j < title.length; j++) {
					HSSFCell cell = hssfRowHead.createCell(j);
					cell.setCellValue(title[j]);
					cell.setCellStyle(cs);
					cell.setCellType(HSSFCell.CELL_TYPE_STRING);
				}
			}
			for (int i = 1; i < objs.length; i++) {
				HSSFRow hssfRow = sheet.createRow(i);
				for (int j = 0; j < objs[i].length; j++) {
					HSSFCell cell = hssfRow.createCell(j);
					cell.setCellType(HSSFCell.CELL_TYPE_STRING);
					cell.setCellValue(StringUtil.getString(objs[i][j]));
				}
			}
			
			fos = new FileOutputStream(path);
			wb.write(fos);
			wb = null;
			sheet = null;
			return true; 
		} catch (FileNotFoundException e) {
			System.out.println("找不到文件!" + e.getMessage());
			e.printStackTrace();
		} catch (IOException e) {
			System.out.println("IO操作异常!" + e.getMessage());
			e.printStackTrace();
		} finally {
			try {
				fos.close();
			} catch (Exception e) {
			}
		}
		return false;
	}
	
	/**
	 * Reads only the first sheet. Every row gets the width of the first row present, since
	 * getLastCellNum is one past its last cell index (0 if that row has no cells). An empty sheet
	 * gives an empty array.
	 */
	public static Object[][] readExcel(String path) throws IOException {
		File file = new File(path);
		FileInputStream fis = new FileInputStream(file);
		POIFSFileSystem fs = new POIFSFileSystem(fis);
		HSSFWorkbook wb = new HSSFWorkbook(fs);
		HSSFSheet sheet = wb.getSheetAt(0);  
		int row = sheet.getPhysicalNumberOfRows();
		int line = row == 0 ? 0 : Math.max(sheet.getRow(sheet.getFirstRowNum()).getLastCellNum(), 0);
		System.out.println("Row : " + row);
		System.out.println("Line : " + line);
		Object[][] objs = new Object[row][line];
		int continueRow = 0;
		
		//跳过空行，空行不计入结果
		for (int i = 0; i < row; i++) {
			HSSFRow hssfRow = sheet.getRow(i);
			// The physical row count leaves out missing rows, so each null row found extends the
			// loop by one and shifts later rows up. Example: rows at indexes 0 and 2 give row = 2;
			// index 1 is null, so row becomes 3, and index 2 lands in objs[1].
			if (hssfRow == null) {
				row++;
				continueRow++;
				continue;
			}
			for (int j = 0; j < line; j++) {
				HSSFCell cell = hssfRow.getCell(j);
				objs[i - continueRow][j] = getCellValue(cell);
			}
		}
		return objs;
	}
	
}
