/*
 * Sets up a list-and-edit screen for RuntimeProperty records on the generic FormController,
 * keeping all state in the model from getModel(). No cross-reference commands are registered, and
 * field names pass to search unchanged. That leaves getInputs, which wraps one record in a
 * RuntimePropertyForm, as the main link to the form layer.
 */
package org.elbeno.ui;

import java.util.ArrayList;
import java.util.Vector;

import org.elbeno.framework.ui.FormController;
import org.elbeno.framework.ui.FormModel;
import org.elbeno.framework.ui.ScreenController;
import org.elbeno.framework.ui.html.HtmlForm;
import org.elbeno.omx.core.RuntimeProperty;
import org.elbeno.omx.core.ui.RuntimePropertyForm;

public class RuntimePropertyFormController extends FormController<RuntimeProperty>
{
	private static final long serialVersionUID = 1L;

	public RuntimePropertyFormController()
	{
		this(null);
	}

	public RuntimePropertyFormController(ScreenController<?> parent)
	{
		super("RuntimeProperty", parent);
		getModel().setLabel("RuntimeProperty");
		getModel().setLimit(10);
		getModel().setMode(FormModel.Mode.LIST_VIEW);
		getModel().setEntityClass(RuntimeProperty.class);
	}

	@Override
	public HtmlForm getInputs(RuntimeProperty entity, boolean newrecord)
	{
		RuntimePropertyForm form = new RuntimePropertyForm(entity);
		form.setNewRecord(newrecord);
		form.setReadonly(getModel().isReadonly());
		// The form receives the model's readonly flag and user hidden columns; "id" is hidden
		// separately through the system list below.
		form.setHiddenColumns(getModel().getUserHiddenColumns());
		return form;
	}

	@Override
	public void resetSystemHiddenColumns()
	{
		Vector<String> systemHiddenColumns = new Vector<String>();
		systemHiddenColumns.add("id");
		getModel().setSystemHiddenColumns(systemHiddenColumns);
	}

	@Override
	public String getSearchField(String fieldName)
	{
		// No field of this entity is remapped, so search and display names are the same, and
		// getField is the identity too.
		return fieldName;
	}

	@Override
	public String getField(String searchFieldName)
	{
		return searchFieldName;
	}

	@Override
	public void resetCompactView()
	{
		ArrayList<String> compactView = new ArrayList<String>();
		getModel().setCompactView(compactView);
	}

	@Override
	public Class<RuntimeProperty> getEntityClass()
	{
		// A new form is created on each call just to report its entity class.
		return new RuntimePropertyForm().getEntityClass();
	}

	public Vector<String> getHeaders()
	{
		return new RuntimePropertyForm().getHeaders();
	}
}
