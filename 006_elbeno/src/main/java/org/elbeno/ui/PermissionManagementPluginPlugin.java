/*
 * Subclasses PermissionManagementPlugin to create it under the given parent, named
 * PermissionManagementPlugin and labelled My permissions, and adds no behaviour beyond that.
 */
package org.elbeno.ui;

import org.elbeno.framework.ui.ScreenController;
import org.elbeno.omx.auth.service.permissionmanagement.PermissionManagementPlugin;

public class PermissionManagementPluginPlugin extends PermissionManagementPlugin {

	private static final long serialVersionUID = 1L;

	public PermissionManagementPluginPlugin(ScreenController<?> parent) {
		super("PermissionManagementPlugin", parent);
		getModel().setLabel("My permissions");
	}
}
