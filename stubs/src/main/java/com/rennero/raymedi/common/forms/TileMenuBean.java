// Stand-in for the maker's shared web library: a menu entry of the Tiles definitions (tiles-defs.xml beans).
package com.rennero.raymedi.common.forms;

public class TileMenuBean {

    private String menuid;
    private String value;
    private String id;
    private String link;
    private String target;
    private String displaymenu;
    private String icon;
    private String resource;
    private String submenu;
    private String tabname;
    private String directLink;

    public String getMenuid() { return menuid; }
    public void setMenuid(String menuid) { this.menuid = menuid; }
    public String getValue() { return value; }
    public void setValue(String value) { this.value = value; }
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getLink() { return link; }
    public void setLink(String link) { this.link = link; }
    public String getTarget() { return target; }
    public void setTarget(String target) { this.target = target; }
    public String getDisplaymenu() { return displaymenu; }
    public void setDisplaymenu(String displaymenu) { this.displaymenu = displaymenu; }
    public String getIcon() { return icon; }
    public void setIcon(String icon) { this.icon = icon; }
    public String getResource() { return resource; }
    public void setResource(String resource) { this.resource = resource; }
    public String getSubmenu() { return submenu; }
    public void setSubmenu(String submenu) { this.submenu = submenu; }
    public String getTabname() { return tabname; }
    public void setTabname(String tabname) { this.tabname = tabname; }
    public String getDirectLink() { return directLink; }
    public void setDirectLink(String directLink) { this.directLink = directLink; }
}
