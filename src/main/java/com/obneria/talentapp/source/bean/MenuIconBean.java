/*
 * Maps the full service icon reply as two levels. Each GroupBean in the group list has a title and
 * its own icons list, and each IconsBean has an id, a title, an icon image address and a netUrl
 * page address. The lists nest as in the sample, so
 * getGroup().get(0).getIcons().get(0).getNetUrl() reads the first icon's page.
 */
package com.obneria.talentapp.source.bean;

import java.util.List;

/**
 * All service icons, in titled groups. The payload key is group, not parma.
 */
public class MenuIconBean {

    /**
     * msg :
     * state : 200
     * group : [{"groupId":1,"groupTitle":"重大人才工程","icons":[{"id":5,"title":"人才认定","icon":"http://host/icon/5.png","netUrl":"http://host/page/5"}]}]
     */

    private String msg;
    private int state;
    /**
     * This is null when the key is absent; an empty array gives an empty list with no groups.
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

    public static class GroupBean {
        /**
         * groupId : 1
         * groupTitle : 重大人才工程
         * icons : [{"id":5,"title":"人才认定","icon":"http://host/icon/5.png","netUrl":"http://host/page/5"}]
         */

        private int groupId;
        /**
         * The name matches IconGroupBean.groupTitle, but groupId is an int while IconGroupBean.id
         * is a Long, so copying the id across needs boxing to Long.
         */
        private String groupTitle;
        /**
         * Each group owns its own icons list, which may be null or empty independently of the
         * other groups.
         */
        private List<IconsBean> icons;

        public int getGroupId() {
            return groupId;
        }

        public void setGroupId(int groupId) {
            this.groupId = groupId;
        }

        public String getGroupTitle() {
            return groupTitle;
        }

        public void setGroupTitle(String groupTitle) {
            this.groupTitle = groupTitle;
        }

        public List<IconsBean> getIcons() {
            return icons;
        }

        public void setIcons(List<IconsBean> icons) {
            this.icons = icons;
        }

        /**
         * Holds the same four keys as MenuIconBean2.GroupBean, but nested one level deeper here.
         */
        public static class IconsBean {
            /**
             * id : 5
             * title : 人才认定
             * icon : http://host/icon/5.png
             * netUrl : http://host/page/5
             */

            private int id;
            private String title;
            private String icon;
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
}
