/*
 * Wraps one Jackson ObjectMapper behind a singleton so that callers read and write JSON without
 * checked exceptions. Unknown JSON properties are skipped rather than rejected. The reader that
 * takes a date format works on a copy of the mapper, so the shared mapper's settings stay as
 * built.
 */
package ixrano.platform6.commons.utils;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.text.DateFormat;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * JSON reading and writing with one shared Jackson mapper that ignores unknown properties.
 * Failures are thrown unchecked.
 */
public class JsonHelper {
    private static final JsonHelper INSTANCE = new JsonHelper();

    /**
     * Shared by all callers; a configured ObjectMapper can be used from many threads, so it must
     * not be reconfigured after construction.
     */
    private final ObjectMapper mapper = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    public static JsonHelper getInstance() {
        return INSTANCE;
    }

    public <T> T readValue(String json, Class<T> type) {
        try {
            return mapper.readValue(json, type);
        } catch (IOException e) {
            // The IOException is kept as the cause, so callers still see Jackson's message and
            // location.
            throw new UncheckedIOException(e);
        }
    }

    public <T> T readValue(String json, TypeReference<T> type) {
        try {
            return mapper.readValue(json, type);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Reads dates in the given format.
     */
    public <T> T readValue(String json, DateFormat dateFormat, TypeReference<T> type) {
        try {
            // copy() leaves the shared mapper unchanged, because setting a date format on it would
            // affect every other caller; each call builds one throwaway mapper.
            return mapper.copy().setDateFormat(dateFormat).readValue(json, type);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String writeValueAsString(Object value) {
        try {
            return mapper.writeValueAsString(value);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
