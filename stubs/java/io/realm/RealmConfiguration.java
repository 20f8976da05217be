/**
 * Stand-in for the Realm Java 4.x object store (not served): a Realm's configuration, built with
 * new RealmConfiguration.Builder()[.name(...)].build(). Its schema is the app's generated
 * mediator io.realm.AllRealmModuleMediator; its name selects the in-memory data (one per name and
 * process; nothing is written to disk).
 */
package io.realm;

import io.realm.internal.RealmProxyMediator;

public class RealmConfiguration {

    private static final String DEFAULT_REALM_NAME = "default.realm";
    private static final String SCHEMA_MEDIATOR = "io.realm.AllRealmModuleMediator";

    private final String realmFileName;
    private final RealmProxyMediator schemaMediator;

    private RealmConfiguration(String realmFileName, RealmProxyMediator schemaMediator) {
        this.realmFileName = realmFileName;
        this.schemaMediator = schemaMediator;
    }

    public String getRealmFileName() {
        return realmFileName;
    }

    RealmProxyMediator getSchemaMediator() {
        return schemaMediator;
    }

    public static class Builder {

        private String fileName = DEFAULT_REALM_NAME;

        /**
         * There is no check that Realm.init has run, whereas Realm's Builder throws
         * IllegalStateException when it has not.
         */
        public Builder() {
        }

        public Builder name(String filename) {
            if (filename == null || filename.isEmpty()) {
                throw new IllegalArgumentException("A non-empty filename must be provided");
            }
            this.fileName = filename;
            return this;
        }

        public RealmConfiguration build() {
            try {
                return new RealmConfiguration(fileName,
                        (RealmProxyMediator) Class.forName(SCHEMA_MEDIATOR).getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Could not create the schema mediator " + SCHEMA_MEDIATOR, e);
            }
        }
    }
}
