/*
 * Holds success flag, error code and error text strings whose field names match GlobalNames
 * constants for "success_failure", "errorcode" and "error"; instances fill clgaut_xmlresponce.
 */
package in.zalralio.jnb.sg;

public class LatlongBean {

	String SUCCESS_FAILURE;
	String ERRORCODE_AUT;
	String ERROR;

	public String getSUCCESS_FAILURE() {
		return SUCCESS_FAILURE;
	}

	public void setSUCCESS_FAILURE(String sUCCESS_FAILURE) {
		SUCCESS_FAILURE = sUCCESS_FAILURE;
	}

	public String getERRORCODE_AUT() {
		return ERRORCODE_AUT;
	}

	public void setERRORCODE_AUT(String eRRORCODE_AUT) {
		ERRORCODE_AUT = eRRORCODE_AUT;
	}

	public String getERROR() {
		return ERROR;
	}

	public void setERROR(String eRROR) {
		ERROR = eRROR;
	}

}
