package com.obneria.talentapp.source.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Property;

/**
 * One icon on the user's home menu, stored in ICON_CUSTOM_BEAN. Rows are inserted in menu order,
 * so loadAll gives the menu back in that order.
 */
@Entity
public class IconCustomBean {

    @Id
    private Long id;
    /**
     * The IconBean key. Kept as a primitive, so getIconId() == a Long compares values.
     */
    @Property(nameInDb = "IconId")
    private long iconId;

    public IconCustomBean(Long id, Long iconId) {
        this.id = id;
        this.iconId = iconId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getIconId() {
        return iconId;
    }

    public void setIconId(long iconId) {
        this.iconId = iconId;
    }
}
