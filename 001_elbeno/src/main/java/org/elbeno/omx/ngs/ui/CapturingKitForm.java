/*
 * Builds the HTML edit form for one CapturingKit: getInputs reads the current entity and turns
 * each of its two fields into an input with label, description and display flags, and getHeaders
 * gives the column title shown for it. The id input is fixed as hidden and readonly. The name
 * input takes its readonly, hidden and collapsed state from the form's settings and from the
 * entity.
 */
package org.elbeno.omx.ngs.ui;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.elbeno.framework.ui.html.EntityForm;
import org.elbeno.framework.ui.html.HtmlInput;
import org.elbeno.framework.ui.html.IntInput;
import org.elbeno.framework.ui.html.StringInput;
import org.elbeno.omx.ngs.CapturingKit;

/**
 * Form for a CapturingKit, with a hidden, readonly id and one required name. The header text must stay
 * identical to the name input's label, "Capturing kit".
 */
public class CapturingKitForm extends EntityForm<CapturingKit> 
{ 
	public CapturingKitForm()
	{ 
		super();
	}
	
	public CapturingKitForm(CapturingKit entity)
	{ 
		super(entity);
	}

	@Override
	public Class<CapturingKit> getEntityClass()
	{ 
		return CapturingKit.class;
	}

	@Override
	public Vector<String> getHeaders()
	{ 
		Vector<String> headers = new Vector<String>();
		headers.add("Capturing kit");
		return headers;
	}

	@Override
	public List<HtmlInput<?>> getInputs()
	{ 
		List<HtmlInput<?>> inputs = new ArrayList<HtmlInput<?>>();
		// Every input reads its value through getEntity(), so an entity must be set on the form
		// before getInputs is called.
		IntInput idInput = new IntInput("CapturingKit_id", getEntity().getId());
		idInput.setLabel("id");
		idInput.setDescription("automatically generated internal id, only for internal use.");
		idInput.setNillable(false);
		idInput.setReadonly(true);
		idInput.setHidden(true);
		// An empty compact view collapses nothing. Otherwise every input it does not name is
		// collapsed.
		if(getCompactView().size() > 0 && !getCompactView().contains(idInput.getName())){
			idInput.setCollapse(true);
		}
		inputs.add(idInput);
		
		StringInput capturingKitNameInput = new StringInput("CapturingKit_CapturingKitName", getEntity().getCapturingKitName());
		capturingKitNameInput.setLabel("Capturing kit");
		capturingKitNameInput.setDescription("The name of a capturing kit");
		capturingKitNameInput.setNillable(false);
		capturingKitNameInput.setSize(255);
		// Readonly when either the whole form or this particular entity is readonly; the id input
		// skips this test because it is always readonly.
		capturingKitNameInput.setReadonly(isReadonly() || getEntity().isReadonly());
		// Hidden columns are matched on the input name "CapturingKit_CapturingKitName", not on the
		// label.
		if(getHiddenColumns().contains(capturingKitNameInput.getName())){
			capturingKitNameInput.setHidden(true);
		}
		if(getCompactView().size() > 0 && !getCompactView().contains(capturingKitNameInput.getName())){
			capturingKitNameInput.setCollapse(true);
		}
		inputs.add(capturingKitNameInput);
		
		// The list order is the display order: id first, then the name.
		return inputs;
	}

	
}
