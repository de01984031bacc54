/*
 * Stores two features and a request tied to a new user in a JPA database built over four packages,
 * then reads the request back by the user's e-mail and checks that there is exactly one hit with
 * the right identifier and features.
 */
package org.elbeno.omx.study;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.elbeno.framework.db.Database;
import org.elbeno.framework.db.QueryRule;
import org.elbeno.framework.db.QueryRule.Operator;
import org.elbeno.framework.db.jpa.JpaDatabase;
import org.elbeno.omx.auth.ElbenoUser;
import org.elbeno.omx.observ.ObservableFeature;
import org.elbeno.servlet.UsedElbenoOptions;
import org.junit.Test;

public class StudyDataRequestTest
{
	@Test
	public void requestWithFeaturesAndUser() throws Exception
	{
		Database db = new JpaDatabase(new UsedElbenoOptions(), true, "org.elbeno.omx.study", "org.elbeno.omx.core",
				"org.elbeno.omx.observ", "org.elbeno.omx.auth");
		// The nanoTime suffix makes the identifiers and the e-mail distinct from earlier runs, so
		// the single-hit check holds.
		String unique = "study" + System.nanoTime();
		List<ObservableFeature> features = new ArrayList<ObservableFeature>();
		for (String name : new String[]
		{ "height", "weight" })
		{
			ObservableFeature feature = new ObservableFeature();
			feature.setIdentifier(unique + name);
			feature.setName(name);
			db.add(feature);
			features.add(feature);
		}
		ElbenoUser user = new ElbenoUser();
		user.setName(unique);
		user.setPassword("secret");
		user.setEmail(unique + "@example.org");
		StudyDataRequest request = new StudyDataRequest();
		request.set("Identifier", unique);
		request.set("Name", "heights and weights");
		request.setFeatures(features);
		request.setElbenoUser(user);
		db.add(request);

		// Clearing the entity manager makes the find read from the store instead of returning the
		// objects still held in memory.
		db.getEntityManager().clear();
		List<StudyDataRequest> found = db.find(StudyDataRequest.class, new QueryRule("ElbenoUser_Email",
				Operator.EQUALS, unique + "@example.org"));
		assertEquals(1, found.size());
		assertEquals(unique, found.get(0).get("Identifier"));
		assertEquals(features, found.get(0).getFeatures());
	}
}
