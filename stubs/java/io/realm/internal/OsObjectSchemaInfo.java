/**
 * Stand-in for the Realm Java 4.x object store (not served): the schema of one model class (its
 * name and persisted fields), as a generated proxy declares it.
 */
package io.realm.internal;

import java.util.List;

/**
 * It holds only names here, whereas Realm's also holds each property's type and flags.
 */
public class OsObjectSchemaInfo {

    private final String className;
    private final List<String> fieldNames;

    public OsObjectSchemaInfo(String className, List<String> fieldNames) {
        this.className = className;
        this.fieldNames = fieldNames;
    }

    public String getClassName() {
        return className;
    }

    public List<String> getFieldNames() {
        return fieldNames;
    }
}
