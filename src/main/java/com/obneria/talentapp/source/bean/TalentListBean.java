/*
 * Maps a two-level list: each parma entry has an id, a title and a children list, and each child
 * has its own id and title.
 */
package com.obneria.talentapp.source.bean;

import java.util.List;

/**
 * Talent levels, each with its honour titles.
 */
public class TalentListBean {

    /**
     * msg :
     * state : 200
     * parma : [{"id":1,"title":"A类","children":[{"id":11,"title":"院士"}]}]
     */

    private String msg;
    private int state;
    /**
     * This is null when the key is absent and empty when the reply sends [].
     */
    private List<ParmaBean> parma;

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

    public List<ParmaBean> getParma() {
        return parma;
    }

    public void setParma(List<ParmaBean> parma) {
        this.parma = parma;
    }

    public static class ParmaBean {
        /**
         * id : 1
         * title : A类
         * children : [{"id":11,"title":"院士"}]
         */

        private int id;
        private String title;
        /**
         * Children nest inside their parent, so a lookup by child id must walk every parent's
         * list; e.g. child 11 sits under parent 1 in the sample.
         */
        private List<ChildrenBean> children;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<ChildrenBean> getChildren() {
            return children;
        }

        public void setChildren(List<ChildrenBean> children) {
            this.children = children;
        }

        /**
         * Holds only an id and title, with no link back to its parent, so keep the parent entry
         * whenever the parent id is needed.
         */
        public static class ChildrenBean {
            /**
             * id : 11
             * title : 院士
             */

            private int id;
            private String title;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }
}
