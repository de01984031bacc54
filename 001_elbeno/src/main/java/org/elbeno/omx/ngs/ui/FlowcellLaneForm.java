/*
 * Shows a flowcell lane record as an HTML form: getHeaders supplies ten column captions, and
 * getInputs builds a hidden id input and then one input per field, in the same order, filled from
 * the entity returned by getEntity(). Each input's hidden, collapsed and read-only flags come from
 * state held by the EntityForm base class (its hidden-column names, its compact-view names and its
 * read-only flag), combined with the entity's own read-only flag. References to the flowcell, the
 * sample and the two QC users are handed to XrefInput as stub objects rebuilt from the id and
 * display values the lane itself carries.
 */
package org.elbeno.omx.ngs.ui;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.elbeno.framework.ui.html.DatetimeInput;
import org.elbeno.framework.ui.html.EntityForm;
import org.elbeno.framework.ui.html.EnumInput;
import org.elbeno.framework.ui.html.HtmlInput;
import org.elbeno.framework.ui.html.IntInput;
import org.elbeno.framework.ui.html.TextInput;
import org.elbeno.framework.ui.html.XrefInput;
import org.elbeno.omx.ngs.Flowcell;
import org.elbeno.omx.ngs.FlowcellLane;
import org.elbeno.omx.ngs.NgsUser;
import org.elbeno.omx.ngs.Sample;

public class FlowcellLaneForm extends EntityForm<FlowcellLane> 
{ 
	public FlowcellLaneForm()
	{ 
		super();
	}
	
	/**
	 * Binds the form to an existing lane; getInputs reads every value through getEntity(), so it
	 * depends on whichever entity the base class holds.
	 */
	public FlowcellLaneForm(FlowcellLane entity)
	{ 
		super(entity);
	}

	@Override
	public Class<FlowcellLane> getEntityClass()
	{ 
		return FlowcellLane.class;
	}

	@Override
	public Vector<String> getHeaders()
	{ 
		// Captions match, one for one and in order, the labels of the ten non-id inputs built by
		// getInputs; the id input gets no caption.
		Vector<String> headers = new Vector<String>();
		headers.add("Flowcell name");
		headers.add("Lane");
		headers.add("Sample");
		headers.add("Comment");
		headers.add("QC wet-lab status");
		headers.add("QC wet-lab user");
		headers.add("QC wet-lab date");
		headers.add("QC dry-lab status");
		headers.add("QC dry-lab user");
		headers.add("QC dry-lab date");
		return headers;
	}

	@Override
	public List<HtmlInput<?>> getInputs()
	{ 
		List<HtmlInput<?>> inputs = new ArrayList<HtmlInput<?>>();
		// The id input is always read-only and hidden, whatever the hidden-column list or the
		// read-only flags say; only its collapse flag follows the compact view.
		IntInput idInput = new IntInput("FlowcellLane_id", getEntity().getId());
		idInput.setLabel("id");
		idInput.setDescription("automatically generated internal id, only for internal use.");
		idInput.setNillable(false);
		idInput.setReadonly(true);
		idInput.setHidden(true);
		// Collapse rule used for every input: an empty compact view collapses nothing, otherwise
		// any input whose name is not in it collapses. For example, with a compact view holding
		// only FlowcellLane_Lane, the lane input stays open and the other ten inputs collapse.
		if(getCompactView().size() > 0 && !getCompactView().contains(idInput.getName())){
			idInput.setCollapse(true);
		}
		inputs.add(idInput);
		
		// A null flowcell id leaves the reference empty; otherwise a stub Flowcell holding only
		// the id and the name copied from the lane is what XrefInput receives as its current
		// value.
		Flowcell flowcell = null;
		if(getEntity().getFlowcell_Id() != null){
			flowcell = new Flowcell();
			flowcell.setId(getEntity().getFlowcell_Id());
			flowcell.setFlowcellName(getEntity().getFlowcell_FlowcellName());
		}
		XrefInput<Flowcell> flowcellInput = new XrefInput<Flowcell>("FlowcellLane_Flowcell", Flowcell.class, flowcell);
		flowcellInput.setLabel("Flowcell name");
		flowcellInput.setDescription("The flowcell to which this lane belongs");
		flowcellInput.setNillable(true);
		// An input is read-only when either the whole form or this particular entity is read-only;
		// every field after the id repeats this rule.
		flowcellInput.setReadonly(isReadonly() || getEntity().isReadonly());
		// Input names follow the Entity_Field pattern, so the hidden-column and compact-view lists
		// must use these exact strings, such as FlowcellLane_Flowcell, not the labels.
		if(getHiddenColumns().contains(flowcellInput.getName())){
			flowcellInput.setHidden(true);
		}
		if(getCompactView().size() > 0 && !getCompactView().contains(flowcellInput.getName())){
			flowcellInput.setCollapse(true);
		}
		inputs.add(flowcellInput);
		
		EnumInput laneInput = new EnumInput("FlowcellLane_Lane", getEntity().getLane());
		laneInput.setLabel("Lane");
		laneInput.setDescription("The lane number that is unique within a flow cell with a range of 1-8.");
		laneInput.setNillable(true);
		laneInput.setReadonly(isReadonly() || getEntity().isReadonly());
		// The allowed lane values come from the entity rather than from this form, so the lane
		// choices are changed in FlowcellLane.
		laneInput.setOptions(getEntity().getLaneOptions());
		if(getHiddenColumns().contains(laneInput.getName())){
			laneInput.setHidden(true);
		}
		if(getCompactView().size() > 0 && !getCompactView().contains(laneInput.getName())){
			laneInput.setCollapse(true);
		}
		inputs.add(laneInput);
		
		Sample sample = null;
		if(getEntity().getSample_Id() != null){
			sample = new Sample();
			sample.setId(getEntity().getSample_Id());
			sample.setInternalId(getEntity().getSample_InternalId());
		}
		XrefInput<Sample> sampleInput = new XrefInput<Sample>("FlowcellLane_Sample", Sample.class, sample);
		sampleInput.setLabel("Sample");
		sampleInput.setDescription("Sample");
		// Sample is the only reference marked non-nillable here, unlike the flowcell and the two
		// QC user references.
		sampleInput.setNillable(false);
		sampleInput.setReadonly(isReadonly() || getEntity().isReadonly());
		if(getHiddenColumns().contains(sampleInput.getName())){
			sampleInput.setHidden(true);
		}
		if(getCompactView().size() > 0 && !getCompactView().contains(sampleInput.getName())){
			sampleInput.setCollapse(true);
		}
		inputs.add(sampleInput);
		
		TextInput commentInput = new TextInput("FlowcellLane_FlowcellLaneComment", getEntity().getFlowcellLaneComment());
		commentInput.setLabel("Comment");
		commentInput.setDescription("Comment about the experiment.");
		commentInput.setNillable(true);
		commentInput.setReadonly(isReadonly() || getEntity().isReadonly());
		if(getHiddenColumns().contains(commentInput.getName())){
			commentInput.setHidden(true);
		}
		if(getCompactView().size() > 0 && !getCompactView().contains(commentInput.getName())){
			commentInput.setCollapse(true);
		}
		inputs.add(commentInput);
		
		// Both QC status inputs are non-nillable enums whose options come from the entity, while
		// the matching user and date inputs may stay empty.
		EnumInput qcWetMetInput = new EnumInput("FlowcellLane_QcWetMet", getEntity().getQcWetMet());
		qcWetMetInput.setLabel("QC wet-lab status");
		qcWetMetInput.setDescription("Quality criteria of the wet lab met");
		qcWetMetInput.setNillable(false);
		qcWetMetInput.setReadonly(isReadonly() || getEntity().isReadonly());
		qcWetMetInput.setOptions(getEntity().getQcWetMetOptions());
		if(getHiddenColumns().contains(qcWetMetInput.getName())){
			qcWetMetInput.setHidden(true);
		}
		if(getCompactView().size() > 0 && !getCompactView().contains(qcWetMetInput.getName())){
			qcWetMetInput.setCollapse(true);
		}
		inputs.add(qcWetMetInput);
		
		// Same stub pattern as for the flowcell: the user reference is rebuilt from the id and
		// user name the lane carries, or left null when no id is set.
		NgsUser qcWetUser = null;
		if(getEntity().getQcWetUser_Id() != null){
			qcWetUser = new NgsUser();
			qcWetUser.setId(getEntity().getQcWetUser_Id());
			qcWetUser.setUserName(getEntity().getQcWetUser_UserName());
		}
		XrefInput<NgsUser> qcWetUserInput = new XrefInput<NgsUser>("FlowcellLane_QcWetUser", NgsUser.class, qcWetUser);
		qcWetUserInput.setLabel("QC wet-lab user");
		qcWetUserInput.setDescription("The user who checked if the quality score on the wet-lab was met");
		qcWetUserInput.setNillable(true);
		qcWetUserInput.setReadonly(isReadonly() || getEntity().isReadonly());
		if(getHiddenColumns().contains(qcWetUserInput.getName())){
			qcWetUserInput.setHidden(true);
		}
		if(getCompactView().size() > 0 && !getCompactView().contains(qcWetUserInput.getName())){
			qcWetUserInput.setCollapse(true);
		}
		inputs.add(qcWetUserInput);
		
		DatetimeInput qcWetDateInput = new DatetimeInput("FlowcellLane_QcWetDate", getEntity().getQcWetDate());
		qcWetDateInput.setLabel("QC wet-lab date");
		qcWetDateInput.setDescription("The date the QcWetUser selected the QcWetMet value.");
		qcWetDateInput.setNillable(true);
		qcWetDateInput.setReadonly(isReadonly() || getEntity().isReadonly());
		if(getHiddenColumns().contains(qcWetDateInput.getName())){
			qcWetDateInput.setHidden(true);
		}
		if(getCompactView().size() > 0 && !getCompactView().contains(qcWetDateInput.getName())){
			qcWetDateInput.setCollapse(true);
		}
		inputs.add(qcWetDateInput);
		
		EnumInput qcDryMetInput = new EnumInput("FlowcellLane_QcDryMet", getEntity().getQcDryMet());
		qcDryMetInput.setLabel("QC dry-lab status");
		qcDryMetInput.setDescription("Variant calling quality criteria");
		qcDryMetInput.setNillable(false);
		qcDryMetInput.setReadonly(isReadonly() || getEntity().isReadonly());
		qcDryMetInput.setOptions(getEntity().getQcDryMetOptions());
		if(getHiddenColumns().contains(qcDryMetInput.getName())){
			qcDryMetInput.setHidden(true);
		}
		if(getCompactView().size() > 0 && !getCompactView().contains(qcDryMetInput.getName())){
			qcDryMetInput.setCollapse(true);
		}
		inputs.add(qcDryMetInput);
		
		// The dry-lab user is rebuilt the same way from its own id and user name fields,
		// independently of the wet-lab user.
		NgsUser qcDryUser = null;
		if(getEntity().getQcDryUser_Id() != null){
			qcDryUser = new NgsUser();
			qcDryUser.setId(getEntity().getQcDryUser_Id());
			qcDryUser.setUserName(getEntity().getQcDryUser_UserName());
		}
		XrefInput<NgsUser> qcDryUserInput = new XrefInput<NgsUser>("FlowcellLane_QcDryUser", NgsUser.class, qcDryUser);
		qcDryUserInput.setLabel("QC dry-lab user");
		qcDryUserInput.setDescription("The user who checked if the quality score of the analysis was met");
		qcDryUserInput.setNillable(true);
		qcDryUserInput.setReadonly(isReadonly() || getEntity().isReadonly());
		if(getHiddenColumns().contains(qcDryUserInput.getName())){
			qcDryUserInput.setHidden(true);
		}
		if(getCompactView().size() > 0 && !getCompactView().contains(qcDryUserInput.getName())){
			qcDryUserInput.setCollapse(true);
		}
		inputs.add(qcDryUserInput);
		
		DatetimeInput qcDryDateInput = new DatetimeInput("FlowcellLane_QcDryDate", getEntity().getQcDryDate());
		qcDryDateInput.setLabel("QC dry-lab date");
		qcDryDateInput.setDescription("The date the QcWetUser selected the QcWetMet value");
		qcDryDateInput.setNillable(true);
		qcDryDateInput.setReadonly(isReadonly() || getEntity().isReadonly());
		if(getHiddenColumns().contains(qcDryDateInput.getName())){
			qcDryDateInput.setHidden(true);
		}
		if(getCompactView().size() > 0 && !getCompactView().contains(qcDryDateInput.getName())){
			qcDryDateInput.setCollapse(true);
		}
		inputs.add(qcDryDateInput);
		
		// The list order is the order of the headers: the id first, then the ten visible fields.
		return inputs;
	}

	
}
