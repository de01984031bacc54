/*
 * Registers the header plugin under the name and label "ngs_header" beneath the given parent
 * screen.
 */
package org.elbeno.ui;

import org.elbeno.framework.ui.ScreenController;
import org.elbeno.ngs.plugins.header.Header;

public class Ngs_HeaderPlugin extends Header
{
	private static final long serialVersionUID = 1L;

	public Ngs_HeaderPlugin(ScreenController<?> parent)
	{
		super("ngs_header", parent);
		getModel().setLabel("ngs_header");

	}

}
