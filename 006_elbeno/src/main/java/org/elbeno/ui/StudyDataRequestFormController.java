/*
 * Sets up a list-and-edit screen for StudyDataRequest records on the generic FormController, with
 * the model from getModel() holding all its state. The constructor configures the model and
 * registers cross-reference commands for observable features and users. getInputs wraps one record
 * in a StudyDataRequestForm that copies the model's readonly flag and user hidden columns.
 * getSearchField and getField convert between displayed reference names and the columns searched.
 */
package org.elbeno.ui;

import java.util.ArrayList;
import java.util.Vector;

import org.elbeno.framework.ui.FormController;
import org.elbeno.framework.ui.FormModel;
import org.elbeno.framework.ui.ScreenController;
import org.elbeno.framework.ui.commands.AddXrefCommand;
import org.elbeno.framework.ui.html.HtmlForm;
import org.elbeno.omx.auth.ElbenoUser;
import org.elbeno.omx.auth.ui.ElbenoUserForm;
import org.elbeno.omx.study.StudyDataRequest;
import org.elbeno.omx.study.ui.StudyDataRequestForm;
import org.elbeno.omx.observ.ObservableFeature;
import org.elbeno.omx.observ.ui.ObservableFeatureForm;

public class StudyDataRequestFormController extends FormController<StudyDataRequest>
{
	private static final long serialVersionUID = 1L;

	public StudyDataRequestFormController()
	{
		// Delegates with a null parent, so the screen starts without a parent.
		this(null);
	}

	public StudyDataRequestFormController(ScreenController<?> parent)
	{
		super("StudyDataRequest", parent);
		getModel().setLabel("StudyDataRequest");
		getModel().setLimit(10);
		getModel().setMode(FormModel.Mode.LIST_VIEW);
		getModel().setEntityClass(StudyDataRequest.class);

		// Each command pairs a name with a new empty entity of the referenced type and its form.
		getModel().addCommand(new AddXrefCommand("StudyDataRequest_Features", this, new ObservableFeature(), new ObservableFeatureForm()));
		// The user reference is registered after the features one and, unlike it, is searched by
		// "_Name" in getSearchField.
		getModel().addCommand(new AddXrefCommand("StudyDataRequest_ElbenoUser", this, new ElbenoUser(), new ElbenoUserForm()));
	}

	@Override
	public HtmlForm getInputs(StudyDataRequest entity, boolean newrecord)
	{
		StudyDataRequestForm form = new StudyDataRequestForm(entity);
		form.setNewRecord(newrecord);
		form.setReadonly(getModel().isReadonly());
		form.setHiddenColumns(getModel().getUserHiddenColumns());
		return form;
	}

	@Override
	public void resetSystemHiddenColumns()
	{
		Vector<String> systemHiddenColumns = new Vector<String>();
		systemHiddenColumns.add("id");
		// Only "id" is hidden at system level; unlike the Protocol screen, no "__Type" column is
		// hidden.
		getModel().setSystemHiddenColumns(systemHiddenColumns);
	}

	@Override
	public String getSearchField(String fieldName)
	{
		// Features is searched by "_Identifier", but ElbenoUser by "_Name". getField must undo
		// exactly this mapping. Other names pass through unchanged, and a null name throws
		// NullPointerException.
		if (fieldName.equals("Features")) return "Features_Identifier";
		if (fieldName.equals("ElbenoUser")) return "ElbenoUser_Name";
		return fieldName;
	}

	@Override
	public String getField(String searchFieldName)
	{
		// Reverses getSearchField, for example "ElbenoUser_Name" maps back to "ElbenoUser";
		// unmatched names such as "Features" come back unchanged.
		if (searchFieldName.equals("Features_Identifier")) return "Features";
		if (searchFieldName.equals("ElbenoUser_Name")) return "ElbenoUser";
		return searchFieldName;
	}

	@Override
	public void resetCompactView()
	{
		ArrayList<String> compactView = new ArrayList<String>();
		// A fresh empty list replaces the compact view on each reset, so no earlier list is kept.
		getModel().setCompactView(compactView);
	}

	@Override
	public Class<StudyDataRequest> getEntityClass()
	{
		// Builds a throwaway form per call to read its entity class instead of the one set on the
		// model.
		return new StudyDataRequestForm().getEntityClass();
	}

	public Vector<String> getHeaders()
	{
		return new StudyDataRequestForm().getHeaders();
	}
}
