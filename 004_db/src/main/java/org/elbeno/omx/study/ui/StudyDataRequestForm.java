/*
 * Lays out the HTML inputs and list headers for editing a StudyDataRequest. getInputs takes the id
 * from getIdValue(), the text and date fields by attribute name through getString and
 * getTimestamp, and the feature list, data set and user through their typed getters. It then
 * passes each input to add for its label and display flags. The entity must be set before
 * getInputs runs, and the inputs keep the order of the add calls.
 */
package org.elbeno.omx.study.ui;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.elbeno.framework.ui.html.DatetimeInput;
import org.elbeno.framework.ui.html.EntityForm;
import org.elbeno.framework.ui.html.HtmlInput;
import org.elbeno.framework.ui.html.IntInput;
import org.elbeno.framework.ui.html.MrefInput;
import org.elbeno.framework.ui.html.StringInput;
import org.elbeno.framework.ui.html.TextInput;
import org.elbeno.framework.ui.html.XrefInput;
import org.elbeno.omx.auth.ElbenoUser;
import org.elbeno.omx.observ.DataSet;
import org.elbeno.omx.observ.ObservableFeature;
import org.elbeno.omx.study.StudyDataRequest;

/**
 * Edit form for a StudyDataRequest; each input is named "StudyDataRequest_" plus the field name. The plain values
 * are read through the entity's attributes.
 */
public class StudyDataRequestForm extends EntityForm<StudyDataRequest>
{
	public StudyDataRequestForm()
	{
		super();
	}

	public StudyDataRequestForm(StudyDataRequest entity)
	{
		super(entity);
	}

	@Override
	public Class<StudyDataRequest> getEntityClass()
	{
		return StudyDataRequest.class;
	}

	@Override
	public Vector<String> getHeaders()
	{
		// The hidden id input is the only one without a header; this entity has no __Type field.
		Vector<String> headers = new Vector<String>();
		headers.add("Identifier");
		headers.add("Name");
		headers.add("RequestForm");
		headers.add("Features");
		headers.add("DataSet");
		headers.add("ElbenoUser");
		headers.add("RequestDate");
		headers.add("RequestStatus");
		return headers;
	}

	@Override
	public List<HtmlInput<?>> getInputs()
	{
		List<HtmlInput<?>> inputs = new ArrayList<HtmlInput<?>>();
		StudyDataRequest e = getEntity();
		// The id comes from getIdValue(), so a request not yet stored shows a null id; as a system
		// input it is hidden and locked.
		add(inputs, new IntInput("StudyDataRequest_id", e.getIdValue()), "id", "automatically generated internal id, only for internal use.", false, true);
		StringInput identifier = new StringInput("StudyDataRequest_Identifier", e.getString("Identifier"));
		identifier.setSize(255);
		// Identifier is the only field besides id that is marked not nillable here.
		add(inputs, identifier, "Identifier", "unique and short identifier of the request.", false, false);
		StringInput name = new StringInput("StudyDataRequest_Name", e.getString("Name"));
		name.setSize(255);
		add(inputs, name, "Name", "(Optional) human readible name of the request.", true, false);
		add(inputs, new TextInput("StudyDataRequest_RequestForm", e.getString("RequestForm")), "RequestForm", "(Optional) The request as the user filled it in.", true, false);
		add(inputs, new MrefInput<ObservableFeature>("StudyDataRequest_Features", ObservableFeature.class, e.getFeatures()), "Features", "(Optional) The features whose data are requested.", true, false);
		add(inputs, new XrefInput<DataSet>("StudyDataRequest_DataSet", DataSet.class, e.getDataSet()), "DataSet", "(Optional) The data set the data come from.", true, false);
		add(inputs, new XrefInput<ElbenoUser>("StudyDataRequest_ElbenoUser", ElbenoUser.class, e.getElbenoUser()), "ElbenoUser", "(Optional) The user who requests the data.", true, false);
		// RequestDate is read as a timestamp, so the DatetimeInput receives both the date and the
		// time.
		add(inputs, new DatetimeInput("StudyDataRequest_RequestDate", e.getTimestamp("RequestDate")), "RequestDate", "(Optional) When the data were requested.", true, false);
		StringInput requestStatus = new StringInput("StudyDataRequest_RequestStatus", e.getString("RequestStatus"));
		requestStatus.setSize(255);
		add(inputs, requestStatus, "RequestStatus", "(Optional) How far the request has come.", true, false);
		return inputs;
	}

	// Labels the input and adds it. System inputs (id) are always read-only and hidden; the others are read-only
	// with the form or the entity and hidden when the hidden columns name them. With a compact view, the inputs it
	// does not name are collapsed.
	private void add(List<HtmlInput<?>> inputs, HtmlInput<?> input, String label, String description, boolean nillable,
			boolean system)
	{
		input.setLabel(label);
		input.setDescription(description);
		input.setNillable(nillable);
		// Only the system marker and the form's own read-only flag are consulted here; the
		// entity's read-only state is not read.
		input.setReadonly(system || isReadonly());
		// Hidden columns are checked against input.getName(), and the id input is hidden whatever
		// they hold.
		if (system || getHiddenColumns().contains(input.getName())) input.setHidden(true);
		// An empty compact view collapses nothing; a view naming only the Identifier input
		// collapses the other eight.
		if (getCompactView().size() > 0 && !getCompactView().contains(input.getName())) input.setCollapse(true);
		inputs.add(input);
	}
}
