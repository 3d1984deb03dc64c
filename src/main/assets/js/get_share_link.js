// Returns the link to share for the book page: the page's own URL.
window.location.href;
