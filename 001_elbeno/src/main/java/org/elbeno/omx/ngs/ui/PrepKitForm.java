/*
 * Shows a prep kit record as an HTML form: a hidden, read-only id input followed by a required
 * name input whose label matches the single header. Hidden, collapsed and read-only flags come
 * from the EntityForm base class state combined with the prep kit's own read-only flag.
 */
package org.elbeno.omx.ngs.ui;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.elbeno.framework.ui.html.EntityForm;
import org.elbeno.framework.ui.html.HtmlInput;
import org.elbeno.framework.ui.html.IntInput;
import org.elbeno.framework.ui.html.StringInput;
import org.elbeno.omx.ngs.PrepKit;

public class PrepKitForm extends EntityForm<PrepKit> 
{ 
	public PrepKitForm()
	{ 
		super();
	}
	
	public PrepKitForm(PrepKit entity)
	{ 
		super(entity);
	}

	@Override
	public Class<PrepKit> getEntityClass()
	{ 
		return PrepKit.class;
	}

	@Override
	public Vector<String> getHeaders()
	{ 
		Vector<String> headers = new Vector<String>();
		headers.add("Preperation kit");
		return headers;
	}

	@Override
	public List<HtmlInput<?>> getInputs()
	{ 
		List<HtmlInput<?>> inputs = new ArrayList<HtmlInput<?>>();
		IntInput idInput = new IntInput("PrepKit_id", getEntity().getId());
		idInput.setLabel("id");
		idInput.setDescription("automatically generated internal id, only for internal use.");
		idInput.setNillable(false);
		idInput.setReadonly(true);
		idInput.setHidden(true);
		// An empty compact view leaves the id open; a non-empty one without PrepKit_id collapses
		// it.
		if(getCompactView().size() > 0 && !getCompactView().contains(idInput.getName())){
			idInput.setCollapse(true);
		}
		inputs.add(idInput);
		
		StringInput prepKitNameInput = new StringInput("PrepKit_PrepKitName", getEntity().getPrepKitName());
		prepKitNameInput.setLabel("Preperation kit");
		prepKitNameInput.setDescription("The name of a prep kit");
		prepKitNameInput.setNillable(false);
		prepKitNameInput.setSize(255);
		// The name becomes read-only when either the form or the entity is marked read-only.
		prepKitNameInput.setReadonly(isReadonly() || getEntity().isReadonly());
		// The hidden-column list is matched against the input name PrepKit_PrepKitName, not
		// against the label.
		if(getHiddenColumns().contains(prepKitNameInput.getName())){
			prepKitNameInput.setHidden(true);
		}
		if(getCompactView().size() > 0 && !getCompactView().contains(prepKitNameInput.getName())){
			prepKitNameInput.setCollapse(true);
		}
		inputs.add(prepKitNameInput);
		
		return inputs;
	}

	
}
