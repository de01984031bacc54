/*
 * Checks that ProtocolFlowEntityImporter turns a CSV row of four Identifiers into one stored flow
 * whose references are the matching stored records. It also checks that an Identifier with no
 * matching record makes the import fail with an IOException naming the field.
 */
package org.elbeno.omx.workflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.elbeno.framework.db.Database;
import org.elbeno.framework.db.QueryRule;
import org.elbeno.framework.db.QueryRule.Operator;
import org.elbeno.framework.db.jpa.JpaDatabase;
import org.elbeno.io.CsvRepository;
import org.elbeno.omx.observ.Characteristic;
import org.elbeno.omx.observ.ObservableFeature;
import org.elbeno.omx.observ.Protocol;
import org.elbeno.omx.workflow.db.ProtocolFlowEntityImporter;
import org.elbeno.servlet.UsedElbenoOptions;
import org.junit.Test;

public class ProtocolFlowTest
{
	@Test
	public void importFlowsByIdentifier() throws Exception
	{
		Database db = new JpaDatabase(new UsedElbenoOptions(), true, "org.elbeno.omx.workflow", "org.elbeno.omx.core",
				"org.elbeno.omx.observ", "org.elbeno.omx.auth");
		// The nanoTime suffix keeps each run's records distinct in the shared test database, so
		// the query by source Identifier finds only this run's flow.
		String u = "flow" + System.nanoTime();
		String[] identifiers =
		{ u + "in", u + "out", u + "src", u + "dst" };
		Characteristic[] records =
		{ new ObservableFeature(), new ObservableFeature(), new Protocol(), new Protocol() };
		for (int i = 0; i < records.length; i++)
		{
			records[i].setIdentifier(identifiers[i]);
			records[i].setName(identifiers[i]);
			db.add(records[i]);
		}
		File csv = File.createTempFile("flows", ".csv");
		csv.deleteOnExit();
		String header = "inputFeature_Identifier,outputFeature_Identifier,source_Identifier,destination_Identifier";
		// The data row lists the Identifiers in the same order as the header: input, output,
		// source, destination.
		Files.write(csv.toPath(), Arrays.asList(header, String.join(",", identifiers)));
		assertEquals(1, new ProtocolFlowEntityImporter().importEntity(new CsvRepository(csv), db,
				Database.DatabaseAction.ADD));
		// The persistence context is cleared so find reads the flow back from the database instead
		// of returning cached objects.
		db.getEntityManager().clear();
		List<ProtocolFlow> flows = db.find(ProtocolFlow.class, new QueryRule("source_Identifier", Operator.EQUALS,
				u + "src"));
		assertEquals(1, flows.size());
		assertEquals(u + "out", flows.get(0).getOutputFeature().getIdentifier());
		assertEquals(u + "dst", flows.get(0).getDestination().getIdentifier());

		// The output feature's Identifier has no stored record, and source and destination are
		// empty; the expected message names only outputFeature_Identifier.
		Files.write(csv.toPath(), Arrays.asList(header, u + "in," + u + "missing,,"));
		try
		{
			new ProtocolFlowEntityImporter().importEntity(new CsvRepository(csv), db, Database.DatabaseAction.ADD);
			fail();
		}
		catch (IOException e)
		{
			// The prefix java.lang.Exception shows that the IOException message wraps another
			// exception's text.
			assertEquals("java.lang.Exception: Import of 'ProtocolFlow' objects failed: cannot find ObservableFeature"
					+ " for outputFeature_Identifier='" + u + "missing'", e.getMessage());
		}
	}
}
