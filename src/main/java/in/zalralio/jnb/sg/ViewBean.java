package in.zalralio.jnb.sg;

/**
 * One student row of a bill, filled by XMLParser.view from the keys coll_name, stu_id, stu_name,
 * attendence_month and total_amount. Instances are collected in GlobalNames.view_xmlresponce.
 */
public class ViewBean {

	String coll_name;
	String stu_id;
	String stu_name;
	String attendence_month;
	String total_amount;

	public String getColl_name() {
		return coll_name;
	}

	public void setColl_name(String coll_name) {
		this.coll_name = coll_name;
	}

	public String getStu_id() {
		return stu_id;
	}

	public void setStu_id(String stu_id) {
		this.stu_id = stu_id;
	}

	public String getStu_name() {
		return stu_name;
	}

	public void setStu_name(String stu_name) {
		this.stu_name = stu_name;
	}

	public String getAttendence_month() {
		return attendence_month;
	}

	public void setAttendence_month(String attendence_month) {
		this.attendence_month = attendence_month;
	}

	public String getTotal_amount() {
		return total_amount;
	}

	public void setTotal_amount(String total_amount) {
		this.total_amount = total_amount;
	}

}
