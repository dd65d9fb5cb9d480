/*
 * Writes log records on a background thread pool so callers do not wait for the database. log()
 * wraps each record in a logTask and queues it; a worker later passes it to
 * SysLogService.priInsert. The constructor publishes the bean through the static instance for code
 * outside Spring injection, and destroy() drains the queue at shutdown.
 */
package ixrano.platform6.msystem.syslog.service;

import ixrano.platform6.api.syslog.dto.SysLog;
import ixrano.platform6.modules.system.syslog.service.SysLogService;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * @Description: 提供给外部系统进行记录数据
 */
@Component
public class RecordLogUtils implements DisposableBean {

    /**
     * Set by the constructor, so it stays null until Spring creates this bean.
     */
    public static RecordLogUtils instance;

    public RecordLogUtils()
    {
        instance = this;
    }

    Logger logger = LoggerFactory.getLogger(RecordLogUtils.class);

    /**
     * Three core threads; the pool grows toward ten only once 10000 tasks are queued, and extra
     * threads exit after three idle minutes. When both are full, the oldest queued record is
     * discarded to admit the new one.
     */
    ThreadPoolExecutor threadPool = new ThreadPoolExecutor(3,
                                                    10,
                                                    3,
                                                    TimeUnit.MINUTES,
                                                    new ArrayBlockingQueue<Runnable>(10000),
                                                    new ThreadFactory() {
                                                         @Override
                                                         public Thread newThread(Runnable r) {
                                                             Thread t = new Thread(r);
                                                             // Daemon threads never keep the JVM alive, so queued
                                                             // records are lost at exit unless destroy runs.
                                                             t.setDaemon(true);
                                                             t.setPriority(Thread.MIN_PRIORITY);
                                                             return t;
                                                         }
                                                     },
                                                    new ThreadPoolExecutor.DiscardOldestPolicy());

    /**
     * 日志记录逻辑Service
     */
    @Autowired
    private SysLogService service;

    /**
     * 提供给其他模块进行保存Log
     *
     * @param sysLog
     */
    public void log(SysLog sysLog) {
        threadPool.execute(new logTask(sysLog));
    }

    @Override
    public void destroy() throws InterruptedException {
        // Queued records are written before the data source behind them closes.
        threadPool.shutdown();
        // Waits at most ten seconds; shutdownNow then interrupts workers and abandons whatever is
        // still queued.
        if (!threadPool.awaitTermination(10, TimeUnit.SECONDS)) {
            threadPool.shutdownNow();
        }
    }


    class logTask implements Runnable {
        private final SysLog syslog;

        public logTask(SysLog syslog) {
            this.syslog = syslog;
        }

        @Override
        public void run() {
            // A null record still takes a queue slot but is skipped without a write or a message.
            if (syslog != null) {
                service.priInsert(syslog);
                logger.info("[" + syslog.getSyslogModule() + "]记录成功。");
            }
        }
    }
}
