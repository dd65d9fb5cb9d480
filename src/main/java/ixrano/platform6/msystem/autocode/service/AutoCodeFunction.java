/*
 * Interface for a function returning a String, with or without objId.
 */
package ixrano.platform6.msystem.autocode.service;

/**
 * 编码功能扩展
 *
 */
public interface AutoCodeFunction {

    String execute() throws Exception;

    String execute(String objId) throws Exception;

}
