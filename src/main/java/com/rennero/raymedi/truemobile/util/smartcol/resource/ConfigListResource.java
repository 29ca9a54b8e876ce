/*
 * Returns configuration entries at /smartcol/ConfigList as XML or JSON. The DAO fills an ordered
 * map from the option, user, role, company and isde filters, and the map's values are wrapped in a
 * ConfigListWrapper.
 */
package com.rennero.raymedi.truemobile.util.smartcol.resource;

import com.rennero.raymedi.truemobile.util.common.TruemobileDaoFactory;
import com.rennero.raymedi.truemobile.util.smartcol.model.ConfigList;
import com.rennero.raymedi.truemobile.util.smartcol.model.ConfigListWrapper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

@Path("/smartcol/ConfigList")
public class ConfigListResource {

	@GET
	@Produces({ MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON })
	public ConfigListWrapper getConfigList(@QueryParam("optfor") String optfor,
			@QueryParam("userid") int userid, @QueryParam("roleid") int roleid,
					@QueryParam("cmpname") String cmpname, @QueryParam("isde") int isde) {
		// userid, roleid and isde are primitive ints, so any that are absent reach loadConfigMap
		// as 0. The list keeps the map's insertion order.
		List<ConfigList> configs = new ArrayList<ConfigList>();
		LinkedHashMap<String, ConfigList> ConfList = new LinkedHashMap<String, ConfigList>();
		TruemobileDaoFactory.getTruemobileDao().loadConfigMap(ConfList,optfor,
				userid, roleid, cmpname, isde);
		configs.addAll(ConfList.values());
		ConfigListWrapper configListWrapper = new ConfigListWrapper(configs);
		return configListWrapper;
	}
}
