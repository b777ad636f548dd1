package com.nornenex.usercv.helper;

/**
 * One row of a CV screen: the label shown (title), its current text (value), the server field it
 * is saved under (field) and the widget kind (type: "preview", "text", "date", "select", ...).
 * List screens reuse it as name / validation time / record id. The fourth constructor argument is
 * passed as null by every caller and is not kept.
 */
public class InputData {

    public String title;
    public String value;
    public String field;
    public String type;

    public InputData(String title, String value, String field, Object option, String type) {
        this.title = title;
        this.value = value;
        this.field = field;
        this.type = type;
    }

    /**
     * Called by the form's text watchers and dropdowns; saveData posts the value set here.
     */
    public void UpdateValue(String value) {
        this.value = value;
    }
}
