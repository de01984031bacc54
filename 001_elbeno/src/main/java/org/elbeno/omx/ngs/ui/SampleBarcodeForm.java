/*
 * Builds the form for a SampleBarcode. getHeaders gives four titles, and getInputs returns five
 * inputs: the hidden id first, then number, sequence, type reference and value in header order.
 * Every input except the id is readonly when the form or the entity is readonly, hidden when named
 * in getHiddenColumns, and collapsed when a non-empty compact view omits its name. The barcode
 * type is stored on the barcode as an id and a name and is rebuilt into a stub SampleBarcodeType
 * for the XrefInput.
 */
package org.elbeno.omx.ngs.ui;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.elbeno.framework.ui.html.EntityForm;
import org.elbeno.framework.ui.html.HtmlInput;
import org.elbeno.framework.ui.html.IntInput;
import org.elbeno.framework.ui.html.StringInput;
import org.elbeno.framework.ui.html.XrefInput;
import org.elbeno.omx.ngs.SampleBarcode;
import org.elbeno.omx.ngs.SampleBarcodeType;

public class SampleBarcodeForm extends EntityForm<SampleBarcode>
{

	public SampleBarcodeForm()
	{
		super();
	}

	public SampleBarcodeForm(SampleBarcode entity)
	{
		super(entity);
	}

	public Class<SampleBarcode> getEntityClass()
	{
		return SampleBarcode.class;
	}

	public Vector<String> getHeaders()
	{
		Vector<String> headers = new Vector<String>();
		headers.add("Number");
		headers.add("Barcode");
		headers.add("Type");
		headers.add("Value");
		return headers;
	}

	public List<HtmlInput<?>> getInputs()
	{
		List<HtmlInput<?>> inputs = new ArrayList<HtmlInput<?>>();
		IntInput idInput = new IntInput("SampleBarcode_id", this.getEntity().getId());
		idInput.setLabel("id");
		idInput.setDescription("automatically generated internal id, only for internal use.");
		idInput.setNillable(false);
		// The id is forced readonly and hidden regardless of form state, so it is carried along
		// but never appears among the headed columns.
		idInput.setReadonly(true);
		idInput.setHidden(true);
		if ((this.getCompactView().size() > 0) && (!this.getCompactView().contains(idInput.getName())))
			idInput.setCollapse(true);
		inputs.add(idInput);
		StringInput numberInput = new StringInput("SampleBarcode_SampleBarcodeNr", this.getEntity()
				.getSampleBarcodeNr());
		numberInput.setLabel("Number");
		numberInput.setDescription("The identifier of a barcode given by the supplier");
		numberInput.setNillable(true);
		numberInput.setSize(255);
		numberInput.setReadonly(this.isReadonly() || this.getEntity().isReadonly());
		// As with the other inputs, hiding is matched on the full prefixed name such as
		// "SampleBarcode_SampleBarcodeNr", not on the label.
		if (this.getHiddenColumns().contains(numberInput.getName())) numberInput.setHidden(true);
		if ((this.getCompactView().size() > 0) && (!this.getCompactView().contains(numberInput.getName())))
			numberInput.setCollapse(true);
		inputs.add(numberInput);
		StringInput barcodeInput = new StringInput("SampleBarcode_SampleBarcodeSequence", this.getEntity()
				.getSampleBarcodeSequence());
		barcodeInput.setLabel("Barcode");
		barcodeInput.setDescription("The nucleotide sequence which forms the barcode");
		// The sequence is the only required field besides the id; number, type and value may stay
		// empty.
		barcodeInput.setNillable(false);
		barcodeInput.setSize(255);
		barcodeInput.setReadonly(this.isReadonly() || this.getEntity().isReadonly());
		if (this.getHiddenColumns().contains(barcodeInput.getName())) barcodeInput.setHidden(true);
		if ((this.getCompactView().size() > 0) && (!this.getCompactView().contains(barcodeInput.getName())))
			barcodeInput.setCollapse(true);
		inputs.add(barcodeInput);
		// Stays null when the entity has no type id, giving the reference input no selection.
		// Otherwise the stub carries only the id and the type name.
		SampleBarcodeType barcodeType = null;
		if (this.getEntity().getSampleBarcodeType_Id() != null)
		{
			barcodeType = new SampleBarcodeType();
			barcodeType.setId(this.getEntity().getSampleBarcodeType_Id());
			barcodeType.setSampleBarcodeTypeName(this.getEntity().getSampleBarcodeType_SampleBarcodeTypeName());
		}
		XrefInput<SampleBarcodeType> barcodeTypeInput = new XrefInput<SampleBarcodeType>("SampleBarcode_SampleBarcodeType",
				SampleBarcodeType.class, barcodeType);
		barcodeTypeInput.setLabel("Type");
		barcodeTypeInput.setDescription("Type");
		barcodeTypeInput.setNillable(true);
		barcodeTypeInput.setReadonly(this.isReadonly() || this.getEntity().isReadonly());
		if (this.getHiddenColumns().contains(barcodeTypeInput.getName())) barcodeTypeInput.setHidden(true);
		if ((this.getCompactView().size() > 0) && (!this.getCompactView().contains(barcodeTypeInput.getName())))
			barcodeTypeInput.setCollapse(true);
		inputs.add(barcodeTypeInput);
		// Value is read straight from the entity and edited like any other string field; this form
		// does not compute it from the other inputs.
		StringInput valueInput = new StringInput("SampleBarcode_SampleBarcodeName", this.getEntity().getSampleBarcodeName());
		valueInput.setLabel("Value");
		valueInput.setDescription("A concatenated value of Type, Nr and Sequence");
		valueInput.setNillable(true);
		valueInput.setSize(255);
		valueInput.setReadonly(this.isReadonly() || this.getEntity().isReadonly());
		if (this.getHiddenColumns().contains(valueInput.getName())) valueInput.setHidden(true);
		if ((this.getCompactView().size() > 0) && (!this.getCompactView().contains(valueInput.getName())))
			valueInput.setCollapse(true);
		inputs.add(valueInput);
		// Five inputs against four headers, because the id input comes first without a title, so
		// header i matches input i+1.
		return inputs;
	}
}
