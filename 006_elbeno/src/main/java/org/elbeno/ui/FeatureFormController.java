/*
 * Sets up a list-view form controller labelled Feature over ObservableFeature records, whose unit
 * and definition fields both refer to an OntologyTerm. The constructor fills the shared model and
 * adds one cross-reference command for each field. getSearchField and getField translate each
 * field to and from its Identifier search name. getInputs builds a record's form from the model's
 * settings.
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
import org.elbeno.omx.observ.target.OntologyTerm;
import org.elbeno.omx.observ.target.ui.OntologyTermForm;
import org.elbeno.omx.observ.ui.ObservableFeatureForm;

public class FeatureFormController extends FormController<ObservableFeature>{

	private static final long serialVersionUID = 1L;
	
	
	public FeatureFormController()
	{
		this(null);
	}
	
	public FeatureFormController(ScreenController<?> parent)
	{
		super("Feature", parent);
		getModel().setLabel("Feature");	
		getModel().setLimit(10);
		getModel().setMode(FormModel.Mode.LIST_VIEW);
	    getModel().setEntityClass(ObservableFeature.class);
		
		// Both commands use the same referred type, OntologyTerm, and differ only in their first
		// argument.
		getModel().addCommand(new AddXrefCommand("ObservableFeature_unit", this, new OntologyTerm(), new OntologyTermForm()));
		getModel().addCommand(new AddXrefCommand("ObservableFeature_definition", this, new OntologyTerm(), new OntologyTermForm()));
		
	}

	@Override
	public HtmlForm getInputs(ObservableFeature entity, boolean newrecord) {
		ObservableFeatureForm form = new ObservableFeatureForm(entity);
		form.setNewRecord(newrecord);
		form.setReadonly(getModel().isReadonly());
		form.setHiddenColumns(getModel().getUserHiddenColumns());
		return form;
	}
	
	public void resetSystemHiddenColumns() {
		Vector<String> systemHiddenColumns = new Vector<String>(); 
		systemHiddenColumns.add("id");//disable id
		systemHiddenColumns.add("__Type"); //disable type
		getModel().setSystemHiddenColumns(systemHiddenColumns);
    }
	
	public String getSearchField(String fieldName)
	{
		// unit becomes unit_Identifier and definition becomes definition_Identifier. getField
		// below maps each one back, and any other name passes through unchanged in either
		// direction.
		if (fieldName.equals( "unit")) return "unit_Identifier";
		if (fieldName.equals( "definition")) return "definition_Identifier";
		return fieldName;
	}

	public String getField(String searchFieldName)
	{
		if (searchFieldName.equals( "unit_Identifier")) return "unit";
		if (searchFieldName.equals("definition_Identifier")) return "definition";
		return searchFieldName;
	}
	
	
	public void resetCompactView()
	{
		ArrayList<String> compactView = new ArrayList<String>();
		getModel().setCompactView(compactView);	
	}	
	
	public Class<ObservableFeature> getEntityClass()
	{
		// getEntityClass and getHeaders each build a new empty form on every call and ask it, so
		// neither keeps any state here.
		return new ObservableFeatureForm().getEntityClass();
	}
	
	public Vector<String> getHeaders() 
	{
		return new ObservableFeatureForm().getHeaders();
	}
	
}
