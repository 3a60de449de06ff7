package com.obneria.talentapp.source.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.NotNull;
import org.greenrobot.greendao.annotation.Property;

/**
 * One menu icon, stored in ICON_BEAN. source/gen/IconBeanDao is kept by hand, so the columns here
 * must stay in step with it. name, icon and url are NOT NULL there and must never be null.
 */
@Entity
public class IconBean {

    /**
     * The row key (_id). Null until the row is inserted, when the DAO writes the row id back.
     */
    @Id
    private Long iconId;
    @Property(nameInDb = "Name")
    @NotNull
    private String name;
    @Property(nameInDb = "Icon")
    @NotNull
    private String icon;
    /**
     * True while the icon is on the user's home menu.
     */
    @Property(nameInDb = "IsCustom")
    private boolean isCustom;
    @Property(nameInDb = "Url")
    @NotNull
    private String url;
    /**
     * 1 to 4 are the sections of the icon editor; -1 marks an icon that only the home menu shows.
     */
    @Property(nameInDb = "GroupId")
    private int groupId;

    public IconBean(Long iconId, String name, String icon, boolean isCustom, String url, int groupId) {
        this.iconId = iconId;
        this.name = name;
        this.icon = icon;
        this.isCustom = isCustom;
        this.url = url;
        this.groupId = groupId;
    }

    public Long getIconId() {
        return iconId;
    }

    public void setIconId(Long iconId) {
        this.iconId = iconId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public boolean getIsCustom() {
        return isCustom;
    }

    public void setIsCustom(boolean isCustom) {
        this.isCustom = isCustom;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }
}
