/*
 * Configures a paged list screen for PrepKit records and builds the PrepKitForm used to show or
 * edit one record. The constructor sets the label, a limit of 10, list mode and the entity class,
 * and adds no cross-reference commands. getInputs copies the model's read-only flag and
 * user-hidden columns into a fresh form on each call.
 */
package org.elbeno.ui;

import java.util.ArrayList;
import java.util.Vector;

import org.elbeno.framework.ui.FormController;
import org.elbeno.framework.ui.FormModel;
import org.elbeno.framework.ui.ScreenController;
import org.elbeno.framework.ui.html.HtmlForm;
import org.elbeno.omx.ngs.PrepKit;
import org.elbeno.omx.ngs.ui.PrepKitForm;

public class PrepKitsFormController extends
		FormController<PrepKit>
{
	private static final long serialVersionUID = 1L;

	public PrepKitsFormController()
	{
		this(null);
	}

	public PrepKitsFormController(ScreenController<?> parent)
	{
		super("PrepKits", parent);
		getModel().setLabel("Preperation kit");
		getModel().setLimit(10);
		getModel().setMode(FormModel.Mode.LIST_VIEW);
		getModel().setEntityClass(PrepKit.class);

	}

	@Override
	public HtmlForm getInputs(PrepKit entity, boolean newrecord)
	{
		PrepKitForm form = new PrepKitForm(entity);
		form.setNewRecord(newrecord);
		form.setReadonly(getModel().isReadonly());
		form.setHiddenColumns(getModel().getUserHiddenColumns());
		return form;
	}

	public void resetSystemHiddenColumns()
	{
		Vector<String> systemHiddenColumns = new Vector<String>();
		systemHiddenColumns.add("id");
		getModel().setSystemHiddenColumns(systemHiddenColumns);
	}

	public String getSearchField(String fieldName)
	{
		// With no reference fields, search names and field names are the same, so this method and
		// getField both return their argument unchanged, null included.
		return fieldName;
	}

	public String getField(String searchFieldName)
	{
		return searchFieldName;
	}

	public void resetCompactView()
	{
		ArrayList<String> compactView = new ArrayList<String>();
		getModel().setCompactView(compactView);
	}

	public Class<PrepKit> getEntityClass()
	{
		return new PrepKitForm().getEntityClass();
	}

	public Vector<String> getHeaders()
	{
		return new PrepKitForm().getHeaders();
	}
}
