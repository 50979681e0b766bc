/*
 * Holds three fixed integer constants named for book and page borders and padding.
 */
package app.ids;

public final class BookIds {
    public static final int book_border = 2131099734;
    public static final int book_padding = 2131099735;
    public static final int page_border = 2131100024;
}
