package org.elbeno.omx.observ.ui;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.elbeno.framework.ui.html.DatetimeInput;
import org.elbeno.framework.ui.html.EntityForm;
import org.elbeno.framework.ui.html.HtmlInput;
import org.elbeno.framework.ui.html.IntInput;
import org.elbeno.framework.ui.html.StringInput;
import org.elbeno.framework.ui.html.XrefInput;
import org.elbeno.omx.observ.DataSet;
import org.elbeno.omx.observ.ObservationSet;

/**
 * Edit form for an ObservationSet; each input is named "ObservationSet_" plus the field name.
 */
public class ObservationSetForm extends EntityForm<ObservationSet>
{
	public ObservationSetForm()
	{
		super();
	}

	public ObservationSetForm(ObservationSet entity)
	{
		super(entity);
	}

	@Override
	public Class<ObservationSet> getEntityClass()
	{
		return ObservationSet.class;
	}

	@Override
	public Vector<String> getHeaders()
	{
		Vector<String> headers = new Vector<String>();
		headers.add("Identifier");
		headers.add("partOfDataSet");
		headers.add("Time");
		return headers;
	}

	@Override
	public List<HtmlInput<?>> getInputs()
	{
		List<HtmlInput<?>> inputs = new ArrayList<HtmlInput<?>>();
		ObservationSet e = getEntity();
		add(inputs, new IntInput("ObservationSet_id", e.getId()), "id", "automatically generated internal id, only for internal use.", false, true);
		StringInput identifier = new StringInput("ObservationSet_Identifier", e.getIdentifier());
		identifier.setSize(255);
		add(inputs, identifier, "Identifier", "(Optional) an identifier of the set.", true, false);
		add(inputs, new XrefInput<DataSet>("ObservationSet_partOfDataSet", DataSet.class, e.getPartOfDataSet()), "partOfDataSet", "The data set the observations belong to.", true, false);
		add(inputs, new DatetimeInput("ObservationSet_Time", e.getTime()), "Time", "(Optional) When the observations were made.", true, false);
		return inputs;
	}

	// Labels the input and adds it. System inputs (id, __Type) are always read-only and hidden; the others are
	// read-only with the form or the entity and hidden when the hidden columns name them. With a compact view,
	// the inputs it does not name are collapsed.
	private void add(List<HtmlInput<?>> inputs, HtmlInput<?> input, String label, String description, boolean nillable,
			boolean system)
	{
		input.setLabel(label);
		input.setDescription(description);
		input.setNillable(nillable);
		input.setReadonly(system || isReadonly() || getEntity().isReadonly());
		if (system || getHiddenColumns().contains(input.getName())) input.setHidden(true);
		if (getCompactView().size() > 0 && !getCompactView().contains(input.getName())) input.setCollapse(true);
		inputs.add(input);
	}
}
