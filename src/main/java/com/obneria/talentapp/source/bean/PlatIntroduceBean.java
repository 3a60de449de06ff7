/*
 * Maps one platform's introduction: the msg/state envelope plus a single parma object with a
 * title, an address, the introduction text and three picture addresses.
 */
package com.obneria.talentapp.source.bean;

/**
 * One platform's introduction. parma is a single object.
 */
public class PlatIntroduceBean {

    /**
     * msg :
     * state : 200
     * parma : {"title":"人才平台","address":"南昌市","introduction":"<p>简介</p>","pic1":"http://host/1.jpg","pic2":"http://host/2.jpg","pic3":"http://host/3.jpg"}
     */

    private String msg;
    private int state;
    /**
     * This is one object, not an array, so it binds to a single ParmaBean and stays null when
     * parma is missing.
     */
    private ParmaBean parma;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public ParmaBean getParma() {
        return parma;
    }

    public void setParma(ParmaBean parma) {
        this.parma = parma;
    }

    public static class ParmaBean {
        /**
         * title : 人才平台
         * address : 南昌市
         * introduction : <p>简介</p>
         * pic1 : http://host/1.jpg
         * pic2 : http://host/2.jpg
         * pic3 : http://host/3.jpg
         */

        private String title;
        private String address;
        /**
         * HTML markup.
         */
        private String introduction;
        /**
         * The pictures are three fixed fields, not a list, so there is no slot for a fourth
         * picture, and any one not sent stays null.
         */
        private String pic1;
        private String pic2;
        private String pic3;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        /**
         * Returns the text as sent, tags and all, e.g. <p>简介</p>; nothing here strips or escapes
         * them.
         */
        public String getIntroduction() {
            return introduction;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public String getPic1() {
            return pic1;
        }

        public void setPic1(String pic1) {
            this.pic1 = pic1;
        }

        public String getPic2() {
            return pic2;
        }

        public void setPic2(String pic2) {
            this.pic2 = pic2;
        }

        /**
         * This is null when the reply has fewer than three pictures, so check each of pic1 to pic3
         * on its own.
         */
        public String getPic3() {
            return pic3;
        }

        public void setPic3(String pic3) {
            this.pic3 = pic3;
        }
    }
}
