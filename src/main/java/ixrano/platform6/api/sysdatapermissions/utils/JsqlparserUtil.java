package ixrano.platform6.api.sysdatapermissions.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;
import java.util.function.Predicate;

import net.sf.jsqlparser.JSQLParserException;
import net.sf.jsqlparser.expression.Alias;
import net.sf.jsqlparser.expression.Expression;
import net.sf.jsqlparser.expression.Parenthesis;
import net.sf.jsqlparser.expression.operators.conditional.AndExpression;
import net.sf.jsqlparser.parser.CCJSqlParserUtil;
import net.sf.jsqlparser.schema.Table;
import net.sf.jsqlparser.statement.Statement;
import net.sf.jsqlparser.statement.select.FromItem;
import net.sf.jsqlparser.statement.select.Join;
import net.sf.jsqlparser.statement.select.PlainSelect;
import net.sf.jsqlparser.statement.select.Select;
import net.sf.jsqlparser.util.TablesNamesFinder;

import org.apache.commons.lang3.StringUtils;

/**
 * Reads and rewrites the SQL of a data-permission check with JSqlParser: which name or alias a
 * table has in it, and the SQL with a rule condition added to the WHERE of the selects concerned.
 */
public class JsqlparserUtil {
    /**
     * The name, as the SQL writes it, of the first table in it named tableName (case and quotes
     * aside); tableName when it reads no such table.
     */
    public static String getTableName(String sql, String tableName) throws JSQLParserException {
        Table table = findTable(CCJSqlParserUtil.parse(sql), tableName);
        return table == null ? tableName : table.getFullyQualifiedName();
    }

    /**
     * The alias of that table, or its name when it has no alias.
     */
    public static String getTableNameOrAlias(String sql, String tableName) throws JSQLParserException {
        Table table = findTable(CCJSqlParserUtil.parse(sql), tableName);
        return table == null ? tableName : nameOrAlias(table);
    }

    /**
     * The alias or table name of the FROM item of the outer select; "" when it has none (a
     * subquery without alias, a union).
     */
    public static String getTableName(String sql) throws JSQLParserException {
        Statement statement = CCJSqlParserUtil.parse(sql);
        if (!(statement instanceof PlainSelect) || ((PlainSelect) statement).getFromItem() == null) {
            return "";
        }
        return StringUtils.defaultString(nameOrAlias(((PlainSelect) statement).getFromItem()));
    }

    /**
     * sql with its outer FROM item named alias: the FROM item gets the alias when it has none; a
     * select that is not a plain one (a union) becomes SELECT * FROM (sql) alias.
     */
    public static String setAlias(String sql, String alias) throws JSQLParserException {
        Statement statement = CCJSqlParserUtil.parse(sql);
        if (statement instanceof PlainSelect && ((PlainSelect) statement).getFromItem() != null) {
            FromItem from = ((PlainSelect) statement).getFromItem();
            if (from.getAlias() == null) {
                from.setAlias(new Alias(alias, false));
            }
            return statement.toString();
        }
        return "SELECT * FROM (" + sql + ") " + alias;
    }

    /**
     * sql with condition ANDed into the WHERE of every select that reads the table tableName.
     */
    public static String splicingSql(String sql, String condition, String tableName) throws JSQLParserException {
        return addCondition(sql, condition, select -> fromItems(select).stream()
                .anyMatch(item -> item instanceof Table && sameName(((Table) item).getName(), tableName)), false);
    }

    /**
     * sql with condition ANDed into the WHERE of the first select whose FROM item is named or
     * aliased alias (the outer one once setAlias has named it).
     */
    public static String splicingSelectSql(String sql, String condition, String alias) throws JSQLParserException {
        return addCondition(sql, condition, select -> select.getFromItem() != null
                && sameName(nameOrAlias(select.getFromItem()), alias), true);
    }

    /**
     * A fresh alias: "t" and eight lower-case letters.
     */
    public static String getRandomStr() {
        StringBuilder alias = new StringBuilder("t");
        for (int i = 0; i < 8; i++) {
            alias.append((char) ('a' + ThreadLocalRandom.current().nextInt(26)));
        }
        return alias.toString();
    }

    private static String addCondition(String sql, String condition, Predicate<PlainSelect> target, boolean firstOnly)
            throws JSQLParserException {
        Statement statement = CCJSqlParserUtil.parse(sql);
        Expression added = CCJSqlParserUtil.parseCondExpression(condition);
        for (PlainSelect select : selects(statement)) {
            if (target.test(select)) {
                select.setWhere(select.getWhere() == null ? added
                        : new AndExpression(new Parenthesis(select.getWhere()), new Parenthesis(added)));
                if (firstOnly) {
                    break;
                }
            }
        }
        return statement.toString();
    }

    /**
     * Every plain select of the statement, subqueries included, outer ones first.
     */
    private static List<PlainSelect> selects(Statement statement) {
        List<PlainSelect> selects = new ArrayList<>();
        if (statement instanceof Select) {
            new TablesNamesFinder() {
                @Override
                public void visit(PlainSelect plainSelect) {
                    selects.add(plainSelect);
                    super.visit(plainSelect);
                }
            }.getTables(statement);
        }
        return selects;
    }

    private static Table findTable(Statement statement, String tableName) {
        for (PlainSelect select : selects(statement)) {
            for (FromItem item : fromItems(select)) {
                if (item instanceof Table && sameName(((Table) item).getName(), tableName)) {
                    return (Table) item;
                }
            }
        }
        return null;
    }

    private static List<FromItem> fromItems(PlainSelect select) {
        List<FromItem> items = new ArrayList<>();
        if (select.getFromItem() != null) {
            items.add(select.getFromItem());
        }
        if (select.getJoins() != null) {
            for (Join join : select.getJoins()) {
                items.add(join.getRightItem());
            }
        }
        return items;
    }

    private static String nameOrAlias(FromItem item) {
        if (item.getAlias() != null) {
            return item.getAlias().getName();
        }
        return item instanceof Table ? ((Table) item).getFullyQualifiedName() : null;
    }

    private static boolean sameName(String name, String other) {
        return name != null && other != null && unquote(name).equalsIgnoreCase(unquote(other));
    }

    private static String unquote(String name) {
        String bare = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1) : name;
        return StringUtils.strip(bare, "`\"[]");
    }
}
