/*
 * Declares an empty final class with no fields or methods.
 */
package cz.almeto.SharedLibrary;

public final class Placeholder {}
