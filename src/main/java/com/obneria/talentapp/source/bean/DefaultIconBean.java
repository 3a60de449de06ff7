/*
 * Holds one parsed icon reply: a message, a state code and the icons under the key group, each
 * with an id, title, image link and page link.
 */
package com.obneria.talentapp.source.bean;

import java.util.List;

/**
 * Home menu icons, the default set or the user's own. The payload key is group, not parma.
 */
public class DefaultIconBean {

    /**
     * msg :
     * state : 200
     * group : [{"id":5,"title":"人才认定","icon":"http://host/icon/5.png","netUrl":"http://host/page/5"}]
     */

    private String msg;
    /**
     * Reply status, 200 in the sample; 0 while unset.
     */
    private int state;
    /**
     * Null until set, not an empty list.
     */
    private List<GroupBean> group;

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

    public List<GroupBean> getGroup() {
        return group;
    }

    public void setGroup(List<GroupBean> group) {
        this.group = group;
    }

    /**
     * One icon; unlike the list-row beans it has no time field.
     */
    public static class GroupBean {
        /**
         * id : 5
         * title : 人才认定
         * icon : http://host/icon/5.png
         * netUrl : http://host/page/5
         */

        private int id;
        private String title;
        /**
         * The icon image's address, as the sample's .png link shows.
         */
        private String icon;
        /**
         * The page link, kept apart from the image link in icon.
         */
        private String netUrl;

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

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getNetUrl() {
            return netUrl;
        }

        public void setNetUrl(String netUrl) {
            this.netUrl = netUrl;
        }
    }
}
