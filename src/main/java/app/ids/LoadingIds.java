/*
 * Holds three fixed integer constants named for the parts of a book loading view.
 */
package app.ids;

public final class LoadingIds {
    public static final int book_loading_background = 2131034145;
    public static final int book_loading_book = 2131034146;
    public static final int book_loading_page = 2131034147;
}
