/*
 * Shows a sequencing machine record as an HTML form with a hidden, read-only id input and one name
 * input labelled with the single caption from getHeaders. The hidden, collapsed and read-only
 * flags come from the EntityForm base class state and from the machine entity, following the same
 * rules as the other entity forms.
 */
package org.elbeno.omx.ngs.ui;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.elbeno.framework.ui.html.EntityForm;
import org.elbeno.framework.ui.html.HtmlInput;
import org.elbeno.framework.ui.html.IntInput;
import org.elbeno.framework.ui.html.StringInput;
import org.elbeno.omx.ngs.Machine;

public class MachineForm extends EntityForm<Machine> 
{ 
	public MachineForm()
	{ 
		super();
	}
	
	public MachineForm(Machine entity)
	{ 
		super(entity);
	}

	@Override
	public Class<Machine> getEntityClass()
	{ 
		return Machine.class;
	}

	@Override
	public Vector<String> getHeaders()
	{ 
		Vector<String> headers = new Vector<String>();
		headers.add("Sequencer name");
		return headers;
	}

	@Override
	public List<HtmlInput<?>> getInputs()
	{ 
		List<HtmlInput<?>> inputs = new ArrayList<HtmlInput<?>>();
		IntInput idInput = new IntInput("Machine_id", getEntity().getId());
		idInput.setLabel("id");
		idInput.setDescription("automatically generated internal id, only for internal use.");
		idInput.setNillable(false);
		idInput.setReadonly(true);
		idInput.setHidden(true);
		// With an empty compact view nothing collapses; otherwise any input not named in it, here
		// by the string Machine_id, does.
		if(getCompactView().size() > 0 && !getCompactView().contains(idInput.getName())){
			idInput.setCollapse(true);
		}
		inputs.add(idInput);
		
		StringInput machineNameInput = new StringInput("Machine_MachineName", getEntity().getMachineName());
		machineNameInput.setLabel("Sequencer name");
		machineNameInput.setDescription("The name of a sequence machine");
		machineNameInput.setNillable(false);
		// The name is required and its size is set to 255, the size every string input in these
		// forms uses.
		machineNameInput.setSize(255);
		// The name turns read-only when either the form or this machine entity is read-only.
		machineNameInput.setReadonly(isReadonly() || getEntity().isReadonly());
		if(getHiddenColumns().contains(machineNameInput.getName())){
			machineNameInput.setHidden(true);
		}
		if(getCompactView().size() > 0 && !getCompactView().contains(machineNameInput.getName())){
			machineNameInput.setCollapse(true);
		}
		inputs.add(machineNameInput);
		
		return inputs;
	}

	
}
