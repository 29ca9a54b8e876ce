// Stand-in for the Smart API framework (the maker's REST framework): the writer of response bodies.
package com.rennero.smart.api.serializer;

import com.rennero.smart.api.metamodel.Segment;

import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;

public interface SerializerInterface {

    void writeRecordStart(String name) throws IOException;

    void writeArrayStart() throws IOException;

    void writeRecord(ResultSet rs, Segment segment, String[] attributes, String timeZoneId, boolean last)
            throws IOException, SQLException;

    void writeRecordEnd(String name) throws IOException;

    void writeArrayEnd() throws IOException;

    void writeSummary(int count, int total, int page, int limit, int pages) throws IOException;

    void writeRaw(String raw) throws IOException;

    void writeSegmentStart(String name, boolean isArray) throws IOException;

    void writeSegmentEnd(String name, boolean isArray) throws IOException;
}
