/*
 * Gives callers one-line logging: the log4* methods describe a DTO, the log overloads take a ready
 * title, and both paths meet in build, which fills a SysLog, and write, which hands it on. Each
 * call reads LogBaseFactory unless a LogBase is passed, so the record reflects whatever the
 * request context holds at that moment.
 */
package ixrano.platform6.modules.system.syslog.service;

import ixrano.platform6.api.syslog.dto.SysLog;
import ixrano.platform6.commons.utils.ComUtil;
import ixrano.platform6.core.annotation.log.FieldRemark;
import ixrano.platform6.core.annotation.log.LogField;
import ixrano.platform6.core.annotation.log.PojoRemark;
import ixrano.platform6.core.domain.BeanDTO;
import ixrano.platform6.core.properties.PlatformConstant;
import ixrano.platform6.core.properties.PlatformConstant.OpResult;
import ixrano.platform6.core.properties.PlatformConstant.OpType;
import ixrano.platform6.core.rest.msg.LogBase;
import ixrano.platform6.msystem.syslog.service.RecordLogUtils;

import java.lang.reflect.Field;
import java.util.Date;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Writes system log records of the current request. A record is built on the calling thread
 * (from the DTO's log texts, its @PojoRemark and @LogField fields, and the request's log
 * context) and handed to RecordLogUtils, which stores it through SysLogService.priInsert.
 * A null DTO logs nothing.
 */
public class SysLogUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(SysLogUtil.class);

    public static void log4Insert(Object dto) {
        logDto(dto, null, OpType.insert);
    }

    public static void log4Update(Object newDto, Object oldDto) {
        logDto(newDto, oldDto, OpType.update);
    }

    public static void log4Delete(Object dto) {
        logDto(dto, null, OpType.delete);
    }

    public static void log4Query(Object dto) {
        logDto(dto, null, OpType.select);
    }

    /**
     * The shortest form records success with the current request's context.
     */
    public static void log(String formName, String title, OpType opType) {
        log(formName, title, opType, OpResult.success);
    }

    public static void log(String formName, String title, OpType opType, OpResult opResult) {
        log(formName, title, opType, opResult, LogBaseFactory.getLogBase());
    }

    /**
     * Content stays null here; formName becomes the module and the given logBase replaces the
     * request context.
     */
    public static void log(String formName, String title, OpType opType, OpResult opResult, LogBase logBase) {
        SysLog log = build(title, null, opType, opResult, logBase, null);
        log.setSyslogModule(formName);
        write(log);
    }

    private static void logDto(Object dto, Object oldDto, OpType opType) {
        if (dto == null) {
            return;
        }
        LogBase base = LogBaseFactory.getLogBase();
        SysLog log;
        // A SysLog DTO is the filter of a log query: its own title is reused, its module falls
        // back to 系统日志, and its application id, when set, replaces the one from the context.
        if (dto instanceof SysLog) {
            SysLog query = (SysLog) dto;
            log = build(query.getSyslogTitle(), null, opType, OpResult.success, base, null);
            log.setSyslogModule(StringUtils.defaultIfEmpty(query.getLogTitle(), "系统日志"));
            if (query.getSysApplicationId() != null) {
                log.setSysApplicationId(query.getSysApplicationId());
            }
        } else {
            PojoRemark remark = dto.getClass().getAnnotation(PojoRemark.class);
            // Without @PojoRemark the class's simple name names the object.
            String name = remark != null ? remark.name() : dto.getClass().getSimpleName();
            String title = dto instanceof BeanDTO ? ((BeanDTO) dto).getLogTitle() : null;
            String content = describe(dto, oldDto);
            // A BeanDTO log title wins; otherwise it is built, e.g. inserting a 数据库连接 whose
            // @LogField 编码 is A1 gives 新增数据库连接：编码【A1】, and with no such fields just 新增数据库连接.
            if (StringUtils.isEmpty(title)) {
                title = action(opType) + name + (content.isEmpty() ? "" : "：" + content);
            }
            log = build(title, content, opType, OpResult.success, base, null);
            // The module is the BeanDTO's log form name, else the object name.
            String module = dto instanceof BeanDTO ? ((BeanDTO) dto).getLogFormName() : null;
            log.setSyslogModule(StringUtils.defaultIfEmpty(module, name));
            // A BeanDTO log type overrides the module_operate type that build sets.
            if (dto instanceof BeanDTO && ((BeanDTO) dto).getLogType() != null) {
                log.setSyslogType(((BeanDTO) dto).getLogType().name());
            }
        }
        write(log);
    }

    static SysLog build(String title, String content, OpType opType, OpResult opResult, LogBase base, String formId) {
        SysLog log = new SysLog();
        // Each record gets a fresh id from ComUtil.getId and the current time.
        log.setId(ComUtil.getId());
        log.setSyslogTitle(title);
        log.setSyslogContent(content);
        log.setSyslogType(PlatformConstant.LogType.module_operate.name());
        log.setSyslogOptype(opType == null ? null : opType.name());
        log.setSyslogResult(opResult == null ? null : opResult.name());
        log.setSyslogDate(new Date());
        log.setFormId(formId);
        // A null base leaves user, address, application and org fields unset.
        if (base != null) {
            log.setSyslogUsername(base.getUserId());
            log.setSyslogUserRealname(base.getUserName());
            log.setSyslogIp(base.getIp());
            log.setSysApplicationId(base.getSysApplicationId());
            log.setOrgIdentity(base.getOrgIdentity());
        }
        return log;
    }

    static void write(SysLog log) {
        // While RecordLogUtils.instance is null the record is dropped with a warning, not queued.
        if (RecordLogUtils.instance == null) {
            LOGGER.warn("no log writer yet, dropped: {}", log.getSyslogTitle());
            return;
        }
        RecordLogUtils.instance.log(log);
    }

    private static String action(OpType opType) {
        // Only insert, update and delete have their own verb; select and every other type read as
        // 查看. logDto's callers always pass a constant, so the switch never sees null.
        switch (opType) {
            case insert: return "新增";
            case update: return "修改";
            case delete: return "删除";
            default: return "查看";
        }
    }

    /**
     * The @LogField values, as name【value】; for an update the changed ones as name【old→new】.
     */
    private static String describe(Object dto, Object oldDto) {
        StringBuilder text = new StringBuilder();
        // Walks from the DTO's class up to, but not including, Object, so inherited @LogField
        // fields count too, the subclass's first.
        for (Class<?> type = dto.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                if (!field.isAnnotationPresent(LogField.class)) {
                    continue;
                }
                FieldRemark remark = field.getAnnotation(FieldRemark.class);
                // An empty @FieldRemark name falls back to the field name.
                String name = remark != null && !remark.name().isEmpty() ? remark.name() : field.getName();
                // Needed to read private fields.
                field.setAccessible(true);
                try {
                    Object value = field.get(dto);
                    // Without oldDto every field is listed, null values as 【null】, joined by ，.
                    if (oldDto == null) {
                        text.append(text.length() > 0 ? "，" : "").append(name).append('【').append(value).append('】');
                    } else if (field.getDeclaringClass().isInstance(oldDto)) {
                        Object old = field.get(oldDto);
                        // An update lists a field only when the new value is non-null and differs,
                        // e.g. 编码【A0→A1】; no change at all gives empty content and a title without
                        // the colon.
                        if (value != null && !Objects.equals(value, old)) {
                            text.append(text.length() > 0 ? "，" : "").append(name).append('【').append(old)
                                    .append("→").append(value).append('】');
                        }
                    }
                } catch (IllegalAccessException e) {
                    // Wrapped unchecked so the log4* methods declare nothing.
                    throw new IllegalStateException(e);
                }
            }
        }
        return text.toString();
    }
}
