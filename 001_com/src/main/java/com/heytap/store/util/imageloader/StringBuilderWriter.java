package com.heytap.store.util.imageloader;

import java.io.Serializable;
import java.io.Writer;

/**
 * {@link Writer} implementation that outputs to a {@link StringBuilder}.
 *
 */
public class StringBuilderWriter extends Writer implements Serializable {


    /**
     * The underlying builder.
     */
    private final StringBuilder builder;


    /**
     * Creates a new {@link StringBuilderWriter}.
     */
    public StringBuilderWriter() {
        this.builder = new StringBuilder();
    }

    /**
     * Creates a new {@link StringBuilderWriter} with the specified capacity.
     *
     * @param capacity the capacity to set.
     */
    public StringBuilderWriter(final int capacity) {
        this.builder = new StringBuilder(capacity);
    }

    /**
     * Creates a new instance for the given StringBuilder.
     *
     * @param builder the StringBuilder to use; if null, a new one is created.
     */
    public StringBuilderWriter(final StringBuilder builder) {
        // The builder passed in is kept as it is, not copied, so the caller sees every write.
        this.builder = builder != null ? builder : new StringBuilder();
    }

    /**
     * Closing this writer has no effect.
     */
    @Override
    public void close() {
        // no-operation
    }

    /**
     * Flushing this writer has no effect.
     */
    @Override
    public void flush() {
        // no-operation
    }

    /**
     * Returns the underlying StringBuilder.
     *
     * @return the underlying StringBuilder
     */
    public StringBuilder getBuilder() {
        return builder;
    }

    /**
     * Returns {@link StringBuilder#toString()}.
     *
     * @return The contents of the String builder.
     */
    @Override
    public String toString() {
        return builder.toString();
    }

    /**
     * Writes a String to the StringBuilder; null values are ignored.
     *
     * @param value the value to write
     */
    @Override
    public void write(final String value) {
        // A null String is skipped, so nothing is appended.
        if (value != null) {
            builder.append(value);
        }
    }

    /**
     * Writes a portion of a character array to the StringBuilder; a null array is ignored.
     *
     * @param value  The value to write
     * @param offset The index of the first character
     * @param length The number of characters to write
     * @throws IndexOutOfBoundsException      if the offset is invalid
     * @throws IndexOutOfBoundsException      if the length is invalid
     * @throws IndexOutOfBoundsException      if the offset + length is too large
     */
    @Override
    public void write(final char[] value, final int offset, final int length) {
        if (value != null) {
            // StringBuilder checks offset and length and throws IndexOutOfBoundsException when
            // they fall outside the array.
            builder.append(value, offset, length);
        }
    }


    @Override
    public Writer append(char c) {
        builder.append(c);
        return this;
    }

    /**
     * 重载append方法，实现将值追加到StringBuilder中
     * @param csq 要追加的字符序列
     * @return 当前Writer
     */
    @Override
    public Writer append(CharSequence csq) {
        // Unlike write(String), a null sequence is not skipped here: StringBuilder appends the
        // four characters "null".
        builder.append(csq);
        return this;
    }

    /**
     * 重载append方法，实现将值追加到StringBuilder中
     * @param csq 要追加的字符序列
     * @param start 开始位置
     * @param end 结束位置
     * @return 当前Writer
     */
    @Override
    public Writer append(CharSequence csq, int start, int end) {
        // start and end are indices, not offset and length; for example, ("abcdef", 2, 4) appends
        // "cd". A null csq is treated as "null".
        builder.append(csq, start, end);
        return this;
    }

}
