/*
 * Describes how a DataSet entity appears in the HTML user interface: the column labels for list
 * views, and one configured input per stored field. getInputs repeats the same steps for each
 * field. It creates the input from the entity's current value, then sets the label, description,
 * nillability and read-only flag. It then hides the input if its name is in the hidden-column
 * list, and collapses it if a non-empty compact-view list leaves it out. The protocol reference
 * becomes a cross-reference input seeded with a placeholder Protocol built from the ids stored on
 * the DataSet. Every field dereferences getEntity(), so getInputs relies on an entity being
 * present.
 */
package org.elbeno.omx.observ.ui;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.elbeno.framework.ui.html.DatetimeInput;
import org.elbeno.framework.ui.html.EntityForm;
import org.elbeno.framework.ui.html.EnumInput;
import org.elbeno.framework.ui.html.HtmlInput;
import org.elbeno.framework.ui.html.IntInput;
import org.elbeno.framework.ui.html.StringInput;
import org.elbeno.framework.ui.html.TextInput;
import org.elbeno.framework.ui.html.XrefInput;
import org.elbeno.omx.observ.DataSet;
import org.elbeno.omx.observ.Protocol;

public class DataSetForm extends EntityForm<DataSet>
{
	public DataSetForm()
	{
	}

	/**
	 * Hands the entity to the base form, where getInputs later reads it back through getEntity().
	 */
	public DataSetForm(org.elbeno.omx.observ.DataSet entity)
	{
		super(entity);
	}

	@Override
	public Class<org.elbeno.omx.observ.DataSet> getEntityClass()
	{
		return org.elbeno.omx.observ.DataSet.class;
	}

	@Override
	public Vector<String> getHeaders()
	{
		// Six labels in display order; id and __Type get no header, which matches their inputs
		// below always being hidden.
		Vector<String> headers = new Vector<String>();
		headers.add("Identifier");
		headers.add("Name");
    headers.add("description");
    headers.add("ProtocolUsed");
    headers.add("startTime");
    headers.add("endTime");
		return headers; 
	}

	@Override
	public List<HtmlInput<?>> getInputs()
	{
	    // Inputs are appended in a fixed order (id, Identifier, Name, __Type, description,
	    // ProtocolUsed, startTime, endTime), so callers always receive eight entries.
	    List<HtmlInput<?>> inputs = new ArrayList<HtmlInput<?>>();
	    IntInput idInput = null;
	    // The id input is read-only and hidden whatever the form or entity state, so the
	    // hidden-column check used for the other fields is not applied to it.
	    inputs.add(idInput = new IntInput("DataSet_id", getEntity().getId()));
	    idInput.setLabel("id");
	    idInput.setDescription("automatically generated internal id, only for internal use.");
	    idInput.setNillable(false);
	    idInput.setReadonly(true);
	    idInput.setHidden(true);
	    
	    // An empty compact-view list collapses nothing; a non-empty one leaves only the listed
	    // names expanded, e.g. a list holding just "DataSet_Name" collapses the other seven
	    // inputs, hidden ones included.
	    if(getCompactView().size() > 0)
	    {
	    	//collapsed gui if not present in compact view list
	    	if(!getCompactView().contains(idInput.getName())) idInput.setCollapse(true);
	    }
	    
	    StringInput identifierInput = null;
	    inputs.add(identifierInput = new StringInput("DataSet_Identifier", getEntity().getIdentifier()));
	    identifierInput.setLabel("Identifier");
	    identifierInput.setDescription("user supplied or automatically assigned (using a decorator) unique and short identifier, e.g. MA1234");
	    identifierInput.setNillable(false);
	    identifierInput.setSize(255);
		// Editable fields become read-only when either the form-wide flag or the entity's own flag
		// is set; the same OR is repeated for each field below.
		identifierInput.setReadonly(isReadonly() || getEntity().isReadonly());
		
	    // Membership is tested on the input name, such as "DataSet_Identifier", not on the header
	    // label "Identifier".
	    if(getHiddenColumns().contains(identifierInput.getName()))
	    {
	    	identifierInput.setHidden(true);
	    }
	    
	    if(getCompactView().size() > 0)
	    {
	    	//collapsed gui if not present in compact view list
	    	if(!getCompactView().contains(identifierInput.getName())) identifierInput.setCollapse(true);
	    }
	    
	    StringInput nameInput = null;
	    inputs.add(nameInput = new StringInput("DataSet_Name", getEntity().getName()));
	    nameInput.setLabel("Name");
	    nameInput.setDescription("human readible name, not necessary unique.");
	    nameInput.setNillable(false);
	    nameInput.setSize(255);
		nameInput.setReadonly(isReadonly() || getEntity().isReadonly());
		
	    if(getHiddenColumns().contains(nameInput.getName()))
	    {
	    	nameInput.setHidden(true);
	    }
	    
	    if(getCompactView().size() > 0)
	    {
	    	//collapsed gui if not present in compact view list
	    	if(!getCompactView().contains(nameInput.getName())) nameInput.setCollapse(true);
	    }
	    
	    EnumInput typeInput = null;
	    // The name joins "DataSet_" and "__Type", giving three underscores; like id, this input is
	    // always read-only and hidden, and its choices come from the entity.
	    inputs.add(typeInput = new EnumInput("DataSet___Type", getEntity().get__Type()));
	    typeInput.setLabel("__Type");
	    typeInput.setDescription("Subtypes have to be set to allow searching");
	    typeInput.setNillable(false);
	    typeInput.setReadonly(true);
	    typeInput.setOptions(getEntity().get__TypeOptions());
	    typeInput.setHidden(true);
	    
	    if(getCompactView().size() > 0)
	    {
	    	//collapsed gui if not present in compact view list
	    	if(!getCompactView().contains(typeInput.getName())) typeInput.setCollapse(true);
	    }
	    
	    TextInput descriptionInput = null;
	    inputs.add(descriptionInput = new TextInput("DataSet_description", getEntity().getDescription()));
	    descriptionInput.setLabel("description");
	    descriptionInput.setDescription("(Optional) Rudimentary meta data about the observable feature. Use of ontology " +
	      "      terms references to establish unambigious descriptions is recommended");
	    // description and endTime are the only inputs marked nillable.
	    descriptionInput.setNillable(true);
	    descriptionInput.setReadonly(isReadonly() || getEntity().isReadonly());
	    
	    if(getHiddenColumns().contains(descriptionInput.getName()))
	    {
	    	descriptionInput.setHidden(true);
	    }
	    
	    if(getCompactView().size() > 0)
	    {
	    	//collapsed gui if not present in compact view list
	    	if(!getCompactView().contains(descriptionInput.getName())) descriptionInput.setCollapse(true);
	    }
	    
		// A placeholder is built only when a protocol id is stored, and it carries just that id
		// and the stored identifier; with no id the input starts from null.
		org.elbeno.omx.observ.Protocol dummyProtocolUsed = null;
		if(getEntity().getProtocolUsed_Id() != null){
			dummyProtocolUsed = new org.elbeno.omx.observ.Protocol();
			dummyProtocolUsed.setId(getEntity().getProtocolUsed_Id());
			dummyProtocolUsed.setIdentifier(getEntity().getProtocolUsed_Identifier());
		}
		// The input is told its target type, Protocol.class, alongside the placeholder value.
		XrefInput<org.elbeno.omx.observ.Protocol> protocolUsedInput =  new XrefInput<org.elbeno.omx.observ.Protocol>("DataSet_ProtocolUsed", org.elbeno.omx.observ.Protocol.class, dummyProtocolUsed);
		inputs.add(protocolUsedInput);
		protocolUsedInput.setLabel("ProtocolUsed");
		protocolUsedInput.setDescription("Reference to the protocol that is being used (if available)");
		protocolUsedInput.setNillable(false);
		protocolUsedInput.setReadonly(isReadonly() || getEntity().isReadonly());
		
	    if(getHiddenColumns().contains(protocolUsedInput.getName()))
	    {
	    	protocolUsedInput.setHidden(true);
	    }
	    
	    if(getCompactView().size() > 0)
	    {
	    	//collapsed gui if not present in compact view list
	    	if(!getCompactView().contains(protocolUsedInput.getName())) protocolUsedInput.setCollapse(true);
	    }
	    
	    DatetimeInput startTimeInput = null;
	    inputs.add(startTimeInput = new DatetimeInput("DataSet_startTime", getEntity().getStartTime()));
	    startTimeInput.setLabel("startTime");
	    startTimeInput.setDescription("time when the protocol started.");
	    // startTime must be filled, while endTime below may be left empty.
	    startTimeInput.setNillable(false);
	    startTimeInput.setReadonly(isReadonly() || getEntity().isReadonly());
	    
	    if(getHiddenColumns().contains(startTimeInput.getName()))
	    {
	    	startTimeInput.setHidden(true);
	    }
	    
	    if(getCompactView().size() > 0)
	    {
	    	//collapsed gui if not present in compact view list
	    	if(!getCompactView().contains(startTimeInput.getName())) startTimeInput.setCollapse(true);
	    }
	    
	    DatetimeInput endTimeInput = null;
	    inputs.add(endTimeInput = new DatetimeInput("DataSet_endTime", getEntity().getEndTime()));
	    endTimeInput.setLabel("endTime");
	    endTimeInput.setDescription("(Optional) time when the protocol ended.");
	    endTimeInput.setNillable(true);
	    endTimeInput.setReadonly(isReadonly() || getEntity().isReadonly());
	    
	    if(getHiddenColumns().contains(endTimeInput.getName()))
	    {
	    	endTimeInput.setHidden(true);
	    }
	    
	    if(getCompactView().size() > 0)
	    {
	    	//collapsed gui if not present in compact view list
	    	if(!getCompactView().contains(endTimeInput.getName())) endTimeInput.setCollapse(true);
	    }
	    
		// The list is freshly built on every call, so changes made to it do not carry over to
		// later calls.
		return inputs;
	}
}
