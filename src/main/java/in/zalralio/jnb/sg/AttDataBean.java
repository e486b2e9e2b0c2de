/*
 * Mutable holder for three strings whose field names match GlobalNames keys "success_failure",
 * "errorcode" and "error"; GlobalNames.aadharaut_xmlresponce collects instances.
 */
package in.zalralio.jnb.sg;

public class AttDataBean {

	/**
	 * All three fields are package-private and stay null until their setter runs.
	 */
	String SUCCESS_FAILURE_AUT;
	String ERRORCODE_AUTT;
	String ERROR_AUT;

	public String getSUCCESS_FAILURE_AUT() {
		return SUCCESS_FAILURE_AUT;
	}

	public void setSUCCESS_FAILURE_AUT(String sUCCESS_FAILURE_AUT) {
		SUCCESS_FAILURE_AUT = sUCCESS_FAILURE_AUT;
	}

	public String getERRORCODE_AUTT() {
		return ERRORCODE_AUTT;
	}

	public void setERRORCODE_AUTT(String eRRORCODE_AUTT) {
		ERRORCODE_AUTT = eRRORCODE_AUTT;
	}

	public String getERROR_AUT() {
		return ERROR_AUT;
	}

	public void setERROR_AUT(String eRROR_AUT) {
		ERROR_AUT = eRROR_AUT;
	}
}
