/*
 * Holds one result string, and GlobalNames keeps instances in devicecheck_xmlresponce.
 */
package in.zalralio.jnb.sg;

public class DeviceCheckBean {

	String result;

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

}
