/*
 * Declares a package-private class with no fields or methods.
 */
package eu.lorbebex.vlcaircontrol.request;

class EmptyHolder {

}
