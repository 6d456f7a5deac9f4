/*
 * Tests the CSV-to-Excel and Excel-to-CSV converters only through their main methods, by checking
 * the files they leave in a temporary folder. The public sample and read helpers let the Excel
 * tests build the same workbook and compare the same text. Errors the converters report are
 * collected by err, which swaps System.err for a buffer around one call.
 */
package com.calmelix.convert;

import static org.junit.Assert.*;

import com.calmelix.excel.ExcelUtil2007;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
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

public class ConvertTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** Header row, a data row (text, number, date, blank, missing cell), an empty row, a last row. */
	public static File sample(Workbook wb, File file) throws Exception {
		Sheet sheet = wb.createSheet("s");
		Row head = sheet.createRow(0);
		for (int j = 0; j < 5; j++)
			head.createCell(j).setCellValue("h" + j);
		Row row = sheet.createRow(1);
		row.createCell(0).setCellValue("张三");
		row.createCell(1).setCellValue(42);
		CellStyle date = wb.createCellStyle();
		date.setDataFormat(wb.getCreationHelper().createDataFormat().getFormat("yyyy-mm-dd"));
		Calendar c = Calendar.getInstance();
		// clear() drops the current time of day, so the cell holds midnight of that date on every
		// run.
		c.clear();
		c.set(2024, Calendar.MARCH, 5);
		row.createCell(2).setCellValue(c);
		row.getCell(2).setCellStyle(date);
		// Cell 3 exists but is blank, while cell 4 is never created; the converters are expected
		// to tell these two apart.
		row.createCell(3);
		// Row 2 is never created, which leaves an empty row between the data rows.
		sheet.createRow(3).createCell(0).setCellValue("x");
		try (FileOutputStream out = new FileOutputStream(file)) {
			wb.write(out);
		}
		return file;
	}

	public static String read(File file) throws Exception {
		// Decodes as UTF-8 so the Chinese sample text compares equal to the expected literals.
		return new String(Files.readAllBytes(file.toPath()), "UTF-8");
	}

	private interface Run {
		void run() throws Exception;
	}

	/** What the run prints on stderr. */
	private static String err(Run run) throws Exception {
		PrintStream old = System.err;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		System.setErr(new PrintStream(buf));
		try {
			run.run();
		} finally {
			// Restored in finally so a run that throws does not leave later output going to the
			// buffer.
			System.setErr(old);
		}
		return buf.toString();
	}

	@Test
	public void csv2ExcelWritesXlsxBeside() throws Exception {
		File dir = tmp.getRoot();
		// Tab is the default separator; the blank line is expected to vanish, and the trailing tab
		// gives an empty second field.
		Files.write(new File(dir, "d.csv").toPath(), "id\tname\n1\t\n\n2\t北京\n".getBytes("UTF-8"));
		Csv2Excel.main(new String[] { dir.getPath(), "d.csv" });
		Object[][] objs = ExcelUtil2007.readExcel(new File(dir, "d.xlsx").getPath());
		assertArrayEquals(new Object[][] { { "id", "name" }, { "1", "" }, { "2", "北京" } }, objs);

		Files.write(new File(dir, "c.csv").toPath(), "a,b\n1,2\n".getBytes("UTF-8"));
		// A third argument replaces the tab separator.
		Csv2Excel.main(new String[] { dir.getPath(), "c.csv", "," });
		objs = ExcelUtil2007.readExcel(new File(dir, "c.xlsx").getPath());
		assertArrayEquals(new Object[][] { { "a", "b" }, { "1", "2" } }, objs);

		Files.write(new File(dir, "e.csv").toPath(), new byte[0]);
		Csv2Excel.main(new String[] { dir.getPath(), "e.csv" });
		// An empty CSV still yields a workbook that reads back as one row with no cells.
		assertArrayEquals(new Object[][] { {} }, ExcelUtil2007.readExcel(new File(dir, "e.xlsx").getPath()));
	}

	@Test
	public void csv2ExcelRefusesOtherNames() throws Exception {
		File dir = tmp.getRoot();
		for (String name : new String[] { "d.txt", "d" }) {
			// The bad name is reported on stderr with the full joined path instead of being
			// thrown.
			String out = err(() -> Csv2Excel.main(new String[] { dir.getPath(), name }));
			assertTrue(out, out.contains("File[" + dir.getPath() + File.separator + name + "] is not valid"));
		}
		assertEquals(0, dir.list().length);
	}

	@Test
	public void excel2CsvSplitsHeadAndBody() throws Exception {
		File dir = tmp.getRoot();
		sample(new HSSFWorkbook(), new File(dir, "a.xls"));
		Excel2Csv.main(new String[] { dir.getPath(), "a.xls" });
		// The first sheet row goes to a _head file, joined by commas by default, with CRLF line
		// ends.
		assertEquals("h0,h1,h2,h3,h4\r\n", read(new File(dir, "a_head.csv")));
		// A blank cell gives an empty field, each missing cell gives \N, the empty row is dropped,
		// and the date becomes yyyyMMdd.
		assertEquals("张三\t42\t20240305\t\t\\N\r\nx\t\\N\t\\N\t\\N\t\\N\r\n", read(new File(dir, "a.csv")));

		sample(new XSSFWorkbook(), new File(dir, "b.xlsx"));
		// The third argument sets the head separator and the fourth sets the body separator.
		Excel2Csv.main(new String[] { dir.getPath(), "b.xlsx", "|", ";" });
		assertEquals("h0|h1|h2|h3|h4\r\n", read(new File(dir, "b_head.csv")));
		assertEquals("张三;42;20240305;;\\N\r\nx;\\N;\\N;\\N;\\N\r\n", read(new File(dir, "b.csv")));
	}

	@Test
	public void excel2CsvNeedsTwoArguments() throws Exception {
		assertTrue(err(() -> Excel2Csv.main(new String[] { "only" })).contains("Parameter is not valid"));
	}
}
