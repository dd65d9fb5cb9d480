package ixrano.platform6.core.rest.client;

import ixrano.platform6.core.spring.SpringFactory;

import javax.ws.rs.client.Client;
import javax.ws.rs.client.Entity;
import javax.ws.rs.core.GenericType;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.jboss.resteasy.client.jaxrs.ResteasyClientBuilder;
import org.jboss.resteasy.plugins.providers.RegisterBuiltin;
import org.jboss.resteasy.spi.ResteasyProviderFactory;

/**
 * JSON calls to other services, with the platform's client filters.
 */
public class RestClient {
    private static volatile Client client;

    private static Client client() {
        if (client == null) {
            synchronized (RestClient.class) {
                if (client == null) {
                    ResteasyProviderFactory factory = new ResteasyProviderFactory();
                    RegisterBuiltin.register(factory);
                    SpringFactory.getBean(RestClientFilters.class).registerClientFilters(factory);
                    client = new ResteasyClientBuilder().providerFactory(factory).build();
                }
            }
        }
        return client;
    }

    /**
     * Posts the body as JSON and reads the answer as the given type.
     */
    public static <T> T doPost(String url, Object body, GenericType<T> type) {
        return client().target(url).request(MediaType.APPLICATION_JSON_TYPE)
                .post(Entity.entity(body, MediaType.APPLICATION_JSON_TYPE), type);
    }

    /**
     * Gets the URL and reads the answer as the given type; with a null type the answer is
     * dropped after its status is checked.
     */
    public static <T> T doGet(String url, GenericType<T> type) {
        if (type != null) {
            return client().target(url).request(MediaType.APPLICATION_JSON_TYPE).get(type);
        }
        try (Response response = client().target(url).request().get()) {
            if (response.getStatus() >= 400) {
                throw new IllegalStateException("GET " + url + " answered " + response.getStatus());
            }
            return null;
        }
    }
}
