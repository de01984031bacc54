/*
 * Integration tests for the xgap entities, run against one JPA database that all test methods
 * share. connect opens the database once, and each test builds entities, stores them and reads
 * them back through findOne or a query. Identifiers carry a per-instance suffix from
 * System.nanoTime, so that rows left by earlier runs or other tests are not matched. The tests
 * cover resolving a chromosome's species by identifier, storing references to genes and variants
 * that were not stored first, and reading CSV files through three importers.
 */
package org.elbeno.omx.xgap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.elbeno.framework.db.Database;
import org.elbeno.framework.db.DatabaseException;
import org.elbeno.framework.db.EntityImporter;
import org.elbeno.framework.db.QueryRule;
import org.elbeno.framework.db.QueryRule.Operator;
import org.elbeno.framework.db.jpa.JpaDatabase;
import org.elbeno.io.CsvRepository;
import org.elbeno.omx.observ.Characteristic;
import org.elbeno.omx.observ.target.Species;
import org.elbeno.omx.patient.Patient;
import org.elbeno.omx.xgap.db.ChromosomeJpaMapper;
import org.elbeno.omx.xgap.db.DerivedTraitEntityImporter;
import org.elbeno.omx.xgap.db.EnvironmentalFactorEntityImporter;
import org.elbeno.omx.xgap.db.TrackEntityImporter;
import org.elbeno.servlet.UsedElbenoOptions;
import org.junit.BeforeClass;
import org.junit.Test;

public class XgapPatientTest
{
	/**
	 * Shared by every test method, so each test must tell its own rows apart by the unique suffix.
	 */
	private static Database db;
	/**
	 * This is an instance field, and JUnit runs each test method on a fresh instance, so each test
	 * gets its own suffix. For example "xgap123" gives the identifier "xgap123species".
	 */
	private final String unique = "xgap" + System.nanoTime();

	@BeforeClass
	public static void connect()
	{
		// xgap class by class: its Sample would share the table Sample with the program's ngs Sample
		db = new JpaDatabase(new UsedElbenoOptions(), true, Chromosome.class.getName(), Gene.class.getName(),
				Transcript.class.getName(), Variant.class.getName(), Track.class.getName(),
				DerivedTrait.class.getName(), EnvironmentalFactor.class.getName(), "org.elbeno.omx.patient",
				"org.elbeno.omx.core", "org.elbeno.omx.observ", "org.elbeno.omx.auth");
	}

	/**
	 * Gives identifier and name the same value and returns the same object, so an entity can be
	 * built and passed in one expression.
	 */
	private <C extends Characteristic> C named(C c, String identifier)
	{
		c.setIdentifier(identifier);
		c.setName(identifier);
		return c;
	}

	private <E> E findOne(Class<E> entityClass, String field, String value) throws DatabaseException
	{
		// Clearing the persistence context makes the find read stored rows rather than return
		// instances this test still holds. The assertions then check what was really written.
		db.getEntityManager().clear();
		List<E> found = db.find(entityClass, new QueryRule(field, Operator.EQUALS, value));
		// Exactly one match is required. The unique suffix keeps rows from other runs out of the
		// result.
		assertEquals(1, found.size());
		return found.get(0);
	}

	@Test
	public void chromosomeWithSpeciesByIdentifier() throws Exception
	{
		// The species is stored first because resolveForeignKeys looks it up in the database by
		// its identifier.
		db.add(named(new Species(), unique + "species"));
		Chromosome chromosome = named(new Chromosome(), unique + "chr1");
		chromosome.setOrderNr(1);
		chromosome.setIsAutosomal(true);
		chromosome.setSpecies_Identifier(unique + "species");
		ChromosomeJpaMapper mapper = new ChromosomeJpaMapper(db);
		// Resolution is called before add. The find below then matches the chromosome by its
		// species identifier.
		mapper.resolveForeignKeys(Arrays.asList(chromosome));
		db.add(chromosome);
		assertEquals(unique + "chr1", findOne(Chromosome.class, "Species_Identifier", unique + "species").getIdentifier());

		chromosome = named(new Chromosome(), unique + "chr2");
		// No stored species has this identifier, so resolution must throw; fail() catches the case
		// where it does not.
		chromosome.setSpecies_Identifier(unique + "unknown");
		try
		{
			mapper.resolveForeignKeys(Arrays.asList(chromosome));
			fail();
		}
		catch (DatabaseException e)
		{
			// The message quotes the unresolved identifier exactly as it was given.
			assertEquals("Species_Identifier cannot be resolved: unknown xref='" + unique + "unknown'", e.getMessage());
		}
	}

	@Test
	public void transcriptWithGeneAndPatientWithAlleles() throws Exception
	{
		Transcript transcript = named(new Transcript(), unique + "transcript");
		// The gene is never added on its own. The find by Gene_Identifier below expects adding the
		// transcript to make the gene's identifier queryable.
		transcript.setGene(named(new Gene(), unique + "gene"));
		db.add(transcript);
		assertEquals(unique + "transcript", findOne(Transcript.class, "Gene_Identifier", unique + "gene").getIdentifier());

		Patient patient = named(new Patient(), unique + "patient");
		patient.setAllele1(named(new Variant(), unique + "allele1"));
		patient.setAllele2(named(new Variant(), unique + "allele2"));
		// Sets a field by name through the generic setter; the value is checked below after a
		// reload.
		patient.getAllele2().set("Consequence", "missense");
		db.add(patient);
		// The reload goes through a cleared context, so allele2 and its consequence come from the
		// database.
		patient = findOne(Patient.class, "Allele1_Identifier", unique + "allele1");
		assertEquals(unique + "allele2", patient.getAllele2_Identifier());
		assertEquals("missense", patient.getAllele2().get("Consequence"));
	}

	@Test
	public void importersReadCsv() throws Exception
	{
		// The importers and entityClasses arrays are parallel and are matched by the index i.
		EntityImporter[] importers =
		{ new DerivedTraitEntityImporter(), new EnvironmentalFactorEntityImporter(), new TrackEntityImporter() };
		Class<?>[] entityClasses =
		{ DerivedTrait.class, EnvironmentalFactor.class, Track.class };
		for (int i = 0; i < importers.length; i++)
		{
			// The index keeps each round distinct: for i = 1 the identifiers are unique + "1a" and
			// unique + "1b".
			List<String> identifiers = Arrays.asList(unique + i + "a", unique + i + "b");
			File csv = File.createTempFile("xgap", ".csv");
			csv.deleteOnExit();
			// The file holds a header row and two data rows with a blank line between them. The
			// expected count of 2 means the blank line yields no entity.
			Files.write(csv.toPath(), Arrays.asList("Identifier,Name", identifiers.get(0) + ",first", "",
					identifiers.get(1) + ",second"));
			assertEquals(2, importers[i].importEntity(new CsvRepository(csv), db, Database.DatabaseAction.ADD));
			// The query by both identifiers confirms that both rows were stored, not only counted.
			assertEquals(2, db.query(entityClasses[i]).in("Identifier", identifiers).find().size());
		}
	}
}
