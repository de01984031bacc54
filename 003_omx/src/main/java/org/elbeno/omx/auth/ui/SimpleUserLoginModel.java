package org.elbeno.omx.auth.ui;

import org.elbeno.framework.ui.ScreenModel;

/**
 * The model of the SimpleUserLogin screen; who is signed in is kept by the application's root screen.
 */
public class SimpleUserLoginModel extends ScreenModel
{
	private static final long serialVersionUID = 1L;
}
