package fr.renvedor.services;

/**
 * Gives the services by their code.
 */
public interface ServiceProvider {

    Service getService(int serviceCode);
}
