/*
 * Signs a user in and out from one screen. handleRequest checks a posted name and password against
 * the stored ElbenoUser records and records the signed-in name on the application controller.
 * render reads that name back to choose between a sign-out button and a sign-in form. Each outcome
 * adds a message to the screen model.
 */
package org.elbeno.omx.auth.ui;

import java.util.List;

import org.elbeno.framework.db.Database;
import org.elbeno.framework.db.QueryRule;
import org.elbeno.framework.ui.PluginController;
import org.elbeno.framework.ui.ScreenController;
import org.elbeno.framework.ui.html.HtmlInput;
import org.elbeno.omx.auth.ElbenoUser;
import org.elbeno.util.tuple.Tuple;

/**
 * Signs a user in by name and password, checked against the ElbenoUser records, and signs out. Actions
 * (__action): login (name, password) and logout.
 */
public class SimpleUserLogin extends PluginController
{
	private static final long serialVersionUID = 1L;

	public SimpleUserLogin(String name, ScreenController<?> parent)
	{
		super(name, parent);
		setModel(new SimpleUserLoginModel());
	}

	@Override
	public void handleRequest(Database db, Tuple request) throws Exception
	{
		String action = request.getString("__action");
		if ("login".equals(action))
		{
			String name = request.getString("name");
			List<ElbenoUser> users = db.find(ElbenoUser.class, new QueryRule(ElbenoUser.NAME, QueryRule.Operator.EQUALS,
					name));
			// Sign-in needs a non-null name, exactly one stored user with that name, and an equal
			// password string; no match, two matches and a wrong password all get the same
			// message.
			if (name != null && users.size() == 1 && users.get(0).getPassword().equals(request.getString("password")))
			{
				getApplicationController().setUserName(users.get(0).getName());
				getModel().addMessage("Signed in as " + users.get(0).getName() + ".");
			}
			else
				getModel().addMessage("Wrong user name or password.");
		}
		else if ("logout".equals(action))
		{
			// Clearing the name is what makes render show the sign-in form again.
			getApplicationController().setUserName(null);
			getModel().addMessage("Signed out.");
		}
	}

	@Override
	public void render(Database db, StringBuilder out) throws Exception
	{
		super.render(db, out);
		String user = getApplicationController().getUserName();
		out.append(formStart());
		// The user name goes through HtmlInput.escape before it is written; the fields name,
		// password and __action are the keys handleRequest reads.
		if (user != null) out.append("<p>Signed in as ").append(HtmlInput.escape(user)).append(
				".</p><button type=\"submit\" name=\"__action\" value=\"logout\">Sign out</button>");
		else
			out.append("<p>Name <input type=\"text\" name=\"name\"> Password <input type=\"password\" name=\"password\">")
					.append(" <button type=\"submit\" name=\"__action\" value=\"login\">Sign in</button></p>");
		out.append("</form>");
	}
}
