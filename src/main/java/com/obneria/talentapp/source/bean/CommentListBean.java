/*
 * Holds a comment list response: msg, a state code and parma. Each comment in parma names its
 * article by id and carries its text and its add time, kept as a string.
 */
package com.obneria.talentapp.source.bean;

import java.util.List;

public class CommentListBean {

    /**
     * msg :
     * state : 1
     * parma : [{"article_id":1463,"content":"测试111","addtime":"2018-03-06 17:52:04"},{"article_id":1463,"content":"1111","addtime":"2018-03-06 17:50:12"},{"article_id":1463,"content":"测试测试","addtime":"2018-03-06 17:49:33"}]
     */

    public String msg;
    public int state;
    public List<ParmaBean> parma;

    public static class ParmaBean {
        /**
         * article_id : 1463
         * content : 测试111
         * addtime : 2018-03-06 17:52:04
         */

        public int article_id;
        public String content;
        public String addtime;
    }
}
