/*
 * Exposes the inherited import wizard under the name "UploadWizard" with the label "Upload",
 * attached to the given parent.
 */
package org.elbeno.ui;

import org.elbeno.framework.ui.ScreenController;
import org.elbeno.omx.plugins.ImportWizardController;

public class UploadWizardPlugin extends ImportWizardController
{
	private static final long serialVersionUID = 1L;

	public UploadWizardPlugin(ScreenController<?> parent)
	{
		super("UploadWizard", parent);
		getModel().setLabel("Upload");
	}
}
