/*
 * Configures a list-and-edit screen for Protocol records on top of the generic FormController. The
 * constructor sets up the model and registers cross-reference commands. getInputs builds a
 * ProtocolForm for one record, and getSearchField and getField translate between displayed field
 * names and the names used for searching. The model from getModel() holds all the shared state; no
 * method keeps fields of its own here. resetSystemHiddenColumns and resetCompactView each replace
 * one model setting with a new list on every call.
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
import org.elbeno.omx.observ.Protocol;
import org.elbeno.omx.observ.target.OntologyTerm;
import org.elbeno.omx.observ.target.ui.OntologyTermForm;
import org.elbeno.omx.observ.ui.ObservableFeatureForm;
import org.elbeno.omx.observ.ui.ProtocolForm;

public class ProtocolFormController extends FormController<Protocol>
{
	private static final long serialVersionUID = 1L;

	public ProtocolFormController()
	{
		// Chains to the other constructor with null, so the controller starts with no parent
		// screen.
		this(null);
	}

	public ProtocolFormController(ScreenController<?> parent)
	{
		super("Protocol", parent);
		getModel().setLabel("Protocol");
		getModel().setLimit(10);
		getModel().setMode(FormModel.Mode.LIST_VIEW);
		getModel().setEntityClass(Protocol.class);

		// Each command pairs a name with a new empty entity and a matching form, one for each
		// referenced type: ontology term, sub-protocol and observable feature.
		getModel().addCommand(new AddXrefCommand("Protocol_ProtocolType", this, new OntologyTerm(), new OntologyTermForm()));
		getModel().addCommand(new AddXrefCommand("Protocol_subprotocols", this, new Protocol(), new ProtocolForm()));
		getModel().addCommand(new AddXrefCommand("Protocol_Features", this, new ObservableFeature(), new ObservableFeatureForm()));
	}

	@Override
	public HtmlForm getInputs(Protocol entity, boolean newrecord)
	{
		ProtocolForm form = new ProtocolForm(entity);
		form.setNewRecord(newrecord);
		form.setReadonly(getModel().isReadonly());
		// Only the user hidden columns are passed to the form here; the system list set in
		// resetSystemHiddenColumns stays on the model.
		form.setHiddenColumns(getModel().getUserHiddenColumns());
		return form;
	}

	@Override
	public void resetSystemHiddenColumns()
	{
		Vector<String> systemHiddenColumns = new Vector<String>();
		systemHiddenColumns.add("id");
		// Unlike the other controllers here, Protocol hides "__Type" as well as "id".
		systemHiddenColumns.add("__Type");
		getModel().setSystemHiddenColumns(systemHiddenColumns);
	}

	@Override
	public String getSearchField(String fieldName)
	{
		// Reference fields are searched by their "_Identifier" column, for example "subprotocols"
		// becomes "subprotocols_Identifier"; any other name, such as "Name", comes back unchanged,
		// and a null name throws NullPointerException.
		if (fieldName.equals("ProtocolType")) return "ProtocolType_Identifier";
		if (fieldName.equals("subprotocols")) return "subprotocols_Identifier";
		if (fieldName.equals("Features")) return "Features_Identifier";
		return fieldName;
	}

	@Override
	public String getField(String searchFieldName)
	{
		// Reverses the three mappings in getSearchField, for example "Features_Identifier" back to
		// "Features"; unmatched names pass through.
		if (searchFieldName.equals("ProtocolType_Identifier")) return "ProtocolType";
		if (searchFieldName.equals("subprotocols_Identifier")) return "subprotocols";
		if (searchFieldName.equals("Features_Identifier")) return "Features";
		return searchFieldName;
	}

	@Override
	public void resetCompactView()
	{
		ArrayList<String> compactView = new ArrayList<String>();
		getModel().setCompactView(compactView);
	}

	@Override
	public Class<Protocol> getEntityClass()
	{
		// Builds a throwaway ProtocolForm on each call and returns the class it reports, rather
		// than reading the class set on the model in the constructor.
		return new ProtocolForm().getEntityClass();
	}

	public Vector<String> getHeaders()
	{
		return new ProtocolForm().getHeaders();
	}
}
