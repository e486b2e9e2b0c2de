package in.zalralio.jnb.sg;

/**
 * Filled by XMLParser.ractionCard from the keys Applicant_Name, Father_Name and Caste_Name.
 * Instances are collected in GlobalNames.ra_xmlresponce.
 */
public class RactionBean {

	String name;
	String fname;
	String caste;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getFname() {
		return fname;
	}

	public void setFname(String fname) {
		this.fname = fname;
	}

	public String getCaste() {
		return caste;
	}

	public void setCaste(String caste) {
		this.caste = caste;
	}

}
