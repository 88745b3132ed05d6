/*
 * Adapts Writer to the Android log. Characters collect in a buffer until a newline, and each
 * finished line is logged at debug level under the given tag. flush and close emit any unfinished
 * line.
 */
package unnamed;

import android.util.Log;

import java.io.Writer;

public class LogWriter extends Writer {
    private StringBuilder buffer;
    private final String tag;

    public LogWriter(String tag) {
        super();
        buffer = new StringBuilder(128);
        this.tag = tag;
    }

    @Override
    public void close() {
        flushLine();
    }

    @Override
    public void flush() {
        flushLine();
    }

    @Override
    public void write(char[] buf, int offset, int count) {
        for (int i = 0; i < count; ++i) {
            final char c = buf[offset + i];
            if (c == '\n')
                this.flushLine();
            else
                buffer.append(c);
        }
    }

    private void flushLine() {
        // Blank lines are never logged: for "a\n\nb\n" only "a" and "b" appear.
        if (buffer.length() > 0) {
            Log.d(tag, buffer.toString());
            buffer.delete(0, buffer.length());
        }
    }
}
