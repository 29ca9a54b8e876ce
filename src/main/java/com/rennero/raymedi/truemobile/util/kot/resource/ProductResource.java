/*
 * Lists products as XML or JSON, filtered by category code, product code and product collection
 * code. All three endpoints call the same DAO loader. The last two arguments choose the full or
 * the simple form and give an extra product filter. The DAO fills an insertion-ordered map whose
 * values become the response.
 */
package com.rennero.raymedi.truemobile.util.kot.resource;

import com.rennero.raymedi.truemobile.util.kot.dao.ProductDao;
import com.rennero.raymedi.truemobile.util.kot.model.ProductList;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

@Path("/Kot/Product")
public class ProductResource {

	/**
	 * Full listing with no extra filter: the flag is false and the filter text is empty.
	 */
	@GET
	@Path("/List")
	@Produces({ MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON })
	public List<ProductList> getProductsList(@QueryParam("catcode") int catcode, @QueryParam("prodcode") int prodcode,
			@QueryParam("prodcollcode") String prodcollcode) {
		List<ProductList> products = new ArrayList<ProductList>();
		LinkedHashMap<String, ProductList> productList = new LinkedHashMap<String, ProductList>();
		
			ProductDao.loadProductMap(productList, catcode, prodcode, prodcollcode, false, "");
			products.addAll(productList.values());
		
		return products;
	}

	/**
	 * Makes the same DAO call as /List, but produces JSON only, so a client that asks for XML is
	 * not matched by this endpoint.
	 */
	@GET
	@Path("/Listjson")
	@Produces({ MediaType.APPLICATION_JSON })
	public List<ProductList> getProductsListJson(@QueryParam("catcode") int catcode,
			@QueryParam("prodcode") int prodcode, @QueryParam("prodcollcode") String prodcollcode) {
		List<ProductList> products = new ArrayList<ProductList>();
		LinkedHashMap<String, ProductList> productList = new LinkedHashMap<String, ProductList>();
		ProductDao.loadProductMap(productList, catcode, prodcode, prodcollcode, false, "");
		products.addAll(productList.values());
		return products;
	}

	/**
	 * The flag is true, and prodfilter is passed through; it is null when the query parameter is
	 * absent, and any string value is passed through unchanged.
	 */
	@GET
	@Path("/Simplelist")
	@Produces({ MediaType.APPLICATION_XML, MediaType.APPLICATION_JSON })
	public List<ProductList> getSimpleProductsList(@QueryParam("catcode") int catcode,
			@QueryParam("prodcode") int prodcode, @QueryParam("prodcollcode") String prodcollcode,
			@QueryParam("prodfilter") String prodfilter) {
		List<ProductList> products = new ArrayList<ProductList>();
		LinkedHashMap<String, ProductList> productList = new LinkedHashMap<String, ProductList>();
		
			ProductDao.loadProductMap(productList, catcode, prodcode, prodcollcode, true, prodfilter);
			products.addAll(productList.values());
		
		return products;
	}

}
