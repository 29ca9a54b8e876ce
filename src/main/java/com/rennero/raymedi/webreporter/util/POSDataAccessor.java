/*
 * Runs a caller's SQL as the derived table Q, filtered by a list of searches and, when a limit is
 * given, cut down to one page. getWhere writes one "?" per search, and prepare binds the search
 * values to those marks in the same order. getCount applies the same filter, so a count and a page
 * agree. The caller supplies and owns the connection.
 */
package com.rennero.raymedi.webreporter.util;

import com.rennero.smart.api.db.DataAccessException;
import com.rennero.smart.api.metamodel.Search;
import com.rennero.smart.api.util.APIUtils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

/**
 * Paged and searched reads of a Smart API query (T-SQL: ROW_NUMBER over the searched rows)
 */
public class POSDataAccessor {

	/**
	 * matches() needs the whole text to fit, so only one word with an optional leading minus is
	 * accepted; "name asc" or "a,b" fall back to the id column.
	 */
	private static final String ORDER_BY = "-?\\w+";

	/** The rows of the page (from 1; limit 0 reads every row) that match the searches */
	public static ResultSet findAll(List<Search> searchList, String orderBy, int page, int limit, String idAttributeName,
			String sql, Connection connection) throws SQLException, DataAccessException {
		String query = "SELECT Q.* FROM (" + sql + ") Q" + getWhere(searchList);
		if (limit > 0) {
			String order = orderBy != null && orderBy.matches(ORDER_BY) ? orderBy : idAttributeName;
			// A leading minus means descending, so "-date" becomes "date DESC".
			order = order.startsWith("-") ? order.substring(1) + " DESC" : order;
			int start = APIUtils.getStartPosition(page, limit);
			// If the start position is 20 and the limit is 10, this keeps rows 21 to 30 in their
			// sorted order; the wrapper adds no "?" marks, so the bound search values still line
			// up.
			query = "SELECT * FROM (SELECT ROW_NUMBER() OVER (ORDER BY " + order + ") AS RN, S.* FROM (" + query + ") S) A"
					+ " WHERE A.RN BETWEEN " + (start + 1) + " AND " + (start + limit) + " ORDER BY A.RN";
		}
		// The statement stays open for the returned rows, so closing it through the result set is
		// left to the caller.
		return prepare(searchList, query, connection).executeQuery();
	}

	/** The number of rows that match the searches */
	public static int getCount(List<Search> searchList, String sql, Connection connection) throws SQLException, DataAccessException {
		try (PreparedStatement ps = prepare(searchList, "SELECT COUNT(*) FROM (" + sql + ") Q" + getWhere(searchList), connection);
				ResultSet rs = ps.executeQuery()) {
			// COUNT(*) always yields one row; the 0 is only a fallback.
			return rs.next() ? rs.getInt(1) : 0;
		}
	}

	private static String getWhere(List<Search> searchList) {
		StringBuilder where = new StringBuilder();
		for (int i = 0; searchList != null && i < searchList.size(); i++) {
			Search search = searchList.get(i);
			where.append(i == 0 ? " WHERE " : " AND ").append("Q.").append(search.getName()).append(' ')
					.append(search.getOperator()).append(" ?");
		}
		return where.toString();
	}

	private static PreparedStatement prepare(List<Search> searchList, String query, Connection connection) throws SQLException {
		PreparedStatement ps = connection.prepareStatement(query);
		for (int i = 0; searchList != null && i < searchList.size(); i++) {
			// Every value is bound as a string, at 1-based positions that follow the order of the
			// list.
			ps.setString(i + 1, searchList.get(i).getValue());
		}
		return ps;
	}
}
