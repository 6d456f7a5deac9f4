/*
 * Reads the first sheet of an .xls or .xlsx workbook, chosen by its file extension, and writes it
 * out as delimited text. args[0] is the directory and args[1] the workbook name. The optional
 * args[2] sets the header delimiter (comma by default) and args[3] the body delimiter (tab by
 * default). ExcelUtil2003 or ExcelUtil2007 returns the sheet as a grid of cell strings. Each row
 * is joined with its delimiter and ended with CRLF, and cells that come back null are written as
 * \N.
 */
package com.calmelix.convert;

import com.calmelix.excel.ExcelUtil2003;
import com.calmelix.excel.ExcelUtil2007;
import com.calmelix.excel.ExcelVersion;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

/**
 * Splits the first sheet of an .xls or .xlsx file into two UTF-8 files beside it: the first row goes
 * to the header file and every later row to the body file.
 */
public class Excel2Csv {

	private static final String UTF8 = "UTF-8";
	
	@SuppressWarnings("static-access")
	public static void main(String[] args) throws IOException {
		long begin = System.currentTimeMillis();
		//csv表头文件分隔符，默认,。
		String headDelimiter = ",";
		String bodyDelimiter = "\t";
		String filePath = "";
		String fileName = "";
		String fullPath = "";
		ExcelVersion version = ExcelVersion.Null;
		if (args.length < 2){//参数不足
			System.err.println("Parameter is not valid");
			return;
		}
		
		filePath = args[0];
		if (!filePath.endsWith(File.separator))//文件路径结尾必须是/或者\
			filePath += File.separator;
		fileName = args[1];//获取excel文件的完整名称
		fullPath = filePath + fileName;
		
		//判断该文件是否是excel文件
		if (fileName.substring(fileName.lastIndexOf(".") + 1).equalsIgnoreCase("xls")) {//判断是否是2003版本的excel
			version = ExcelVersion.V2003;
		} else if(fileName.substring(fileName.lastIndexOf(".") + 1).equalsIgnoreCase("xlsx")) {//判断是否是2007版本的excel
			version = ExcelVersion.V2007;
		} else {//文件参数错误，不是excel文件
			System.err.println("File[" + fullPath + "] is not valid");
			return;
		}
		
		//获取第三个参数设置csv表头文件的分隔符
		if (args.length >= 3)
			headDelimiter = args[2];
		//获取第四个参数设置csv文件的表体的分隔符
		if (args.length >= 4)
			bodyDelimiter = args[3];
		
		// For "sales.xlsx" these give "sales.csv" for the body and "sales_head.csv" for the
		// header, both in the same directory as the workbook.
		String outputBodyPath = filePath + fileName.substring(0, fileName.lastIndexOf(".")) + ".csv";//输出文件的路径
		String outputHeadPath = filePath + fileName.substring(0, fileName.lastIndexOf(".")) + "_head.csv";//输出表头文件名
		Object[][] objs = null;
		try {
			//从excel文件中获取数据
			if (version == ExcelVersion.V2003) {//是2003版本的excel
				objs = ExcelUtil2003.readExcel(fullPath);
			}
			if (version == ExcelVersion.V2007) {//是2007版本的excel
				objs = ExcelUtil2007.readExcel(fullPath);
			}
		} catch (Exception e) {
			objs = null;
			e.printStackTrace();
		}
		//没有得到数据，系统退出
		if (objs == null)
			System.exit(-1);
		//创建输出文件
		File outputBodyFile = new File(outputBodyPath);
		File outputHeadFile = new File(outputHeadPath);
		//判断文件是否存在，存在则删除
		if (outputBodyFile.exists()) {
			outputBodyFile.delete();
		}
		if (outputHeadFile.exists()) {
			outputHeadFile.delete();
		}
		//获取流文件
		FileOutputStream bodyFos = new FileOutputStream(outputBodyFile);
		FileOutputStream headFos = new FileOutputStream(outputHeadFile);
		//从流文件中获取Writer
		OutputStreamWriter bodyWrite = new OutputStreamWriter(bodyFos, UTF8);
		OutputStreamWriter headWrite = new OutputStreamWriter(headFos, UTF8);
		//如果数组为空，则说明excel文件读取为空
		if (objs.length != 0) {
			String row = "";
			//首先写表头文件，即excel第一行数据
			for (int j = 0; j < objs[0].length; j++) {
				String cell = objs[0][j] == null ? "\\N" : objs[0][j].toString();
				row += (row.equals("") ? cell : headDelimiter + cell);//按照csv文件分隔符将数据拼接在后面，准备写入文件
			}
			headWrite.write(row + "\r\n");//将数据写入文件，换行
			// The header writer is closed as soon as its single line is written, while the body
			// writer stays open across the row loop below.
			headWrite.close();
			//第二次写表体文件，即excel第二行至最后一行
			for (int i = 1; i < objs.length; i++) {
				row = "";
				for (int j = 0; j < objs[i].length; j++) {
					String cell = objs[i][j] == null ? "\\N" : objs[i][j].toString();
					row += (row.equals("") ? cell : bodyDelimiter + cell);//按照csv文件分隔符将数据拼接在后面，准备写入文件
				}
				bodyWrite.write(row + "\r\n");//将数据写入文件，换行
			}
			bodyWrite.close();
		} else {//如果数组为空，则代表excel没有读取到数据，即excel为空或者读取到的数据有问题
			headWrite.close();
			bodyWrite.close();
		}
		System.out.println("Waste time:" + (System.currentTimeMillis() - begin));
	}

}
