/*
 * Tests the Excel readers and writers for both file formats, and the shared conversion of a cell
 * to text. Workbooks are built in memory with POI, written to temporary files and read back, so
 * each case checks what the readers make of rows and cells of given kinds. The sample workbook
 * comes from ConvertTest, so both suites assert on the same data.
 */
package com.calmelix.excel;

import static org.junit.Assert.*;

import com.calmelix.convert.ConvertTest;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Calendar;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ExcelTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void util2003MainRoundTripsFixedFile() throws Exception {
		// ExcelUtil2003.main takes no arguments and works on this fixed pair of paths, so the test
		// writes its input there and deletes both files afterwards.
		File in = new File("D:\\data\\bbb.xls");
		File out = new File("D:\\data\\bbb_new.xls");
		try {
			ConvertTest.sample(new HSSFWorkbook(), in);
			ExcelUtil2003.main(new String[0]);
			Object[][] objs = ExcelUtil2003.readExcel(out.getPath());
			// The header comes back as a to d in four columns, not as the sample's five h columns.
			assertArrayEquals(new Object[] { "a", "b", "c", "d" }, objs[0]);
			assertArrayEquals(new Object[] { "张三", "42", "20240305", "" }, objs[1]);
			// Here missing cells read back as empty strings rather than \N.
			assertArrayEquals(new Object[] { "x", "", "", "" }, objs[2]);
		} finally {
			in.delete();
			out.delete();
		}
	}

	@Test
	public void util2007MainWritesCsvBeside() throws Exception {
		File in = ConvertTest.sample(new XSSFWorkbook(), tmp.newFile("r.xlsx"));
		// Given one path, main writes a same-named .csv beside it with every row, header included,
		// separated by tabs.
		ExcelUtil2007.main(new String[] { in.getPath() });
		assertEquals("h0\th1\th2\th3\th4\r\n张三\t42\t20240305\t\t\\N\r\nx\t\\N\t\\N\t\\N\t\\N\r\n",
				ConvertTest.read(new File(tmp.getRoot(), "r.csv")));
	}

	@Test
	public void writeExcelWithTitlesSkipsFirstRow() throws Exception {
		File file = tmp.newFile("t.xlsx");
		// A null sheet name gives the default name, and the titles take the place of the first
		// data row, so "dropped" never appears.
		assertTrue(ExcelUtil2007.writeExcel(file.getPath(), null, new String[] { "A", "B" },
				new Object[][] { { "dropped", "dropped" }, { "1", null } }));
		try (XSSFWorkbook wb = new XSSFWorkbook(new FileInputStream(file))) {
			assertEquals("Sheet1", wb.getSheetName(0));
		}
		// A null cell reads back as an empty string.
		assertArrayEquals(new Object[][] { { "A", "B" }, { "1", "" } }, ExcelUtil2007.readExcel(file.getPath()));
	}

	private Object[][] readBack(Workbook wb) throws Exception {
		File file = tmp.newFile();
		try (FileOutputStream out = new FileOutputStream(file)) {
			wb.write(out);
		}
		// Each format is read by its own utility class.
		return wb instanceof HSSFWorkbook ? ExcelUtil2003.readExcel(file.getPath()) : ExcelUtil2007.readExcel(file.getPath());
	}

	@Test
	public void readExcelTakesWidthFromFirstRowPresent() throws Exception {
		for (Workbook wb : new Workbook[] { new HSSFWorkbook(), new XSSFWorkbook() }) {
			Sheet sheet = wb.createSheet();
			// A sheet with no rows reads as a zero-length array.
			assertEquals(0, readBack(wb).length);
			Row row = sheet.createRow(1);
			row.createCell(0).setCellValue("h");
			row.createCell(1).setCellValue("k");
			// Only row 1 exists, so the result starts there with its two cells.
			assertArrayEquals(new Object[][] { { "h", "k" } }, readBack(wb));
			sheet.createRow(0);
			// Once an empty row 0 exists, it sets the width to zero, and row 1's cells are cut off
			// too.
			assertArrayEquals(new Object[][] { {}, {} }, readBack(wb));
		}
	}

	@Test
	public void getCellValueByKind() {
		HSSFWorkbook wb = new HSSFWorkbook();
		Row row = wb.createSheet().createRow(0);
		row.createCell(0).setCellValue("s");
		row.createCell(1).setCellValue(3);
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(2024, Calendar.DECEMBER, 31, 23, 59);
		CellStyle date = wb.createCellStyle();
		date.setDataFormat((short) 14);
		row.createCell(2).setCellValue(c);
		row.getCell(2).setCellStyle(date);
		row.createCell(3).setCellFormula("B1*2");
		row.createCell(4).setCellValue(true);
		row.createCell(5);
		row.createCell(7).setCellValue(0.1);
		row.createCell(8).setCellValue(12345678901d);
		// Index 6 was never created and gives null; the formula cell yields its formula text; the
		// date drops its time of day; and the numbers print without exponent or a trailing .0.
		String[] expected = { "s", "3", "20241231", "B1*2", "true", "", null, "0.1", "12345678901" };
		for (int j = 0; j < expected.length; j++)
			assertEquals(expected[j], ExcelBase.getCellValue(row.getCell(j)));
	}
}
