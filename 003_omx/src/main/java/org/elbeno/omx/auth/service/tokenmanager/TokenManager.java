package org.elbeno.omx.auth.service.tokenmanager;

import org.elbeno.framework.ui.PluginController;
import org.elbeno.framework.ui.ScreenController;

/**
 * Base of the security token screen. Nothing places this screen in the program, so it shows only its label.
 */
public class TokenManager extends PluginController
{
	private static final long serialVersionUID = 1L;

	public TokenManager(String name, ScreenController<?> parent)
	{
		super(name, parent);
	}
}
