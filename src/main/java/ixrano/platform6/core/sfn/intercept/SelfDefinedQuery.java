/*
 * Turns the client's condition text into SQL plus a value list in one pass: parseSql reads the
 * JSON, checks each field, maps it to a snake_case column and an SQL operator, and appends a
 * placeholder whose index is that value's position in the list.
 */
package ixrano.platform6.core.sfn.intercept;

import ixrano.platform6.commons.utils.JsonHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import com.fasterxml.jackson.core.type.TypeReference;

/**
 * Parses the self-defined conditions a client sends with a search: a JSON array of
 * {"field": property name, "op": eq|ne|like|gt|ge|lt|le, "value": text}, joined with AND.
 * Each becomes " AND alias.column op #{sfnConditions.values[i]}", so the values are bound
 * as parameters; a blank text gives no condition.
 */
public class SelfDefinedQuery {
    /**
     * Field names are spliced into the SQL text, so only a letter followed by letters, digits or
     * underscores passes; anything else throws before any SQL is returned.
     */
    private static final Pattern FIELD = Pattern.compile("[A-Za-z][A-Za-z0-9_]*");

    private final String conditions;
    private final String tableAlias;

    /**
     * The alias is put in front of every column as given, e.g. alias t gives t.user_name.
     */
    public SelfDefinedQuery(String sfnConditions, String tableAlias) {
        this.conditions = sfnConditions;
        this.tableAlias = tableAlias;
    }

    public SelfDefined parseSql() {
        StringBuilder sql = new StringBuilder();
        List<String> values = new ArrayList<>();
        // Null, blank and an empty array [] all yield an empty sql and no values.
        if (conditions != null && !conditions.trim().isEmpty()) {
            List<Map<String, String>> list = JsonHelper.getInstance().readValue(conditions,
                    new TypeReference<List<Map<String, String>>>() {
                    });
            for (Map<String, String> c : list) {
                String field = c.get("field");
                if (field == null || !FIELD.matcher(field).matches()) {
                    throw new IllegalArgumentException("invalid condition field: " + field);
                }
                // Inserts _ before an upper-case letter that follows a lower-case letter or digit,
                // then lower-cases: createDate gives create_date, item2Code gives item2_code.
                String column = field.replaceAll("([a-z0-9])([A-Z])", "$1_$2").toLowerCase();
                String value = c.get("value");
                String op = operator(c.get("op"));
                if ("like".equals(op)) {
                    value = "%" + value + "%";
                }
                // The placeholder index is taken before the add, so two conditions bind values[0]
                // and values[1] in that order.
                sql.append(" AND ").append(tableAlias).append('.').append(column).append(' ').append(op)
                        .append(" #{sfnConditions.values[").append(values.size()).append("]}");
                values.add(value);
            }
        }
        return new SelfDefined(sql.toString(), values);
    }

    private static String operator(String op) {
        // A missing op means eq; an unknown one throws.
        switch (op == null ? "eq" : op) {
            case "eq": return "=";
            case "ne": return "<>";
            case "like": return "like";
            case "gt": return ">";
            case "ge": return ">=";
            case "lt": return "<";
            case "le": return "<=";
            default: throw new IllegalArgumentException("invalid condition operator: " + op);
        }
    }
}
