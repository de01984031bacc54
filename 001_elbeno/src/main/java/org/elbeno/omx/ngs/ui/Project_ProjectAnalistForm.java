/*
 * Builds the form for one link between a Project and an NgsUser listed as its analist, producing
 * an autoid input plus one reference input for each side. Both references come from separate id
 * and name values on the link entity and are rebuilt as stubs holding only those values.
 * Visibility depends on isNewRecord: existing records always hide the autoid, and the reference
 * inputs are hidden only when they are listed in getHiddenColumns and the record is not new.
 */
package org.elbeno.omx.ngs.ui;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.elbeno.framework.ui.html.EntityForm;
import org.elbeno.framework.ui.html.HtmlInput;
import org.elbeno.framework.ui.html.IntInput;
import org.elbeno.framework.ui.html.XrefInput;
import org.elbeno.omx.ngs.NgsUser;
import org.elbeno.omx.ngs.Project;
import org.elbeno.omx.ngs.Project_ProjectAnalist;

public class Project_ProjectAnalistForm extends EntityForm<Project_ProjectAnalist>
{

	public Project_ProjectAnalistForm()
	{
		super();
	}

	public Project_ProjectAnalistForm(Project_ProjectAnalist entity)
	{
		super(entity);
	}

	public Class<Project_ProjectAnalist> getEntityClass()
	{
		return Project_ProjectAnalist.class;
	}

	public Vector<String> getHeaders()
	{
		// Two titles for the two reference inputs; the autoid input that getInputs adds first has
		// no title, so header i matches input i+1.
		Vector<String> headers = new Vector<String>();
		headers.add("ProjectAnalist");
		headers.add("Project");
		return headers;
	}

	public List<HtmlInput<?>> getInputs()
	{
		List<HtmlInput<?>> inputs = new ArrayList<HtmlInput<?>>();
		IntInput autoidInput = new IntInput("Project_ProjectAnalist_autoid", this.getEntity().getAutoid());
		autoidInput.setLabel("autoid");
		autoidInput.setDescription("automatic id field to ensure ordering of mrefs");
		autoidInput.setNillable(false);
		autoidInput.setReadonly(this.isReadonly() || this.getEntity().isReadonly());
		// Unlike the id inputs of the other forms, autoid is not forced readonly and is visible
		// while a record is being created. Once the record exists, it is hidden whatever
		// getHiddenColumns says.
		autoidInput.setHidden(!this.isNewRecord()); // hide existing
		if ((this.getCompactView().size() > 0) && (!this.getCompactView().contains(autoidInput.getName())))
			autoidInput.setCollapse(true);
		inputs.add(autoidInput);
		NgsUser projectAnalistUser = null;
		if (this.getEntity().getProjectAnalist_Id() != null)
		{
			projectAnalistUser = new NgsUser();
			projectAnalistUser.setId(this.getEntity().getProjectAnalist_Id());
			projectAnalistUser.setUserName(this.getEntity().getProjectAnalist_UserName());
		}
		XrefInput<NgsUser> projectAnalistInput = new XrefInput<NgsUser>("Project_ProjectAnalist_ProjectAnalist",
				NgsUser.class, projectAnalistUser);
		projectAnalistInput.setLabel("ProjectAnalist");
		projectAnalistInput.setDescription("");
		projectAnalistInput.setNillable(false);
		projectAnalistInput.setReadonly(this.isReadonly() || this.getEntity().isReadonly());
		// Being listed in getHiddenColumns is not enough on its own: for a new record the
		// reference stays visible so it can be chosen, and an unlisted reference is never hidden.
		if (this.getHiddenColumns().contains(projectAnalistInput.getName())) projectAnalistInput.setHidden(!this
				.isNewRecord());
		if ((this.getCompactView().size() > 0) && (!this.getCompactView().contains(projectAnalistInput.getName())))
			projectAnalistInput.setCollapse(true);
		inputs.add(projectAnalistInput);
		Project project = null;
		if (this.getEntity().getProject_Id() != null)
		{
			project = new Project();
			project.setId(this.getEntity().getProject_Id());
			project.setProjectName(this.getEntity().getProject_ProjectName());
		}
		XrefInput<Project> projectInput = new XrefInput<Project>("Project_ProjectAnalist_Project", Project.class,
				project);
		projectInput.setLabel("Project");
		projectInput.setDescription("");
		// Both references are non-nillable, so a link cannot be left without either its user or
		// its project.
		projectInput.setNillable(false);
		projectInput.setReadonly(this.isReadonly() || this.getEntity().isReadonly());
		if (this.getHiddenColumns().contains(projectInput.getName())) projectInput.setHidden(!this.isNewRecord());
		if ((this.getCompactView().size() > 0) && (!this.getCompactView().contains(projectInput.getName())))
			projectInput.setCollapse(true);
		inputs.add(projectInput);
		return inputs;
	}
}
