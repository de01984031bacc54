package org.elbeno.omx.ngs.ui;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.elbeno.framework.ui.html.EntityForm;
import org.elbeno.framework.ui.html.HtmlInput;
import org.elbeno.framework.ui.html.IntInput;
import org.elbeno.framework.ui.html.StringInput;
import org.elbeno.framework.ui.html.XrefInput;
import org.elbeno.omx.ngs.Flowcell;
import org.elbeno.omx.ngs.Machine;

/**
 * Form for a Flowcell: a hidden, readonly id, the required flowcell name and the sequencer it ran
 * on. The headers match the labels of the non-id inputs in the same order.
 */
public class FlowcellForm extends EntityForm<Flowcell> 
{ 
	public FlowcellForm()
	{ 
		super();
	}
	
	public FlowcellForm(Flowcell entity)
	{ 
		super(entity);
	}

	@Override
	public Class<Flowcell> getEntityClass()
	{ 
		return Flowcell.class;
	}

	@Override
	public Vector<String> getHeaders()
	{ 
		Vector<String> headers = new Vector<String>();
		headers.add("Flowcell name");
		headers.add("Sequencer");
		return headers;
	}

	@Override
	public List<HtmlInput<?>> getInputs()
	{ 
		List<HtmlInput<?>> inputs = new ArrayList<HtmlInput<?>>();
		IntInput idInput = new IntInput("Flowcell_id", getEntity().getId());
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
		
		StringInput flowcellNameInput = new StringInput("Flowcell_FlowcellName", getEntity().getFlowcellName());
		flowcellNameInput.setLabel("Flowcell name");
		flowcellNameInput.setDescription("The unique name of a flowcell");
		flowcellNameInput.setNillable(false);
		flowcellNameInput.setSize(255);
		flowcellNameInput.setReadonly(isReadonly() || getEntity().isReadonly());
		if(getHiddenColumns().contains(flowcellNameInput.getName())){
			flowcellNameInput.setHidden(true);
		}
		if(getCompactView().size() > 0 && !getCompactView().contains(flowcellNameInput.getName())){
			flowcellNameInput.setCollapse(true);
		}
		inputs.add(flowcellNameInput);
		
		// The reference is shown through a stub holding only the id and the machine name, both read
		// from the flowcell itself. With no machine id the stub stays null and the input starts empty.
		Machine machine = null;
		if(getEntity().getMachine_Id() != null){
			machine = new Machine();
			machine.setId(getEntity().getMachine_Id());
			machine.setMachineName(getEntity().getMachine_MachineName());
		}
		XrefInput<Machine> machineInput = new XrefInput<Machine>("Flowcell_Machine", Machine.class, machine);
		machineInput.setLabel("Sequencer");
		machineInput.setDescription("The sequencer on which the flowcell was run");
		machineInput.setNillable(true);
		machineInput.setReadonly(isReadonly() || getEntity().isReadonly());
		if(getHiddenColumns().contains(machineInput.getName())){
			machineInput.setHidden(true);
		}
		if(getCompactView().size() > 0 && !getCompactView().contains(machineInput.getName())){
			machineInput.setCollapse(true);
		}
		inputs.add(machineInput);
		
		return inputs;
	}

	
}
