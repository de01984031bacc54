/*
 * Describes how an ObservationTarget entity appears in the HTML user interface, following the same
 * pattern as the other entity forms. getHeaders gives three list labels. getInputs builds five
 * inputs in order (id, Identifier, Name, __Type, description), each filled from getEntity() and
 * then adjusted by the read-only flags, the hidden-column list and the compact-view list.
 */
package org.elbeno.omx.observ.ui;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.elbeno.framework.ui.html.EntityForm;
import org.elbeno.framework.ui.html.EnumInput;
import org.elbeno.framework.ui.html.HtmlInput;
import org.elbeno.framework.ui.html.IntInput;
import org.elbeno.framework.ui.html.StringInput;
import org.elbeno.framework.ui.html.TextInput;
import org.elbeno.omx.observ.ObservationTarget;

public class ObservationTargetForm extends EntityForm<ObservationTarget>
{
	public ObservationTargetForm()
	{
	}

	/**
	 * Passes the entity to the base form; getInputs reads it back on every field.
	 */
	public ObservationTargetForm(org.elbeno.omx.observ.ObservationTarget entity)
	{
		super(entity);
	}

	@Override
	public Class<org.elbeno.omx.observ.ObservationTarget> getEntityClass()
	{
		return org.elbeno.omx.observ.ObservationTarget.class;
	}

	@Override
	public Vector<String> getHeaders()
	{
		// Only Identifier, Name and description become headers; the always-hidden id and __Type
		// inputs have none.
		Vector<String> headers = new Vector<String>();
		headers.add("Identifier");
		headers.add("Name");
    headers.add("description");
		return headers; 
	}

	@Override
	public List<HtmlInput<?>> getInputs()
	{
	    List<HtmlInput<?>> inputs = new ArrayList<HtmlInput<?>>();
	    IntInput idInput = null;
	    // The id is fixed as read-only and hidden, so it skips the hidden-column check.
	    inputs.add(idInput = new IntInput("ObservationTarget_id", getEntity().getId()));
	    idInput.setLabel("id");
	    idInput.setDescription("automatically generated internal id, only for internal use.");
	    idInput.setNillable(false);
	    idInput.setReadonly(true);
	    idInput.setHidden(true);
	    
	    // With a non-empty compact-view list, any input whose name is missing is collapsed; e.g. a
	    // list of just "ObservationTarget_Identifier" collapses the other four inputs.
	    if(getCompactView().size() > 0)
	    {
	    	//collapsed gui if not present in compact view list
	    	if(!getCompactView().contains(idInput.getName())) idInput.setCollapse(true);
	    }
	    
	    StringInput identifierInput = null;
	    inputs.add(identifierInput = new StringInput("ObservationTarget_Identifier", getEntity().getIdentifier()));
	    identifierInput.setLabel("Identifier");
	    identifierInput.setDescription("user supplied or automatically assigned (using a decorator) unique and short identifier, e.g. MA1234");
	    identifierInput.setNillable(false);
	    identifierInput.setSize(255);
		// Read-only follows the form-wide flag OR the entity's own flag, repeated for each
		// editable field.
		identifierInput.setReadonly(isReadonly() || getEntity().isReadonly());
		
	    // Hidden columns are matched by the prefixed input name, not the header label.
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
	    inputs.add(nameInput = new StringInput("ObservationTarget_Name", getEntity().getName()));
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
	    // "ObservationTarget_" plus "__Type" gives the triple underscore; options come from the
	    // entity, and the input is always read-only and hidden.
	    inputs.add(typeInput = new EnumInput("ObservationTarget___Type", getEntity().get__Type()));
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
	    inputs.add(descriptionInput = new TextInput("ObservationTarget_description", getEntity().getDescription()));
	    descriptionInput.setLabel("description");
	    descriptionInput.setDescription("(Optional) Rudimentary meta data about the observable feature. Use of ontology " +
	      "      terms references to establish unambigious descriptions is recommended");
	    // description is the only nillable input in this form.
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
	    
		// A new list is returned on each call, in the order the inputs were added.
		return inputs;
	}
}
