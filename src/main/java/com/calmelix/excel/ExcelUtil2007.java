/*
 * Reads and writes .xlsx workbooks through POI's XSSF classes, keeping the same grid rules as
 * ExcelUtil2003. readExcel packs the first sheet's present rows into a string grid through
 * ExcelBase.getCellValue. writeExcel writes a styled header row followed by string-typed data
 * rows. main chains readExcel into a tab-joined text file. Excel2Csv reads through this class to
 * produce separate header and body files, and Csv2Excel writes through writeExcel in the reverse
 * direction.
 */
package com.calmelix.excel;

import com.calmelix.util.StringUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

import org.apache.poi.xssf.usermodel.XSSFCell;
import org.apache.poi.xssf.usermodel.XSSFCellStyle;
import org.apache.poi.xssf.usermodel.XSSFFont;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

/**
 * 处理2007版excel（xlsx）。
 */
public class ExcelUtil2007 extends ExcelBase {

	/**
	 * Standalone conversion of one .xlsx file, args[0], to a tab-separated UTF-8 .csv beside it.
	 */
	public static void main(String[] args) throws IOException {
		long begin = System.currentTimeMillis();

        if (args.length < 1) {
            System.err.println("Use:");
            System.err.println("  XLSX2CSV <xlsx file> [min columns]");
            return;
        }
        
        String inputPath = args[0];
        // The output keeps the input's directory and base name: "in/report.xlsx" becomes
        // "in/report.csv".
        String outputPath = args[0].substring(0, args[0].lastIndexOf(".")) + ".csv";
        File outputFile = new File(outputPath);
		//判断文件是否存在，存在则删除
		if (outputFile.exists()) {
			outputFile.delete();
		}
		//获取流文件
		FileOutputStream fos = new FileOutputStream(outputFile);
		//从流文件中获取Writer
		OutputStreamWriter write = new OutputStreamWriter(fos, "UTF-8");
		String row = "";
		// The output file is already created and emptied before the sheet is read, so a read
		// failure leaves an empty .csv behind.
		Object[][] objs = ExcelUtil2007.readExcel(inputPath);
		for (int i = 0; i < objs.length; i++) {
			row = "";
			for (int j = 0; j < objs[i].length; j++) {
				// Missing cells come back null from readExcel and print as \N.
				String cell = objs[i][j] == null ? "\\N" : objs[i][j].toString();
				row += (row.equals("") ? cell : "\t" + cell);//按照csv文件分隔符将数据拼接在后面，准备写入文件
			}
			write.write(row + "\r\n");//将数据写入文件，换行
		}
		write.close();
		System.out.println(System.currentTimeMillis() - begin);
	}

	/**
	 * Calls to this method run one at a time on the class lock. writeExcel does not take that
	 * lock. Only the first sheet is read, and every row gets the width of the first row present
	 * (0 if that row has no cells). An empty sheet gives an empty array.
	 */
	public synchronized static Object[][] readExcel(String path) throws IOException {
		File file = new File(path);
		FileInputStream fis = new FileInputStream(file);
		XSSFWorkbook wb = new XSSFWorkbook(fis);
		XSSFSheet sheet = wb.getSheetAt(0);  
		int row = sheet.getPhysicalNumberOfRows();
		int line = row == 0 ? 0 : Math.max(sheet.getRow(sheet.getFirstRowNum()).getLastCellNum(), 0);
		System.out.println("Row : " + row);
		System.out.println("Line : " + line);
		Object[][] objs = new Object[row][line];
		int continueRow = 0;
		//跳过空行，空行不计入结果
		for (int i = 0; i < row; i++) {
			XSSFRow xssfRow = sheet.getRow(i);
			// Missing rows are not counted by getPhysicalNumberOfRows, so each null row extends
			// the loop and shifts later rows up. Example: rows at 0 and 2 give row = 2; index 1 is
			// null, so row becomes 3, and index 2 fills objs[1].
			if (xssfRow == null) {
				row++;
				continueRow++;
				continue;
			}
			for (int j = 0; j < line; j++) {
				XSSFCell cell = xssfRow.getCell(j);
				objs[i - continueRow][j] = getCellValue(cell);
			}
		} 
		
		return objs;
	}
	
	/**
	 * Same contract as the .xls writer: it returns true once the file is written and false after a
	 * printed I/O failure. Row 0 is the header, taken from title or from objs[0], and data rows
	 * start at objs[1].
	 */
	public static boolean writeExcel(String path, String sheetName, String[] title, Object[][] objs) {
		FileOutputStream fos = null;
		try {
			XSSFWorkbook wb = new XSSFWorkbook(); 
			if (sheetName == null || sheetName.equals("") || sheetName.isEmpty())
				sheetName = "Sheet1";
			XSSFSheet sheet = wb.createSheet(sheetName);  
			
			// A single style, created once, is set on the header row and on each header cell; data
			// cells are left unstyled.
			XSSFCellStyle cs = wb.createCellStyle();//单元格样式
			XSSFFont font = wb.createFont();//字体
			font.setFontName("宋体");
			font.setBoldweight(XSSFFont.BOLDWEIGHT_BOLD);//粗体显示
			font.setFontHeightInPoints((short) 16);//字号
			font.setColor(XSSFFont.COLOR_RED);//颜色为红色
			cs.setBorderBottom(XSSFCellStyle.BORDER_THIN); //下边框
			cs.setBorderLeft(XSSFCellStyle.BORDER_THIN);//左边框
			cs.setBorderRight(XSSFCellStyle.BORDER_THIN);//右边框
			cs.setBorderTop(XSSFCellStyle.BORDER_THIN);//上边框
			cs.setAlignment(XSSFCellStyle.ALIGN_CENTER); //水平居中
			cs.setFont(font);
			XSSFRow xssfRowHead = sheet.createRow(0);
			xssfRowHead.setRowStyle(cs);
			if (title == null) {
				xssfRowHead.setHeight((short) 500);
				// The objs.length check lets an empty grid with no title produce a header row with
				// no cells.
				for (int j = 0; objs.length > 0 && j < objs[0].length; j++) {
					XSSFCell cell = xssfRowHead.createCell(j);
					cell.setCellValue(StringUtil.getString(objs[0][j]));
					cell.setCellStyle(cs);
					cell.setCellType(XSSFCell.CELL_TYPE_STRING);
				}
			} else {
				xssfRowHead.setHeight((short) 500);
				for (int j = 0; j < title.length; j++) {
					XSSFCell cell = xssfRowHead.createCell(j);
					cell.setCellValue(title[j]);
					cell.setCellStyle(cs);
					cell.setCellType(XSSFCell.CELL_TYPE_STRING);
				}
			}
			// Sheet row i holds objs[i], so data keeps its grid position beneath the header.
			for (int i = 1; i < objs.length; i++) {
				XSSFRow xssfRow = sheet.createRow(i);
				for (int j = 0; j < objs[i].length; j++) {
					XSSFCell cell = xssfRow.createCell(j);
					cell.setCellType(XSSFCell.CELL_TYPE_STRING);
					cell.setCellValue(StringUtil.getString(objs[i][j]));
				}
			}
			
			fos = new FileOutputStream(path);
			wb.write(fos);
			wb = null;
			sheet = null;
			return true; 
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				fos.close();
			} catch (Exception e) {
			}
		}
		return false;
	}
}
