/*
 * Holds the response to a request for the list of article categories, made up of msg, a state code
 * and parma. Each entry in parma has an integer id, a display name, and parent and root ids, which
 * are 4 for child entries and 0 for top-level entries in the sample.
 */
package com.obneria.talentapp.source.bean;

import java.util.List;

public class ArticleClassesBean {


    /**
     * msg :
     * state : 1
     * parma : [{"classid":6,"classname":"南昌周刊","parentid":4,"rootid":4,"smallpic":null,"address":null,"sorts":null},{"classid":7,"classname":"人才政策","parentid":4,"rootid":4,"smallpic":null,"address":null,"sorts":null},{"classid":2,"classname":"轻松一刻","parentid":0,"rootid":0,"smallpic":null,"address":null,"sorts":null},{"classid":3,"classname":"人才蓝皮书","parentid":0,"rootid":0,"smallpic":null,"address":null,"sorts":null},{"classid":1,"classname":"人事通知","parentid":0,"rootid":0,"smallpic":null,"address":null,"sorts":null},{"classid":4,"classname":"一线声音","parentid":0,"rootid":0,"smallpic":null,"address":null,"sorts":null}]
     */

    public String msg;
    public int state;
    public List<ParmaBean> parma;

    public static class ParmaBean {
        /**
         * classid : 6
         * classname : 南昌周刊
         * parentid : 4
         * rootid : 4
         * smallpic : null
         * address : null
         * sorts : null
         */

        public int classid;
        public String classname;
        public int parentid;
        public int rootid;
        /**
         * These three fields are typed Object and are null in the sample, so any reader must check
         * the runtime type before casting.
         */
        public Object smallpic;
        public Object address;
        public Object sorts;
    }
}
