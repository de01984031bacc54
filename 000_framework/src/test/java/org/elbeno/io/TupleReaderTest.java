/*
 * Checks TupleReader on a CSV temp file: quoted cells, empty and missing cells read as null, and
 * columns found by lower-cased names while values keep their case.
 */
package org.elbeno.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Iterator;

import org.elbeno.io.processor.LowerCaseProcessor;
import org.elbeno.util.tuple.Tuple;
import org.junit.Test;

public class TupleReaderTest
{
	@Test
	public void readsQuotedAndEmptyCellsWithLowerCasedHeader() throws Exception
	{
		File file = File.createTempFile("tuples", ".csv");
		file.deleteOnExit();
		// Row 1 has three cells: 1, the quoted a, "b" with its comma and doubled quotes, and an
		// empty one; row 2 stops after Two, so it has no Note cell.
		Files.write(file.toPath(), "Id,Value,Note\n1,\"a, \"\"b\"\"\",\n2,Two\n".getBytes(StandardCharsets.UTF_8));

		TupleReader reader = new TupleReader(file);
		reader.addCellProcessor(new LowerCaseProcessor(true, false));
		Iterator<Tuple> tuples = reader.iterator();

		Tuple first = tuples.next();
		assertEquals(Integer.valueOf(1), first.getInt("id"));
		assertEquals("a, \"b\"", first.getString("value"));
		assertNull(first.get("note"));
		Tuple second = tuples.next();
		assertEquals("Two", second.getString("value"));
		assertNull(second.get("note"));
		assertEquals(false, tuples.hasNext());
	}
}
