package ixrano.platform6.msystem.imp.common.service;

import java.util.List;
import java.util.Map;

/**
 * The hooks of an Excel import, named by class in the template (handlerClass). Data maps are
 * keyed by the table's field names; param is the caller's third import argument.
 */
public interface ImportHandler {
    /**
     * Checks one row (rowNum is the Excel row number) before anything is written; false rejects
     * it, with the reason appended to message.
     */
    boolean validateRow(String sheetName, Map<String, List<Map<String, String>>> alldata, List<Map<String, String>> sheetData,
                        Map<String, String> data, String param, StringBuffer message, int rowNum);

    void insertRowBefore(String sheetName, Map<String, Object> data, String param);

    void insertRowAfter(String sheetName, Map<String, Object> data, String param);

    void insertSheetAfter(String sheetName, List<Map<String, String>> sheetData, String param);
}
