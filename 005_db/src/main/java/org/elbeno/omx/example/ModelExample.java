package org.elbeno.omx.example;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.elbeno.data.Entity;
import org.elbeno.framework.db.Database;
import org.elbeno.framework.db.Database.DatabaseAction;
import org.elbeno.framework.db.QueryRule;
import org.elbeno.framework.db.jpa.JpaDatabase;
import org.elbeno.io.CsvRepository;
import org.elbeno.omx.auth.ElbenoUser;
import org.elbeno.omx.observ.Characteristic;
import org.elbeno.omx.observ.ObservableFeature;
import org.elbeno.omx.observ.Protocol;
import org.elbeno.omx.observ.target.Species;
import org.elbeno.omx.patient.Patient;
import org.elbeno.omx.study.StudyDataRequest;
import org.elbeno.omx.workflow.ProtocolFlow;
import org.elbeno.omx.workflow.db.ProtocolFlowEntityImporter;
import org.elbeno.omx.xgap.Chromosome;
import org.elbeno.omx.xgap.Gene;
import org.elbeno.omx.xgap.Track;
import org.elbeno.omx.xgap.TrackRepository;
import org.elbeno.omx.xgap.Transcript;
import org.elbeno.omx.xgap.Variant;
import org.elbeno.omx.xgap.db.ChromosomeJpaMapper;
import org.elbeno.omx.xgap.db.TrackEntityImporter;
import org.elbeno.servlet.UsedElbenoOptions;

/**
 * The model libraries at work: stores a few xgap, patient, workflow and study records through the Database, imports
 * the tracks and protocol flows of the CSV files beside it (resources example/), and prints what it reads back by
 * queries on the mappers' fields and through a repository. It uses the test database of the program's options and
 * may run again: records that are there already are kept.
 * <p>
 * Run (after mvn install -DskipTests): mvn -q -pl 005_db exec:java
 */
public class ModelExample
{
	public static void main(String[] args) throws Exception
	{
		// xgap class by class: its Sample would share the table Sample with the program's ngs Sample
		Database db = new JpaDatabase(new UsedElbenoOptions(), true, Chromosome.class.getName(),
				Gene.class.getName(), Transcript.class.getName(), Variant.class.getName(), Track.class.getName(),
				"org.elbeno.omx.patient", "org.elbeno.omx.study", "org.elbeno.omx.workflow", "org.elbeno.omx.core",
				"org.elbeno.omx.observ", "org.elbeno.omx.auth");

		// xgap and patient: a chromosome whose species is given by Identifier, a transcript of a gene, a patient
		store(db, named(new Species(), "example-human", "Homo sapiens"));
		Chromosome chromosome = named(new Chromosome(), "example-chr7", "chromosome 7");
		chromosome.setOrderNr(7);
		chromosome.setIsAutosomal(true);
		chromosome.setSpecies_Identifier("example-human");
		new ChromosomeJpaMapper(db).resolveForeignKeys(Arrays.asList(chromosome));
		store(db, chromosome);
		Transcript transcript = named(new Transcript(), "example-CFTR-201", "CFTR-201");
		transcript.setGene(named(new Gene(), "example-CFTR", "CFTR"));
		store(db, transcript);
		Patient patient = named(new Patient(), "example-patient", "patient 1");
		patient.setPheno("cystic fibrosis");
		patient.setAllele1(named(new Variant(), "example-F508del", "F508del"));
		patient.setAllele2(named(new Variant(), "example-G542X", "G542X"));
		patient.getAllele1().set("Consequence", "deletion");
		patient.getAllele2().set("Consequence", "nonsense");
		store(db, patient);

		// workflow and study: features and protocols, a user's request for two features
		ObservableFeature reads = store(db, named(new ObservableFeature(), "example-reads", "raw reads"));
		ObservableFeature alignment = store(db, named(new ObservableFeature(), "example-alignment", "alignment"));
		store(db, named(new Protocol(), "example-sequencing", "sequencing"));
		store(db, named(new Protocol(), "example-mapping", "read mapping"));
		ElbenoUser user = new ElbenoUser();
		user.setName("example-user");
		user.setPassword("example");
		user.setEmail("example-user@example.org");
		StudyDataRequest request = new StudyDataRequest();
		request.set("Identifier", "example-request");
		request.set("Name", "reads and alignments");
		request.setFeatures(new ArrayList<ObservableFeature>(Arrays.asList(reads, alignment)));
		request.setElbenoUser(user);
		store(db, request);

		// imports; the flows of an earlier run are removed first, flows have no key of their own
		int tracks = new TrackEntityImporter().importEntity(csv("tracks.csv"), db,
				DatabaseAction.ADD_UPDATE_EXISTING);
		for (ProtocolFlow flow : db.find(ProtocolFlow.class, rule("source_Identifier", "example-sequencing")))
			db.remove(flow);
		int flows = new ProtocolFlowEntityImporter().importEntity(csv("protocolflows.csv"), db, DatabaseAction.ADD);
		System.out.println("imported " + tracks + " tracks and " + flows + " protocol flows");

		db.getEntityManager().clear();
		print(db.find(Chromosome.class, rule("Species_Identifier", "example-human")));
		print(db.find(Transcript.class, rule("Gene_Identifier", "example-CFTR")));
		print(db.find(Patient.class, rule("Allele2_Identifier", "example-G542X")));
		for (StudyDataRequest found : db.find(StudyDataRequest.class,
				rule("ElbenoUser_Email", "example-user@example.org")))
			System.out.println(found + " features=" + found.getFeatures_Identifier());
		print(db.find(ProtocolFlow.class, rule("source_Identifier", "example-sequencing")));
		for (Entity track : new TrackRepository(db.getEntityManager(), null))
			if (track.getString("Identifier").startsWith("example-")) System.out.println(track);
	}

	private static <C extends Characteristic> C named(C characteristic, String identifier, String name)
	{
		characteristic.setIdentifier(identifier);
		characteristic.setName(name);
		return characteristic;
	}

	/** Adds the record unless one with its Identifier is there. */
	private static <E> E store(Database db, E entity) throws Exception
	{
		db.update(Collections.singletonList(entity), DatabaseAction.ADD_IGNORE_EXISTING, "Identifier");
		return entity;
	}

	private static QueryRule rule(String field, String value)
	{
		return new QueryRule(field, QueryRule.Operator.EQUALS, value);
	}

	private static CsvRepository csv(String name) throws Exception
	{
		return new CsvRepository(new File(ModelExample.class.getResource("/example/" + name).toURI()));
	}

	private static void print(List<?> records)
	{
		for (Object record : records)
			System.out.println(record);
	}
}
