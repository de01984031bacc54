/*
 * Configures a paged list screen for SampleBarcodeType records, labelled "Barcode type", and
 * builds the SampleBarcodeTypeForm used to show or edit one record. The constructor sets the
 * label, a limit of 10, list mode and the entity class, and adds no cross-reference commands.
 * getInputs copies the model's read-only flag and user-hidden columns into a new form on each
 * call. The search and field name lookups pass names through unchanged.
 */
package org.elbeno.ui;

import java.util.ArrayList;
import java.util.Vector;

import org.elbeno.framework.ui.FormController;
import org.elbeno.framework.ui.FormModel;
import org.elbeno.framework.ui.ScreenController;
import org.elbeno.framework.ui.html.HtmlForm;
import org.elbeno.omx.ngs.SampleBarcodeType;
import org.elbeno.omx.ngs.ui.SampleBarcodeTypeForm;

public class SampleBarcodeTypesFormController extends
		FormController<SampleBarcodeType>
{
	private static final long serialVersionUID = 1L;

	public SampleBarcodeTypesFormController()
	{
		this(null);
	}

	public SampleBarcodeTypesFormController(ScreenController<?> parent)
	{
		super("SampleBarcodeTypes", parent);
		getModel().setLabel("Barcode type");
		getModel().setLimit(10);
		getModel().setMode(FormModel.Mode.LIST_VIEW);
		getModel().setEntityClass(SampleBarcodeType.class);
	}

	@Override
	public HtmlForm getInputs(SampleBarcodeType entity, boolean newrecord)
	{
		SampleBarcodeTypeForm form = new SampleBarcodeTypeForm(entity);
		form.setNewRecord(newrecord);
		form.setReadonly(getModel().isReadonly());
		form.setHiddenColumns(getModel().getUserHiddenColumns());
		return form;
	}

	public void resetSystemHiddenColumns()
	{
		// After this call the system-hidden list holds only "id", replacing any earlier list.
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

	public Class<SampleBarcodeType> getEntityClass()
	{
		// getEntityClass and getHeaders each construct an empty form just to query it.
		return new SampleBarcodeTypeForm().getEntityClass();
	}

	public Vector<String> getHeaders()
	{
		return new SampleBarcodeTypeForm().getHeaders();
	}
}
