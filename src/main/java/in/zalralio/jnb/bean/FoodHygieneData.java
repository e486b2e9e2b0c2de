/*
 * Groups four sections of food and hygiene data, each a boolean status flag beside a list: food
 * sections, hygiene items, served times and menu entries. The flags and lists are set and read
 * separately, and nothing keeps a flag in step with its list. Field names already start with
 * "get", so the accessors are named getGet... and isGet.... FoodSection, Hygiene and
 * FoodServedTime share the same three string fields yet are distinct types, while Menu holds an
 * item code, a name, a week day and an int time of day.
 */
package in.zalralio.jnb.bean;

import java.util.List;

public class FoodHygieneData {
    /**
     * Defaults to false and is independent of getfoodsection, which stays null until its setter
     * runs.
     */
    private boolean getfoodsectionStatus;
    private List<FoodSection> getfoodsection;

    private boolean getHYGEINEStatus;

    private List<Hygiene> getHYGEINE;

    private boolean getFOODSERVEDTIMEStatus;

    private List<FoodServedTime> getFOODSERVEDTIME;

    private boolean getmenuStatus;

    private List<Menu> getmenu;

    public boolean isGetfoodsectionStatus() {
        return getfoodsectionStatus;
    }

    public void setGetfoodsectionStatus(boolean getfoodsectionStatus) {
        this.getfoodsectionStatus = getfoodsectionStatus;
    }

    /**
     * Returns the stored list itself, so edits made by the caller change this object's contents.
     */
    public List<FoodSection> getGetfoodsection() {
        return getfoodsection;
    }

    /**
     * Keeps the given reference without copying, and stores null as is.
     */
    public void setGetfoodsection(List<FoodSection> getfoodsection) {
        this.getfoodsection = getfoodsection;
    }


    public boolean isGetHYGEINEStatus() {
        return getHYGEINEStatus;
    }

    public void setGetHYGEINEStatus(boolean getHYGEINEStatus) {
        this.getHYGEINEStatus = getHYGEINEStatus;
    }

    public List<Hygiene> getGetHYGEINE() {
        return getHYGEINE;
    }

    public void setGetHYGEINE(List<Hygiene> getHYGEINE) {
        this.getHYGEINE = getHYGEINE;
    }


    public boolean isGetFOODSERVEDTIMEStatus() {
        return getFOODSERVEDTIMEStatus;
    }

    public void setGetFOODSERVEDTIMEStatus(boolean getFOODSERVEDTIMEStatus) {
        this.getFOODSERVEDTIMEStatus = getFOODSERVEDTIMEStatus;
    }

    public List<FoodServedTime> getGetFOODSERVEDTIME() {
        return getFOODSERVEDTIME;
    }

    public void setGetFOODSERVEDTIME(List<FoodServedTime> getFOODSERVEDTIME) {
        this.getFOODSERVEDTIME = getFOODSERVEDTIME;
    }

    public boolean isGetmenuStatus() {
        return getmenuStatus;
    }

    public void setGetmenuStatus(boolean getmenuStatus) {
        this.getmenuStatus = getmenuStatus;
    }

    /**
     * Returns the menu list reference as stored, or null if setGetmenu was never called.
     */
    public List<Menu> getGetmenu() {
        return getmenu;
    }

    public void setGetmenu(List<Menu> getmenu) {
        this.getmenu = getmenu;
    }

    /**
     * Holds type, code and name as strings; none of them is checked or parsed.
     */
    public static class FoodSection {
        private String type;

        private String type_code;

        private String type_name;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getType_code() {
            return type_code;
        }

        public void setType_code(String type_code) {
            this.type_code = type_code;
        }

        public String getType_name() {
            return type_name;
        }

        public void setType_name(String type_name) {
            this.type_name = type_name;
        }
    }

    /**
     * Has the same fields as FoodSection but is a separate class, so a Hygiene cannot go into a
     * List<FoodSection>.
     */
    public static class Hygiene {
        private String type;

        private String type_code;

        private String type_name;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getType_code() {
            return type_code;
        }

        public void setType_code(String type_code) {
            this.type_code = type_code;
        }

        public String getType_name() {
            return type_name;
        }

        public void setType_name(String type_name) {
            this.type_name = type_name;
        }
    }

    /**
     * Also has the same three fields, in its own class, and is the element type of the served-time
     * list.
     */
    public static class FoodServedTime {
        private String type;

        private String type_code;

        private String type_name;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getType_code() {
            return type_code;
        }

        public void setType_code(String type_code) {
            this.type_code = type_code;
        }

        public String getType_name() {
            return type_name;
        }

        public void setType_name(String type_name) {
            this.type_name = type_name;
        }
    }





    /**
     * One menu entry; week_day is kept as free text, and no format is enforced.
     */
    public static class Menu {
        private String menu_item_code;

        private String menu_item_name;

        private String week_day;

        /**
         * An int that defaults to 0, so an entry whose time was never set reads the same as one
         * set to 0.
         */
        private int time_of_day;

        public int getTime_of_day() {
            return time_of_day;
        }

        public void setTime_of_day(int time_of_day) {
            this.time_of_day = time_of_day;
        }

        public String getMenu_item_code() {
            return menu_item_code;
        }

        public void setMenu_item_code(String menu_item_code) {
            this.menu_item_code = menu_item_code;
        }

        public String getMenu_item_name() {
            return menu_item_name;
        }

        public void setMenu_item_name(String menu_item_name) {
            this.menu_item_name = menu_item_name;
        }

        public String getWeek_day() {
            return week_day;
        }

        public void setWeek_day(String week_day) {
            this.week_day = week_day;
        }
    }


}
