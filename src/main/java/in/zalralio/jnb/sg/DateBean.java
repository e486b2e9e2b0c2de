/*
 * Holds a date string and an office code, matching the GlobalNames keys "proceeding_date" and
 * "office_code"; date_xmlresponce lists instances.
 */
package in.zalralio.jnb.sg;

public class DateBean {



    String date;

    String OFFICE_CODE;


    public String getOFFICE_CODE() {
        return OFFICE_CODE;
    }

    public void setOFFICE_CODE(String OFFICE_CODE) {
        this.OFFICE_CODE = OFFICE_CODE;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }




}
