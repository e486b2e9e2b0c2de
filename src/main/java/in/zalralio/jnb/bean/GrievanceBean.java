package in.zalralio.jnb.bean;

/**
 * One grievance reason of the remarks spinner. toString gives the reason, which the spinner shows
 * and which is posted as the selected reason.
 */
public class GrievanceBean {

    private String reason;

    public GrievanceBean(String reason) {
        this.reason = reason;
    }

    @Override
    public String toString() {
        return reason;
    }
}
