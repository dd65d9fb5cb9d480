/*
 * ImportHandler that accepts every row and leaves each insert and sheet hook empty, adding no
 * checks and no work around inserts.
 */
package ixrano.platform6.msystem.imp.common.service;

import java.util.List;
import java.util.Map;

public class TestImport implements ImportHandler {
    @Override
    public boolean validateRow(String sheetName, Map<String, List<Map<String, String>>> alldata, List<Map<String, String>> sheetData, Map<String, String> data, String param, StringBuffer message, int rowNum) {
        // Returns true without reading any argument or writing to message.
        return true;
    }

    @Override
    public void insertRowBefore(String sheetName, Map<String, Object> data, String param) {

    }

    @Override
    public void insertRowAfter(String sheetName, Map<String, Object> data, String param) {

    }

    @Override
    public void insertSheetAfter(String sheetName, List<Map<String, String>> sheetData, String param) {

    }
}
