/*
 * Attaches the inherited token manager to the given parent under the name "TokenManagerPlugin",
 * shown with the label "Security tokens".
 */
package org.elbeno.ui;

import org.elbeno.framework.ui.ScreenController;
import org.elbeno.omx.auth.service.tokenmanager.TokenManager;

/**
 * Plugin for the Token Manager service.
 */
public class TokenManagerPluginPlugin extends TokenManager
{
	private static final long serialVersionUID = 1L;

	public TokenManagerPluginPlugin(ScreenController<?> parent)
	{
		super("TokenManagerPlugin", parent);
		getModel().setLabel("Security tokens");
	}
}
