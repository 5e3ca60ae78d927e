/*
 * A mutable holder to set as a view's tag; value has no fixed type, so readers must cast it.
 */
package cz.almeto.SharedLibrary;

/**
 * A view tag holding one value (the news text of the news button).
 */
public class ViewTag {
    public Object value;
}
