/*
 * Sets up a list-and-edit screen for ObservedValue records, although the screen name and label are
 * "Value". The constructor configures the model from getModel(), which holds all state, and
 * registers cross-reference commands for observation sets, features and values. getInputs wraps
 * one record in an ObservedValueForm. getSearchField and getField map reference fields to and from
 * their search columns, using "_id" for two of them and "_Identifier" for the feature.
 */
package org.elbeno.ui;

import java.util.ArrayList;
import java.util.Vector;

import org.elbeno.framework.ui.FormController;
import org.elbeno.framework.ui.FormModel;
import org.elbeno.framework.ui.ScreenController;
import org.elbeno.framework.ui.commands.AddXrefCommand;
import org.elbeno.framework.ui.html.HtmlForm;
import org.elbeno.omx.observ.ObservableFeature;
import org.elbeno.omx.observ.ObservationSet;
import org.elbeno.omx.observ.ObservedValue;
import org.elbeno.omx.observ.ui.ObservableFeatureForm;
import org.elbeno.omx.observ.ui.ObservationSetForm;
import org.elbeno.omx.observ.ui.ObservedValueForm;
import org.elbeno.omx.observ.value.Value;
import org.elbeno.omx.observ.value.ui.ValueForm;

public class ValueFormController extends FormController<ObservedValue>
{
	private static final long serialVersionUID = 1L;

	public ValueFormController()
	{
		// Chains with a null parent, so the screen starts without one.
		this(null);
	}

	public ValueFormController(ScreenController<?> parent)
	{
		super("Value", parent);
		getModel().setLabel("Value");
		getModel().setLimit(10);
		getModel().setMode(FormModel.Mode.LIST_VIEW);
		// The model's entity class is ObservedValue, matching the form type used in getInputs and
		// getEntityClass.
		getModel().setEntityClass(ObservedValue.class);

		getModel().addCommand(new AddXrefCommand("ObservedValue_ObservationSet", this, new ObservationSet(), new ObservationSetForm()));
		getModel().addCommand(new AddXrefCommand("ObservedValue_Feature", this, new ObservableFeature(), new ObservableFeatureForm()));
		// One command per reference field (observation set, feature and value), each with a new
		// empty entity and its form.
		getModel().addCommand(new AddXrefCommand("ObservedValue_Value", this, new Value(), new ValueForm()));
	}

	@Override
	public HtmlForm getInputs(ObservedValue entity, boolean newrecord)
	{
		ObservedValueForm form = new ObservedValueForm(entity);
		form.setNewRecord(newrecord);
		form.setReadonly(getModel().isReadonly());
		// The readonly state and user hidden columns are read from the model at the moment the
		// form is built.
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
		// For example "ObservationSet" becomes "ObservationSet_id" and "Feature" becomes
		// "Feature_Identifier"; unmatched names pass through, and a null name throws
		// NullPointerException.
		if (fieldName.equals("ObservationSet")) return "ObservationSet_id";
		if (fieldName.equals("Feature")) return "Feature_Identifier";
		if (fieldName.equals("Value")) return "Value_id";
		return fieldName;
	}

	@Override
	public String getField(String searchFieldName)
	{
		// Reverses the three mappings of getSearchField, so "Value_id" returns "Value".
		if (searchFieldName.equals("ObservationSet_id")) return "ObservationSet";
		if (searchFieldName.equals("Feature_Identifier")) return "Feature";
		if (searchFieldName.equals("Value_id")) return "Value";
		return searchFieldName;
	}

	@Override
	public void resetCompactView()
	{
		ArrayList<String> compactView = new ArrayList<String>();
		getModel().setCompactView(compactView);
	}

	@Override
	public Class<ObservedValue> getEntityClass()
	{
		// A new ObservedValueForm is built on every call only to report its entity class.
		return new ObservedValueForm().getEntityClass();
	}

	public Vector<String> getHeaders()
	{
		return new ObservedValueForm().getHeaders();
	}
}
