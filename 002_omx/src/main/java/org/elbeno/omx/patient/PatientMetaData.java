/*
 * Describes the Patient entity to the generic data layer: one attribute description per field,
 * each with its type, label, text and flags, registered through addAttributeMetaData. Patient
 * builds a new instance whenever it lists its attribute names or returns its metadata, so the
 * names given here are the ones its callers see. The first seven entries repeat the Individual
 * fields. The last five use Patient's constants, which keeps them equal to the column and join
 * names on the entity. Reference attributes point at IndividualMetaData or VariantMetaData to name
 * their target type.
 */
package org.elbeno.omx.patient;

import org.elbeno.ElbenoFieldTypes.FieldTypeEnum;
import org.elbeno.data.support.DefaultAttributeMetaData;
import org.elbeno.data.support.DefaultEntityMetaData;
import org.elbeno.omx.observ.target.IndividualMetaData;
import org.elbeno.omx.xgap.VariantMetaData;

/**
 * DefaultEntityMetaData implementation for Patient entity type.
 */
public class PatientMetaData extends DefaultEntityMetaData
{
	public PatientMetaData()
	{
		// Binds the name "Patient" to the Patient class; Patient.getEntityName returns the same
		// constant.
		super(Patient.ENTITY_NAME, Patient.class);
		setLabel("Patient");
		setDescription("");

		DefaultAttributeMetaData id = new DefaultAttributeMetaData("id", FieldTypeEnum.INT);
		id.setLabel("id");
		id.setDescription("automatically generated internal id, only for internal use.");
		// The id is marked as the identifying attribute, generated automatically, read-only and
		// hidden; it is not flagged unique, while the identifier below is.
		id.setIdAttribute(true);
		id.setNillable(false);
		id.setReadOnly(true);
		id.setUnique(false);
		id.setAuto(true);
		id.setVisible(false);
		id.setAggregateable(false);
		addAttributeMetaData(id);

		// Identifier is the only attribute here flagged as unique and as the label, and it must
		// not be null; Patient.getLabelAttributeNames returns this same name.
		DefaultAttributeMetaData identifier = new DefaultAttributeMetaData("Identifier", FieldTypeEnum.STRING);
		identifier.setLabel("Identifier");
		identifier
				.setDescription("user supplied or automatically assigned (using a decorator) unique and short identifier, e.g. MA1234");
		identifier.setIdAttribute(false);
		identifier.setNillable(false);
		identifier.setReadOnly(false);
		identifier.setUnique(true);
		identifier.setAuto(false);
		identifier.setLabelAttribute(true);
		identifier.setLookupAttribute(true);
		identifier.setAggregateable(false);
		addAttributeMetaData(identifier);

		// Name must be present but may repeat across patients.
		DefaultAttributeMetaData name = new DefaultAttributeMetaData("Name", FieldTypeEnum.STRING);
		name.setLabel("Name");
		name.setDescription("human readible name, not necessary unique.");
		name.setIdAttribute(false);
		name.setNillable(false);
		name.setReadOnly(false);
		name.setUnique(false);
		name.setAuto(false);
		name.setLookupAttribute(true);
		name.setAggregateable(false);
		addAttributeMetaData(name);

		// __Type is an enum, filled automatically and read-only; Patient's constructor sets it
		// from the class name.
		DefaultAttributeMetaData __Type = new DefaultAttributeMetaData("__Type", FieldTypeEnum.ENUM);
		__Type.setLabel("__Type");
		__Type.setDescription("Subtypes have to be set to allow searching");
		__Type.setIdAttribute(false);
		__Type.setNillable(false);
		__Type.setReadOnly(true);
		__Type.setUnique(false);
		__Type.setAuto(true);
		__Type.setVisible(false);
		__Type.setAggregateable(false);
		addAttributeMetaData(__Type);

		DefaultAttributeMetaData description = new DefaultAttributeMetaData("description", FieldTypeEnum.TEXT);
		description.setLabel("description");
		description
				.setDescription("(Optional) Rudimentary meta data about the observable feature. Use of ontology       terms references to establish unambigious descriptions is recommended");
		description.setIdAttribute(false);
		description.setNillable(true);
		description.setReadOnly(false);
		description.setUnique(false);
		description.setAuto(false);
		description.setLookupAttribute(true);
		description.setAggregateable(false);
		addAttributeMetaData(description);

		// Mother and Father refer to Individual records and may be null; together with the two
		// alleles they are the only attributes flagged aggregateable.
		DefaultAttributeMetaData mother = new DefaultAttributeMetaData("Mother", FieldTypeEnum.XREF);
		mother.setLabel("Mother");
		mother.setDescription("Refers to the mother of the individual.");
		mother.setIdAttribute(false);
		mother.setNillable(true);
		mother.setReadOnly(false);
		mother.setUnique(false);
		mother.setAuto(false);
		mother.setRefEntity(new IndividualMetaData());
		mother.setAggregateable(true);
		addAttributeMetaData(mother);

		DefaultAttributeMetaData father = new DefaultAttributeMetaData("Father", FieldTypeEnum.XREF);
		father.setLabel("Father");
		father.setDescription("Refers to the father of the individual.");
		father.setIdAttribute(false);
		father.setNillable(true);
		father.setReadOnly(false);
		father.setUnique(false);
		father.setAuto(false);
		father.setRefEntity(new IndividualMetaData());
		father.setAggregateable(true);
		addAttributeMetaData(father);

		// Name and label come from Patient.ALLELE1, the same string used for the join column, so
		// changing the constant changes all three together.
		DefaultAttributeMetaData allele1 = new DefaultAttributeMetaData(Patient.ALLELE1, FieldTypeEnum.XREF);
		allele1.setLabel(Patient.ALLELE1);
		allele1.setDescription("");
		allele1.setIdAttribute(false);
		allele1.setNillable(true);
		allele1.setReadOnly(false);
		allele1.setUnique(false);
		allele1.setAuto(false);
		allele1.setRefEntity(new VariantMetaData());
		allele1.setAggregateable(true);
		addAttributeMetaData(allele1);

		DefaultAttributeMetaData allele2 = new DefaultAttributeMetaData(Patient.ALLELE2, FieldTypeEnum.XREF);
		allele2.setLabel(Patient.ALLELE2);
		allele2.setDescription("");
		allele2.setIdAttribute(false);
		allele2.setNillable(true);
		allele2.setReadOnly(false);
		allele2.setUnique(false);
		allele2.setAuto(false);
		allele2.setRefEntity(new VariantMetaData());
		allele2.setAggregateable(true);
		addAttributeMetaData(allele2);

		// Pheno, PubMedID and Reference are optional strings; on the entity each column holds at
		// most 255 characters.
		DefaultAttributeMetaData pheno = new DefaultAttributeMetaData(Patient.PHENO, FieldTypeEnum.STRING);
		pheno.setLabel(Patient.PHENO);
		pheno.setDescription("");
		pheno.setIdAttribute(false);
		pheno.setNillable(true);
		pheno.setReadOnly(false);
		pheno.setUnique(false);
		pheno.setAuto(false);
		pheno.setAggregateable(false);
		addAttributeMetaData(pheno);

		DefaultAttributeMetaData pubMedID = new DefaultAttributeMetaData(Patient.PUBMEDID, FieldTypeEnum.STRING);
		pubMedID.setLabel(Patient.PUBMEDID);
		pubMedID.setDescription("");
		pubMedID.setIdAttribute(false);
		pubMedID.setNillable(true);
		pubMedID.setReadOnly(false);
		pubMedID.setUnique(false);
		pubMedID.setAuto(false);
		pubMedID.setAggregateable(false);
		addAttributeMetaData(pubMedID);

		DefaultAttributeMetaData reference = new DefaultAttributeMetaData(Patient.REFERENCE, FieldTypeEnum.STRING);
		reference.setLabel(Patient.REFERENCE);
		reference.setDescription("");
		reference.setIdAttribute(false);
		reference.setNillable(true);
		reference.setReadOnly(false);
		reference.setUnique(false);
		reference.setAuto(false);
		reference.setAggregateable(false);
		addAttributeMetaData(reference);
	}
}
