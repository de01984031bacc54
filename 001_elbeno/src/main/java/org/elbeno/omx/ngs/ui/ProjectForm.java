/*
 * Builds the HTML edit form for a Project entity. getHeaders returns column titles, and getInputs
 * turns the entity's current values into one typed input per field, in a fixed order. Each input's
 * readonly, hidden and collapse flags come from the form's own state (isReadonly,
 * getHiddenColumns, getCompactView) and the entity's isReadonly flag, and are read only when
 * getInputs runs. References to other entities are stored on the Project as separate id and name
 * values. They are rebuilt into lightweight NgsUser or PrepKit objects carrying only those two
 * values before being handed to XrefInput or MrefInput.
 */
package org.elbeno.omx.ngs.ui;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.elbeno.framework.ui.html.BoolInput;
import org.elbeno.framework.ui.html.DateInput;
import org.elbeno.framework.ui.html.DatetimeInput;
import org.elbeno.framework.ui.html.EntityForm;
import org.elbeno.framework.ui.html.EnumInput;
import org.elbeno.framework.ui.html.HtmlInput;
import org.elbeno.framework.ui.html.IntInput;
import org.elbeno.framework.ui.html.MrefInput;
import org.elbeno.framework.ui.html.StringInput;
import org.elbeno.framework.ui.html.XrefInput;
import org.elbeno.omx.ngs.NgsUser;
import org.elbeno.omx.ngs.PrepKit;
import org.elbeno.omx.ngs.Project;

/**
 * Typed to Project so the inherited EntityForm methods work on Project entities; both constructors
 * only pass through to EntityForm, one with the entity whose values fill the inputs.
 */
public class ProjectForm extends EntityForm<Project>
{

	public ProjectForm()
	{
		super();
	}

	public ProjectForm(Project entity)
	{
		super(entity);
	}

	/**
	 * Gives callers the concrete Project class at runtime, which the erased generic parameter
	 * cannot supply.
	 */
	public Class<Project> getEntityClass()
	{
		return Project.class;
	}

	/**
	 * Seventeen titles, one per input after the id, in the same order that getInputs adds them, so
	 * header i matches input i+1. Each title equals that input's label, so renaming a field means
	 * changing both places.
	 */
	public Vector<String> getHeaders()
	{
		Vector<String> headers = new Vector<String>();
		headers.add("Project name");
		headers.add("Comment");
		headers.add("Custumor name");
		headers.add("Analist name(s)");
		headers.add("Planned finish date");
		headers.add("Lane amount");
		headers.add("Sample amount");
		headers.add("Sample type");
		headers.add("Sequencing type");
		headers.add("Preparation kit");
		headers.add("Declaration Nr");
		headers.add("GccAnalysis");
		headers.add("GccInstructions");
		headers.add("ResultFilesDir (by GCC)");
		headers.add("ResultShippedUser (by GCC)");
		headers.add("ResultShippedTo (by GCC)");
		headers.add("ResultShippedDate (by GCC)");
		return headers;
	}

	/**
	 * Creates a fresh list on every call, with the id input first. Every later input follows one
	 * pattern: it is readonly when either the form or the entity is readonly, hidden when its name
	 * appears in getHiddenColumns, and collapsed when a compact view is set but does not list it.
	 */
	public List<HtmlInput<?>> getInputs()
	{
		List<HtmlInput<?>> inputs = new ArrayList<HtmlInput<?>>();
		IntInput idInput = new IntInput("Project_id", this.getEntity().getId());
		idInput.setLabel("id");
		idInput.setDescription("automatically generated internal id, only for internal use.");
		idInput.setNillable(false);
		// The id is forced readonly and hidden whatever the form's readonly state or hidden
		// columns are, so it is carried in the form but never shown or edited.
		idInput.setReadonly(true);
		idInput.setHidden(true);
		// An empty compact view collapses nothing, and a non-empty one collapses every input it
		// does not name. For example, with a compact view holding only "Project_ProjectName", the
		// id and the sixteen other inputs collapse and only the project name stays expanded.
		if ((this.getCompactView().size() > 0) && (!this.getCompactView().contains(idInput.getName())))
			idInput.setCollapse(true);
		inputs.add(idInput);
		StringInput projectNameInput = new StringInput("Project_ProjectName", this.getEntity().getProjectName());
		projectNameInput.setLabel("Project name");
		projectNameInput.setDescription("The name of a project");
		// Not nillable, unlike the comment field below; the 255 size is used for every StringInput
		// in this form.
		projectNameInput.setNillable(false);
		projectNameInput.setSize(255);
		projectNameInput.setReadonly(this.isReadonly() || this.getEntity().isReadonly());
		if (this.getHiddenColumns().contains(projectNameInput.getName())) projectNameInput.setHidden(true);
		if ((this.getCompactView().size() > 0) && (!this.getCompactView().contains(projectNameInput.getName())))
			projectNameInput.setCollapse(true);
		inputs.add(projectNameInput);
		StringInput commentInput = new StringInput("Project_ProjectComment", this.getEntity().getProjectComment());
		commentInput.setLabel("Comment");
		commentInput.setDescription("The comment of a project.");
		commentInput.setNillable(true);
		commentInput.setSize(255);
		commentInput.setReadonly(this.isReadonly() || this.getEntity().isReadonly());
		if (this.getHiddenColumns().contains(commentInput.getName())) commentInput.setHidden(true);
		if ((this.getCompactView().size() > 0) && (!this.getCompactView().contains(commentInput.getName())))
			commentInput.setCollapse(true);
		inputs.add(commentInput);
		// The Project keeps the customer as a separate id and user name. When the id is present, a
		// stub NgsUser holding only those two values is built for the XrefInput. A null id leaves
		// customer null, so the input starts with no selection.
		NgsUser customer = null;
		if (this.getEntity().getProjectCustomer_Id() != null)
		{
			customer = new NgsUser();
			customer.setId(this.getEntity().getProjectCustomer_Id());
			customer.setUserName(this.getEntity().getProjectCustomer_UserName());
		}
		XrefInput<NgsUser> customerInput = new XrefInput<NgsUser>("Project_ProjectCustomer", NgsUser.class, customer);
		customerInput.setLabel("Custumor name");
		customerInput.setDescription("The user who ordered the project.");
		customerInput.setNillable(true);
		customerInput.setReadonly(this.isReadonly() || this.getEntity().isReadonly());
		if (this.getHiddenColumns().contains(customerInput.getName())) customerInput.setHidden(true);
		if ((this.getCompactView().size() > 0) && (!this.getCompactView().contains(customerInput.getName())))
			customerInput.setCollapse(true);
		inputs.add(customerInput);
		// Starts empty so MrefInput always receives a list; a null id list on the entity gives
		// zero entries rather than null.
		List<NgsUser> analists = new ArrayList<NgsUser>();
		if (this.getEntity().getProjectAnalist_Id() != null)
			for (int i = 0; i < this.getEntity().getProjectAnalist_Id().size(); i++)
			{
				NgsUser analistUser = new NgsUser();
				analistUser.setId(this.getEntity().getProjectAnalist_Id().get(i));
				// Names are read at the same index as ids, so the user-name list must be at least
				// as long as the id list. For example, ids [3, 7] with names ["a", "b"] yield
				// stubs (3, "a") then (7, "b"), in that order.
				analistUser.setUserName(this.getEntity().getProjectAnalist_UserName().get(i));
				analists.add(analistUser);
			}
		MrefInput<NgsUser> analistsInput = new MrefInput<NgsUser>("Project_ProjectAnalist", NgsUser.class, analists);
		analistsInput.setLabel("Analist name(s)");
		analistsInput.setDescription("The user which will be responsible for performing the wet-lab activities.");
		analistsInput.setNillable(true);
		analistsInput.setReadonly(this.isReadonly() || this.getEntity().isReadonly());
		if (this.getHiddenColumns().contains(analistsInput.getName())) analistsInput.setHidden(true);
		if ((this.getCompactView().size() > 0) && (!this.getCompactView().contains(analistsInput.getName())))
			analistsInput.setCollapse(true);
		inputs.add(analistsInput);
		// The planned finish date uses a date-and-time input, whereas the shipped date further
		// down uses the date-only DateInput.
		DatetimeInput plannedFinishDateInput = new DatetimeInput("Project_ProjectPlannedFinishDate",
				this.getEntity().getProjectPlannedFinishDate());
		plannedFinishDateInput.setLabel("Planned finish date");
		plannedFinishDateInput.setDescription("The date a project is expected to be finished");
		plannedFinishDateInput.setNillable(true);
		plannedFinishDateInput.setReadonly(this.isReadonly() || this.getEntity().isReadonly());
		if (this.getHiddenColumns().contains(plannedFinishDateInput.getName())) plannedFinishDateInput.setHidden(true);
		if ((this.getCompactView().size() > 0) && (!this.getCompactView().contains(plannedFinishDateInput.getName())))
			plannedFinishDateInput.setCollapse(true);
		inputs.add(plannedFinishDateInput);
		IntInput laneAmountInput = new IntInput("Project_LaneAmount", this.getEntity().getLaneAmount());
		laneAmountInput.setLabel("Lane amount");
		laneAmountInput.setDescription("Number of lanes planned in this project");
		laneAmountInput.setNillable(true);
		laneAmountInput.setReadonly(this.isReadonly() || this.getEntity().isReadonly());
		if (this.getHiddenColumns().contains(laneAmountInput.getName())) laneAmountInput.setHidden(true);
		if ((this.getCompactView().size() > 0) && (!this.getCompactView().contains(laneAmountInput.getName())))
			laneAmountInput.setCollapse(true);
		inputs.add(laneAmountInput);
		IntInput sampleAmountInput = new IntInput("Project_SampleAmount", this.getEntity().getSampleAmount());
		sampleAmountInput.setLabel("Sample amount");
		sampleAmountInput.setDescription("Number of samples planned in this project");
		sampleAmountInput.setNillable(true);
		sampleAmountInput.setReadonly(this.isReadonly() || this.getEntity().isReadonly());
		if (this.getHiddenColumns().contains(sampleAmountInput.getName())) sampleAmountInput.setHidden(true);
		if ((this.getCompactView().size() > 0) && (!this.getCompactView().contains(sampleAmountInput.getName())))
			sampleAmountInput.setCollapse(true);
		inputs.add(sampleAmountInput);
		EnumInput sampleTypeInput = new EnumInput("Project_SampleType", this.getEntity().getSampleType());
		sampleTypeInput.setLabel("Sample type");
		sampleTypeInput.setDescription("Type of sample");
		// Sample type is the only non-nillable field besides the id and the project name. Its
		// allowed options come from the entity rather than being listed here.
		sampleTypeInput.setNillable(false);
		sampleTypeInput.setReadonly(this.isReadonly() || this.getEntity().isReadonly());
		sampleTypeInput.setOptions(this.getEntity().getSampleTypeOptions());
		if (this.getHiddenColumns().contains(sampleTypeInput.getName())) sampleTypeInput.setHidden(true);
		if ((this.getCompactView().size() > 0) && (!this.getCompactView().contains(sampleTypeInput.getName())))
			sampleTypeInput.setCollapse(true);
		inputs.add(sampleTypeInput);
		EnumInput seqTypeInput = new EnumInput("Project_SeqType", this.getEntity().getSeqType());
		seqTypeInput.setLabel("Sequencing type");
		seqTypeInput.setDescription("The type of sequencing.");
		// Sequencing type may be left empty, unlike sample type, and it also takes its option list
		// from the entity.
		seqTypeInput.setNillable(true);
		seqTypeInput.setReadonly(this.isReadonly() || this.getEntity().isReadonly());
		seqTypeInput.setOptions(this.getEntity().getSeqTypeOptions());
		if (this.getHiddenColumns().contains(seqTypeInput.getName())) seqTypeInput.setHidden(true);
		if ((this.getCompactView().size() > 0) && (!this.getCompactView().contains(seqTypeInput.getName())))
			seqTypeInput.setCollapse(true);
		inputs.add(seqTypeInput);
		// Same stub pattern as the customer, but carrying the kit id and kit name; a null kit id
		// leaves the reference unselected.
		PrepKit prepKit = null;
		if (this.getEntity().getPrepKit_Id() != null)
		{
			prepKit = new PrepKit();
			prepKit.setId(this.getEntity().getPrepKit_Id());
			prepKit.setPrepKitName(this.getEntity().getPrepKit_PrepKitName());
		}
		XrefInput<PrepKit> prepKitInput = new XrefInput<PrepKit>("Project_PrepKit", PrepKit.class, prepKit);
		prepKitInput.setLabel("Preparation kit");
		prepKitInput.setDescription("Preparation kit used on the sample for this experiment");
		prepKitInput.setNillable(true);
		prepKitInput.setReadonly(this.isReadonly() || this.getEntity().isReadonly());
		if (this.getHiddenColumns().contains(prepKitInput.getName())) prepKitInput.setHidden(true);
		if ((this.getCompactView().size() > 0) && (!this.getCompactView().contains(prepKitInput.getName())))
			prepKitInput.setCollapse(true);
		inputs.add(prepKitInput);
		StringInput declarationNrInput = new StringInput("Project_DeclarationNr", this.getEntity().getDeclarationNr());
		declarationNrInput.setLabel("Declaration Nr");
		declarationNrInput.setDescription("The Declaration Nr of a project.");
		declarationNrInput.setNillable(true);
		declarationNrInput.setSize(255);
		declarationNrInput.setReadonly(this.isReadonly() || this.getEntity().isReadonly());
		if (this.getHiddenColumns().contains(declarationNrInput.getName())) declarationNrInput.setHidden(true);
		if ((this.getCompactView().size() > 0) && (!this.getCompactView().contains(declarationNrInput.getName())))
			declarationNrInput.setCollapse(true);
		inputs.add(declarationNrInput);
		// Marked nillable, so the input allows no value as well as true and false.
		BoolInput gccAnalysisInput = new BoolInput("Project_GccAnalysis", this.getEntity().getGccAnalysis());
		gccAnalysisInput.setLabel("GccAnalysis");
		gccAnalysisInput.setDescription("Indication if variant calling has to be performed on the experiment.");
		gccAnalysisInput.setNillable(true);
		gccAnalysisInput.setReadonly(this.isReadonly() || this.getEntity().isReadonly());
		if (this.getHiddenColumns().contains(gccAnalysisInput.getName())) gccAnalysisInput.setHidden(true);
		if ((this.getCompactView().size() > 0) && (!this.getCompactView().contains(gccAnalysisInput.getName())))
			gccAnalysisInput.setCollapse(true);
		inputs.add(gccAnalysisInput);
		StringInput gccInstructionsInput = new StringInput("Project_GccInstructions", this.getEntity()
				.getGccInstructions());
		gccInstructionsInput.setLabel("GccInstructions");
		gccInstructionsInput.setDescription("Specific instructions for GCC members for the analysis.");
		gccInstructionsInput.setNillable(true);
		gccInstructionsInput.setSize(255);
		gccInstructionsInput.setReadonly(this.isReadonly() || this.getEntity().isReadonly());
		if (this.getHiddenColumns().contains(gccInstructionsInput.getName())) gccInstructionsInput.setHidden(true);
		if ((this.getCompactView().size() > 0) && (!this.getCompactView().contains(gccInstructionsInput.getName())))
			gccInstructionsInput.setCollapse(true);
		inputs.add(gccInstructionsInput);
		StringInput resultFilesDirInput = new StringInput("Project_ResultFilesDir",
				this.getEntity().getResultFilesDir());
		resultFilesDirInput.setLabel("ResultFilesDir (by GCC)");
		resultFilesDirInput
				.setDescription("File location of the resulting files after analysis occurred (for file download purpose)");
		resultFilesDirInput.setNillable(true);
		resultFilesDirInput.setSize(255);
		resultFilesDirInput.setReadonly(this.isReadonly() || this.getEntity().isReadonly());
		if (this.getHiddenColumns().contains(resultFilesDirInput.getName())) resultFilesDirInput.setHidden(true);
		if ((this.getCompactView().size() > 0) && (!this.getCompactView().contains(resultFilesDirInput.getName())))
			resultFilesDirInput.setCollapse(true);
		inputs.add(resultFilesDirInput);
		// The shipping user and the recipient are two independent NgsUser references. Each is
		// rebuilt from its own id and user-name pair, and each stays null when its id is null.
		NgsUser resultShippedUser = null;
		if (this.getEntity().getResultShippedUser_Id() != null)
		{
			resultShippedUser = new NgsUser();
			resultShippedUser.setId(this.getEntity().getResultShippedUser_Id());
			resultShippedUser.setUserName(this.getEntity().getResultShippedUser_UserName());
		}
		XrefInput<NgsUser> resultShippedUserInput = new XrefInput<NgsUser>("Project_ResultShippedUser", NgsUser.class,
				resultShippedUser);
		resultShippedUserInput.setLabel("ResultShippedUser (by GCC)");
		resultShippedUserInput.setDescription("The user who shipped the date.");
		resultShippedUserInput.setNillable(true);
		resultShippedUserInput.setReadonly(this.isReadonly() || this.getEntity().isReadonly());
		if (this.getHiddenColumns().contains(resultShippedUserInput.getName()))
			resultShippedUserInput.setHidden(true);
		if ((this.getCompactView().size() > 0) && (!this.getCompactView().contains(resultShippedUserInput.getName())))
			resultShippedUserInput.setCollapse(true);
		inputs.add(resultShippedUserInput);
		NgsUser resultShippedTo = null;
		if (this.getEntity().getResultShippedTo_Id() != null)
		{
			resultShippedTo = new NgsUser();
			resultShippedTo.setId(this.getEntity().getResultShippedTo_Id());
			resultShippedTo.setUserName(this.getEntity().getResultShippedTo_UserName());
		}
		XrefInput<NgsUser> resultShippedToInput = new XrefInput<NgsUser>("Project_ResultShippedTo", NgsUser.class,
				resultShippedTo);
		resultShippedToInput.setLabel("ResultShippedTo (by GCC)");
		resultShippedToInput.setDescription("Name of the person to which the data has been shipped.");
		resultShippedToInput.setNillable(true);
		resultShippedToInput.setReadonly(this.isReadonly() || this.getEntity().isReadonly());
		if (this.getHiddenColumns().contains(resultShippedToInput.getName())) resultShippedToInput.setHidden(true);
		if ((this.getCompactView().size() > 0) && (!this.getCompactView().contains(resultShippedToInput.getName())))
			resultShippedToInput.setCollapse(true);
		inputs.add(resultShippedToInput);
		DateInput resultShippedDateInput = new DateInput("Project_ResultShippedDate",
				this.getEntity().getResultShippedDate());
		resultShippedDateInput.setLabel("ResultShippedDate (by GCC)");
		resultShippedDateInput.setDescription("The date the result of the experiment is shipped to the custumor.");
		resultShippedDateInput.setNillable(true);
		resultShippedDateInput.setReadonly(this.isReadonly() || this.getEntity().isReadonly());
		if (this.getHiddenColumns().contains(resultShippedDateInput.getName())) resultShippedDateInput.setHidden(true);
		if ((this.getCompactView().size() > 0) && (!this.getCompactView().contains(resultShippedDateInput.getName())))
			resultShippedDateInput.setCollapse(true);
		inputs.add(resultShippedDateInput);
		// The caller gets eighteen inputs, one more than getHeaders returns, because the id input
		// is included.
		return inputs;
	}
}
