package cz.almeto.SharedLibrary;

/**
 * Type of the listener held by {@link Logger}.
 */
public interface LogListener {
}
