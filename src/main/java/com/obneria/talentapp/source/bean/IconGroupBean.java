/*
 * Holds one titled icon group as a greenDAO entity: each instance is a table row keyed by id, with
 * groupTitle stored in the column named GroupTitle.
 */
package com.obneria.talentapp.source.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Property;

/**
 * One icon group, stored in ICON_GROUP_BEAN. The key is the group id of IconBean.
 */
@Entity
public class IconGroupBean {

    @Id
    private Long id;
    /**
     * The annotation fixes the column name, so renaming this field leaves the stored column
     * unchanged.
     */
    @Property(nameInDb = "GroupTitle")
    private String groupTitle;

    public IconGroupBean(Long id, String groupTitle) {
        this.id = id;
        this.groupTitle = groupTitle;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getGroupTitle() {
        return groupTitle;
    }

    public void setGroupTitle(String groupTitle) {
        this.groupTitle = groupTitle;
    }
}
