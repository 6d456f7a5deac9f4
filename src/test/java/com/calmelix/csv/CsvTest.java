/*
 * Tests how the CSV reader splits tab-separated lines into a grid of strings, both by directory,
 * name and charset and by a single path.
 */
package com.calmelix.csv;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CsvTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void fileNameFormKeepsEmptyFields() throws Exception {
		Files.write(new File(tmp.getRoot(), "f.csv").toPath(), "a\t\tb\n\t1\t\n".getBytes("UTF-8"));
		// Adjacent and trailing tabs each yield an empty string, so both rows keep three fields.
		String[][] strs = Csv.readCsv(tmp.getRoot().getPath(), "f.csv", "UTF-8");
		assertArrayEquals(new String[][] { { "a", "", "b" }, { "", "1", "" } }, strs);
	}

	@Test
	public void raggedRowsKeepEveryField() throws Exception {
		File file = new File(tmp.getRoot(), "rag.csv");
		Files.write(file.toPath(), "a\tb\n1\t2\t3\nx\n".getBytes("UTF-8"));
		// Shorter rows are padded with null, not empty strings, up to the widest row's three
		// fields.
		assertArrayEquals(new String[][] { { "a", "b", null }, { "1", "2", "3" }, { "x", null, null } },
				Csv.readCsv(file.getPath()));
	}
}
