package in.zalralio.jnb.sg;

/**
 * Field names match the GlobalNames keys college_name, college_code, principal_name,
 * principal_aadhar and errorcode. Instances are collected in GlobalNames.clgdetails_xmlresponce.
 * Every value, codes included, stays a string.
 */
public class RegBean {

	String COLLEGE_NAME;
	String COLLEGE_CODE;
	String PRINCIPAL_NAME;
	String PRINCIPAL_AADHAR;
	/**
	 * Uses the same errorcode key as AttDataBean, LatlongBean and StudentDataBean.
	 */
	String ERRORCODE;

	/**
	 * @return the cOLLEGE_NAME
	 */
	public String getCOLLEGE_NAME() {
		return COLLEGE_NAME;
	}

	/**
	 * @param cOLLEGE_NAME
	 */
	public void setCOLLEGE_NAME(String cOLLEGE_NAME) {
		COLLEGE_NAME = cOLLEGE_NAME;
	}

	/**
	 * @return the cOLLEGE_CODE
	 */
	public String getCOLLEGE_CODE() {
		return COLLEGE_CODE;
	}

	/**
	 * @param cOLLEGE_CODE
	 */
	public void setCOLLEGE_CODE(String cOLLEGE_CODE) {
		COLLEGE_CODE = cOLLEGE_CODE;
	}

	/**
	 * @return the pRINCIPAL_NAME
	 */
	public String getPRINCIPAL_NAME() {
		return PRINCIPAL_NAME;
	}

	/**
	 * @param pRINCIPAL_NAME
	 */
	public void setPRINCIPAL_NAME(String pRINCIPAL_NAME) {
		PRINCIPAL_NAME = pRINCIPAL_NAME;
	}

	/**
	 * @return the pRINCIPAL_AADHAR
	 */
	public String getPRINCIPAL_AADHAR() {
		return PRINCIPAL_AADHAR;
	}

	/**
	 * @param pRINCIPAL_AADHAR
	 */
	public void setPRINCIPAL_AADHAR(String pRINCIPAL_AADHAR) {
		PRINCIPAL_AADHAR = pRINCIPAL_AADHAR;
	}

	/**
	 * @return the eRRORCODE
	 */
	public String getERRORCODE() {
		return ERRORCODE;
	}

	/**
	 * @param eRRORCODE
	 */
	public void setERRORCODE(String eRRORCODE) {
		ERRORCODE = eRRORCODE;
	}

}
