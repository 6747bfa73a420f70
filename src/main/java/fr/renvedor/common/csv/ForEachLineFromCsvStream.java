package fr.renvedor.common.csv;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * Splits each line of a UTF-8 stream on a separator and hands the fields on; blank lines are
 * skipped.
 */
public class ForEachLineFromCsvStream {

    private final InputStream inputStream;
    private String separator = ";";

    public ForEachLineFromCsvStream(InputStream inputStream) {
        this.inputStream = inputStream;
    }

    /**
     * @param separator a regular expression
     */
    public ForEachLineFromCsvStream withSeparator(String separator) {
        this.separator = separator;
        return this;
    }

    public void apply(CsvLineProcessor processor) throws IOException {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (!line.trim().isEmpty()) {
                    processor.processLine(line.split(separator));
                }
            }
        }
    }
}
