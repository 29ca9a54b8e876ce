// Stand-in for the maker's shared library: a menu of the tab menu tree.
package com.rennero.raymedi.common.util;

import java.util.LinkedHashMap;

public class Menu {

    private int menuId;
    private int menuLevel;
    private String menuName;
    private String menuShortName;
    private String menuURL;
    private String menuTarget;
    private int parentMenuId;
    private String displayMenu;
    private int menuOrder;
    private String menuIcon;
    private String menuResources;
    private boolean buttonSecurityEnabled;
    private LinkedHashMap<Integer, Menu> childMenu;

    /** Copies the menu's own fields (not its children) */
    public void copyMenu(Menu from, Menu to) {
        to.menuId = from.menuId;
        to.menuLevel = from.menuLevel;
        to.menuName = from.menuName;
        to.menuShortName = from.menuShortName;
        to.menuURL = from.menuURL;
        to.menuTarget = from.menuTarget;
        to.parentMenuId = from.parentMenuId;
        to.displayMenu = from.displayMenu;
        to.menuOrder = from.menuOrder;
        to.menuIcon = from.menuIcon;
        to.menuResources = from.menuResources;
        to.buttonSecurityEnabled = from.buttonSecurityEnabled;
    }

    public int getMenuId() { return menuId; }
    public void setMenuId(int menuId) { this.menuId = menuId; }
    public void setMenuLevel(int menuLevel) { this.menuLevel = menuLevel; }
    public void setMenuName(String menuName) { this.menuName = menuName; }
    public void setMenuShortName(String menuShortName) { this.menuShortName = menuShortName; }
    public String getMenuURL() { return menuURL; }
    public void setMenuURL(String menuURL) { this.menuURL = menuURL; }
    public void setMenuTarget(String menuTarget) { this.menuTarget = menuTarget; }
    public void setParentMenuId(int parentMenuId) { this.parentMenuId = parentMenuId; }
    public void setDisplayMenu(String displayMenu) { this.displayMenu = displayMenu; }
    public void setMenuOrder(int menuOrder) { this.menuOrder = menuOrder; }
    public void setMenuIcon(String menuIcon) { this.menuIcon = menuIcon; }
    public void setMenuResources(String menuResources) { this.menuResources = menuResources; }
    public void setButtonSecurityEnabled(boolean buttonSecurityEnabled) { this.buttonSecurityEnabled = buttonSecurityEnabled; }
    public LinkedHashMap<Integer, Menu> getChildMenu() { return childMenu; }
    public void setChildMenu(LinkedHashMap<Integer, Menu> childMenu) { this.childMenu = childMenu; }
}
