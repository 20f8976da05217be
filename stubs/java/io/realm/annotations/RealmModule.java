/**
 * Stand-in for the Realm Java 4.x object store (not served): the module annotation the generated
 * AllRealmModuleMediator carries.
 */
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * It has no elements here, whereas Realm's RealmModule takes allClasses, classes and library.
 */
@Target(ElementType.TYPE)
public @interface RealmModule {
}
