/*
 * Sets up a ten-row list view over SampleBarcode records and builds a SampleBarcodeForm whenever a
 * record is shown or edited. The constructor fills the inherited model once. getInputs reads that
 * model's read-only flag and user hidden columns again on each call, so changes to the model show
 * up in the next form built. getSearchField and getField translate between the SampleBarcodeType
 * column and the joined name column used in searches, and undo each other for that one name.
 */
package org.elbeno.ui;

import java.util.ArrayList;
import java.util.Vector;

import org.elbeno.framework.ui.FormController;
import org.elbeno.framework.ui.FormModel;
import org.elbeno.framework.ui.ScreenController;
import org.elbeno.framework.ui.commands.AddXrefCommand;
import org.elbeno.framework.ui.html.HtmlForm;
import org.elbeno.omx.ngs.SampleBarcode;
import org.elbeno.omx.ngs.SampleBarcodeType;
import org.elbeno.omx.ngs.ui.SampleBarcodeForm;
import org.elbeno.omx.ngs.ui.SampleBarcodeTypeForm;

public class SampleBarcodesFormController extends FormController<SampleBarcode>
{
	private static final long serialVersionUID = 1L;
	
	public SampleBarcodesFormController()
	{
		// Builds a controller with no parent screen.
		this(null);
	}
	
	public SampleBarcodesFormController(ScreenController<?> parent)
	{
		super("SampleBarcodes", parent);
										
		this.getModel().setLabel("Barcode");
		this.getModel().setLimit(10);
		this.getModel().setMode(FormModel.Mode.LIST_VIEW);
		this.getModel().setEntityClass(SampleBarcode.class);
												
		// Registers an add-reference command for the type column, handing it a fresh
		// SampleBarcodeType and its form.
		this.getModel().addCommand(new AddXrefCommand("SampleBarcode_SampleBarcodeType", this, new SampleBarcodeType(), new SampleBarcodeTypeForm()));
	}
	
	@Override
	public HtmlForm getInputs(SampleBarcode entity, boolean newrecord)
	{
		SampleBarcodeForm form = new SampleBarcodeForm(entity);
		form.setNewRecord(newrecord);
		form.setReadonly(this.getModel().isReadonly());
		form.setHiddenColumns(this.getModel().getUserHiddenColumns());
		return form;
	}
	
	/**
	 * Only the id column is hidden by the system; each call replaces the model's list instead of
	 * appending to it.
	 */
	public void resetSystemHiddenColumns()
	{
		Vector<String> systemHiddenColumns = new Vector<String>();
		systemHiddenColumns.add("id");
		this.getModel().setSystemHiddenColumns(systemHiddenColumns);
	}
	
	public String getSearchField(String fieldName)
	{
		// Example: "SampleBarcodeType" becomes "SampleBarcodeType_SampleBarcodeTypeName", while
		// "id" comes back unchanged; a null name throws NullPointerException because equals is
		// called on it.
		if(fieldName.equals("SampleBarcodeType"))
			return "SampleBarcodeType_SampleBarcodeTypeName";
		else		
			return fieldName;
	}
		
	public String getField(String searchFieldName)
	{
		if(searchFieldName.equals("SampleBarcodeType_SampleBarcodeTypeName"))
			return "SampleBarcodeType";
		else		
			return searchFieldName;
	}
	
	/**
	 * An empty list replaces whatever compact view the model held.
	 */
	public void resetCompactView()
	{
		ArrayList<String> compactView = new ArrayList<String>();
		this.getModel().setCompactView(compactView);
	}
	
	public Class<SampleBarcode> getEntityClass()
	{
		// A throwaway form is built only to ask for its entity class, and the cast to
		// Class<SampleBarcode> is unchecked.
		return (Class<SampleBarcode>)new SampleBarcodeForm().getEntityClass();
	}
	
	public Vector<String> getHeaders()
	{
		return new SampleBarcodeForm().getHeaders();	
	}
}
