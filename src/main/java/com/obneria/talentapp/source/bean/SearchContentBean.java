/*
 * Holds a search response, made of msg, a state code and parma. parma is a list of article hits,
 * each with id, category id, title, summary, HTML body, image markup, author, add and update
 * times, and many optional fields. Every field is private and reached through a plain getter and
 * setter, and nothing is validated, parsed or converted. The optional fields are typed Object and
 * are null in the sample, so their runtime type is only known once data arrives.
 */
package com.obneria.talentapp.source.bean;

import java.util.List;

public class SearchContentBean {


    /**
     * msg :
     * state : 1
     * parma : [{"id":1023,"classid":2,"title":"“全面二孩”，你们怀过吗？","title1":null,"zhaiyao":"被放开了二胎，你们还能怀上吗？","Content":"<p>......","ly":null,"person":null,"smallpic":"&lt;p&gt;&lt;img src=&quot;/uploads/allimg/171102/1-1G1021T110.jpg&quot; alt=&quot;tuijian2.jpg&quot; /&gt;&lt;/p&gt;","author":"","authorpic":null,"authorvideo":null,"click":null,"addtime":"2017-11-05","updatetime":"1510446147","huangpic":null,"keywords":null,"comment":null,"html":null,"color":null,"points":null,"type":null,"ischarge":null,"companyid":null,"submitstate":null,"Displaymodes":null,"good":null,"bad":null,"trsWID":null,"source":0,"lyurl":null,"tourl":null,"addclicks":null,"template":null}]
     */

    private String msg;
    /**
     * An int that is 1 in the sample. Nothing in this bean gives the value meaning.
     */
    private int state;
    /**
     * Stays null if the response has no parma entry, so callers must check before iterating.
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

    /**
     * Returns the stored list itself, so any change a caller makes to it changes this bean.
     */
    public List<ParmaBean> getParma() {
        return parma;
    }

    /**
     * Stores the caller's list without copying it, so later edits to that list show through
     * getParma.
     */
    public void setParma(List<ParmaBean> parma) {
        this.parma = parma;
    }

    /**
     * One search hit. The int fields default to 0 and the reference fields to null when absent.
     */
    public static class ParmaBean {
        /**
         * id : 1023
         * classid : 2
         * title : “全面二孩”，你们怀过吗？
         * title1 : null
         * zhaiyao : 被放开了二胎，你们还能怀上吗？
         * Content : <p>......
         * ly : null
         * person : null
         * smallpic : &lt;p&gt;&lt;img src=&quot;/uploads/allimg/171102/1-1G1021T110.jpg&quot; alt=&quot;tuijian2.jpg&quot; /&gt;&lt;/p&gt;
         * author :
         * authorpic : null
         * authorvideo : null
         * click : null
         * addtime : 2017-11-05
         * updatetime : 1510446147
         * huangpic : null
         * keywords : null
         * comment : null
         * html : null
         * color : null
         * points : null
         * type : null
         * ischarge : null
         * companyid : null
         * submitstate : null
         * Displaymodes : null
         * good : null
         * bad : null
         * trsWID : null
         * source : 0
         * lyurl : null
         * tourl : null
         * addclicks : null
         * template : null
         */

        private int id;
        private int classid;
        private String title;
        private Object title1;
        /**
         * In the sample this holds the one-line summary shown below the title.
         */
        private String zhaiyao;
        /**
         * Capitalised to match the Content key in the sample. It is reached through getContent and
         * setContent, and in the sample it holds HTML markup.
         */
        private String Content;
        private Object ly;
        private Object person;
        /**
         * In the sample this holds HTML-escaped markup for an image element with a relative path,
         * not a plain URL, so it must be unescaped and the src read out before loading.
         */
        private String smallpic;
        private String author;
        private Object authorpic;
        private Object authorvideo;
        private Object click;
        /**
         * Kept as text exactly as received. Nothing here parses it into a date.
         */
        private String addtime;
        /**
         * A string of digits in the sample, not a number, so comparing two values needs parsing
         * first.
         */
        private String updatetime;
        private Object huangpic;
        private Object keywords;
        private Object comment;
        private Object html;
        private Object color;
        private Object points;
        private Object type;
        private Object ischarge;
        private Object companyid;
        private Object submitstate;
        /**
         * Capitalised like its key in the sample. Its accessors are getDisplaymodes and
         * setDisplaymodes.
         */
        private Object Displaymodes;
        private Object good;
        private Object bad;
        private Object trsWID;
        /**
         * One of only three primitive fields, alongside id and classid. It defaults to 0 when
         * absent, and the sample also shows 0.
         */
        private int source;
        private Object lyurl;
        private Object tourl;
        private Object addclicks;
        private Object template;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getClassid() {
            return classid;
        }

        public void setClassid(int classid) {
            this.classid = classid;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getZhaiyao() {
            return zhaiyao;
        }

        public void setZhaiyao(String zhaiyao) {
            this.zhaiyao = zhaiyao;
        }

        /**
         * Like every Object getter here, it returns whatever was stored, which is null in the
         * sample, so an instanceof check is needed before casting.
         */
        public Object getTitle1() {
            return title1;
        }

        public void setTitle1(Object title1) {
            this.title1 = title1;
        }

        /**
         * Returns the raw HTML body unchanged. Rendering it as text shows the tags.
         */
        public String getContent() {
            return Content;
        }

        public void setContent(String Content) {
            this.Content = Content;
        }

        public Object getLy() {
            return ly;
        }

        public void setLy(Object ly) {
            this.ly = ly;
        }

        public Object getPerson() {
            return person;
        }

        public void setPerson(Object person) {
            this.person = person;
        }

        /**
         * Returns the escaped markup as stored. Unescaping and extracting the image source is left
         * to the caller.
         */
        public String getSmallpic() {
            return smallpic;
        }

        public void setSmallpic(String smallpic) {
            this.smallpic = smallpic;
        }

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public Object getAuthorpic() {
            return authorpic;
        }

        public void setAuthorpic(Object authorpic) {
            this.authorpic = authorpic;
        }

        public Object getAuthorvideo() {
            return authorvideo;
        }

        public void setAuthorvideo(Object authorvideo) {
            this.authorvideo = authorvideo;
        }

        public Object getClick() {
            return click;
        }

        public void setClick(Object click) {
            this.click = click;
        }

        public String getAddtime() {
            return addtime;
        }

        public void setAddtime(String addtime) {
            this.addtime = addtime;
        }

        /**
         * Returns the digit string as stored. Sorting hits by it as text gives the wrong order
         * when the lengths differ, for example when "99" sorts after "100".
         */
        public String getUpdatetime() {
            return updatetime;
        }

        public void setUpdatetime(String updatetime) {
            this.updatetime = updatetime;
        }

        public Object getHuangpic() {
            return huangpic;
        }

        public void setHuangpic(Object huangpic) {
            this.huangpic = huangpic;
        }

        public Object getKeywords() {
            return keywords;
        }

        public void setKeywords(Object keywords) {
            this.keywords = keywords;
        }

        public Object getComment() {
            return comment;
        }

        public void setComment(Object comment) {
            this.comment = comment;
        }

        public Object getHtml() {
            return html;
        }

        public void setHtml(Object html) {
            this.html = html;
        }

        public Object getColor() {
            return color;
        }

        public void setColor(Object color) {
            this.color = color;
        }

        public Object getPoints() {
            return points;
        }

        public void setPoints(Object points) {
            this.points = points;
        }

        /**
         * Object here, while the article list beans declare type as an int. A value read from this
         * bean cannot be assigned to those fields without a check and a cast.
         */
        public Object getType() {
            return type;
        }

        public void setType(Object type) {
            this.type = type;
        }

        public Object getIscharge() {
            return ischarge;
        }

        public void setIscharge(Object ischarge) {
            this.ischarge = ischarge;
        }

        public Object getCompanyid() {
            return companyid;
        }

        public void setCompanyid(Object companyid) {
            this.companyid = companyid;
        }

        public Object getSubmitstate() {
            return submitstate;
        }

        public void setSubmitstate(Object submitstate) {
            this.submitstate = submitstate;
        }

        /**
         * The accessor name uses a lower-case d, while the field keeps the capital.
         */
        public Object getDisplaymodes() {
            return Displaymodes;
        }

        public void setDisplaymodes(Object Displaymodes) {
            this.Displaymodes = Displaymodes;
        }

        public Object getGood() {
            return good;
        }

        public void setGood(Object good) {
            this.good = good;
        }

        public Object getBad() {
            return bad;
        }

        public void setBad(Object bad) {
            this.bad = bad;
        }

        public Object getTrsWID() {
            return trsWID;
        }

        public void setTrsWID(Object trsWID) {
            this.trsWID = trsWID;
        }

        /**
         * Returns 0 both when the hit has source 0 and when the field was absent.
         */
        public int getSource() {
            return source;
        }

        public void setSource(int source) {
            this.source = source;
        }

        public Object getLyurl() {
            return lyurl;
        }

        public void setLyurl(Object lyurl) {
            this.lyurl = lyurl;
        }

        public Object getTourl() {
            return tourl;
        }

        public void setTourl(Object tourl) {
            this.tourl = tourl;
        }

        public Object getAddclicks() {
            return addclicks;
        }

        public void setAddclicks(Object addclicks) {
            this.addclicks = addclicks;
        }

        /**
         * The last of the Object-typed fields. Like the others it is null in the sample and must
         * be type-checked before use.
         */
        public Object getTemplate() {
            return template;
        }

        public void setTemplate(Object template) {
            this.template = template;
        }
    }
}
