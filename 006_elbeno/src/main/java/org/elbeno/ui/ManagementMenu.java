/*
 * Builds the Basic management menu at the top left, holding form controllers for users, groups,
 * role-group links, entities and permissions.
 */
package org.elbeno.ui;

import org.elbeno.framework.ui.MenuController;
import org.elbeno.framework.ui.MenuModel;
import org.elbeno.framework.ui.ScreenController;

public class ManagementMenu extends MenuController {

	private static final long serialVersionUID = 1L;

	public ManagementMenu(ScreenController<?> parent) {
		super("Management", parent);
		getModel().setLabel("Basic management");
		getModel().setPosition(MenuModel.Position.TOP_LEFT);
		
		// MENU SCREEN
		new ElbenoUserFormController(this);
		// As with the user controller above, each controller is created with this menu as parent
		// and the reference is then dropped.
		new ElbenoGroupFormController(this);
		new ElbenoRoleGroupLinkFormController(this);
		new ElbenoEntityFormController(this);
		new ElbenoPermissionFormController(this);
		
		

	}
}
