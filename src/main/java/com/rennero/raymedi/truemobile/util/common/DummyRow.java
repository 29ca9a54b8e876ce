package com.rennero.raymedi.truemobile.util.common;

/**
 * Description: For hash Map Add Dummy Row
 *
 */
public interface DummyRow {

    /**
     * Implementations take the marker value that setDummy writes into a placeholder row.
     */
    void setDummy(String value);
}
