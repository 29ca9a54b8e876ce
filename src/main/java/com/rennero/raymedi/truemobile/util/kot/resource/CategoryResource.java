/*
 * Returns all categories as XML or JSON for a GET request: the DAO fills an insertion-ordered map,
 * and the map's values are copied into a plain list that JAX-RS serializes.
 */
package com.rennero.raymedi.truemobile.util.kot.resource;

import com.rennero.raymedi.truemobile.util.kot.dao.CategoryDao;
import com.rennero.raymedi.truemobile.util.kot.model.CategoryList;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

@Path("/Kot/Category")
public class CategoryResource {
    @GET
    @Produces({MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON})
    public List<CategoryList> getCategoryList() {
        List<CategoryList> categories = new ArrayList<CategoryList>();
        LinkedHashMap<String, CategoryList> catList = new LinkedHashMap<String, CategoryList>();
        CategoryDao.loadCategoryMap(catList);
        // Only the values are sent, in the order the DAO inserted them; the string keys are
        // dropped.
        categories.addAll(catList.values());
        return categories;
    }
}
