/*
 * Carries one student's food feedback: four yes-or-no answers, each with a boolean, a type code
 * and an "others" text, plus food quality and remarks strings. The single constructor takes all
 * fifteen values by position, and the setters can change any field afterwards. Every field is
 * private, so the accessors are the only way in, and the boolean answers are read with is-prefixed
 * getters.
 */
package in.zalralio.jnb.bean;

public class SubmitFeedBack {


    private String student_id;
    /**
     * The first answer group is this flag with menu_followed_type_code and menu_followed_others;
     * the other three groups follow the same pattern.
     */
    private boolean menu_followed;
    /**
     * A code string that is not checked against the flag, so a code may be stored with either
     * answer.
     */
    private String menu_followed_type_code;
    /**
     * Free text, separate from the code; nothing here requires one or the other to be set.
     */
    private String menu_followed_others;
    private boolean food_sec_clean;
    private String food_sec_clean_type_code;
    private String food_sec_clean_others;
    private boolean hygiene_maintain;
    private String hygiene_maintain_type_code;
    private String hygiene_maintain_others;
    private boolean food_served_on_time;
    private String food_served_on_time_type_code;
    private String food_served_on_time_others;
    /**
     * A string rather than a number or enum, so any rating scale is up to the caller.
     */
    private String food_quality;
    private String food_remarks;

    /**
     * Arguments are positional. Within each group the order is flag, type code, then others text,
     * and the groups run menu, food section, hygiene, served time. Swapping two String arguments
     * still compiles but stores the values in the wrong fields, so callers must follow this order
     * exactly.
     */
    public SubmitFeedBack(String student_id, boolean menu_followed, String menu_followed_type_code, String menu_followed_others, boolean food_sec_clean, String food_sec_clean_type_code, String food_sec_clean_others, boolean hygiene_maintain, String hygiene_maintain_type_code, String hygiene_maintain_others, boolean food_served_on_time, String food_served_on_time_type_code, String food_served_on_time_others, String food_quality, String food_remarks) {
        this.student_id = student_id;
        this.menu_followed = menu_followed;
        this.menu_followed_type_code = menu_followed_type_code;
        this.menu_followed_others = menu_followed_others;
        this.food_sec_clean = food_sec_clean;
        this.food_sec_clean_type_code = food_sec_clean_type_code;
        this.food_sec_clean_others = food_sec_clean_others;
        this.hygiene_maintain = hygiene_maintain;
        this.hygiene_maintain_type_code = hygiene_maintain_type_code;
        this.hygiene_maintain_others = hygiene_maintain_others;
        this.food_served_on_time = food_served_on_time;
        this.food_served_on_time_type_code = food_served_on_time_type_code;
        this.food_served_on_time_others = food_served_on_time_others;
        this.food_quality = food_quality;
        this.food_remarks = food_remarks;
    }

    public String getStudent_id() {
        return student_id;
    }

    public void setStudent_id(String student_id) {
        this.student_id = student_id;
    }

    /**
     * Boolean fields use is-prefixed getters, unlike the String fields around them.
     */
    public boolean isMenu_followed() {
        return menu_followed;
    }

    public void setMenu_followed(boolean menu_followed) {
        this.menu_followed = menu_followed;
    }

    public String getMenu_followed_type_code() {
        return menu_followed_type_code;
    }

    public void setMenu_followed_type_code(String menu_followed_type_code) {
        this.menu_followed_type_code = menu_followed_type_code;
    }

    public String getMenu_followed_others() {
        return menu_followed_others;
    }

    public void setMenu_followed_others(String menu_followed_others) {
        this.menu_followed_others = menu_followed_others;
    }

    public boolean isFood_sec_clean() {
        return food_sec_clean;
    }

    public void setFood_sec_clean(boolean food_sec_clean) {
        this.food_sec_clean = food_sec_clean;
    }

    public String getFood_sec_clean_type_code() {
        return food_sec_clean_type_code;
    }

    public void setFood_sec_clean_type_code(String food_sec_clean_type_code) {
        this.food_sec_clean_type_code = food_sec_clean_type_code;
    }

    public String getFood_sec_clean_others() {
        return food_sec_clean_others;
    }

    public void setFood_sec_clean_others(String food_sec_clean_others) {
        this.food_sec_clean_others = food_sec_clean_others;
    }

    public boolean isHygiene_maintain() {
        return hygiene_maintain;
    }

    public void setHygiene_maintain(boolean hygiene_maintain) {
        this.hygiene_maintain = hygiene_maintain;
    }

    public String getHygiene_maintain_type_code() {
        return hygiene_maintain_type_code;
    }

    public void setHygiene_maintain_type_code(String hygiene_maintain_type_code) {
        this.hygiene_maintain_type_code = hygiene_maintain_type_code;
    }

    public String getHygiene_maintain_others() {
        return hygiene_maintain_others;
    }

    public void setHygiene_maintain_others(String hygiene_maintain_others) {
        this.hygiene_maintain_others = hygiene_maintain_others;
    }

    public boolean isFood_served_on_time() {
        return food_served_on_time;
    }

    public void setFood_served_on_time(boolean food_served_on_time) {
        this.food_served_on_time = food_served_on_time;
    }

    public String getFood_served_on_time_type_code() {
        return food_served_on_time_type_code;
    }

    public void setFood_served_on_time_type_code(String food_served_on_time_type_code) {
        this.food_served_on_time_type_code = food_served_on_time_type_code;
    }

    public String getFood_served_on_time_others() {
        return food_served_on_time_others;
    }

    /**
     * Setting this alone leaves food_served_on_time and its type code unchanged, so a caller
     * changing an answer should update the flag, code and text together.
     */
    public void setFood_served_on_time_others(String food_served_on_time_others) {
        this.food_served_on_time_others = food_served_on_time_others;
    }

    public String getFood_quality() {
        return food_quality;
    }

    public void setFood_quality(String food_quality) {
        this.food_quality = food_quality;
    }

    /**
     * Remarks are returned as stored, null or empty included.
     */
    public String getFood_remarks() {
        return food_remarks;
    }

    public void setFood_remarks(String food_remarks) {
        this.food_remarks = food_remarks;
    }
}
