/*
 * Contract for objects that restore and save themselves through the saver.
 */
package fr.renvedor.common.model;

public interface Savable {

    public boolean reload(LocalConfigurationSaver saver);

    public void save(LocalConfigurationSaver saver);
}
