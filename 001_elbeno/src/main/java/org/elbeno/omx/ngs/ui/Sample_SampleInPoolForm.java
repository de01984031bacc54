/*
 * Builds the HTML form for the link record that ties a pooled sample to one of its member samples:
 * an autoid input plus two Sample references. Both references are rebuilt as stubs holding an id
 * and internal id from the entity's flattened fields. Hiding here depends on isNewRecord: the
 * autoid, and any reference listed in hidden columns, are shown while the record is new and hidden
 * once it exists.
 */
package org.elbeno.omx.ngs.ui;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.elbeno.framework.ui.html.EntityForm;
import org.elbeno.framework.ui.html.HtmlInput;
import org.elbeno.framework.ui.html.IntInput;
import org.elbeno.framework.ui.html.XrefInput;
import org.elbeno.omx.ngs.Sample;
import org.elbeno.omx.ngs.Sample_SampleInPool;

/**
 * Form to view an entity in a html page.
 */
public class Sample_SampleInPoolForm extends EntityForm<Sample_SampleInPool> {
	public Sample_SampleInPoolForm() {
		super();
	}
	
	public Sample_SampleInPoolForm(Sample_SampleInPool Entity) {
		super(Entity);
	}

	@Override
	public Class<Sample_SampleInPool> getEntityClass()
	{
		return Sample_SampleInPool.class;
	}

	@Override
	public Vector<String> getHeaders()
	{
		// The headers cover only the two references; the autoid input added first has no title.
		Vector<String> headers = new Vector<String>();
		headers.add("SampleInPool");
		headers.add("Sample");
		return headers;
	}

	@Override
	public List<HtmlInput<?>> getInputs()
	{
		List<HtmlInput<?>> inputs = new ArrayList<HtmlInput<?>>();
		IntInput input;


		// The autoid is shown only for a new record, and it follows the form and entity read-only
		// flags instead of being fixed read-only.
		input = new IntInput("Sample_SampleInPool_autoid", getEntity().getAutoid());
		input.setLabel("autoid");
		 input.setDescription("automatic id field to ensure ordering of mrefs");
		input.setNillable(false);
		input.setReadonly(isReadonly() || getEntity().isReadonly());
		input.setHidden(!isNewRecord());
		if (getCompactView().size() > 0 && !getCompactView().contains(input.getName())) {
			input.setCollapse(true);
		}
		inputs.add(input);
		// A stub sample is built only when an id exists and holds the id and internal id;
		// otherwise the xref input receives null.
		Sample sampleInPool = null;
		if(getEntity().getSampleInPool_Id() != null) {
			sampleInPool = new Sample();
			sampleInPool.setId(getEntity().getSampleInPool_Id());
			sampleInPool.setInternalId(getEntity().getSampleInPool_InternalId());
		}
		XrefInput<Sample> SampleInPool;
		SampleInPool = new XrefInput<Sample>("Sample_SampleInPool_SampleInPool", Sample.class, sampleInPool);
		SampleInPool.setLabel("SampleInPool");
		 SampleInPool.setDescription("");
		// Both sample references are required.
		SampleInPool.setNillable(false);
		SampleInPool.setReadonly(isReadonly() || getEntity().isReadonly());
		// A listed hidden column is hidden only for an existing record and stays visible while the
		// record is new; unlisted columns are left as constructed.
		if (getHiddenColumns().contains(SampleInPool.getName())) SampleInPool.setHidden(!isNewRecord());
		if (getCompactView().size() > 0 && !getCompactView().contains(SampleInPool.getName())) {
			SampleInPool.setCollapse(true);
		}
		inputs.add(SampleInPool);
		// Same stub pattern for the member sample, taken from the Sample_ fields instead of the
		// SampleInPool_ fields.
		Sample sample = null;
		if(getEntity().getSample_Id() != null) {
			sample = new Sample();
			sample.setId(getEntity().getSample_Id());
			sample.setInternalId(getEntity().getSample_InternalId());
		}
		XrefInput<Sample> Sample;
		Sample = new XrefInput<Sample>("Sample_SampleInPool_Sample", Sample.class, sample);
		Sample.setLabel("Sample");
		 Sample.setDescription("");
		Sample.setNillable(false);
		Sample.setReadonly(isReadonly() || getEntity().isReadonly());
		if (getHiddenColumns().contains(Sample.getName())) Sample.setHidden(!isNewRecord());
		if (getCompactView().size() > 0 && !getCompactView().contains(Sample.getName())) {
			Sample.setCollapse(true);
		}
		inputs.add(Sample);
		return inputs;
	}
}
