package a.c;

/** Placeholder for the outside type of FileEntry.metadata: the field is only ever null, no member is called. */
public class at {
}
