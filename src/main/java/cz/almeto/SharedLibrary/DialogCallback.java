package cz.almeto.SharedLibrary;

/**
 * Type of the detach callback held by {@link CustomDialog}.
 */
public interface DialogCallback {
}
