/*
 * Builds, once per application, lookup tables from Struts Tiles definitions, plus a three-level
 * menu tree. The tables map each action link to the node list of its tab and to its submenu name.
 * getSubTabList, getSubMenuName and initializeStaticTabListDefn start the one-time build through
 * getStaticTabListDefn, which runs under the class lock and only while tablist is null. Later
 * lookups use the request's action path from WebUtil.getSpecialActionPath as the key. While links
 * are walked, the query parameter names of each link are stored in WebUtil.actionParamConfig and
 * checked against earlier definitions of the same path, and mismatches are only logged.
 * getAuthLinkFromTab uses the tab node lists to pick the first link the user may open and caches
 * that choice in the session.
 */
package com.rennero.raymedi.webreporter.util;

import com.rennero.raymedi.common.forms.TileMenuBean;
import com.rennero.raymedi.common.util.Menu;
import com.rennero.raymedi.common.util.WebUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.struts.tiles.ComponentDefinition;
import org.apache.struts.tiles.TilesUtil;
import org.apache.struts.tiles.beans.SimpleMenuItem;

public class WebHQUtil {
	private static final Logger LOGGER = Logger.getLogger("WebHQUtil.class");
	/**
	 * Tab name to that tab's subTabNodes list. It is filled during the build and read by
	 * getAuthLinkFromTab.
	 */
	private static final Map tabmaplist = new HashMap();
	/**
	 * Link to the node list of the tab that declares it. Null means the build has not run, and
	 * every getter checks that.
	 */
	private static Map tablist = null;
	/**
	 * Link to submenu name, filled first from a tab's "subMenu" attribute and then from the
	 * header.menu submenus.
	 */
	private static Map submenulist = null;

	/**
	 * Menu id of each header.menu tab to its Menu, in tabList order, filled by
	 * getCompleteMenuList.
	 */
	public static final LinkedHashMap<Integer, Menu> menuTree = new LinkedHashMap<Integer, Menu>();

	private static synchronized void getStaticTabListDefn(HttpServletRequest request, ServletContext application) {
		// Both maps are set before they are filled, so after one attempt tablist is non-null and
		// no rebuild happens, even when an exception cut the first pass short.
		if (tablist == null) {
			tablist = new HashMap();
			submenulist = new HashMap();
			Map param_map = new HashMap();
			try {

				// Each item of the "subTabList" definition names a tab definition that is looked
				// up in turn.
				ComponentDefinition tcdef = (ComponentDefinition) TilesUtil.getDefinition("subTabList", request, application);
				if (tcdef != null) {
					List subtabitem_list = (List) tcdef.getAttribute("subTabList.items");
					for (int i = 0; i < subtabitem_list.size(); i++) {
						SimpleMenuItem mitem = (SimpleMenuItem) subtabitem_list.get(i);
						String tabname = mitem.getValue();
						ComponentDefinition tabDef = (ComponentDefinition) TilesUtil.getDefinition(tabname, request, application);

						if (tabDef != null) {
							String subMenuObj = (String) tabDef.getAttribute("subMenu");
							List subtabnode_list = (List) tabDef.getAttribute("subTabNodes");
							// A tab without subTabNodes is logged and left out of all three maps.
							if (subtabnode_list == null) {
								Exception e = new Exception("subTabNodes is not defined for tab " + tabname);
								LOGGER.log(Level.INFO, "Exception while processing my", e);
							} else {
								tabmaplist.put(tabname, subtabnode_list);

								for (int s = 0; s < subtabnode_list.size(); s++) {
									TileMenuBean tmb = (TileMenuBean) subtabnode_list.get(s);
									String link = tmb.getLink();

									// The key is the link string exactly as configured, query
									// string included.
									String key = link;
									if (link != null) {
										checkAndUpdateActionParamConfig(param_map, link);

										// The first tab that declares a link keeps it; later
										// duplicates are only logged.
										if (tablist.get(key) == null)
											tablist.put(key, subtabnode_list);
										else {
											Exception ex = new Exception("Duplicate key (" + key
													+ ") exists in the tab '" + tabname + "' in tiles-defs.xml");
											LOGGER.log(Level.INFO, "Exception while processing my", ex);
										}
										if (subMenuObj != null)
											submenulist.put(key, subMenuObj);
									}
								}
							}
						}
					}
				}
				// Runs after the tab pass, so header submenu names replace tab-level ones for the
				// same link. It shares param_map, so the parameter checks span both sources.
				checkForHeaderMenu(param_map, request, application);
				getCompleteMenuList(request, application);
			} catch (Exception ex) {
				LOGGER.log(Level.INFO, "Exception while processing my", ex);
			}
		}
	}

	/**
	 * Walks the submenu definitions named by header.menu's tabList, records each sublist link's
	 * submenu name and checks the link's parameters. Any exception ends the pass for the tabs that
	 * remain.
	 */
	private static void checkForHeaderMenu(Map param_map, HttpServletRequest request, ServletContext application) {
		try {
			ComponentDefinition tcdef = (ComponentDefinition) TilesUtil.getDefinition("header.menu", request,
					application);
			if (tcdef == null)
				throw (new Exception("Unnable to get the header.menu..... defn"));

			// A missing tabList is treated as empty.
			List subtabitem_list = (List) tcdef.getAttribute("tabList");
			if (subtabitem_list == null)
				subtabitem_list = new ArrayList(0);

			for (int i = 0; i < subtabitem_list.size(); i++) {
				TileMenuBean mitem = (TileMenuBean) subtabitem_list.get(i);
				String submenu = mitem.getSubmenu();

				ComponentDefinition tabDef = (ComponentDefinition) TilesUtil.getDefinition(submenu, request,
						application);
				if (tabDef != null) {
					List subtabnode_list = (List) tabDef.getAttribute("subList");

					for (int s = 0; s < subtabnode_list.size(); s++) {
						TileMenuBean tmb = (TileMenuBean) subtabnode_list.get(s);
						String link = tmb.getLink();

						String key = link;
						if (link != null) {
							checkAndUpdateActionParamConfig(param_map, link);
							// This is a plain put, so it overwrites whatever the tab pass stored
							// for this link.
							submenulist.put(key, submenu);
						}
					}
				}
			}
		} catch (Exception ex) {
			LOGGER.log(Level.INFO, "Exception while processing my", ex);
		}
	}

	/**
	 * Splits a link into its path and its ordered parameter names. The first time a path is seen,
	 * its names are stored in param_map; later sightings are compared by count, then by position.
	 * Example: "/a.do?x=1&y=2" gives path "/a.do" and names {"x","y"}, and a later "/a.do?y=2&x=1"
	 * is logged as differing.
	 */
	private static void checkAndUpdateActionParamConfig(Map param_map, String link) {
		//get the params in the link and update the action config
		String p_link = null;
		String p_plist = null;
		String[] p_params = null;
		int qno = link.indexOf('?');
		// A '?' at index 0 fails this test, so the whole link is used as the path with no
		// parameters.
		if (qno > 0) {
			p_link = link.substring(0, qno);
			p_plist = link.substring(qno + 1);

			//hack for commonReport.do - dsname param
			if ("/commonReport.do".equals(p_link) && p_plist.indexOf("dsname") < 0)
				p_plist += "&dsname=dummy";

			String[] p_plist_arr = p_plist.split("&");
			p_params = new String[p_plist_arr.length];
			for (int p = 0; p < p_plist_arr.length; p++) {
				int eqno = p_plist_arr[p].indexOf('=');
				String p_plist_first = null;
				// A part with no '=', or with '=' first, gets a null name; Objects.equals below
				// compares such nulls as equal.
				if (eqno > 0) {
					p_plist_first = p_plist_arr[p].substring(0, eqno);
				} else {
					Exception ex = new Exception("No = symbol found in the params... for the link " + link);
					LOGGER.log(Level.INFO, "Exception while processing my", ex);
				}
				p_params[p] = p_plist_first;
			}
		} else {
			p_link = link;
			p_params = new String[0];
		}

		// param_map is keyed by the path without the slash added below, so "a.do" and "/a.do" are
		// checked separately.
		if (param_map.get(p_link) != null) {
			String[] m_params = (String[]) param_map.get(p_link);

			if (p_params.length != m_params.length) {
				Exception ex = new Exception(
						"Number of params differs between the two defn. for the link " + link
								+ " p_params Vs m_params " + print(p_params) + " Vs " + print(m_params));
				LOGGER.log(Level.INFO, "Exception while processing my", ex);
			} else {
				//check params
				for (int m = 0; m < m_params.length; m++) {
					if (!java.util.Objects.equals(p_params[m], m_params[m])) {
						Exception ex = new Exception("Params  value differs between the two defn. for the link "
								+ link + " p_params Vs m_params " + print(p_params) + " Vs " + print(m_params));
						LOGGER.log(Level.INFO, "Exception while processing my", ex);
					}
				}
			}

		} else
			param_map.put(p_link, p_params);

		// Only links with parameters are registered, under a path given a leading slash, e.g.
		// "a.do?x=1" becomes "/a.do" with {"x"}.
		if (p_params.length > 0) {
			String ap_link = p_link;
			if (!ap_link.startsWith("/"))
				ap_link = "/" + ap_link;
			WebUtil.actionParamConfig.put(ap_link, p_params);
		}
	}

	/**
	 * Formats names for log text; {"x","y"} prints as {"x" ,"y" }, and a null entry prints as
	 * "null".
	 */
	private static String print(String[] alist) {
		StringBuilder sb = new StringBuilder(1024);
		sb.append("{");
		for (int i = 0; i < alist.length; i++) {
			if (i != 0)
				sb.append(",");
			sb.append("\"" + alist[i] + "\"");
			sb.append(" ");
		}
		sb.append("}");
		return (sb.toString());
	}

	@SuppressWarnings("rawtypes")
	public static synchronized List getSubTabList(HttpServletRequest request, ServletContext application) {
		if (tablist == null)
			getStaticTabListDefn(request, application);

		String actionName = WebUtil.getSpecialActionPath(request);
		String key = actionName;

		List list = (List) tablist.get(key);
		return list;
	}

	/**
	 * Builds the tables on first use. It returns null when no submenu is recorded for the action
	 * path.
	 */
	public static synchronized String getSubMenuName(HttpServletRequest request, ServletContext application) {
		if (tablist == null)
			getStaticTabListDefn(request, application);

		String actionName = WebUtil.getSpecialActionPath(request);
		String key = actionName;

		String submenu = (String) submenulist.get(key);
		return (submenu);
	}

	public static synchronized boolean isTabListInitialized() {
		return (tablist != null);
	}

	public static synchronized void initializeStaticTabListDefn(HttpServletRequest request) {
		if (!isTabListInitialized()) {
			// getSession() creates a session if the request has none.
			ServletContext application = request.getSession().getServletContext();
			getStaticTabListDefn(request, application);
		}
	}

	/**
	 * Returns the first node link of a tab that AuthUtil allows, caching it per session under
	 * "tabmenumap". An unknown tab, or one with no allowed node, caches "" so later calls skip the
	 * scan. This method does not start the build, so it depends on tabmaplist having been filled
	 * already.
	 */
	public static String getAuthLinkFromTab(HttpServletRequest request, String tabname) {
		HttpSession session = request.getSession();
		Map tabmap = (HashMap) session.getAttribute("tabmenumap");
		if (tabmap == null) {
			tabmap = new HashMap();
			session.setAttribute("tabmenumap", tabmap);
		}
		String link = (String) tabmap.get(tabname);
		if (link == null) {

			List subtabnode_list = (List) tabmaplist.get(tabname);
			if (subtabnode_list != null) {
				for (int s = 0; s < subtabnode_list.size(); s++) {
					TileMenuBean tmb = (TileMenuBean) subtabnode_list.get(s);
					String tmb_link = tmb.getLink();
					String directLink = tmb.getDirectLink();
					// Nodes are tried in configured order, and the first allowed one wins.
					if (AuthUtil.isSubMenuAllowed(request, tmb_link, directLink)) {
						link = tmb_link;
						break;
					}
				}
				if (link == null)
					link = "";
			} else {
				Exception ex = new Exception(
						"tabname " + tabname + " is" + " invalid.... Please check tiles-defs.xml file");
				LOGGER.log(Level.INFO, "Exception while processing my", ex);
				link = "";
			}
			tabmap.put(tabname, link);
		}
		return (link);
	}

	/**
	 * Builds menuTree from header.menu. Level 1 is each tab with parent 0; level 2 is the nodes of
	 * its submenu's subList; level 3 is the subTabNodes of a node's tabname definition. Levels 2
	 * and 3 both take the top tab's id as their parent. A missing or non-numeric top-level menuid
	 * throws, which ends the loop, and the tabs already added stay in menuTree.
	 */
	private static void getCompleteMenuList(HttpServletRequest request, ServletContext application) {
		Connection conctn = null;
		PreparedStatement pst = null;
		try {
			ComponentDefinition tcdef = (ComponentDefinition) TilesUtil.getDefinition("header.menu", request,
					application);
			if (tcdef == null)
				throw (new Exception("Unnable to get the header.menu..... defn"));

			List subtabitem_list = (List) tcdef.getAttribute("tabList");
			if (subtabitem_list == null)
				subtabitem_list = new ArrayList(0);

			for (int i = 0; i < subtabitem_list.size(); i++) {

				TileMenuBean mitem = (TileMenuBean) subtabitem_list.get(i);
				String submenu = mitem.getSubmenu();
				Menu tabMenu = new Menu();
				tabMenu.setMenuId(Integer.parseInt(mitem.getMenuid()));
				tabMenu.setMenuLevel(1);
				tabMenu.setMenuName(mitem.getValue());
				tabMenu.setMenuShortName(mitem.getId());
				tabMenu.setMenuURL(mitem.getLink());
				tabMenu.setMenuTarget(mitem.getTarget());
				tabMenu.setParentMenuId(0);
				tabMenu.setDisplayMenu(mitem.getDisplaymenu());
				tabMenu.setMenuOrder(i);
				ComponentDefinition tabDef = (ComponentDefinition) TilesUtil.getDefinition(submenu, request,
						application);
				LinkedHashMap<Integer, Menu> childSubMenu = null;
				if (tabDef != null) {
					// Nodes with no menuid get negative ids. Tracing the code: the first id-less
					// node gets -1, and the next finds -1 taken and gets -2.
					Integer unknownMenuId2 = -1;
					childSubMenu = new LinkedHashMap<Integer, Menu>();
					List subtabnode_list = (List) tabDef.getAttribute("subList");

					for (int s = 0; s < subtabnode_list.size(); s++) {

						TileMenuBean tmb = (TileMenuBean) subtabnode_list.get(s);
						String link_tab = tmb.getTabname();
						String displaymenu = tmb.getDisplaymenu();
						Menu subMenu = new Menu();
						if (tmb.getMenuid() != null) {
							subMenu.setMenuId(Integer.parseInt(tmb.getMenuid()));
						} else {
							if (childSubMenu.containsKey(unknownMenuId2))
								unknownMenuId2--;
							subMenu.setMenuId(unknownMenuId2);
						}
						subMenu.setMenuLevel(2);
						subMenu.setMenuName(tmb.getValue());
						subMenu.setMenuShortName(tmb.getId());
						subMenu.setMenuURL(tmb.getLink());
						subMenu.setMenuTarget(tmb.getTarget());
						subMenu.setParentMenuId(Integer.parseInt(mitem.getMenuid()));
						subMenu.setMenuIcon(tmb.getIcon());
						subMenu.setMenuResources(tmb.getResource());
						subMenu.setDisplayMenu(displaymenu);
						subMenu.setMenuOrder(s);
						LinkedHashMap<Integer, Menu> childTabMenu = null;
						// Reset for each level-2 node, so placeholder ids under each parent start
						// again at -1.
						Integer unknownMenuId = -1;
						if (link_tab != null) {
							ComponentDefinition tabDef2 = (ComponentDefinition) TilesUtil.getDefinition(link_tab,
									request, application);
							if (tabDef2 != null) {
								childTabMenu = new LinkedHashMap<Integer, Menu>();
								List subtabnode2_list = (List) tabDef2.getAttribute("subTabNodes");
								for (int k = 0; k < subtabnode2_list.size(); k++) {
									TileMenuBean tmb2 = (TileMenuBean) subtabnode2_list.get(k);
									String displaymenu2 = tmb2.getDisplaymenu();
									Menu subTabMenu = new Menu();
									if (tmb2.getMenuid() != null) {
										subTabMenu.setMenuId(Integer.parseInt(tmb2.getMenuid()));
									} else {
										if (childTabMenu.containsKey(unknownMenuId))
											unknownMenuId--;
										subTabMenu.setMenuId(unknownMenuId);
									}
									subTabMenu.setMenuLevel(3);
									subTabMenu.setMenuName(tmb2.getValue());
									subTabMenu.setMenuShortName(tmb2.getId());
									subTabMenu.setMenuURL(tmb2.getLink());
									subTabMenu.setMenuTarget(tmb2.getTarget());
									subTabMenu.setMenuIcon(tmb2.getIcon());
									if (mitem.getMenuid() != null) {
										subTabMenu.setParentMenuId(Integer.parseInt(mitem.getMenuid()));
									}
									// Level 3 is always a leaf.
									subTabMenu.setChildMenu(null);
									subTabMenu.setDisplayMenu(displaymenu2);
									subTabMenu.setMenuOrder(k);
									if (tmb2.getMenuid() != null) {
										// A repeated explicit id replaces the earlier entry, and
										// that entry keeps its first position in the
										// LinkedHashMap.
										childTabMenu.put(Integer.valueOf(tmb2.getMenuid()), subTabMenu);
									} else {
										childTabMenu.put(unknownMenuId, subTabMenu);
									}
								}
								subMenu.setChildMenu(childTabMenu);
							}
						}
						if (tmb.getMenuid() != null) {
							childSubMenu.put(Integer.valueOf(tmb.getMenuid()), subMenu);
						} else {
							childSubMenu.put(unknownMenuId2, subMenu);
						}

					}

				}
				// A tab whose submenu definition is missing gets null children.
				tabMenu.setChildMenu(childSubMenu);
				menuTree.put(Integer.valueOf(mitem.getMenuid()), tabMenu);
			}

		} catch (Exception ex) {
			LOGGER.log(Level.INFO, "Exception while processing my", ex);
		} finally {
			if (pst != null) {
				try {
					pst.close();
					pst = null;

				} catch (Exception ex) {
					LOGGER.log(Level.INFO, "Exception while processing my", ex);
				}
			}
			if (conctn != null) {
				try {
					conctn.close();
					conctn = null;
				} catch (Exception ex) {
					LOGGER.log(Level.INFO, "Exception while processing my", ex);
				}
			}
		}
	}
}
