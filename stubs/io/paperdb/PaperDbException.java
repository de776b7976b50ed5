// Stand-in for PaperDB's PaperDbException: a failed read or write.
package io.paperdb;

public class PaperDbException extends RuntimeException {
    public PaperDbException(String message, Throwable cause) {
        super(message, cause);
    }
}
