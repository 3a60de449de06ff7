/*
 * Carries the account response as plain getter and setter pairs: a message, a numeric state and
 * one nested ParmaBean that holds the phone, picture link, two name fields and a sex code. Nothing
 * here validates or converts values; each setter stores what it is given and the matching getter
 * returns it.
 */
package com.obneria.talentapp.source.bean;

/**
 * Account page data. parma is a single object.
 */
public class UserInfoBean {

    /**
     * msg :
     * state : 200
     * parma : {"telphone":"13800000000","pic":"http://host/head.jpg","realname":"张三","username":"张三","sex":1}
     */

    private String msg;
    private int state;
    /**
     * Null until set, so callers must check getParma before reading any profile field.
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

    /**
     * Static nested, so it can be created without an outer UserInfoBean instance.
     */
    public static class ParmaBean {
        /**
         * telphone : 13800000000
         * pic : http://host/head.jpg
         * realname : 张三
         * username : 张三
         * sex : 1
         */

        private String telphone;
        /**
         * A link string that is stored as given; nothing here checks its form.
         */
        private String pic;
        private String realname;
        private String username;
        /**
         * 1 male, 2 female.
         */
        private int sex;

        public String getTelphone() {
            return telphone;
        }

        public void setTelphone(String telphone) {
            this.telphone = telphone;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getRealname() {
            return realname;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        /**
         * Returns 0 when sex was never set, which is neither of the documented codes 1 and 2.
         */
        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }
    }
}
