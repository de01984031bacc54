/*
 * Configures a paged list screen for CapturingKit records and builds the HtmlForm used to show or
 * edit one record. The constructor fixes the model's label, limit, starting mode and entity class.
 * getInputs copies the model's read-only flag and user-hidden columns into each new form. No
 * cross-reference commands are added, so getSearchField and getField return their argument
 * unchanged.
 */
package org.elbeno.ui;

import java.util.ArrayList;
import java.util.Vector;

import org.elbeno.framework.ui.FormController;
import org.elbeno.framework.ui.FormModel;
import org.elbeno.framework.ui.ScreenController;
import org.elbeno.framework.ui.html.HtmlForm;
import org.elbeno.omx.ngs.CapturingKit;
import org.elbeno.omx.ngs.ui.CapturingKitForm;

public class CapturingKitsFormController extends
		FormController<CapturingKit>
{
	private static final long serialVersionUID = 1L;

	public CapturingKitsFormController()
	{
		// Passing null gives a controller with no parent screen.
		this(null);
	}

	public CapturingKitsFormController(ScreenController<?> parent)
	{
		super("CapturingKits", parent);
		getModel().setLabel("Capturing kit");
		getModel().setLimit(10);
		getModel().setMode(FormModel.Mode.LIST_VIEW);
		getModel().setEntityClass(CapturingKit.class);
	}

	@Override
	public HtmlForm getInputs(CapturingKit entity, boolean newrecord)
	{
		CapturingKitForm form = new CapturingKitForm(
				entity);
		form.setNewRecord(newrecord);
		// A new form is built on each call, so later changes to the model's read-only flag or
		// hidden columns reach only forms built after them.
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

	public Class<CapturingKit> getEntityClass()
	{
		return new CapturingKitForm().getEntityClass();
	}

	public Vector<String> getHeaders()
	{
		return new CapturingKitForm().getHeaders();
	}
}
