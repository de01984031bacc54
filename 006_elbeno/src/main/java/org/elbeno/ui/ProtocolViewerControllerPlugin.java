/*
 * Reuses the inherited protocol viewer under the name "ProtocolViewerController" but labels it
 * "Catalogue", so the shown label differs from the registered name.
 */
package org.elbeno.ui;

import org.elbeno.framework.ui.ScreenController;
import org.elbeno.omx.plugins.ProtocolViewerController;

public class ProtocolViewerControllerPlugin extends ProtocolViewerController
{
	private static final long serialVersionUID = 1L;

	public ProtocolViewerControllerPlugin(ScreenController<?> parent)
	{
		super("ProtocolViewerController", parent);
		getModel().setLabel("Catalogue");
	}
}
