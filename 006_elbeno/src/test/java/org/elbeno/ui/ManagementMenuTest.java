/*
 * Drives a ManagementMenu registered under an ApplicationController with request parameters and
 * checks the rendered HTML. It first visits each of five screens by __target and checks its
 * heading. It then adds a user tied to a new Institute, filters the user list by affiliation and
 * edits the user. Along the way it checks that the password is stored, never rendered, and
 * survives an update that omits it.
 */
package org.elbeno.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.elbeno.data.support.MapEntity;
import org.elbeno.framework.db.Database;
import org.elbeno.framework.db.QueryRule;
import org.elbeno.framework.db.jpa.JpaDatabase;
import org.elbeno.framework.ui.ApplicationController;
import org.elbeno.omx.auth.ElbenoUser;
import org.elbeno.omx.auth.Institute;
import org.elbeno.servlet.UsedElbenoOptions;
import org.junit.Test;

/**
 * The management screens under a root screen, driven by requests as the program's front controller hands them on.
 */
public class ManagementMenuTest
{
	/**
	 * Parameters alternate name and value; an odd count throws an ArrayIndexOutOfBoundsException
	 * at parameters[i + 1]. Clearing the entity manager before each request makes every step see
	 * stored data.
	 */
	private static String page(Database db, ApplicationController screens, String... parameters) throws Exception
	{
		MapEntity request = new MapEntity();
		for (int i = 0; i < parameters.length; i += 2)
			request.set(parameters[i], parameters[i + 1]);
		db.getEntityManager().clear();
		screens.handleRequest(db, request);
		return screens.render(db);
	}

	@Test
	public void managementMenuShowsItsFiveFormsAndTheUserFormStoresAUser() throws Exception
	{
		Database db = new JpaDatabase(new UsedElbenoOptions(), true, "org.elbeno.omx.core", "org.elbeno.omx.observ",
				"org.elbeno.omx.auth");
		ApplicationController screens = new ApplicationController("management");
		// The instance is not kept; that the root then serves the five targets below shows the
		// menu attaches its screens to it.
		new ManagementMenu(screens);
		// Each pair gives a target name and its expected heading; only ElbenoEntity's heading
		// differs from its name.
		String[][] screenLabels = { { "ElbenoUser", "ElbenoUser" }, { "ElbenoGroup", "ElbenoGroup" },
				{ "ElbenoRoleGroupLink", "ElbenoRoleGroupLink" }, { "ElbenoEntity", "Entities" },
				{ "ElbenoPermission", "ElbenoPermission" } };
		for (String[] screenLabel : screenLabels)
			assertTrue(screenLabel[0], page(db, screens, "__target", screenLabel[0]).contains("<h2>" + screenLabel[1]
					+ "</h2><p class=\"toolbar\">"));

		String name = "user" + System.nanoTime();
		Institute institute = new Institute();
		institute.setName(name + "institute");
		db.add(institute);
		// Affiliation is passed as the Institute's id, in string form.
		String page = page(db, screens, "__target", "ElbenoUser", "__action", "add", "ElbenoUser_Name", name,
				"ElbenoUser_Password", "secret", "ElbenoUser_Affiliation", institute.getId().toString());
		assertTrue(page.contains("added " + name));
		// The filter on Affiliation uses the institute's name, so the list shows exactly this one
		// user, as "1-1 of 1".
		page = page(db, screens, "__target", "ElbenoUser", "__action", "filter_add", "__filter_field", "Affiliation",
				"__filter_value", name + "institute");
		assertTrue(page.contains("1-1 of 1") && page.contains("<td>" + name + "</td>"));
		List<ElbenoUser> users = db.find(ElbenoUser.class, new QueryRule("Name", QueryRule.Operator.EQUALS, name));
		assertEquals("secret", users.get(0).getPassword());
		assertEquals(institute.getId(), users.get(0).getAffiliation().getId());

		// The password is shown neither in the list nor in the edit view, and a save that leaves it empty keeps it.
		assertFalse(page.contains("secret"));
		// Offset 0 picks the first row of the list; the assertion that it shows this user relies
		// on the earlier filter still applying.
		page = page(db, screens, "__target", "ElbenoUser", "__action", "edit", "__offset", "0");
		assertTrue(page.contains("value=\"" + name + "\"") && !page.contains("secret"));
		String id = users.get(0).getId().toString();
		// The update sends no ElbenoUser_Password parameter and gives the id twice, as __id and
		// ElbenoUser_id.
		page = page(db, screens, "__target", "ElbenoUser", "__action", "update", "__id", id, "ElbenoUser_id", id,
				"ElbenoUser_Name", name, "ElbenoUser_Email", "a@b.nl", "ElbenoUser_Affiliation", institute.getId()
						.toString());
		assertTrue(page, page.contains("saved " + name));
		users = db.find(ElbenoUser.class, new QueryRule("Name", QueryRule.Operator.EQUALS, name));
		assertEquals("a@b.nl", users.get(0).getEmail());
		assertEquals("secret", users.get(0).getPassword());
	}
}
