// Stand-in for Criteo's CriteoInitException (com.criteo.publisher), which no registry reached here serves.
package com.criteo.publisher;

public class CriteoInitException extends Exception {
    public CriteoInitException(String message) {
        super(message);
    }
}
