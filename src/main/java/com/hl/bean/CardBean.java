package com.hl.bean;

/**
 * One entry of a picker list: a numeric id (or a text code) and the label shown.
 */
public class CardBean {

    private final int id;
    private final String code;
    private final String name;

    public CardBean(int id, String name) {
        this.id = id;
        this.code = String.valueOf(id);
        this.name = name;
    }

    /**
     * For entries keyed by a text code (e.g. a bank code); the numeric id is the code's value
     * when it is a number, else 0.
     */
    public CardBean(String code, String name) {
        int parsed = 0;
        try {
            parsed = code == null ? 0 : Integer.parseInt(code.trim());
        } catch (NumberFormatException ignored) {
            // not numeric: id stays 0
        }
        this.id = parsed;
        this.code = code;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public int getCardId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getCardName() {
        return name;
    }

    /** The text a picker shows for this entry. */
    public String getPickerViewText() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
