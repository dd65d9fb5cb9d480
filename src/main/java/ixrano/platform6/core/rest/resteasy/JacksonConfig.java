package ixrano.platform6.core.rest.resteasy;

import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;

import javax.ws.rs.ext.ContextResolver;
import javax.ws.rs.ext.Provider;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.module.SimpleModule;
import com.fasterxml.jackson.databind.ser.std.StdSerializer;

/**
 * The JSON mapper of the REST resources: unknown properties in a body are ignored, and a JDBC
 * connection in an answer is written as the URL and catalog it is open on.
 */
@Provider
public class JacksonConfig implements ContextResolver<ObjectMapper> {
    private final ObjectMapper mapper = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
            .registerModule(new SimpleModule().addSerializer(Connection.class, new ConnectionSerializer()));

    @Override
    public ObjectMapper getContext(Class<?> type) {
        return mapper;
    }

    private static class ConnectionSerializer extends StdSerializer<Connection> {
        ConnectionSerializer() {
            super(Connection.class);
        }

        @Override
        public void serialize(Connection connection, JsonGenerator gen, SerializerProvider provider) throws IOException {
            try {
                gen.writeStartObject();
                gen.writeStringField("url", connection.getMetaData().getURL());
                gen.writeStringField("catalog", connection.getCatalog());
                gen.writeEndObject();
            } catch (SQLException e) {
                throw new IOException(e.getMessage(), e);
            }
        }
    }
}
