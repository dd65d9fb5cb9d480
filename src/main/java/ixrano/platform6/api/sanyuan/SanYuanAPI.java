package ixrano.platform6.api.sanyuan;

import java.util.List;

/**
 * The three-administrator mode: whether it is on, and the ids of its roles.
 */
public interface SanYuanAPI {
    boolean sanYuanEnable();

    List<String> getSanyuanIdNotStartUP();
}
