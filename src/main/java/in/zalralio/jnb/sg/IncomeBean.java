package in.zalralio.jnb.sg;

/**
 * Filled by XMLParser.income from the keys Applicant_Name and Total_Income. Instances are collected
 * in GlobalNames.in_xmlresponce. The income stays an unparsed string.
 */
public class IncomeBean {

	String name;
	String income;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIncome() {
		return income;
	}

	public void setIncome(String income) {
		this.income = income;
	}

}
