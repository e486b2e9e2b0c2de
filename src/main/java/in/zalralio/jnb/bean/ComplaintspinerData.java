package in.zalralio.jnb.bean;

/**
 * One complaint reason of the complaint spinner: its description and its code. toString gives the
 * description, which the spinner shows.
 */
public class ComplaintspinerData {

    private String desc;
    private String code;

    public ComplaintspinerData(String desc, String code) {
        this.desc = desc;
        this.code = code;
    }

    @Override
    public String toString() {
        return desc;
    }
}
