package fr.renvedor.services.version;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the in-app purchase services, looked up by the type they implement.
 */
public class InAppPurchaseServiceContainer {

    private final List<Object> services = new ArrayList<>();

    public void addService(Object service) {
        services.add(service);
    }

    /**
     * @return the first service of the given type, null when none was added
     */
    public <T> T getService(Class<T> serviceType) {
        for (Object service : services) {
            if (serviceType.isInstance(service)) {
                return serviceType.cast(service);
            }
        }
        return null;
    }
}
