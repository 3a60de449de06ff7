package com.obneria.talentapp.source.bean;

/**
 * The OCR result inside IdCardCallBean's dataValue. Only name and number are read.
 */
public class IdCardContentBean {

    /**
     * name : 张三
     * num : 000000000000000000
     */

    private String name;
    private String num;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
