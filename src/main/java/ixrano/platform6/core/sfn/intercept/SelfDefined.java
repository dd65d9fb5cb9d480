package ixrano.platform6.core.sfn.intercept;

import java.util.List;

/**
 * A parsed self-defined condition: the SQL text that mappers append as ${sfnConditions.sql}
 * (empty when there is no condition) and the values it binds.
 */
public class SelfDefined {
    private final String sql;
    private final List<String> values;

    SelfDefined(String sql, List<String> values) {
        this.sql = sql;
        this.values = values;
    }

    public String getSql() {
        return sql;
    }

    public List<String> getValues() {
        return values;
    }
}
