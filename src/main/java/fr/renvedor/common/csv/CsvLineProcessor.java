package fr.renvedor.common.csv;

/**
 * Takes the fields of one line.
 */
public interface CsvLineProcessor {

    void processLine(String[] fields);
}
