/*
 * Checked exception with no message, thrown by PdfViewerDialog.showUrlDialog when a URL fails
 * validation.
 */
package app.viewer;

public final class InvalidUrlException extends Exception {
    public InvalidUrlException() {
        super();
    }
}
