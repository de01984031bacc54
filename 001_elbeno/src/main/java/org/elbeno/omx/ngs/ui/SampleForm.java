/*
 * Builds the HTML form for a Sample entity. getHeaders returns ten titles in the same order as the
 * inputs getInputs adds after the hidden id. The project, capturing kit, barcode and pooled-sample
 * references come from the entity's flattened id and name fields. They are rebuilt as stub
 * entities holding only those two values, or as null or an empty list when the id is missing.
 * Every editable input follows the same read-only, hidden-column and compact-view rules from the
 * form's shared settings.
 */
package org.elbeno.omx.ngs.ui;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.elbeno.framework.ui.html.EntityForm;
import org.elbeno.framework.ui.html.EnumInput;
import org.elbeno.framework.ui.html.HtmlInput;
import org.elbeno.framework.ui.html.IntInput;
import org.elbeno.framework.ui.html.MrefInput;
import org.elbeno.framework.ui.html.StringInput;
import org.elbeno.framework.ui.html.TextInput;
import org.elbeno.framework.ui.html.XrefInput;
import org.elbeno.omx.ngs.CapturingKit;
import org.elbeno.omx.ngs.Project;
import org.elbeno.omx.ngs.Sample;
import org.elbeno.omx.ngs.SampleBarcode;

/**
 * Form to view an entity in a html page.
 */
public class SampleForm extends EntityForm<Sample> {
	public SampleForm() {
		super();
	}
	
	public SampleForm(Sample Entity) {
		super(Entity);
	}

	@Override
	public Class<Sample> getEntityClass()
	{
		return Sample.class;
	}

	/**
	 * The hidden id input has no title here, so the n-th header lines up with the (n+1)-th input
	 * added in getInputs; a new field needs an entry in both places, in the same position.
	 */
	@Override
	public Vector<String> getHeaders()
	{
		Vector<String> headers = new Vector<String>();
		headers.add("InternalId");
		headers.add("ExternalId");
		headers.add("Comment");
		headers.add("Project name");
		headers.add("Array file");
		headers.add("Array ID");
		headers.add("Capturing kit");
		headers.add("Barcode");
		headers.add("Pooled InternalSampleId(s)");
		headers.add("Lab status");
		return headers;
	}

	@Override
	public List<HtmlInput<?>> getInputs()
	{
		List<HtmlInput<?>> inputs = new ArrayList<HtmlInput<?>>();
		IntInput input;


		// The id is fixed read-only and hidden, ignoring the form's read-only flag and hidden
		// columns; only the compact view can still collapse it.
		input = new IntInput("Sample_id", getEntity().getId());
		input.setLabel("id");
		 input.setDescription("automatically generated internal id, only for internal use.");
		input.setNillable(false);
		input.setReadonly(true);
		input.setHidden(true);
		// With a non-empty compact view, any input whose name is not in it is collapsed; an empty
		// view leaves every input expanded.
		if (getCompactView().size() > 0 && !getCompactView().contains(input.getName())) {
			input.setCollapse(true);
		}
		inputs.add(input);
		StringInput internalId;
		internalId = new StringInput("Sample_InternalId", getEntity().getInternalId());
		internalId.setLabel("InternalId");
		internalId.setDescription("The number of a sample as used in-house");
		// InternalId may not be nil, while ExternalId, comment, array file and array ID below are
		// nillable.
		internalId.setNillable(false);
		internalId.setSize(255);
		// Read-only when either the whole form or this entity is marked read-only.
		internalId.setReadonly(isReadonly() || getEntity().isReadonly());
		// Hidden columns are matched on the prefixed input name, e.g. "Sample_InternalId", not on
		// the header title.
		if (getHiddenColumns().contains(internalId.getName())) internalId.setHidden(true);
		if (getCompactView().size() > 0 && !getCompactView().contains(internalId.getName())) {
			internalId.setCollapse(true);
		}
		inputs.add(internalId);
		StringInput externalId;
		externalId = new StringInput("Sample_ExternalId", getEntity().getExternalId());
		externalId.setLabel("ExternalId");
		externalId.setDescription("The name of a sample as known by the customer");
		externalId.setNillable(true);
		externalId.setSize(255);
		externalId.setReadonly(isReadonly() || getEntity().isReadonly());
		if (getHiddenColumns().contains(externalId.getName())) externalId.setHidden(true);
		if (getCompactView().size() > 0 && !getCompactView().contains(externalId.getName())) {
			externalId.setCollapse(true);
		}
		inputs.add(externalId);
		TextInput comment;
		comment = new TextInput("Sample_SampleComment", getEntity().getSampleComment());
		comment.setLabel("Comment");
		comment.setDescription("Comments about the sample");
		comment.setNillable(true);
		comment.setReadonly(isReadonly() || getEntity().isReadonly());
		if (getHiddenColumns().contains(comment.getName())) comment.setHidden(true);
		if (getCompactView().size() > 0 && !getCompactView().contains(comment.getName())) {
			comment.setCollapse(true);
		}
		inputs.add(comment);
		// A stub Project is built only when the entity holds a project id; it carries just that id
		// and the project name. Without an id, the xref input receives null.
		Project project = null;
		if(getEntity().getProjectId_Id() != null) {
			project = new Project();
			project.setId(getEntity().getProjectId_Id());
			project.setProjectName(getEntity().getProjectId_ProjectName());
		}
		XrefInput<Project> projectId;
		projectId = new XrefInput<Project>("Sample_ProjectId", Project.class, project);
		projectId.setLabel("Project name");
		 projectId.setDescription("the sample that this sample is part of");
		// The project reference is required, unlike the capturing kit and barcode references
		// below.
		projectId.setNillable(false);
		projectId.setReadonly(isReadonly() || getEntity().isReadonly());
		if (getHiddenColumns().contains(projectId.getName())) projectId.setHidden(true);
		if (getCompactView().size() > 0 && !getCompactView().contains(projectId.getName())) {
			projectId.setCollapse(true);
		}
		inputs.add(projectId);
		StringInput arrayFile;
		arrayFile = new StringInput("Sample_ArrayFile", getEntity().getArrayFile());
		arrayFile.setLabel("Array file");
		arrayFile.setDescription("Location of arrayfile for the sample in this lane-barcode");
		arrayFile.setNillable(true);
		arrayFile.setSize(255);
		arrayFile.setReadonly(isReadonly() || getEntity().isReadonly());
		if (getHiddenColumns().contains(arrayFile.getName())) arrayFile.setHidden(true);
		if (getCompactView().size() > 0 && !getCompactView().contains(arrayFile.getName())) {
			arrayFile.setCollapse(true);
		}
		inputs.add(arrayFile);
		StringInput arrayId;
		arrayId = new StringInput("Sample_ArrayId", getEntity().getArrayId());
		arrayId.setLabel("Array ID");
		arrayId.setDescription("ID of the sample on the arrayFile");
		arrayId.setNillable(true);
		arrayId.setSize(255);
		arrayId.setReadonly(isReadonly() || getEntity().isReadonly());
		if (getHiddenColumns().contains(arrayId.getName())) arrayId.setHidden(true);
		if (getCompactView().size() > 0 && !getCompactView().contains(arrayId.getName())) {
			arrayId.setCollapse(true);
		}
		inputs.add(arrayId);
		// Same stub pattern as the project: the kit id plus kit name, or null when the entity has
		// no kit id.
		CapturingKit capturingKit = null;
		if(getEntity().getCapturingKit_Id() != null) {
			capturingKit = new CapturingKit();
			capturingKit.setId(getEntity().getCapturingKit_Id());
			capturingKit.setCapturingKitName(getEntity().getCapturingKit_CapturingKitName());
		}
		XrefInput<CapturingKit> CapturingKit;
		CapturingKit = new XrefInput<CapturingKit>("Sample_CapturingKit", CapturingKit.class, capturingKit);
		CapturingKit.setLabel("Capturing kit");
		 CapturingKit.setDescription("Capturing kit used.");
		CapturingKit.setNillable(true);
		CapturingKit.setReadonly(isReadonly() || getEntity().isReadonly());
		if (getHiddenColumns().contains(CapturingKit.getName())) CapturingKit.setHidden(true);
		if (getCompactView().size() > 0 && !getCompactView().contains(CapturingKit.getName())) {
			CapturingKit.setCollapse(true);
		}
		inputs.add(CapturingKit);
		// Same stub pattern for the barcode: the barcode id plus barcode name, or null.
		SampleBarcode sampleBarcode = null;
		if(getEntity().getSampleBarcode_Id() != null) {
			sampleBarcode = new SampleBarcode();
			sampleBarcode.setId(getEntity().getSampleBarcode_Id());
			sampleBarcode.setSampleBarcodeName(getEntity().getSampleBarcode_SampleBarcodeName());
		}
		XrefInput<SampleBarcode> Barcode;
		Barcode = new XrefInput<SampleBarcode>("Sample_SampleBarcode", SampleBarcode.class, sampleBarcode);
		Barcode.setLabel("Barcode");
		 Barcode.setDescription("Multiple samples can be on one flowcell using barcodes.");
		Barcode.setNillable(true);
		Barcode.setReadonly(isReadonly() || getEntity().isReadonly());
		if (getHiddenColumns().contains(Barcode.getName())) Barcode.setHidden(true);
		if (getCompactView().size() > 0 && !getCompactView().contains(Barcode.getName())) {
			Barcode.setCollapse(true);
		}
		inputs.add(Barcode);
		// Pooled samples are rebuilt by index from two parallel lists of ids and internal ids. For
		// example, ids [4, 7] with internal ids ["A", "B"] give stubs (4, A) and (7, B). The loop
		// is bounded by the id list, so the internal-id list needs an entry at each of its
		// indexes. A null id list leaves the list empty.
		List<Sample> sampleInPoolList = new ArrayList<Sample>();
		if(getEntity().getSampleInPool_Id() != null) {
			for(int i = 0; i < getEntity().getSampleInPool_Id().size(); i++) {
				Sample sample = new Sample();
				// The list elements are cast, so each id must be an Integer and each internal id a
				// String at runtime, otherwise a ClassCastException is thrown.
				sample.setId((Integer) getEntity().getSampleInPool_Id().get(i));
				sample.setInternalId((String) getEntity().getSampleInPool_InternalId().get(i));
				sampleInPoolList.add(sample);
			}
		}
		MrefInput<Sample> SampleInPool;
		SampleInPool = new MrefInput<Sample>("Sample_SampleInPool", Sample.class, sampleInPoolList);
		SampleInPool.setLabel("Pooled InternalSampleId(s)");
		SampleInPool.setDescription("List of samples inside the pool");
		SampleInPool.setNillable(true);
		SampleInPool.setReadonly(isReadonly() || getEntity().isReadonly());
		if (getHiddenColumns().contains(SampleInPool.getName())) SampleInPool.setHidden(true);
		if (getCompactView().size() > 0 && !getCompactView().contains(SampleInPool.getName())) {
			SampleInPool.setCollapse(true);
		}
		inputs.add(SampleInPool);
		EnumInput labStatus;
		// Lab status is required, and its choices come from the entity's own option list rather
		// than being fixed in this form.
		labStatus = new EnumInput("Sample_LabStatus", getEntity().getLabStatus());
		labStatus.setLabel("Lab status");
		labStatus.setDescription("Lab status phase of this sample");
		labStatus.setNillable(false);
		labStatus.setReadonly(isReadonly() || getEntity().isReadonly());
		labStatus.setOptions(getEntity().getLabStatusOptions());
		if (getHiddenColumns().contains(labStatus.getName())) labStatus.setHidden(true);
		if (getCompactView().size() > 0 && !getCompactView().contains(labStatus.getName())) {
			labStatus.setCollapse(true);
		}
		inputs.add(labStatus);
		return inputs;
	}
}
