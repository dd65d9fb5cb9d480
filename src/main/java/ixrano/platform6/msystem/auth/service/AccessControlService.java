package ixrano.platform6.msystem.auth.service;

/**
 * 访问权限服务类
 */
public interface AccessControlService {

}
