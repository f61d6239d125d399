package com.cytenor.anterroom.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The backend stand-in's SQL helpers. Rows go out as JSON objects under their declared column
 * names; dates travel both ways as "@Date@<ms>" (a date may also come as seconds, as Utils writes
 * it). Values are always parameters; only the condition strings the app sends are given SQL,
 * appended as they are.
 */
public class Db {
    static final String DATE = "@Date@";

    public static JsonArray query(String sql, Object... args) throws SQLException {
        try (PreparedStatement statement = prepare(sql, args); ResultSet rs = statement.executeQuery()) {
            ResultSetMetaData meta = rs.getMetaData();
            JsonArray rows = new JsonArray();
            while (rs.next()) {
                JsonObject row = new JsonObject();
                for (int c = 1; c <= meta.getColumnCount(); c++) {
                    int type = meta.getColumnType(c);
                    Object value = isDate(type) ? rs.getTimestamp(c) : isText(type) ? rs.getString(c) : rs.getObject(c);
                    String name = meta.getColumnLabel(c);
                    if (value instanceof Timestamp) {
                        row.addProperty(name, DATE + ((Timestamp) value).getTime());
                    } else if (value instanceof Number) {
                        row.addProperty(name, (Number) value);
                    } else if (value instanceof Boolean) {
                        row.addProperty(name, (Boolean) value);
                    } else if (value != null) {
                        row.addProperty(name, value.toString());
                    }
                }
                rows.add(row);
            }
            return rows;
        }
    }

    /** The first row, or null. */
    public static JsonObject one(String sql, Object... args) throws SQLException {
        JsonArray rows = query(sql, args);
        return rows.size() == 0 ? null : rows.get(0).getAsJsonObject();
    }

    /**
     * Rows of an inner select, named by the app's alias, with the app's condition appended after
     * WHERE as it is (it may carry its own order by and limit); defaultOrder applies when it has
     * none.
     */
    public static JsonArray select(String inner, String alias, String conditions, String defaultOrder, Object... args)
            throws SQLException {
        String condition = conditions == null ? "" : conditions.trim();
        if (condition.toLowerCase(Locale.ROOT).startsWith("and ")) {
            condition = condition.substring(4);
        }
        String tail = "";
        Matcher limit = Pattern.compile("(?i)\\blimit\\b").matcher(condition);
        if (limit.find()) {
            tail = " " + condition.substring(limit.start());
            condition = condition.substring(0, limit.start()).trim();
        }
        String sql = "SELECT * FROM (" + inner + ") " + alias;
        if (condition.toLowerCase(Locale.ROOT).startsWith("order ")) {
            sql += " " + condition;
        } else if (!condition.isEmpty()) {
            sql += " WHERE " + condition;
        }
        if (defaultOrder != null && !condition.matches("(?is).*\\border\\s+by\\b.*")) {
            sql += " ORDER BY " + defaultOrder;
        }
        sql += tail;
        return query(sql, args);
    }

    public static int exec(String sql, Object... args) throws SQLException {
        try (PreparedStatement statement = prepare(sql, args)) {
            return statement.executeUpdate();
        }
    }

    /**
     * Inserts a row's known columns; Id (a new UUID unless the table numbers it),
     * CreatePersonId and CreateDate are filled when missing. Returns the row's Id.
     */
    public static String insert(String table, JsonObject row, String userId) throws SQLException {
        Map<String, Integer> columns = columns(table);
        JsonObject values = row.deepCopy();
        String id = text(values, "Id");
        Integer idType = type(columns, "Id");
        if (id.isEmpty() && idType != null && isText(idType)) {
            id = UUID.randomUUID().toString();
            values.addProperty("Id", id);
        }
        if (text(values, "CreatePersonId").isEmpty() && userId != null && type(columns, "CreatePersonId") != null) {
            values.addProperty("CreatePersonId", userId);
        }
        if (text(values, "CreateDate").isEmpty() && type(columns, "CreateDate") != null) {
            values.addProperty("CreateDate", DATE + System.currentTimeMillis());
        }
        List<String> names = new ArrayList<>();
        List<Object> args = new ArrayList<>();
        collect(table, columns, values, names, args);
        StringBuilder marks = new StringBuilder();
        for (int n = 0; n < names.size(); n++) {
            marks.append(n == 0 ? "?" : ",?");
        }
        String sql = "INSERT INTO " + name(table) + " (" + String.join(",", names) + ") VALUES (" + marks + ")";
        try (PreparedStatement statement = BackendServer.db().prepareStatement(sql, Statement.RETURN_GENERATED_KEYS)) {
            bind(statement, args.toArray());
            statement.executeUpdate();
            if (id.isEmpty()) {
                try (ResultSet keys = statement.getGeneratedKeys()) {
                    id = keys.next() ? keys.getString(1) : "";
                }
            }
        }
        return id;
    }

    /** Updates the given columns of the row whose Id is id. */
    public static int update(String table, JsonObject row, String id) throws SQLException {
        Map<String, Integer> columns = columns(table);
        JsonObject values = row.deepCopy();
        values.remove(key(values, "Id"));
        if (type(columns, "LastModifyDate") != null) {
            values.addProperty("LastModifyDate", DATE + System.currentTimeMillis());
        }
        List<String> names = new ArrayList<>();
        List<Object> args = new ArrayList<>();
        collect(table, columns, values, names, args);
        if (names.isEmpty()) {
            return 0;
        }
        args.add(id);
        return exec("UPDATE " + name(table) + " SET " + String.join("=?,", names) + "=? WHERE Id=?", args.toArray());
    }

    /** Deletes by Id, or, for a row without one, by all of its known columns. */
    public static int delete(String table, JsonObject row) throws SQLException {
        JsonObject match = row;
        if (!text(row, "Id").isEmpty()) {
            match = new JsonObject();
            match.addProperty("Id", text(row, "Id"));
        }
        List<String> names = new ArrayList<>();
        List<Object> args = new ArrayList<>();
        collect(table, columns(table), match, names, args);
        if (names.isEmpty()) {
            return 0;
        }
        return exec("DELETE FROM " + name(table) + " WHERE " + String.join("=? AND ", names) + "=?", args.toArray());
    }

    /**
     * Applies an entities/suite param: each entity's rows go to the table of its EntityName,
     * RecordState 1 insert, 2 update, 3 delete. Missing parent columns (ProjectId, SourceId...)
     * come from parents, and a row inserted into R<Name> gives later entities their <Name>Id.
     * Returns the inserted ids by entity name.
     */
    public static Map<String, List<String>> applySuite(JsonObject suite, JsonObject parents, String userId)
            throws SQLException {
        JsonObject implied = parents == null ? new JsonObject() : parents.deepCopy();
        Map<String, List<String>> inserted = new LinkedHashMap<>();
        JsonArray entities = suite.has("Entities") ? suite.getAsJsonArray("Entities") : new JsonArray();
        for (JsonElement e : entities) {
            JsonObject entity = e.getAsJsonObject();
            String table = text(entity, "EntityName");
            List<String> ids = new ArrayList<>();
            inserted.put(table, ids);
            for (JsonElement r : entity.has("Rows") ? entity.getAsJsonArray("Rows") : new JsonArray()) {
                JsonObject row = r.getAsJsonObject().deepCopy();
                int state = row.has("RecordState") ? row.get("RecordState").getAsInt() : 1;
                row.remove("RecordState");
                if (state == 3) {
                    delete(table, row);
                } else if (state == 2) {
                    update(table, row, text(row, "Id"));
                } else {
                    for (Map.Entry<String, JsonElement> parent : implied.entrySet()) {
                        if (text(row, parent.getKey()).isEmpty()) {
                            row.add(parent.getKey(), parent.getValue());
                        }
                    }
                    ids.add(insert(table, row, userId));
                }
            }
            if (ids.size() == 1 && table.startsWith("R")) {
                implied.addProperty(table.substring(1) + "Id", ids.get(0));
            }
        }
        return inserted;
    }

    /** Attaches to each row the child rows of sql (one "?" for the row's Id) under field. */
    public static JsonArray attach(JsonArray rows, String field, boolean asEntity, String sql) throws SQLException {
        for (JsonElement element : rows) {
            JsonObject row = element.getAsJsonObject();
            JsonArray children = query(sql, text(row, "Id"));
            if (asEntity) {
                JsonObject entity = new JsonObject();
                entity.add("Rows", children);
                entity.addProperty("Total", children.size());
                row.add(field, entity);
            } else {
                row.add(field, children);
            }
        }
        return rows;
    }

    /** A member's text value, "" when absent or null; names match case-insensitively. */
    public static String text(JsonObject row, String name) {
        JsonElement value = row.get(key(row, name));
        return value == null || value.isJsonNull() ? "" : value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    private static String key(JsonObject row, String name) {
        for (String k : row.keySet()) {
            if (k.equalsIgnoreCase(name)) {
                return k;
            }
        }
        return name;
    }

    private static void collect(String table, Map<String, Integer> columns, JsonObject values, List<String> names,
                                List<Object> args) {
        for (Map.Entry<String, JsonElement> entry : values.entrySet()) {
            String column = null;
            for (String c : columns.keySet()) {
                if (c.equalsIgnoreCase(entry.getKey())) {
                    column = c;
                }
            }
            if (column == null) {
                System.err.println("backend stand-in: " + table + " has no column " + entry.getKey());
                continue;
            }
            names.add(column);
            args.add(value(entry.getValue(), columns.get(column)));
        }
    }

    private static Object value(JsonElement element, int type) {
        if (element == null || element.isJsonNull()) {
            return null;
        }
        if (!element.isJsonPrimitive()) {
            return element.toString();
        }
        JsonPrimitive primitive = element.getAsJsonPrimitive();
        if (primitive.isBoolean()) {
            return primitive.getAsBoolean();
        }
        if (primitive.isNumber()) {
            return primitive.getAsBigDecimal();
        }
        String text = primitive.getAsString();
        if (text.startsWith(DATE)) {
            String ms = text.substring(DATE.length());
            return ms.isEmpty() ? null : new Timestamp(Long.parseLong(ms));
        }
        if (isDate(type) && text.matches("\\d+")) {
            return new Timestamp(Long.parseLong(text) * 1000);
        }
        return text.isEmpty() && !isText(type) ? null : text;
    }

    private static Map<String, Integer> columns(String table) throws SQLException {
        Map<String, Integer> columns = new LinkedHashMap<>();
        try (Statement statement = BackendServer.db().createStatement();
             ResultSet rs = statement.executeQuery("SELECT * FROM " + name(table) + " WHERE 1=0")) {
            ResultSetMetaData meta = rs.getMetaData();
            for (int c = 1; c <= meta.getColumnCount(); c++) {
                columns.put(meta.getColumnName(c), meta.getColumnType(c));
            }
        }
        return columns;
    }

    private static Integer type(Map<String, Integer> columns, String name) {
        for (Map.Entry<String, Integer> c : columns.entrySet()) {
            if (c.getKey().equalsIgnoreCase(name)) {
                return c.getValue();
            }
        }
        return null;
    }

    private static String name(String table) {
        if (!table.matches("\\w+")) {
            throw new BackendServer.Fail(400, "bad entity name: " + table);
        }
        return table;
    }

    private static boolean isText(int type) {
        return type == Types.VARCHAR || type == Types.CHAR || type == Types.CLOB || type == Types.LONGVARCHAR
                || type == Types.NVARCHAR || type == Types.NCLOB;
    }

    private static boolean isDate(int type) {
        return type == Types.TIMESTAMP || type == Types.DATE || type == Types.TIMESTAMP_WITH_TIMEZONE;
    }

    private static PreparedStatement prepare(String sql, Object... args) throws SQLException {
        PreparedStatement statement = BackendServer.db().prepareStatement(sql);
        bind(statement, args);
        return statement;
    }

    private static void bind(PreparedStatement statement, Object... args) throws SQLException {
        for (int n = 0; n < args.length; n++) {
            statement.setObject(n + 1, args[n]);
        }
    }
}
