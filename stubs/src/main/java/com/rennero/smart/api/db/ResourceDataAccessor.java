// Stand-in for the Smart API framework (the maker's REST framework): writes a resource's records and their child
// segments to their tables, with the auto keys of the resource definition.
package com.rennero.smart.api.db;

import com.rennero.smart.api.metamodel.Attribute;
import com.rennero.smart.api.metamodel.Resource;
import com.rennero.smart.api.metamodel.Segment;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ResourceDataAccessor {

    private final Resource resource;
    private final Connection connection;
    private final List<KeyGenerator> generators = new ArrayList<>();

    public ResourceDataAccessor(Resource resource, Connection connection) {
        this.resource = resource;
        this.connection = connection;
    }

    /** Inserts the record and its child segments; answers its id */
    public String create(Map<String, Object> data) throws DataAccessException {
        try {
            return String.valueOf(write(resource.getRootSegment(), data, null, false));
        } catch (SQLException | ReflectiveOperationException e) {
            throw new DataAccessException("Error occurred while trying to create " + resource.getId(), e);
        }
    }

    /** Updates the record (found by its id) and its child segments; answers its id */
    public String update(Map<String, Object> data) throws DataAccessException {
        try {
            return String.valueOf(write(resource.getRootSegment(), data, null, true));
        } catch (SQLException | ReflectiveOperationException e) {
            throw new DataAccessException("Error occurred while trying to update " + resource.getId(), e);
        }
    }

    @SuppressWarnings("unchecked")
    private Object write(Segment segment, Map<String, Object> data, Object parentId, boolean update)
            throws SQLException, ReflectiveOperationException {
        if (segment.getParentKey() != null && data.get(segment.getParentKey()) == null) {
            data.put(segment.getParentKey(), parentId);
        }
        List<String> columns = new ArrayList<>();
        List<Object> values = new ArrayList<>();
        Attribute id = segment.getAttributes().get(segment.getIdAttributeName());
        for (Attribute attribute : segment.getAttributes().values()) {
            if (!update && attribute.getAutoKeyGenerator() != null && data.get(attribute.getName()) == null) {
                KeyGenerator generator = ((KeyGenerator) Class.forName(attribute.getAutoKeyGenerator().getGeneratorClass())
                        .newInstance()).getNewInstance();
                generators.add(generator);
                data.put(attribute.getName(), generator.generateKey(connection, attribute, data, 1));
            }
            if (data.containsKey(attribute.getName()) && !(update && attribute == id)) {
                columns.add(attribute.getColumn() + (update ? "=?" : ""));
                values.add(data.get(attribute.getName()));
            }
        }
        String sql;
        if (update) {
            sql = "update " + segment.getTable() + " set " + String.join(",", columns) + " where " + id.getColumn() + "=?";
            values.add(data.get(id.getName()));
        } else {
            sql = "insert into " + segment.getTable() + " (" + String.join(",", columns) + ") values ("
                    + String.join(",", java.util.Collections.nCopies(columns.size(), "?")) + ")";
        }
        try (PreparedStatement ps = connection.prepareStatement(sql)) {
            for (int i = 0; i < values.size(); i++) {
                ps.setObject(i + 1, values.get(i));
            }
            ps.executeUpdate();
        }
        Object recordId = data.get(segment.getIdAttributeName());
        for (Segment child : segment.getSegments().values()) {
            if (data.get(child.getName()) instanceof Map) {
                write(child, (Map<String, Object>) data.get(child.getName()), recordId, update);
            }
        }
        return recordId;
    }

    public void close() {
        for (KeyGenerator generator : generators) {
            generator.close();
        }
    }
}
