package ixrano.platform6.core.dao.dynamicdatasource;

/**
 * The database this thread works on: the id of a registered database, or null for the
 * default one.
 */
public class Dbs {
    private static final ThreadLocal<String> DB_TYPE = new ThreadLocal<>();

    public static void setDbType(String datasourceId) {
        DB_TYPE.set(datasourceId);
    }

    public static String getDbType() {
        return DB_TYPE.get();
    }

    public static void clear() {
        DB_TYPE.remove();
    }
}
