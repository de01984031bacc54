/*
 * Stores ngs entities through Database.add, update and remove, then checks them with find and
 * count over QueryRules. Each test clears the EntityManager before checking, so the reads come
 * from the database and not from the objects it still holds. Rules name fields of a referenced
 * record in the flattened form, such as "ProjectCustomer_UserName". The FlowcellLane test calls
 * the mapper directly to turn name labels into ids.
 */
package org.elbeno.omx.ngs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.List;

import org.elbeno.framework.db.Database;
import org.elbeno.framework.db.DatabaseException;
import org.elbeno.framework.db.QueryRule;
import org.elbeno.framework.db.QueryRule.Operator;
import org.elbeno.framework.db.jpa.JpaDatabase;
import org.elbeno.omx.ngs.db.FlowcellLaneJpaMapper;
import org.elbeno.servlet.UsedElbenoOptions;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The ngs model stored through the Database and its mappers, on the options' test database. Names are made
 * unique, since other tests share that database.
 */
public class NgsPersistenceTest
{
	/**
	 * One Database for all tests, opened once and limited to the ngs package's entities.
	 */
	private static Database db;

	@BeforeClass
	public static void connect()
	{
		// The true argument plays the part of the elbeno.test flag that ElbenoConfig reads, so the
		// options' test database is used.
		db = new JpaDatabase(new UsedElbenoOptions(), true, "org.elbeno.omx.ngs");
	}

	/**
	 * Gives an unsaved Project whose name ends in the current nanoTime, for example
	 * "project123456789".
	 */
	private static Project newProject()
	{
		Project project = new Project();
		project.setProjectName("project" + System.nanoTime());
		project.setSampleType("DNA");
		return project;
	}

	@Test
	public void projectMapperStoresNewCustomerAndPrepKitFirst() throws Exception
	{
		NgsUser customer = new NgsUser();
		customer.setUserName("customer" + System.nanoTime());
		customer.setUserRole("Customer");
		PrepKit prepKit = new PrepKit();
		prepKit.setPrepKitName("kit" + System.nanoTime());
		Project project = newProject();
		// Customer and prep kit are still unsaved, so db.add(project) has to store both of them
		// before the project can refer to them.
		project.setProjectCustomer(customer);
		project.setPrepKit(prepKit);

		db.add(project);
		db.getEntityManager().clear();

		// Finding the project by its customer's user name shows that the link was written; exactly
		// one match is expected because that user name is unique.
		List<Project> found = db.find(Project.class, new QueryRule("ProjectCustomer_UserName", Operator.EQUALS,
				customer.getUserName()));
		assertEquals(1, found.size());
		assertEquals(project.getProjectName(), found.get(0).getProjectName());
		assertNotNull(found.get(0).getPrepKit_Id());
		assertEquals(prepKit.getPrepKitName(), found.get(0).getPrepKit_PrepKitName());
	}

	@Test
	public void flowcellLaneLabelsAreResolvedToIds() throws Exception
	{
		// The flowcell and the sample are stored first, so the lane's name labels have records to
		// resolve to.
		Flowcell flowcell = new Flowcell();
		flowcell.setFlowcellName("flowcell" + System.nanoTime());
		db.add(flowcell);
		Sample sample = new Sample();
		sample.setInternalId("sample" + System.nanoTime());
		sample.setLabStatus("Registered");
		sample.setProjectId(newProject());
		db.add(sample);

		FlowcellLane lane = new FlowcellLane();
		lane.setLane("1");
		lane.setFlowcell_FlowcellName(flowcell.getFlowcellName());
		lane.setSample_InternalId(sample.getInternalId());
		// resolveForeignKeys fills Flowcell_Id and Sample_Id in place on the lane objects in the
		// list, as the asserts that follow read them back from the same lane.
		new FlowcellLaneJpaMapper(db).resolveForeignKeys(Arrays.asList(lane));
		assertEquals(flowcell.getId(), lane.getFlowcell_Id());
		assertEquals(sample.getId(), lane.getSample_Id());
		db.add(lane);
		assertEquals(1, db.count(FlowcellLane.class, new QueryRule("Flowcell_FlowcellName", Operator.EQUALS, flowcell
				.getFlowcellName())));

		// This lane carries only a flowcell name that no record has, so resolving it must throw a
		// DatabaseException instead of leaving the id empty.
		FlowcellLane unknown = new FlowcellLane();
		unknown.setFlowcell_FlowcellName("no flowcell " + System.nanoTime());
		try
		{
			new FlowcellLaneJpaMapper(db).resolveForeignKeys(Arrays.asList(unknown));
			fail("an unknown flowcell name was resolved");
		}
		catch (DatabaseException e)
		{
			assertTrue(e.getMessage(), e.getMessage().startsWith("Flowcell_FlowcellName cannot be resolved"));
		}
	}

	@Test
	public void updateAndRemoveAreCounted() throws Exception
	{
		Project project = newProject();
		String name = project.getProjectName();
		db.add(project);
		db.getEntityManager().clear();

		// After the clear the project is detached, so update has to find the record by its id; the
		// old name then counts 0 and the new one 1.
		project.setProjectName(name + "b");
		db.update(project);
		assertEquals(0, db.count(Project.class, new QueryRule("ProjectName", Operator.EQUALS, name)));
		assertEquals(1, db.count(Project.class, new QueryRule("ProjectName", Operator.EQUALS, name + "b")));

		// Cleared again, so remove also works from a detached object.
		db.getEntityManager().clear();
		db.remove(project);
		assertEquals(0, db.count(Project.class, new QueryRule("ProjectName", Operator.EQUALS, name + "b")));

		// with no key fields no record counts as existing, so each project is added
		List<Project> projects = Arrays.asList(newProject(), newProject());
		// The returned 2 is the number of records written; each name is then found exactly once,
		// so neither project was written twice.
		assertEquals(2, db.update(projects, Database.DatabaseAction.ADD_UPDATE_EXISTING));
		for (Project added : projects)
			assertEquals(1, db.count(Project.class, new QueryRule("ProjectName", Operator.EQUALS, added.getProjectName())));
	}
}
