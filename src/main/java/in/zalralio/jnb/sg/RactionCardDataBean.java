/*
 * Holds the single string cadr_type; instances are listed in GlobalNames.ractiondata_xmlresponce.
 */
package in.zalralio.jnb.sg;

public class RactionCardDataBean {

	String cadr_type;

	public String getCadr_type() {
		return cadr_type;
	}

	public void setCadr_type(String cadr_type) {
		this.cadr_type = cadr_type;
	}

}
