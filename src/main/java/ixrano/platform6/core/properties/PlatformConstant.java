package ixrano.platform6.core.properties;

/**
 * Platform enumerations shared by the modules.
 */
public class PlatformConstant {
    public enum OpType {
        insert, update, delete, select
    }

    public enum OpResult {
        success, failure
    }

    /**
     * The kinds of system log; the sany.logType.* settings name which kinds each fixed role may read.
     */
    public enum LogType {
        module_operate, login_operate, security_operate
    }

    /**
     * The fixed administration roles; a role row with one of these codes is that role.
     */
    public enum FixedRole {
        platform_manager, system_manager, safety_manager, safety_auditor;

        public String getCode() {
            return name();
        }
    }
}
