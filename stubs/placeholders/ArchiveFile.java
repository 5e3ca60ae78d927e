package placeholders;

/** Placeholder for the outside type of FileEntry.archive: the field is only ever null, no member is called. */
public class ArchiveFile {
}
