/*
 * Wraps another line processor and replaces each ellipsis character in the word field with three
 * dots, leaving the other fields unchanged.
 */
package fr.renvedor.definitions.loading;

import fr.renvedor.common.csv.CsvLineProcessor;

public final class ReplaceEllipsisCharactersByThreeDotsInWordFields implements CsvLineProcessor {

    private final CsvLineProcessor origin;

    public ReplaceEllipsisCharactersByThreeDotsInWordFields(CsvLineProcessor origin) {
        this.origin = origin;
    }

    @Override
    public void processLine(String[] fields) {
        // Only the first four fields are forwarded, in a new array; a line with fewer fields
        // throws ArrayIndexOutOfBoundsException. For example "bon…" becomes "bon...".
        String sanitizedLine[] = new String[] {
           fields[0],
           sanitizeField(fields[1]),
           fields[2],
           fields[3] };
        origin.processLine(sanitizedLine);
    }

    private String sanitizeField(String field) {
        return field.replace("\u2026", "...");
    }
}
