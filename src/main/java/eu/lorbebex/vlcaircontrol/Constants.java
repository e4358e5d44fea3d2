/*
 * Declares an empty final class with no fields, constructors or methods.
 */
package eu.lorbebex.vlcaircontrol;

public final class Constants {
}
