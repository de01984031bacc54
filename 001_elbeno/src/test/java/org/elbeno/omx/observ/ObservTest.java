/*
 * Three tests share one Database over all four model packages and write CSV input into a fresh
 * temporary folder. The first adds a chain of observ records, each after the records it points to:
 * unit, features, protocol, data set and observation set, then a category, a target and five kinds
 * of value, each wrapped in an ObservedValue. It then clears the EntityManager and looks the
 * records up by the identifiers of their references. The second sends CSV files through importers
 * under ADD, ADD_UPDATE_EXISTING and UPDATE. The third builds the Spring context the servlet uses
 * and reads a value back through a repository bean and a form.
 */
package org.elbeno.omx.observ;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.elbeno.data.AttributeMetaData;
import org.elbeno.data.Entity;
import org.elbeno.data.jpa.JpaRepository;
import org.elbeno.framework.db.Database;
import org.elbeno.framework.db.Database.DatabaseAction;
import org.elbeno.framework.db.DatabaseException;
import org.elbeno.framework.db.QueryRule;
import org.elbeno.framework.db.QueryRule.Operator;
import org.elbeno.framework.db.jpa.JpaDatabase;
import org.elbeno.framework.ui.html.HtmlInput;
import org.elbeno.io.CsvRepository;
import org.elbeno.io.TupleReader;
import org.elbeno.omx.observ.db.ObservableFeatureJpaMapper;
import org.elbeno.omx.observ.db.ObservationTargetEntityImporter;
import org.elbeno.omx.observ.target.OntologyTerm;
import org.elbeno.omx.observ.value.CategoricalValue;
import org.elbeno.omx.observ.value.IntValue;
import org.elbeno.omx.observ.value.MrefValue;
import org.elbeno.omx.observ.value.StringValue;
import org.elbeno.omx.observ.value.Value;
import org.elbeno.omx.observ.value.XrefValue;
import org.elbeno.omx.observ.value.db.StringValueEntityImporter;
import org.elbeno.omx.observ.value.db.ValueEntityImporter;
import org.elbeno.omx.observ.value.ui.IntValueForm;
import org.elbeno.servlet.ElbenoConfig;
import org.elbeno.servlet.UsedElbenoOptions;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * The observ model (003) stored, imported, listed and shown through the program's Database, importers, Spring
 * repositories and forms, on the options' test database. Identifiers are made unique, since other tests share it.
 */
public class ObservTest
{
	/**
	 * Opened once for all tests, over the same four model packages as ElbenoConfig's database
	 * bean.
	 */
	private static Database db;

	/**
	 * The rule makes a new folder for each test and deletes it afterwards; csv() writes its files
	 * there.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@BeforeClass
	public static void connect()
	{
		db = new JpaDatabase(new UsedElbenoOptions(), true, "org.elbeno.omx.ngs", "org.elbeno.omx.core",
				"org.elbeno.omx.observ", "org.elbeno.omx.auth");
	}

	/**
	 * Sets both identifier and name to one string and gives back the same subtype, so named(new
	 * Protocol(), "protocol" + n) is still a Protocol whose Identifier and Name are both
	 * "protocol<n>".
	 */
	private static <C extends Characteristic> C named(C characteristic, String identifier)
	{
		characteristic.setIdentifier(identifier);
		characteristic.setName(identifier);
		return characteristic;
	}

	@Test
	public void observationsAreStoredByTheMappersAndFoundByRules() throws Exception
	{
		// This suffix keeps every identifier in this run apart from those that earlier runs left
		// in the test database.
		String n = "" + System.nanoTime();
		OntologyTerm unit = named(new OntologyTerm(), "cm" + n);
		ObservableFeature height = named(new ObservableFeature(), "height" + n);
		height.setUnit(unit);
		db.add(height); // the mapper stores the new unit first
		ObservableFeature colour = named(new ObservableFeature(), "colour" + n);
		db.add(colour);
		Protocol protocol = named(new Protocol(), "protocol" + n);
		// Both features are already stored, so the protocol only refers to existing records.
		protocol.setFeatures(Arrays.asList(height, colour));
		db.add(protocol);
		DataSet dataSet = named(new DataSet(), "dataset" + n);
		dataSet.setProtocolUsed(protocol);
		db.add(dataSet);
		ObservationSet set = new ObservationSet();
		set.setIdentifier("set" + n);
		set.setPartOfDataSet(dataSet);
		db.add(set);
		Category red = named(new Category(), "red" + n);
		red.setObservableFeature(colour);
		db.add(red);
		ObservationTarget target = named(new ObservationTarget(), "target" + n);
		db.add(target);

		IntValue intValue = new IntValue();
		intValue.setValue(180);
		StringValue stringValue = new StringValue();
		stringValue.setValue("tall" + n);
		CategoricalValue categoricalValue = new CategoricalValue();
		categoricalValue.setValue(red);
		XrefValue xrefValue = new XrefValue();
		xrefValue.setValue(target);
		MrefValue mrefValue = new MrefValue();
		// The list mixes a target and a category, which is possible because both are
		// Characteristics.
		mrefValue.setValue(new ArrayList<Characteristic>(Arrays.asList(target, red)));
		// Each value is added before the ObservedValue that points to it.
		for (Value value : Arrays.asList(intValue, stringValue, categoricalValue, xrefValue, mrefValue))
		{
			db.add(value);
			ObservedValue observed = new ObservedValue();
			observed.setObservationSet(set);
			// Matched by reference: the int value is tied to height, and every other value to
			// colour.
			observed.setFeature(value == intValue ? height : colour);
			observed.setValue(value);
			db.add(observed);
		}
		// Cleared so that the counts and finds below load fresh copies from the database.
		db.getEntityManager().clear();

		// Each rule names a field of the referenced record; Unit_Identifier, for example, matches
		// features whose unit has that identifier. Each count is 1 because every identifier ends
		// in n.
		assertEquals(1, db.count(ObservableFeature.class, new QueryRule("Unit_Identifier", Operator.EQUALS, unit
				.getIdentifier())));
		// Features is a list of references, and the rule matches a protocol that has colour among
		// its features.
		assertEquals(1, db.count(Protocol.class, new QueryRule("Features_Identifier", Operator.EQUALS, colour
				.getIdentifier())));
		assertEquals(1, db.count(DataSet.class, new QueryRule("ProtocolUsed_Identifier", Operator.EQUALS, protocol
				.getIdentifier())));
		assertEquals(1, db.count(XrefValue.class, new QueryRule("Value_Identifier", Operator.EQUALS, target
				.getIdentifier())));
		List<ObservedValue> observed = db.find(ObservedValue.class, new QueryRule("ObservationSet_Identifier",
				Operator.EQUALS, set.getIdentifier()));
		List<Object> values = new ArrayList<Object>();
		for (ObservedValue o : observed)
			values.add(o.getValue().get("Value"));
		// The expected list follows the order the values were added in, so this check relies on
		// find returning the observed values in that order.
		assertEquals(Arrays.asList(180, "tall" + n, red, target, Arrays.asList(target, red)), values);
		// The first observed value is the int value's, which the loop tied to height.
		assertEquals(height.getIdentifier(), observed.get(0).getFeature().getIdentifier());
		assertEquals(dataSet.getIdentifier(), observed.get(0).getObservationSet().getPartOfDataSet_Identifier());

		// A feature names its unit by Identifier; the mapper looks it up, and fails on an unknown one.
		ObservableFeature weight = named(new ObservableFeature(), "weight" + n);
		weight.setUnit_Identifier(unit.getIdentifier());
		new ObservableFeatureJpaMapper(db).resolveForeignKeys(Arrays.asList(weight));
		assertEquals(unit.getId(), weight.getUnit_Id());
		// Unit_Id is cleared, so only the new identifier, "kg<n>", is left to resolve.
		weight.setUnit_Id(null);
		weight.setUnit_Identifier("kg" + n);
		try
		{
			new ObservableFeatureJpaMapper(db).resolveForeignKeys(Arrays.asList(weight));
			fail("an unknown unit was resolved");
		}
		catch (DatabaseException e)
		{
			// Exact equality, so the field name in lower case ("unit_Identifier") and the quoted
			// value must match the mapper's message word for word.
			assertEquals("unit_Identifier cannot be resolved: unknown xref='kg" + n + "'", e.getMessage());
		}
	}

	/**
	 * Writes the text as UTF-8 into this test's temporary folder and returns the file.
	 */
	private File csv(String name, String content) throws IOException
	{
		File file = new File(folder.getRoot(), name);
		Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
		return file;
	}

	@Test
	public void importersAddThenUpdateByKey() throws Exception
	{
		String n = "" + System.nanoTime();
		ObservationTargetEntityImporter targets = new ObservationTargetEntityImporter();
		// The first file adds two targets, a<n> and b<n>.
		assertEquals(2, targets.importEntity(new CsvRepository(csv("targets.csv", "Identifier,Name\na" + n
				+ ",first\nb" + n + ",second\n")), db, DatabaseAction.ADD));
		// In the second file a<n> already exists and gets the name "renamed", while c<n> is new;
		// both rows count, which gives 2. The LIKE count of 3 (a, b and c) then shows that a was
		// updated and not added twice.
		assertEquals(2, targets.importEntity(new CsvRepository(csv("targets2.csv", "Identifier,Name\na" + n
				+ ",renamed\nc" + n + ",third\n")), db, DatabaseAction.ADD_UPDATE_EXISTING));
		db.getEntityManager().clear();
		assertEquals("renamed", db.find(ObservationTarget.class, new QueryRule("Identifier", Operator.EQUALS, "a" + n))
				.get(0).getName());
		assertEquals(3, db.count(ObservationTarget.class, new QueryRule("Identifier", Operator.LIKE, n)));

		// The check is ">=" because the shared database may hold values from other tests; each
		// "Value" row under __Type adds one record.
		int before = db.count(Value.class);
		assertEquals(2, new ValueEntityImporter().importEntity(new CsvRepository(csv("values.csv",
				"__Type\nValue\nValue\n")), db, DatabaseAction.ADD));
		assertTrue(db.count(Value.class) >= before + 2);
		try
		{
			// An UPDATE keyed by an id that no record has must throw an IOException naming the
			// missing key.
			new ValueEntityImporter().importEntity(new CsvRepository(csv("values2.csv", "id\n-1\n")), db,
					DatabaseAction.UPDATE);
			fail("a value with an unknown id was updated");
		}
		catch (IOException e)
		{
			assertTrue(e.getMessage(), e.getMessage().contains("UPDATE failed: no record with key id"));
		}

		StringValueEntityImporter strings = new StringValueEntityImporter();
		// The header is "VALUE" in capitals, yet the find below expects the row in the Value
		// field.
		assertEquals(1, strings.importEntity(new TupleReader(csv("strings.csv", "VALUE\nx" + n + "\n")), db,
				DatabaseAction.ADD));
		db.getEntityManager().clear();
		List<StringValue> added = db.find(StringValue.class, new QueryRule("Value", Operator.EQUALS, "x" + n));
		assertEquals(1, added.size());
		// The UPDATE is keyed by the id just found; afterwards "x<n>" counts 0 and "y<n>" keeps
		// that same id, so the row was changed in place.
		assertEquals(1, strings.importEntity(new TupleReader(csv("strings2.csv", "id,Value\n" + added.get(0).getId()
				+ ",y" + n + "\n")), db, DatabaseAction.UPDATE));
		db.getEntityManager().clear();
		assertEquals(0, db.count(StringValue.class, new QueryRule("Value", Operator.EQUALS, "x" + n)));
		assertEquals(added.get(0).getId(), db.find(StringValue.class, new QueryRule("Value", Operator.EQUALS, "y"
				+ n)).get(0).getId());
	}

	@Test
	public void springRepositoryListsRecordsAndFormShowsOne() throws Exception
	{
		// Try-with-resources closes the context, and with it the beans it built, when the test
		// ends.
		try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext(ElbenoConfig.class))
		{
			IntValue stored = new IntValue();
			// The modulo keeps the number well inside int range while it still varies between
			// runs.
			stored.setValue((int) (System.nanoTime() % 1000000));
			context.getBean("database", Database.class).add(stored);

			IntValue found = null;
			// The repository bean is iterated over all stored IntValues, and the loop keeps the
			// one whose id matches the value just added.
			for (Entity entity : context.getBean("IntValueRepository", JpaRepository.class))
				if (stored.getId().equals(entity.getIdValue())) found = (IntValue) entity;
			assertEquals(stored.getValue(), found.getValue());
			List<String> attributes = new ArrayList<String>();
			for (AttributeMetaData attribute : found.getEntityMetaData().getAttributes())
				attributes.add(attribute.getName());
			// Metadata lists the attributes as id, then the type column __Type, then Value.
			assertEquals(Arrays.asList("id", "__Type", "Value"), attributes);

			List<String> inputs = new ArrayList<String>();
			// Each input is named "<entity>_<attribute>", so the type input becomes
			// "IntValue___Type", with three underscores, and its value is the class name
			// "IntValue".
			for (HtmlInput<?> input : new IntValueForm(found).getInputs())
				inputs.add(input.getName() + "=" + input.getValue());
			assertEquals(Arrays.asList("IntValue_id=" + stored.getId(), "IntValue___Type=IntValue", "IntValue_Value="
					+ stored.getValue()), inputs);
		}
	}
}
