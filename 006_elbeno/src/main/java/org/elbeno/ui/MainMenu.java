/*
 * Builds the top-left main menu by creating each screen, plugin and submenu with this menu as its
 * parent.
 */
package org.elbeno.ui;

import org.elbeno.framework.ui.MenuController;
import org.elbeno.framework.ui.MenuModel;
import org.elbeno.framework.ui.ScreenController;

public class MainMenu extends MenuController 
{
  private static final long serialVersionUID = 1L;

  public MainMenu(ScreenController<?> parent)
  {
    super("main", parent);
    getModel().setLabel("main");
    getModel().setPosition(MenuModel.Position.TOP_LEFT);  	
    //Menu
    new HomePluginPlugin(this);
    // As with the line above, the new object is not stored anywhere; its only link to this menu is
    // the parent passed to its constructor.
    new ProtocolViewerControllerPlugin(this);
    new DataExplorerPluginPlugin(this);
    new EntityExplorerPluginPlugin(this);
    new ProtocolManagerPluginPlugin(this);
    new UploadWizardPlugin(this);
    new NewsPluginPlugin(this);
    new BackgroundPluginPlugin(this);
    new ReferencesPluginPlugin(this);
    new ContactPluginPlugin(this);
      
    new ConvertersMenu(this);
    new AdminMenu(this);
       
    new UserLoginPlugin(this);
    
  }
}
