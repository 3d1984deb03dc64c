// Returns the book page's heading (the book's name, its first <h1>) as a string, or null when the page has none.
(function () {
    var heading = document.querySelector('h1');
    return heading ? heading.textContent.trim() : null;
})();
