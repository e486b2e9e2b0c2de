package in.zalralio.jnb.sg;

/**
 * Field names match the GlobalNames keys proceedings_no, no_of_students, amt_released and
 * proceedings_date. The amount and count stay unparsed strings.
 */
public class ClerkBean {

	String BILLNO;
	String STU_COUNT;
	String AMOUNT;
	String DATE;

	/**
	 * @return the bILLNO
	 */
	public String getBILLNO() {
		return BILLNO;
	}

	/**
	 * @param bILLNO
	 */
	public void setBILLNO(String bILLNO) {
		BILLNO = bILLNO;
	}

	/**
	 * @return the sTU_COUNT
	 */
	public String getSTU_COUNT() {
		return STU_COUNT;
	}

	/**
	 * @param sTU_COUNT
	 */
	public void setSTU_COUNT(String sTU_COUNT) {
		STU_COUNT = sTU_COUNT;
	}

	/**
	 * @return the aMOUNT
	 */
	public String getAMOUNT() {
		return AMOUNT;
	}

	/**
	 * @param aMOUNT
	 */
	public void setAMOUNT(String aMOUNT) {
		AMOUNT = aMOUNT;
	}

	public String getDATE() {
		return DATE;
	}

	public void setDATE(String dATE) {
		DATE = dATE;
	}

}
