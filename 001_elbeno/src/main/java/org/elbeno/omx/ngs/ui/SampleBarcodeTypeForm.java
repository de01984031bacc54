/*
 * Builds the HTML form for a SampleBarcodeType entity. getHeaders gives one column title, and
 * getInputs turns the entity held by EntityForm into a hidden id input followed by an editable
 * name input. getInputs reads the form's read-only flag, hidden columns and compact view each time
 * it runs.
 */
package org.elbeno.omx.ngs.ui;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.elbeno.framework.ui.html.EntityForm;
import org.elbeno.framework.ui.html.HtmlInput;
import org.elbeno.framework.ui.html.IntInput;
import org.elbeno.framework.ui.html.StringInput;
import org.elbeno.omx.ngs.SampleBarcodeType;

/**
 * Form to view an entity in a html page.
 */
public class SampleBarcodeTypeForm extends EntityForm<SampleBarcodeType> {
	public SampleBarcodeTypeForm() {
		super();
	}
	
	public SampleBarcodeTypeForm(SampleBarcodeType Entity) {
		super(Entity);
	}

	@Override
	public Class<SampleBarcodeType> getEntityClass()
	{
		return SampleBarcodeType.class;
	}

	@Override
	public Vector<String> getHeaders()
	{
		Vector<String> headers = new Vector<String>();
		headers.add("Barcode type");
		return headers;
	}

	@Override
	public List<HtmlInput<?>> getInputs()
	{
		List<HtmlInput<?>> inputs = new ArrayList<HtmlInput<?>>();
		IntInput input;


		// The id input is fixed read-only and hidden, so neither the form's read-only flag nor its
		// hidden columns affect it.
		input = new IntInput("SampleBarcodeType_id", getEntity().getId());
		input.setLabel("id");
		 input.setDescription("automatically generated internal id, only for internal use.");
		input.setNillable(false);
		input.setReadonly(true);
		input.setHidden(true);
		// An empty compact view collapses nothing. A non-empty one collapses every input whose
		// name it lacks, e.g. a view holding only the name input's name collapses this id input.
		if (getCompactView().size() > 0 && !getCompactView().contains(input.getName())) {
			input.setCollapse(true);
		}
		inputs.add(input);
		StringInput barcodeType;
		barcodeType = new StringInput("SampleBarcodeType_SampleBarcodeTypeName", getEntity().getSampleBarcodeTypeName());
		barcodeType.setLabel("Barcode type");
		barcodeType.setDescription("The name of a barcode type");
		barcodeType.setNillable(false);
		barcodeType.setSize(255);
		// Editable only when neither the form nor the entity is read-only.
		barcodeType.setReadonly(isReadonly() || getEntity().isReadonly());
		if (getHiddenColumns().contains(barcodeType.getName())) barcodeType.setHidden(true);
		if (getCompactView().size() > 0 && !getCompactView().contains(barcodeType.getName())) {
			barcodeType.setCollapse(true);
		}
		inputs.add(barcodeType);
		return inputs;
	}
}
