/*
 * Holds one string, ractioncard, and GlobalNames collects instances in ractionuid_xmlresponce.
 */
package in.zalralio.jnb.sg;

public class RactionCardUidBean {

	String ractioncard;

	public String getRactioncard() {
		return ractioncard;
	}

	public void setRactioncard(String ractioncard) {
		this.ractioncard = ractioncard;
	}

}
