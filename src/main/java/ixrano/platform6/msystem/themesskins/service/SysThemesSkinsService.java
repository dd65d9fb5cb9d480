/*
 * Service contract for themes and skins; it declares no methods.
 */
package ixrano.platform6.msystem.themesskins.service;

public interface SysThemesSkinsService {
}
