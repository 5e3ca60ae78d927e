/*
 * Empty interface with no methods; CountThread keeps a field of this type.
 */
package cz.almeto.SharedLibrary.fileops;

public interface CountCallback {
}
