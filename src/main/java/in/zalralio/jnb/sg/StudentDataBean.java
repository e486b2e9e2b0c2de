/*
 * Holds an error code and an error message, matching the GlobalNames keys "errorcode" and "error";
 * studentstatus_xmlresponce gathers instances.
 */
package in.zalralio.jnb.sg;

public class StudentDataBean {

	String ERRORCODE_STU ;
	String ERROR_STU ;


	public String getERRORCODE_STU() {
		return ERRORCODE_STU;
	}


	public void setERRORCODE_STU(String eRRORCODE_STU) {
		ERRORCODE_STU = eRRORCODE_STU;
	}


	public String getERROR_STU() {
		return ERROR_STU;
	}


	public void setERROR_STU(String eRROR_STU) {
		ERROR_STU = eRROR_STU;
	}

}
