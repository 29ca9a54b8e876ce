// Stand-in for the Smart API framework (the maker's REST framework): the JSON writer of response bodies.
package com.rennero.smart.api.serializer;

import com.rennero.smart.api.metamodel.Segment;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.json.JSONObject;

public class JsonSerializer implements SerializerInterface {

    private final StringBuilder out = new StringBuilder();
    private boolean firstInArray;

    @Override
    public void writeRecordStart(String name) {
        out.append("{").append(JSONObject.quote(name)).append(":");
        firstInArray = true;
    }

    @Override
    public void writeArrayStart() {
        out.append("[");
        firstInArray = true;
    }

    /** Opens a record with the given attributes of the current row; writeRecordEnd closes it */
    @Override
    public void writeRecord(ResultSet rs, Segment segment, String[] attributes, String timeZoneId, boolean last)
            throws SQLException {
        out.append(firstInArray ? "{" : ",{");
        firstInArray = false;
        for (int i = 0; i < attributes.length; i++) {
            Object value = rs.getObject(segment.getAttributes().get(attributes[i]).getColumn());
            out.append(i > 0 ? "," : "").append(JSONObject.quote(attributes[i])).append(":")
                    .append(value instanceof Number || value instanceof Boolean ? value.toString()
                            : value == null ? "null" : JSONObject.quote(value.toString()));
        }
    }

    @Override
    public void writeRecordEnd(String name) {
        out.append("}");
    }

    @Override
    public void writeArrayEnd() {
        out.append("]");
    }

    @Override
    public void writeSummary(int count, int total, int page, int limit, int pages) {
        out.append(",\"summary\":{\"count\":").append(count).append(",\"total\":").append(total).append(",\"page\":")
                .append(page).append(",\"limit\":").append(limit).append(",\"pages\":").append(pages).append("}");
    }

    @Override
    public void writeRaw(String raw) {
        out.append(raw);
    }

    @Override
    public void writeSegmentStart(String name, boolean isArray) {
        out.append(",").append(JSONObject.quote(name)).append(isArray ? ":[" : ":");
    }

    @Override
    public void writeSegmentEnd(String name, boolean isArray) {
        out.append(isArray ? "]" : "");
    }

    @Override
    public String toString() {
        return out.toString();
    }
}
