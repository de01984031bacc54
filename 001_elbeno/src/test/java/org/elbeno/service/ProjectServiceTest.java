/*
 * Starts the Spring context from ElbenoConfig once for the class and takes ProjectService from it.
 * One project then goes through create, read, update, listing, a filtered page and delete. The
 * context is closed after the last test. The name carries System.nanoTime(), so the rows the test
 * finds are its own even when the database already holds others.
 */
package org.elbeno.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.elbeno.framework.db.QueryRule;
import org.elbeno.framework.db.QueryRule.Operator;
import org.elbeno.omx.ngs.Project;
import org.elbeno.servlet.ElbenoConfig;
import org.elbeno.util.EntityPager;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

public class ProjectServiceTest
{
	private static AnnotationConfigApplicationContext context;

	@BeforeClass
	public static void startContext()
	{
		context = new AnnotationConfigApplicationContext(ElbenoConfig.class);
	}

	@AfterClass
	public static void closeContext()
	{
		context.close();
	}

	@Test
	public void servesProjectsFromTheSpringContext() throws Exception
	{
		ProjectService service = context.getBean(ProjectService.class);
		String name = "service" + System.nanoTime();
		Project project = new Project();
		project.setProjectName(name);
		project.setSampleType("DNA");
		service.create(project);

		Project read = service.read(project.getId());
		assertEquals(name, read.getProjectName());
		read.setProjectComment("updated");
		service.update(read);
		assertEquals("updated", service.read(project.getId()).getProjectComment());

		boolean listed = false;
		for (Project p : service.readAll())
			listed |= name.equals(p.getProjectName());
		assertTrue(listed);

		List<QueryRule> rules = new ArrayList<QueryRule>();
		rules.add(new QueryRule("ProjectName", Operator.EQUALS, name));
		EntityPager<Project> page = service.readAll(0, 5, rules);
		// The name is unique to this run, so the EQUALS rule on ProjectName matches one row. A
		// count of 1 with a page size of 5 shows the pager counted only the matches, not the whole
		// table.
		assertEquals(1, page.getCount());
		assertEquals(name, page.getEntities().get(0).getProjectName());
		assertEquals("Project", service.getEntity().getName());

		// deleteById gives true for a row that exists, and reading the removed id afterwards gives
		// null rather than failing.
		assertTrue(service.deleteById(project.getId()));
		assertNull(service.read(project.getId()));
	}
}
