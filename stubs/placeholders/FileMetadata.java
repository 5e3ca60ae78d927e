package placeholders;

/** Placeholder for the outside type of FileEntry.metadata: the field is only ever null, no member is called. */
public class FileMetadata {
}
