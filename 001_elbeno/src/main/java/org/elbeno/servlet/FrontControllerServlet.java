package org.elbeno.servlet;

import java.io.IOException;
import java.util.Arrays;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.elbeno.data.support.MapEntity;
import org.elbeno.framework.db.Database;
import org.elbeno.framework.ui.ApplicationController;
import org.elbeno.ui.MainMenu;
import org.elbeno.ui.Ngs_HeaderPlugin;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * The program's one servlet. It builds the Spring context once, and for each user (session) the screen tree:
 * the header, then the main menu. Each request's action goes to its target screen, then the tree is written as
 * HTML.
 */
public class FrontControllerServlet extends HttpServlet
{
	private static final long serialVersionUID = 1L;

	private AnnotationConfigApplicationContext context;
	private Database database;

	@Override
	public void init() throws ServletException
	{
		context = new AnnotationConfigApplicationContext(ElbenoConfig.class);
		database = context.getBean("database", Database.class);
	}

	@Override
	public void destroy()
	{
		if (context != null) context.close();
	}

	public Database getDatabase()
	{
		return database;
	}

	/** The screens of one user. */
	public ApplicationController createScreens()
	{
		ApplicationController application = new ApplicationController(new UsedElbenoOptions().appName);
		new Ngs_HeaderPlugin(application);
		new MainMenu(application);
		return application;
	}

	/**
	 * Hands the request's action to its target screen and gives the page. Empty values count as not given; a name
	 * with several values gives them as a list.
	 */
	public String handle(ApplicationController application, Map<String, String[]> parameters) throws Exception
	{
		// The records read in an earlier request may have changed since.
		database.getEntityManager().clear();
		MapEntity request = new MapEntity();
		for (Map.Entry<String, String[]> parameter : parameters.entrySet())
		{
			String[] values = Arrays.stream(parameter.getValue()).filter(v -> !v.isEmpty()).toArray(String[]::new);
			if (values.length > 0) request.set(parameter.getKey(), values.length == 1 ? values[0] : Arrays.asList(values));
		}
		synchronized (application)
		{
			application.handleRequest(database, request);
			return application.render(database);
		}
	}

	@Override
	protected void service(HttpServletRequest request, HttpServletResponse response) throws ServletException,
			IOException
	{
		request.setCharacterEncoding("UTF-8");
		HttpSession session = request.getSession();
		ApplicationController application = (ApplicationController) session.getAttribute("screens");
		if (application == null)
		{
			application = createScreens();
			session.setAttribute("screens", application);
		}
		try
		{
			String page = handle(application, request.getParameterMap());
			response.setContentType("text/html;charset=UTF-8");
			response.getWriter().write(page);
		}
		catch (Exception e)
		{
			throw new ServletException(e);
		}
	}
}
