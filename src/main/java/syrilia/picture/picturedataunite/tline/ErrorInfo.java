/*
 * Accumulates error entries for one record in the order they are added; each ErrorI pairs a
 * message with an optional cause.
 */
package syrilia.picture.picturedataunite.tline;

import java.util.ArrayList;
import java.util.List;

/**
 * 一条记录在T接线分析中积累的错误。
 */
public class ErrorInfo {

    /** 一条错误：说明及引起它的异常（可为null）。 */
    public static class ErrorI {
        private String errorMessage;
        private Throwable exception;

        public ErrorI(String errorMessage, Throwable exception) {
            this.errorMessage = errorMessage;
            this.exception = exception;
        }

        public String getErrorMessage() {
            return errorMessage;
        }

        public Throwable getException() {
            return exception;
        }
    }

    private List<ErrorI> errorList = new ArrayList<ErrorI>();

    /**
     * Duplicates are kept, so adding the same message twice gives two entries.
     */
    public void addError(String errorMessage, Throwable exception) {
        errorList.add(new ErrorI(errorMessage, exception));
    }

    /**
     * Returns the live list, so what callers do to it changes this object. A record with no errors
     * gives an empty list, never null.
     */
    public List<ErrorI> getErrorList() {
        return errorList;
    }
}
