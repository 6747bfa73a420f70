package fr.renvedor.services;

/**
 * Gives the loaded assets.
 */
public interface AssetProviderService extends Service {

    <T> T get(String assetName, Class<T> classType);
}
