// Returns the ids of the books listed on the downloaded-books page (elements with data-book-id), e.g. ["12","40"].
Array.prototype.map.call(document.querySelectorAll('[data-book-id]'), function (book) {
    return book.getAttribute('data-book-id');
});
