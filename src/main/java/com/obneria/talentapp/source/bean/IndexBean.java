/*
 * Maps the home page reply: a msg/state envelope whose parma object carries two lists, picList of
 * slides (image plus link) and articleList of article summaries. Each field name is spelled
 * exactly as its key in the sample reply, and the nesting follows the JSON, so
 * getParma().getPicList().get(0).getSmallpic() reads the first slide's image. Getters return the
 * held objects and lists themselves, not copies, so a caller that edits a returned list changes
 * this bean.
 */
package com.obneria.talentapp.source.bean;

import java.util.List;

/**
 * Home page data: the slide show and the latest articles. It is cached as JSON through Gson and
 * read back, so it holds only plain fields and lists.
 */
public class IndexBean {

    /**
     * msg :
     * state : 200
     * parma : {"picList":[{"smallpic":"http://host/s.jpg","url":"http://host/a?id=1"}],"articleList":[{"dataid":1023,"smallpic":"http://host/1.jpg","title":"标题","ly":"来源","time":"2018-03-26"}]}
     */

    private String msg;
    /**
     * The field is a primitive, so a reply without a state key leaves it at 0, which cannot be
     * told apart from a sent 0; the sample sends 200.
     */
    private int state;
    /**
     * Here parma is one JSON object, not an array, so it maps to a single ParmaBean; it stays null
     * when the key is missing.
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
         * picList : [{"smallpic":"http://host/s.jpg","url":"http://host/a?id=1"}]
         * articleList : [{"dataid":1023,"smallpic":"http://host/1.jpg","title":"标题","ly":"来源","time":"2018-03-26"}]
         */

        private List<PicListBean> picList;
        /**
         * Either list stays null when its key is absent, so check for null as well as empty before
         * indexing.
         */
        private List<ArticleListBean> articleList;

        public List<PicListBean> getPicList() {
            return picList;
        }

        public void setPicList(List<PicListBean> picList) {
            this.picList = picList;
        }

        public List<ArticleListBean> getArticleList() {
            return articleList;
        }

        public void setArticleList(List<ArticleListBean> articleList) {
            this.articleList = articleList;
        }

        /**
         * One slide. The slide show needs at least one.
         */
        public static class PicListBean {
            /**
             * smallpic : http://host/s.jpg
             * url : http://host/a?id=1
             */

            private String smallpic;
            private String url;

            public String getSmallpic() {
                return smallpic;
            }

            public void setSmallpic(String smallpic) {
                this.smallpic = smallpic;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }

        /**
         * Not the top-level ArticleListBean: a home page article, keyed by dataid.
         */
        public static class ArticleListBean {
            /**
             * dataid : 1023
             * smallpic : http://host/1.jpg
             * title : 标题
             * ly : 来源
             * time : 2018-03-26
             */

            private int dataid;
            private String smallpic;
            private String title;
            private String ly;
            /**
             * The date is kept as raw text, e.g. 2018-03-26, and nothing here parses or checks it.
             * Its format is coarser than the minute-precision time in MesBean and the
             * second-precision pubTime in MyCollectionListBean.
             */
            private String time;

            public int getDataid() {
                return dataid;
            }

            public void setDataid(int dataid) {
                this.dataid = dataid;
            }

            public String getSmallpic() {
                return smallpic;
            }

            public void setSmallpic(String smallpic) {
                this.smallpic = smallpic;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getLy() {
                return ly;
            }

            public void setLy(String ly) {
                this.ly = ly;
            }

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }
        }
    }
}
