package ixrano.platform6.modules.system.sysfileupload.service;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

/**
 * The attachment store (table sys_attachment): files kept as blobs under the id of the record
 * (form id) they belong to, such as an import template's Excel file.
 */
@Service
public class SwfUploadService {
    @Autowired
    private JdbcTemplate jdbcTemplate;

    public int deleteAttachByFormId(String formId) {
        return jdbcTemplate.update("delete from sys_attachment where form_id = ?", formId);
    }

    /**
     * The content of the attachment with this id, or null when there is none.
     */
    public byte[] getAttachBlob(String id) {
        List<byte[]> blobs = jdbcTemplate.query("select attach_blob from sys_attachment where id = ?",
                (rs, row) -> rs.getBytes(1), id);
        return blobs.isEmpty() ? null : blobs.get(0);
    }
}
