/*
 * A menu entry that can form a tree: parentId holds the menuId of the entry above it, and
 * childMenu holds the entries below. Only getters and setters live here; the tree itself is built
 * elsewhere.
 */
package com.rennero.raymedi.webreporter.util;

import java.util.List;

/**
 * A menu of the browser application: a report (menuLink = report id) or a group of child menus
 */
public class NewMenu {

	private int menuId;
	private String menuName;
	private String menuLink;
	private int parentId;
	/**
	 * Stays null until set. The setter keeps the list it is given, not a copy.
	 */
	private List<NewMenu> childMenu;

	public int getMenuId() {
		return menuId;
	}

	public void setMenuId(int menuId) {
		this.menuId = menuId;
	}

	public String getMenuName() {
		return menuName;
	}

	public void setMenuName(String menuName) {
		this.menuName = menuName;
	}

	public String getMenuLink() {
		return menuLink;
	}

	public void setMenuLink(String menuLink) {
		this.menuLink = menuLink;
	}

	public int getParentId() {
		return parentId;
	}

	public void setParentId(int parentId) {
		this.parentId = parentId;
	}

	public List<NewMenu> getChildMenu() {
		return childMenu;
	}

	public void setChildMenu(List<NewMenu> childMenu) {
		this.childMenu = childMenu;
	}
}
