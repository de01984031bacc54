/*
 * Drives the program's screens end to end by calling init, handle and destroy on one
 * FrontControllerServlet directly. Each request is a parameter map passed to handle together with
 * an ApplicationController from createScreens, and the returned HTML is checked by substring. The
 * servlet's own Database is used directly, both to set up records and to check what a request
 * stored. Screens keep state between requests, such as filters, the list offset and the chosen
 * parent, so a test that relies on it sends all its requests through one ApplicationController.
 * Names carry System.nanoTime(), so rows left by other tests or runs don't match the filters.
 */
package org.elbeno.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.elbeno.framework.db.Database;
import org.elbeno.framework.db.QueryRule;
import org.elbeno.framework.ui.ApplicationController;
import org.elbeno.framework.ui.FormController;
import org.elbeno.omx.auth.ElbenoUser;
import org.elbeno.omx.ngs.Flowcell;
import org.elbeno.omx.ngs.FlowcellLane;
import org.elbeno.omx.ngs.NgsUser;
import org.elbeno.omx.ngs.Project;
import org.elbeno.omx.ngs.Sample;
import org.elbeno.omx.ngs.SampleBarcode;
import org.elbeno.servlet.FrontControllerServlet;
import org.elbeno.util.AbstractEntity;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The program's jobs, driven through the front controller with the screens as it builds them.
 */
public class FrontControllerServletTest
{
	/**
	 * Shared by every test in the class. Each test takes its own screens from createScreens, while
	 * records stored in the database stay for the later tests.
	 */
	private static FrontControllerServlet servlet;
	/**
	 * Taken from the servlet after init, so the checks read the store that the screens write to.
	 */
	private static Database db;

	@BeforeClass
	public static void start() throws Exception
	{
		servlet = new FrontControllerServlet();
		servlet.init();
		db = servlet.getDatabase();
	}

	@AfterClass
	public static void stop()
	{
		servlet.destroy();
	}

	/** The page after a request with the parameters given as name, value pairs; a name given twice has two values. */
	private static String page(ApplicationController screens, String... parameters) throws Exception
	{
		Map<String, String[]> map = new LinkedHashMap<String, String[]>();
		// The arguments must come in pairs, because each step reads parameters[i + 1].
		for (int i = 0; i < parameters.length; i += 2)
		{
			// A name seen before has its earlier values grown by one slot. For example
			// "x","1","x","2" gives x -> {"1","2"}, as a multi-select field sends them.
			String[] values = map.getOrDefault(parameters[i], new String[0]);
			values = Arrays.copyOf(values, values.length + 1);
			values[values.length - 1] = parameters[i + 1];
			map.put(parameters[i], values);
		}
		return servlet.handle(screens, map);
	}

	/**
	 * Returns the first record whose field equals the value, or null when there is none; the
	 * removal and refusal checks rely on that null.
	 */
	private static <E> E find(Class<E> entityClass, String field, Object value) throws Exception
	{
		List<E> found = db.find(entityClass, new QueryRule(field, QueryRule.Operator.EQUALS, value));
		return found.isEmpty() ? null : found.get(0);
	}

	@Test
	public void startPageShowsHeaderMainMenuAndConfigurationMenu() throws Exception
	{
		// A request with no parameters gives the start page: header, sign-in state, welcome text
		// and every menu entry.
		String page = page(servlet.createScreens());
		assertTrue(page.contains("<h1>org.elbeno.omx</h1><p>Not signed in</p>"));
		assertTrue(page.contains("Welcome to org.elbeno.omx"));
		// Each entry is matched as the text of a link, ">" + entry + "</a>", so the same word
		// elsewhere on the page does not count.
		for (String entry : new String[] { "Home", "Login", "Projects", "FlowcellRuns", "Worksheet", "Configuration",
				"User", "Flowcell", "Barcode type", "Barcode", "Capturing kit", "Preperation kit", "Sequencer", "Samples" })
			assertTrue(entry, page.contains(">" + entry + "</a>"));
	}

	@Test
	public void signInRefusesAWrongPasswordAndSignsOut() throws Exception
	{
		ElbenoUser user = new ElbenoUser();
		user.setName("user" + System.nanoTime());
		user.setPassword("secret");
		db.add(user);
		// All three requests share one screens object, so the sign-in from the second request is
		// what the logout in the third clears.
		ApplicationController screens = servlet.createScreens();
		String page = page(screens, "__target", "SimpleUserLogin", "__action", "login", "name", user.getName(),
				"password", "wrong");
		assertTrue(page.contains("Wrong user name or password.") && page.contains("Not signed in"));
		page = page(screens, "__target", "SimpleUserLogin", "__action", "login", "name", user.getName(), "password",
				"secret");
		assertTrue(page.contains("<p>Signed in as " + user.getName() + "</p>"));
		page = page(screens, "__target", "SimpleUserLogin", "__action", "logout");
		assertTrue(page.contains("Not signed in"));
	}

	/** On each form screen: add a record, find it by a filter, edit and save it, remove it. */
	@Test
	public void everyFormScreenAddsFiltersSavesAndRemoves() throws Exception
	{
		ApplicationController screens = servlet.createScreens();
		String name = "r" + System.nanoTime();
		// A project is made first because the Samples2 row below needs its id for
		// Sample_ProjectId.
		page(screens, "__target", "Projects", "__action", "add", "Project_ProjectName", name, "Project_SampleType", "DNA");
		String project = find(Project.class, "ProjectName", name).getId().toString();
		// screen, name field, the other required fields
		String[][] screenFields = { { "Projects", "ProjectName", "Project_SampleType", "DNA" },
				{ "FlowcellRuns", "FlowcellName" }, { "Users", "UserName", "NgsUser_UserRole", "Customer" },
				{ "Flowcells", "FlowcellName" }, { "SampleBarcodeTypes", "SampleBarcodeTypeName" },
				{ "SampleBarcodes", "SampleBarcodeSequence" }, { "CapturingKits", "CapturingKitName" },
				{ "PrepKits", "PrepKitName" }, { "Sequencers", "MachineName" },
				{ "Samples2", "InternalId", "Sample_ProjectId", project, "Sample_LabStatus", "Registered" } };
		// For each row, the input name is the entity class's simple name, an underscore and the
		// field. For example, Projects holds Project, which gives Project_ProjectName. The rest of
		// the row is sent with every add and update as name, value pairs.
		for (String[] fields : screenFields)
		{
			String screen = fields[0];
			Class<?> entityClass = ((FormController<?>) screens.get(screen)).getEntityClass();
			String input = entityClass.getSimpleName() + "_" + fields[1];
			String value = screen + System.nanoTime();
			String[] required = Arrays.copyOfRange(fields, 2, fields.length);
			page(screens, "__target", screen, "__action", "listview");
			assertTrue(screen, page(screens, plus(required, "__target", screen, "__action", "add", input, value))
					.contains("added"));
			// Filtering on the unique value must leave exactly one row, shown as "1-1 of 1" with
			// the value in a table cell.
			String page = page(screens, "__target", screen, "__action", "filter_add", "__filter_field", fields[1],
					"__filter_value", value);
			assertTrue(screen, page.contains("1-1 of 1") && page.contains("<td>" + value + "</td>"));

			// The id is read from the database and sent back as <Entity>_id, so the update changes
			// that row instead of adding one. The next check confirms that the renamed row still
			// has that id.
			String id = ((AbstractEntity) find(entityClass, fields[1], value)).getIdValue().toString();
			// Editing at offset 0 picks the first row of the filtered list, which is the only one.
			page(screens, "__target", screen, "__action", "edit", "__offset", "0");
			assertTrue(screen, page(screens, plus(required, "__target", screen, "__action", "update", input, value + "x",
					entityClass.getSimpleName() + "_id", id)).contains("saved"));
			assertEquals(screen, id, ((AbstractEntity) find(entityClass, fields[1], value + "x")).getIdValue().toString());

			// Removal is by __id, after which a search for the renamed value must find nothing.
			assertTrue(screen, page(screens, "__target", screen, "__action", "remove", "__id", id).contains("removed"));
			assertEquals(screen, null, find(entityClass, fields[1], value + "x"));
		}
	}

	/**
	 * Puts the fixed parameters first and the extra pairs after them. For example, more {a,1} and
	 * parameters {b,2} give {b,2,a,1}.
	 */
	private static String[] plus(String[] more, String... parameters)
	{
		String[] all = Arrays.copyOf(parameters, parameters.length + more.length);
		System.arraycopy(more, 0, all, parameters.length, more.length);
		return all;
	}

	/** The analists chosen on the Projects screen are stored on add, and saving with one chosen leaves one. */
	@Test
	public void projectStoresTheAnalistsChosenOnAddAndSave() throws Exception
	{
		ApplicationController screens = servlet.createScreens();
		String name = "a" + System.nanoTime();
		for (String user : new String[] { name + "Ann", name + "Ben" })
			page(screens, "__target", "Users", "__action", "add", "NgsUser_UserName", user, "NgsUser_UserRole", "Analist");
		String ann = find(NgsUser.class, "UserName", name + "Ann").getId().toString();
		String ben = find(NgsUser.class, "UserName", name + "Ben").getId().toString();
		// Project_ProjectAnalist is sent twice, so page gives it two values, and both users are
		// linked to the new project.
		assertTrue(page(screens, "__target", "Projects", "__action", "add", "Project_ProjectName", name,
				"Project_SampleType", "RNA", "Project_ProjectAnalist", ann, "Project_ProjectAnalist", ben).contains(
				"added " + name));
		Project project = find(Project.class, "ProjectName", name);
		assertEquals(2, project.getProjectAnalist().size());
		// The update sends only Ben, so saving replaces the chosen analists rather than adding to
		// them.
		assertTrue(page(screens, "__target", "Projects", "__action", "update", "Project_id", project.getId().toString(),
				"Project_ProjectName", name, "Project_SampleType", "RNA", "Project_ProjectAnalist", ben).contains(
				"saved " + name));
		// Clearing the JPA entity manager makes the next find load the project from the database
		// instead of returning the copy cached before the update.
		db.getEntityManager().clear();
		assertEquals(Arrays.asList(name + "Ben"), find(Project.class, "ProjectName", name).getProjectAnalist_UserName());
	}

	/** The Projects list pages by 10, filtered on an xref field by the target's label; the xref field offers the users. */
	@Test
	public void listPagesByTenAndFiltersOnAnXrefFieldByLabel() throws Exception
	{
		ApplicationController screens = servlet.createScreens();
		String user = "customer" + System.nanoTime();
		page(screens, "__target", "Users", "__action", "add", "NgsUser_UserName", user, "NgsUser_UserRole", "Customer");
		String userId = find(NgsUser.class, "UserName", user).getId().toString();
		// On the new form, the xref field lists each user as an option whose value is the id and
		// whose text is the user name.
		String page = page(screens, "__target", "Projects", "__action", "new");
		assertTrue(page.contains("<option value=\"" + userId + "\">" + user + "</option>"));
		// Eleven projects for one customer fill one page of 10 and leave one for the next page.
		for (int i = 0; i < 11; i++)
			page(screens, "__target", "Projects", "__action", "add", "Project_ProjectName", user + "p" + i,
					"Project_SampleType", "DNA", "Project_ProjectCustomer", userId);
		page(screens, "__target", "Projects", "__action", "listview");
		// The filter value is the user's name, not the id, so filtering an xref field matches on
		// the label it shows.
		page = page(screens, "__target", "Projects", "__action", "filter_add", "__filter_field", "ProjectCustomer",
				"__filter_value", user);
		assertTrue(page.contains("1-10 of 11") && page.contains(user + "p9") && !page.contains(user + "p10"));
		// "next" moves the offset by 10, which leaves only p10, shown as "11-11 of 11".
		page = page(screens, "__target", "Projects", "__action", "next");
		assertTrue(page.contains("11-11 of 11") && page.contains(user + "p10") && !page.contains(user + "p9"));
	}

	@Test
	public void addXrefCommandAddsAUserThatTheXrefFieldOffers() throws Exception
	{
		ApplicationController screens = servlet.createScreens();
		String user = "analist" + System.nanoTime();
		page(screens, "__target", "Projects", "__action", "new");
		// xref_add with __command naming the field opens a form for the referenced entity, which
		// has NgsUser inputs. xref_save stores the user and returns to the Project form, whose
		// field then offers that user.
		String page = page(screens, "__target", "Projects", "__action", "xref_add", "__command", "Project_ProjectCustomer");
		assertTrue(page.contains("name=\"NgsUser_UserName\""));
		page = page(screens, "__target", "Projects", "__action", "xref_save", "__command", "Project_ProjectCustomer",
				"NgsUser_UserName", user, "NgsUser_UserRole", "Analist");
		String userId = find(NgsUser.class, "UserName", user).getId().toString();
		assertTrue(page.contains("name=\"Project_ProjectName\"")
				&& page.contains("<option value=\"" + userId + "\">" + user + "</option>"));
	}

	/** Under the chosen project only its samples show, under the chosen flowcell only its lanes. */
	@Test
	public void childScreensShowOnlyTheRecordsOfTheChosenParent() throws Exception
	{
		ApplicationController screens = servlet.createScreens();
		String name = "c" + System.nanoTime();
		// Each round makes a project with one sample and a flowcell with one lane holding that
		// sample. B comes last, so its project and flowcell stay chosen afterwards.
		for (String p : new String[] { "A", "B" })
		{
			// Clearing drops the previous round's filter, so the new filter picks only this
			// round's project.
			page(screens, "__target", "Projects", "__action", "filter_clear");
			page(screens, "__target", "Projects", "__action", "add", "Project_ProjectName", name + p,
					"Project_SampleType", "DNA");
			page(screens, "__target", "Projects", "__action", "filter_add", "__filter_field", "ProjectName",
					"__filter_value", name + p);
			// No project id is sent; the sample goes under the project chosen by the filter above.
			page(screens, "__target", "Samples1", "__action", "add", "Sample_InternalId", name + "s" + p,
					"Sample_LabStatus", "Registered");

			page(screens, "__target", "FlowcellRuns", "__action", "filter_clear");
			page(screens, "__target", "FlowcellRuns", "__action", "add", "Flowcell_FlowcellName", name + "f" + p);
			page(screens, "__target", "FlowcellRuns", "__action", "filter_add", "__filter_field", "FlowcellName",
					"__filter_value", name + "f" + p);
			page(screens, "__target", "FlowcellLanes", "__action", "add", "FlowcellLane_Lane", "1",
					"FlowcellLane_Sample", find(Sample.class, "InternalId", name + "s" + p).getId().toString());
		}
		// With flowcell B still chosen, the page shows only the sample on B's lane.
		String page = page(screens, "__target", "FlowcellRuns");
		assertTrue(page.contains("<td>" + name + "sB</td>") && !page.contains("<td>" + name + "sA</td>"));
		page(screens, "__target", "Projects", "__action", "filter_clear");
		// Choosing project A again shows only A's sample.
		page = page(screens, "__target", "Projects", "__action", "filter_add", "__filter_field", "ProjectName",
				"__filter_value", name + "A");
		assertTrue(page.contains("<td>" + name + "sA</td>") && !page.contains("<td>" + name + "sB</td>"));
	}

	@Test
	public void worksheetListsTheLanesWithTheirSamples() throws Exception
	{
		// These records are written straight through the database, with no screen involved.
		String name = "w" + System.nanoTime();
		Project project = new Project();
		project.setProjectName(name + "p");
		project.setSampleType("DNA");
		db.add(project);
		SampleBarcode barcode = new SampleBarcode();
		barcode.setSampleBarcodeSequence("ACGT");
		barcode.setSampleBarcodeName(name + "b");
		db.add(barcode);
		Sample sample = new Sample();
		sample.setInternalId(name + "s");
		sample.setProjectId(project);
		sample.setSampleBarcode(barcode);
		sample.setLabStatus("Registered");
		db.add(sample);
		Flowcell flowcell = new Flowcell();
		flowcell.setFlowcellName(name + "f");
		db.add(flowcell);
		FlowcellLane lane = new FlowcellLane();
		lane.setFlowcell(flowcell);
		lane.setLane("3");
		lane.setSample(sample);
		db.add(lane);
		String page = page(servlet.createScreens(), "__target", "Worksheet");
		// Each lane gives one row: flowcell, lane number, sample, barcode name (not its sequence)
		// and project name.
		assertTrue(page.contains("<tr><td>" + name + "f</td><td>3</td><td>" + name + "s</td><td>" + name + "b</td><td>"
				+ name + "p</td></tr>"));
	}

	@Test
	public void savingWithARequiredFieldLeftEmptyIsRefused() throws Exception
	{
		// The email is unique to this run, so the check below can tell whether any user was stored
		// despite the empty name.
		String email = "e" + System.nanoTime() + "@example.org";
		String page = page(servlet.createScreens(), "__target", "Users", "__action", "add", "NgsUser_UserName", "",
				"NgsUser_UserEmail", email, "NgsUser_UserRole", "Customer");
		// The message names the field by its label, "User name", not by UserName.
		assertTrue(page.contains("not saved: required field User name is empty"));
		assertEquals(null, find(NgsUser.class, "UserEmail", email));
	}
}
