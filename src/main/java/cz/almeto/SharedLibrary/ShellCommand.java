/*
 * Carries one shell command line and its settings in, and brings its output, exit code and success
 * flag back out. ShellUtils fills output while the process runs and sets exitCode and succeeded
 * when it ends.
 */
package cz.almeto.SharedLibrary;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * A shell command line and its result, run by ShellUtils.execute / runCommand.
 */
public class ShellCommand {

    /** Output bytes of the command, readable as text. */
    public static final class Output implements CharSequence {
        private final ByteArrayOutputStream buffer = new ByteArrayOutputStream();

        public ByteArrayOutputStream getBuffer() {
            return buffer;
        }

        @Override
        public String toString() {
            // Every read decodes the whole buffer again as UTF-8, so length and indexes count
            // chars of the decoded text, not bytes, and each call costs a full decode.
            return new String(buffer.toByteArray(), StandardCharsets.UTF_8);
        }

        @Override
        public int length() {
            return toString().length();
        }

        @Override
        public char charAt(int index) {
            return toString().charAt(index);
        }

        @Override
        public CharSequence subSequence(int start, int end) {
            return toString().subSequence(start, end);
        }
    }

    public String logTag;
    public Context context;
    public String commandLine;
    /**
     * Long.MAX_VALUE makes run wait with no time limit.
     */
    public long timeoutMs = Long.MAX_VALUE;
    /** -1 until the command has run to its end. */
    public int exitCode = -1;
    public final Output output = new Output();
    /** Unread: output always keeps the raw bytes (the image reader sets 2 for that). */
    public int outputMode = 0;
    /**
     * Only runCommand sets this; execute leaves it as it was.
     */
    public boolean succeeded = false;

    public ShellCommand() {
    }

    public ShellCommand(String logTag, Context context, String commandLine, long timeoutMs) {
        this.logTag = logTag;
        this.context = context;
        this.commandLine = commandLine;
        this.timeoutMs = timeoutMs;
    }
}
