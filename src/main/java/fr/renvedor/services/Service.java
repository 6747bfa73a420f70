package fr.renvedor.services;

/**
 * Marker of everything that a ServiceProvider hands out.
 */
public interface Service {
}
