/*
 * An immutable holder of one tab label, set in the constructor.
 */
package com.calravio.worker.store.model;

/**
 * The label of one use-stage tab in the material list.
 */
public class TypeTextBean {

    private String typeString;

    public TypeTextBean(String typeString) {
        this.typeString = typeString;
    }

    public String getTypeString() {
        return typeString;
    }
}
