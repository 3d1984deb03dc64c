/*
 * Event that carries one book id, set in the constructor and never changed.
 */
package com.calveto.library.wheelers.data.event;

public class BookOfflineEvent {
    private int bookId;

    public BookOfflineEvent(int bookId) {
        this.bookId = bookId;
    }

    public int getBookId() {
        return bookId;
    }
}
