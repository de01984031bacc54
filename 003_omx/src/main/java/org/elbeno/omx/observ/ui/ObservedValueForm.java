package org.elbeno.omx.observ.ui;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.elbeno.framework.ui.html.EntityForm;
import org.elbeno.framework.ui.html.HtmlInput;
import org.elbeno.framework.ui.html.IntInput;
import org.elbeno.framework.ui.html.XrefInput;
import org.elbeno.omx.observ.ObservableFeature;
import org.elbeno.omx.observ.ObservationSet;
import org.elbeno.omx.observ.ObservedValue;
import org.elbeno.omx.observ.value.Value;

/**
 * Edit form for an ObservedValue; each input is named "ObservedValue_" plus the field name.
 */
public class ObservedValueForm extends EntityForm<ObservedValue>
{
	public ObservedValueForm()
	{
		super();
	}

	public ObservedValueForm(ObservedValue entity)
	{
		super(entity);
	}

	@Override
	public Class<ObservedValue> getEntityClass()
	{
		return ObservedValue.class;
	}

	@Override
	public Vector<String> getHeaders()
	{
		Vector<String> headers = new Vector<String>();
		headers.add("ObservationSet");
		headers.add("Feature");
		headers.add("Value");
		return headers;
	}

	@Override
	public List<HtmlInput<?>> getInputs()
	{
		List<HtmlInput<?>> inputs = new ArrayList<HtmlInput<?>>();
		ObservedValue e = getEntity();
		add(inputs, new IntInput("ObservedValue_id", e.getId()), "id", "automatically generated internal id, only for internal use.", false, true);
		add(inputs, new XrefInput<ObservationSet>("ObservedValue_ObservationSet", ObservationSet.class, e.getObservationSet()), "ObservationSet", "The observation set the value belongs to.", true, false);
		add(inputs, new XrefInput<ObservableFeature>("ObservedValue_Feature", ObservableFeature.class, e.getFeature()), "Feature", "The feature that was observed.", true, false);
		add(inputs, new XrefInput<Value>("ObservedValue_Value", Value.class, e.getValue()), "Value", "The value that was observed.", true, false);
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
