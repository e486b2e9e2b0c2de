/*
 * Has the same five string fields and accessors as AttendanceBean but is a separate type, so an
 * instance of one cannot be passed where the other is expected; nothing is parsed or checked.
 */
package in.zalralio.jnb.bean;

public class AttendanceBean_new {

   /**
    * Package-private fields, null until set, reachable directly from this package as well as
    * through the accessors.
    */
   String attstaus, atttime,date_day_int,date_day,attdate;

    public String getDate_day_int() {
        return date_day_int;
    }

    public void setDate_day_int(String date_day_int) {
        this.date_day_int = date_day_int;
    }

    public String getDate_day() {
        return date_day;
    }

    public void setDate_day(String date_day) {
        this.date_day = date_day;
    }

    public String getAttstaus() {
        return attstaus;
    }

    public void setAttstaus(String attstaus) {
        this.attstaus = attstaus;
    }

    public String getAtttime() {
        return atttime;
    }

    public void setAtttime(String atttime) {
        this.atttime = atttime;
    }

    public String getAttdate() {
        return attdate;
    }

    public void setAttdate(String attdate) {
        this.attdate = attdate;
    }

}
